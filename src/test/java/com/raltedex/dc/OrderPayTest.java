/*
 * Walks a takeaway order from cart to payment through the app's screens, reading the outcome from
 * db(): order state, pay_amount, payment notices and user 1's balance. The cart is filled directly
 * through MerchantFoodModelDao before a screen opens, and topUp keeps the balance high enough for
 * a test to pay from it. Totals are the dishes' prices from the foods table plus store 7's
 * delivery fee, e.g. two dishes making 16 give ¥19.
 */
package com.raltedex.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.dc.dao.MerchantFoodModelDao;
import com.raltedex.dc.model.MerchantFoodModel;
import com.raltedex.test.AppHost;
import com.raltedex.test.AppTestBase;

/** Takeaway order, paying it (balance, later, Alipay) and recharging, against store 7 (start price 10, delivery 3). */
public class OrderPayTest extends AppTestBase
{
	private final AppHost mHost = new AppHost();

	/** The seed user has 100 or more before and after each test. */
	@Before
	@After
	public void topUp()
	{
		synchronized (db())
		{
			JSONObject user = db().find("users", "id", 1);
			// Only low balances are raised and a larger one is kept, so money() at the start of a
			// test is not always 100.
			user.put("money", Math.max(100, user.getDoubleValue("money")));
		}
		// Running before and after each test, this leaves every test logged in as user 1.
		login();
	}

	private static Intent intent(Class<?> clazz)
	{
		return new Intent(RuntimeEnvironment.getApplication(), clazz);
	}

	private void cart(int food, int number)
	{
		MerchantFoodModel m = new MerchantFoodModel();
		m.setId(food);
		// Every cart entry belongs to store 7, the store these tests order from.
		m.setLocation_id(7);
		m.setNumber(number);
		synchronized (db())
		{
			// The price is taken from the foods row, so cart totals use the seed price.
			m.setPrice(db().find("foods", "id", food).getDoubleValue("price"));
		}
		MerchantFoodModelDao.insertOrUpdate(m);
	}

	private JSONObject last(String table)
	{
		synchronized (db())
		{
			JSONArray t = db().table(table);
			// The last row is the one the action just added; the clone fixes its values at this
			// moment, and an empty table throws.
			return (JSONObject) t.getJSONObject(t.size() - 1).clone();
		}
	}

	@Test
	public void submitTakeawayAndPayFromBalance()
	{
		double before = money();
		cart(225, 2);
		mHost.start(intent(StoreDetailActivity_dc.class).putExtra(StoreDetailActivity_dc.EXTRA_ID, 7), -1);
		mHost.tap("tv_done");
		// Two of food 225 plus the delivery fee of 3 come to ¥19.
		assertTrue(mHost.screen().contains("[tv_total_price] ¥19"));
		mHost.tap("tv_pay");
		mHost.tap("tv_pay_ok");
		JSONObject o = last("orders");
		// State 2 goes with the paid screen checked below, and pay_amount shows the whole total
		// was taken from the balance.
		assertEquals(2, o.getIntValue("state"));
		assertEquals(19, o.getDoubleValue("pay_amount"), 0.001);
		assertEquals(before - 19, money(), 0.001);
		assertTrue(mHost.screen().contains("订单已支付"));
		// Paying clears the saved cart of store 7.
		assertTrue(MerchantFoodModelDao.query(7).isEmpty());
	}

	@Test
	public void submitWithEmptyCartIsRefused()
	{
		JSONObject lastBefore = last("orders");
		mHost.start(intent(StoreDetailActivity_dc.class).putExtra(StoreDetailActivity_dc.EXTRA_ID, 7), -1);
		// With nothing in the cart, done must not leave the store page.
		mHost.tap("tv_done");
		assertTrue(mHost.current() instanceof StoreDetailActivity_dc);
		// Opening the submit screen directly must refuse with a toast and close, and no order row
		// is added.
		mHost.start(intent(SubmitOrderActivity_dc.class).putExtra(SubmitOrderActivity_dc.EXTRA_ID, 7), -1);
		assertTrue(mHost.screen().contains("购物车为空"));
		assertTrue(mHost.current() instanceof StoreDetailActivity_dc);
		assertEquals(lastBefore.get("id"), last("orders").get("id"));
	}

	@Test
	public void payLaterThroughContinueToPay()
	{
		double before = money();
		cart(226, 2);
		mHost.start(intent(SubmitOrderActivity_dc.class).putExtra(SubmitOrderActivity_dc.EXTRA_ID, 7), -1);
		mHost.tap("tv_pay");
		// Leaving the payment screen keeps the order unpaid in state 1.
		mHost.back();
		JSONObject o = last("orders");
		assertEquals(1, o.getIntValue("state"));
		mHost.start(intent(OrderDetailTakeawayActivity_dc.class).putExtra(OrderDetailTakeawayActivity_dc.EXTRA_ID, o.getIntValue("id")), -1);
		mHost.tap("tv_continue_pay");
		String screen = mHost.screen();
		// The pay price is ¥0 because the balance, kept at 100 or more, covers the whole 23.
		assertTrue(screen, screen.contains("[tv_pay_price] ¥0"));
		mHost.tap("tv_pay_ok");
		assertEquals(2, last("orders").getIntValue("state"));
		// 23 is two of food 226 plus delivery 3, all taken from the balance.
		assertEquals(before - 23, money(), 0.001);
	}

