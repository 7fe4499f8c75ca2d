/*
 * Shows an order confirmation screen for the dishes stored locally under one id, and lets the user
 * place that order. Each pull-down refresh sends a "cart" request for a price quote, and so does
 * any change reported by the payment fragment, the param fragment or an address-change event. A
 * successful quote is passed to all five fragments and to the total views. The pay button sends a
 * "make_order" request, which adds consignee fields from the address fragment. On success the
 * local dishes are deleted and the flow branches on payment method: one path goes to the
 * continue-to-pay screen, the other checks the order through "order_done".
 */
package com.raltedex.dc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltedex.BaseActivity;
import com.raltedex.constant.Constant;
import com.raltedex.dc.dao.MerchantFoodModelDao;
import com.raltedex.dc.fragment.SubmitOrderAddressFragment_dc;
import com.raltedex.dc.fragment.SubmitOrderFeeFragment_dc;
import com.raltedex.dc.fragment.SubmitOrderFoodFragment_dc;
import com.raltedex.dc.fragment.SubmitOrderParamFragment_dc;
import com.raltedex.dc.fragment.SubmitOrderPaymentFragment_dc;
import com.raltedex.dc.model.Dcorder_Make_Order_Model;
import com.raltedex.dc.model.Dcorder_OrderDone_Model;
import com.raltedex.dc.model.Dcorder_cartActModel;
import com.raltedex.dc.model.MerchantFoodModel;
import com.raltedex.dc.model.SubmitOrderInfoModel;
import com.raltedex.event.EnumEventTag;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.model.RequestModel;
import com.raltedex.utils.SDFormatUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sunday.eventbus.SDBaseEvent;
import com.sunday.eventbus.SDEventManager;
import com.tque.www.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单
 *
 */
public class SubmitOrderActivity_dc extends BaseActivity
{
	/**
	 * Intent key for the id. init treats a missing or non-positive value as invalid and closes the
	 * screen.
	 */
	public static final String EXTRA_ID = "extra_id";

	/**
	 * Refreshing this container is what calls requestData, and that includes the first load
	 * started in initPullToRefreshScrollView.
	 */
	@ViewInject(R.id.ptrsv_all)
	private PullToRefreshScrollView mPtrsv_all;
	@ViewInject(R.id.tv_promote_amount)
	private TextView mTv_promote_amount;
	@ViewInject(R.id.tv_total_price)
	private TextView mTv_total_price;
	@ViewInject(R.id.tv_pay)
	private TextView mTv_pay;

	/**
	 * These five fragments fill their containers in addFragments. They supply request parameters
	 * and receive the cart model in bindData.
	 */
	protected SubmitOrderAddressFragment_dc mFragAddress;
	protected SubmitOrderPaymentFragment_dc mFragPayment;
	protected SubmitOrderParamFragment_dc mFragParam;
	protected SubmitOrderFeeFragment_dc mFragFee;
	protected SubmitOrderFoodFragment_dc mFragFood;

