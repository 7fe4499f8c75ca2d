/*
 * Hosts a four-tab bottom navigator that swaps fragments into one content container, and on
 * creation also starts the upgrade service and asks for a single location fix. The starting tab
 * comes from the EXTRA_SELECT_INDEX intent extra, which is read again in onNewIntent so a relaunch
 * can switch tabs. The navigator's click listener maps indexes 0 to 3 onto click0 to click3, and
 * the order and account tabs fall back to the previous tab when the user is not logged in.
 * Event-bus events reselect tabs after logout or payment, and back press needs two presses to exit
 * unless the plugin flag is 1.
 */
package com.raltedex.dc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.raltedex.BaseActivity;
import com.raltedex.app.App;
import com.raltedex.app.AppHelper;
import com.raltedex.baidumap.BaiduMapManager;
import com.raltedex.dc.fragment.MyFragment_dc;
import com.raltedex.dc.fragment.MyOrderListFragment_dc;
import com.raltedex.dc.fragment.ReservationListFragment_dc;
import com.raltedex.dc.fragment.TakeawayListFragment_dc;
import com.raltedex.event.EnumEventTag;
import com.raltedex.library.customview.SDTabBottom;
import com.raltedex.library.customview.SDViewNavigatorManager;
import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.service.AppUpgradeService;
import com.raltedex.work.AppRuntimeWorker;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sunday.eventbus.SDBaseEvent;
import com.tque.www.R;

public class MainActivity_dc extends BaseActivity
{
	/**
	 * Intent extra key holding the tab index, 0 to 3, to select; when the extra is missing, index
	 * 0 is used.
	 */
	public static final String EXTRA_SELECT_INDEX = "extra_select_index";

	@ViewInject(R.id.tab_0)
	private SDTabBottom mTab0;
	@ViewInject(R.id.tab_1)
	private SDTabBottom mTab1;
	@ViewInject(R.id.tab_2)
	private SDTabBottom mTab2;
	@ViewInject(R.id.tab_3)
	private SDTabBottom mTab3;

	/**
	 * Holds the four tabs and the selected index, and forwards clicks to the listener set in
	 * initBottom.
	 */
	private SDViewNavigatorManager mViewManager = new SDViewNavigatorManager();

	/**
	 * Set only from the intent in getIntentData; initBottom and onNewIntent hand it to the
	 * navigator.
	 */
	private int mSelectIndex = 0;

	/**
	 * Time in ms of the last back press seen by exitApp; starting at 0 makes the first press
	 * always show the hint.
	 */
	private long mExitTime = 0;

