package drabeto.friend_jwt;

import clojure.lang.AFunction;
import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;

import org.joda.time.DateTime;

// The workflow. A POST to the login-uri checks the params with credential-fn and answers with a token
// signed with the service config, in the token header and as the body; a failed login is denied.
// Any other request that brings a token is authenticated as the token's user, when its signature
// and expiry hold under the client config and get-user-fn knows the user; otherwise it goes on as
// anonymous.
public final class core$workflow$jwt_workflow extends AFunction {
public static final Keyword const__0 = (Keyword)RT.keyword("cemerick.friend", "auth-config");
public static final Keyword const__1 = (Keyword)RT.keyword((String)null, "login-uri");
public static final Keyword const__2 = (Keyword)RT.keyword((String)null, "uri");
public static final Keyword const__3 = (Keyword)RT.keyword((String)null, "request-method");
public static final Keyword const__4 = (Keyword)RT.keyword((String)null, "post");
public static final Keyword const__5 = (Keyword)RT.keyword((String)null, "params");
public static final Var const__6 = (Var)RT.var("drabeto.friend-jwt.core", "workflow-deny");
public static final Var const__7 = (Var)RT.var("clj-time.core", "plus");
public static final Var const__8 = (Var)RT.var("clj-time.core", "now");
public static final Keyword const__9 = (Keyword)RT.keyword((String)null, "token-time-to-live");
public static final Keyword const__10 = (Keyword)RT.keyword((String)null, "username");
public static final Keyword const__11 = (Keyword)RT.keyword((String)null, "algorithm");
public static final Keyword const__12 = (Keyword)RT.keyword((String)null, "private-key");
public static final Keyword const__13 = (Keyword)RT.keyword((String)null, "status");
public static final Keyword const__14 = (Keyword)RT.keyword((String)null, "headers");
public static final Keyword const__15 = (Keyword)RT.keyword((String)null, "body");
public static final Keyword const__16 = (Keyword)RT.keyword((String)null, "public-key");
public static final Var const__17 = (Var)RT.var("cemerick.friend.workflows", "make-auth");
public static final Keyword const__18 = (Keyword)RT.keyword((String)null, "password");
public static final Keyword const__19 = (Keyword)RT.keyword((String)null, "HS256");

final Object token_header;
final Object service_config;
final Object client_config;
final Object credential_fn;
final Object get_user_fn;

public core$workflow$jwt_workflow(Object token_header, Object service_config, Object client_config,
		Object credential_fn, Object get_user_fn) {
	this.token_header = token_header;
	this.service_config = service_config;
	this.client_config = client_config;
	this.credential_fn = credential_fn;
	this.get_user_fn = get_user_fn;
}

public Object invoke(Object request) {
	Object loginUri = RT.get(RT.get(request, const__0), const__1);
	if(Util.equiv(RT.get(request, const__2), loginUri) && RT.get(request, const__3) == const__4)
	{
		Object user = ((IFn)credential_fn).invoke(RT.get(request, const__5));
		if(user == null)
		{
			return ((IFn)const__6.getRawRoot()).invoke(request);
		}
		DateTime expires = (DateTime)((IFn)const__7.getRawRoot()).invoke(
				((IFn)const__8.getRawRoot()).invoke(), RT.get(service_config, const__9));
		String token = JWT.create().withSubject((String)RT.get(user, const__10)).withExpiresAt(expires.toDate())
				.sign(algorithm(RT.get(service_config, const__11), RT.get(service_config, const__12)));
		return RT.mapUniqueKeys(const__13, 200, const__14, RT.map(token_header, token), const__15, token);
	}
	// Ring keeps request header names in lower case.
	Object token = RT.get(RT.get(request, const__14), ((String)token_header).toLowerCase());
	if(token == null)
	{
		return null;
	}
	try
	{
		String username = JWT.require(algorithm(RT.get(client_config, const__11), RT.get(client_config, const__16)))
				.build().verify((String)token).getSubject();
		Object user = ((IFn)get_user_fn).invoke(username);
		return user == null ? null : ((IFn)const__17.getRawRoot()).invoke(RT.dissoc(user, const__18));
	}
	catch(JWTVerificationException e)
	{
		return null;
	}
}

static Algorithm algorithm(Object name, Object key) {
	if(const__19.equals(name))
	{
		return Algorithm.HMAC256((String)key);
	}
	throw new IllegalArgumentException("Unsupported JWT algorithm: " + name);
}
}