	/** 点菜定义额ID */
	private int mId;
	/**
	 * Holds the last successful cart quote. It stays null until a cart request succeeds, so
	 * bindData does nothing before then.
	 */
	private Dcorder_cartActModel mCartActModel;
	/**接口返回下单成功的model**/
	private Dcorder_Make_Order_Model mOrderModel;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_submit_order_dc);
		init();
	}

	private void init()
	{
		getIntentData();
		// The id is checked before any fragment, listener or refresh is set up, so an invalid id
		// closes the screen without loading anything.
		if (mId <= 0)
		{
			SDToast.showToast("id为空");
			finish();
		} else
		{
			initTitle();
			initClick();
			addFragments();
			initPullToRefreshScrollView();
		}
	}

	private void addFragments()
	{
		mFragAddress = new SubmitOrderAddressFragment_dc();
		getSDFragmentManager().replace(R.id.fl_submitorderdcaddress, mFragAddress);

		mFragPayment = new SubmitOrderPaymentFragment_dc();
		// The payment and param fragments call onCalculate when the user changes a choice. Both
		// re-request the cart so that fees and totals match the new choice.
		mFragPayment.setmListener(new SubmitOrderPaymentFragment_dc.SubmitOrderDcPaymentFragmentListener() {
			
			@Override
			public void onCalculate()
			{
				requestData();
			}
		});
		getSDFragmentManager().replace(R.id.fl_submitorderdcpayment, mFragPayment);

		mFragParam = new SubmitOrderParamFragment_dc();
		mFragParam.setmListener(new SubmitOrderParamFragment_dc.SubmitOrderDcParamFragmentListener() {
			
			@Override
			public void onCalculate()
			{
				requestData();
				
			}
		});
		getSDFragmentManager().replace(R.id.fl_submitorderdcparam, mFragParam);

		mFragFee = new SubmitOrderFeeFragment_dc();
		getSDFragmentManager().replace(R.id.fl_submitorderdcfee, mFragFee);

		mFragFood = new SubmitOrderFoodFragment_dc();
		getSDFragmentManager().replace(R.id.fl_submitorderdcfood, mFragFood);
	}

	private void initClick()
	{
		mTv_pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				requestSubmit();
			}
		});
	}
	/**
	 * 下单接口
	 */
	protected void requestSubmit()
	{
		// The order is built from the same locally stored dishes as the quote. An empty list
		// returns silently, unlike requestData, which shows a toast and finishes.
		List<MerchantFoodModel> listModel = MerchantFoodModelDao.query(mId);
		if (isEmpty(listModel)) {
			return;
		}
		Map<String, Integer> mapMenu = new HashMap<String, Integer>();
		for (MerchantFoodModel model : listModel)
		{
			// Keys are dish ids as strings and values are quantities, so two of dish 12 becomes
			// {"12": 2}. A repeated id keeps the last quantity seen.
			mapMenu.put(String.valueOf(model.getId()), model.getNumber());
		}
		RequestModel model = new RequestModel();
		model.putCtl("dcorder");
		model.putAct("make_order");	
		model.put("lid",mId);
		fillCalculateParamsMake_order(model);
		if (!mapMenu.isEmpty())
		{
			model.put("menu_num", mapMenu);
		}
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dcorder_Make_Order_Model>() {

			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// Only a positive status counts as success. For any other status the only visible
				// effect is the dialog being dismissed in onFinish.
				if (actModel.getStatus() > 0)
				{
					mOrderModel = actModel;	
					//删除本地数据库的点的菜品
					MerchantFoodModelDao.delete(mId);
					// The stored dishes are already deleted at this point, so a later cart request
					// for this id would find an empty cart. The posted event lets other screens
					// react to the placed order.
					SDEventManager.post(EnumEventTag.MAKEODER_SUCCESS_DC.ordinal());
					int isCashOnDelivery = actModel.getPayment_method();
					// A value of 0 opens the continue-to-pay screen with the order id and closes
					// this one. A value of 1 first checks the order through order_done. Any other
					// value leaves the screen open.
					switch (isCashOnDelivery)
					{
					//在线支付
					case 0:
						Intent intent = new Intent(SubmitOrderActivity_dc.this, ContinueToPayActivity_dc.class);
						intent.putExtra(ContinueToPayActivity_dc.EXTRA_ID, mOrderModel.getOrder_id());
						intent.putExtra(ContinueToPayActivity_dc.EXTRA_IS_CASH_ON_DELIVERY, isCashOnDelivery);
						startActivity(intent);
						finish();
						break;
					//货到付款
					case 1:
						requestDcorder_OrderDone(actModel.getOrder_id());	
						break;
					default:
						break;
					}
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
	 * 装载下单需要的请求参数
	 * @param model
	 */
	private void fillCalculateParamsMake_order(RequestModel model)
	{
		// Each group of parameters is skipped if its fragment is null. Compared with the cart
		// request, this one also sends consignee_id, consignee and mobile.
		if (model != null)
		{
			if (mFragAddress != null)
			{
				model.put("consignee_id", mFragAddress.getConsignee_id());
				model.put("consignee", mFragAddress.getConsignee());
				model.put("mobile", mFragAddress.getMobile());
			}
			if (mFragPayment != null)
			{
				model.put("payment_id", mFragPayment.getPayment_id());
			}
			if (mFragParam != null)
			{
				model.put("order_delivery_time", mFragParam.getOrder_delivery_time());
				model.put("dc_comment", mFragParam.getContent());
				model.put("ecvsn", mFragParam.getEcv_sn());
			}
		}
	}
	/**
	 * 验证订单是否过期
	 * @param orderId   订单id
	 */
	private void requestDcorder_OrderDone(int orderId)
	{
		RequestModel model = new RequestModel();
		model.putCtl("dcorder");
		model.putAct("order_done");
		model.put("id", orderId);
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dcorder_OrderDone_Model>() {

			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// Status 0 with is_return equal to 1 posts the timeout event and closes the
				// screen. Status 0 with any other is_return, or any status other than 1, leaves
				// the screen open. Status 1 hands the whole response model to PayActivity.
				switch (actModel.getStatus())
				{
				// 订单过期
				case 0:
					if (actModel.getIs_return() == 1)
					{
					SDEventManager.post(EnumEventTag.ORDER_TIME_OUT_DC.ordinal());
					finish();
					}
					break;
				
				case 1:
					Intent intent = new Intent(getApplicationContext(), PayActivity_dc.class);
					intent.putExtra(PayActivity_dc.EXTRA_MODEL, actModel);
					startActivity(intent);
					finish();
					break;

				default:
					break;
				}

			}

			@Override
			public void onFinish()
			{
				SDDialogManager.dismissProgressDialog();
			}
		});
	}
	private void getIntentData()
	{
		mId = getIntent().getIntExtra(EXTRA_ID, 0);
	}

	private void initPullToRefreshScrollView()
	{
		// Only pull-down is enabled, and the pull-up callback is empty.
		mPtrsv_all.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPtrsv_all.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
			{
				requestData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
			{

			}
		});
		// Starts a refresh at once, so the listener calls requestData and the first quote loads
		// without any user action.
		mPtrsv_all.setRefreshing();
	}

	protected void requestData()
	{
		// When the cart is empty the screen shows a toast and finishes. This also happens on the
		// initial refresh, so opening the screen with no stored dishes closes it immediately.
		List<MerchantFoodModel> listModel = MerchantFoodModelDao.query(mId);
		if (!isEmpty(listModel))
		{
			Map<String, Integer> mapMenu = new HashMap<String, Integer>();
			for (MerchantFoodModel model : listModel)
			{
				mapMenu.put(String.valueOf(model.getId()), model.getNumber());
			}

			RequestModel model = new RequestModel();
			model.putCtl("dcorder");
			model.putAct("cart");
			model.put("lid", mId);
			fillCalculateParamsCart(model);

			if (!mapMenu.isEmpty())
			{
				model.put("menu_num", mapMenu);
			}

			InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dcorder_cartActModel>() {

				@Override
				public void onStart()
				{
					SDDialogManager.showProgressDialog("");
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo)
				{
					if (actModel.getStatus() > 0)
					{
						mCartActModel = actModel;
						bindData();
					}
				}

				@Override
				public void onFinish()
				{
					SDDialogManager.dismissProgressDialog();
					// This runs in onFinish, so the refresh indicator stops whether or not the
					// request succeeded.
					mPtrsv_all.onRefreshComplete();
				}
			});
		} else
		{
			SDToast.showToast("购物车为空");
			finish();
		}
	}

	/**
	 * Unlike the order request, the quote sends no address fields; only payment, delivery time,
	 * comment and voucher code are sent.
	 */
	private void fillCalculateParamsCart(RequestModel model)
	{
		if (model != null)
		{
			if (mFragPayment != null)
			{
				model.put("payment_id", mFragPayment.getPayment_id());
			}
			if (mFragParam != null)
			{
				model.put("order_delivery_time", mFragParam.getOrder_delivery_time());
				model.put("dc_comment", mFragParam.getContent());
				model.put("ecvsn", mFragParam.getEcv_sn());
			}
		}
	}

	protected void bindData()
	{
		if (mCartActModel != null)
		{
			// These calls assume all five fragments exist. addFragments creates them in init
			// before the first refresh is started.
			mFragAddress.setmActModel(mCartActModel);
			mFragPayment.setmActModel(mCartActModel);
			mFragParam.setmActModel(mCartActModel);
			mFragFee.setmActModel(mCartActModel);
			mFragFood.setmActModel(mCartActModel);

			SubmitOrderInfoModel model = mCartActModel.getBuy_total();
			// The totals come from the quote's buy_total. The pay price is formatted as money,
			// while the promote amount is shown as the server already formatted it.
			SDViewBinder.setTextView(mTv_promote_amount, model.getPromote_amount_format());
			SDViewBinder.setTextView(mTv_total_price, SDFormatUtil.formatMoneyChina(model.getPay_price()));
		}
	}

	private void initTitle()
	{
		mTitle.setMiddleTextTop("提交订单");
	}

	@Override
	public void onEventMainThread(SDBaseEvent event)
	{
		super.onEventMainThread(event);
		// An address-change event fetches a new quote. Other tags get only the base class
		// handling.
		switch (EnumEventTag.valueOf(event.getTagInt()))
		{
		case USER_DELIVERY_ADDRESS_CHANGE_DC:
			requestData();
			break;

		default:
			break;
		}
	}
}
