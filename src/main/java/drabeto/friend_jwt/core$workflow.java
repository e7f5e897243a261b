/*
 * Turns keyword arguments into the five options of a new jwt_workflow, one instance per call.
 */
package drabeto.friend_jwt;

import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.PersistentHashMap;
import clojure.lang.RT;
import clojure.lang.RestFn;

// workflow [& {:keys [token-header service-config client-config credential-fn get-user-fn]}]:
// returns the workflow, a fn of the request.
public final class core$workflow extends RestFn {
public static final Keyword TOKEN_HEADER = RT.keyword(null, "token-header");
public static final Keyword SERVICE_CONFIG = RT.keyword(null, "service-config");
public static final Keyword CLIENT_CONFIG = RT.keyword(null, "client-config");
public static final Keyword CREDENTIAL_FN = RT.keyword(null, "credential-fn");
public static final Keyword GET_USER_FN = RT.keyword(null, "get-user-fn");

/**
 * Zero required args, so every argument arrives in doInvoke's rest seq.
 */
public int getRequiredArity() {
	return 0;
}

public Object doInvoke(Object args) {
	// The rest seq pairs up as key, value: an odd count throws IllegalArgumentException, no args
	// give an empty map, and a repeated key keeps its last value.
	Object options = PersistentHashMap.create((ISeq)args);
	return new core$workflow$jwt_workflow(RT.get(options, TOKEN_HEADER), RT.get(options, SERVICE_CONFIG),
			RT.get(options, CLIENT_CONFIG), RT.get(options, CREDENTIAL_FN), RT.get(options, GET_USER_FN));
}
}
