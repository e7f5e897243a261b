/*
 * Returns fixed usage text naming the login route and token header, for any request.
 */
package drabeto.friend_jwt.examples;

import clojure.lang.AFunction;

// GET /: open to anyone, anonymous included.
public final class auth_service$index_page extends AFunction {
public Object invoke(Object request) {
	return "Auth service: POST /authenticate to log in, then send the token in X-Auth-Token.";
}
}
