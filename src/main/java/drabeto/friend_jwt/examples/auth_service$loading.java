/*
 * Refers clojure.core into the current namespace and loads the listed namespaces in order.
 */
package drabeto.friend_jwt.examples;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Symbol;
import clojure.lang.RT;
import clojure.lang.Var;

// The body of the ns form: refers clojure.core, then requires every namespace whose vars load() and
// -main read, so that those vars are bound before load() reads them.
public final class auth_service$loading extends AFunction {
public static final Var REFER = RT.var("clojure.core", "refer");
public static final AFn CLOJURE_CORE = Symbol.intern(null, "clojure.core");
public static final Var REQUIRE = RT.var("clojure.core", "require");

public Object invoke() {
	((IFn)REFER.getRawRoot()).invoke(CLOJURE_CORE);
	// require loads each namespace at most once and skips those already in *loaded-libs*. A
	// namespace that fails to load throws here and stops the rest; require's nil becomes this fn's
	// result.
	return ((IFn)REQUIRE.getRawRoot()).invoke(
			Symbol.intern("compojure.core"), Symbol.intern("compojure.route"),
			Symbol.intern("cemerick.friend"), Symbol.intern("cemerick.friend.credentials"),
			Symbol.intern("clj-time.core"), Symbol.intern("ring.middleware.defaults"),
			Symbol.intern("ring.adapter.jetty"), Symbol.intern("drabeto.friend-jwt.core"));
}
}
