/*
 * Tests the order screens of user 1: the orders tab and its two lists, takeaway and reservation
 * details with cancel, remind, confirm, refund and coupon SMS, adding a comment with an image,
 * collections and search. Most tests copy a seed order under a new id with order(), open a screen
 * with detail(), tap through it and then read the same stored row through get(), so the state the
 * app wrote is seen without a reload. setUp logs in first, and db() is locked around each read or
 * change of shared rows.
 */
package com.raltedex.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.event.EnumEventTag;
import com.raltedex.test.AppHost;
import com.raltedex.test.AppTestBase;
import com.sunday.eventbus.SDEventManager;

import server.Db;

/** My orders (both kinds), order details, comments, collections and search. */
public class OrdersTest extends AppTestBase
{
	private final AppHost mHost = new AppHost();
	private final Application mApp = RuntimeEnvironment.getApplication();

	@Before
	public void setUp()
	{
		login();
	}

	/** A copy of seed order `seed` under a new id, in that state. */
	private JSONObject order(int seed, int state)
	{
		synchronized (db())
		{
			// A round trip through a JSON string copies nested objects such as rs as well, so
			// changes to the copy leave the seed order alone.
			JSONObject o = JSON.parseObject(db().find("orders", "id", seed).toJSONString());
			o.put("id", db().newId());
			o.put("state", state);
			if (o.containsKey("coupon_sn"))
			{
				// Orders with a coupon get a serial derived from the new id, so two copies never
				// share one.
				o.put("coupon_sn", String.valueOf(80000000 + o.getIntValue("id")));
			}
			// The returned object is the stored row, so the app's later changes show in it.
			db().table("orders").add(o);
			return o;
		}
	}

	private Object get(JSONObject row, String key)
	{
		synchronized (db())
		{
			// The lock keeps this read from overlapping a change to the row made under the same
			// lock.
			return row.get(key);
		}
	}

	private Activity detail(Class<?> clazz, JSONObject o)
	{
		// Every detail screen here takes the order id under "extra_id".
		return mHost.start(new Intent(mApp, clazz).putExtra("extra_id", o.getIntValue("id")), -1);
	}

	@Test
	public void listsOrdersOfEachKindAndOpensOne()
	{
		synchronized (db())
		{
			// order() takes the lock again inside this block, which Java allows because monitors
			// are reentrant.
			order(501, 3).put("consignee", "列表外卖");
			order(504, 3).getJSONObject("rs").put("name", "列表桌");
		}
		mHost.launch();
		mHost.tap("tab_2");
		assertTrue(mHost.screen(), mHost.screen().contains("列表外卖"));
		mHost.tap("tab_reservation");
		assertTrue(mHost.screen().contains("列表桌"));
		mHost.tap("tab_takeaway");
		mHost.tap("ll_detail");
		assertEquals(OrderDetailTakeawayActivity_dc.class, mHost.current().getClass());
		assertTrue(mHost.screen().contains("列表外卖"));
	}

	@Test
	public void cancelsTakeawayOrderAndGivesBackItsBalance()
	{
		JSONObject o = order(501, 2);
		double before = money();
		detail(OrderDetailTakeawayActivity_dc.class, o);
		mHost.tap("tv_order_cancle");
		assertTrue(mHost.screen().contains("是否取消订单"));
		mHost.tap("tv_confirm");
		// Cancelling a paid takeaway order sets state 6 and gives 65 back to the balance.
		assertEquals(6, get(o, "state"));
		assertEquals(before + 65, money(), 0.001);
		String screen = mHost.screen();
		assertTrue(screen, screen.contains("订单已取消") && screen.contains("已取消"));
	}

	@Test
	public void refusedCancelOffersToCallTheStore()
	{
		JSONObject o = order(501, 3);
		detail(OrderDetailTakeawayActivity_dc.class, o);
		// The state is raised to 4 only after the screen has loaded in state 3, so the cancel
		// button is shown but the cancel is refused.
		synchronized (db())
		{
			o.put("state", 4);
		}
		mHost.tap("tv_order_cancle");
		mHost.tap("tv_confirm");
		String screen = mHost.screen();
		assertTrue(screen, screen.contains("订单当前不能取消") && screen.contains("拨打"));
		// Confirming the second dialog starts a dial intent to reach the store.
		mHost.tap("tv_confirm");
		assertEquals(Intent.ACTION_DIAL, shadowOf(mApp).getNextStartedActivity().getAction());
	}

