/*
 * Loads the namespace when the class initializes. __init0 resolves the vars, then load() switches
 * to the namespace, refers and requires its dependencies, and binds the two function roots.
 */
package drabeto.friend_jwt;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Util;
import clojure.lang.Var;

// The namespace drabeto.friend-jwt.core: a friend workflow that logs users in with a signed JWT and
// authenticates the requests that bring one, and workflow-deny, its answer to a refused request.
public class core__init {
public static Var IN_NS;
public static AFn NS_NAME;
public static Var REFER;
public static AFn CLOJURE_CORE;
public static Var WORKFLOW_DENY;
public static Var WORKFLOW;
public static Var REQUIRE;

public static void load() {
	((IFn)(IN_NS.getRawRoot())).invoke(NS_NAME);
	// The ns form's body: refer clojure.core and require the namespaces whose vars this one reads.
	((IFn)(REFER.getRawRoot())).invoke(CLOJURE_CORE);
	((IFn)(REQUIRE.getRawRoot())).invoke(
			Symbol.intern("clj-time.core"), Symbol.intern("cemerick.friend.workflows"));
	// The requires run first, so clj-time and friend vars have roots before either function is
	// called.
	WORKFLOW_DENY.bindRoot(new core$workflow_deny());
	WORKFLOW.bindRoot(new core$workflow());
}

static{
try{
__init0();
// The pushed namespace and loader bindings must be popped in finally, even when load() fails.
clojure.lang.Compiler.pushNSandLoader(Class.forName("drabeto.friend_jwt.core__init").getClassLoader());
try{
load();
} finally {
Var.popThreadBindings();
}
} catch(Throwable e) {
// Rethrows any failure, checked ones included, without wrapping, so class initialization fails.
throw Util.sneakyThrow(e);
}
}
public static void __init0(){
IN_NS = RT.var("clojure.core", "in-ns");
NS_NAME = Symbol.intern(null, "drabeto.friend-jwt.core");
REFER = RT.var("clojure.core", "refer");
CLOJURE_CORE = Symbol.intern(null, "clojure.core");
WORKFLOW_DENY = RT.var("drabeto.friend-jwt.core", "workflow-deny");
WORKFLOW = RT.var("drabeto.friend-jwt.core", "workflow");
REQUIRE = RT.var("clojure.core", "require");
}
}
