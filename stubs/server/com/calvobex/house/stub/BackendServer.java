// Stand-in for the app's PHP JSON backend (https://203.0.113.10, https://203.0.113.1 and the splash image host
// https://203.0.113.2:8888): an in-memory HTTPS server on loopback, reached only through its own SOCKS5 front, which
// start() points the JVM's socksProxyHost/socksProxyPort at. Its certificate is made by keytool once per JVM, and
// start() makes the JVM's default HTTPS socket factory trust it. Data is seeded from stubs/server/seed.json.
package com.calvobex.house.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Serves the app's JSON API and its images from one HTTPS server, and every request goes through
 * handle. API calls run while holding a lock on the shared State, so endpoint code reads and
 * changes it with no further locking. socks holds the Socks5Front that is built on this server's
 * loopback port.
 */
public class BackendServer
{
	/**
	 * Paths that start with this prefix are API calls. The rest of the path, with trailing slashes
	 * dropped, names the endpoint, so /index.php/Api/User/index/ becomes User/index.
	 */
	static final String API = "/index.php/Api/";
	/**
	 * Put in front of stored image paths where a reply needs a full URL: the nearby houses in
	 * House/detail and the bank icons of withdrawals.
	 */
	static final String IMAGE_HOST = "https://203.0.113.10";
	/**
	 * The portrait path given to new users and customers until they upload an image. No upload is
	 * stored under this path, so handle serves a placeholder for it.
	 */
	static final String DEFAULT_FACE = "/uploads/face/default.png";

	/**
	 * Built once by tls() and shared by every BackendServer in the JVM and by the default HTTPS
	 * socket factory.
	 */
	private static SSLContext tls;

	/**
	 * The seeded data. handle locks on it around each endpoint call and each upload lookup.
	 */
	private final State state;
	private final HttpsServer http;
	private final ExecutorService pool;
	private final Socks5Front socks;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	/**
	 * Source of the verification codes and the login tokens.
	 */
	private final SecureRandom random = new SecureRandom();

