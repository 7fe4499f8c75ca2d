/*
 * Loads the detail of one reservation order by id and fills the screen from the reply, showing
 * only the action buttons that fit the order's state code. Each visible action either sends its
 * own request to the "dc_rsorder" controller (cancel, refund, coupon SMS) or opens another screen
 * (continue payment, comment, order list). Successful cancel and refund calls fetch the detail
 * again and post an event so other screens can refresh, and the ORDER_TIME_OUT_DC and
 * ADD_COMMENT_SUCCESS_DC events received here also trigger a reload. The order id from the
 * launching intent is shared by most requests, while the refund request uses the order id carried
 * by the coupon.
 */
package com.raltedex.dc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.BaseActivity;
import com.raltedex.constant.Constant;
import com.raltedex.dc.adapter.Cart_listAdapter_dc;
import com.raltedex.dc.adapter.Menu_listAdapter_dc;
import com.raltedex.dc.model.ActModel;
import com.raltedex.dc.model.Cart_listModel;
import com.raltedex.dc.model.Coupon_stateModel;
import com.raltedex.dc.model.Dc_couponModel;
import com.raltedex.dc.model.Dc_dcorder_indexActModel;
import com.raltedex.dc.model.Menu_listModel;
import com.raltedex.dc.model.Order_menuModel;
import com.raltedex.dc.model.Order_stateModel;
import com.raltedex.dc.model.Rs_listModel;
import com.raltedex.dc.model.TakeawayOrder_listModel;
import com.raltedex.event.EnumEventTag;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.dialog.SDDialogConfirm;
import com.raltedex.library.dialog.SDDialogCustom;
import com.raltedex.library.dialog.SDDialogInput;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.utils.SDActivityUtil;
import com.raltedex.library.utils.SDIntentUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.model.RequestModel;
import com.raltedex.utils.SDFormatUtil;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sunday.eventbus.SDBaseEvent;
import com.sunday.eventbus.SDEventManager;
import com.tque.www.R;

import java.util.List;

/***
 * 订单详情
 * 
 */
public class OrderDetailReservationActivity_dc extends BaseActivity
{
	/**
	 * Intent extra key holding the int order id; initIntent reads it with a default of 0.
	 */
	public static final String EXTRA_ID = "extra_id";

	@ViewInject(R.id.tv_location_name)
	private TextView mTv_location_name;
	@ViewInject(R.id.tv_state)
	private TextView mTv_state;
	@ViewInject(R.id.tv_continue_pay)
	private TextView mTv_continue_pay;
	@ViewInject(R.id.tv_evaluation)
	private TextView mTv_evaluation;
	@ViewInject(R.id.tv_order_cancle)
	private TextView mTv_order_cancle;

	@ViewInject(R.id.tv_coupon_code)
	private TextView mTv_coupon_code;
	@ViewInject(R.id.tv_effectivedata)
	private TextView mTv_effectivedata;

	@ViewInject(R.id.tv_user_state)
	private TextView mTv_user_state;
	@ViewInject(R.id.tv_content)
	private TextView mTv_content;

	/** 查看 */
	@ViewInject(R.id.tv_tolook)
	private TextView mTv_tolook;
	/** 短信发送 */
	@ViewInject(R.id.tv_sendsms)
	private TextView mTv_sendsms;
	/** 申请退款 */
	@ViewInject(R.id.tv_apply_back)
	private TextView mTv_apply_back;

	@ViewInject(R.id.ll_coupon_code)
	private LinearLayout mLl_coupon_code;
	@ViewInject(R.id.ll_memo)
	private LinearLayout mLl_memo;
	@ViewInject(R.id.tv_memo)
	private TextView mTv_memo;
	@ViewInject(R.id.ll_electronicvolume)
	private LinearLayout mLl_electronicvolume;
	@ViewInject(R.id.ll_electronic_volume)
	private LinearLayout mLl_electronic_volume;

	@ViewInject(R.id.tv_consignee)
	private TextView mTv_consignee;
	@ViewInject(R.id.tv_mobile)
	private TextView mTv_mobile;
	@ViewInject(R.id.ll_order_menu)
	private LinearLayout mLl_order_menu;
	@ViewInject(R.id.tv_dc_comment)
	private TextView mTv_dc_comment;
	@ViewInject(R.id.tv_pay)
	private TextView mTv_pay;
	@ViewInject(R.id.tv_order_sn)
	private TextView mTv_order_sn;
	@ViewInject(R.id.tv_create_time)
	private TextView mTv_create_time;
	@ViewInject(R.id.tv_total_price)
	private TextView mTv_total_price;

