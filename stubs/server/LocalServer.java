// Stand-in for the app's server: a small local HTTP server of this project's own, run on a loopback port by the tests and
// the start command. It keeps and changes its own state (Db), seeded from the seed-*.json files beside it.
package server;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class LocalServer
{
	public interface Handler
	{
		JSONObject handle(Req req);
	}

	private static LocalServer sInstance;

	private final HttpServer mServer;
	private final Map<String, Handler> mHandlers = new HashMap<String, Handler>();
	private final Db mDb;

	private LocalServer(int port) throws Exception
	{
		mDb = Db.load();
		UserApi.register(this);
		StoreApi.register(this);
		OrderApi.register(this);
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.setExecutor(Executors.newFixedThreadPool(4));
		mServer.createContext("/", this::serve);
		mServer.start();
	}

	/** Starts the server on the port once per process (a later call returns the running one). */
	public static synchronized LocalServer start(int port) throws Exception
	{
		if (sInstance == null)
		{
			sInstance = new LocalServer(port);
		}
		return sInstance;
	}

	public Db getDb()
	{
		return mDb;
	}

	/** Registers the handler of a ctl/act pair, e.g. "dc_consignee/index". */
	public void on(String ctlAct, Handler handler)
	{
		mHandlers.put(ctlAct, handler);
	}

	private void serve(HttpExchange ex)
	{
		JSONObject result;
		try
		{
			Map<String, java.util.List<String>> params = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			if (ex.getRequestURI().getRawQuery() != null)
			{
				params.putAll(parseForm(ex.getRequestURI().getRawQuery()));
			}
			params.put("_host", java.util.Collections.singletonList(ex.getRequestHeaders().getFirst("Host")));
			Req req = new Req(mDb, params);
			String act = req.str("act");
			String key = req.str("ctl") + "/" + (act == null || act.length() == 0 ? "index" : act);
			Handler handler = mHandlers.get(key);
			if (handler == null)
			{
				result = Req.fail("未知请求:" + key);
			} else
			{
				synchronized (mDb)
				{
					result = handler.handle(req);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			result = Req.fail("服务器错误:" + e);
		}
		try
		{
			String html = result.getString("html");
			byte[] body = (html != null ? html : JSON.toJSONString(result, com.alibaba.fastjson.serializer.SerializerFeature.DisableCircularReferenceDetect)).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", (html != null ? "text/html" : "application/json") + "; charset=utf-8");
			ex.sendResponseHeaders(200, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e)
		{
			ex.close();
		}
	}

	/** application/x-www-form-urlencoded; a key may repeat (file[]). */
	static Map<String, java.util.List<String>> parseForm(String body) throws Exception
	{
		Map<String, java.util.List<String>> map = new HashMap<String, java.util.List<String>>();
		for (String pair : body.split("&"))
		{
			if (pair.length() == 0)
			{
				continue;
			}
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			map.computeIfAbsent(k, x -> new java.util.ArrayList<String>()).add(v);
		}
		return map;
	}

	/** Runs the server alone: java -cp ... server.LocalServer [port] */
	public static void main(String[] args) throws Exception
	{
		start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("local server on 127.0.0.1:" + (args.length > 0 ? args[0] : "18080"));
	}
}
