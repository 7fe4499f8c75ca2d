// Part of the local stand-in server (see LocalServer): the user side of the app's server – login, account, SMS codes,
// balance, vouchers, points, addresses, collections and the version check.
package server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class UserApi
{
	private static final Random RANDOM = new Random();

	public static void register(LocalServer s)
	{
		s.on("user/dologin", req -> {
			String key = req.str("user_key");
			JSONObject u = req.db.find("users", "user_name", key);
			u = u != null ? u : req.db.find("users", "mobile", key);
			return u != null && u.getString("user_pwd").equals(req.str("user_pwd")) ? userInfo(u, "登录成功") : Req.fail("用户名或密码错误");
		});
		s.on("user_center/index", user(req -> {
			JSONObject u = req.user;
			JSONObject r = Req.ok("");
			r.put("uid", u.getIntValue("id"));
			r.put("user_avatar", u.getString("avatar"));
			r.put("user_name", u.getString("user_name"));
			r.put("user_moblie", u.getString("mobile"));
			r.put("user_money_format", money(u.getDoubleValue("money")));
			r.put("ecv_count", String.valueOf(unusedEcvs(req).size()));
			r.put("user_score", u.getString("score"));
			r.put("user_score_format", u.getString("score"));
			r.put("shop_tel", req.db.object("config").getString("shop_tel"));
			return r;
		}));
		s.on("sms/send_sms_code", req -> {
			String mobile = req.str("mobile");
			if (mobile == null || !mobile.matches("1\\d{10}"))
			{
				return Req.fail("请输入正确的手机号");
			}
			req.db.table("sms_codes").remove(req.db.find("sms_codes", "mobile", mobile));
			JSONObject row = new JSONObject(true);
			row.put("mobile", mobile);
			row.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
			row.put("expire", System.currentTimeMillis() + 10 * 60 * 1000);
			req.db.table("sms_codes").add(row);
			System.out.println("(SMS to " + mobile + ") 验证码 " + row.getString("code"));
			JSONObject r = Req.ok("验证码已发送");
			r.put("lesstime", 60);
			return r;
		});
		s.on("user/bind_mobile", user(req -> {
			String mobile = req.str("mobile");
			JSONObject other = req.db.find("users", "mobile", mobile);
			if (other != null && other != req.user)
			{
				return Req.fail("该手机号已被绑定");
			}
			if (!checkCode(req, mobile, req.str("code")))
			{
				return Req.fail("验证码错误");
			}
			req.user.put("mobile", mobile);
			return userInfo(req.user, "绑定成功");
		}));
		s.on("user/phmodifypassword", req -> {
			String mobile = req.str("mobile");
			String pwd = req.str("new_pwd");
			JSONObject u = req.db.find("users", "mobile", mobile);
			if (u == null || (req.user != null && u != req.user))
			{
				return Req.fail("手机号不是该账户的手机号");
			}
			if (pwd == null || pwd.length() < 6)
			{
				return Req.fail("密码至少6位");
			}
			if (!checkCode(req, mobile, req.str("sms_verify")))
			{
				return Req.fail("验证码错误");
			}
			u.put("user_pwd", pwd);
			return userInfo(u, "密码修改成功");
		});
		s.on("user/old_phone_verify", user(req -> checkCode(req, req.user.getString("mobile"), req.str("sms_verify")) ? Req.ok("验证成功") : Req.fail("验证码错误")));
		s.on("uc_account/index", user(req -> {
			JSONObject r = Req.ok("");
			r.put("tel", req.db.object("config").getString("shop_tel"));
			r.put("user_info", userInfo(req.user, null));
			return r;
		}));
		s.on("uc_account/change_username", user(req -> {
			String name = req.str("user_name");
			JSONObject other = req.db.find("users", "user_name", name);
			if (name == null || name.trim().length() == 0)
			{
				return Req.fail("请输入昵称");
			}
			if (other != null && other != req.user)
			{
				return Req.fail("该昵称已被使用");
			}
			req.user.put("user_name", name);
			return Req.ok("昵称修改成功");
		}));
		s.on("uc_money/index", user(req -> {
			JSONObject r = Req.ok("");
			Db.putPage(r, "user_log", StoreApi.newestFirst(mine(req, "money_log")), req.page());
			r.put("user_info", userInfo(req.user, null));
			return r;
		}));
		s.on("uc_money/withdraw", user(req -> {
			JSONObject r = Req.ok("");
			r.put("user_info", userInfo(req.user, null));
			return r;
		}));
		s.on("uc_money/withdraw_done", user(req -> {
			JSONObject u = req.user;
			double money = req.dbl("money");
			if (empty(req.str("bank_name")) || empty(req.str("bank_account")) || empty(req.str("bank_user")))
			{
				return Req.fail("请填写完整的银行信息");
			}
			if (money <= 0)
			{
				return Req.fail("请输入正确的金额");
			}
			if (money > u.getDoubleValue("money"))
			{
				return Req.fail("提现金额超过余额");
			}
			if (!checkCode(req, u.getString("mobile"), req.str("sms_verify")))
			{
				return Req.fail("验证码错误");
			}
			JSONObject w = row(req, "withdrawals");
			w.put("bank_name", req.str("bank_name"));
			w.put("bank_account", req.str("bank_account"));
			w.put("bank_user", req.str("bank_user"));
			w.put("money", money);
			OrderApi.changeBalance(req, -money, "提现");
			return Req.ok("提现申请已提交");
		}));
		s.on("dc_ecv/index", user(req -> {
			JSONArray data = new JSONArray();
			for (Object o : StoreApi.newestFirst(mine(req, "ecvs")))
			{
				JSONObject e = (JSONObject) o;
				JSONObject d = new JSONObject(true);
				d.put("id", e.get("id"));
				d.put("name", e.get("name"));
				d.put("money", e.getString("money"));
				d.put("datetime", e.getString("begin_time") + " 至 " + e.getString("end_time"));
				d.put("has_time", e.getIntValue("is_used") == 0 ? 1 : 0);
				data.add(d);
			}
			JSONObject r = Req.ok("");
			Db.putPage(r, "data", data, req.page());
			r.put("score", req.user.getString("score"));
			return r;
		}));
		s.on("dc_ecv/exchange", user(req -> {
			JSONObject r = Req.ok("");
			Db.putPage(r, "data", req.db.table("ecv_types"), req.page());
			r.put("score", req.user.getString("score"));
			return r;
		}));
		s.on("dc_ecv/do_exchange", user(req -> {
			JSONObject type = req.db.find("ecv_types", "id", req.str("id"));
			if (type == null)
			{
				return Req.fail("红包不存在");
			}
			int cost = type.getIntValue("exchange_score");
			if (req.user.getIntValue("score") < cost)
			{
				return Req.fail("积分不足");
			}
			req.user.put("score", req.user.getIntValue("score") - cost);
			log(req, "score_log", "score", -cost, "兑换" + type.getString("name"));
			JSONObject e = row(req, "ecvs");
			e.put("sn", "EX" + e.getIntValue("id") + String.format("%04d", RANDOM.nextInt(10000)));
			e.put("name", type.getString("name"));
			e.put("money", type.get("money"));
			e.put("begin_time", StoreApi.day(0));
			e.put("end_time", StoreApi.day(30));
			e.put("is_used", 0);
			return Req.ok("兑换成功");
		}));
		s.on("dc_ecv/do_snexchange", user(req -> {
			JSONObject e = req.db.find("ecvs", "sn", req.str("sn"));
			if (e == null || e.getIntValue("user_id") != 0)
			{
				return Req.fail("序列号无效或已被兑换");
			}
			e.put("user_id", req.user.getIntValue("id"));
			return Req.ok("兑换成功");
		}));
		s.on("dc_score/index", user(req -> {
			JSONObject r = Req.ok("");
			Db.putPage(r, "score_list", StoreApi.newestFirst(mine(req, "score_log")), req.page());
			r.put("user_score", req.user.getString("score"));
			return r;
		}));
		s.on("dc_consignee/index", user(req -> {
			JSONObject r = Req.ok("");
			r.put("consignee_list", mine(req, "consignees"));
			return r;
		}));
		s.on("dc_consignee/save_dc_consignee", user(req -> {
			if (empty(req.str("consignee")))
			{
				return Req.fail("请输入收货人");
			}
			if (empty(req.str("mobile")))
			{
				return Req.fail("请输入手机号");
			}
			JSONObject c = req.str("id") == null ? null : mineById(req, "consignees", req.str("id"));
			if (req.str("id") != null && c == null)
			{
				return Req.fail("地址不存在");
			}
			if (c == null)
			{
				c = row(req, "consignees");
				c.put("is_main", 0);
			}
			for (String key : new String[] { "consignee", "mobile", "api_address", "address" })
			{
				c.put(key, req.str(key) == null ? "" : req.str(key));
			}
			c.put("xpoint", req.dbl("xpoint"));
			c.put("ypoint", req.dbl("ypoint"));
			if (req.intv("is_main") == 1 || OrderApi.mainAddress(req) == null)
			{
				setDefault(req, c);
			}
			return Req.ok("保存成功");
		}));
		s.on("dc_consignee/set_default", user(req -> {
			JSONObject c = mineById(req, "consignees", req.str("id"));
			if (c == null)
			{
				return Req.fail("地址不存在");
			}
			setDefault(req, c);
			return Req.ok("设置成功");
		}));
		s.on("dc_consignee/del", user(req -> {
			JSONObject c = mineById(req, "consignees", req.str("id"));
			if (c == null)
			{
				return Req.fail("地址不存在");
			}
			req.db.table("consignees").remove(c);
			JSONArray rest = mine(req, "consignees");
			if (c.getIntValue("is_main") == 1 && !rest.isEmpty())
			{
				setDefault(req, rest.getJSONObject(0));
			}
			return Req.ok("删除成功");
		}));
		s.on("dccollect/index", user(req -> {
			JSONArray list = new JSONArray();
			for (Object o : StoreApi.newestFirst(mine(req, "collects")))
			{
				JSONObject c = (JSONObject) o;
				JSONObject store = req.db.find("stores", "id", c.get("link_id"));
				JSONObject row = new JSONObject(true);
				if (store != null)
				{
					store = StoreApi.store(req, store);
					for (String key : new String[] { "name", "preview", "avg_point", "dp_count", "dc_buy_count" })
					{
						row.put(key, store.get(key));
					}
				}
				row.put("id", c.get("id"));
				row.put("link_id", c.get("link_id"));
				row.put("add_time", c.get("add_time"));
				list.add(row);
			}
			JSONObject r = Req.ok("");
			Db.putPage(r, "collect_list", list, req.page());
			return r;
		}));
		s.on("dccollect/del", user(req -> {
			JSONObject c = collect(req, req.str("id"));
			if (c == null)
			{
				return Req.fail("未收藏该商家");
			}
			req.db.table("collects").remove(c);
			return Req.ok("删除成功");
		}));
		s.on("dcajax/add_location_collect", user(req -> {
			String lid = req.str("location_id");
			if (req.db.find("stores", "id", lid) == null)
			{
				return Req.fail("商家不存在");
			}
			JSONObject c = collect(req, lid);
			if (c != null)
			{
				req.db.table("collects").remove(c);
				JSONObject r = Req.ok("已取消收藏");
				r.put("is_collected", 0);
				return r;
			}
			c = row(req, "collects");
			c.put("link_id", req.intv("location_id"));
			c.put("add_time", now());
			JSONObject r = Req.ok("收藏成功");
			r.put("is_collected", 1);
			return r;
		}));
		s.on("version/index", req -> {
			JSONObject config = req.db.object("config");
			JSONObject r = Req.ok("");
			r.put("serverVersion", config.getIntValue("version"));
			r.put("android_upgrade", config.getString("android_upgrade"));
			return r;
		});
	}

	/** A handler for a logged-in user only: status 0 "请先登录" without one. */
	static LocalServer.Handler user(LocalServer.Handler h)
	{
		return req -> req.user == null ? req.needLogin() : h.handle(req);
	}

	private static boolean empty(String s)
	{
		return s == null || s.trim().length() == 0;
	}

	/** A valid, unexpired SMS code for the mobile; used up when it matches. */
	private static boolean checkCode(Req req, String mobile, String code)
	{
		JSONObject row = req.db.find("sms_codes", "mobile", mobile);
		if (row == null || code == null || !code.equals(row.getString("code")) || row.getLongValue("expire") < System.currentTimeMillis())
		{
			return false;
		}
		req.db.table("sms_codes").remove(row);
		return true;
	}

	static JSONObject userInfo(JSONObject u, String info)
	{
		JSONObject r = info == null ? new JSONObject(true) : Req.ok(info);
		for (String key : new String[] { "id", "user_name", "user_pwd", "mobile", "money", "score", "avatar" })
		{
			r.put(key, u.get(key));
		}
		return r;
	}

	private static JSONArray mine(Req req, String table)
	{
		return req.db.findAll(table, "user_id", req.user.get("id"));
	}

	private static JSONObject mineById(Req req, String table, String id)
	{
		for (Object o : mine(req, table))
		{
			if (((JSONObject) o).getString("id").equals(id))
			{
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static JSONArray unusedEcvs(Req req)
	{
		JSONArray list = new JSONArray();
		for (Object o : mine(req, "ecvs"))
		{
			if (((JSONObject) o).getIntValue("is_used") == 0)
			{
				list.add(o);
			}
		}
		return list;
	}

	private static void setDefault(Req req, JSONObject c)
	{
		for (Object o : mine(req, "consignees"))
		{
			((JSONObject) o).put("is_main", 0);
		}
		c.put("is_main", 1);
	}

	static JSONObject collect(Req req, String storeId)
	{
		for (Object o : mine(req, "collects"))
		{
			if (((JSONObject) o).getString("link_id").equals(storeId))
			{
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** A new row of the user in the table, with a fresh id. */
	private static JSONObject row(Req req, String table)
	{
		JSONObject row = new JSONObject(true);
		row.put("id", req.db.newId());
		row.put("user_id", req.user.getIntValue("id"));
		req.db.table(table).add(row);
		return row;
	}

	/** A row of money_log or score_log (field "money" or "score"). */
	static void log(Req req, String table, String field, Object amount, String info)
	{
		JSONObject row = row(req, table);
		row.put("flog_time", now());
		row.put(field, amount);
		row.put("log_info", info);
	}

	static String now()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	static String money(double v)
	{
		return "¥" + String.format("%.2f", v);
	}
}
