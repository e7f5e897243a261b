/*
 * Drives the example app end to end. Mock GETs and POSTs go through app with or without an
 * X-Auth-Token header, logins supply tokens for later calls, and hand-built tokens exercise the
 * failure paths; the last test runs -main over real HTTP.
 */
package drabeto.friend_jwt.examples;

import static org.junit.Assert.assertEquals;

import clojure.lang.IFn;
import clojure.lang.Keyword;
import clojure.lang.RT;
import clojure.lang.Symbol;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Date;

import org.junit.Test;

public class AuthServiceTest {
	static final String NS = "drabeto.friend-jwt.examples.auth-service";
	static {
		// Static initializers run in text order, so the namespaces load before the fields below
		// read their vars' roots.
		RT.var("clojure.core", "require").invoke(Symbol.intern(NS), Symbol.intern("ring.mock.request"));
	}
	static final IFn app = (IFn)RT.var(NS, "app").getRawRoot();
	static final IFn request = RT.var("ring.mock.request", "request");
	static final IFn header = RT.var("ring.mock.request", "header");

	static Object get(String uri, String token) {
		Object req = request.invoke(Keyword.intern("get"), uri);
		return app.invoke(token == null ? req : header.invoke(req, "X-Auth-Token", token));
	}

	static Object login(String username, String password) {
		return app.invoke(request.invoke(Keyword.intern("post"), "/authenticate",
				RT.map("username", username, "password", password)));
	}

	static void assertAnswer(int status, String body, Object response) {
		assertEquals(status, ((Number)RT.get(response, Keyword.intern("status"))).intValue());
		assertEquals(body, RT.get(response, Keyword.intern("body")));
	}

	static String token(Object loginResponse) {
		// The token is read under the exact header name the workflow writes.
		return (String)RT.get(RT.get(loginResponse, Keyword.intern("headers")), "X-Auth-Token");
	}

	@Test
	public void openRoutesAnswerAnonymousCallers() {
		assertEquals(200, ((Number)RT.get(get("/", null), Keyword.intern("status"))).intValue());
		assertAnswer(200, "Hello, anonymous!", get("/all", null));
		assertAnswer(404, "Not Found", get("/nope", null));
	}

	@Test
	public void loginTokenAuthenticatesTheUserRoleOnly() {
		Object response = login("friend", "<friend-password>");
		String token = token(response);
		assertAnswer(200, token, response);
		assertAnswer(200, "Hello, friend!", get("/all", token));
		assertAnswer(200, "User page for friend.", get("/user", token));
		assertAnswer(403, "Forbidden", get("/admin", token));
	}

	@Test
	public void adminDerivesTheUserRole() {
		String token = token(login("admin-user", "<admin-password>"));
		assertAnswer(200, "User page for admin-user.", get("/user", token));
		assertAnswer(200, "Admin page for admin-user.", get("/admin", token));
	}

	@Test
	public void roleRoutesDenyRequestsWithoutAValidToken() {
		assertAnswer(401, "Unauthorized", get("/user", null));
		assertAnswer(401, "Unauthorized", get("/admin", null));
		String token = token(login("friend", "<friend-password>"));
		// Changing the character ten from the end alters the signature segment; A becomes B and
		// anything else becomes A, so the character always differs.
		int i = token.length() - 10;
		String tampered = token.substring(0, i) + (token.charAt(i) == 'A' ? 'B' : 'A') + token.substring(i + 1);
		assertAnswer(401, "Unauthorized", get("/user", tampered));
		// Signing with the service's own secret makes these tokens pass the signature check, so
		// each fails only on expiry or on an unknown user.
		Algorithm secret = Algorithm.HMAC256((String)RT.get(RT.var(NS, "jwt-service-config").deref(), Keyword.intern("private-key")));
		Date past = new Date(System.currentTimeMillis() - 60000);
		assertAnswer(401, "Unauthorized", get("/user", JWT.create().withSubject("friend").withExpiresAt(past).sign(secret)));
		// This token has no exp claim; it is refused because get-user-fn knows no user named
		// nobody.
		assertAnswer(401, "Unauthorized", get("/user", JWT.create().withSubject("nobody").sign(secret)));
		assertAnswer(401, "Unauthorized", get("/admin", JWT.create().withSubject("admin-user").sign(Algorithm.HMAC256("secret"))));
	}

	@Test
	public void failedLoginsAreDenied() {
		assertAnswer(401, "Unauthorized", login("friend", "wrong"));
		// An empty username gets no user from credential-fn, so workflow-deny answers.
		assertAnswer(401, "Unauthorized", login("", "<friend-password>"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void anUnknownAlgorithmIsRefused() {
		// No auth-config is on the request, so /user is not the login uri and the header is
		// present; algorithm() is reached with :RS256 and throws before the token is parsed.
		IFn workflow = (IFn)RT.var("drabeto.friend-jwt.core", "workflow").invoke(Keyword.intern("token-header"), "X-Auth-Token",
				Keyword.intern("client-config"), RT.map(Keyword.intern("algorithm"), Keyword.intern("RS256")));
		workflow.invoke(header.invoke(request.invoke(Keyword.intern("get"), "/user"), "X-Auth-Token", "a.b.c"));
	}

	@Test
	public void mainServesTheAppOverHttp() throws Exception {
		int port;
		// Binding port 0 picks a free port, which is closed again so Jetty can take it.
		try(ServerSocket socket = new ServerSocket(0))
		{
			port = socket.getLocalPort();
		}
		// -main blocks, so it runs on a daemon thread that does not keep the JVM alive.
		Thread server = new Thread(() -> RT.var(NS, "-main").invoke(String.valueOf(port)));
		server.setDaemon(true);
		server.start();
		// Retries every 100 ms while the server is not yet listening, and rethrows after the 101st
		// refusal.
		for(int tries = 0; ; tries++)
		{
			try
			{
				HttpURLConnection connection = (HttpURLConnection)new URL("http://localhost:" + port + "/").openConnection();
				assertEquals(200, connection.getResponseCode());
				return;
			}
			catch(java.net.ConnectException e)
			{
				if(tries == 100) throw e;
				Thread.sleep(100);
			}
		}
	}
}
