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
public static final Var const__0 = (Var)RT.var("clojure.core", "refer");
public static final AFn const__1 = (AFn)Symbol.intern((String)null, "clojure.core");
public static final Var const__2 = (Var)RT.var("clojure.core", "require");

public Object invoke() {
	((IFn)const__0.getRawRoot()).invoke(const__1);
	return ((IFn)const__2.getRawRoot()).invoke(
			Symbol.intern("compojure.core"), Symbol.intern("compojure.route"),
			Symbol.intern("cemerick.friend"), Symbol.intern("cemerick.friend.credentials"),
			Symbol.intern("clj-time.core"), Symbol.intern("ring.middleware.defaults"),
			Symbol.intern("ring.adapter.jetty"), Symbol.intern("drabeto.friend-jwt.core"));
}
}
