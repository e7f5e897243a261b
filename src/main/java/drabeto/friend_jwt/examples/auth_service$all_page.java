/*
 * Greets the caller by the identity friend bound for this request.
 */
package drabeto.friend_jwt.examples;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Var;

// GET /all: open to anyone; names the caller when the request brought a valid token.
public final class auth_service$all_page extends AFunction {
public static final Var IDENTITY = RT.var("cemerick.friend", "*identity*");
public static final Keyword USERNAME = RT.keyword(null, "username");

public Object invoke(Object request) {
	// *identity* is read through its thread binding; null means no workflow authenticated the
	// request, giving "Hello, anonymous!".
	Object identity = IDENTITY.get();
	return "Hello, " + (identity == null ? "anonymous" : RT.get(identity, USERNAME)) + "!";
}
}
