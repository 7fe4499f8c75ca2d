/*
 * Robolectric tests for the delivery-address screens, driven through AppHost. They cover adding,
 * editing, setting the default, picking in select mode, deleting, refusing an empty name,
 * place-search history and changing the current location. Each test checks both the consignee
 * records and what the list shows. Seeded and added addresses use distinct Chinese names, so
 * lookups by name find the test's own row.
 */
package com.raltedex.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raltedex.dc.config.AppConfig_dc;
import com.raltedex.dc.model.Consignee_listModel;
import com.raltedex.test.AppHost;
import com.raltedex.test.AppTestBase;
import com.tque.www.R;

public class AddressTest extends AppTestBase
{
	private final AppHost mHost = new AppHost();

	/** Logs in and opens the address list from the "mine" tab, as the user does. */
	private void openList()
	{
		// login comes from AppTestBase.
		login();
		mHost.launch();
		mHost.tap("tab_3");
		mHost.tap("ll_addresslist");
	}

	/** A delivery address of the seed user, made on the server. */
	private JSONObject seed(String name)
	{
		synchronized (db())
		{
			// Seeded addresses belong to user 1 with is_main 0, so a test can watch one become the
			// default.
			JSONObject c = new JSONObject().fluentPut("id", db().newId()).fluentPut("user_id", 1).fluentPut("consignee", name).fluentPut("mobile", "13900000000")
					.fluentPut("api_address", "人民广场").fluentPut("address", "1号").fluentPut("xpoint", 121.473701).fluentPut("ypoint", 31.230416).fluentPut("is_main", 0);
			db().table("consignees").add(c);
			return c;
		}
	}

	private JSONObject address(String name)
	{
		synchronized (db())
		{
			// deleteAddress expects null here once the record is gone.
			return db().find("consignees", "consignee", name);
		}
	}

	/** Position (with headers) of the address row of that consignee in the list. */
	private int row(String name)
	{
		// The pull-to-refresh widget wraps the real ListView, which holds the adapter.
		ListView lv = ((PullToRefreshListView) mHost.find("ptrlv_content")).getRefreshableView();
		ListAdapter a = lv.getAdapter();
		for (int i = 0; i < a.getCount(); i++)
		{
			// Items that are not Consignee_listModel are skipped, and the first name match wins;
			// -1 means not listed.
			if (a.getItem(i) instanceof Consignee_listModel && name.equals(((Consignee_listModel) a.getItem(i)).getConsignee()))
			{
				return i;
			}
		}
		return -1;
	}

	private View rowView(String name, int id)
	{
		ListView lv = ((PullToRefreshListView) mHost.find("ptrlv_content")).getRefreshableView();
		// A fresh row view is built from the adapter, so the row need not be on screen to be
		// clicked or read.
		return lv.getAdapter().getView(row(name), null, lv).findViewById(id);
	}

	private void pickPlace(String key)
	{
		mHost.tap("ll_api_address");
		mHost.type("et_search", key);
		// Takes the first search result.
		mHost.tapItem("lv_content", 0);
	}

	@Test
	public void addAddressIsListed()
	{
		openList();
		mHost.tap("ll_addaddress");
		mHost.type("et_name", "新增甲");
		mHost.type("et_mobile", "13911111111");
		pickPlace("人民广场");
		mHost.type("et_address", "8号楼");
		mHost.tap("tv_addok");
		assertTrue(mHost.current() instanceof MyAddressActivity_dc);
		// The screen dump is the failure message, showing what was actually listed.
		assertTrue(mHost.screen(), mHost.screen().contains("新增甲"));
		JSONObject c = address("新增甲");
		assertEquals("人民广场", c.getString("api_address"));
		// The coordinates stored must be those of the picked place, to within 1e-6.
		assertEquals(121.473701, c.getDoubleValue("xpoint"), 1e-6);
		assertEquals(31.230416, c.getDoubleValue("ypoint"), 1e-6);
	}