	@Test
	public void remindsTheStore()
	{
		detail(OrderDetailTakeawayActivity_dc.class, order(501, 3));
		mHost.tap("tv_apply");
		assertEquals("已提醒商家尽快送餐", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resendsCouponSmsAndCancelsReservation()
	{
		JSONObject o = order(504, 3);
		synchronized (db())
		{
			// A reservation dated today must offer no refund button.
			o.getJSONObject("rs").put("rs_date", java.time.LocalDate.now().toString());
		}
		detail(OrderDetailReservationActivity_dc.class, o);
		assertFalse(mHost.screen().contains("[tv_apply_back]"));
		mHost.tap("tv_sendsms");
		assertEquals("电子券已发送", ShadowToast.getTextOfLatestToast());
		mHost.tap("tv_order_cancle");
		mHost.tap("tv_confirm");
		assertEquals(6, get(o, "state"));
	}

	@Test
	public void confirmsDelivery()
	{
		JSONObject o = order(501, 3);
		detail(OrderDetailTakeawayActivity_dc.class, o);
		mHost.tap("tv_complete_ok");
		mHost.tap("tv_confirm");
		// Confirming delivery moves the order from 3 to 4, which offers a comment.
		assertEquals(4, get(o, "state"));
		assertTrue(mHost.screen().contains("待评价"));
		mHost.tap("tv_evaluation");
		assertEquals(AddCommentActivity_dc.class, mHost.current().getClass());
	}

	@Test
	public void refundsReservationWithItsReason()
	{
		JSONObject o = order(504, 3);
		double before = money();
		detail(OrderDetailReservationActivity_dc.class, o);
		mHost.tap("tv_apply_back");
		((EditText) ((ViewGroup) mHost.find("fl_content")).getChildAt(0)).setText("行程有变");
		mHost.tap("tv_confirm");
		assertEquals(5, get(o, "state"));
		assertEquals("行程有变", get(o, "refund_memo"));
		// The refund sets state 5, keeps the reason and gives 50 back to the balance.
		assertEquals(before + 50, money(), 0.001);
		assertTrue(mHost.screen().contains("已退款"));
	}

	@Test
	public void commentsOnOrderWithScoresTextAndImage()
	{
		JSONObject o = order(502, 4);
		detail(AddCommentActivity_dc.class, o);
		assertTrue(mHost.screen().contains("麦香汉堡"));
		for (int i = 0; i < 3; i++)
		{
			((RatingBar) mHost.find("rb_star#" + i)).setRating(4);
		}
		mHost.tap("tv_comment");
		// Stars alone are not enough: without text the app prompts for a comment and the state
		// stays 4.
		assertTrue(mHost.screen().contains("亲，点评一下吧！"));
		assertEquals(4, get(o, "state"));

		Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// The content resolver returns a small PNG for this uri, so the picked image can be read
		// as if it came from the gallery.
		shadowOf(mApp.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
		mHost.tap("lib_select_image_tv_add");
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
				.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		// The result is delivered to the current activity as if the image picker had returned the
		// uri.
		shadowOf(mHost.current()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		mHost.type("et_edit", "汉堡很好吃");
		mHost.tap("tv_comment");

		// A comment sets the order to 8 and links it through dp_id to the new comments row, which
		// keeps the text, the 4.0 point and one image.
		assertEquals(8, get(o, "state"));
		JSONObject c;
		synchronized (db())
		{
			c = db().find("comments", "id", o.get("dp_id"));
		}
		assertEquals("汉堡很好吃", get(c, "content"));
		assertEquals("4.0", get(c, "point"));
		assertEquals(1, ((List<?>) get(c, "images")).size());
		// After commenting, the app opens store 3, the store of seed order 502.
		assertEquals(StoreDetailActivity_dc.class, mHost.current().getClass());
		assertEquals(3, mHost.current().getIntent().getIntExtra(StoreDetailActivity_dc.EXTRA_ID, 0));
	}

	@Test
	public void commentOnOrderThatCannotBeCommentedIsRefused()
	{
		// In state 3 the comment is refused and the screen stays open.
		detail(AddCommentActivity_dc.class, order(502, 3));
		mHost.type("et_edit", "还没送到");
		mHost.tap("tv_comment");
		assertEquals("该订单不能点评", ShadowToast.getTextOfLatestToast());
		assertEquals(AddCommentActivity_dc.class, mHost.current().getClass());
	}

	@Test
	public void reservationOrdersStartAgainAfterAnOrderEvent()
	{
		List<JSONObject> added = new ArrayList<>();
		for (int i = 0; i < Db.PAGE_SIZE; i++)
		{
			// PAGE_SIZE copies make the reservation list longer than one page, so a pull-up shows
			// more than PAGE_SIZE rows.
			added.add(order(504, 3));
		}
		try
		{
			mHost.launch();
			mHost.tap("tab_2");
			mHost.tap("tab_reservation");
			mHost.pullUp("ptrlv_content");
			assertTrue(mHost.rows("ptrlv_content") > Db.PAGE_SIZE);
			// The comment event makes the list reload from its first page.
			SDEventManager.post(EnumEventTag.ADD_COMMENT_SUCCESS_DC.ordinal());
			mHost.settle();
			assertEquals(Db.PAGE_SIZE, mHost.rows("ptrlv_content"));
		} finally
		{
			synchronized (db())
			{
				// The copies are removed so other tests see only the seed orders.
				db().table("orders").removeAll(added);
			}
		}
	}

	@Test
	public void listsOpensAndDeletesCollection()
	{
		JSONObject c;
		synchronized (db())
		{
			// A collection of store 9 for user 1; the test later checks that this row itself is
			// gone.
			c = JSON.parseObject("{\"user_id\":1,\"link_id\":9,\"add_time\":0}");
			c.put("id", db().newId());
			db().table("collects").add(c);
		}
		mHost.launch();
		mHost.tap("tab_3");
		mHost.tap("ll_mycollection");
		assertEquals(MyCollectionActivity_dc.class, mHost.current().getClass());
		assertTrue(mHost.screen().contains("甜心蛋糕坊"));
		mHost.tap("ll_look");
		assertEquals(9, mHost.current().getIntent().getIntExtra(StoreDetailActivity_dc.EXTRA_ID, 0));
		assertTrue(mHost.screen().contains("甜心蛋糕坊"));
		mHost.back();
		// A long press opens the item menu, whose first item deletes the collection.
		mHost.longPress("ll_look");
		assertEquals(MyCollectionActivity_dc.class, mHost.current().getClass());
		mHost.tapItem("lv_content", 0);
		synchronized (db())
		{
			assertFalse(db().table("collects").contains(c));
		}
		assertFalse(mHost.screen().contains("甜心蛋糕坊"));
	}

	@Test
	public void searchesAndOpensStoreAndDish()
	{
		mHost.start(new Intent(mApp, SearchActivity_dc.class), -1);
		mHost.type("et_keyword", "小笼");
		mHost.tap("tv_search");
		String screen = mHost.screen();
		assertTrue(screen, screen.contains("南翔小笼馆") && screen.contains("鲜肉小笼"));
		// Tapping a store result opens that store; tapping a dish result opens its store with that
		// dish id as well.
		mHost.tapText("南翔小笼馆");
		assertEquals(StoreDetailActivity_dc.class, mHost.current().getClass());
		assertEquals(2, mHost.current().getIntent().getIntExtra(StoreDetailActivity_dc.EXTRA_ID, 0));
		mHost.back();
		mHost.tapText("鲜肉小笼");
		assertEquals(2, mHost.current().getIntent().getIntExtra(StoreDetailActivity_dc.EXTRA_ID, 0));
		assertEquals(205, mHost.current().getIntent().getIntExtra(StoreDetailActivity_dc.EXTRA_FOOD_ID, 0));
	}

	@Test
	public void keepsKeywordInHistory()
	{
		mHost.start(new Intent(mApp, SearchActivity_dc.class), -1);
		mHost.type("et_keyword", "拉面");
		mHost.tap("tv_search");
		mHost.back();
		mHost.start(new Intent(mApp, SearchActivity_dc.class), -1);
		// The keyword is saved on search and shown as the first history entry on the next visit,
		// where tapping it searches again.
		assertEquals("拉面", mHost.text("tv_content"));
		mHost.tapItem("lv_history", 0);
		assertTrue(mHost.screen().contains("兰州拉面"));
	}
}