	private BackendServer(State seed) throws IOException
	{
		state = seed;
		// Port 0 lets the OS pick a free port, which is read back through getAddress. 50 is the
		// connection backlog.
		http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
		http.setHttpsConfigurator(new HttpsConfigurator(tls()));
		// Daemon threads keep the pool from holding the JVM open; main stays alive by joining its
		// own thread instead.
		pool = Executors.newCachedThreadPool(r ->
		{
			Thread t = new Thread(r, "stub-http");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		// One context covers every path; handle then splits API calls from image requests.
		http.createContext("/", this::handle);
		http.start();
		// Built last, because it needs the HTTPS port, which is only known once the server is
		// bound.
		socks = new Socks5Front(http.getAddress().getPort());
	}

	public static BackendServer start() throws IOException
	{
		// Reading the seed comes first, so a missing or broken seed.json fails before any system
		// property is changed.
		BackendServer s = new BackendServer(loadSeed());
		// the SOCKS front is listening (bound in its constructor) before the JVM is pointed at it
		System.setProperty("socksProxyHost", "127.0.0.1");
		System.setProperty("socksProxyPort", String.valueOf(s.socksPort()));
		// Only HttpsURLConnection instances created after this call take this factory, and so
		// trust the keytool certificate.
		HttpsURLConnection.setDefaultSSLSocketFactory(tls().getSocketFactory());
		System.out.println("BackendServer: https 127.0.0.1:" + s.httpPort() + ", socks5 127.0.0.1:" + s.socksPort());
		return s;
	}

	/** The JVM stays pointed at the closed front, so that a request coming late fails instead of going out directly. */
	public void stop()
	{
		// The front closes first, so no new connection reaches the server while it stops. stop(0)
		// gives open exchanges no grace time, and shutdownNow interrupts handler threads that are
		// still running.
		socks.close();
		http.stop(0);
		pool.shutdownNow();
	}

	public int httpPort()
	{
		return http.getAddress().getPort();
	}

	public int socksPort()
	{
		return socks.port();
	}

	/** The live in-memory data; lock on it when changing it while the app runs. */
	public State state()
	{
		return state;
	}

	public static void main(String[] args) throws Exception
	{
		start();
		Thread.currentThread().join();
	}

	/** A key and self-signed certificate for the app's three addresses, trusted by the context it is served with. */
	static synchronized SSLContext tls() throws IOException
	{
		// The method is synchronized and checks for null first, so concurrent first callers still
		// create only one key pair.
		if (tls == null)
		{
			try
			{
				// A fresh temporary directory for each JVM. deleteOnExit is registered on the file
				// before the directory, and the JDK deletes in reverse order of registration, so
				// the file goes first and the directory is empty when its turn comes.
				Path store = Files.createTempDirectory("stub-tls").resolve("stub.p12");
				store.toFile().deleteOnExit();
				store.getParent().toFile().deleteOnExit();
				// Runs the JDK's own keytool, found under java.home, to make a 2048-bit RSA key
				// valid for 3650 days. The app's three addresses go in as IP subject alternative
				// names so that hostname checks pass. inheritIO sends keytool's output to this
				// console.
				Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
						"-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
						"-dname", "CN=203.0.113.10", "-ext", "san=ip:203.0.113.10,ip:203.0.113.1,ip:203.0.113.2",
						"-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", "stubpass")
						.inheritIO().start();
				// waitFor blocks until keytool exits. A nonzero exit code means there is no
				// keystore to load.
				if (keytool.waitFor() != 0)
					throw new IOException("keytool failed");
				char[] pass = "stubpass".toCharArray();
				KeyStore keys = KeyStore.getInstance("PKCS12");
				try (InputStream in = Files.newInputStream(store))
				{
					keys.load(in, pass);
				}
				KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				kmf.init(keys, pass);
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// The same keystore also serves as the trust store, so this context trusts the
				// certificate it presents.
				tmf.init(keys);
				SSLContext c = SSLContext.getInstance("TLS");
				// A null SecureRandom makes the context use the default source.
				c.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
				tls = c;
			}
			catch (GeneralSecurityException | InterruptedException e)
			{
				throw new IOException("no TLS key for the stand-in", e);
			}
		}
		return tls;
	}

	/**
	 * Looks for the seed relative to the working directory first. If it is not there, it walks up
	 * from the location of this class's code. At each level it tries seed.json, then
	 * stubs/server/seed.json, and stops when one exists or the root has been passed.
	 */
	static State loadSeed() throws IOException
	{
		Path p = Paths.get("stubs/server/seed.json");
		if (!Files.exists(p))
		{
			try
			{
				// A null code source or a bad URI is caught below and reported as an IOException.
				Path dir = Paths.get(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
				for (Path d = dir; d != null && !Files.exists(p); d = d.getParent())
				{
					p = d.resolve("seed.json");
					if (!Files.exists(p))
						p = d.resolve("stubs/server/seed.json");
				}
			}
			catch (Exception e)
			{
				throw new IOException("seed.json not found", e);
			}
		}
		if (!Files.exists(p))
			throw new IOException("stubs/server/seed.json not found");
		// Gson maps the JSON fields onto State by field name.
		return new Gson().fromJson(new String(Files.readAllBytes(p), StandardCharsets.UTF_8), State.class);
	}

	// ------------------------------------------------------------------ HTTP

	private void handle(HttpExchange ex) throws IOException
	{
		try
		{
			// Only the path is used; any query string is ignored.
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			if (path.startsWith(API))
			{
				Map<String, Object> reply;
				// The regex strips every trailing slash, so User/index// also becomes User/index.
				String name = path.substring(API.length()).replaceAll("/+$", "");
				Request req = parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
				// Endpoints run one at a time under this lock. Ids, lists and maps in state change
				// only here, or under the same lock from outside, as state() requires.
				synchronized (state)
				{
					reply = api(name, req);
				}
				// A null reply means an unknown endpoint: HTTP 404 with ret 404. Any other reply
				// is sent with HTTP 200, even when its ret reports a failure.
				send(ex, reply == null ? 404 : 200, "application/json; charset=utf-8",
						gson.toJson(reply == null ? fail(404, "接口不存在") : reply).getBytes(StandardCharsets.UTF_8));
			}
			else
			{
				byte[] up;
				synchronized (state)
				{
					// Paths stored by upload are served back as JPEG bytes. Any path not in
					// uploads gets a placeholder PNG instead.
					up = state.uploads.get(path);
				}
				if (up != null)
					send(ex, 200, "image/jpeg", up);
				else
					send(ex, 200, "image/png", placeholder(path));
			}
		}
		catch (Throwable t)
		{
			// Any error, including a malformed JSON body, becomes HTTP 500 with ret 500. If
			// headers were already sent, send throws again, and finally still closes the exchange.
			t.printStackTrace();
			send(ex, 500, "application/json; charset=utf-8",
					gson.toJson(fail(500, "服务器错误")).getBytes(StandardCharsets.UTF_8));
		}
		finally
		{
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", type);
		// A HEAD request gets the headers with length -1, which means no body, and nothing is
		// written.
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(status, head ? -1 : data.length);
		if (!head)
		{
			OutputStream o = ex.getResponseBody();
			o.write(data);
			o.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		// The loop ends when read returns -1 at end of stream. A blocking read into a non-empty
		// buffer does not return 0, so stopping on > 0 only stops at the end.
		while ((n = in.read(buf)) > 0)
			b.write(buf, 0, n);
		return b.toByteArray();
	}

	/** The request's JSON object (raw body, or form field "json"), plus the optional multipart "file". */
	static class Request
	{
		/**
		 * Starts empty, so an endpoint reads a missing field as "" through s.
		 */
		JsonObject q = new JsonObject();
		/**
		 * Stays null when no part named file was sent.
		 */
		byte[] file;
	}

	/**
	 * Accepts three body forms: multipart, URL-encoded form, or raw JSON. A form field named json
	 * supplies the whole query as JSON. Otherwise each form field except file becomes a string
	 * property; for example, a=1&b=x%20y gives q {"a":"1","b":"x y"}.
	 */
	static Request parse(String contentType, byte[] body)
	{
		Request r = new Request();
		String ct = contentType == null ? "" : contentType.toLowerCase();
		Map<String, byte[]> fields = new LinkedHashMap<>();
		String text = new String(body, StandardCharsets.UTF_8).trim();
		if (ct.startsWith("multipart/form-data"))
			fields = multipart(contentType, body);
		else if (!text.startsWith("{") && text.contains("="))
			for (String pair : text.split("&"))
			{
				int i = pair.indexOf('=');
				// A pair with no = becomes a key whose value is "".
				String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
				String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
				fields.put(k, v.getBytes(StandardCharsets.UTF_8));
			}
		if (fields.containsKey("json"))
			text = new String(fields.get("json"), StandardCharsets.UTF_8).trim();
		else if (!fields.isEmpty())
		{
			for (Map.Entry<String, byte[]> f : fields.entrySet())
				if (!f.getKey().equals("file"))
					r.q.addProperty(f.getKey(), new String(f.getValue(), StandardCharsets.UTF_8));
			// Clearing text stops the JSON step below from replacing the fields that were just
			// copied into q.
			text = "";
		}
		r.file = fields.get("file");
		// A JSON array or scalar is parsed but leaves q as it was. Malformed JSON throws, and
		// handle turns that into a 500.
		if (text.startsWith("{"))
		{
			JsonElement e = JsonParser.parseString(text);
			if (e.isJsonObject())
				r.q = e.getAsJsonObject();
		}
		return r;
	}

	/** Parts of a multipart/form-data body by name; a part with a filename keeps its raw bytes. */
	static Map<String, byte[]> multipart(String contentType, byte[] body)
	{
		Map<String, byte[]> parts = new LinkedHashMap<>();
		String b = null;
		// The boundary is cut from the Content-Type parameters, so boundary="abc" gives abc.
		for (String p : contentType.split(";"))
			if (p.trim().toLowerCase().startsWith("boundary="))
				b = p.trim().substring(9).replace("\"", "");
		// With no boundary the map is empty, and parse then treats the body as text.
		if (b == null)
			return parts;
		// ISO_8859_1 maps each character to one byte, so the delimiter bytes match the raw body
		// exactly.
		byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0)
		{
			int start = pos + delim.length;
			// -- right after a delimiter marks the closing delimiter, which ends the loop.
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
				break;
			// A part's headers end at the first blank line. Its data ends just before the CRLF
			// that comes ahead of the next delimiter.
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(body, ("\r\n--" + b).getBytes(StandardCharsets.ISO_8859_1), start);
			// A truncated or malformed part stops the scan, and the parts already found are kept.
			if (headEnd < 0 || next < 0 || headEnd > next)
				break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			String name = null;
			// Takes the name attribute of Content-Disposition. filename= does not match, because
			// the trimmed attribute must start with name=.
			for (String line : head.split("\r\n"))
				if (line.toLowerCase().startsWith("content-disposition"))
					for (String a : line.split(";"))
						if (a.trim().startsWith("name="))
							name = a.trim().substring(5).replace("\"", "");
			if (name != null)
				parts.put(name, java.util.Arrays.copyOfRange(body, headEnd + 4, next));
			// next + 2 skips that CRLF, so pos lands on the -- of the next delimiter.
			pos = next + 2;
		}
		return parts;
	}

	private static int indexOf(byte[] a, byte[] p, int from)
	{
		// A plain byte-by-byte search. It returns -1 when the pattern is absent, or when the
		// pattern is longer than what remains of the array.
		outer:
		for (int i = Math.max(from, 0); i <= a.length - p.length; i++)
		{
			for (int j = 0; j < p.length; j++)
				if (a[i + j] != p[j])
					continue outer;
			return i;
		}
		return -1;
	}

	// ------------------------------------------------------------------ helpers

	static String s(JsonObject q, String k)
	{
		// A missing or JSON-null field gives "". A primitive gives its trimmed text, so the number
		// 5 becomes "5". An object or array gives its JSON text.
		JsonElement e = q.get(k);
		if (e == null || e.isJsonNull())
			return "";
		return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
	}

	static int num(JsonObject q, String k, int def)
	{
		try
		{
			String v = s(q, k);
			// Parsing goes through double, so "2.9" gives 2 (truncated toward zero) and "1e3"
			// gives 1000. An empty or non-numeric value gives def.
			return v.isEmpty() ? def : (int) Double.parseDouble(v);
		}
		catch (NumberFormatException e)
		{
			return def;
		}
	}

	static Map<String, Object> ok(String msg)
	{
		// ret 0 marks success; every failure below uses a nonzero ret.
		return fail(0, msg);
	}

	static Map<String, Object> fail(int ret, String msg)
	{
		// A LinkedHashMap keeps ret before msg, and any later keys after them, in the JSON.
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("ret", ret);
		m.put("msg", msg);
		return m;
	}

	/** 0-based page of at most pageSize items; everything when no pageSize is sent. */
	static <T> List<T> page(List<T> all, JsonObject q)
	{
		// For example, with 25 items and pageSize 10, pageNum 2 gives items 20 to 24 and pageNum 3
		// gives an empty list.
		if (!q.has("pageSize"))
			return all;
		int size = num(q, "pageSize", 10), n = num(q, "pageNum", 0);
		// The long cast keeps n * size from overflowing in this check, so the subList indices
		// below stay in range.
		if (size <= 0 || n < 0 || (long) n * size >= all.size())
			return new ArrayList<>();
		// Copies the range so the reply does not hold a view of the caller's list.
		return new ArrayList<>(all.subList(n * size, Math.min(all.size(), n * size + size)));
	}

	/** The page of the records that pass keep, newest (last stored) first. */
	static <T> List<T> newestPage(List<T> all, java.util.function.Predicate<T> keep, JsonObject q)
	{
		List<T> l = new ArrayList<>();
		for (T t : all)
			if (keep.test(t))
				l.add(0, t);
		return page(l, q);
	}

	/** type "1" asks for the houses of groupId 0, "0" for those of groupId 1, "" for all. */
	static boolean ofType(State.House h, String type)
	{
		return type.isEmpty() || (type.equals("1") && h.groupId == 0) || (type.equals("0") && h.groupId == 1);
	}

	/** The four steps of a recommendation; when reported, the first is done now. */
	static List<State.Step> process(boolean reported)
	{
		List<State.Step> l = new ArrayList<>();
		for (int i = 1; i <= 4; i++)
		{
			State.Step st = new State.Step();
			// status numbers the steps 1 to 4. state "1" marks a step as done, and only a done
			// step carries a date and a time.
			st.status = String.valueOf(i);
			st.state = reported && i == 1 ? "1" : "0";
			if (reported && i == 1)
			{
				st.date = now("yyyy-MM-dd");
				st.time = now("HH:mm");
			}
			l.add(st);
		}
		return l;
	}

	static String now(String pattern)
	{
		// SimpleDateFormat uses the JVM's default time zone and locale. A new instance is made on
		// each call.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	static boolean isPhone(String p)
	{
		// Eleven digits starting with 1; matches requires the whole string to fit.
		return p.matches("1\\d{10}");
	}

	private State.User auth(JsonObject q)
	{
		// Tokens map to user ids, so a token stays valid after the phone number or password
		// changes. An unknown or missing tokenId gives null.
		String id = state.tokens.get(s(q, "tokenId"));
		return id == null ? null : state.userById(id);
	}

	private String upload(String dir, byte[] data)
	{
		// Each upload gets a fresh path from newId, so a replaced portrait leaves the old bytes
		// stored and still served.
		String path = "/uploads/" + dir + "/" + state.newId() + ".jpg";
		state.uploads.put(path, data);
		return path;
	}

	/**
	 * Records a wallet entry. money carries its sign as text, such as "-50" or "+3". type is the
	 * category that User/moneylist filters on: here "1" for a withdrawal and "3" for a gold
	 * exchange.
	 */
	private void movement(State.User u, String money, String type, String detail)
	{
		State.Movement m = new State.Movement();
		m.id = state.newId();
		m.userId = u.id;
		m.money = money;
		m.type = type;
		m.detail = detail;
		m.time = now("yyyy-MM-dd HH:mm");
		state.movements.add(m);
	}

	// ------------------------------------------------------------------ JSON shapes of the replies

	static Map<String, Object> houseInfo(State.House h, boolean absoluteImage)
	{
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", h.id);
		m.put("name", h.name);
		// When absoluteImage is set, IMAGE_HOST goes in front of the stored path.
		m.put("imgUrl", absoluteImage ? IMAGE_HOST + h.imgUrl : h.imgUrl);
		m.put("city", h.city);
		m.put("area", h.area);
		m.put("price", h.price);
		m.put("desc", h.desc);
		m.put("money", h.money);
		m.put("groupId", h.groupId);
		return m;
	}

	static List<Map<String, Object>> houseInfos(List<State.House> list)
	{
		List<Map<String, Object>> l = new ArrayList<>();
		for (State.House h : list)
			l.add(houseInfo(h, false));
		return l;
	}

	static Map<String, Object> customer(State.Customer c)
	{
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", c.id);
		m.put("name", c.name);
		m.put("phone", c.phone);
		m.put("portrait", c.portrait);
		m.put("purpose", c.purpose);
		m.put("apartment", c.apartment);
		m.put("priceRange", c.priceRange);
		return m;
	}

	private List<Map<String, Object>> customersOf(State.User u, JsonObject q)
	{
		List<Map<String, Object>> l = new ArrayList<>();
		// Only customers owned by u are listed, newest first, then paged.
		for (State.Customer c : newestPage(state.customers, c -> c.ownerId.equals(u.id), q))
			l.add(customer(c));
		return l;
	}

	private List<State.User> teamOf(State.User u)
	{
		List<State.User> l = new ArrayList<>();
		// A team is the users whose inviterPhone equals u's current phone number. User/updatephone
		// rewrites these links, so the team survives a number change.
		for (State.User m : state.users)
			if (u.phoneNum.equals(m.inviterPhone))
				l.add(m);
		return l;
	}

	private List<State.House> houses(JsonObject q)
	{
		// filterArea matches either a house's city or its area, filterType must equal its room
		// exactly, and an empty value applies no filter.
		String city = s(q, "filterArea"), room = s(q, "filterType"), type = s(q, "type");
		List<State.House> l = new ArrayList<>();
		for (State.House h : state.houses)
			if ((city.isEmpty() || city.equals(h.city) || city.equals(h.area))
					&& (room.isEmpty() || room.equals(h.room))
					&& ofType(h, type))
				l.add(h);
		return l;
	}

	// ------------------------------------------------------------------ endpoints

	private Map<String, Object> api(String name, Request req)
	{
		JsonObject q = req.q;
		Map<String, Object> r;
		// Endpoints in this first switch need no login; any other name needs a valid tokenId.
		switch (name)
		{
			case "Normal/allcity":
				r = ok("");
				r.put("list", state.provinces);
				return r;
			case "Normal/room":
				r = ok("");
				r.put("list", state.rooms);
				return r;
			case "Reg/getcode":
			{
				String phone = s(q, "phoneNum");
				if (!isPhone(phone))
					return fail(1, "请输入正确的手机号");
				// %06d keeps leading zeros, so 4821 becomes "004821".
				String code = String.format("%06d", random.nextInt(1000000));
				// Each phone has one pending code; a new request replaces the old one.
				state.codes.put(phone, code);
				// The code is printed here and returned in the reply in place of sending an SMS.
				System.out.println("[短信] " + phone + " 验证码: " + code);
				r = ok("验证码已发送");
				r.put("verifyCode", code);
				return r;
			}
			case "Reg/index":
			{
				String phone = s(q, "phoneNum"), code = s(q, "verifyCode");
				if (s(q, "userName").isEmpty() || !isPhone(phone) || s(q, "password").isEmpty())
					return fail(1, "请填写完整的注册信息");
				// A wrong code is only reported after the fields pass, and an already registered
				// phone only after the code matches.
				if (code.isEmpty() || !code.equals(state.codes.get(phone)))
					return fail(1, "验证码错误");
				if (state.user(phone) != null)
					return fail(1, "该手机号已注册");
				State.User u = new State.User();
				u.id = state.newId();
				u.userName = s(q, "userName");
				u.phoneNum = phone;
				u.password = s(q, "password");
				u.inviterPhone = s(q, "invitePhoneNum");
				u.portrait = DEFAULT_FACE;
				u.province = "";
				u.city = "";
				state.users.add(u);
				// The code is removed only on success, so after a failed attempt the same code can
				// be tried again.
				state.codes.remove(phone);
				return ok("注册成功");
			}
			case "Reg/login":
			{
				State.User u = state.user(s(q, "phoneNum"));
				if (u == null || !u.password.equals(s(q, "password")))
					return fail(1, "手机号或密码错误");
				// 130 random bits written in base 32. Each login adds a token, and earlier tokens
				// stay valid.
				String token = new java.math.BigInteger(130, random).toString(32);
				state.tokens.put(token, u.id);
				r = ok("登录成功");
				r.put("tokenId", token);
				return r;
			}
			case "Reg/forgetpass":
			{
				String phone = s(q, "phoneNum"), code = s(q, "verifyCode");
				State.User u = state.user(phone);
				// The code is checked before the phone's existence, so an unregistered phone
				// without a valid code gets the code error.
				if (code.isEmpty() || !code.equals(state.codes.get(phone)))
					return fail(1, "验证码错误");
				if (u == null)
					return fail(1, "该手机号未注册");
				if (s(q, "password").isEmpty())
					return fail(1, "请输入新密码");
				u.password = s(q, "password");
				state.codes.remove(phone);
				return ok("密码重置成功");
			}
			case "Index/index":
			case "House/houselist":
			case "House/index":
				r = ok("");
				// The three names share one listing and differ only in banner: the home banners,
				// the house banners, or an empty list.
				r.put("banner", name.equals("Index/index") ? state.homeBanners
						: name.equals("House/houselist") ? state.houseBanners : new ArrayList<>());
				r.put("list", houseInfos(page(houses(q), q)));
				return r;
			case "House/search":
			{
				String key = s(q, "search"), type = s(q, "type");
				List<State.House> found = new ArrayList<>();
				for (State.House h : state.houses)
					if ((h.name + " " + h.city + " " + h.area + " " + h.desc).contains(key)
							&& ofType(h, type))
						found.add(h);
				r = ok("");
				// totalCount counts every match before paging.
				r.put("totalCount", found.size());
				r.put("list", houseInfos(page(found, q)));
				return r;
			}
			case "House/detail":
			{
				State.House h = state.house(s(q, "id"));
				if (h == null)
					return fail(1, "房源不存在");
				r = ok("");
				r.put("id", h.id);
				r.put("name", h.name);
				r.put("price", h.price);
				r.put("area", h.area);
				r.put("city", h.city);
				r.put("desc", h.desc);
				// The house's own imgUrl stays relative, while the nearby houses below get
				// absolute URLs.
				r.put("imgUrl", h.imgUrl);
				r.put("groupId", h.groupId);
				r.put("latitude", h.latitude);
				r.put("longitude", h.longitude);
				r.put("banner", h.photos);
				List<State.House> near = new ArrayList<>();
				for (State.House o : state.houses)
					if (o != h && o.city.equals(h.city))
						near.add(o);
				// The other houses in the same city are sorted by straight-line distance in
				// degrees of latitude and longitude, and the nearest four are kept.
				near.sort(Comparator.comparingDouble(o -> Math.hypot(o.latitude - h.latitude, o.longitude - h.longitude)));
				List<Map<String, Object>> around = new ArrayList<>();
				for (State.House o : near.subList(0, Math.min(4, near.size())))
					around.add(houseInfo(o, true));
				r.put("around", around);
				return r;
			}
			case "News/index":
				r = ok("");
				r.put("news", page(state.news, q));
				return r;
		}
		State.User u = auth(q);
		if (u == null)
			return name.matches("(User|House|Reg|Index|Normal|News)/\\w+") ? fail(1, "请先登录") : null;
		switch (name)
		{
			case "User/checkTokenId":
				return ok("");
			case "User/index":
				r = ok("");
				r.put("userName", u.userName);
				r.put("phoneNum", u.phoneNum);
				r.put("portrait", u.portrait);
				r.put("province", u.province);
				r.put("city", u.city);
				return r;
			case "User/updatename":
				if (s(q, "userName").isEmpty())
					return fail(1, "请输入姓名");
				u.userName = s(q, "userName");
				return ok("姓名修改成功");
			case "User/updatephone":
			{
				String phone = s(q, "newPhoneNum");
				if (!isPhone(phone))
					return fail(1, "请输入正确的手机号");
				// Setting the number the user already has is allowed.
				if (state.user(phone) != null && state.user(phone) != u)
					return fail(1, "该手机号已被使用");
				// Invitees are moved from the old number to the new one before u.phoneNum changes,
				// because teamOf matches inviterPhone against u.phoneNum.
				for (State.User m : state.users)
					if (u.phoneNum.equals(m.inviterPhone))
						m.inviterPhone = phone;
				u.phoneNum = phone;
				return ok("手机号修改成功");
			}
			case "User/updatepassword":
				if (!u.password.equals(s(q, "password")))
					return fail(1, "原密码错误");
				if (s(q, "newPassword").isEmpty())
					return fail(1, "请输入新密码");
				u.password = s(q, "newPassword");
				return ok("密码修改成功");
			case "User/setcity":
				if (s(q, "city").isEmpty())
					return fail(1, "请选择城市");
				u.province = s(q, "province");
				u.city = s(q, "city");
				return ok("地区设置成功");
			case "User/updateface":
				if (req.file == null || req.file.length == 0)
					return fail(1, "请选择图片");
				u.portrait = upload("face", req.file);
				r = ok("头像修改成功");
				r.put("url", u.portrait);
				return r;
			case "User/wallet":
				r = ok("");
				r.put("balance", String.valueOf(u.balance));
				r.put("lastEarn", u.lastEarn);
				r.put("totalEarn", u.totalEarn);
				// "1" once a withdrawal password is set, otherwise "0".
				r.put("isSetPass", u.pinPassword == null ? "0" : "1");
				return r;
			case "User/setmoneypass":
				if (s(q, "pinPassword").isEmpty())
					return fail(1, "请输入提现密码");
				u.pinPassword = s(q, "pinPassword");
				return ok("提现密码设置成功");
			case "User/checkmoneypass":
				if (u.pinPassword == null)
					return fail(1, "尚未设置提现密码");
				return u.pinPassword.equals(s(q, "pinPassword")) ? ok("") : fail(1, "提现密码错误");
			case "User/maxwithdrawals":
				r = ok("");
				r.put("balance", String.valueOf(u.balance));
				// The amount that can be withdrawn is the whole balance.
				r.put("withdrawals", String.valueOf(u.balance));
				return r;
			case "User/dowithdrawals":
			{
				String money = s(q, "money");
				State.Card card = null;
				for (State.Card c : state.cards)
					if (c.id.equals(s(q, "id")) && c.userId.equals(u.id))
						card = c;
				// At most nine digits, so parseLong cannot overflow; zero is refused.
				if (!money.matches("\\d{1,9}") || Long.parseLong(money) <= 0)
					return fail(1, "请输入正确的提现金额");
				if (card == null)
					return fail(1, "请选择银行卡");
				long amount = Long.parseLong(money);
				if (amount > u.balance)
					return fail(1, "超出最大可提现金额");
				// The balance is deducted when the request is made, and the withdrawal starts in
				// state "0".
				u.balance -= amount;
				State.Withdrawal w = new State.Withdrawal();
				w.id = state.newId();
				w.userId = u.id;
				w.cardId = card.id;
				w.money = money;
				w.state = "0";
				w.time = now("yyyy-MM-dd HH:mm");
				// The last four digits of the card number are used; User/addcard only stores
				// numbers of four or more digits.
				w.detail = "提现到" + card.bank + "(尾号" + card.cardNum.substring(card.cardNum.length() - 4) + ")";
				w.group = now("yyyy年M月");
				// yyyyMM read as a number, so later months give larger values.
				w.groupId = Long.parseLong(now("yyyyMM"));
				w.icon = IMAGE_HOST + "/uploads/bank/" + card.bankid + ".png";
				state.withdrawals.add(w);
				movement(u, "-" + money, "1", w.detail);
				return ok("提现申请已提交");
			}
			case "User/withdrawals":
			{
				List<Map<String, Object>> l = new ArrayList<>();
				for (State.Withdrawal w : newestPage(state.withdrawals, w -> w.userId.equals(u.id), q))
				{
					Map<String, Object> m = new LinkedHashMap<>();
					m.put("id", w.id);
					m.put("icon", w.icon);
					m.put("detail", w.detail);
					m.put("time", w.time);
					m.put("state", w.state);
					m.put("money", w.money);
					m.put("group", w.group);
					m.put("groupId", w.groupId);
					l.add(m);
				}
				r = ok("");
				r.put("list", l);
				return r;
			}
			case "User/addcard":
			{
				// Spaces are removed before both the length check and the duplicate check, so
				// "6222 0000" and "62220000" count as the same card.
				String num = s(q, "cardNum").replace(" ", "");
				if (num.length() < 4 || s(q, "bankId").isEmpty() || s(q, "owner").isEmpty())
					return fail(1, "请填写完整的银行卡信息");
				for (State.Card c : state.cards)
					if (c.userId.equals(u.id) && c.cardNum.equals(num))
						return fail(1, "该银行卡已添加");
				State.Card c = new State.Card();
				c.id = state.newId();
				c.userId = u.id;
				c.owner = s(q, "owner");
				c.cardNum = num;
				c.bank = s(q, "bank");
				c.bankid = s(q, "bankId");
				c.phoneNum = s(q, "phoneNum");
				c.desc = "储蓄卡";
				state.cards.add(c);
				return ok("银行卡添加成功");
			}
			case "User/card":
			{
				List<Map<String, Object>> l = new ArrayList<>();
				for (State.Card c : state.cards)
					if (c.userId.equals(u.id))
					{
						Map<String, Object> m = new LinkedHashMap<>();
						m.put("id", c.id);
						m.put("bankid", c.bankid);
						m.put("bank", c.bank);
						// Only the last four digits of the card number leave the server.
						m.put("cardTailNum", c.cardNum.substring(c.cardNum.length() - 4));
						m.put("desc", c.desc);
						l.add(m);
					}
				r = ok("");
				r.put("list", l);
				return r;
			}
			case "User/moneylist":
			{
				String type = s(q, "type");
				r = ok("");
				// An empty type lists every movement of the user.
				r.put("list", newestPage(state.movements, m -> m.userId.equals(u.id) && (type.isEmpty() || type.equals(m.type)), q));
				return r;
			}
			case "User/goldlist":
			{
				int total = 0, done = 0;
				for (State.Recommendation c : state.recommendations)
					if (c.ownerId.equals(u.id))
					{
						total++;
						// A recommendation counts as succeeded when the state of its last step is
						// "1".
						if ("1".equals(c.process.get(c.process.size() - 1).state))
							done++;
					}
				r = ok("");
				r.put("useableGoldBean", String.valueOf(u.useableGoldBean));
				r.put("totalGoldBean", String.valueOf(u.totalGoldBean));
				r.put("suceRecomm", String.valueOf(done));
				r.put("totalRecomm", String.valueOf(total));
				r.put("list", newestPage(state.goldRecords, g -> g.userId.equals(u.id), q));
				return r;
			}
			case "User/getgold":
			{
				String g = s(q, "exchangeGold");
				if (!g.matches("\\d{1,9}") || Long.parseLong(g) <= 0)
					return fail(1, "请输入正确的金豆数量");
				long beans = Long.parseLong(g);
				if (beans > u.useableGoldBean)
					return fail(1, "可用金豆不足");
				// Every exchange needs at least 100 beans and no more than the usable ones.
				if (beans < 100)
					return fail(1, "至少兑换100金豆");
				// 100 beans make 1 unit of money and the remainder is dropped, so exchanging 250
				// beans credits 2 and spends all 250.
				long money = beans / 100;
				u.useableGoldBean -= beans;
				u.balance += money;
				movement(u, "+" + money, "3", "金豆兑换(" + beans + "金豆)");
				return ok("兑换成功，" + money + "元已转入钱包");
			}
			case "User/customer":
				r = ok("");
				r.put("list", customersOf(u, q));
				return r;
			case "User/addcustomer":
			{
				String phone = s(q, "phoneNum"), id = s(q, "id");
				if (s(q, "name").isEmpty() || !isPhone(phone))
					return fail(1, "请填写客户姓名和正确的手机号");
				State.Customer c = null;
				// Scans only u's customers. The one whose id matches is the one to edit; any other
				// with the same phone blocks the request.
				for (State.Customer o : state.customers)
					if (o.ownerId.equals(u.id))
					{
						if (o.id.equals(id))
							c = o;
						else if (o.phone.equals(phone))
							return fail(1, "该客户已存在");
					}
				// A non-empty id that matches none of u's customers is refused instead of adding a
				// new customer.
				if (!id.isEmpty() && c == null)
					return fail(1, "客户不存在");
				boolean edit = c != null;
				if (!edit)
				{
					c = new State.Customer();
					c.id = state.newId();
					c.ownerId = u.id;
					c.portrait = DEFAULT_FACE;
					state.customers.add(c);
				}
				c.name = s(q, "name");
				c.phone = phone;
				c.purpose = s(q, "purpose");
				c.apartment = s(q, "apartment");
				c.priceRange = s(q, "priceRange");
				// The portrait changes only when a file is sent, so an edit without one keeps the
				// current portrait.
				if (req.file != null && req.file.length > 0)
					c.portrait = upload("customer", req.file);
				r = ok(edit ? "客户信息修改成功" : "客户添加成功");
				r.put("url", c.portrait);
				return r;
			}
			case "User/recomhouse":
			{
				String phone = s(q, "phoneNum");
				State.House h = state.house(s(q, "houseId"));
				if (s(q, "name").isEmpty() || !isPhone(phone))
					return fail(1, "请填写客户姓名和正确的手机号");
				if (h == null)
					return fail(1, "请选择楼盘");
				// The duplicate check covers every user's recommendations: the same phone for the
				// same house is refused with ret 103.
				for (State.Recommendation o : state.recommendations)
					if (o.phone.equals(phone) && o.houseId.equals(h.id))
						return fail(103, "该客户已被推荐过" + h.name + "，请勿重复推荐");
				State.Customer c = null;
				// Reuses u's customer with this phone if there is one. Otherwise a customer is
				// created with only a name and a phone.
				for (State.Customer o : state.customers)
					if (o.ownerId.equals(u.id) && o.phone.equals(phone))
						c = o;
				if (c == null)
				{
					c = new State.Customer();
					c.id = state.newId();
					c.ownerId = u.id;
					c.name = s(q, "name");
					c.phone = phone;
					c.portrait = DEFAULT_FACE;
					state.customers.add(c);
				}
				State.Recommendation rec = new State.Recommendation();
				rec.id = state.newId();
				rec.ownerId = u.id;
				rec.customerId = c.id;
				rec.houseId = h.id;
				rec.name = s(q, "name");
				rec.phone = phone;
				// The first step is marked done now.
				rec.process = process(true);
				state.recommendations.add(rec);
				return ok("推荐成功");
			}
			case "User/team":
			{
				List<Map<String, Object>> l = new ArrayList<>();
				// The team is paged before counting, and each member's customers are counted
				// across all customers.
				for (State.User m : page(teamOf(u), q))
				{
					int n = 0;
					for (State.Customer c : state.customers)
						if (c.ownerId.equals(m.id))
							n++;
					Map<String, Object> o = new LinkedHashMap<>();
					o.put("id", m.id);
					o.put("name", m.userName);
					o.put("phone", m.phoneNum);
					o.put("portrait", m.portrait);
					o.put("customerNum", String.valueOf(n));
					l.add(o);
				}
				r = ok("");
				r.put("teamList", l);
				return r;
			}
			case "User/teamCustomer":
			{
				State.User m = state.userById(s(q, "teamId"));
				// Only direct invitees count as team members.
				if (m == null || !teamOf(u).contains(m))
					return fail(1, "该成员不在您的团队中");
				r = ok("");
				r.put("list", customersOf(m, q));
				return r;
			}
			case "User/teamCustomerStatus":
			{
				State.Customer c = state.customer(s(q, "id"));
				// The customer must belong to u or to one of u's direct invitees.
				if (c == null || !(c.ownerId.equals(u.id) || teamOf(u).contains(state.userById(c.ownerId))))
					return fail(1, "客户不存在");
				State.Recommendation rec = null;
				// If the customer has several recommendations, the last one stored wins.
				for (State.Recommendation o : state.recommendations)
					if (o.customerId.equals(c.id))
						rec = o;
				r = ok("");
				r.put("title", rec == null ? "" : state.house(rec.houseId).name);
				r.put("purpose", c.purpose);
				r.put("apartment", c.apartment);
				r.put("priceRange", c.priceRange);
				// With no recommendation, four steps that are all undone are returned.
				r.put("process", rec != null ? rec.process : process(false));
				return r;
			}
			case "User/message":
			{
				r = ok("");
				r.put("messageList", newestPage(state.messages, m -> m.userId.equals(u.id), q));
				return r;
			}
			case "User/delmessage":
				for (State.Message m : state.messages)
					if (m.id.equals(s(q, "id")) && m.userId.equals(u.id))
					{
						// Returning right after remove ends the loop, so the list is not changed
						// under an iterator that is still running.
						state.messages.remove(m);
						return ok("删除成功");
					}
				return fail(1, "消息不存在");
			case "User/collect":
			{
				List<State.House> l = new ArrayList<>();
				for (String id : u.favourites)
					if (state.house(id) != null)
						l.add(state.house(id));
				r = ok("");
				r.put("houses", houseInfos(page(l, q)));
				return r;
			}
			case "User/docollect":
			{
				State.House h = state.house(s(q, "id"));
				if (h == null)
					return fail(1, "房源不存在");
				// remove returns true when the id was present, so a second call undoes a
				// favourite. A new favourite goes to the front, so the newest comes first.
				if (u.favourites.remove(h.id))
					return ok("取消收藏成功");
				u.favourites.add(0, h.id);
				return ok("收藏成功");
			}
			case "User/feedback":
			{
				r = ok("");
				r.put("list", newestPage(state.feedback, f -> f.userId.equals(u.id), q));
				return r;
			}
			case "User/dofeedback":
			{
				if (s(q, "content").isEmpty())
					return fail(1, "反馈内容不能为空");
				State.Feedback f = new State.Feedback();
				f.id = state.newId();
				f.userId = u.id;
				f.content = s(q, "content");
				f.time = now("yyyy-MM-dd HH:mm");
				// Every feedback entry stored here gets type "0".
				f.type = "0";
				state.feedback.add(f);
				return ok("反馈成功，感谢您的意见");
			}
		}
		// An unknown name with a valid token ends here as null, which handle turns into a 404.
		return null;
	}

	// ------------------------------------------------------------------ placeholder images

	private static final int[] COLOURS = {0x4A90D9, 0xE67E22, 0x27AE60, 0x8E44AD, 0xC0392B, 0x16A085, 0xF1C40F, 0x7F8C8D};

	/** A 48x36 PNG of one solid colour, chosen by the path. */
	static byte[] placeholder(String path)
	{
		// floorMod keeps the index non-negative for a negative hashCode. The same path always gets
		// the same colour.
		int rgb = COLOURS[Math.floorMod(path.hashCode(), COLOURS.length)];
		int w = 48, h = 36;
		try
		{
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			// try-with-resources closes the stream, which finishes the zlib data before raw is
			// read. DeflaterOutputStream writes zlib format, as PNG's IDAT requires.
			try (DeflaterOutputStream z = new DeflaterOutputStream(raw))
			{
				for (int y = 0; y < h; y++)
				{
					// Each scanline starts with filter byte 0, meaning none, then 3 RGB bytes per
					// pixel: 36 × (1 + 48 × 3) = 5220 raw bytes before compression.
					z.write(0);
					for (int x = 0; x < w; x++)
					{
						// write(int) keeps only the low 8 bits, so the shifts pick out red, green
						// and blue.
						z.write(rgb >> 16);
						z.write(rgb >> 8);
						z.write(rgb);
					}
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			// The fixed 8-byte PNG signature.
			png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
			// Width and height are 4-byte big-endian values; each fits in the low byte because it
			// is below 256. Then come bit depth 8, colour type 2 (truecolour), and compression,
			// filter and interlace methods all 0.
			chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
			chunk(png, "IDAT", raw.toByteArray());
			chunk(png, "IEND", new byte[0]);
			return png.toByteArray();
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException
	{
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		// The length counts only the data. The CRC below covers the type and the data but not the
		// length, as PNG requires.
		out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		long c = crc.getValue();
		out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
	}
}