	@Test
	public void editAddress()
	{
		JSONObject c = seed("修改甲");
		openList();
		rowView("修改甲", R.id.iv_changeaddress).performClick();
		// settle lets the edit screen open after the click.
		mHost.settle();
		assertEquals("修改甲", mHost.text("et_name"));
		assertEquals("人民广场", mHost.text("tv_api_address"));
		mHost.type("et_mobile", "13922222222");
		pickPlace("外滩");
		mHost.tap("tv_addok");
		assertTrue(mHost.current() instanceof MyAddressActivity_dc);
		// The same id means the edit updated the record rather than adding a new one.
		assertEquals(c.get("id"), address("修改甲").get("id"));
		assertEquals("13922222222", address("修改甲").getString("mobile"));
		assertEquals("外滩", address("修改甲").getString("api_address"));
		assertEquals("13922222222", ((TextView) rowView("修改甲", R.id.tv_mobile)).getText().toString());
	}

	@Test
	public void setAnotherAsDefault()
	{
		seed("默认甲");
		openList();
		// tapItem gets one less than row reports, because row counts header positions.
		mHost.tapItem("ptrlv_content", row("默认甲") - 1);
		assertTrue(mHost.current() instanceof MyAddressActivity_dc);
		assertEquals(1, address("默认甲").getIntValue("is_main"));
		synchronized (db())
		{
			// Exactly one of user 1's addresses may be the default afterwards.
			assertEquals(1, db().findAll("consignees", "is_main", 1).stream().filter(o -> ((JSONObject) o).getIntValue("user_id") == 1).count());
		}
		assertEquals(View.VISIBLE, rowView("默认甲", R.id.iv_choice_select).getVisibility());
	}

	@Test
	public void selectModeReturnsTheChosenAddress()
	{
		seed("选择甲");
		login();
		// With EXTRA_IS_SELECT set to 1, tapping a row must close the list with RESULT_OK and
		// still make that address the default.
		mHost.start(new Intent(RuntimeEnvironment.getApplication(), MyAddressActivity_dc.class).putExtra(MyAddressActivity_dc.EXTRA_IS_SELECT, 1), -1);
		MyAddressActivity_dc list = (MyAddressActivity_dc) mHost.current();
		mHost.tapItem("ptrlv_content", row("选择甲") - 1);
		// Either state is accepted, depending on how far Robolectric has run the lifecycle.
		assertTrue(list.isFinishing() || list.isDestroyed());
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(list).getResultCode());
		assertEquals(1, address("选择甲").getIntValue("is_main"));
	}

	@Test
	public void deleteAddress()
	{
		seed("删除甲");
		openList();
		rowView("删除甲", R.id.iv_del_address).performClick();
		mHost.settle();
		// Deletion waits for the confirm button.
		mHost.tap("tv_confirm");
		assertNull(address("删除甲"));
		assertEquals(-1, row("删除甲"));
	}

	@Test
	public void emptyConsigneeIsRefused()
	{
		openList();
		int before;
		synchronized (db())
		{
			// The count is taken first, to prove that the refused submit adds nothing.
			before = db().table("consignees").size();
		}
		mHost.tap("ll_addaddress");
		mHost.type("et_mobile", "13933333333");
		pickPlace("豫园");
		mHost.type("et_address", "2号");
		mHost.tap("tv_addok");
		assertTrue(mHost.current() instanceof AddAddressActivity_dc);
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		synchronized (db())
		{
			assertEquals(before, db().table("consignees").size());
		}
	}

	@Test
	public void pickPlaceOnMapIsKeptInHistory()
	{
		login();
		mHost.start(new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity_dc.class), -1);
		pickPlace("新天地");
		assertEquals("新天地", mHost.text("tv_api_address"));
		mHost.tap("ll_api_address");
		// Reopening the place picker must list the last pick under the history heading.
		assertTrue(mHost.screen().contains("历史记录"));
		assertTrue(mHost.screen().contains("新天地"));
	}

	@Test
	public void changeCurrentLocation()
	{
		login();
		mHost.launch();
		// The earlier distance text is kept to show that it changes with the new location.
		String distance = mHost.text("tv_distance");
		mHost.tap("lib_title_simple_item_middle");
		assertTrue(mHost.current() instanceof SearchLocationActivity_dc);
		mHost.type("et_search", "静安寺");
		mHost.tapItem("lv_content", 0);
		assertTrue(mHost.current() instanceof MainActivity_dc);
		assertEquals("静安寺", mHost.text("lib_title_item_tv_top"));
		// The chosen place's latitude must reach AppConfig_dc as this exact string.
		assertEquals("31.2235", AppConfig_dc.getLatCurrentDc());
		assertNotEquals(distance, mHost.text("tv_distance"));
	}
}
