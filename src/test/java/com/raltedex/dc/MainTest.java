/*
 * Drives the app's main screen through AppHost and checks what it shows against the seed data in
 * db(), which the tests read and sometimes change. listed() reads store ids from the shown list,
 * and stores() works out the ids the seed says that list should hold, in table order, so most
 * tests compare the two lists directly. Each test that changes db() or adds rows undoes it in a
 * finally block, and every access to db() here holds its lock.
 */
package com.raltedex.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.raltedex.LoginActivity;
import com.raltedex.dc.model.MerchantDcModel;
import com.raltedex.event.EnumEventTag;
import com.raltedex.library.customview.SDViewBase;
import com.raltedex.model.LocalUserModel;
import com.raltedex.test.AppHost;
import com.raltedex.test.AppTestBase;
import com.sunday.eventbus.SDEventManager;

import server.Db;

public class MainTest extends AppTestBase
{
	private final AppHost host = new AppHost();

	/** Ids of the stores the list of the shown tab holds. */
	private List<Integer> listed()
	{
		// Only MerchantDcModel items count, so any other entries the adapter returns are skipped
		// and the result holds store ids in list order.
		ListAdapter a = ((PullToRefreshBase<ListView>) host.find("ptrlv_content")).getRefreshableView().getAdapter();
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < a.getCount(); i++)
		{
			if (a.getItem(i) instanceof MerchantDcModel)
			{
				ids.add(((MerchantDcModel) a.getItem(i)).getId());
			}
		}
		return ids;
	}

	private boolean selected(String tab)
	{
		return ((SDViewBase<?>) host.find(tab)).ismSelected();
	}

	/** Ids of the seed's stores with flag set, where field (if given) has that value. */
	private List<Integer> stores(String flag, String field, int value)
	{
		List<Integer> ids = new ArrayList<>();
		synchronized (db())
		{
			for (Object o : db().table("stores"))
			{
				JSONObject s = (JSONObject) o;
				// getIntValue gives 0 for a missing key, so a store without the flag is left out;
				// with field null the value argument is ignored, e.g. stores("is_dc", null, 0)
				// returns every store whose is_dc is 1.
				if (s.getIntValue(flag) == 1 && (field == null || s.getIntValue(field) == value))
				{
					ids.add(s.getInteger("id"));
				}
			}
		}
		return ids;
	}

	@Test
	public void tellsTheUserOfANewerVersion()
	{
		JSONObject config = db().object("config");
		synchronized (db())
		{
			// The version is raised before launch so the app finds a newer one at startup; the
			// finally block sets it back so other tests launch without the toast.
			config.put("version", 2);
		}
		try
		{
			host.launch();
			assertTrue(ShadowToast.showedToast("1. 修复已知问题"));
		} finally
		{
			synchronized (db())
			{
				config.put("version", 1);
			}
		}
	}

	@Test
	public void startsOnTakeawayTabWithStores()
	{
		host.launch();
		assertTrue(selected("tab_0"));
		List<Integer> all = stores("is_dc", null, 0);
		// subList needs at least PAGE_SIZE takeaway stores in the seed, or it throws before the
		// comparison.
		assertEquals(all.subList(0, Db.PAGE_SIZE), listed());
		assertTrue(host.screen().contains("老上海本帮菜"));
	}

	/** Loads the shown list's next page (all stores in it), a new location (the first page again), then the next page. */
	private void pageThenNewLocation(List<Integer> all)
	{
		host.pullUp("ptrlv_content");
		// One pull-up shows all stores, so the list must fit in two pages.
		assertEquals(all, listed());
		SDEventManager.post(EnumEventTag.LOCATION_CHANGE_DC.ordinal());
		// settle lets the reload the event starts finish before the list is read.
		host.settle();
		assertEquals(all.subList(0, Db.PAGE_SIZE), listed());
		// Ends on the second page so the caller can check that its next action starts from the
		// first page again.
		host.pullUp("ptrlv_content");
	}

	@Test
	public void pagesToNextStoresAndStartsAgainOnNewLocationOrFilter()
	{
		host.launch();
		List<Integer> all = stores("is_dc", null, 0);
		pageThenNewLocation(all);
		host.tap("lcv_left");
		host.tapItem("lv_content", 2);
		// The list holds only category 2 stores, not the second page plus them, which shows that
		// choosing a filter restarted paging.
		assertEquals(stores("is_dc", "cate_id", 2), listed());
	}

	@Test
	public void filtersByCategory()
	{
		host.launch();
		host.tap("lcv_left");
		host.tapItem("lv_content", 2);
		assertEquals(stores("is_dc", "cate_id", 2), listed());
		assertTrue(host.screen().contains("快餐小吃"));
	}

	@Test
	public void reservationTabListsStoresByArea()
	{
		host.launch();
		host.tap("tab_1");
		assertEquals(stores("is_reserve", null, 0), listed());
		host.tap("lcv_right");
		host.tapItem("pop_category_two_lv_lv_left", 1);
		host.tapItem("pop_category_two_lv_lv_right", 1);
		assertEquals(stores("is_reserve", "qid", 11), listed());
		assertTrue(host.screen().contains("南京东路"));
	}

	@Test
	public void reservationListStartsAgainOnNewLocationOrArea()
	{
		List<Object> added = new ArrayList<>();
		synchronized (db())
		{
			for (int i = 0; i < 6; i++)
			{
				// Six copies of store 12 with fresh ids make the reservation list long enough to
				// page; they are removed again in finally.
				JSONObject st = (JSONObject) db().find("stores", "id", 12).clone();
				st.put("id", db().newId());
				added.add(st);
			}
			db().table("stores").addAll(added);
		}
		try
		{
			host.launch();
			host.tap("tab_1");
			List<Integer> all = stores("is_reserve", null, 0);
			pageThenNewLocation(all);
			host.tap("lcv_left");
			host.tapItem("lv_content", 0);
			// Picking the first entry of the left filter reloads the first page only.
			assertEquals(all.subList(0, Db.PAGE_SIZE), listed());
			host.pullUp("ptrlv_content");
			host.tap("lcv_right");
			host.tapItem("pop_category_two_lv_lv_left", 1);
			host.tapItem("pop_category_two_lv_lv_right", 1);
			assertEquals(stores("is_reserve", "qid", 11), listed());
		} finally
		{
			synchronized (db())
			{
				db().table("stores").removeAll(added);
			}
		}
	}

	@Test
	public void ordersAndMineAskLoginFirst()
	{
		// With no stored user, tabs 2 and 3 must send the user to the login screen.
		LocalUserModel.clearLocalUser();
		host.launch();
		host.tap("tab_2");
		assertTrue(host.current() instanceof LoginActivity);
		// Leaving login without signing in falls back to the first tab.
		host.back();
		assertTrue(selected("tab_0"));
		host.tap("tab_3");
		host.type("act_login_et_username", "test");
		host.type("act_login_et_password", "123456");
		host.tap("act_login_btn_login");
		// A successful login returns to the main activity rather than the mine page, so tab_3 is
		// tapped again.
		assertTrue(host.current() instanceof MainActivity_dc);
		host.tap("tab_3");
		assertTrue(selected("tab_3"));
		assertTrue(host.screen().contains("[tv_user_money_format]"));
		host.tap("tab_2");
		assertTrue(selected("tab_2"));
	}

	@Test
	public void minePageShowsBalanceAndPoints()
	{
		JSONObject u;
		synchronized (db())
		{
			// The seed user is copied before login so the expected money and score are fixed
			// values.
			u = (JSONObject) db().find("users", "id", 1).clone();
		}
		login();
		host.launch();
		host.tap("tab_3");
		String screen = host.screen();
		// Money is expected with two decimals, e.g. a balance of 100 appears as "¥100.00".
		assertTrue(screen, screen.contains("[tv_user_money_format] ¥" + String.format("%.2f", u.getDoubleValue("money"))));
		assertTrue(screen, screen.contains("[tv_user_score_format] " + u.getIntValue("score") + "\n"));
	}

	@Test
	public void backTwiceExits()
	{
		host.launch();
		// The first back only shows the exit hint; the second finishes the activity, leaving no
		// current one.
		host.back();
		assertTrue(host.screen().contains("再按一次退出"));
		host.back();
		assertNull(host.current());
	}
}
