/*
 * Runs a store's reservation screen: the user picks a table type and a date and time slot, may add
 * dishes, fills in name and mobile, and submits an order. init loads table and time data through
 * requestData, and bindData then fills the contact fields and applies the store's closed flag. Two
 * tabs switch between paying only the table's price (index 0) and ordering food as well (index 1),
 * which shows the embedded food fragment. refresh recomputes the table price, the shown total and
 * the submit button's label and mode, and runs after each selection change. The submit button then
 * either opens the dish screen or sends the make_order request.
 */
package com.raltedex.dc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.dc.ContinueToPayActivity_dc;
import com.raltedex.dc.DishesActivity_dc;
import com.raltedex.dc.dao.MerchantFoodModelDao;
import com.raltedex.dc.dialog.DataTimeWheelDialog;
import com.raltedex.dc.model.Dcorder_Make_Order_Model;
import com.raltedex.dc.model.Dctable_indexActModel;
import com.raltedex.dc.model.MerchantDcModel;
import com.raltedex.dc.model.MerchantFoodModel;
import com.raltedex.dc.model.RsTable_infoModel;
import com.raltedex.dc.model.RsTime_infoDateModel;
import com.raltedex.dc.model.RsTime_infoSpanModel;
import com.raltedex.event.EnumEventTag;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.adapter.SDSimpleTextAdapter;
import com.raltedex.library.customview.SDTabImage;
import com.raltedex.library.customview.SDViewBase;
import com.raltedex.library.customview.SDViewNavigatorManager;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.dialog.SDDialogMenu;
import com.raltedex.library.utils.SDNumberUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.model.RequestModel;
import com.raltedex.model.User_infoModel;
import com.raltedex.utils.SDFormatUtil;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sunday.eventbus.SDEventManager;
import com.tque.www.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the wheel dialog listener so the chosen date and span arrive through onDismiss.
 */
