/*
 * Checks the request layer directly and through screens. send() queues a POST GsonObjectRequest
 * that parses into BaseBean and appends the parsed answer or the error to got, so each direct test
 * waits on the size of got. localServer starts a loopback HTTP server that records two entries in
 * seen for each request and always returns one fixed text. The other tests use the app's test
 * server, with its tokens cleared or with the server gone, to check toasts and screen changes.
 */
package com.calvobex.house.rules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.calvobex.house.AppDriver;
import com.calvobex.house.R;
import com.calvobex.house.bean.BaseBean;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.BaseUtils;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;
import com.calvobex.house.ui.LoginActivity;
import com.calvobex.house.ui.MainActivity;
import com.calvobex.house.ui.NewsActivity;
import com.calvobex.house.ui.WelcomeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** How requests are sent and how the app takes a refused answer, a bad answer and no answer at all. */
public class RequestRulesTest extends AppDriver
{
	/**
	 * Filled by Volley's listeners, which run on the main looper; read only after idleUntil has
	 * seen it grow.
	 */
	private final List<Object> got = new ArrayList<>();

	@Test
	public void sendsTheJsonBodyAsUtf8AndParsesUtf8Answers() throws Exception
	{
		// Synchronized because the HttpServer handler adds to it from its own thread.
		final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
		HttpServer http = localServer(seen, "{\"ret\":1,\"msg\":\"请先登录\"}");
		try
		{
			String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/api";
			send(url, "{\"userName\":\"张三\"}");
			idleUntil(() -> got.size() == 1);
			// seen holds the content type and then the body for each request, so the first request
			// is at 0 and 1 and the second at 2 and 3.
			assertEquals("application/json; charset=utf-8", seen.get(0));
			assertEquals("{\"userName\":\"张三\"}", seen.get(1));
			assertEquals("请先登录", ((BaseBean) got.get(0)).getMsg());
			assertEquals(1, ((BaseBean) got.get(0)).getRet());

			// A null body is sent as an empty body, and the answer still parses into a BaseBean.
			send(url, null);
			idleUntil(() -> got.size() == 2);
			assertTrue(got.get(1) instanceof BaseBean);
			assertEquals("", seen.get(3));
		}
		finally
		{
			http.stop(0);
		}
	}

	@Test
	public void anAnswerThatIsNotJsonReachesTheErrorListener() throws Exception
	{
		// A 200 answer whose body is HTML must reach the error listener, not the success listener.
		HttpServer http = localServer(new ArrayList<>(), "<html>502 Bad Gateway</html>");
		try
		{
			send("http://127.0.0.1:" + http.getAddress().getPort() + "/api", "{}");
			idleUntil(() -> got.size() == 1);
			assertTrue(got.get(0) instanceof ParseError);
		}
		finally
		{
			http.stop(0);
		}
	}

	@Test
	public void aRefusedAnswerShowsTheServersMessage() throws Exception
	{
		MainActivity main = launch();
		loginAs("13800138000");
		synchronized (server.state())
		{
			// With no tokens the server refuses the logged-in user with its login message; the app
			// must show that message and open no screen.
			server.state().tokens.clear();
		}
		shadowOf(main).clickMenuItem(R.id.action_mine);
		waitToast("请先登录");
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void noAnswerKeepsTheSplashWithItsMessageAndShowsTheRequestError() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		// A cached room list is present, yet with no server the splash must stay and show its init
		// message.
		PreferencesUtils.putString(app, "room", "{\"ret\":0,\"list\":[\"一室\"]}");
		serverGone();
		WelcomeActivity welcome = start(WelcomeActivity.class, null);
		waitToast(app.getString(R.string.initParam));
		// Three seconds pass without the splash starting another screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(welcome).getNextStartedActivity());

		start(NewsActivity.class, null);
		waitToast(app.getString(R.string.request_error));
	}

	@Test
	public void isLoginLetsATokenThroughAndSendsOthersToLogin() throws Exception
	{
		MainActivity main = launch();
		// Without a token isLogin returns false and also starts the login screen.
		assertFalse(BaseUtils.isLogin(main));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		loginAs("13800138000");
		assertTrue(BaseUtils.isLogin(main));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	private void send(String url, String body)
	{
		ApplicationController.getInstance().addToRequestQueue(new GsonObjectRequest<>(Request.Method.POST, url,
				BaseBean.class, body, r -> got.add(r), (VolleyError e) -> got.add(e)));
	}

	/** A one-path server on loopback that notes each request's content type and body and gives the same answer. */
	private static HttpServer localServer(final List<String> seen, final String answer) throws Exception
	{
		// Port 0 lets the system pick a free port, which the tests read back through getAddress.
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", ex ->
		{
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = ex.getRequestBody();
			// Reads the whole body before recording it, so each request adds its two entries at
			// once.
			for (int b; (b = in.read()) >= 0; )
			{
				body.write(b);
			}
			seen.add(ex.getRequestHeaders().getFirst("Content-Type"));
			seen.add(new String(body.toByteArray(), StandardCharsets.UTF_8));
			byte[] out = answer.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json");
			// The length is the byte count of the UTF-8 answer, not its character count, because
			// the answer holds Chinese text.
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		http.start();
		return http;
	}
}
