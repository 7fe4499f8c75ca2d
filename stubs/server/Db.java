// Part of the local stand-in server (see LocalServer): its whole state, tables of JSON rows, seeded from the
// seed-*.json files beside it and changed only by requests.
package server;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

public class Db
{
	static final String[] SEEDS = { "seed-users.json", "seed-stores.json" };
	public static final int PAGE_SIZE = 10;

	private final JSONObject mState = new JSONObject(true);
	private int mNextId = 1000;

	static Db load() throws Exception
	{
		Db db = new Db();
		for (String name : SEEDS)
		{
			try (InputStream in = Db.class.getResourceAsStream(name))
			{
				if (in != null)
				{
					String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
					db.mState.putAll(JSON.parseObject(text, Feature.OrderedField));
				}
			}
		}
		return db;
	}

	/** The table of that name; created empty when the seed has none. */
	public JSONArray table(String name)
	{
		JSONArray t = mState.getJSONArray(name);
		if (t == null)
		{
			t = new JSONArray();
			mState.put(name, t);
		}
		return t;
	}

	/** A single object of the state (settings such as shop_tel). */
	public JSONObject object(String name)
	{
		JSONObject o = mState.getJSONObject(name);
		if (o == null)
		{
			o = new JSONObject(true);
			mState.put(name, o);
		}
		return o;
	}

	/** A fresh id, shared by every table (takeaway and reservation orders share one id space). */
	public int newId()
	{
		return mNextId++;
	}

	public JSONObject find(String table, String key, Object value)
	{
		for (Object o : table(table))
		{
			JSONObject row = (JSONObject) o;
			if (value != null && String.valueOf(value).equals(row.getString(key)))
			{
				return row;
			}
		}
		return null;
	}

	public JSONArray findAll(String table, String key, Object value)
	{
		JSONArray list = new JSONArray();
		for (Object o : table(table))
		{
			JSONObject row = (JSONObject) o;
			if (value != null && String.valueOf(value).equals(row.getString(key)))
			{
				list.add(row);
			}
		}
		return list;
	}

	public JSONObject findUser(String id, String password)
	{
		JSONObject user = find("users", "id", id);
		return user != null && user.getString("user_pwd").equals(password) ? user : null;
	}

	/** Puts the page `page` of rows under `listKey` in the response, with `page` {page, page_total}. */
	public static void putPage(JSONObject response, String listKey, JSONArray rows, int page)
	{
		int total = Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
		response.put(listKey, new JSONArray(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))));
		JSONObject p = new JSONObject(true);
		p.put("page", page);
		p.put("page_total", total);
		response.put("page", p);
	}
}
