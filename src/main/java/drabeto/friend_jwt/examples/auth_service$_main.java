/*
 * Starts the example service from the command line.
 */
package drabeto.friend_jwt.examples;

import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.RestFn;
import clojure.lang.Var;

// -main [& args]: serves app with Jetty on the port given as the first argument, else 3000, and
// blocks until the server stops.
public final class auth_service$_main extends RestFn {
public static final Var RUN_JETTY = RT.var("ring.adapter.jetty", "run-jetty");
public static final Var APP = RT.var("drabeto.friend-jwt.examples.auth-service", "app");
public static final Keyword PORT = RT.keyword(null, "port");

public int getRequiredArity() {
	return 0;
}

public Object doInvoke(Object args) {
	// No arguments give a null rest seq and port 3000; "8080" gives 8080. A non-numeric first
	// argument throws NumberFormatException, and later arguments are ignored.
	Object port = args == null ? 3000 : Integer.parseInt((String)RT.first(args));
	// app's root is read at this call, so a rebound app is the one served.
	return ((IFn)RUN_JETTY.getRawRoot()).invoke(APP.getRawRoot(), RT.map(PORT, port));
}
}
