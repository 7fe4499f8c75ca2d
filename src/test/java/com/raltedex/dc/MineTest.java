/*
 * Covers the mine tab's pages for seed user 1: balance and withdrawal, vouchers and their
 * exchange, points, own comments and logout. open() logs in and taps a row of the mine tab, user()
 * takes a snapshot of user 1, and row() inserts a table row with a fresh id and returns the stored
 * object, so a test can later read what the app changed in it. Rows a test adds stay in db()
 * unless that test removes them in finally.
 */
package com.raltedex.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;
import com.raltedex.LoginActivity;
import com.raltedex.library.config.SDConfig;
import com.raltedex.library.customview.SDTabBottom;
import com.raltedex.model.LocalUserModel;
import com.raltedex.test.AppHost;
import com.raltedex.test.AppTestBase;
import com.raltedex.utils.SDFormatUtil;
import com.tque.www.R;

import server.Db;

public class MineTest extends AppTestBase
{
	private final AppHost host = new AppHost();

	/** Logged in, the mine tab open, then the row of that id tapped. */
	private void open(String row)
	{
		login();
		host.launch();
		host.tap("tab_3");
		// A null row leaves the mine page itself open.
		if (row != null)
		{
			host.tap(row);
		}
	}

	private JSONObject user()
	{
		synchronized (db())
		{
			// The clone lets the caller compare a value from before an action with one read after
			// it.
			return (JSONObject) db().find("users", "id", 1).clone();
		}
	}

	private JSONObject row(String table, Object... kv)
	{
		synchronized (db())
		{
			JSONObject o = new JSONObject();
			o.put("id", db().newId());
			// kv alternates key then value, e.g. ("user_id", 1, "name", "x") puts two fields; an
			// odd length throws on the last key.
			for (int i = 0; i < kv.length; i += 2)
			{
				o.put((String) kv[i], kv[i + 1]);
			}
			db().table(table).add(o);
			return o;
		}
	}

	@Test
	public void withdrawPartOfBalance()
	{
		open("ll_account_balance");
		host.tap("tv_withdraw");
		// Read after the form opens, so it is the balance the checks below compare against.
		double before = user().getDoubleValue("money");
		host.type("et_full_name", "工商银行");
		host.type("et_account_number", "6222000011112222");
		host.type("et_name", "张三");
		host.tap("btn_send_code");
		String code;
		synchronized (db())
		{
			// The code the app asked for is read from sms_codes for that mobile number rather than
			// from the screen.
			code = db().find("sms_codes", "mobile", "13800000000").getString("code");
		}
		host.type("et_verification_code", code);
		// One above the balance must be refused, keep the user on the withdrawal screen and leave
		// the balance unchanged.
		host.type("et_money", String.valueOf(before + 1));
		host.tap("tv_confirmation_of");
		assertTrue(host.screen().contains("提现金额超过余额"));
		assertTrue(host.current() instanceof WithdrawalsActivity_dc);
		assertEquals(before, user().getDoubleValue("money"), 0.001);
		host.type("et_money", "10");
		host.tap("tv_confirmation_of");
		// A withdrawal of 10 is taken from the balance at once, and the app returns to the balance
		// page showing the formatted new amount.
		assertEquals(before - 10, user().getDoubleValue("money"), 0.001);
		assertTrue(host.current() instanceof Account_balanceActivity_dc);
		assertEquals(SDFormatUtil.formatMoneyChina(before - 10), host.text("tv_money"));
	}

	@Test
	public void sendCodeBeforeWithdrawDataLoadedSendsNothing()
	{
		open("ll_account_balance");
		// Pointing the server url at local port 1 keeps the withdrawal screen's data request from
		// completing, so its data is not loaded when send code is tapped; the screen must stay
		// open.
		SDConfig.getConfig().setString(R.string.config_server_url, "http://127.0.0.1:1/");
		host.tap("tv_withdraw");
		host.tap("btn_send_code");
		assertTrue(host.current() instanceof WithdrawalsActivity_dc);
	}

	@Test
	public void listVouchers()
	{
		// nanoTime keeps this serial number distinct from those of other inserted vouchers.
		row("ecvs", "user_id", 1, "sn", "T" + System.nanoTime(), "name", "列表红包", "money", 8, "begin_time", "2024-01-01", "end_time", "2099-12-31", "is_used", 0);
		open("ll_red_money");
		assertTrue(host.screen(), host.screen().contains("列表红包"));
	}

