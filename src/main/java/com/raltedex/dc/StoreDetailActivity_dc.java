/*
 * Shows one store's detail screen, with four tabs (takeaway, reservation, comments, details), each
 * backed by its own fragment. onCreate reads the store id and the wanted tab from the intent,
 * builds the four fragments with that id, then asks the server for the store data. A status-1
 * reply is kept in mActModel, sets the title and favourite icon, and sets up the tabs: tabs the
 * store does not offer are hidden and one tab is selected. The right title button sends a
 * favourite request for logged-in users and redraws the icon from the reply. The screen closes on
 * a takeaway or reservation payment-success event.
 */
package com.raltedex.dc;

import android.os.Bundle;
import android.view.View;

import com.raltedex.BaseActivity;
import com.raltedex.app.AppHelper;
import com.raltedex.constant.Constant;
import com.raltedex.dc.fragment.StoreCommentFragment_dc;
import com.raltedex.dc.fragment.StoreDetailFragment_dc;
import com.raltedex.dc.fragment.StoreReservationFragment_dc;
import com.raltedex.dc.fragment.StoreTakeawayFragment_dc;
import com.raltedex.dc.model.Dc_indexActModel;
import com.raltedex.dc.model.Dcajax_add_location_collectActModel;
import com.raltedex.dc.model.MerchantDcModel;
import com.raltedex.event.EnumEventTag;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.customview.SDTabUnderline;
import com.raltedex.library.customview.SDViewBase;
import com.raltedex.library.customview.SDViewNavigatorManager;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.title.SDTitleItem;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.model.RequestModel;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sunday.eventbus.SDBaseEvent;
import com.tque.www.R;

public class StoreDetailActivity_dc extends BaseActivity
{
	/**
	 * Intent keys: EXTRA_ID carries the store id, and EXTRA_INDEX the wanted tab in initTabs order
	 * (0 takeaway, 1 reservation, 2 comment, 3 detail).
	 */
	public static final String EXTRA_ID = "extra_id";
	public static final String EXTRA_INDEX = "extra_index";
	public static final String EXTRA_FOOD_ID = "extra_food_id";

	private int id;// 商家lid
	private int index;

	@ViewInject(R.id.tab_takeaway)
	private SDTabUnderline mTab_takeaway;

	@ViewInject(R.id.tab_reservation)
	private SDTabUnderline mTab_reservation;

	@ViewInject(R.id.tab_comment)
	private SDTabUnderline mTab_comment;

	@ViewInject(R.id.tab_detail)
	private SDTabUnderline mTab_detail;

	/**
	 * Maps clicks on the tab views to positions 0 to 3, in the order they are passed to setItems.
	 */
	private SDViewNavigatorManager mNavigatorManager = new SDViewNavigatorManager();

	/**
	 * Set only after a status-1 reply; initTitle reads it, so it must be assigned before that
	 * call.
	 */
	Dc_indexActModel mActModel;
	Dcajax_add_location_collectActModel mCollectActModel;

