/*
 * Tests the store screen, which StoreDetailActivity_dc opens for a store id on one of its tabs:
 * dishes with a local cart, table reservation, comments, store info and collecting. open() starts
 * that screen and returns its text, and the cart is read back through MerchantFoodModelDao. Tests
 * that change store or category rows restore them in finally.
 */
package com.raltedex.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.LoginActivity;
import com.raltedex.dc.dao.MerchantFoodModelDao;
import com.raltedex.dc.model.MerchantFoodModel;
import com.raltedex.test.AppHost;
import com.raltedex.test.AppTestBase;

import org.robolectric.RuntimeEnvironment;

public class StoreTest extends AppTestBase
{
	private final AppHost host = new AppHost();

	private String open(int store, int tab)
	{
		// EXTRA_INDEX picks the starting tab: 0 for dishes, 1 for reservation, 2 for comments, 3
		// for store details, as the tests below use it.
		host.start(new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity_dc.class).putExtra(StoreDetailActivity_dc.EXTRA_ID, store).putExtra(StoreDetailActivity_dc.EXTRA_INDEX, tab), -1);
		return host.screen();
	}

	@Test
	public void openStoreFromListShowsItsDishes()
	{
		host.launch();
		// ll_youhui_images holds four child views before any store is opened.
		assertEquals(4, ((ViewGroup) host.find("ll_youhui_images")).getChildCount());
		host.tapItem("ptrlv_content", 0);
		String s = host.screen();
		assertTrue(s, host.current() instanceof StoreDetailActivity_dc);
		assertTrue(s, s.contains("老上海本帮菜") && s.contains("招牌菜") && s.contains("红烧肉") && s.contains("¥38") && s.contains("¥20起送"));
	}

	@Test
	public void addTwoDishesAndRemoveOne()
	{
		open(1, 0);
		host.tap("iv_plus#0");
		host.tap("iv_plus#1");
		// Dish 0 costs 38 and dish 1 costs 48, so one of each is ¥86; removing dish 0 leaves ¥48.
		assertEquals("¥86", host.text("tv_shopcart_price"));
		assertEquals("2", host.text("tv_shopcart_number"));
		host.tap("iv_minus#0");
		assertEquals("¥48", host.text("tv_shopcart_price"));
		assertEquals("选好了", host.text("tv_done"));
		List<MerchantFoodModel> cart = MerchantFoodModelDao.query(1);
		assertEquals(1, cart.size());
		// Only dish 1 remains in the saved cart, with id 202 and a count of 1.
		assertEquals(202, cart.get(0).getId());
		assertEquals(1, cart.get(0).getNumber());
	}

	@Test
	public void foodDetailDialogAddsToCart()
	{
		open(1, 0);
		host.tap("iv_image#0");
		assertEquals("¥38", host.text("tv_price"));
		host.tap("iv_plus");
		assertEquals("1", host.text("tv_number"));
		host.back();
		// Adding in the dialog updates both the cart bar behind it and the dish row's count.
		assertEquals("¥38", host.text("tv_shopcart_price"));
		assertEquals("1", host.text("tv_number"));
	}

	@Test
	public void reserveTableWithTimeAndDish()
	{
		login();
		int before;
		synchronized (db())
		{
			// The order count is kept so the single order the reservation adds can be found.
			before = db().table("orders").size();
		}
		open(1, 1);
		host.tap("ll_select_table");
		host.tapItem("lv_content", 0);
		assertEquals("大厅2人桌", host.text("tv_select_table"));
		host.tap("ll_select_time");
		// Each wheel moves one row down from its default, which lands the time on 18:00.
		pickNextRow("snp_text1");
		pickNextRow("snp_text2");
		host.tap("tv_done");
		String time = host.text("tv_select_time");
		assertTrue(time, time.endsWith("18:00"));
		// Tapping tab_image_bot with a table chosen sets the submit button to choosing dishes;
		// without a table it sets it to paying.
		host.tap("tab_image_bot");
		assertEquals("去选菜", host.text("tv_submit"));
		host.tap("tv_submit");
		assertTrue(host.current() instanceof DishesActivity_dc);
		host.tap("iv_plus#0");
		host.tap("iv_plus#0");
		host.tap("tv_done");
		assertTrue(host.current() instanceof StoreDetailActivity_dc);
		// Two of dish 0 at 38 give ¥76 on the reservation tab.
		assertEquals("¥76", host.text("tv_price#1"));
		assertEquals("去支付", host.text("tv_submit"));
		host.tap("tv_submit");
		assertTrue(host.screen(), host.current() instanceof ContinueToPayActivity_dc);
		synchronized (db())
		{
			JSONArray orders = db().table("orders");
			assertEquals(before + 1, orders.size());
			JSONObject o = orders.getJSONObject(orders.size() - 1);
			assertEquals(1, o.getIntValue("is_rs"));
			assertEquals(1, o.getIntValue("location_id"));
			// The stored date plus three spaces and the picked time must equal the text shown.
			assertEquals(time, o.getJSONObject("rs").getString("rs_date") + "   18:00");
			assertEquals(2, o.getJSONArray("menu").getJSONObject(0).getIntValue("num"));
		}
	}

	@Test
	public void reservationNeedsTableFirst()
	{
		login();
		open(1, 1);
		host.tap("ll_select_time");
		// Choosing a time before a table is refused, and submitting without one asks for a seat
		// type.
		assertTrue(host.screen().contains("先选择座位!"));
		host.tap("tv_submit");
		assertTrue(host.screen().contains("请选择座位类型"));
		host.tap("tab_image_bot");
		assertEquals("去支付", host.text("tv_submit"));
	}

	/** Taps the row below the selected one of a wheel picker. */
	private void pickNextRow(String id)
	{
		View v = host.find(id);
		// The touch lands 40 dp below the middle of the wheel, one row under the selection; e.g. a
		// 200 px view at density 1 gets y = 140.
		float y = v.getHeight() / 2f + 40 * v.getResources().getDisplayMetrics().density;
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
		// settle lets the wheel's scroll and selection finish.
		host.settle();
	}

	@Test
	public void closedStoreTakesNoDishes()
	{
		open(10, 0);
		host.tap("iv_plus#0");
		// Store 10 is closed: adding a dish does nothing and the cart stays empty.
		assertEquals("休息中", host.text("tv_done"));
		assertEquals("¥0", host.text("tv_shopcart_price"));
		assertTrue(MerchantFoodModelDao.query(10).isEmpty());
	}

	@Test
	public void closedStoreWithNoStartPriceTakesNoOrder()
	{
		JSONObject store;
		MerchantFoodModel food = new MerchantFoodModel();
		synchronized (db())
		{
			store = db().find("stores", "id", 10);
			// A start price of 0 removes the minimum, so only the closed state can block the
			// order; 12 is put back in finally.
			store.put("start_price", 0);
			JSONObject f = db().find("foods", "location_id", 10);
			food.setId(f.getIntValue("id"));
			food.setPrice(f.getDoubleValue("price"));
		}
		food.setLocation_id(10);
		food.setNumber(1);
		// A cart entry for store 10 is saved so done has something to submit.
		MerchantFoodModelDao.insertOrUpdate(food);
		login();
		try
		{
			open(10, 0);
			assertEquals("休息中", host.text("tv_done"));
			host.tap("tv_done");
			assertTrue(host.current() instanceof StoreDetailActivity_dc);
		} finally
		{
			synchronized (db())
			{
				store.put("start_price", 12);
			}
		}
	}

	@Test
	public void storeWithCategoriesButNoDishesOpens()
	{
		JSONObject store;
		JSONObject cate;
		synchronized (db())
		{
			// A copy of store 3 under a new id gets one category with no dishes, and the screen
			// must still open and list it.
			store = (JSONObject) db().find("stores", "id", 3).clone();
			store.put("id", db().newId());
			cate = new JSONObject().fluentPut("id", db().newId()).fluentPut("location_id", store.get("id")).fluentPut("name", "空分类");
			db().table("stores").add(store);
			db().table("menu_cates").add(cate);
		}
		try
		{
			String s = open(store.getIntValue("id"), 0);
			assertTrue(s, s.contains("空分类"));
		} finally
		{
			synchronized (db())
			{
				db().table("stores").remove(store);
				db().table("menu_cates").remove(cate);
			}
		}
	}

	@Test
	public void readStoreComments()
	{
		JSONObject newest;
		synchronized (db())
		{
			JSONArray list = db().findAll("comments", "location_id", 1);
			// The last comment of store 1 in the table is taken as the newest, which the comments
			// tab must show with its author.
			newest = list.getJSONObject(list.size() - 1);
		}
		String s = open(1, 2);
		assertTrue(s, s.contains(newest.getString("content")) && s.contains(newest.getString("user_name")) && s.contains("口味"));
	}

	@Test
	public void storeDetailTab()
	{
		String s = open(1, 3);
		assertTrue(s, s.contains("上海市黄浦区南京东路300号") && s.contains("全天营业") && s.contains("新用户外卖首单立减5元") && s.contains("本帮菜"));
	}

	@Test
	public void collectAndUncollectStore()
	{
		login();
		int before;
		synchronized (db())
		{
			before = collectsOfStore4();
		}
		open(4, 0);
		host.tapTitleRight(0);
		synchronized (db())
		{
			// Each tap toggles the collection: with none before, 1 - 0 expects one, and a second
			// tap goes back; the formula holds only when before is 0 or 1.
			assertEquals(1 - before, collectsOfStore4());
		}
		host.tapTitleRight(0);
		synchronized (db())
		{
			assertEquals(before, collectsOfStore4());
		}
	}

	@Test
	public void collectNeedsLogin()
	{
		// Without login, collecting opens the login screen.
		open(4, 0);
		host.tapTitleRight(0);
		assertTrue(host.current() instanceof LoginActivity);
	}

	private int collectsOfStore4()
	{
		int n = 0;
		// This iterates the result of findAll, so callers hold the lock of db(), as both uses
		// above do.
		for (Object c : db().findAll("collects", "user_id", 1))
		{
			n += ((JSONObject) c).getIntValue("link_id") == 4 ? 1 : 0;
		}
		return n;
	}
}
