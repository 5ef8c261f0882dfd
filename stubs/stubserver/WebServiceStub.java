/*
 * Stand-in for the two web services the app talks to and that can't be reached here: the access
 * verification service (MyApp's default URL: provider code -> provider's service URL) and each
 * provider's reservation service. A small HTTP server on 127.0.0.1 and a free port, in the same JVM as
 * the app: it answers POST <base>/service.svc/<method> with the JSON the app's parsers read, computed
 * from the state in data.json (kept in memory and changed by the calls), and serves the provider's
 * images from files/. The "EN" methods' TokenizedParams are decrypted with the app's scheme (AES).
 *
 *   /access/service.svc/<method>          the access verification service
 *   /p/<CustCode>/service.svc/<method>    the provider's reservation service
 *   /p/<CustCode>/<path>                  the provider's static files (logos, images)
 *   /p/<CustCode>/httpImagesPosting.aspx  the upload of a passenger's photo (then served under ProfileImages/)
 *   /flightview/FlightVerify.ashx?ACID=…  the flight schedule service (FlightView-style XML) of FlightViewVerifyURL
 *
 * The same is also served over HTTPS (providerHttpsURL), with a self-signed certificate made on first use.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebServiceStub
{
	/** the key and IV the app and its services share for TokenizedParams and stored card data */
	static final String AES_KEY = "cyreTraAES128Key", AES_IV = "cyreTraInitVectr";

	/** one call: its method, its parameters (plain form) or fields (EN form), and whom it is for */
	public static class Call
	{
		public String method;
		public JSONObject params = new JSONObject();
		public String[] fields = new String[0];
		public JSONObject provider;

		/** the plain parameter, or "" */
		public String param(String name)
		{
			return params.optString(name, "");
		}

		/** the EN field at a position, or "" */
		public String field(int i)
		{
			return i < fields.length ? fields[i] : "";
		}
	}

	public interface Method
	{
		String answer(WebServiceStub stub, Call call) throws Exception;
	}

	/**
	 * A method whose answer depends on the kind of request one of its fields names (the list asked for,
	 * the message type…): each kind is registered on its own as "<method>:<kind>".
	 */
	static Method byKind(Map<String, Method> methods, String name, java.util.function.Function<Call, String> kind)
	{
		return (stub, call) -> {
			Method method = methods.get(name + ":" + kind.apply(call));
			if (method == null)
			{
				throw new IllegalArgumentException("No " + name + " for " + kind.apply(call));
			}
			return method.answer(stub, call);
		};
	}

	private final HttpServer server;
	private HttpsServer httpsServer;
	private static SSLContext tlsContext;
	private final Map<String, Method> accessMethods = new HashMap<String, Method>();
	private final Map<String, Method> providerMethods = new HashMap<String, Method>();
	/** the whole state: providers, customers, trips… as data.json holds them, changed by the calls */
	public final JSONObject data;
	/** every call received, in order (method names), for whoever wants to see what the app asked */
	public final List<String> calls = new ArrayList<String>();
	/** the files the app posted, by their path under the provider ("UPC/ProfileImages/1001.jpg"), served like those of files/ */
	public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

	private WebServiceStub() throws IOException, JSONException
	{
		data = new JSONObject(new String(read(WebServiceStub.class.getResourceAsStream("data.json")), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		AccessMethods.register(accessMethods);
		ProviderMethods.register(providerMethods);
		ListMethods.register(providerMethods);
		TripMethods.register(providerMethods);
		ProfileMethods.register(providerMethods);
		ReceiptMethods.register(providerMethods);
		BookingMethods.register(providerMethods);
		BookNowMethods.register(providerMethods);
		// trips are kept with their pickup some days from the start, so that they stay ahead of today
		for (JSONObject trip : list("trips"))
		{
			if (trip.has("PUInDays"))
			{
				Calendar pu = Calendar.getInstance();
				pu.add(Calendar.DAY_OF_MONTH, trip.getInt("PUInDays"));
				trip.put("PU", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(pu.getTime()) + " " + trip.getString("PUTime"));
				trip.remove("PUInDays");
			}
		}
	}

	/** starts a stand-in with the state of data.json, on 127.0.0.1 and a free port */
	public static WebServiceStub start() throws IOException, JSONException
	{
		WebServiceStub stub = new WebServiceStub();
		stub.server.start();
		return stub;
	}

	public void stop()
	{
		server.stop(0);
		if (httpsServer != null)
		{
			httpsServer.stop(0);
		}
	}

	public String base()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** the access verification service's URL: what MyApp.setURL_Default takes */
	public String accessURL()
	{
		return base() + "/access/service.svc";
	}

	/** the reservation service's URL of the provider with that code */
	public String providerURL(String custCode)
	{
		return base() + "/p/" + custCode + "/service.svc";
	}

	/** the reservation service's URL of the provider with that code, over HTTPS */
	public synchronized String providerHttpsURL(String custCode) throws Exception
	{
		if (httpsServer == null)
		{
			httpsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			httpsServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
			httpsServer.createContext("/", this::handle);
			httpsServer.start();
		}
		return "https://127.0.0.1:" + httpsServer.getAddress().getPort() + "/p/" + custCode + "/service.svc";
	}

	/** TLS with a self-signed certificate for 127.0.0.1, made once with the JDK's keytool */
	private static synchronized SSLContext tls() throws Exception
	{
		if (tlsContext == null)
		{
			File store = File.createTempFile("stubserver", ".p12");
			store.delete();
			char[] password = "stubserver".toCharArray();
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "stub",
					"-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
					"-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "stubserver", "-keypass", "stubserver")
				.redirectErrorStream(true).start();
			read(keytool.getInputStream());
			if (keytool.waitFor() != 0)
			{
				throw new IOException("keytool could not make the stand-in's certificate");
			}
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(store))
			{
				keys.load(in, password);
			}
			store.delete();
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, password);
			tlsContext = SSLContext.getInstance("TLS");
			tlsContext.init(keyManagers.getKeyManagers(), null, null);
		}
		return tlsContext;
	}

	private void handle(HttpExchange ex) throws IOException
	{
		byte[] reply;
		String type = "application/json; charset=utf-8";
		int status = 200;
		try
		{
			String path = ex.getRequestURI().getPath();
			String[] parts = path.split("/");
			if (path.startsWith("/maps/api/") || path.equals("/timezoneJSON"))
			{
				reply = GoogleWebStub.answer(this, path, ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
			}
			else if (path.startsWith("/flightview/"))
			{
				reply = BookingMethods.flights(this, ex.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
				type = "text/xml; charset=utf-8";
			}
			else if (path.startsWith("/access/service.svc/"))
			{
				reply = answer(accessMethods, parts[parts.length - 1], null, ex).getBytes(StandardCharsets.UTF_8);
			}
			else if (path.startsWith("/p/") && parts.length > 3)
			{
				JSONObject provider = provider(parts[2]);
				if (provider == null)
				{
					status = 404;
					reply = new byte[0];
				}
				else if (parts[3].equals("service.svc") && parts.length == 5)
				{
					reply = answer(providerMethods, parts[4], provider, ex).getBytes(StandardCharsets.UTF_8);
				}
				else if (parts[3].equals("httpImagesPosting.aspx") && parts.length == 4)
				{
					byte[] form = read(ex.getRequestBody());
					synchronized (this)
					{
						calls.add("httpImagesPosting.aspx");
						reply = ProfileMethods.imagesPosting(this, provider, ex.getRequestHeaders().getFirst("Content-Type"), form)
							.getBytes(StandardCharsets.UTF_8);
					}
				}
				else
				{
					String name = path.substring(("/p/" + parts[2] + "/").length());
					byte[] uploaded;
					synchronized (this)
					{
						uploaded = uploads.get(provider.getString("CustCode") + "/" + name);
					}
					InputStream file = uploaded != null ? new ByteArrayInputStream(uploaded) : WebServiceStub.class.getResourceAsStream("files/" + name);
					if (file == null)
					{
						status = 404;
						reply = new byte[0];
					}
					else
					{
						reply = read(file);
						type = path.endsWith(".png") ? "image/png" : "image/jpeg";
					}
				}
			}
			else
			{
				status = 404;
				reply = new byte[0];
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			status = 500;
			reply = ("" + e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
		if (reply.length > 0)
		{
			OutputStream out = ex.getResponseBody();
			out.write(reply);
		}
		ex.close();
	}

	private String answer(Map<String, Method> methods, String name, JSONObject provider, HttpExchange ex) throws Exception
	{
		Call call = new Call();
		call.method = name;
		call.provider = provider;
		String body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
		if (body.startsWith("{"))
		{
			JSONObject params = new JSONObject(body);
			for (Iterator<String> keys = params.keys(); keys.hasNext();)
			{
				String key = keys.next();
				call.params.put(key.trim(), params.get(key));
			}
		}
		if (call.params.has("TokenizedParams"))
		{
			call.fields = decodeTokenizedParams(call.param("TokenizedParams"));
		}
		synchronized (this)
		{
			calls.add(name);
			Method method = methods.get(name);
			if (method == null)
			{
				throw new IllegalArgumentException("No method " + name);
			}
			return method.answer(this, call);
		}
	}

	/** "102_" + Base64(AES(f0[[ENCRYPT]]f1[[ENCRYPT]]…)) -> the fields, empty ones kept */
	static String[] decodeTokenizedParams(String tokenized) throws Exception
	{
		String text = decrypt(tokenized.substring(tokenized.indexOf('_') + 1));
		if (text.endsWith("[[ENCRYPT]]"))
		{
			text = text.substring(0, text.length() - "[[ENCRYPT]]".length());
		}
		return text.split("\\[\\[ENCRYPT\\]\\]", -1);
	}

	static String decrypt(String base64) throws Exception
	{
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
				new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
		return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
	}

	private static byte[] read(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;)
		{
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- state helpers for the methods

	/** the provider with that code (case-insensitive) or that brand authen code, or null */
	public JSONObject provider(String custCode)
	{
		for (JSONObject p : list("providers"))
		{
			if (p.optString("CustCode").equalsIgnoreCase(custCode) || p.optString("AuthenCode").equals(custCode))
			{
				return p;
			}
		}
		return null;
	}

	/** the provider's company settings (what the login reply carries): the common ones, then the provider's own; "{base}" = this stand-in */
	public JSONObject company(JSONObject provider) throws JSONException
	{
		JSONObject company = new JSONObject(data.getJSONObject("company").toString().replace("{base}", base()));
		JSONObject own = provider.optJSONObject("Company");
		for (Iterator<String> keys = own == null ? null : own.keys(); keys != null && keys.hasNext();)
		{
			String key = keys.next();
			company.put(key, own.get(key));
		}
		return company;
	}

	/** the provider's trip with that id, or null */
	public JSONObject trip(JSONObject provider, String tripID)
	{
		for (JSONObject t : list("trips"))
		{
			if (t.optString("TripID").equals(tripID.trim()) && t.optString("provider").equalsIgnoreCase(provider.optString("CustCode")))
			{
				return t;
			}
		}
		return null;
	}

	/** the chauffeur with that id, or null */
	public JSONObject chauffeur(String chauffeurID)
	{
		for (JSONObject c : list("chauffeurs"))
		{
			if (c.optString("ChauffeurID").equals(chauffeurID))
			{
				return c;
			}
		}
		return null;
	}

	/** the provider's customers */
	public List<JSONObject> customers(JSONObject provider)
	{
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : list("customers"))
		{
			if (c.optString("provider").equalsIgnoreCase(provider.optString("CustCode")))
			{
				list.add(c);
			}
		}
		return list;
	}

	/** the provider's customer with that user name (case-insensitive) or customer id, or null */
	public JSONObject customer(JSONObject provider, String userNameOrId)
	{
		for (JSONObject c : customers(provider))
		{
			if ((!c.optString("UserName").isEmpty() && c.optString("UserName").equalsIgnoreCase(userNameOrId.trim())) || c.optString("CustomerID").equals(userNameOrId.trim()))
			{
				return c;
			}
		}
		return null;
	}

	/** the next number of a counter of the state (customer ids, trip ids…) */
	public int nextId(String counter) throws JSONException
	{
		JSONObject counters = data.getJSONObject("counters");
		counters.put(counter, counters.getInt(counter) + 1);
		return counters.getInt(counter);
	}

	/** what the service sends out by e-mail or SMS, kept in the outbox */
	public void sent(String what, String to, String text) throws JSONException
	{
		data.getJSONArray("outbox").put(new JSONObject().put("what", what).put("to", to).put("text", text));
	}

	/** the objects of one top-level array of the state */
	public List<JSONObject> list(String name)
	{
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray array = data.optJSONArray(name);
		for (int i = 0; array != null && i < array.length(); i++)
		{
			list.add(array.optJSONObject(i));
		}
		return list;
	}

	/** .NET DataSet shape: {"Table":[rows]} */
	static String table(List<JSONObject> rows) throws JSONException
	{
		return new JSONObject().put("Table", new JSONArray(rows)).toString();
	}

	/** a copy of an object with only the named keys (those it has) */
	static JSONObject pick(JSONObject from, String... keys) throws JSONException
	{
		JSONObject to = new JSONObject();
		for (String key : keys)
		{
			if (from.has(key))
			{
				to.put(key, from.get(key));
			}
		}
		return to;
	}
}