public class StoreReservationFragment_dc extends StoreBaseFragment implements
		DataTimeWheelDialog.Text1Text2WheelDialogListener
{
	public interface OrderDetailParamsFragmentListener
	{
		public void onCalculate();
	}

	@ViewInject(R.id.tab_image_top)
	private SDTabImage mTab_image_top;

	@ViewInject(R.id.tab_image_bot)
	private SDTabImage mTab_image_bot;

	/**
	 * Its selected view decides the shown price, the submit mode and whether menu_num is sent with
	 * the order.
	 */
	private SDViewNavigatorManager mNavigatorManager = new SDViewNavigatorManager();

	@ViewInject(R.id.ll_select_table)
	private LinearLayout mLl_select_table;

	@ViewInject(R.id.tv_select_table)
	private TextView mTv_select_table;

	@ViewInject(R.id.ll_table_price)
	private LinearLayout mLl_table_price;

	@ViewInject(R.id.tv_table_price)
	private TextView mTv_table_price;

	@ViewInject(R.id.ll_select_time)
	private LinearLayout mLl_select_time;

	@ViewInject(R.id.tv_select_time)
	private TextView mTv_select_time;

	@ViewInject(R.id.fl_food)
	private View mFl_food;

	@ViewInject(R.id.tv_submit)
	private TextView mTv_submit;

	@ViewInject(R.id.tv_price)
	private TextView mTv_price;

	@ViewInject(R.id.et_name)
	private EditText mEt_name;
	@ViewInject(R.id.et_mobile)
	private EditText mEt_mobile;
	@ViewInject(R.id.et_remarks)
	private EditText mEt_remarks;

	/**
	 * Created once by addFoodFragment and kept, so later calls reuse the same instance.
	 */
	private StoreReservationFoodFragment_dc mFragFood;

	/**
	 * The current table choice is set from the table menu; the date and span pair below is set
	 * together in onDismiss and cleared together by clearSelectTime, and validateTableAndTime
	 * needs all three.
	 */
	private RsTable_infoModel mTableInfoModel;
	private RsTime_infoDateModel mTimeInfoDateModel;
	private RsTime_infoSpanModel mTimeInfoSpanModel;

	/**
	 * Last successful dctable response; it stays null until a request succeeds, so
	 * clickSelectTable does nothing before then.
	 */
	private Dctable_indexActModel mActModel;

	private DataTimeWheelDialog mDataTimeWheelDialog;

	/**
	 * Table price copied by bindDataByTableInfo on every refresh; it is 0 when no table is chosen
	 * and acts as the minimum charge.
	 */
	private double mStart_price;

	private String mStrConsignee;// 姓名;
	private String mStrMobile;// 手机
	private String mStrRemarks;// 留言

	public enum EnumSubmitState
	{
		PAY, SELECT_FOOD
	}

	/**
	 * Changed only by updateSubmitButtonText; clickSubmit reads it to choose between paying and
	 * picking dishes.
	 */
	private EnumSubmitState mEnumSubmitState = EnumSubmitState.PAY;

	@Override
	protected View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		return setContentView(R.layout.frag_store_reservation_dc);

	}

	@Override
	protected void init()
	{
		// A non-positive store id hides the whole view and skips all wiring and requests.
		if (mId <= 0)
		{
			hideFragmentView();
		} else
		{
			registeClick();
			addFoodFragment();
			initTabs();
			// tid 0 asks for the time data of all tables.
			requestData(0);
		}
	}

	private void initTabs()
	{
		SDTabImage.Config config = mTab_image_top.getmConfig();
		config.setmImageNormalResId(R.drawable.ic_payment_normal);
		config.setmImageSelectedResId(R.drawable.ic_payment_selected);

		// Built from the top tab's config after its icons are set, so both tabs show the same
		// images.
		mTab_image_bot.setmConfig(config.clone());

		SDViewBase[] itemImage =
		{ mTab_image_top, mTab_image_bot };

		mNavigatorManager.setItems(itemImage);
		mNavigatorManager.setmListener(new SDViewNavigatorManager.SDViewNavigatorManagerListener()
		{

			@Override
			public void onItemClick(View v, int index)
			{
				switch (index)
				{
				case 0:
					SDViewUtil.hide(mFl_food);
					break;
				case 1:
					// The food tab needs a table and time first; otherwise the selection goes back
					// to the previous tab and refresh is skipped.
					if (!validateTableAndTime())
					{
						mNavigatorManager.setSelectIndexLast(false);
						return;
					}
					SDViewUtil.show(mFl_food);
					break;

				default:
					break;
				}
				refresh();
			}
		});

		// Starts on the pay-only tab.
		mNavigatorManager.setSelectIndex(0, mTab_image_top, true);
	}

	/**
	 * 添加美食列表
	 */
	private void addFoodFragment()
	{
		// Only the first call creates the fragment, while replace runs on every call.
		if (mFragFood == null)
		{
			mFragFood = new StoreReservationFoodFragment_dc();
			mFragFood.setmId(mId);
			mFragFood
					.setmListenerOnClickContinue(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							// The food list's continue button goes through the same table and time
							// check as the submit button.
							doSelectFood();
						}
					});
		}
		getSDFragmentManager().replace(R.id.fl_food, mFragFood);

	}

	private void registeClick()
	{
		mLl_select_table.setOnClickListener(this);
		mLl_select_time.setOnClickListener(this);
		mTv_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// The table and time rows and the submit button may have no listener while the store is
		// closed, so this is not reached for them then.
		if (v == mLl_select_table)
		{
			clickSelectTable(v);
		} else if (v == mLl_select_time)
		{
			clickSelectTime(v);
		} else if (v == mTv_submit)
		{
			clickSubmit(v);
		}
	}

	/**
	 * 提交按钮事件
	 */
	private void clickSubmit(View v)
	{
		switch (mEnumSubmitState)
		{
		case PAY:
			doPay();
			break;
		case SELECT_FOOD:
			doSelectFood();
			break;
		default:
			break;
		}
	}

	/**
	 * 去选菜
	 */
	private void doSelectFood()
	{
		// Passes the store id and the table price as the start price to the dish screen.
		if (validateTableAndTime())
		{
			Intent intent = new Intent(getActivity(),
					DishesActivity_dc.class);
			intent.putExtra(DishesActivity_dc.EXTRA_ID, mId);
			intent.putExtra(DishesActivity_dc.EXTRA_START_PRICE, mStart_price);
			startActivity(intent);
		}
	}

	/**
	 * 支付
	 */
	private void doPay()
	{
		if (verifyParams())
		{
			request_dcorder_make_order();
		}
	}

	/**
	 * 验证餐桌信息及日期时间
	 */
	private boolean validateTableAndTime()
	{
		boolean result = true;
		// The table is checked first, so only one toast shows even when both are missing.
		if (mTableInfoModel == null)
		{
			SDToast.showToast("请选择座位类型");
			result = false;
		} else if (mTimeInfoDateModel == null || mTimeInfoSpanModel == null)
		{
			SDToast.showToast("请选择预约时间");
			result = false;
		}

		return result;
	}

	/**
	 * 验证用户信息
	 */
	private boolean validateUserInfo()
	{
		boolean result = false;
		// Stores the field values that request_dcorder_make_order sends; the name is checked
		// before the mobile, fields after a failing one are not read, and the remarks may be
		// empty.
		mStrConsignee = mEt_name.getText().toString();
		if (TextUtils.isEmpty(mStrConsignee))
		{
			SDToast.showToast("请输入姓名!");
			return result;
		}

		mStrMobile = mEt_mobile.getText().toString();
		if (TextUtils.isEmpty(mStrMobile))
		{
			SDToast.showToast("请输入手机号!");
			return result;
		}

		mStrRemarks = mEt_remarks.getText().toString();

		result = true;

		return result;
	}

	private boolean verifyParams()
	{
		boolean result = false;
		// Because of short-circuit evaluation, the user fields are not read when the table or time
		// check fails.
		if (validateTableAndTime() && validateUserInfo())
		{
			result = true;
		}
		return result;

	}

	/**
	 * 创建订单
	 */
	private void request_dcorder_make_order()
	{
		RequestModel model = new RequestModel();
		model.putCtl("dcorder");
		model.putAct("make_order");

		model.put("payment_id", 0);// 支付方式
		model.put("dc_type", 1);// 模式类型 1:预约模式
		model.put("lid", mId);// 店铺id
		model.put("consignee", mStrConsignee);// 姓名
		model.put("mobile", mStrMobile);
		model.put("dc_comment", mStrRemarks);

		// One entry for the chosen slot; getRs_num gives null without a date and span, but
		// verifyParams has already required both.
		model.put("rs_num", getRs_num());

		// Dishes are sent only from the food tab; on the pay tab any stored dishes are left out of
		// the order.
		if (mNavigatorManager.getSelectedView() == mTab_image_bot)
		{
			model.put("menu_num", getMenu_num());
		}

		InterfaceServer.getInstance().requestInterface(model,
				new SDRequestCallBack<Dcorder_Make_Order_Model>()
				{

					@Override
					public void onStart()
					{
						SDDialogManager.showProgressDialog("");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo)
					{
						// On status 1 the stored dishes for this store are deleted before refresh,
						// so the food list and price show an empty cart; then the success event is
						// posted and the pay screen opens with the new order id.
						if (actModel.getStatus() == 1)
						{
							MerchantFoodModelDao.delete(mId);
							refresh();
							SDEventManager
									.post(EnumEventTag.MAKEODER_SUCCESS_DC
											.ordinal());

							Intent intent = new Intent(getActivity(),
									ContinueToPayActivity_dc.class);
							intent.putExtra(ContinueToPayActivity_dc.EXTRA_ID,
									actModel.getOrder_id());
							startActivity(intent);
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
	 * 从数据库中取美食记录
	 */
	private Map<String, String> getMenu_num()
	{
		// Builds id-to-count strings, for example dish 12 with 3 portions gives "12" to "3"; a
		// repeated id keeps the last row's count.
		List<MerchantFoodModel> listModel = MerchantFoodModelDao.query(mId);

		Map<String, String> menu_num_map = new HashMap<String, String>();
		for (MerchantFoodModel merchantFoodModel : listModel)
		{
			menu_num_map.put(merchantFoodModel.getId() + "",
					merchantFoodModel.getNumber() + "");
		}

		return menu_num_map;
	}

	private ArrayList<Rs_num> getRs_num()
	{
		// Holds at most one entry, because a single date and span can be chosen.
		ArrayList<Rs_num> rs_num_array = new ArrayList<Rs_num>();
		if (mTimeInfoDateModel != null && mTimeInfoSpanModel != null)
		{
			Rs_num rs = new Rs_num();
			rs.id = mTimeInfoSpanModel.getId();
			rs.rs_date = mTimeInfoDateModel.getDate_info();
			rs_num_array.add(rs);
		} else
		{
			rs_num_array = null;
		}
		return rs_num_array;
	}

	/**
	 * One reserved slot: span id, date text and a count fixed at 1.
	 */
	private class Rs_num
	{

		public String id;
		public String rs_date;
		public int num = 1;
	}

	/**
	 * 请求网络
	 * 
	 * @param tid
	 *            0为请求全部时间信息,传餐桌id则只请求该餐桌时间信息
	 */
	private void requestData(int tid)
	{
		// Used for the first load and again each time a table is chosen.
		RequestModel model = new RequestModel();
		model.putCtl("dctable");
		model.put("lid", mId);
		model.put("tid", tid);

		InterfaceServer.getInstance().requestInterface(model,
				new SDRequestCallBack<Dctable_indexActModel>()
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
							// Clears the picked date and span before the new time list replaces
							// the old one, so a pick from an earlier list is not kept.
							clearSelectTime();
							mActModel = actModel;
							bindData();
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
	 * 绑定数据
	 */
	protected void bindData()
	{
		if (mActModel != null)
		{
			User_infoModel model = mActModel.getUser_info();
			if (model != null)
			{
				// Overwrites whatever the user typed each time a request succeeds.
				mEt_name.setText(model.getConsignee());
				mEt_mobile.setText(model.getMobile());
			}
		}
		whetherClosed();
	}

	/**
	 * 判断店铺是否关闭
	 */
	private void whetherClosed()
	{
		if (mActModel != null)
		{
			MerchantDcModel store = mActModel.getDclocation();
			if (store != null)
			{
				// Nothing is applied when the response has no store model, so the current click
				// state stays.
				setReservationState(store.getIs_close());
			}
		}
	}

	/**
	 * 设置可预约状态
	 */
	private void setReservationState(int isClosed)
	{
		// Any value other than 1 re-enables the tabs and all three click targets.
		if (isClosed == 1)
		{
			// 店铺关闭
			mNavigatorManager.setmClickAble(false);
			mTv_submit.setOnClickListener(null);
			mLl_select_table.setOnClickListener(null);
			mLl_select_time.setOnClickListener(null);
			// The closed text is set only here; refresh() sets it again after
			// updateSubmitButtonText() has written over it.
			mTv_submit.setText("休息中");
		} else
		{
			mNavigatorManager.setmClickAble(true);
			mTv_submit.setOnClickListener(this);
			mLl_select_table.setOnClickListener(this);
			mLl_select_time.setOnClickListener(this);
		}
	}

	/**
	 * 点击选择餐桌
	 */
	private void clickSelectTable(View v)
	{
		if (mActModel == null)
		{
			return;
		}
		List<RsTable_infoModel> listTable = mActModel.getTable_info();
		// A null table list shows no menu.
		if (listTable != null)
		{
			SDDialogMenu dialog = new SDDialogMenu(getActivity());
			final SDSimpleTextAdapter<RsTable_infoModel> adapter = new SDSimpleTextAdapter<RsTable_infoModel>(
					listTable, getActivity());
			dialog.setAdapter(adapter);
			dialog.setmListener(new SDDialogMenu.SDDialogMenuListener()
			{

				@Override
				public void onItemClick(View v, int index, SDDialogMenu dialog)
				{
					// Choosing a table clears the time, refreshes the prices, and requests time
					// data only for that table id; that response then replaces mActModel.
					mTableInfoModel = adapter.getItem(index);
					clearSelectTime();
					refresh();
					requestData(mTableInfoModel.getId());
				}

				@Override
				public void onDismiss(SDDialogMenu dialog)
				{

				}

				@Override
				public void onCancelClick(View v, SDDialogMenu dialog)
				{

				}
			});
			dialog.showBottom();
		}
	}

	/**
	 * 清空时间选择
	 */
	private void clearSelectTime()
	{
		SDViewBinder.setTextView(mTv_select_time, "");
		mTimeInfoDateModel = null;
		mTimeInfoSpanModel = null;
	}

	/**
	 * 点击选择时间
	 */
	private void clickSelectTime(View v)
	{
		// Time needs a table first; a missing or empty time list opens no dialog.
		if (mTableInfoModel == null)
		{
			SDToast.showToast("先选择座位!");
			return;
		}

		if (mActModel != null)
		{
			List<RsTime_infoDateModel> listTime = mActModel.getTime_info();
			if (listTime != null && listTime.size() > 0)
			{
				mDataTimeWheelDialog = new DataTimeWheelDialog(listTime,
						getActivity());
				mDataTimeWheelDialog.setmText1Text2WheelDialogListener(this);
				mDataTimeWheelDialog.showBottom();
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Runs on each resume so that dish counts changed on the dish screen show up in the price
		// and the button.
		refresh();
	}

	private void refresh()
	{
		// Must run first because it sets mStart_price, which updatePrice and
		// updateSubmitButtonText read; whetherClosed runs last so a closed store's label stays on
		// the button.
		bindDataByTableInfo();
		if (mFragFood != null)
		{
			mFragFood.refreshData();
		}
		updatePrice();
		updateSubmitButtonText();
		whetherClosed();
	}

	/**
	 * 更新选择美食后的价格
	 */
	private void updatePrice()
	{
		// Pay tab shows the table price; the food tab shows the food total but never less than the
		// table price, for example table 100 with food 60 shows 100, and food 130 shows 130.
		double price = 0;
		if (mNavigatorManager.getSelectedView() == mTab_image_top)
		{
			price = mStart_price;
		} else if (mNavigatorManager.getSelectedView() == mTab_image_bot)
		{
			if (mFragFood != null)
			{
				price = mFragFood.getPrice();
			}

			if (mStart_price > price)
			{
				price = mStart_price;
			}
		}

		String priceFormat = SDFormatUtil.formatMoneyChina(price);
		SDViewBinder.setTextView(mTv_price, priceFormat);
	}

	/**
	 * 更新支付按钮的文字和点击行为
	 */
	public void updateSubmitButtonText()
	{
		// The default background is set again each time, so the pressed background used for a
		// shortfall does not stay.
		SDViewUtil.setBackgroundResource(mTv_submit,
				R.drawable.selector_main_color_corner);
		String content = null;
		if (mTab_image_top == mNavigatorManager.getSelectedView())
		{
			content = "去支付";
			mEnumSubmitState = EnumSubmitState.PAY;
		} else if (mTab_image_bot == mNavigatorManager.getSelectedView())
		{
			// Example with start price 100: food 60 gives a difference of 40, so the label shows
			// the shortfall and the mode is SELECT_FOOD; food 120 gives -20, so the mode is PAY;
			// food 0 shows the pick-dishes label.
			double foodPrice = mFragFood.getPrice();
			if (foodPrice > 0)
			{
				double difference = SDNumberUtil.subtract(mStart_price,
						foodPrice, 1);
				String diffMoneyFormat = SDFormatUtil
						.formatMoneyChina(difference);

				if (difference > 0)
				{
					content = "差" + diffMoneyFormat;
					SDViewUtil.setBackgroundResource(mTv_submit,
							R.drawable.layer_main_color_corner_press);
					mEnumSubmitState = EnumSubmitState.SELECT_FOOD;
				} else
				{
					content = "去支付";
					mEnumSubmitState = EnumSubmitState.PAY;
				}

			} else
			{
				content = "去选菜";
				mEnumSubmitState = EnumSubmitState.SELECT_FOOD;
			}

		}

		SDViewBinder.setTextView(mTv_submit, content);
	}

	/**
	 * 绑定餐桌选择信息
	 */
	private void bindDataByTableInfo()
	{
		// With no table the price row is hidden and mStart_price falls back to 0.
		double tablePrice = 0;
		String selectTable = null;
		if (mTableInfoModel != null)
		{
			tablePrice = mTableInfoModel.getPrice();
			selectTable = mTableInfoModel.getName();
			SDViewUtil.show(mLl_table_price);
		} else
		{
			SDViewUtil.hide(mLl_table_price);
		}

		mStart_price = tablePrice;
		SDViewBinder.setTextView(mTv_table_price,
				SDFormatUtil.formatMoneyChina(mStart_price));
		SDViewBinder.setTextView(mTv_select_table, selectTable);
	}

	@Override
	public void returnText1Text2Model(RsTime_infoDateModel selectText1Model,
			RsTime_infoSpanModel selectText2Model)
	{

	}

	@Override
	public void onDismiss(RsTime_infoDateModel selectText1Model,
			RsTime_infoSpanModel selectText2Model)
	{
		// Shows the date text and span time joined by spaces, then keeps both models; nothing is
		// refreshed here.
		String date = selectText1Model.getDate_info();
		String rs_time = selectText2Model.getRs_time();
		SDViewBinder
				.setTextView(mTv_select_time, date + "   " + rs_time);

		mTimeInfoDateModel = selectText1Model;
		mTimeInfoSpanModel = selectText2Model;
	}
}