	@Test
	public void payWithAlipayStaysUnpaid()
	{
		double before = money();
		cart(227, 1);
		mHost.start(intent(SubmitOrderActivity_dc.class).putExtra(SubmitOrderActivity_dc.EXTRA_ID, 7), -1);
		mHost.tap("tv_pay");
		// Tapping the balance option turns its use off, so Alipay must carry the full ¥19.
		mHost.tapText("账户余额");
		mHost.tapText("支付宝");
		assertTrue(mHost.screen().contains("[tv_pay_price] ¥19"));
		mHost.tap("tv_pay_ok");
		mHost.tap("act_pay_btn_pay");
		String screen = mHost.screen();
		// The payment ends cancelled: the order stays in state 1 with an unpaid notice for it, and
		// no money is taken.
		assertTrue(screen, screen.contains("用户取消") && screen.contains("支付¥19"));
		JSONObject o = last("orders");
		assertEquals(1, o.getIntValue("state"));
		JSONObject notice = last("payment_notices");
		assertEquals(o.get("id"), notice.get("order_id"));
		assertEquals(0, notice.getIntValue("is_paid"));
		assertEquals(before, money(), 0.001);
	}

	@Test
	public void payByWebPageOpensItInWebView()
	{
		cart(227, 1);
		mHost.start(intent(SubmitOrderActivity_dc.class).putExtra(SubmitOrderActivity_dc.EXTRA_ID, 7), -1);
		mHost.tap("tv_pay");
		mHost.tapText("账户余额");
		mHost.tapText("网银支付");
		mHost.tap("tv_pay_ok");
		mHost.tap("act_pay_btn_pay");
		assertTrue(mHost.current() instanceof com.raltedex.AppWebViewActivity);
		JSONObject notice = last("payment_notices");
		// The web view loads the page for exactly this payment notice id.
		assertTrue(mHost.current().getIntent().getStringExtra("extra_url").endsWith("act=page&id=" + notice.get("id")));
		assertEquals(0, notice.getIntValue("is_paid"));
	}

	@Test
	public void rechargeByAlipayStaysUnpaid()
	{
		double before = money();
		mHost.start(intent(Account_balanceActivity_dc.class), -1);
		mHost.type("et_money", "50");
		mHost.tap("tv_recharge");
		assertTrue(mHost.screen().contains("充值¥50，待支付"));
		mHost.tap("tv_payrecharge");
		String screen = mHost.screen();
		assertTrue(screen, screen.contains("用户取消") && screen.contains("充值¥50，待支付"));
		JSONObject notice = last("payment_notices");
		// A recharge notice has order_id 0 because it belongs to no order.
		assertEquals(0, notice.getIntValue("order_id"));
		assertEquals(0, notice.getIntValue("is_paid"));
		assertEquals(before, money(), 0.001);
	}

	@Test
	public void expiredOrderGivesBackTheBalancePart()
	{
		synchronized (db())
		{
			// A balance of 10 splits the payment: with a total of 17 for two of food 228 plus
			// delivery, 10 comes from the balance and ¥7 remains for Alipay.
			db().find("users", "id", 1).put("money", 10);
		}
		cart(228, 2);
		mHost.start(intent(SubmitOrderActivity_dc.class).putExtra(SubmitOrderActivity_dc.EXTRA_ID, 7), -1);
		mHost.tap("tv_pay");
		mHost.tapText("支付宝");
		assertTrue(mHost.screen().contains("[tv_pay_price] ¥7"));
		mHost.tap("tv_pay_ok");
		int id = last("orders").getIntValue("id");
		synchronized (db())
		{
			JSONObject o = db().find("orders", "id", id);
			// An order expires 15 * 60 after it is created; moving expire_time before create_time
			// makes this one already expired.
			assertEquals(15 * 60, o.getLongValue("expire_time") - o.getLongValue("create_time"));
			assertEquals(10, o.getDoubleValue("pay_amount"), 0.001);
			o.put("expire_time", o.getLongValue("create_time") - 1);
		}
		mHost.back();
		mHost.start(intent(ContinueToPayActivity_dc.class).putExtra(ContinueToPayActivity_dc.EXTRA_ID, id), -1);
		// Paying an expired order closes the screen, sets state 7 and gives back the 10 taken from
		// the balance.
		mHost.tap("tv_pay_ok");
		assertEquals(null, mHost.current());
		assertEquals(7, last("orders").getIntValue("state"));
		assertEquals(10, money(), 0.001);
	}
}
