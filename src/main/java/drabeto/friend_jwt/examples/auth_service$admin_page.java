/*
 * Reuses user_page's check and reply with the admin role set and page name, e.g. "Admin page for
 * admin-user."
 */
package drabeto.friend_jwt.examples;

import clojure.lang.PersistentHashSet;
import clojure.lang.RT;

// GET /admin: only for ::admin, checked as in GET /user.
public final class auth_service$admin_page extends auth_service$user_page {
public auth_service$admin_page() {
	super(PersistentHashSet.create(RT.keyword("drabeto.friend-jwt.examples.auth-service", "admin")), "Admin");
}
}
