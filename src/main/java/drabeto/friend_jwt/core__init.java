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
public static Var const__0;
public static AFn const__1;
public static Var const__2;
public static AFn const__3;
public static Var const__4;
public static Var const__5;
public static Var const__6;

public static void load() {
	((IFn)(const__0.getRawRoot())).invoke(const__1);
	// The ns form's body: refer clojure.core and require the namespaces whose vars this one reads.
	((IFn)(const__2.getRawRoot())).invoke(const__3);
	((IFn)(const__6.getRawRoot())).invoke(
			Symbol.intern("clj-time.core"), Symbol.intern("cemerick.friend.workflows"));
	const__4.bindRoot(new core$workflow_deny());
	const__5.bindRoot(new core$workflow());
}

static{
try{
__init0();
clojure.lang.Compiler.pushNSandLoader(Class.forName("drabeto.friend_jwt.core__init").getClassLoader());
try{
load();
} finally {
Var.popThreadBindings();
}
} catch(Throwable e) {
throw Util.sneakyThrow(e);
}
}
public static void __init0(){
const__0 = (Var)RT.var("clojure.core", "in-ns");
const__1 = (AFn)Symbol.intern((String)null, "drabeto.friend-jwt.core");
const__2 = (Var)RT.var("clojure.core", "refer");
const__3 = (AFn)Symbol.intern((String)null, "clojure.core");
const__4 = (Var)RT.var("drabeto.friend-jwt.core", "workflow-deny");
const__5 = (Var)RT.var("drabeto.friend-jwt.core", "workflow");
const__6 = (Var)RT.var("clojure.core", "require");
}
}