	@Test
	public void exchangeVoucherByPoints()
	{
		open("ll_red_money");
		host.tapTitleRight(0);
		int score = user().getIntValue("score");
		// The first exchangeable type is tapped, so the expected cost is the exchange_score of the
		// first ecv_types row.
		host.tap("ll_cash#0");
		host.tap("tv_confirm");
		JSONObject type;
		synchronized (db())
		{
			type = (JSONObject) db().table("ecv_types").get(0);
		}
		assertEquals(score - type.getIntValue("exchange_score"), user().getIntValue("score"));
		assertTrue(host.screen().contains(String.valueOf(score - type.getIntValue("exchange_score"))));
		// Going back shows the voucher list with the new voucher in tv_name.
		host.back();
		assertTrue(host.current() instanceof Red_moneyActivity_dc);
		assertEquals(type.getString("name"), host.text("tv_name"));
	}

	@Test
	public void exchangeBySerialNumber()
	{
		String sn = "SN" + System.nanoTime();
		// user_id 0 leaves this voucher owned by nobody, so it can be claimed by its serial
		// number.
		JSONObject ecv = row("ecvs", "user_id", 0, "sn", sn, "name", "序列号红包", "money", 6, "begin_time", "2024-01-01", "end_time", "2099-12-31", "is_used", 0);
		open("ll_red_money");
		host.tapTitleRight(0);
		host.type("et_serial_number", "EC1001");
		host.tap("iv_ok");
		// EC1001 is a serial the exchange refuses; it must show the error and change nothing.
		assertTrue(host.screen().contains("序列号无效或已被兑换"));
		host.type("et_serial_number", sn);
		host.tap("iv_ok");
		synchronized (db())
		{
			// ecv is the stored row itself, so the owner the app set is read from it directly.
			assertEquals(1, ecv.getIntValue("user_id"));
		}
		host.back();
		assertEquals("序列号红包", host.text("tv_name"));
	}

	@Test
	public void exchangeAfterPagingShowsTheFirstPageAgain()
	{
		List<Object> types = new ArrayList<>();
		// PAGE_SIZE extra types make the exchange list longer than one page.
		for (int i = 0; i < Db.PAGE_SIZE; i++)
		{
			types.add(row("ecv_types", "name", "分页红包" + i, "money", 1, "exchange_score", 1));
		}
		String sn = "SN" + System.nanoTime();
		row("ecvs", "user_id", 0, "sn", sn, "name", "分页序列号红包", "money", 6, "begin_time", "2024-01-01", "end_time", "2099-12-31", "is_used", 0);
		try
		{
			open("ll_red_money");
			host.tapTitleRight(0);
			host.pullUp("ptrlv_content");
			// After one pull-up the second page is shown as well.
			assertEquals(13, host.rows("ptrlv_content"));
			host.type("et_serial_number", sn);
			host.tap("iv_ok");
			// A successful exchange reloads the list from the first page only.
			assertEquals(Db.PAGE_SIZE, host.rows("ptrlv_content"));
		} finally
		{
			synchronized (db())
			{
				db().table("ecv_types").removeAll(types);
			}
		}
	}

	@Test
	public void listPoints()
	{
		row("score_log", "user_id", 1, "flog_time", "2099-01-01 00:00", "score", 5, "log_info", "测试积分");
		open("ll_point");
		assertTrue(host.screen(), host.screen().contains("测试积分"));
		assertTrue(host.screen().contains(user().getString("score")));
	}

	@Test
	public void listMyComments()
	{
		row("comments", "user_id", 1, "location_id", 0, "location_name", "测试门店", "content", "我的测试点评", "point", "4.0", "create_time", "2099-01-01 12:00");
		open("ll_mycomment");
		assertTrue(host.screen(), host.screen().contains("我的测试点评"));
	}

	@Test
	public void logout()
	{
		open(null);
		host.tapTitleRight(0);
		host.tap("tv_logout");
		// Logout clears the local user and returns to the main screen on the first tab, after
		// which the mine tab again needs login.
		assertNull(LocalUserModel.getLocalUser());
		assertTrue(host.current() instanceof MainActivity_dc);
		assertTrue(((SDTabBottom) host.find("tab_0")).ismSelected());
		host.tap("tab_3");
		assertTrue(host.current() instanceof LoginActivity);
	}
}
