package drabeto.friend_jwt.examples;

import clojure.lang.AFn;
import clojure.lang.PersistentHashSet;
import clojure.lang.RT;

// GET /admin: only for ::admin, checked as in GET /user.
public final class auth_service$fn__4291 extends auth_service$fn__4288 {
public auth_service$fn__4291() {
	super((AFn)PersistentHashSet.create(RT.keyword("drabeto.friend-jwt.examples.auth-service", "admin")), "Admin");
}
}
