// Part of the local stand-in server (see LocalServer): cart pricing, takeaway and reservation orders, paying and order lists.
// Rules: an unpaid order expires `pay_minutes` (dc_config) after it was made; the balance pays at once; the online methods
// only get a payment notice and a payment code for the app's payment SDK stand-ins, which never pay, so the notice stays unpaid.
package server;

import static server.StoreApi.obj;
import static server.StoreApi.money;
import static server.StoreApi.now;
import static server.StoreApi.round;
import static server.StoreApi.time;
import static server.StoreApi.yuan;
import static server.UserApi.user;

import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class OrderApi
{
	private static final String[] STATES = { "", "待付款", "已确认", "配送中", "待评价", "已退款", "已取消", "已过期", "已完成" };

	public static void register(LocalServer s)
	{
		// The seed gives order times relative to the start: seconds (create_time, expire_time) and days (rs.rs_date).
		long now = now();
		for (Object x : s.getDb().table("orders"))
		{
			JSONObject o = (JSONObject) x;
			o.put("create_time", now + o.getLongValue("create_time"));
			o.put("expire_time", now + o.getLongValue("expire_time"));
			if (o.containsKey("rs"))
			{
				o.getJSONObject("rs").put("rs_date", StoreApi.day(o.getJSONObject("rs").getIntValue("rs_date")));
			}
		}
		s.on("dcorder/cart", user(OrderApi::cart));
		s.on("dcorder/make_order", user(OrderApi::makeOrder));
		s.on("dcorder/order", user(OrderApi::order));
		s.on("dcorder/order_done", user(OrderApi::orderDone));
		s.on("dc_payment/done", user(OrderApi::paymentDone));
		s.on("dc_payment/incharge", user(OrderApi::incharge));
		s.on("dc_payment/page", OrderApi::payPage);
		for (String ctl : new String[] { "dc_dcorder", "dc_rsorder" })
		{
			int rs = ctl.equals("dc_rsorder") ? 1 : 0;
			s.on(ctl + "/index", user(req -> list(req, rs)));
			s.on(ctl + "/view", user(req -> view(req, rs)));
			s.on(ctl + "/cancel", user(req -> cancel(req, rs)));
		}
		s.on("dc_dcorder/dc_reminder", user(req -> step(req, 0, "2,3", 0, "已提醒商家尽快送餐")));
		s.on("dc_dcorder/verify_delivery", user(req -> step(req, 0, "3", 4, "已确认收货")));
		s.on("dc_rsorder/rend_coupon_sms", user(req -> step(req, 1, "3", 0, "电子券已发送")));
		s.on("dc_rsorder/do_refund", user(OrderApi::refund));
	}

	/** The logged-in user's order whose id is the parameter `key`, with its expiry applied; null if none. */
	static JSONObject userOrder(Req req, String key)
	{
		JSONObject o = req.db.find("orders", "id", req.intv(key));
		return o == null || req.user == null || !o.getString("user_id").equals(req.user.getString("id")) ? null : expire(req, o);
	}

	private static JSONObject expire(Req req, JSONObject o)
	{
		if (o.getIntValue("state") == 1 && now() > o.getLongValue("expire_time"))
		{
			o.put("state", 7);
			giveBack(req, o, "订单过期退款");
		}
		return o;
	}

	static JSONObject mainAddress(Req req)
	{
		for (Object c : req.db.findAll("consignees", "user_id", req.user.get("id")))
		{
			if (((JSONObject) c).getIntValue("is_main") == 1)
			{
				return (JSONObject) c;
			}
		}
		return null;
	}

	private static JSONObject voucher(Req req, String sn)
	{
		JSONObject e = sn == null || sn.isEmpty() ? null : req.db.find("ecvs", "sn", sn);
		String end = e == null ? null : e.getString("end_time");
		boolean inTime = end == null || end.isEmpty() || (end.matches("\\d+") ? end.equals("0") || Long.parseLong(end) >= now()
				: end.compareTo(time(now(), "yyyy-MM-dd HH:mm:ss").substring(0, Math.min(19, end.length()))) >= 0);
		return e != null && inTime && e.getIntValue("is_used") == 0 && e.getString("user_id").equals(req.user.getString("id")) ? e : null;
	}

	private static void backVoucher(Req req, JSONObject o)
	{
		JSONObject e = req.db.find("ecvs", "sn", o.getString("ecvsn"));
		if (e != null)
		{
			e.put("is_used", 0);
		}
	}

	/** Changes the user's balance by `money` and logs it in money_log. */
	static void changeBalance(Req req, double money, String info)
	{
		req.user.put("money", round(req.user.getDoubleValue("money") + money));
		UserApi.log(req, "money_log", "money", money, info);
	}

	/** Dish lines of menu_num {food id: count} that belong to the store. */
	private static JSONArray lines(Req req, JSONObject st)
	{
		JSONArray lines = new JSONArray();
		Object menu = req.json("menu_num");
		if (menu instanceof JSONObject)
		{
			for (Map.Entry<String, Object> e : ((JSONObject) menu).entrySet())
			{
				JSONObject f = req.db.find("foods", "id", e.getKey());
				int num = ((JSONObject) menu).getIntValue(e.getKey());
				if (f != null && num > 0 && f.getIntValue("location_id") == st.getIntValue("id"))
				{
					double p = f.getDoubleValue("price");
					lines.add(obj("id", f.get("id"), "name", f.get("name"), "num", num, "price", p, "total_price", round(p * num)));
				}
			}
		}
		return lines;
	}

	private static double sum(JSONArray lines)
	{
		double s = 0;
		for (Object l : lines)
		{
			s += ((JSONObject) l).getDoubleValue("total_price");
		}
		return round(s);
	}

	/** The takeaway bill of the request: buy_total of dcorder/cart plus the lines and the voucher. */
	private static JSONObject bill(Req req, JSONObject st)
	{
		JSONArray lines = lines(req, st);
		double delivery = st.getDoubleValue("delivery_price"), pack = st.getDoubleValue("package_price");
		double total = round(sum(lines) + delivery + pack), promote = 0;
		JSONArray promos = new JSONArray();
		JSONObject info = StoreApi.config(req.db).getJSONObject("promote_info");
		boolean first = req.db.findAll("orders", "user_id", req.user.get("id")).stream()
				.noneMatch(o -> ((JSONObject) o).getIntValue("is_rs") == 0 && ((JSONObject) o).getIntValue("state") != 6 && ((JSONObject) o).getIntValue("state") != 7);
		for (String flag : new String[] { "is_firstorderdiscount", "is_payonlinediscount" })
		{
			boolean on = flag.startsWith("is_first") ? first : req.intv("payment_id") == 0;
			if (st.getIntValue(flag) == 1 && on && !lines.isEmpty())
			{
				JSONObject p = info.getJSONObject(flag);
				double m = Math.min(p.getDoubleValue("money"), total - promote);
				promote += m;
				promos.add(obj("name", p.get("name"), "description", p.get("description"), "discount_amount", money(m), "discount_amount_format", yuan(m)));
			}
		}
		JSONObject ecv = st.getIntValue("dc_allow_ecv") == 1 ? voucher(req, req.str("ecvsn")) : null;
		double ecvMoney = ecv == null ? 0 : Math.min(ecv.getDoubleValue("money"), total - promote);
		JSONObject b = obj("total_price", total, "pay_price", round(total - promote - ecvMoney), "promote_amount", round(promote), "delivery_fee", delivery,
				"package_fee", pack, "ecv_money", ecvMoney, "dc_promote", promos);
		b.put("lines", lines);
		b.put("ecv", ecv);
		return b;
	}

	private static JSONObject cart(Req req)
	{
		JSONObject st = StoreApi.findStore(req, "lid");
		if (st == null || st.getIntValue("is_dc") != 1)
		{
			return Req.fail("该商家不提供外卖");
		}
		JSONObject b = bill(req, st);
		b.remove("lines");
		JSONArray vouchers = null;
		if (st.getIntValue("dc_allow_ecv") == 1)
		{
			vouchers = new JSONArray();
			for (Object e : req.db.findAll("ecvs", "user_id", req.user.get("id")))
			{
				if (voucher(req, ((JSONObject) e).getString("sn")) != null)
				{
					vouchers.add(obj("sn", ((JSONObject) e).get("sn"), "name", ((JSONObject) e).get("name")));
				}
			}
		}
		b.remove("ecv");
		JSONArray times = new JSONArray();
		times.add("立即配送");
		long slot = (now() / 1800 + 2) * 1800;
		for (int i = 0; i < 6; i++)
		{
			times.add(time(slot + i * 1800L, "HH:mm"));
		}
		JSONObject r = Req.ok("");
		r.put("consignee_info", mainAddress(req));
		r.put("dclocation", obj("id", st.get("id"), "name", st.get("name"), "dc_online_pay", st.get("dc_online_pay"), "dc_allow_cod", st.get("dc_allow_cod")));
		r.put("buy_total", b);
		r.put("voucher_list", vouchers);
		r.put("delivery_time", times);
		return r;
	}

	private static JSONObject newOrder(Req req, JSONObject st, int isRs, JSONArray lines)
	{
		long now = now();
		JSONObject o = obj("id", req.db.newId(), "is_rs", isRs, "user_id", req.user.get("id"), "location_id", st.get("id"), "consignee", req.str("consignee"),
				"mobile", req.str("mobile"), "api_address", "", "address", "", "order_delivery_time", "", "dc_comment", req.str("dc_comment") == null ? "" : req.str("dc_comment"),
				"invoice", "", "payment_id", req.intv("payment_id"), "menu", lines, "delivery_price", 0, "package_price", 0, "promote_amount", 0, "ecv_money", 0,
				"ecvsn", "", "pay_amount", 0, "state", 1, "pay_status", 0, "is_dp", 0, "refuse_memo", "", "refund_memo", "", "create_time", now,
				"expire_time", now + StoreApi.config(req.db).getIntValue("pay_minutes") * 60L);
		req.db.table("orders").add(o);
		return o;
	}

	private static JSONObject makeOrder(Req req)
	{
		JSONObject st = StoreApi.findStore(req, "lid");
		if (st == null)
		{
			return Req.fail("商家不存在");
		}
		if (req.intv("dc_type") == 1)
		{
			return makeReservation(req, st);
		}
		if (!StoreApi.canAddCart(StoreApi.store(req, st)))
		{
			return Req.fail("商家休息中");
		}
		JSONObject b = bill(req, st);
		JSONArray lines = b.getJSONArray("lines");
		int payment = req.intv("payment_id");
		JSONObject addr = req.db.find("consignees", "id", req.intv("consignee_id"));
		String sn = req.str("ecvsn");
		if (lines.isEmpty())
		{
			return Req.fail("购物车是空的");
		} else if (sum(lines) < st.getDoubleValue("start_price"))
		{
			return Req.fail("未达到起送价" + yuan(st.getDoubleValue("start_price")));
		} else if (st.getIntValue(payment == 1 ? "dc_allow_cod" : "dc_online_pay") != 1 || payment > 1)
		{
			return Req.fail("商家不支持该支付方式");
		} else if (addr == null || !addr.getString("user_id").equals(req.user.getString("id")))
		{
			return Req.fail("请选择收货地址");
		} else if (sn != null && !sn.isEmpty() && b.get("ecv") == null)
		{
			return Req.fail("红包不可用");
		}
		JSONObject o = newOrder(req, st, 0, lines);
		String time = req.str("order_delivery_time");
		o.putAll(obj("consignee", addr.get("consignee"), "mobile", addr.get("mobile"), "api_address", addr.get("api_address"), "address", addr.get("address"),
				"order_delivery_time", time == null || time.isEmpty() ? "1" : time, "delivery_price", b.get("delivery_fee"), "package_price", b.get("package_fee"),
				"promote_amount", b.get("promote_amount"), "ecv_money", b.get("ecv_money"), "total_price", b.get("total_price"), "pay_price", b.get("pay_price")));
		if (b.get("ecv") != null)
		{
			b.getJSONObject("ecv").put("is_used", 1);
			o.put("ecvsn", sn);
		}
		JSONObject r = Req.ok("下单成功");
		r.put("order_id", o.get("id"));
		r.put("payment_method", payment);
		return r;
	}

	private static JSONObject makeReservation(Req req, JSONObject st)
	{
		Object rsNum = req.json("rs_num");
		JSONObject slot = rsNum instanceof JSONArray && !((JSONArray) rsNum).isEmpty() ? ((JSONArray) rsNum).getJSONObject(0) : new JSONObject();
		JSONObject item = req.db.find("rs_items", "id", slot.getString("id"));
		JSONObject table = item == null ? null : req.db.find("rs_tables", "id", item.get("table_id"));
		int d = 0;
		while (d < 3 && !StoreApi.day(d).equals(slot.getString("rs_date")))
		{
			d++;
		}
		if (st.getIntValue("is_reserve") != 1 || st.getIntValue("is_close") == 1)
		{
			return Req.fail("商家暂不接受预订");
		} else if (table == null || table.getIntValue("location_id") != st.getIntValue("id") || d == 3 || !StoreApi.slotOpen(item, d))
		{
			return Req.fail("请选择预订时间");
		} else if (req.str("consignee") == null || req.str("consignee").trim().isEmpty() || req.str("mobile") == null || req.str("mobile").trim().isEmpty())
		{
			return Req.fail("请填写联系人和手机号");
		}
		JSONArray lines = lines(req, st);
		double total = Math.max(table.getDoubleValue("price"), sum(lines));
		JSONObject o = newOrder(req, st, 1, lines);
		o.put("payment_id", 0);
		o.put("rs", obj("item_id", item.get("id"), "name", table.get("name"), "rs_date", StoreApi.day(d), "rs_time", item.get("rs_time")));
		o.put("total_price", total);
		o.put("pay_price", total);
		JSONObject r = Req.ok("预订成功");
		r.put("order_id", o.get("id"));
		r.put("payment_method", 0);
		return r;
	}

	/** An order the user can still pay, or the answer (with status) why not: is_return 1 when it has expired. */
	private static JSONObject payable(Req req, String key)
	{
		JSONObject o = userOrder(req, key);
		if (o == null)
		{
			return Req.fail("订单不存在");
		} else if (o.getIntValue("state") == 7)
		{
			JSONObject r = Req.fail("订单已过期");
			r.put("is_return", 1);
			return r;
		}
		return o.getIntValue("state") == 1 ? o : Req.fail("订单已支付或已取消");
	}

	/** The part of `remain` the balance pays when the user asks for it (all_account_money 1). */
	private static double account(Req req, double remain)
	{
		return req.intv("all_account_money") == 1 ? Math.max(0, Math.min(req.user.getDoubleValue("money"), remain)) : 0;
	}

	private static JSONObject order(Req req)
	{
		JSONObject o = payable(req, "id");
		if (o.containsKey("status"))
		{
			return o;
		}
		double remain = round(o.getDoubleValue("pay_price") - o.getDoubleValue("pay_amount"));
		double balance = req.user.getDoubleValue("money");
		double account = account(req, remain);
		JSONArray payments = new JSONArray();
		for (Object m : req.db.table("payments"))
		{
			payments.add(obj("id", ((JSONObject) m).get("id"), "name", ((JSONObject) m).get("name")));
		}
		JSONObject r = Req.ok("");
		r.putAll(obj("location_info", obj("name", req.db.find("stores", "id", o.get("location_id")).get("name")), "total_price", o.get("pay_price"),
				"payment_fee", 0, "pay_amount", o.get("pay_amount"), "account_money", account, "pay_price", round(remain - account), "account_pay", obj("money", balance),
				"payment_list", payments));
		return r;
	}

	private static JSONObject orderDone(Req req)
	{
		JSONObject o = payable(req, "id");
		if (o.containsKey("status"))
		{
			return o;
		}
		int noticeId = 0;
		if (o.getIntValue("is_rs") == 0 && o.getIntValue("payment_id") == 1)
		{
			o.put("state", 2);
			o.put("pay_status", 5);
		} else
		{
			double remain = round(o.getDoubleValue("pay_price") - o.getDoubleValue("pay_amount"));
			double account = account(req, remain);
			JSONObject method = req.db.find("payments", "id", req.intv("payment"));
			if (remain - account > 0 && method == null)
			{
				return Req.fail("请选择支付方式");
			}
			if (account > 0)
			{
				changeBalance(req, -account, "支付订单" + sn(o));
				o.put("pay_amount", round(o.getDoubleValue("pay_amount") + account));
			}
			if (remain - account > 0)
			{
				noticeId = notice(req, o.getIntValue("id"), round(remain - account), method).getIntValue("id");
			} else
			{
				o.put("pay_status", 1);
				o.put("state", o.getIntValue("is_rs") == 1 ? 3 : 2);
				if (o.getIntValue("is_rs") == 1)
				{
					o.put("coupon_sn", String.valueOf(80000000 + o.getIntValue("id")));
				}
			}
		}
		JSONObject r = Req.ok("");
		r.putAll(obj("is_return", 0, "order_id", o.get("id"), "pay_status", o.get("pay_status"), "payment_notice_id", noticeId));
		return r;
	}

	private static JSONObject notice(Req req, int orderId, double money, JSONObject method)
	{
		int id = req.db.newId();
		JSONObject n = obj("id", id, "notice_sn", time(now(), "yyyyMMddHHmmss") + id, "user_id", req.user.get("id"), "order_id", orderId, "money", money,
				"payment_id", method.get("id"), "is_paid", 0, "create_time", now());
		req.db.table("payment_notices").add(n);
		return n;
	}

	/** The web payment page of a notice (standing in for a payment provider's page): it takes no payment, the notice stays unpaid. */
	private static JSONObject payPage(Req req)
	{
		JSONObject n = req.db.find("payment_notices", "id", req.str("id"));
		return obj("html", "<html><meta charset=\"utf-8\"><body><p>网银支付（本地替身）</p><p>" + (n == null ? "" : n.get("notice_sn") + " " + yuan(n.getDoubleValue("money")))
				+ "</p><p>支付未完成</p></body></html>");
	}

	/** What the app is given for a notice: a web method's pay_action page, or an SDK method's class_name and its parameters. */
	private static JSONObject payCode(Req req, JSONObject n)
	{
		JSONObject m = req.db.find("payments", "id", n.get("payment_id"));
		String cls = m.getString("class_name"), sn = n.getString("notice_sn"), amount = money(n.getDoubleValue("money"));
		JSONObject c = obj("pay_info", "请使用" + m.get("name") + "完成付款", "pay_moneyFormat", "支付" + yuan(n.getDoubleValue("money")), "pay_action",
				m.containsKey("pay_action") ? "http://" + req.str("_host") + "/?ctl=dc_payment&act=page&id=" + n.get("id") : "", "class_name", cls);
		if ("Malipay".equals(cls))
		{
			// The sign is a fixed string, not the RSA signature of order_spec that Alipay's mobile
			// payment checks.
			c.put("malipay", obj("order_spec", "out_trade_no=\"" + sn + "\"&total_fee=\"" + amount + "\"", "sign", "local", "sign_type", "RSA"));
		} else if ("WxApp".equals(cls))
		{
			// The appid, partnerid and sign are fixed strings, and prepayid is the notice number,
			// whereas WeChat Pay expects a prepay id that it issued and a signature made with the
			// merchant key.
			c.put("wxapp", obj("appid", "local", "partnerid", "local", "prepayid", sn, "noncestr", sn, "timestamp", n.getString("create_time"),
					"packagevalue", "Sign=WXPay", "sign", "local"));
		} else
		{
			// The tn is the notice number here, whereas UnionPay's SDK expects a transaction
			// number issued by UnionPay.
			c.put("upacpapp", obj("tn", sn));
		}
		return c;
	}

	private static JSONObject paymentDone(Req req)
	{
		JSONObject o = userOrder(req, "order_id");
		if (o == null || o.getIntValue("state") == 7)
		{
			return Req.fail(o == null ? "订单不存在" : "订单已过期");
		}
		int payStatus = o.getIntValue("pay_status");
		JSONObject r = Req.ok("");
		r.putAll(obj("order_id", o.get("id"), "order_sn", sn(o), "is_rs", o.get("is_rs"), "pay_status", payStatus,
				"pay_info", payStatus == 1 ? "订单已支付" : payStatus == 5 ? "货到付款，请在收货时付款" : "订单" + STATES[o.getIntValue("state")]));
		JSONObject n = req.db.find("payment_notices", "id", req.intv("payment_notice_id"));
		if (payStatus == 0 && o.getIntValue("state") == 1 && n != null && n.getIntValue("order_id") == o.getIntValue("id") && n.getIntValue("is_paid") == 0)
		{
			r.put("payment_code", payCode(req, n));
		}
		return r;
	}

	/** A recharge: with money (and payment) it makes a recharge notice; with payment_notice_id it answers that notice. The balance grows only when the notice is paid. */
	private static JSONObject incharge(Req req)
	{
		JSONObject n = req.db.find("payment_notices", "id", req.intv("payment_notice_id"));
		if (n == null && req.str("payment_notice_id") == null && req.dbl("money") <= 0)
		{
			return Req.fail("请输入充值金额");
		}
		if (n == null && req.dbl("money") > 0)
		{
			JSONObject method = req.db.find("payments", "id", req.intv("payment"));
			n = notice(req, 0, round(req.dbl("money")), method != null ? method : req.db.table("payments").getJSONObject(0));
		}
		if (n == null || n.getIntValue("order_id") != 0 || !n.getString("user_id").equals(req.user.getString("id")))
		{
			return Req.fail("充值单不存在");
		}
		int paid = n.getIntValue("is_paid");
		JSONObject r = Req.ok("");
		r.putAll(obj("order_id", 0, "order_sn", n.get("notice_sn"), "is_rs", 0, "pay_status", paid, "payment_notice_id", n.get("id"),
				"pay_info", "充值" + yuan(n.getDoubleValue("money")) + (paid == 1 ? "已到账" : "，待支付")));
		if (paid == 0)
		{
			r.put("payment_code", payCode(req, n));
		}
		return r;
	}

	static String sn(JSONObject o)
	{
		return time(o.getLongValue("create_time"), "yyyyMMdd") + o.get("id");
	}

	/** An order as TakeawayOrder_listModel reads it (list rows and details); text fields are never null. */
	private static JSONObject info(Req req, JSONObject o)
	{
		JSONObject st = req.db.find("stores", "id", o.get("location_id"));
		int state = o.getIntValue("state");
		boolean rs = o.getIntValue("is_rs") == 1;
		JSONObject r = obj("id", o.get("id"), "order_sn", sn(o), "is_rs", o.get("is_rs"), "location_name", st.get("name"), "preview", st.get("preview"),
				"location_tel", st.get("tel"));
		for (String k : new String[] { "consignee", "mobile", "api_address", "address", "order_delivery_time", "dc_comment", "invoice", "refuse_memo", "refund_memo" })
		{
			r.put(k, o.getString(k) == null ? "" : o.getString(k));
		}
		r.put("order_delivery_time_format", "1".equals(o.getString("order_delivery_time")) ? "立即配送" : r.getString("order_delivery_time"));
		for (String k : new String[] { "total_price", "pay_amount", "promote_amount", "ecv_money", "package_price", "delivery_price", "pay_price" })
		{
			r.put(k, money(o.getDoubleValue(k)));
		}
		String created = time(o.getLongValue("create_time"), "yyyy-MM-dd HH:mm");
		r.putAll(obj("payment_id", o.get("payment_id"), "pay_status", o.get("pay_status"), "is_dp", o.get("is_dp"), "dp_id", o.getString("dp_id") == null ? "" : o.getString("dp_id"),
				"create_time", created, "create_time_format", created,
				"order_state", obj("state", state, "state_format", rs && state == 3 ? "待消费" : STATES[state]), "order_menu", o.get("menu")));
		if (rs)
		{
			JSONObject t = o.getJSONObject("rs");
			JSONArray rsInfo = new JSONArray();
			rsInfo.add(obj("name", t.get("name"), "table_time_format", t.get("rs_date") + " " + t.get("rs_time")));
			r.put("rs_info", rsInfo);
			JSONObject menuList = o.getJSONArray("menu").isEmpty() ? null : obj("cart_list", o.get("menu"));
			r.put("order_menu_list", obj("rs_list", obj("cart_list", rsInfo), "menu_list", menuList));
			String coupon = o.getString("coupon_sn");
			if (coupon != null)
			{
				if (state == 3 || state == 4 || state == 8)
				{
					r.put("dc_coupon", obj("sn", coupon, "order_id", o.get("id"), "end_time", t.get("rs_date") + " 23:59", "end_time_format", t.get("rs_date") + " 23:59",
							"is_used", state == 3 ? 0 : 1, "is_expired", 0));
				}
				JSONArray act = new JSONArray();
				if (state == 3)
				{
					// the app shows the first action only: a reservation for today is no longer refunded
					act.add(obj("name", refundable(o) ? "退款" : "短信发送"));
				}
				r.put("coupon_state", obj("memo", state == 5 ? o.getString("refund_memo") : "", "state", state == 3 ? "未消费" : state == 5 ? "已退款" : state == 6 ? "已取消" : "已消费", "act", act));
			}
		}
		return r;
	}

	private static JSONObject list(Req req, int isRs)
	{
		JSONArray rows = new JSONArray();
		for (Object x : req.db.findAll("orders", "user_id", req.user.get("id")))
		{
			JSONObject o = expire(req, (JSONObject) x);
			if (o.getIntValue("is_rs") == isRs)
			{
				rows.add(info(req, o));
			}
		}
		JSONObject r = Req.ok("");
		Db.putPage(r, "order_list", StoreApi.newestFirst(rows), req.page());
		return r;
	}

	/** The user's order `id` of that kind, or null. */
	private static JSONObject kindOrder(Req req, int isRs)
	{
		JSONObject o = userOrder(req, "id");
		return o != null && o.getIntValue("is_rs") == isRs ? o : null;
	}

	private static JSONObject view(Req req, int isRs)
	{
		JSONObject o = kindOrder(req, isRs);
		if (o == null)
		{
			return Req.fail("订单不存在");
		}
		JSONObject r = Req.ok("");
		r.put("is_return", o.getIntValue("state") == 7 ? 1 : 0);
		r.put("order_info", info(req, o));
		return r;
	}

	/** Gives back what the order took: the balance it paid and its voucher. */
	private static void giveBack(Req req, JSONObject o, String why)
	{
		double paid = o.getDoubleValue("pay_amount");
		if (paid > 0)
		{
			changeBalance(req, paid, why + sn(o));
		}
		backVoucher(req, o);
	}

	private static JSONObject cancel(Req req, int isRs)
	{
		JSONObject o = kindOrder(req, isRs);
		if (o == null || !",1,2,3,10,".contains("," + o.getIntValue("state") + ","))
		{
			return Req.fail("订单当前不能取消，请联系商家");
		}
		o.put("state", 6);
		giveBack(req, o, "取消订单退款");
		return Req.ok("订单已取消");
	}

	private static JSONObject refund(Req req)
	{
		JSONObject o = kindOrder(req, 1);
		if (o == null || o.getIntValue("state") != 3 || !refundable(o))
		{
			return Req.fail("该订单不能退款");
		}
		String why = req.str("content");
		o.put("state", 5);
		o.put("refund_memo", why == null || why.trim().isEmpty() ? "用户申请退款" : why);
		giveBack(req, o, "订座退款");
		return Req.ok("退款成功");
	}

	private static boolean refundable(JSONObject o)
	{
		return o.getJSONObject("rs").getString("rs_date").compareTo(StoreApi.day(0)) > 0;
	}

	/** A step on the user's order `id` of that kind allowed in the listed states; moves it to `to` unless 0. */
	private static JSONObject step(Req req, int isRs, String states, int to, String done)
	{
		JSONObject o = kindOrder(req, isRs);
		if (o == null || !("," + states + ",").contains("," + o.getIntValue("state") + ","))
		{
			return Req.fail("订单当前不能进行此操作");
		}
		if (to > 0)
		{
			o.put("state", to);
		}
		return Req.ok(done);
	}
}
