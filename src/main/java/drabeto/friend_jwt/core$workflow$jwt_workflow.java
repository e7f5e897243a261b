/*
 * Holds the five options captured by core$workflow and, per request, takes either the login branch
 * or the token branch. Both branches use algorithm(): the service config signs and the client
 * config verifies. With HS256, the client's :public-key must therefore be the same string as the
 * service's :private-key for issued tokens to verify. Friend and clj-time vars are read through
 * getRawRoot at each call, so their current roots are used.
 */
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
/**
 * Keywords are interned, so the :post test below can compare by identity; the Vars are only
 * resolved here and read when called.
 */
public static final Keyword AUTH_CONFIG = RT.keyword("cemerick.friend", "auth-config");
public static final Keyword LOGIN_URI = RT.keyword(null, "login-uri");
public static final Keyword URI = RT.keyword(null, "uri");
public static final Keyword REQUEST_METHOD = RT.keyword(null, "request-method");
public static final Keyword POST = RT.keyword(null, "post");
public static final Keyword PARAMS = RT.keyword(null, "params");
public static final Var WORKFLOW_DENY = RT.var("drabeto.friend-jwt.core", "workflow-deny");
public static final Var PLUS = RT.var("clj-time.core", "plus");
public static final Var NOW = RT.var("clj-time.core", "now");
public static final Keyword TOKEN_TIME_TO_LIVE = RT.keyword(null, "token-time-to-live");
public static final Keyword USERNAME = RT.keyword(null, "username");
public static final Keyword ALGORITHM = RT.keyword(null, "algorithm");
public static final Keyword PRIVATE_KEY = RT.keyword(null, "private-key");
public static final Keyword STATUS = RT.keyword(null, "status");
public static final Keyword HEADERS = RT.keyword(null, "headers");
public static final Keyword BODY = RT.keyword(null, "body");
public static final Keyword PUBLIC_KEY = RT.keyword(null, "public-key");
public static final Var MAKE_AUTH = RT.var("cemerick.friend.workflows", "make-auth");
public static final Keyword PASSWORD = RT.keyword(null, "password");
public static final Keyword HS256 = RT.keyword(null, "HS256");

/**
 * Any of these is null when its key was not passed to workflow.
 */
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
	// The login uri comes from friend's config carried on the request, not from these options.
	Object loginUri = RT.get(RT.get(request, AUTH_CONFIG), LOGIN_URI);
	// Both the uri and the :post method must match; a GET to the login uri falls through to the
	// token branch.
	if(Util.equiv(RT.get(request, URI), loginUri) && RT.get(request, REQUEST_METHOD) == POST)
	{
		Object user = ((IFn)credential_fn).invoke(RT.get(request, PARAMS));
		if(user == null)
		{
			return ((IFn)WORKFLOW_DENY.getRawRoot()).invoke(request);
		}
		// Expiry is now plus the service :token-time-to-live, e.g. a one-hour period gives an exp
		// one hour after signing.
		DateTime expires = (DateTime)((IFn)PLUS.getRawRoot()).invoke(
				((IFn)NOW.getRawRoot()).invoke(), RT.get(service_config, TOKEN_TIME_TO_LIVE));
		// The user's :username must be a String; it becomes the subject that get-user-fn receives
		// on later requests.
		String token = JWT.create().withSubject((String)RT.get(user, USERNAME)).withExpiresAt(expires.toDate())
				.sign(algorithm(RT.get(service_config, ALGORITHM), RT.get(service_config, PRIVATE_KEY)));
		// The response header keeps the configured name's case, e.g. X-Auth-Token, while the
		// lookup below lowercases it.
		return RT.mapUniqueKeys(STATUS, 200, HEADERS, RT.map(token_header, token), BODY, token);
	}
	// Ring keeps request header names in lower case.
	Object token = RT.get(RT.get(request, HEADERS), ((String)token_header).toLowerCase());
	if(token == null)
	{
		return null;
	}
	try
	{
		// verify throws JWTVerificationException on a bad signature, a malformed token or a past
		// exp.
		String username = JWT.require(algorithm(RT.get(client_config, ALGORITHM), RT.get(client_config, PUBLIC_KEY)))
				.build().verify((String)token).getSubject();
		Object user = ((IFn)get_user_fn).invoke(username);
		// An unknown subject stays anonymous; the password key is dropped before make-auth builds
		// the authentication map.
		return user == null ? null : ((IFn)MAKE_AUTH.getRawRoot()).invoke(RT.dissoc(user, PASSWORD));
	}
	catch(JWTVerificationException e)
	{
		// Only verification failures land here; an IllegalArgumentException from algorithm()
		// reaches the caller.
		return null;
	}
}

/**
 * Only :HS256 is accepted, with key used as the HMAC secret string; any other name, nil or :RS256
 * included, throws.
 */
static Algorithm algorithm(Object name, Object key) {
	if(HS256.equals(name))
	{
		return Algorithm.HMAC256((String)key);
	}
	throw new IllegalArgumentException("Unsupported JWT algorithm: " + name);
}
}