	/**
	 * Kept so removeMyAccountFragment can drop it on logout; null until tab 3 is shown while
	 * logged in.
	 */
	private MyFragment_dc mFragMy;
	/**
	 * Kept so payment events can pick its inner tab; stays null until tab 2 is first shown while
	 * logged in.
	 */
	private MyOrderListFragment_dc mFragMyOrderList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main_dc);
		init();
	}

	private void init()
	{
		// Must run before initBottom, which selects mSelectIndex.
		getIntentData();
		initBottom();
		startUpgradeService();
		updateLocation();
	}

	/**
	 * 开启更新
	 */
	private void startUpgradeService()
	{
		startService(new Intent(this, AppUpgradeService.class));
	}

	/**
	 * 更新并存储定位
	 */
	private void updateLocation()
	{
		BaiduMapManager.getInstance().startLocation(new BDLocationListener()
		{

			@Override
			public void onReceiveLocation(BDLocation location)
			{
				// The listener removes itself on the first callback, even when location is null,
				// so only one fix is stored.
				BaiduMapManager.getInstance().unRegisterLocationListener(this);
				if (location != null)
				{
					// Coordinates and short address are read from the manager, not from the
					// location argument.
					String latitude = String.valueOf(BaiduMapManager.getInstance().getLatitude());
					String longitude = String.valueOf(BaiduMapManager.getInstance().getLongitude());
					String address = BaiduMapManager.getInstance().getCurAddressShort();
					AppRuntimeWorker.updateLocation_dc(latitude, longitude, address);
				} else
				{
					SDToast.showToast("定位失败");
				}
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// setIntent comes first so getIntentData reads the new intent rather than the one that
		// created the activity.
		setIntent(intent);
		getIntentData();
		// Reselects the tab, so a relaunch carrying EXTRA_SELECT_INDEX 2 switches to the order
		// tab.
		mViewManager.setSelectIndex(mSelectIndex, null, true);
		super.onNewIntent(intent);
	}

	private void getIntentData()
	{
		mSelectIndex = getIntent().getIntExtra(EXTRA_SELECT_INDEX, 0);
	}

	private void initBottom()
	{
		mTab0.setTextTitle(SDResourcesUtil.getString(R.string.takeaway_dc));
		mTab1.setTextTitle(SDResourcesUtil.getString(R.string.reservation_dc));
		mTab2.setTextTitle(SDResourcesUtil.getString(R.string.order_dc));
		mTab3.setTextTitle(SDResourcesUtil.getString(R.string.mine_dc));

		// Only mTab0's config is built field by field; the others clone it below, so the text
		// colors set here apply to all four tabs.
		mTab0.getmConfig().setmImageNormalResId(R.drawable.ic_tab_0_normal_dc);
		mTab0.getmConfig().setmImageSelectedResId(R.drawable.ic_tab_0_selected_dc);
		mTab0.getmConfig().setmTextColorNormalResId(R.color.text_home_menu_normal_dc);
		mTab0.getmConfig().setmTextColorSelectedResId(R.color.text_home_menu_selected_dc);

		// Cloning gives mTab1 its own config, so the icon changes below leave mTab0's icons
		// untouched.
		mTab1.setmConfig(mTab0.getmConfig().clone());
		mTab1.getmConfig().setmImageNormalResId(R.drawable.ic_tab_1_normal_dc);
		mTab1.getmConfig().setmImageSelectedResId(R.drawable.ic_tab_1_selected_dc);

		mTab2.setmConfig(mTab0.getmConfig().clone());
		mTab2.getmConfig().setmImageNormalResId(R.drawable.ic_tab_2_normal_dc);
		mTab2.getmConfig().setmImageSelectedResId(R.drawable.ic_tab_2_selected_dc);

		mTab3.setmConfig(mTab0.getmConfig().clone());
		mTab3.getmConfig().setmImageNormalResId(R.drawable.ic_tab_3_normal_dc);
		mTab3.getmConfig().setmImageSelectedResId(R.drawable.ic_tab_3_selected_dc);

		SDTabBottom[] items = new SDTabBottom[] { mTab0, mTab1, mTab2, mTab3 };
		mViewManager.setItems(items);
		mViewManager.setmListener(new SDViewNavigatorManager.SDViewNavigatorManagerListener()
		{

			@Override
			public void onItemClick(View v, int index)
			{
				// Indexes follow the order of the items array, so index 2 is mTab2 and click2.
				switch (index)
				{
				case 0:
					click0();
					break;
				case 1:
					click1();
					break;
				case 2:
					click2();
					break;
				case 3:
					click3();
					break;

				default:
					break;
				}
			}
		});
		// Runs only after the items and the listener are set, so the tab taken from the intent is
		// applied to a fully built navigator.
		mViewManager.setSelectIndex(mSelectIndex, mTab0, true);
	}

	protected void click0()
	{
		// The fragment goes into act_main_dc_fl_content and is not stored, since no event handler
		// refers to it.
		getSDFragmentManager().toggle(R.id.act_main_dc_fl_content, null, TakeawayListFragment_dc.class);
	}

	protected void click1()
	{
		getSDFragmentManager().toggle(R.id.act_main_dc_fl_content, null, ReservationListFragment_dc.class);
	}

	protected void click2()
	{
		// When the user is not logged in, the navigator returns to the last selected tab and no
		// order fragment is shown.
		if (!AppHelper.isLogin(this))
		{
			mViewManager.setSelectIndexLast(true);
		} else
		{
			// The cast relies on toggle returning the instance of the class it was given.
			mFragMyOrderList = (MyOrderListFragment_dc) getSDFragmentManager().toggle(R.id.act_main_dc_fl_content, null,
					MyOrderListFragment_dc.class);
		}
	}

	protected void click3()
	{
		// When the plugin flag equals 1, clicking this tab changes no fragment.
		if (AppRuntimeWorker.getIs_plugin_dc() != 1)
		{
			if (!AppHelper.isLogin(this))
			{
				mViewManager.setSelectIndexLast(true);
			} else
			{
				mFragMy = (MyFragment_dc) getSDFragmentManager().toggle(R.id.act_main_dc_fl_content, null, MyFragment_dc.class);
			}
		}
	}

	@Override
	public void onEventMainThread(SDBaseEvent event)
	{
		super.onEventMainThread(event);
		// The event's int tag is turned back into an EnumEventTag for the switch.
		EnumEventTag eventEnum = EnumEventTag.valueOf(event.getTagInt());
		switch (eventEnum)
		{
		case LOGOUT:
			// The account fragment is removed before moving to tab 0, so the next visit to tab 3
			// builds a new one.
			removeMyAccountFragment();
			mViewManager.setSelectIndex(0, mTab0, true);
			break;
		case PAY_ORDER_TAKEAWAY_SUCCESS_DC: //外卖支付成功
			// Selects the order tab, then inner tab 0 for takeaway payments; if the list fragment
			// was never created, only the outer tab changes.
			mViewManager.setSelectIndex(2, mTab2, true);
			if (mFragMyOrderList != null)
			{
				mFragMyOrderList.setSelectIndex(0);
			}
			break;
		case PAY_ORDER_RESERVATION_SUCCESS_DC: //预约支付成功
			mViewManager.setSelectIndex(2, mTab2, true);
			if (mFragMyOrderList != null)
			{
				mFragMyOrderList.setSelectIndex(1);
			}
			break;

		default:
			break;
		}
	}

	private void removeMyAccountFragment()
	{
		getSDFragmentManager().remove(mFragMy);
		mFragMy = null;
	}

	@Override
	public void onBackPressed()
	{
		// With plugin flag 1 the usual back behavior runs; any other value goes through the
		// two-press exit.
		if (AppRuntimeWorker.getIs_plugin_dc() == 1)
		{
			super.onBackPressed();
		} else
		{
			exitApp();
		}
	}

	private void exitApp()
	{
		// Presses more than 2000 ms apart only show the hint; presses at 10000 and 11500 differ by
		// 1500, so the second one exits.
		if ((System.currentTimeMillis() - mExitTime) > 2000)
		{
			SDToast.showToast("再按一次退出!");
		} else
		{
			App.getApplication().exitApp(true);
		}
		// Updated on every press, including the one that exits.
		mExitTime = System.currentTimeMillis();
	}
}