	@ViewInject(R.id.ll_dc_comment)
	private LinearLayout mLl_dc_comment;
	@ViewInject(R.id.ll_content)
	private LinearLayout mLl_content;
	@ViewInject(R.id.ll_total_price)
	private LinearLayout mLl_total_price;
	@ViewInject(R.id.ll_dishes)
	private LinearLayout mLl_dishes;

	/**
	 * Last reply kept from the "view" request (or a successful cancel); bindData reads it, and
	 * clickKfPhone reads the shop phone from it.
	 */
	Dc_dcorder_indexActModel mActModel;

	/**
	 * Order id from the intent, sent by the view, cancel and SMS requests and passed on to the
	 * payment and comment screens.
	 */
	private int id;
	/**
	 * Taken from the coupon during bindData and sent only by requestRefund; it stays 0 if no reply
	 * so far has carried a coupon.
	 */
	private int order_Id;
	@ViewInject(R.id.ll_cart_list)
	private LinearLayout mLl_cart_list;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setmTitleType(Constant.TitleType.TITLE);
		this.setContentView(R.layout.act_order_detail_reservation_dc);
		init();
	}

	/**
	 * The intent must be read before requestData runs, since the request sends the id read here.
	 */
	private void init()
	{
		initTitle();
		initIntent();
		initRegirster();
		requestData(true);
	}

	private void initRegirster()
	{
		mTv_continue_pay.setOnClickListener(this);
		mTv_evaluation.setOnClickListener(this);
		mTv_order_cancle.setOnClickListener(this);
		mTv_tolook.setOnClickListener(this);
		mTv_sendsms.setOnClickListener(this);
		mTv_apply_back.setOnClickListener(this);
	}

	/**
	 * Fetches the order through the "view" action, and only a reply with status 1 replaces
	 * mActModel and rebinds the screen.
	 */
	private void requestData(boolean isLoadMore)
	{
		RequestModel model = new RequestModel();
		model.putCtl("dc_rsorder");
		model.putAct("view");
		model.put("id", id);
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dc_dcorder_indexActModel>()
		{
			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// A reply whose status is not 1 leaves the previous data and views unchanged.
				if (actModel.getStatus() == 1)
				{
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
	 * Each call first hides the state-driven views and then shows them again from the current
	 * reply, so a reload after a cancel or refund never leaves stale buttons on screen.
	 */
	protected void bindData()
	{

		TakeawayOrder_listModel model = mActModel.getOrder_info();
		if (model != null)
		{

			SDViewBinder.setTextView(mTv_location_name, model.getLocation_name());
			Order_stateModel stateModel = model.getOrder_state();
			// The memo row is hidden by default and is shown again only for state 5.
			SDViewUtil.hide(mLl_memo);
			if (stateModel != null)
			{
				SDViewBinder.setTextView(mTv_state, stateModel.getState_format());
				// Every state-driven action starts hidden; the chain below turns on the ones for
				// the state code, and codes outside 1 to 10 leave them all hidden.
				SDViewUtil.hide(mTv_continue_pay);
				SDViewUtil.hide(mTv_evaluation);
				SDViewUtil.hide(mTv_order_cancle);
				SDViewUtil.hide(mTv_tolook);
				SDViewUtil.hide(mLl_electronic_volume);
				// For example state 1 shows continue-pay and cancel, state 4 shows comment plus
				// the coupon block, and state 9 shows only the coupon block.
				if (stateModel.getState() == 1)
				{
					SDViewUtil.show(mTv_continue_pay);// 继续付款
					SDViewUtil.show(mTv_order_cancle);// 取消订单
				} else if (stateModel.getState() == 2)
				{
					SDViewUtil.show(mTv_order_cancle);// 取消订单
				} else if (stateModel.getState() == 3)
				{
					SDViewUtil.show(mTv_order_cancle);// 取消订单
					SDViewUtil.show(mLl_electronic_volume);// 电子券号码
				} else if (stateModel.getState() == 4)
				{
					SDViewUtil.show(mTv_evaluation);// 去评论
					SDViewUtil.show(mLl_electronic_volume);// 电子券号码
				} else if (stateModel.getState() == 5)
				{
					SDViewUtil.show(mTv_tolook);// 查看
					SDViewUtil.show(mLl_memo);
					// For state 5, the refund memo is shown when the refuse memo is empty, and
					// otherwise the refuse memo is shown.
					if (model.getRefuse_memo().isEmpty())
					{
						SDViewBinder.setTextView(mTv_memo, model.getRefund_memo());
					} else
					{
						SDViewBinder.setTextView(mTv_memo, model.getRefuse_memo());
					}
				} else if (stateModel.getState() == 6)
				{
					SDViewUtil.show(mTv_tolook);// 查看
					SDViewUtil.show(mLl_electronic_volume);// 电子券号码
				} else if (stateModel.getState() == 7)
				{
					SDViewUtil.show(mTv_tolook);// 查看
					SDViewUtil.show(mLl_electronic_volume);// 电子券号码
				} else if (stateModel.getState() == 8)
				{
					SDViewUtil.show(mTv_tolook);// 查看
					SDViewUtil.show(mLl_electronic_volume);// 电子券号码
				} else if (stateModel.getState() == 9)
				{
					SDViewUtil.show(mLl_electronic_volume);// 电子券号码
				} else if (stateModel.getState() == 10)
				{
					SDViewUtil.show(mTv_order_cancle);// 取消订单
				}
				// An is_return value of 1 in the reply overrides state 1 and removes the
				// continue-pay button again.
				if (mActModel.getIs_return() == 1)
				{
					SDViewUtil.hide(mTv_continue_pay);
				}
			}

			// The SMS and refund buttons are hidden each time and are shown again only by the
			// coupon actions below.
			Dc_couponModel couponModel = model.getDc_coupon();
			SDViewUtil.hide(mTv_sendsms);
			SDViewUtil.hide(mTv_apply_back);
			if (couponModel != null)
			{
				// Any coupon shows the coupon block, whatever the state code chose above.
				SDViewUtil.show(mLl_electronic_volume);
				// The refund request later sends this id, not the activity's id.
				order_Id = couponModel.getOrder_id();
				SDViewBinder.setTextView(mTv_coupon_code, couponModel.getSn());
				SDViewBinder.setTextView(mTv_effectivedata, "有效期至：" + couponModel.getEnd_time_format());
			}
			Coupon_stateModel coupon_stateModel = model.getCoupon_state();
			// The memo row appears only when the memo text is non-empty, though the text view is
			// set in either case.
			SDViewUtil.hide(mLl_content);
			if (coupon_stateModel != null)
			{

				if (!TextUtils.isEmpty(coupon_stateModel.getMemo()))
				{
					SDViewUtil.show(mLl_content);
				}
				mTv_content.setText(coupon_stateModel.getMemo());
				SDViewBinder.setTextView(mTv_user_state, coupon_stateModel.getState());
				List<ActModel> listAct = coupon_stateModel.getAct();
				// Only the first action in the list is checked, by its exact name, so a refund
				// action in second place never shows the refund button.
				if (listAct != null && listAct.size() > 0)
				{
					if (listAct.get(0).getName().equals("退款"))
					{
						SDViewUtil.show(mTv_apply_back);
					}
					if (listAct.get(0).getName().equals("短信发送"))
					{
						SDViewUtil.show(mTv_sendsms);
					}
				}
			}
			SDViewBinder.setTextView(mTv_consignee, model.getConsignee());
			SDViewBinder.setTextView(mTv_mobile, model.getMobile());

			Order_menuModel orderModel = model.getOrder_menu_list();
			Rs_listModel rsListModel = orderModel.getRs_list();
			List<Cart_listModel> listCart = rsListModel.getCart_list();
			Cart_listAdapter_dc adapter = new Cart_listAdapter_dc(listCart, this);
			// Rows are built with a null convertView and added straight into the layout; clearing
			// first keeps a rebind from adding the rows twice.
			mLl_cart_list.removeAllViews();
			for (int i = 0; i < adapter.getCount(); i++)
			{
				View view = adapter.getView(i, null, null);
				mLl_cart_list.addView(view);
			}
			// An empty comment hides the comment row, and a non-empty one fills it.
			if (model.getDc_comment().isEmpty())
			{
				SDViewUtil.hide(mLl_dc_comment);
			} else
			{
				SDViewBinder.setTextView(mTv_dc_comment, model.getDc_comment());
			}
			// Payment id 0 is labelled online payment, and any other value is labelled cash on
			// delivery.
			if (model.getPayment_id() == 0)
			{
				mTv_pay.setText("在线支付");
			} else
			{
				mTv_pay.setText("货到付款");
			}
			SDViewBinder.setTextView(mTv_order_sn, model.getOrder_sn());
			SDViewBinder.setTextView(mTv_create_time, model.getCreate_time_format());
			// The dishes section stays hidden unless the menu list and its cart list are both
			// present.
			SDViewUtil.hide(mLl_dishes);
			Menu_listModel menuModel = orderModel.getMenu_list();
			if (menuModel != null)
			{
				List<Cart_listModel> cart_listModel = menuModel.getCart_list();
				if (cart_listModel != null)
				{
					SDViewUtil.show(mLl_dishes);
					Menu_listAdapter_dc menuadapter = new Menu_listAdapter_dc(cart_listModel, this);
					mLl_order_menu.removeAllViews();
					for (int i = 0; i < menuadapter.getCount(); i++)
					{
						View view = menuadapter.getView(i, null, null);
						mLl_order_menu.addView(view);
					}
				}
			}
			SDViewBinder.setTextView(mTv_total_price, SDFormatUtil.formatMoneyChina(model.getPay_price()));
		}
	}

	@Override
	public void onClick(View v)
	{
		// Dispatches by view id to the handler of each action button registered in initRegirster.
		switch (v.getId())
		{
		case R.id.tv_sendsms:
			clickSms();
			break;

		case R.id.tv_apply_back:
			clickApplyRefund();
			break;
		case R.id.tv_continue_pay:
			clicikContinue();
			break;
		case R.id.tv_evaluation:
			clickEvaluation();
			break;
		case R.id.tv_order_cancle:
			clickCancle();
			break;
		case R.id.tv_tolook:
			clickTolook();
			break;

		default:
			break;
		}
	}

	/**
	 * Asks for a refund reason in an input dialog; only the confirm button sends the request, with
	 * the typed text as given.
	 */
	private void clickApplyRefund()
	{
		SDDialogInput dialog = new SDDialogInput();
		dialog.setTextTitle("请输入退款原因!");
		dialog.setmListener(new SDDialogInput.SDDialogInputListener()
		{

			@Override
			public void onDismiss(SDDialogInput dialog)
			{
			}

			@Override
			public void onClickConfirm(View v, String content, SDDialogInput dialog)
			{
				// The content is passed on as typed, empty text included.
				requestRefund(content);

			}

			@Override
			public void onClickCancel(View v, SDDialogInput dialog)
			{
			}
		});
		dialog.show();
	}

	/**
	 * On status 1 the detail is fetched again and RESERVATION_DO_REFUND_SUCCESS_DC is posted;
	 * other statuses change nothing here.
	 */
	protected void requestRefund(String content)
	{
		RequestModel model = new RequestModel();
		model.putCtl("dc_rsorder");
		model.putAct("do_refund");
		// Uses the coupon's order id stored by bindData, which is 0 if no coupon has been bound.
		model.put("id", order_Id);
		model.put("content", content);
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dc_dcorder_indexActModel>(false)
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
					requestData(true);
					SDEventManager.post(EnumEventTag.RESERVATION_DO_REFUND_SUCCESS_DC.ordinal());
				}
			}

			@Override
			public void onFinish()
			{
				SDDialogManager.dismissProgressDialog();
			}
		});
	}

	private void clickSms()
	{
		requestSms();

	}

	/**
	 * Sends the "rend_coupon_sms" action for this order; the reply is not read, so the screen
	 * stays the same after it.
	 */
	private void requestSms()
	{
		RequestModel model = new RequestModel();
		model.putCtl("dc_rsorder");
		model.putAct("rend_coupon_sms");
		model.put("id", id);
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dc_dcorder_indexActModel>()
		{
			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
			}

			@Override
			public void onFinish()
			{
				SDDialogManager.dismissProgressDialog();
			}
		});

	}

	/**
	 * Passes this screen's order id, not the coupon's order id, to the payment screen.
	 */
	private void clicikContinue()
	{
		Intent intent = new Intent(this, ContinueToPayActivity_dc.class);
		intent.putExtra(ContinueToPayActivity_dc.EXTRA_ID, id);
		startActivity(intent);
	}

	/**
	 * Opens the comment screen for this order; a successful comment comes back as
	 * ADD_COMMENT_SUCCESS_DC, which reloads the detail.
	 */
	private void clickEvaluation()
	{
		Intent intent = new Intent(this, AddCommentActivity_dc.class);
		intent.putExtra(AddCommentActivity_dc.EXTRA_ID, id);
		startActivity(intent);
	}

	private void clickCancle()
	{
		SDDialogConfirm dialog = new SDDialogConfirm(this);
		dialog.setTextContent("是否取消订单？");
		dialog.setmListener(new SDDialogCustom.SDDialogCustomListener()
		{

			@Override
			public void onDismiss(SDDialogCustom dialog)
			{
			}

			@Override
			public void onClickConfirm(View v, SDDialogCustom dialog)
			{
				requestCancle();
			}

			@Override
			public void onClickCancel(View v, SDDialogCustom dialog)
			{

			}
		});
		dialog.show();
	}

	/**
	 * Sends the "cancel" action after the user confirms in clickCancle.
	 */
	protected void requestCancle()
	{
		RequestModel model = new RequestModel();
		model.putCtl("dc_rsorder");
		model.putAct("cancel");
		model.put("id", id);
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dc_dcorder_indexActModel>(false)
		{

			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// On success the reply replaces mActModel, its info is shown as a toast, the
				// detail is reloaded and CANCEL_ORDER_SUCCESS_DC is posted for other screens.
				if (actModel.getStatus() == 1)
				{
					mActModel = actModel;
					SDToast.showToast(actModel.getInfo());
					requestData(true);
					SDEventManager.post(EnumEventTag.CANCEL_ORDER_SUCCESS_DC.ordinal());
				} else
				{
					// On failure mActModel is left as the last loaded detail, so the phone lookup
					// in the dialog still reads the shop number from that order.
					DialogCancle(actModel);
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
	 * Shows the server's failure message with a dial button, giving the user a way to call the
	 * shop instead.
	 */
	protected void DialogCancle(Dc_dcorder_indexActModel actModel)
	{
		SDDialogConfirm dialog = new SDDialogConfirm(this);
		dialog.setTextContent(actModel.getInfo());
		dialog.setTextConfirm("拨打");
		dialog.setmListener(new SDDialogCustom.SDDialogCustomListener()
		{

			@Override
			public void onDismiss(SDDialogCustom dialog)
			{
			}

			@Override
			public void onClickConfirm(View v, SDDialogCustom dialog)
			{
				// Confirming starts a phone call to the shop number from the current order info.
				clickKfPhone();

			}

			@Override
			public void onClickCancel(View v, SDDialogCustom dialog)
			{
			}
		});
		dialog.show();

	}

	/**
	 * 拔打客服电话
	 */
	private void clickKfPhone()
	{
		TakeawayOrder_listModel model = mActModel.getOrder_info();
		String kfPhone = model == null ? null : model.getLocation_tel();
		// With no order info or no shop number on record, a toast is shown instead of starting a
		// call intent.
		if (!TextUtils.isEmpty(kfPhone))
		{
			Intent intent = SDIntentUtil.getIntentCallPhone(kfPhone);
			SDActivityUtil.startActivity(this, intent);
		} else
		{
			SDToast.showToast("未找到客服电话");
		}

	}

	/**
	 * Opens the main screen with select index 1 rather than showing anything on this screen.
	 */
	private void clickTolook()
	{
		Intent intent = new Intent(this, MainActivity_dc.class);
		intent.putExtra(MainActivity_dc.EXTRA_SELECT_INDEX, 1);
		startActivity(intent);
	}

	private void initTitle()
	{
		mTitle.setMiddleTextTop("订单详情");
	}

	/**
	 * A missing extra gives id 0, which is then sent to the server as the order id.
	 */
	private void initIntent()
	{
		id = getIntent().getIntExtra(EXTRA_ID, 0);
	}

	/**
	 * Both tags reload the order so the state and buttons match the server after a payment timeout
	 * or a new comment.
	 */
	@Override
	public void onEventMainThread(SDBaseEvent event)
	{
		super.onEventMainThread(event);
		EnumEventTag eventEnum = EnumEventTag.valueOf(event.getTagInt());
		switch (eventEnum)
		{
		case ORDER_TIME_OUT_DC:
			requestData(false);
			break;
		case ADD_COMMENT_SUCCESS_DC:
			requestData(false);
			break;

		default:
			break;
		}
	}
}