	/**
	 * Built once in addFragments and reused on every tab switch.
	 */
	private StoreTakeawayFragment_dc mFragTakeaway;
	private StoreReservationFragment_dc mFragReservation;
	private StoreCommentFragment_dc mFragComment;
	private StoreDetailFragment_dc mFragDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_store_detail_dc);
		init();
	}

	private void init()
	{
		// initIntent must run first, so that addFragments and RequestData use the real store id
		// rather than the default 0.
		initIntent();
		addFragments();
		RequestData();
	}

	private void addFragments()
	{
		mFragTakeaway = new StoreTakeawayFragment_dc();
		mFragTakeaway.setmId(id);

		mFragReservation = new StoreReservationFragment_dc();
		mFragReservation.setmId(id);

		mFragComment = new StoreCommentFragment_dc();
		mFragComment.setmId(id);

		mFragDetail = new StoreDetailFragment_dc();
		mFragDetail.setmId(id);
	}

	private void initIntent()
	{
		// Missing extras give 0, so by default the store id is 0 and the takeaway tab is the one
		// asked for.
		id = getIntent().getIntExtra(EXTRA_ID, 0);
		index = getIntent().getIntExtra(EXTRA_INDEX, 0);
	}

	/**
	 * Runs only after a status-1 reply. It titles the tabs, wires clicks to the fragment switches,
	 * hides tabs the store does not offer, and picks the tab to select.
	 */
	private void initTabs(MerchantDcModel merchantDcModel)
	{
		mTab_takeaway.setTextTitle("外卖");
		mTab_reservation.setTextTitle("订座");
		mTab_comment.setTextTitle("点评");
		mTab_detail.setTextTitle("商家详细");

		SDViewBase[] items = new SDViewBase[] { mTab_takeaway, mTab_reservation, mTab_comment, mTab_detail };
		mNavigatorManager.setmListener(new SDViewNavigatorManager.SDViewNavigatorManagerListener()
		{

			@Override
			public void onItemClick(View v, int index)
			{
				switch (index)
				{
				case 0:
					clickTakeaway();
					break;
				case 1:
					clickReservation();
					break;
				case 2:
					clickComment();
					break;
				case 3:
					clickDetail();
					break;
				default:
					break;
				}

			}
		});
		mNavigatorManager.setItems(items);

		// Fallback choice: takeaway (0) when is_dc is nonzero; otherwise reservation (1) if
		// is_reserve is nonzero; otherwise comment (2). Example: is_dc=0 and is_reserve=1 hide
		// takeaway and give 1.
		int selectIndex = 0;
		if (merchantDcModel.getIs_dc() == 0)
		{
			SDViewUtil.hide(mTab_takeaway);

			if (merchantDcModel.getIs_reserve() == 0)
			{
				SDViewUtil.hide(mTab_reservation);
				selectIndex = 2;
			} else
			{
				selectIndex = 1;
			}
		} else
		{
			if (merchantDcModel.getIs_reserve() == 0)
			{
				SDViewUtil.hide(mTab_reservation);
			}
		}

		// the requested tab wins only if it is still visible
		switch (index)
		{
		// Example: a caller asks for 0 but is_dc=0 hid takeaway, so the fallback 1 or 2 is kept.
		// An index outside 0 to 3 also keeps the fallback.
		case 0:
			if (mTab_takeaway.getVisibility() == View.VISIBLE)
			{
				selectIndex = index;
			}
			break;
		case 1:
			if (mTab_reservation.getVisibility() == View.VISIBLE)
			{
				selectIndex = index;
			}
			break;
		// This method never hides the comment or detail tabs, so a request for 2 or 3 wins
		// whenever the layout shows them.
		case 2:
			if (mTab_comment.getVisibility() == View.VISIBLE)
			{
				selectIndex = index;
			}
			break;
		case 3:
			if (mTab_detail.getVisibility() == View.VISIBLE)
			{
				selectIndex = index;
			}
			break;
		default:
			break;
		}

		mNavigatorManager.setSelectIndex(selectIndex, mTab_takeaway, true);
	}

	protected void clickTakeaway()
	{
		// All four tabs toggle fragments in the same container id.
		getSDFragmentManager().toggle(R.id.act_merchant_detail_dc_fl_content, null, mFragTakeaway);
	}

	protected void clickReservation()
	{
		getSDFragmentManager().toggle(R.id.act_merchant_detail_dc_fl_content, null, mFragReservation);
	}

	protected void clickComment()
	{
		getSDFragmentManager().toggle(R.id.act_merchant_detail_dc_fl_content, null, mFragComment);
	}

	protected void clickDetail()
	{
		getSDFragmentManager().toggle(R.id.act_merchant_detail_dc_fl_content, null, mFragDetail);
	}

	/**
	 * Titles the screen with the store name and one right item. Its icon shows uncollected when
	 * is_collected is 0 and collected for any other value. If dclocation is null, the title is
	 * left unchanged.
	 */
	private void initTitle()
	{
		MerchantDcModel dcModel = mActModel.getDclocation();
		if (dcModel != null)
		{
			mTitle.setMiddleTextTop(dcModel.getName());
			mTitle.initRightItem(1);
			if (dcModel.getIs_collected() == 0)
			{
				mTitle.getItemRight(0).setImageLeft(R.drawable.ic_store_uncollected_dc);
			} else
			{
				mTitle.getItemRight(0).setImageLeft(R.drawable.ic_store_collected_dc);
			}
		}

	}

	private void RequestData()
	{
		RequestModel model = new RequestModel();
		// Asks ctl "dclid" for the store, with lid set to the store id.
		model.putCtl("dclid");
		model.put("lid", id);

		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dc_indexActModel>()
		{
			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// Any other status leaves the title unset and the tabs unset up.
				if (actModel.getStatus() == 1)
				{
					mActModel = actModel;
					initTitle();
					initTabs(actModel.getDclocation());
				}
			}

			@Override
			public void onFinish()
			{
				// Closes the dialog opened in onStart.
				SDDialogManager.dismissProgressDialog();
			}
		});
	}

	@Override
	public void onCLickRight_SDTitleSimple(SDTitleItem v, int index)
	{
		// Every right title item leads to the favourite request whatever its index;
		// initRightItem(1) makes only one.
		clickCollect();
	}

	/**
	 * 收藏
	 */
	private void clickCollect()
	{
		// If the user is not logged in, no request is sent from here.
		if (AppHelper.isLogin(mActivity))
		{
			requestCollect();
		}
	}

	private void requestCollect()
	{
		RequestModel model = new RequestModel();
		model.putCtl("dcajax");
		model.putAct("add_location_collect");
		model.put("location_id", id);

		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dcajax_add_location_collectActModel>()
		{
			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				if (actModel.getStatus() == 1)
				{
					mCollectActModel = actModel;
					// The icon is redrawn from the is_collected value the server returns, not
					// flipped locally.
					initCollectBtn(mCollectActModel.getIs_collected());
				}
			}

			@Override
			public void onFinish()
			{
				SDDialogManager.dismissProgressDialog();
			}
		});
	}

	/**
	 * Uses the same icon rule as initTitle, rebuilding the single right item.
	 */
	protected void initCollectBtn(int is_collected)
	{
		mTitle.initRightItem(1);
		if (is_collected == 0)
		{
			mTitle.getItemRight(0).setImageLeft(R.drawable.ic_store_uncollected_dc);
		} else
		{
			mTitle.getItemRight(0).setImageLeft(R.drawable.ic_store_collected_dc);
		}
	}

	@Override
	public void onEventMainThread(SDBaseEvent event)
	{
		super.onEventMainThread(event);
		// Maps the event's int tag to its enum. A payment success for either takeaway or
		// reservation closes this screen.
		EnumEventTag eventEnum = EnumEventTag.valueOf(event.getTagInt());
		switch (eventEnum)
		{
		case PAY_ORDER_TAKEAWAY_SUCCESS_DC:
			finish();
			break;
		case PAY_ORDER_RESERVATION_SUCCESS_DC:
			finish();
			break;
		default:
			break;
		}
	}
}
