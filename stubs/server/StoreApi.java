// Part of the local stand-in server (see LocalServer): store lists, store pages, menus, tables, comments and search.
package server;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class StoreApi
{
	private static final String[] PTAGS = { null, "is_firstorderdiscount", "is_payonlinediscount", "dc_allow_ecv", "dc_allow_invoice" };

	public static void register(LocalServer s)
	{
		s.on("dc/index", StoreApi::dc);
		s.on("dcres/index", StoreApi::dcres);
		s.on("dclid/index", req -> storeAnswer(req, false));
		s.on("dcdetail/index", req -> storeAnswer(req, true));
		s.on("dcbuy/index", StoreApi::dcbuy);
		s.on("dcpoint/index", StoreApi::dcpoint);
		s.on("dctable/index", StoreApi::dctable);
		s.on("dcreview/index", UserApi.user(StoreApi::dcreview));
		s.on("dcreview/save", UserApi.user(StoreApi::dcreviewSave));
		s.on("dc_use_review/index", UserApi.user(StoreApi::useReview));
		s.on("dc_search/do_search", StoreApi::search);
	}

	static JSONObject obj(Object... kv)
	{
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2)
		{
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	static double round(double v)
	{
		return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	static String money(double v)
	{
		return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	static String yuan(double v)
	{
		return "¥" + money(v);
	}

	static long now()
	{
		return System.currentTimeMillis() / 1000;
	}

	static String time(long sec, String pattern)
	{
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(sec * 1000));
	}

	/** The date `days` days from today, yyyy-MM-dd. */
	static String day(int days)
	{
		return time(now() + days * 86400L, "yyyy-MM-dd");
	}

	static JSONObject config(Db db)
	{
		return db.object("dc_config");
	}

	static JSONObject findStore(Req req, String key)
	{
		return req.db.find("stores", "id", req.intv(key));
	}

	/** A store as the app's MerchantDcModel reads it, with distance, opening, rating, sales and collection state. */
	static JSONObject store(Req req, JSONObject st)
	{
		JSONObject o = new JSONObject(true);
		o.putAll(st);
		double x = req.dbl("xpoint"), y = req.dbl("ypoint");
		if (x == 0 && y == 0)
		{
			x = config(req.db).getDoubleValue("xpoint");
			y = config(req.db).getDoubleValue("ypoint");
		}
		double dx = Math.toRadians(st.getDoubleValue("xpoint") - x) * Math.cos(Math.toRadians(y)), dy = Math.toRadians(st.getDoubleValue("ypoint") - y);
		o.put("distance", Math.round(Math.sqrt(dx * dx + dy * dy) * 6371000));
		String[] open = st.getString("open_time").split("-");
		String hm = time(now(), "HH:mm");
		o.put("in_opentime", hm.compareTo(open[0]) >= 0 && hm.compareTo(open[1]) < 0 ? 1 : 0);
		JSONArray dp = req.db.findAll("comments", "location_id", st.get("id"));
		o.put("avg_point", avg(dp, "point"));
		o.put("dp_count", dp.size());
		int buy = 0;
		for (Object f : req.db.findAll("foods", "location_id", st.get("id")))
		{
			buy += ((JSONObject) f).getIntValue("buy_count");
		}
		o.put("dc_buy_count", buy);
		double sp = st.getDoubleValue("start_price"), dlv = st.getDoubleValue("delivery_price");
		o.put("location_delivery_info", obj("start_price", sp, "delivery_price", dlv, "start_price_format", yuan(sp), "delivery_price_format", yuan(dlv)));
		o.put("is_collected", req.user != null && UserApi.collect(req, st.getString("id")) != null ? 1 : 0);
		return o;
	}

	/** Average of a numeric field over rows, one decimal, "0" when there are none. */
	private static String avg(List<Object> rows, String key)
	{
		double sum = 0;
		for (Object r : rows)
		{
			sum += ((JSONObject) r).getDoubleValue(key);
		}
		return rows.isEmpty() ? "0" : BigDecimal.valueOf(sum / rows.size()).setScale(1, RoundingMode.HALF_UP).toPlainString();
	}

	static boolean canAddCart(JSONObject store)
	{
		return store.getIntValue("is_dc") == 1 && store.getIntValue("is_close") == 0 && store.getIntValue("in_opentime") == 1;
	}

	private static JSONArray stores(Req req, String flag)
	{
		JSONArray rows = new JSONArray();
		for (Object o : req.db.table("stores"))
		{
			JSONObject st = (JSONObject) o;
			int cid = req.intv("cid");
			if (st.getIntValue(flag) == 1 && (cid == 0 || cid == st.getIntValue("cate_id")))
			{
				rows.add(store(req, st));
			}
		}
		return rows;
	}

	private static JSONObject dc(Req req)
	{
		JSONArray rows = stores(req, "is_dc");
		int ptag = req.intv("ptag"), sort = req.intv("sort");
		if (ptag > 0 && ptag < PTAGS.length)
		{
			rows.removeIf(o -> ((JSONObject) o).getIntValue(PTAGS[ptag]) != 1);
		}
		String[] keys = { "id", "distance", "avg_point", "dc_buy_count", "start_price" };
		if (sort > 0 && sort < keys.length)
		{
			Comparator<Object> c = Comparator.comparingDouble(o -> ((JSONObject) o).getDoubleValue(keys[sort]));
			rows.sort(sort == 2 || sort == 3 ? c.reversed() : c);
		}
		JSONObject r = Req.ok("");
		r.put("promote_info", config(req.db).get("promote_info"));
		Db.putPage(r, "dc_location_list", rows, req.page());
		r.put("advs", req.db.table("advs"));
		r.put("bcate_list", req.db.table("bcate_list"));
		r.put("promote", req.db.table("promote"));
		r.put("sort", req.db.table("sort"));
		return r;
	}

	private static JSONObject dcres(Req req)
	{
		JSONArray rows = stores(req, "is_reserve");
		int aid = req.intv("aid"), qid = req.intv("qid");
		rows.removeIf(o -> aid != 0 && ((JSONObject) o).getIntValue("quan_id") != aid || qid != 0 && ((JSONObject) o).getIntValue("qid") != qid);
		JSONObject r = Req.ok("");
		Db.putPage(r, "dc_location_list", rows, req.page());
		r.put("advs", req.db.table("advs"));
		r.put("bcate_list", req.db.table("bcate_list"));
		r.put("quan_list", req.db.table("quan_list"));
		return r;
	}

	/** dclid (store header and tabs) and dcdetail (store details with the offers' texts). */
	private static JSONObject storeAnswer(Req req, boolean withPromote)
	{
		JSONObject st = findStore(req, "lid");
		if (st == null)
		{
			return Req.fail("商家不存在");
		}
		JSONObject r = Req.ok("");
		r.put("dclocation", store(req, st));
		if (withPromote)
		{
			r.put("promote_info", config(req.db).get("promote_info"));
		}
		return r;
	}

	private static JSONObject dcbuy(Req req)
	{
		JSONObject st = findStore(req, "lid");
		if (st == null)
		{
			return Req.fail("商家不存在");
		}
		JSONObject store = store(req, st);
		JSONArray menu = new JSONArray();
		for (Object c : req.db.findAll("menu_cates", "location_id", st.get("id")))
		{
			JSONObject cate = (JSONObject) c;
			JSONArray foods = new JSONArray();
			for (Object f : req.db.findAll("foods", "cate_id", cate.get("id")))
			{
				JSONObject food = new JSONObject(true);
				food.putAll((JSONObject) f);
				food.put("price_format", yuan(food.getDoubleValue("price")));
				foods.add(food);
			}
			menu.add(obj("main_cate", obj("id", cate.get("id"), "name", cate.get("name")), "sub_menu", foods));
		}
		store.put("location_menu_cate", menu);
		JSONObject r = Req.ok("");
		r.put("is_allow_add_cart", canAddCart(store) ? 1 : 0);
		r.put("promote_info", config(req.db).get("promote_info"));
		r.put("dclocation", store);
		return r;
	}

	private static JSONObject dcpoint(Req req)
	{
		JSONObject st = findStore(req, "lid");
		if (st == null)
		{
			return Req.fail("商家不存在");
		}
		JSONArray list = req.db.findAll("comments", "location_id", st.get("id"));
		JSONArray dpData = new JSONArray();
		for (Object c : req.db.table("dp_criteria"))
		{
			JSONObject crit = (JSONObject) c;
			JSONArray scores = new JSONArray();
			for (Object dp : list)
			{
				scores.add(obj("s", ((JSONObject) dp).getJSONObject("points").get(crit.getString("id"))));
			}
			dpData.add(obj("id", crit.get("id"), "name", crit.get("name"), "avg_point", avg(scores, "s")));
		}
		JSONObject r = Req.ok("");
		r.put("avg_point", avg(list, "point"));
		r.put("dp_data", dpData);
		Db.putPage(r, "dp_list", newestFirst(list), req.page());
		return r;
	}

	static JSONArray newestFirst(JSONArray rows)
	{
		rows.sort(Comparator.comparingInt(o -> -((JSONObject) o).getIntValue("id")));
		return rows;
	}

	private static JSONObject useReview(Req req)
	{
		JSONObject r = Req.ok("");
		Db.putPage(r, "item", newestFirst(req.db.findAll("comments", "user_id", req.user.get("id"))), req.page());
		return r;
	}

	/** Whether a time slot can be booked `dayOffset` days from today (today only while it is over 30 minutes away). */
	static boolean slotOpen(JSONObject item, int dayOffset)
	{
		long soon = now() + 1800;
		return dayOffset > 0 || time(soon, "yyyy-MM-dd").equals(day(0)) && item.getString("rs_time").compareTo(time(soon, "HH:mm")) > 0;
	}

	private static JSONObject dctable(Req req)
	{
		JSONObject st = findStore(req, "lid");
		if (st == null || st.getIntValue("is_reserve") != 1)
		{
			return Req.fail("该商家不接受预订");
		}
		int tid = req.intv("tid");
		JSONArray tables = req.db.findAll("rs_tables", "location_id", st.get("id"));
		JSONArray timeInfo = new JSONArray();
		for (int d = 0; d < 3; d++)
		{
			JSONArray slots = new JSONArray();
			for (Object t : tables)
			{
				JSONObject table = (JSONObject) t;
				if (tid != 0 && tid != table.getIntValue("id"))
				{
					continue;
				}
				for (Object i : req.db.findAll("rs_items", "table_id", table.get("id")))
				{
					JSONObject item = (JSONObject) i;
					if (slotOpen(item, d))
					{
						slots.add(obj("id", item.getString("id"), "rs_time", item.get("rs_time"), "total_count", item.getString("total_count"), "item_id", item.getString("id")));
					}
				}
			}
			if (!slots.isEmpty())
			{
				timeInfo.add(obj("date_info", day(d), "table_info", slots));
			}
		}
		JSONObject r = Req.ok("");
		r.put("dclocation", obj("id", st.get("id"), "name", st.get("name"), "is_close", st.get("is_close")));
		r.put("table_info", tables);
		r.put("time_info", timeInfo);
		if (req.user != null)
		{
			JSONObject main = OrderApi.mainAddress(req);
			r.put("user_info", obj("consignee", main != null ? main.get("consignee") : req.user.get("user_name"), "mobile", req.user.get("mobile")));
		}
		return r;
	}

	/** The user's order named by `id`/`order_id` that waits for a comment, or null. */
	private static JSONObject orderToComment(Req req, String key)
	{
		JSONObject o = OrderApi.userOrder(req, key);
		return o != null && o.getIntValue("state") == 4 && o.getIntValue("is_dp") == 0 ? o : null;
	}

	private static JSONObject dcreview(Req req)
	{
		JSONObject o = orderToComment(req, "id");
		if (o == null)
		{
			return Req.fail("该订单不能点评");
		}
		JSONObject st = req.db.find("stores", "id", o.get("location_id"));
		JSONObject r = Req.ok("");
		r.put("dclocation", obj("id", st.get("id"), "name", st.get("name")));
		r.put("dp_data", req.db.table("dp_criteria"));
		return r;
	}

	private static JSONObject dcreviewSave(Req req)
	{
		JSONObject o = orderToComment(req, "order_id");
		if (o == null || o.getIntValue("location_id") != req.intv("location_id"))
		{
			return Req.fail("该订单不能点评");
		}
		String content = req.str("content");
		if (content == null || content.trim().isEmpty())
		{
			return Req.fail("请填写点评内容");
		}
		Object sent = req.json("dp_points");
		JSONObject given = sent instanceof JSONObject ? (JSONObject) sent : new JSONObject();
		JSONObject points = new JSONObject(true);
		double sum = 0;
		for (Object c : req.db.table("dp_criteria"))
		{
			String cid = ((JSONObject) c).getString("id");
			double p = Math.min(5, given.getDoubleValue(cid));
			if (p <= 0)
			{
				return Req.fail("请为每项打分");
			}
			points.put(cid, p);
			sum += p;
		}
		int id = req.db.newId();
		JSONArray images = new JSONArray();
		List<String> files = req.all("file[]");
		if (files != null)
		{
			File dir = new File(System.getProperty("java.io.tmpdir"), "localserver-img");
			dir.mkdirs();
			for (int i = 0; i < files.size(); i++)
			{
				File f = new File(dir, id + "_" + i + ".jpg");
				try
				{
					Files.write(f.toPath(), Base64.getMimeDecoder().decode(files.get(i)));
				} catch (Exception e)
				{
					return Req.fail("图片上传失败");
				}
				images.add(f.toURI().toString());
			}
		}
		JSONObject st = req.db.find("stores", "id", o.get("location_id"));
		req.db.table("comments").add(obj("id", id, "location_id", st.get("id"), "order_id", o.get("id"), "user_id", req.user.get("id"),
				"user_name", req.user.get("user_name"), "location_name", st.get("name"), "content", content,
				"point", BigDecimal.valueOf(sum / points.size()).setScale(1, RoundingMode.HALF_UP).toPlainString(), "points", points,
				"images", images, "create_time", time(now(), "yyyy-MM-dd HH:mm")));
		o.put("is_dp", 1);
		o.put("dp_id", id);
		o.put("state", 8);
		return Req.ok("点评成功");
	}

	private static JSONObject search(Req req)
	{
		String key = req.str("keyword");
		if (key == null || key.trim().isEmpty())
		{
			return Req.fail("请输入关键字");
		}
		String k = key.trim();
		JSONArray stores = new JSONArray();
		for (Object o : req.db.table("stores"))
		{
			JSONObject st = (JSONObject) o;
			if (st.getString("name").contains(k))
			{
				stores.add(store(req, st));
			}
		}
		stores.sort(Comparator.comparingDouble(o -> ((JSONObject) o).getDoubleValue("distance")));
		JSONArray location = new JSONArray();
		for (Object o : stores)
		{
			JSONObject st = (JSONObject) o;
			location.add(obj("id", st.get("id"), "name", st.get("name"), "preview", st.get("preview"), "distance", st.get("distance"),
					"dc_buy_count", st.get("dc_buy_count"), "dc_buy_countFormat", "已售" + st.get("dc_buy_count") + "份"));
		}
		JSONArray menu = new JSONArray();
		for (Object o : req.db.table("foods"))
		{
			JSONObject f = (JSONObject) o;
			if (f.getString("name").contains(k))
			{
				JSONObject st = req.db.find("stores", "id", f.get("location_id"));
				menu.add(obj("id", f.get("id"), "location_id", f.get("location_id"), "name", f.get("name"), "lid_name", st.get("name"),
						"price", f.get("price"), "priceFormat", yuan(f.getDoubleValue("price"))));
			}
		}
		JSONObject r = Req.ok("");
		r.put("location", location);
		r.put("lid_count", location.size());
		r.put("menu", menu);
		r.put("menu_count", menu.size());
		return r;
	}
}
