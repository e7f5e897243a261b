package drabeto.friend_jwt.examples;

import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.Keyword;
import clojure.lang.LockingTransaction;
import clojure.lang.PersistentHashSet;
import clojure.lang.PersistentList;
import clojure.lang.RT;
import clojure.lang.Symbol;
import clojure.lang.Util;
import clojure.lang.Var;

import clout.core.CompiledRoute;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.regex.Pattern;

public class auth_service__init {


/**
 * Each field is assigned once in __init0. load() refers to these values by index, so the numbering
 * must match between the two methods.
 */
public static Var const__0;
public static AFn const__1;
public static AFn const__2;
public static Var const__3;
public static Keyword const__4;
public static Keyword const__5;
public static Object const__6;
public static Keyword const__7;
public static Object const__8;
public static AFn const__9;
public static Keyword const__10;
public static Keyword const__11;
public static Var const__12;
public static Keyword const__13;
public static Keyword const__14;
public static AFn const__15;
public static Keyword const__16;
public static AFn const__17;
public static Var const__18;
public static Var const__19;
public static Object const__20;
public static AFn const__21;
public static Keyword const__22;
public static Keyword const__23;
public static Keyword const__24;
public static Keyword const__25;
public static Var const__26;
public static Object const__27;
public static Var const__28;
public static Object const__29;
public static AFn const__30;
public static Keyword const__31;
public static AFn const__32;
public static Var const__33;
public static Object const__34;
public static AFn const__35;
public static Var const__36;
public static Var const__37;
public static Keyword const__38;
public static Object const__39;
public static Object const__40;
public static Object const__41;
public static Object const__42;
public static Var const__43;
public static Var const__44;
public static Var const__45;
public static Object const__46;
public static AFn const__47;
public static Var const__48;
public static Keyword const__49;
public static Keyword const__50;
public static Var const__51;
public static Keyword const__52;
public static Keyword const__53;
public static Var const__54;
public static Keyword const__55;
public static Keyword const__56;
public static Keyword const__57;
public static Keyword const__58;
public static Var const__59;
public static Var const__60;
public static Keyword const__61;
public static Var const__62;
public static Object const__63;
public static AFn const__64;
public static Var const__65;
public static Var const__66;
public static Var const__67;
public static Object const__68;
public static Keyword const__69;
public static Object const__70;
public static AFn const__71;

public static void load() throws Exception {
	((IFn)(const__0.getRawRoot())).invoke(const__1);
	((IFn)(new auth_service$loading())).invoke();
	// The transaction body in auth_service$mark_loaded runs only when this namespace is not
	// clojure.core, which is always the case here.
	if(!const__1.equals(const__2))
	{
		LockingTransaction.runInTransaction(new auth_service$mark_loaded());
	}

	Var usersVar = const__3;
	usersVar.setMeta((IPersistentMap) const__9);
	// Users are keyed by username string. Passwords are bcrypt-hashed at load time, so the map
	// never keeps plain text. Because bcrypt uses a random salt, each load produces different
	// hashes.
	usersVar.bindRoot(RT.mapUniqueKeys((Object)"friend", 
			RT.mapUniqueKeys((Object)const__10, (Object)"friend", (Object)const__11, 
					((IFn)(const__12.getRawRoot())).invoke("<friend-password>"), (Object)const__13, const__15), 
			(Object)"admin-user", RT.mapUniqueKeys((Object)const__10, (Object)"admin-user", (Object)const__11, 
					((IFn)(const__12.getRawRoot())).invoke("<admin-password>"), (Object)const__13, const__17
			)));

	// ::admin inherits the permissions of ::user
	((IFn)(const__18.getRawRoot())).invoke(const__16, const__14);

	Var jwtServiceConfigVar = const__19;
	jwtServiceConfigVar.setMeta((IPersistentMap) const__21);
	// Tokens are signed with HS256 and stay valid for (minutes 2), which is two minutes. The HMAC
	// secret is the JWT_SECRET environment variable; without it each load draws a random one, and
	// tokens then stay valid only until the service restarts.
	String secret = System.getenv("JWT_SECRET");
	if(secret == null) secret = new BigInteger(256, new SecureRandom()).toString(36);
	jwtServiceConfigVar.bindRoot(RT.mapUniqueKeys(
			(Object)const__22, (Object)const__23, (Object)const__24, (Object)secret, (Object)const__25, 
			((IFn)(const__26.getRawRoot())).invoke(const__27)));
	// For HS256 the key is one shared HMAC secret. This public-key must equal the service
	// private-key, or the workflow cannot verify the tokens the service signs.
	Var jwtClientConfigVar = const__28;
	jwtClientConfigVar.setMeta((IPersistentMap) const__30);
	jwtClientConfigVar.bindRoot(RT.assoc(const__32, const__31, secret));
	Var appRoutesVar = const__33;
	appRoutesVar.setMeta((IPersistentMap) const__35);
	// Routes are tried in order. The GET routes come first, then classpath resources under "/".
	// not-found matches every request, so it must stay last or it hides the routes after it.
	appRoutesVar.bindRoot(((IFn)(const__36.getRawRoot())).invoke(
			((IFn)(const__37.getRawRoot())).invoke(const__38, const__39, new auth_service$index_page()), 
			((IFn)(const__37.getRawRoot())).invoke(const__38, const__40, new auth_service$all_page()), 
			((IFn)(const__37.getRawRoot())).invoke(const__38, const__41, new auth_service$user_page()), 
			((IFn)(const__37.getRawRoot())).invoke(const__38, const__42, new auth_service$admin_page()), 
			((IFn)(const__43.getRawRoot())).invoke("/"), 
			((IFn)(const__44.getRawRoot())).invoke("Not Found")));
	Var securedAppVar = const__45;
	securedAppVar.setMeta((IPersistentMap) const__47);
	// authenticate receives the value app-routes holds at this moment. Rebinding app-routes later
	// does not change secured-app unless the namespace is loaded again.
	securedAppVar.bindRoot(((IFn)(const__48.getRawRoot())).invoke(
			const__33.getRawRoot(), 
			RT.mapUniqueKeys(
				(Object)const__49, (Object)Boolean.TRUE, 
				(Object)const__50, const__51.getRawRoot(), 
				(Object)const__52, (Object)"/authenticate", (Object)const__53, 
				RT.vector(((IFn)(const__54.getRawRoot())).invoke(
						(Object)const__55, (Object)"X-Auth-Token", 
						(Object)const__56, const__19.getRawRoot(), 
						(Object)const__57, const__28.getRawRoot(), 
						(Object)const__58, 
						((IFn)(const__59.getRawRoot())).invoke(const__60.getRawRoot(), 
							const__3.getRawRoot()), 
						(Object)const__61, const__3.getRawRoot()))
			)));
	Var appVar = const__62;
	appVar.setMeta((IPersistentMap) const__64);
	// api-defaults middleware wraps outside authentication, so it sees each request before the
	// auth layer does.
	appVar.bindRoot(((IFn)(const__65.getRawRoot())).invoke(const__45.getRawRoot(), const__66.getRawRoot()));
	Var mainVar = const__67;
	mainVar.setMeta((IPersistentMap) const__71);
	// -main takes variadic args, matching the arglists metadata in const__71.
	mainVar.bindRoot(new auth_service$_main());

}

// Loads the namespace when this class is initialized.
static{
try{
// This must run before load(), which reads every const__ field. If it were skipped, those fields
// would be null and load() would fail.
__init0();
// This pushes thread bindings for the current namespace and class loader so that load() defines
// vars in the right place. The popThreadBindings in the finally block must stay paired with it, or
// the bindings stay on this thread even after a failed load.
clojure.lang.Compiler.pushNSandLoader(Class.forName("drabeto.friend_jwt.examples.auth_service__init").getClassLoader());
try{
load();
} finally {
Var.popThreadBindings();
}
} catch(Throwable e) {
// Any Throwable is rethrown without wrapping. The JVM reports a non-Error as
// ExceptionInInitializerError, and after that the class cannot be used on this loader.
throw Util.sneakyThrow(e);
}
}
public static void __init0(){
const__0 = (Var)RT.var("clojure.core", "in-ns");
const__1 = (AFn)Symbol.intern((String)null, "drabeto.friend-jwt.examples.auth-service");
const__2 = (AFn)Symbol.intern((String)null, "clojure.core");
const__3 = (Var)RT.var("drabeto.friend-jwt.examples.auth-service", "users");
const__4 = (Keyword)RT.keyword((String)null, "file");
const__5 = (Keyword)RT.keyword((String)null, "column");
const__6 = 1;
const__7 = (Keyword)RT.keyword((String)null, "line");
const__8 = 15;
// These maps are attached as var metadata and give each var's source file, line and column.
const__9 = (AFn)RT.map(RT.keyword((String)null, "file"), "drabeto/friend_jwt/examples/auth_service.clj", RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "line"), 15);
const__10 = (Keyword)RT.keyword((String)null, "username");
const__11 = (Keyword)RT.keyword((String)null, "password");
const__12 = (Var)RT.var("cemerick.friend.credentials", "hash-bcrypt");
const__13 = (Keyword)RT.keyword((String)null, "roles");
const__14 = (Keyword)RT.keyword("drabeto.friend-jwt.examples.auth-service", "user");
const__15 = (AFn)PersistentHashSet.create(new Object[]{RT.keyword("drabeto.friend-jwt.examples.auth-service", "user")});
const__16 = (Keyword)RT.keyword("drabeto.friend-jwt.examples.auth-service", "admin");
const__17 = (AFn)PersistentHashSet.create(new Object[]{RT.keyword("drabeto.friend-jwt.examples.auth-service", "admin")});
const__18 = (Var)RT.var("clojure.core", "derive");
const__19 = (Var)RT.var("drabeto.friend-jwt.examples.auth-service", "jwt-service-config");
const__20 = 24;
const__21 = (AFn)RT.map(RT.keyword((String)null, "file"), "drabeto/friend_jwt/examples/auth_service.clj", RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "line"), 24);
const__22 = (Keyword)RT.keyword((String)null, "algorithm");
const__23 = (Keyword)RT.keyword((String)null, "HS256");
const__24 = (Keyword)RT.keyword((String)null, "private-key");
const__25 = (Keyword)RT.keyword((String)null, "token-time-to-live");
const__26 = (Var)RT.var("clj-time.core", "minutes");
const__27 = 2L;
const__28 = (Var)RT.var("drabeto.friend-jwt.examples.auth-service", "jwt-client-config");
const__29 = 29;
const__30 = (AFn)RT.map(RT.keyword((String)null, "file"), "drabeto/friend_jwt/examples/auth_service.clj", RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "line"), 29);
const__31 = (Keyword)RT.keyword((String)null, "public-key");
const__32 = (AFn)RT.map(RT.keyword((String)null, "algorithm"), RT.keyword((String)null, "HS256"));
const__33 = (Var)RT.var("drabeto.friend-jwt.examples.auth-service", "app-routes");
const__34 = 33;
const__35 = (AFn)RT.map(RT.keyword((String)null, "file"), "drabeto/friend_jwt/examples/auth_service.clj", RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "line"), 33);
const__36 = (Var)RT.var("compojure.core", "routes");
const__37 = (Var)RT.var("compojure.core", "make-route");
const__38 = (Keyword)RT.keyword((String)null, "get");
// These routes have no path keys, so they bind no route parameters.
const__39 = CompiledRoute.create(RT.map(RT.keyword((String)null, "re"), Pattern.compile("/"), RT.keyword((String)null, "absolute?"), Boolean.FALSE, RT.keyword((String)null, "keys"), RT.vector(new Object[0]), RT.keyword((String)null, "source"), "/"));
const__40 = CompiledRoute.create(RT.map(RT.keyword((String)null, "source"), "/all", RT.keyword((String)null, "re"), Pattern.compile("/all"), RT.keyword((String)null, "absolute?"), Boolean.FALSE, RT.keyword((String)null, "keys"), RT.vector(new Object[0])));
const__41 = CompiledRoute.create(RT.map(RT.keyword((String)null, "source"), "/user", RT.keyword((String)null, "absolute?"), Boolean.FALSE, RT.keyword((String)null, "keys"), RT.vector(new Object[0]), RT.keyword((String)null, "re"), Pattern.compile("/user")));
const__42 = CompiledRoute.create(RT.map(RT.keyword((String)null, "source"), "/admin", RT.keyword((String)null, "re"), Pattern.compile("/admin"), RT.keyword((String)null, "absolute?"), Boolean.FALSE, RT.keyword((String)null, "keys"), RT.vector(new Object[0])));
const__43 = (Var)RT.var("compojure.route", "resources");
const__44 = (Var)RT.var("compojure.route", "not-found");
const__45 = (Var)RT.var("drabeto.friend-jwt.examples.auth-service", "secured-app");
const__46 = 41;
const__47 = (AFn)RT.map(RT.keyword((String)null, "file"), "drabeto/friend_jwt/examples/auth_service.clj", RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "line"), 41);
const__48 = (Var)RT.var("cemerick.friend", "authenticate");
const__49 = (Keyword)RT.keyword((String)null, "allow-anon?");
const__50 = (Keyword)RT.keyword((String)null, "unauthenticated-handler");
const__51 = (Var)RT.var("drabeto.friend-jwt.core", "workflow-deny");
const__52 = (Keyword)RT.keyword((String)null, "login-uri");
const__53 = (Keyword)RT.keyword((String)null, "workflows");
const__54 = (Var)RT.var("drabeto.friend-jwt.core", "workflow");
const__55 = (Keyword)RT.keyword((String)null, "token-header");
const__56 = (Keyword)RT.keyword((String)null, "service-config");
const__57 = (Keyword)RT.keyword((String)null, "client-config");
const__58 = (Keyword)RT.keyword((String)null, "credential-fn");
const__59 = (Var)RT.var("clojure.core", "partial");
const__60 = (Var)RT.var("cemerick.friend.credentials", "bcrypt-credential-fn");
const__61 = (Keyword)RT.keyword((String)null, "get-user-fn");
const__62 = (Var)RT.var("drabeto.friend-jwt.examples.auth-service", "app");
const__63 = 53;
const__64 = (AFn)RT.map(RT.keyword((String)null, "file"), "drabeto/friend_jwt/examples/auth_service.clj", RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "line"), 53);
const__65 = (Var)RT.var("ring.middleware.defaults", "wrap-defaults");
const__66 = (Var)RT.var("ring.middleware.defaults", "api-defaults");
const__67 = (Var)RT.var("drabeto.friend-jwt.examples.auth-service", "-main");
const__68 = 56;
const__69 = (Keyword)RT.keyword((String)null, "arglists");
const__70 = PersistentList.create(Arrays.asList(new Object[]{RT.vector(new Object[]{Symbol.intern((String)null, "&"), Symbol.intern((String)null, "args")})}));
const__71 = (AFn)RT.map(RT.keyword((String)null, "file"), "drabeto/friend_jwt/examples/auth_service.clj", RT.keyword((String)null, "column"), 1, RT.keyword((String)null, "line"), 56, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{RT.vector(new Object[]{Symbol.intern((String)null, "&"), Symbol.intern((String)null, "args")})})));
}

}
