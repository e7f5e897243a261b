package drabeto.friend_jwt.examples;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

// The transaction body: records this namespace in clojure.core/*loaded-libs*, whose value is a Ref.
public final class auth_service$mark_loaded extends AFunction {
public static final Var const__0 = (Var)RT.var("clojure.core", "commute");
public static final Var const__1 = (Var)RT.var("clojure.core", "*loaded-libs*");
public static final Var const__2 = (Var)RT.var("clojure.core", "conj");
public static final AFn const__3 = (AFn)Symbol.intern((String)null, "drabeto.friend-jwt.examples.auth-service");

public Object invoke() {
	return ((IFn)const__0.getRawRoot()).invoke(const__1.get(), const__2.getRawRoot(), const__3);
}
}
