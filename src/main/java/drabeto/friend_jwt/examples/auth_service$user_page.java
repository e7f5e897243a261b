/*
 * Role-gated page, one instance per route, holding the required role set and the page name used in
 * the reply.
 */
package drabeto.friend_jwt.examples;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.PersistentHashSet;
import clojure.lang.RT;
import clojure.lang.Var;

// GET /user: only for ::user, which ::admin derives from. The role is checked as friend's authorize
// does: without it the request fails through throw-unauthorized.
public class auth_service$user_page extends AFunction {
public static final Var IDENTITY = RT.var("cemerick.friend", "*identity*");
public static final Var AUTHORIZED = RT.var("cemerick.friend", "authorized?");
public static final Var THROW_UNAUTHORIZED = RT.var("cemerick.friend", "throw-unauthorized");
public static final Keyword USERNAME = RT.keyword(null, "username");
public static final Keyword REQUIRED_ROLES = RT.keyword("cemerick.friend", "required-roles");

/**
 * Passed to authorized? and, on failure, to throw-unauthorized as :cemerick.friend/required-roles.
 */
final AFn roles;
final String page;

public auth_service$user_page() {
	this(PersistentHashSet.create(RT.keyword("drabeto.friend-jwt.examples.auth-service", "user")), "User");
}

/**
 * Package-private so that admin_page can supply its own roles and name.
 */
auth_service$user_page(AFn roles, String page) {
	this.roles = roles;
	this.page = page;
}

public Object invoke(Object request) {
	Object identity = IDENTITY.get();
	// Truthy when the identity has one of the roles or a role derived from one; a null identity
	// fails.
	if(RT.booleanCast(((IFn)AUTHORIZED.getRawRoot()).invoke(roles, identity)))
	{
		return page + " page for " + RT.get(identity, USERNAME) + ".";
	}
	// Friend's middleware turns this failure into 401 without an identity and 403 with one, as the
	// tests expect.
	return ((IFn)THROW_UNAUTHORIZED.getRawRoot()).invoke(identity, RT.map(REQUIRED_ROLES, roles));
}
}
