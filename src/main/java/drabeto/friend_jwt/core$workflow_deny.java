/*
 * Answers every refused login with the same 401 map, whatever the request.
 */
package drabeto.friend_jwt;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;

// workflow-deny [request]: 401 with a short text body.
public final class core$workflow_deny extends AFunction {
public static final Keyword STATUS = RT.keyword(null, "status");
public static final Keyword BODY = RT.keyword(null, "body");

/**
 * The request is ignored; it is taken only to fit the workflow's call.
 */
public Object invoke(Object request) {
	return RT.mapUniqueKeys(STATUS, 401, BODY, "Unauthorized");
}
}
