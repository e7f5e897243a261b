/*
 * Sets up a small JWT-protected web service the first time this class is initialized. The static
 * block fills the constant fields through __init0, pushes namespace and loader bindings, and runs
 * load(). load() makes the service namespace current. It then binds the vars in turn: a user table
 * with bcrypt-hashed passwords, a role hierarchy, the HS256 signing and checking configs, the
 * route table, the authentication wrapper, the final handler and -main. Each binding reads the
 * roots bound before it, so this order must be kept.
 */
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

/**
 * Keeps the namespace's vars, keywords and constant values in static fields, so load() can use
 * them directly instead of looking each one up by name.
 */
public class auth_service__init {


/**
 * Each field is assigned once in __init0, before load() reads it.
 */
public static Var IN_NS;
/**
 * Symbol naming the service namespace. in-ns switches to it so the definitions below land there,
 * and it is compared with clojure.core before the namespace is marked as loaded.
 */
public static AFn NS_NAME;
public static AFn CLOJURE_CORE;
public static Var USERS;
public static Keyword FILE;
public static Keyword COLUMN;
/**
 * Column value 1, shared by every var's metadata map.
 */
public static Object FIRST_COLUMN;
public static Keyword LINE;
public static Object USERS_LINE;
public static AFn USERS_META;
public static Keyword USERNAME;
public static Keyword PASSWORD;
public static Var HASH_BCRYPT;
public static Keyword ROLES;
public static Keyword USER_ROLE;
public static AFn USER_ROLES;
public static Keyword ADMIN_ROLE;
public static AFn ADMIN_ROLES;
public static Var DERIVE;
public static Var JWT_SERVICE_CONFIG;
public static Object JWT_SERVICE_CONFIG_LINE;
public static AFn JWT_SERVICE_CONFIG_META;
public static Keyword ALGORITHM;
public static Keyword HS256;
public static Keyword PRIVATE_KEY;
public static Keyword TOKEN_TIME_TO_LIVE;
public static Var MINUTES;
public static Object TOKEN_MINUTES;
public static Var JWT_CLIENT_CONFIG;
public static Object JWT_CLIENT_CONFIG_LINE;
public static AFn JWT_CLIENT_CONFIG_META;
public static Keyword PUBLIC_KEY;
/**
 * Map holding only :algorithm :HS256. load() adds :public-key to it, which yields a new map and
 * leaves this field unchanged.
 */
public static AFn HS256_CONFIG;
public static Var APP_ROUTES;
public static Object APP_ROUTES_LINE;
public static AFn APP_ROUTES_META;
public static Var ROUTES;
public static Var MAKE_ROUTE;
public static Keyword GET;
/**
 * Route matchers for /all, /user and /admin, alongside / above. None of them takes path
 * parameters, since every :keys vector is empty.
 */
public static Object INDEX_ROUTE;
public static Object ALL_ROUTE;
public static Object USER_ROUTE;
public static Object ADMIN_ROUTE;
public static Var RESOURCES;
public static Var NOT_FOUND;
public static Var SECURED_APP;
public static Object SECURED_APP_LINE;
public static AFn SECURED_APP_META;
public static Var AUTHENTICATE;
public static Keyword ALLOW_ANON;
public static Keyword UNAUTHENTICATED_HANDLER;
public static Var WORKFLOW_DENY;
public static Keyword LOGIN_URI;
public static Keyword WORKFLOWS;
public static Var WORKFLOW;
public static Keyword TOKEN_HEADER;
public static Keyword SERVICE_CONFIG;
public static Keyword CLIENT_CONFIG;
public static Keyword CREDENTIAL_FN;
public static Var PARTIAL;
public static Var BCRYPT_CREDENTIAL_FN;
public static Keyword GET_USER_FN;
public static Var APP;
public static Object APP_LINE;
public static AFn APP_META;
public static Var WRAP_DEFAULTS;
public static Var API_DEFAULTS;
public static Var MAIN;
public static Object MAIN_LINE;
public static Keyword ARGLISTS;
public static Object MAIN_ARGLISTS;
public static AFn MAIN_META;

/**
 * Binds the vars in the order their readers need: users before the credential function, both JWT
 * configs before the workflow, app-routes before secured-app, and secured-app before app. Each
 * reader calls getRawRoot() at bind time, so moving a definition after its reader would hand over
 * an unbound root.
 */
public static void load() throws Exception {
	((IFn)(IN_NS.getRawRoot())).invoke(NS_NAME);
	new auth_service$loading().invoke();
	// The transaction body in auth_service$mark_loaded runs only when this namespace is not
	// clojure.core, which is always the case here.
	if(!NS_NAME.equals(CLOJURE_CORE))
	{
		LockingTransaction.runInTransaction(new auth_service$mark_loaded());
	}

	USERS.setMeta((IPersistentMap) USERS_META);
	// Keyed by username string. Each entry repeats the username, stores a bcrypt hash computed
	// once at load, and holds a role set. The same map serves as the lookup table for the
	// credential function and as get-user-fn, since a Clojure map can be called with a key.
	USERS.bindRoot(RT.mapUniqueKeys((Object)"friend", 
			RT.mapUniqueKeys((Object)USERNAME, (Object)"friend", (Object)PASSWORD, 
					((IFn)(HASH_BCRYPT.getRawRoot())).invoke("<friend-password>"), (Object)ROLES, USER_ROLES), 
			(Object)"admin-user", RT.mapUniqueKeys((Object)USERNAME, (Object)"admin-user", (Object)PASSWORD, 
					((IFn)(HASH_BCRYPT.getRawRoot())).invoke("<admin-password>"), (Object)ROLES, ADMIN_ROLES
			)));

	// ::admin inherits the permissions of ::user
	((IFn)(DERIVE.getRawRoot())).invoke(ADMIN_ROLE, USER_ROLE);

	JWT_SERVICE_CONFIG.setMeta((IPersistentMap) JWT_SERVICE_CONFIG_META);
	// Tokens are signed with HS256 and stay valid for (minutes 2), which is two minutes. The HMAC
	// secret is the JWT_SECRET environment variable; without it each load draws a random one, and
	// tokens then stay valid only until the service restarts.
	String secret = System.getenv("JWT_SECRET");
	// 256 random bits written in base 36 give a string of at most 50 characters, because 36^50 is
	// larger than 2^256.
	if(secret == null) secret = new BigInteger(256, new SecureRandom()).toString(36);
	// The token lifetime is a clj-time period built by minutes, not a bare number.
	JWT_SERVICE_CONFIG.bindRoot(RT.mapUniqueKeys(
			(Object)ALGORITHM, (Object)HS256, (Object)PRIVATE_KEY, (Object)secret, (Object)TOKEN_TIME_TO_LIVE, 
			((IFn)(MINUTES.getRawRoot())).invoke(TOKEN_MINUTES)));
	JWT_CLIENT_CONFIG.setMeta((IPersistentMap) JWT_CLIENT_CONFIG_META);
	// HS256 checks tokens with the same key that signs them, so the client config carries the same
	// secret under :public-key. If the two keys differed, no token issued here would pass a check.
	JWT_CLIENT_CONFIG.bindRoot(RT.assoc(HS256_CONFIG, PUBLIC_KEY, secret));
	APP_ROUTES.setMeta((IPersistentMap) APP_ROUTES_META);
	// Routes are tried in order: the four GET pages first, then static resources under the root
	// path, then a Not Found response for any request left over.
	APP_ROUTES.bindRoot(((IFn)(ROUTES.getRawRoot())).invoke(
			((IFn)(MAKE_ROUTE.getRawRoot())).invoke(GET, INDEX_ROUTE, new auth_service$index_page()), 
			((IFn)(MAKE_ROUTE.getRawRoot())).invoke(GET, ALL_ROUTE, new auth_service$all_page()), 
			((IFn)(MAKE_ROUTE.getRawRoot())).invoke(GET, USER_ROUTE, new auth_service$user_page()), 
			((IFn)(MAKE_ROUTE.getRawRoot())).invoke(GET, ADMIN_ROUTE, new auth_service$admin_page()), 
			((IFn)(RESOURCES.getRawRoot())).invoke("/"), 
			((IFn)(NOT_FOUND.getRawRoot())).invoke("Not Found")));
	SECURED_APP.setMeta((IPersistentMap) SECURED_APP_META);
	// Anonymous requests are let through to the routes, workflow-deny handles requests that need a
	// login, and /authenticate is the login URI. The single JWT workflow reads tokens from the
	// X-Auth-Token header. Its credential function is bcrypt-credential-fn with the user map
	// already supplied through partial, so it receives only the submitted credentials.
	SECURED_APP.bindRoot(((IFn)(AUTHENTICATE.getRawRoot())).invoke(
			APP_ROUTES.getRawRoot(), 
			RT.mapUniqueKeys(
				(Object)ALLOW_ANON, (Object)Boolean.TRUE, 
				(Object)UNAUTHENTICATED_HANDLER, WORKFLOW_DENY.getRawRoot(), 
				(Object)LOGIN_URI, (Object)"/authenticate", (Object)WORKFLOWS, 
				RT.vector(((IFn)(WORKFLOW.getRawRoot())).invoke(
						(Object)TOKEN_HEADER, (Object)"X-Auth-Token", 
						(Object)SERVICE_CONFIG, JWT_SERVICE_CONFIG.getRawRoot(), 
						(Object)CLIENT_CONFIG, JWT_CLIENT_CONFIG.getRawRoot(), 
						(Object)CREDENTIAL_FN, 
						((IFn)(PARTIAL.getRawRoot())).invoke(BCRYPT_CREDENTIAL_FN.getRawRoot(), 
							USERS.getRawRoot()), 
						(Object)GET_USER_FN, USERS.getRawRoot()))
			)));
	APP.setMeta((IPersistentMap) APP_META);
	// Ring's API defaults wrap the secured handler. This is the outermost layer, so it sees each
	// request before authentication does.
	APP.bindRoot(((IFn)(WRAP_DEFAULTS.getRawRoot())).invoke(SECURED_APP.getRawRoot(), API_DEFAULTS.getRawRoot()));
	MAIN.setMeta((IPersistentMap) MAIN_META);
	// -main takes variadic args, matching the arglists metadata in MAIN_META.
	MAIN.bindRoot(new auth_service$_main());

}

// Loads the namespace when this class is initialized.
static{
try{
// This must run before load(), which reads these fields. If it were skipped, those fields
// would be null and load() would fail.
__init0();
// Binds the current namespace and the class loader to this class's loader while load() runs. The
// finally block pops those bindings even if load() throws.
clojure.lang.Compiler.pushNSandLoader(Class.forName("drabeto.friend_jwt.examples.auth_service__init").getClassLoader());
try{
load();
} finally {
Var.popThreadBindings();
}
} catch(Throwable e) {
// Rethrows e unchanged without declaring it, because a static block cannot throw checked
// exceptions. The class then fails to initialize with e as the cause.
throw Util.sneakyThrow(e);
}
}
/**
 * Interns every var by namespace and name without giving it a root, and interns each keyword, so
 * the vars stay unbound until load() binds them.
 */
public static void __init0(){
IN_NS = (Var)RT.var("clojure.core", "in-ns");
NS_NAME = (AFn)Symbol.intern((String)null, "drabeto.friend-jwt.examples.auth-service");
CLOJURE_CORE = (AFn)Symbol.intern((String)null, "clojure.core");
USERS = (Var)RT.var("drabeto.friend-jwt.examples.auth-service", "users");
FILE = (Keyword)RT.keyword((String)null, "file");
COLUMN = (Keyword)RT.keyword((String)null, "column");
FIRST_COLUMN = 1;
LINE = (Keyword)RT.keyword((String)null, "line");
USERS_LINE = 15;
// Every var's metadata map has the same :file and column 1 and differs only in :line.
USERS_META = (AFn)RT.map(RT.keyword((String)null, "file"), "drabeto/friend_jwt/examples/auth_service.clj", RT.keyword((String)null, "column"), FIRST_COLUMN, RT.keyword((String)null, "line"), USERS_LINE);
USERNAME = (Keyword)RT.keyword((String)null, "username");
PASSWORD = (Keyword)RT.keyword((String)null, "password");
HASH_BCRYPT = (Var)RT.var("cemerick.friend.credentials", "hash-bcrypt");
ROLES = (Keyword)RT.keyword((String)null, "roles");
// Role keywords are namespace-qualified, so they are the same keywords as ::user and ::admin used
// by derive.
USER_ROLE = (Keyword)RT.keyword("drabeto.friend-jwt.examples.auth-service", "user");
USER_ROLES = (AFn)PersistentHashSet.create(new Object[]{RT.keyword("drabeto.friend-jwt.examples.auth-service", "user")});
ADMIN_ROLE = (Keyword)RT.keyword("drabeto.friend-jwt.examples.auth-service", "admin");
// Each user gets a one-element role set. The admin set holds only ::admin and reaches ::user
// through derive.
ADMIN_ROLES = (AFn)PersistentHashSet.create(new Object[]{RT.keyword("drabeto.friend-jwt.examples.auth-service", "admin")});
DERIVE = (Var)RT.var("clojure.core", "derive");
JWT_SERVICE_CONFIG = (Var)RT.var("drabeto.friend-jwt.examples.auth-service", "jwt-service-config");
JWT_SERVICE_CONFIG_LINE = 24;
JWT_SERVICE_CONFIG_META = (AFn)RT.map(RT.keyword((String)null, "file"), "drabeto/friend_jwt/examples/auth_service.clj", RT.keyword((String)null, "column"), FIRST_COLUMN, RT.keyword((String)null, "line"), JWT_SERVICE_CONFIG_LINE);
ALGORITHM = (Keyword)RT.keyword((String)null, "algorithm");
HS256 = (Keyword)RT.keyword((String)null, "HS256");
PRIVATE_KEY = (Keyword)RT.keyword((String)null, "private-key");
TOKEN_TIME_TO_LIVE = (Keyword)RT.keyword((String)null, "token-time-to-live");
MINUTES = (Var)RT.var("clj-time.core", "minutes");
// A long, which minutes turns into the token lifetime.
TOKEN_MINUTES = 2L;
JWT_CLIENT_CONFIG = (Var)RT.var("drabeto.friend-jwt.examples.auth-service", "jwt-client-config");
JWT_CLIENT_CONFIG_LINE = 29;
JWT_CLIENT_CONFIG_META = (AFn)RT.map(RT.keyword((String)null, "file"), "drabeto/friend_jwt/examples/auth_service.clj", RT.keyword((String)null, "column"), FIRST_COLUMN, RT.keyword((String)null, "line"), JWT_CLIENT_CONFIG_LINE);
PUBLIC_KEY = (Keyword)RT.keyword((String)null, "public-key");
HS256_CONFIG = (AFn)RT.map(RT.keyword((String)null, "algorithm"), RT.keyword((String)null, "HS256"));
APP_ROUTES = (Var)RT.var("drabeto.friend-jwt.examples.auth-service", "app-routes");
APP_ROUTES_LINE = 33;
APP_ROUTES_META = (AFn)RT.map(RT.keyword((String)null, "file"), "drabeto/friend_jwt/examples/auth_service.clj", RT.keyword((String)null, "column"), FIRST_COLUMN, RT.keyword((String)null, "line"), APP_ROUTES_LINE);
ROUTES = (Var)RT.var("compojure.core", "routes");
MAKE_ROUTE = (Var)RT.var("compojure.core", "make-route");
GET = (Keyword)RT.keyword((String)null, "get");
// Each route map has :re, :absolute? false, an empty :keys vector and :source. The entry order
// differs between the routes, but map entries have no order, so the routes built are the same.
INDEX_ROUTE = CompiledRoute.create(RT.map(RT.keyword((String)null, "re"), Pattern.compile("/"), RT.keyword((String)null, "absolute?"), Boolean.FALSE, RT.keyword((String)null, "keys"), RT.vector(new Object[0]), RT.keyword((String)null, "source"), "/"));
ALL_ROUTE = CompiledRoute.create(RT.map(RT.keyword((String)null, "source"), "/all", RT.keyword((String)null, "re"), Pattern.compile("/all"), RT.keyword((String)null, "absolute?"), Boolean.FALSE, RT.keyword((String)null, "keys"), RT.vector(new Object[0])));
USER_ROUTE = CompiledRoute.create(RT.map(RT.keyword((String)null, "source"), "/user", RT.keyword((String)null, "absolute?"), Boolean.FALSE, RT.keyword((String)null, "keys"), RT.vector(new Object[0]), RT.keyword((String)null, "re"), Pattern.compile("/user")));
ADMIN_ROUTE = CompiledRoute.create(RT.map(RT.keyword((String)null, "source"), "/admin", RT.keyword((String)null, "re"), Pattern.compile("/admin"), RT.keyword((String)null, "absolute?"), Boolean.FALSE, RT.keyword((String)null, "keys"), RT.vector(new Object[0])));
RESOURCES = (Var)RT.var("compojure.route", "resources");
NOT_FOUND = (Var)RT.var("compojure.route", "not-found");
SECURED_APP = (Var)RT.var("drabeto.friend-jwt.examples.auth-service", "secured-app");
SECURED_APP_LINE = 41;
SECURED_APP_META = (AFn)RT.map(RT.keyword((String)null, "file"), "drabeto/friend_jwt/examples/auth_service.clj", RT.keyword((String)null, "column"), FIRST_COLUMN, RT.keyword((String)null, "line"), SECURED_APP_LINE);
AUTHENTICATE = (Var)RT.var("cemerick.friend", "authenticate");
ALLOW_ANON = (Keyword)RT.keyword((String)null, "allow-anon?");
UNAUTHENTICATED_HANDLER = (Keyword)RT.keyword((String)null, "unauthenticated-handler");
WORKFLOW_DENY = (Var)RT.var("drabeto.friend-jwt.core", "workflow-deny");
LOGIN_URI = (Keyword)RT.keyword((String)null, "login-uri");
WORKFLOWS = (Keyword)RT.keyword((String)null, "workflows");
WORKFLOW = (Var)RT.var("drabeto.friend-jwt.core", "workflow");
TOKEN_HEADER = (Keyword)RT.keyword((String)null, "token-header");
SERVICE_CONFIG = (Keyword)RT.keyword((String)null, "service-config");
CLIENT_CONFIG = (Keyword)RT.keyword((String)null, "client-config");
CREDENTIAL_FN = (Keyword)RT.keyword((String)null, "credential-fn");
PARTIAL = (Var)RT.var("clojure.core", "partial");
BCRYPT_CREDENTIAL_FN = (Var)RT.var("cemerick.friend.credentials", "bcrypt-credential-fn");
GET_USER_FN = (Keyword)RT.keyword((String)null, "get-user-fn");
APP = (Var)RT.var("drabeto.friend-jwt.examples.auth-service", "app");
APP_LINE = 53;
APP_META = (AFn)RT.map(RT.keyword((String)null, "file"), "drabeto/friend_jwt/examples/auth_service.clj", RT.keyword((String)null, "column"), FIRST_COLUMN, RT.keyword((String)null, "line"), APP_LINE);
WRAP_DEFAULTS = (Var)RT.var("ring.middleware.defaults", "wrap-defaults");
API_DEFAULTS = (Var)RT.var("ring.middleware.defaults", "api-defaults");
MAIN = (Var)RT.var("drabeto.friend-jwt.examples.auth-service", "-main");
MAIN_LINE = 56;
ARGLISTS = (Keyword)RT.keyword((String)null, "arglists");
// The arglists value ([& args]). MAIN_META builds an equal list of its own.
MAIN_ARGLISTS = PersistentList.create(Arrays.asList(new Object[]{RT.vector(new Object[]{Symbol.intern((String)null, "&"), Symbol.intern((String)null, "args")})}));
MAIN_META = (AFn)RT.map(RT.keyword((String)null, "file"), "drabeto/friend_jwt/examples/auth_service.clj", RT.keyword((String)null, "column"), FIRST_COLUMN, RT.keyword((String)null, "line"), MAIN_LINE, RT.keyword((String)null, "arglists"), PersistentList.create(Arrays.asList(new Object[]{RT.vector(new Object[]{Symbol.intern((String)null, "&"), Symbol.intern((String)null, "args")})})));
}

}
