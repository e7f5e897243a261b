package drabeto.friend_jwt;

import clojure.lang.ISeq;
import clojure.lang.Keyword;
import clojure.lang.PersistentHashMap;
import clojure.lang.RT;
import clojure.lang.RestFn;

// workflow [& {:keys [token-header service-config client-config credential-fn get-user-fn]}]:
// returns the workflow, a fn of the request.
public final class core$workflow extends RestFn {
public static final Keyword const__0 = (Keyword)RT.keyword((String)null, "token-header");
public static final Keyword const__1 = (Keyword)RT.keyword((String)null, "service-config");
public static final Keyword const__2 = (Keyword)RT.keyword((String)null, "client-config");
public static final Keyword const__3 = (Keyword)RT.keyword((String)null, "credential-fn");
public static final Keyword const__4 = (Keyword)RT.keyword((String)null, "get-user-fn");

public int getRequiredArity() {
	return 0;
}

public Object doInvoke(Object args) {
	Object options = PersistentHashMap.create((ISeq)args);
	return new core$workflow$jwt_workflow(RT.get(options, const__0), RT.get(options, const__1),
			RT.get(options, const__2), RT.get(options, const__3), RT.get(options, const__4));
}
}
