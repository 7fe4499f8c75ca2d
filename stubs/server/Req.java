// Part of the local stand-in server (see LocalServer): one request's parameters and its user.
package server;

import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class Req
{
	public final Db db;
	public final Map<String, List<String>> params;
	/** The user named by the credentials (auth_id, auth_pwd), or null. */
	public final JSONObject user;

	Req(Db db, Map<String, List<String>> params)
	{
		this.db = db;
		this.params = params;
		this.user = db.findUser(str("auth_id"), str("auth_pwd"));
	}

	public String str(String key)
	{
		List<String> list = params.get(key);
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	public List<String> all(String key)
	{
		return params.get(key);
	}

	public int intv(String key)
	{
		try
		{
			return (int) Double.parseDouble(str(key));
		} catch (Exception e)
		{
			return 0;
		}
	}

	public double dbl(String key)
	{
		try
		{
			return Double.parseDouble(str(key));
		} catch (Exception e)
		{
			return 0;
		}
	}

	/** A map or list parameter, sent as JSON text; null when absent. */
	public Object json(String key)
	{
		String s = str(key);
		return s == null || s.length() == 0 ? null : JSON.parse(s);
	}

	public int page()
	{
		return Math.max(1, intv("page"));
	}

	public static JSONObject ok(String info)
	{
		JSONObject o = new JSONObject(true);
		o.put("status", 1);
		o.put("info", info);
		return o;
	}

	public static JSONObject fail(String info)
	{
		JSONObject o = new JSONObject(true);
		o.put("status", 0);
		o.put("info", info);
		return o;
	}

	/** status 0 "请先登录" when no user is logged in, else null. */
	public JSONObject needLogin()
	{
		return user == null ? fail("请先登录") : null;
	}
}
