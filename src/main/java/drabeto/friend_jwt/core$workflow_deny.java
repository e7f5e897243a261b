package drabeto.friend_jwt;

import clojure.lang.AFunction;
import clojure.lang.Keyword;
import clojure.lang.RT;

// workflow-deny [request]: 401 with a short text body.
public final class core$workflow_deny extends AFunction {
public static final Keyword const__0 = (Keyword)RT.keyword((String)null, "status");
public static final Keyword const__1 = (Keyword)RT.keyword((String)null, "body");

public Object invoke(Object request) {
	return RT.mapUniqueKeys(const__0, 401, const__1, "Unauthorized");
}
}
