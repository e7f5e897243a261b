/*
 * Adds the namespace symbol to the loaded-libs set, so later requires skip it.
 */
package drabeto.friend_jwt.examples;

import clojure.lang.AFn;
import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Var;

// The transaction body: records this namespace in clojure.core/*loaded-libs*, whose value is a Ref.
public final class auth_service$mark_loaded extends AFunction {
public static final Var COMMUTE = RT.var("clojure.core", "commute");
public static final Var LOADED_LIBS = RT.var("clojure.core", "*loaded-libs*");
public static final Var CONJ = RT.var("clojure.core", "conj");
public static final AFn NS_NAME = Symbol.intern(null, "drabeto.friend-jwt.examples.auth-service");

public Object invoke() {
	// commute needs a running transaction and throws IllegalStateException outside one; conj
	// leaves the set unchanged when the symbol is already in it.
	return ((IFn)COMMUTE.getRawRoot()).invoke(LOADED_LIBS.get(), CONJ.getRawRoot(), NS_NAME);
}
}
