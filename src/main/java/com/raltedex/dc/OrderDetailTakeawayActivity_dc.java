/*
 * Shows the detail screen of one takeaway order: the order id comes from the launching intent, a
 * "view" request to the dc_dcorder controller loads the order, and bindData fills the price rows,
 * delivery details, menu lines and the action buttons that fit the order's state. Button clicks
 * either open other screens (continue paying, commenting, home) or send cancel, reminder and
 * receipt-confirmation requests for the same id. Cancel and confirmation reload the order on
 * success and post events. Timeout and comment-added events also reload. The id, payment_id and
 * mActModel fields carry state between these steps.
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
import com.raltedex.dc.adapter.Order_menuAdapter_dc;
import com.raltedex.dc.model.Dc_dcorder_indexActModel;
import com.raltedex.dc.model.Order_menuModel;
import com.raltedex.dc.model.Order_stateModel;
import com.raltedex.dc.model.TakeawayOrder_listModel;
import com.raltedex.event.EnumEventTag;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.dialog.SDDialogConfirm;
import com.raltedex.library.dialog.SDDialogCustom;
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
 * 
 * 外卖订单详情
 *
 * 
 */
public class OrderDetailTakeawayActivity_dc extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Intent key for the int order id; a missing extra leaves id at 0, and that 0 is still sent in
	 * every request.
	 */
	public static final String EXTRA_ID = "extra_id";

	@ViewInject(R.id.tv_state)
	private TextView mTv_state;
	@ViewInject(R.id.tv_continue_pay)
	private TextView mTv_continue_pay;
	@ViewInject(R.id.tv_complete_ok)
	private TextView mTv_complete_ok;
	@ViewInject(R.id.tv_apply)
	private TextView mTv_apply;
	@ViewInject(R.id.tv_evaluation)
	private TextView mTv_evaluation;
	@ViewInject(R.id.tv_order_cancle)
	private TextView mTv_order_cancle;
	@ViewInject(R.id.tv_location_name)
	private TextView mTv_location_name;

	@ViewInject(R.id.tv_promote_amount)
	private TextView mTv_promote_amount;

	@ViewInject(R.id.ll_package_price)
	private LinearLayout mLl_package_price;
	@ViewInject(R.id.tv_package_price)
	private TextView mTv_package_price;
	@ViewInject(R.id.ll_delivery_price)
	private LinearLayout mLl_delivery_price;
	@ViewInject(R.id.tv_delivery_price)
	private TextView mTv_delivery_price;
	@ViewInject(R.id.tv_total_price)
	private TextView mTv_total_price;
	@ViewInject(R.id.tv_total)
	private TextView mTv_total;
	@ViewInject(R.id.tv_consignee)
	private TextView mTv_consignee;
	@ViewInject(R.id.tv_mobile)
	private TextView mTv_mobile;
	@ViewInject(R.id.tv_pay_time)
	private TextView mTv_pay_time;
	@ViewInject(R.id.tv_address)
	private TextView mTv_address;
	@ViewInject(R.id.tv_dc_comment)
	private TextView mTv_dc_comment;
	@ViewInject(R.id.ll_dc_comment)
	private LinearLayout mLl_dc_comment;
	@ViewInject(R.id.ll_invoice)
	private LinearLayout mLl_invoice;
	@ViewInject(R.id.ll_promote_amount)
	private LinearLayout mLl_promote_amount;
	@ViewInject(R.id.ll_ecv_money)
	private LinearLayout mLl_ecv_money;
	@ViewInject(R.id.tv_invoice)
	private TextView mTv_invoice;
	@ViewInject(R.id.tv_order_sn)
	private TextView mTv_order_sn;
	@ViewInject(R.id.tv_create_time)
	private TextView mTv_create_time;
	@ViewInject(R.id.ll_order_menu)
	private LinearLayout mLl_order_menu;
	@ViewInject(R.id.tv_pay)
	private TextView mTv_pay;
	@ViewInject(R.id.ll_memo)
	private LinearLayout mLl_memo;
	@ViewInject(R.id.tv_memo)
	private TextView mTv_memo;
	@ViewInject(R.id.tv_ecv_money)
	private TextView mTv_ecv_money;

	/**
	 * Payment type copied from the last bound order; 0 is shown as online payment and anything
	 * else as cash on delivery, and clicikContinue forwards the value as it is.
	 */
	private int payment_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_order_detail_takeaway_dc);
		init();
	}

	/**
	 * Order id read once in initIntent and used as the id parameter of every request and every
	 * intent this screen starts.
	 */
	private int id;
	@ViewInject(R.id.tv_tolook)
	private TextView mTv_tolook;

	/**
	 * Order matters: initIntent must set id before requestData sends it, and listeners are
	 * attached before data arrives so buttons revealed later by bindData already respond.
	 */
	private void init() {
		initTitle();
		initIntent();
		initRegirster();
		requestData(true);
	}

	/**
	 * Latest successful response; bindData and clickKfPhone read the order from it, so both rely
	 * on a load having succeeded first.
	 */
	Dc_dcorder_indexActModel mActModel;

	/**
	 * Loads the order through the view action; only a status of 1 stores the response and rebinds,
	 * and any other status leaves the screen as it was.
	 */
	protected void requestData(boolean isLoadMore) {
		RequestModel model = new RequestModel();
		model.putCtl("dc_dcorder");
		model.putAct("view");
		model.put("id", id);
		InterfaceServer.getInstance().requestInterface(model,
				new SDRequestCallBack<Dc_dcorder_indexActModel>() {

					@Override
					public void onStart() {
						SDDialogManager.showProgressDialog("");
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						if (actModel.getStatus() == 1) {
							mActModel = actModel;
							bindData();
						}
					}

					@Override
					public void onFinish() {
						SDDialogManager.dismissProgressDialog();
					}
				});
	}

	/**
	 * Fills every view from the order in mActModel; it runs again after cancel, confirmation and
	 * events, so it resets views first rather than assuming the initial layout.
	 */
	protected void bindData() {
		TakeawayOrder_listModel model = mActModel.getOrder_info();
		if (model != null) {

			payment_id = model.getPayment_id();
			Order_stateModel stateModel = model.getOrder_state();
			// The memo row is hidden up front and only state 5 shows it again, so a reload into
			// another state does not keep an old memo visible.
			SDViewUtil.hide(mLl_memo);
			if (stateModel != null) {
				SDViewBinder.setTextView(mTv_state, stateModel.getState_format());
				// All six action buttons are hidden before the state branch shows those for this
				// state, e.g. state 3 ends with confirm receipt, reminder and cancel visible,
				// while state 9 or any unlisted state leaves none.
				SDViewUtil.hide(mTv_continue_pay);
				SDViewUtil.hide(mTv_complete_ok);
				SDViewUtil.hide(mTv_apply);
				SDViewUtil.hide(mTv_evaluation);
				SDViewUtil.hide(mTv_order_cancle);
				SDViewUtil.hide(mTv_tolook);
				if (stateModel.getState() == 1) {// 待付款
					SDViewUtil.show(mTv_continue_pay);
					SDViewUtil.show(mTv_order_cancle);
				} else if (stateModel.getState() == 2) {// 已确认
					SDViewUtil.show(mTv_apply);
					SDViewUtil.show(mTv_order_cancle);
				} else if (stateModel.getState() == 3) {// 配送中
					SDViewUtil.show(mTv_complete_ok);
					SDViewUtil.show(mTv_apply);
					SDViewUtil.show(mTv_order_cancle);
				} else if (stateModel.getState() == 4) {// 待评论
					SDViewUtil.show(mTv_evaluation);
				} else if (stateModel.getState() == 5) {// 已退款
					SDViewUtil.show(mTv_tolook);
					SDViewUtil.show(mLl_memo);
					// The refund memo is shown only when the refuse memo is empty; otherwise the
					// refuse memo wins.
					if (model.getRefuse_memo().isEmpty()) {
						SDViewBinder.setTextView(mTv_memo, model.getRefund_memo());
					} else {
						SDViewBinder.setTextView(mTv_memo, model.getRefuse_memo());
					}
				} else if (stateModel.getState() == 6) {
					SDViewUtil.show(mTv_tolook);
				} else if (stateModel.getState() == 7) {
					SDViewUtil.show(mTv_tolook);
				} else if (stateModel.getState() == 8) {
					SDViewUtil.show(mTv_tolook);
				} else if (stateModel.getState() == 9) {
				} else if (stateModel.getState() == 10) {
					SDViewUtil.show(mTv_order_cancle);
				}
			}
			// 总价与已支付金额
			SDViewBinder
					.setTextView(
							mTv_total,
							SDFormatUtil.formatMoneyChina(model.getTotal_price())
									+ "，已支付 "
									+ SDFormatUtil.formatMoneyChina(model
											.getPay_amount()));
			SDViewBinder.setTextView(mTv_location_name, model.getLocation_name());
			// 用户级返利金额 使用后显示
			if (model.getPromote_amount().equals(String.valueOf(0.000))) {
				SDViewUtil.hide(mLl_promote_amount);
			} else {
				SDViewBinder.setTextView(mTv_promote_amount, "-"
						+ SDFormatUtil.formatMoneyChina(model.getPromote_amount()));
			}
			// 代金券
			if (model.getEcv_money().equals(String.valueOf(0.000))) {
				SDViewUtil.hide(mLl_ecv_money);
			} else {
				SDViewBinder.setTextView(mTv_ecv_money, "-"
						+ SDFormatUtil.formatMoneyChina(model.getEcv_money()));
			}
			// 打包费 为0 则隐藏
			if (model.getPackage_price().equals(String.valueOf(0.000))) {
				SDViewUtil.hide(mLl_package_price);
			} else {
				SDViewBinder.setTextView(mTv_package_price,
						SDFormatUtil.formatMoneyChina(model.getPackage_price()));
			}
			// Delivery fee row follows the same "0.0" rule as the packing fee.
			if (model.getDelivery_price().equals(String.valueOf(0.000))) {
				SDViewUtil.hide(mLl_delivery_price);
			} else {
				SDViewBinder.setTextView(mTv_delivery_price,
						SDFormatUtil.formatMoneyChina(model.getDelivery_price()));
			}
			// The amount to pay comes from pay_price, separate from the total and paid figures
			// combined in mTv_total above.
			SDViewBinder.setTextView(mTv_total_price,
					SDFormatUtil.formatMoneyChina(model.getPay_price()));
			SDViewBinder.setTextView(mTv_consignee, model.getConsignee());
			SDViewBinder.setTextView(mTv_mobile, model.getMobile());
			// 配送时间
			if (model.getOrder_delivery_time().equals(String.valueOf(1))) {
				mTv_pay_time.setText("立即配送");
			} else {
				SDViewBinder.setTextView(mTv_pay_time,
						model.getOrder_delivery_time_format());
			}
			// The api_address part is followed by the address field with no separator between
			// them.
			SDViewBinder.setTextView(mTv_address, model.getApi_address()
					+ model.getAddress());
			// 配送要求 为空 隐藏
			if (model.getDc_comment().isEmpty()) {
				SDViewUtil.hide(mLl_dc_comment);
			} else {
				SDViewBinder.setTextView(mTv_dc_comment, model.getDc_comment());
			}
			if (model.getPayment_id() == 0) {
				mTv_pay.setText("在线支付");
			} else {
				mTv_pay.setText("货到付款");
			}
			// 发票 为空 隐藏
			if (model.getInvoice().isEmpty()) {
				SDViewUtil.hide(mLl_invoice);
			} else {
				SDViewBinder.setTextView(mTv_invoice, model.getInvoice());
			}
			SDViewBinder.setTextView(mTv_order_sn, model.getOrder_sn());
			SDViewBinder.setTextView(mTv_create_time, model.getCreate_time_format());

			List<Order_menuModel> listOrderMenu = model.getOrder_menu();
			// The adapter only builds row views, which go straight into the LinearLayout instead
			// of a list view; each getView call gets no recycled view and no parent.
			Order_menuAdapter_dc adapter = new Order_menuAdapter_dc(
					listOrderMenu, this);
			// Clearing first keeps a rebind from stacking a second copy of the menu rows.
			mLl_order_menu.removeAllViews();
			for (int i = 0; i < adapter.getCount(); i++) {
				View view = adapter.getView(i, null, null);
				mLl_order_menu.addView(view);
			}
		}
		// Runs after the state branch so it can override state 1's continue-pay button when
		// is_return is 1; it reads mActModel even when the order info is null.
		if (mActModel.getIs_return() == 1) {
			SDViewUtil.hide(mTv_continue_pay);
		}

	}

	/**
	 * One listener serves the six action buttons registered in initRegirster, dispatching by view
	 * id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_continue_pay://继续付款
				clicikContinue();
				break;
			case R.id.tv_evaluation://评价
				clickEvaluation();
				break;
			case R.id.tv_order_cancle://取消订单
				clickCancle();
				break;
			case R.id.tv_tolook://回到首页
				clickTolook();
				break;
			case R.id.tv_complete_ok://确认收货
				clickOk();
				break;
			case R.id.tv_apply://催单
				clickReminder();
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the main screen with tab index 0 selected; this screen is left on the back stack.
	 */
	private void clickTolook() {
		Intent intent = new Intent(this, MainActivity_dc.class);
		intent.putExtra(MainActivity_dc.EXTRA_SELECT_INDEX, 0);
		startActivity(intent);

	}

	/**
	 * Asks for confirmation first; only the confirm button sends the cancel request, while
	 * dismissing or cancelling does nothing.
	 */
	private void clickCancle() {
		SDDialogConfirm dialog = new SDDialogConfirm(this);
		dialog.setTextContent("是否取消订单？");
		dialog.setmListener(new SDDialogCustom.SDDialogCustomListener() {

			@Override
			public void onDismiss(SDDialogCustom dialog) {
			}

			@Override
			public void onClickConfirm(View v, SDDialogCustom dialog) {
				requestCancle();
			}

			@Override
			public void onClickCancel(View v, SDDialogCustom dialog) {
			}
		});
		dialog.show();
	}

	/**
	 * Sends the cancel action; on status 1 it reloads the order, posts CANCEL_ORDER_SUCCESS_DC as
	 * its int ordinal and toasts the server message, and any other status opens DialogCancle with
	 * the server's message.
	 */
	private void requestCancle() {
		RequestModel model = new RequestModel();
		model.putCtl("dc_dcorder");
		model.putAct("cancel");
		model.put("id", id);
		InterfaceServer.getInstance().requestInterface(model,
				new SDRequestCallBack<Dc_dcorder_indexActModel>(false) {

					@Override
					public void onStart() {
						SDDialogManager.showProgressDialog("");
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						if (actModel.getStatus() == 1) {
							mActModel = actModel;
							requestData(true);
							SDEventManager
									.post(EnumEventTag.CANCEL_ORDER_SUCCESS_DC
											.ordinal());
							SDToast.showToast(actModel.getInfo());
						} else {
							DialogCancle(actModel);
						}
					}

					@Override
					public void onFinish() {
						SDDialogManager.dismissProgressDialog();
					}
				});
	}

	/**
	 * Shows the server's refusal text with a call button, so the user can phone the store when the
	 * cancel is refused.
	 */
	protected void DialogCancle(Dc_dcorder_indexActModel actModel) {
		SDDialogConfirm dialog = new SDDialogConfirm(this);
		dialog.setTextContent(actModel.getInfo());
		dialog.setTextConfirm("拨打");
		dialog.setmListener(new SDDialogCustom.SDDialogCustomListener() {

			@Override
			public void onDismiss(SDDialogCustom dialog) {

			}

			@Override
			public void onClickConfirm(View v, SDDialogCustom dialog) {
				clickKfPhone();
			}

			@Override
			public void onClickCancel(View v, SDDialogCustom dialog) {

			}
		});
		dialog.show();
	}

	/**
	 * Uses the store phone from the loaded order; an empty or null number only shows a not-found
	 * toast instead of dialing.
	 */
	private void clickKfPhone() {
		TakeawayOrder_listModel model = mActModel.getOrder_info();
		String kfPhone = model.getLocation_tel();
		if (!TextUtils.isEmpty(kfPhone)) {
			Intent intent = SDIntentUtil.getIntentCallPhone(kfPhone);
			SDActivityUtil.startActivity(this, intent);
		} else {
			SDToast.showToast("未找到客服电话");
		}
	}

	private void clickReminder() {
		requestReminder();
	}

	/**
	 * Sends the reminder action for this order; the screen is not reloaded afterwards.
	 */
	private void requestReminder() {
		RequestModel model = new RequestModel();
		model.putCtl("dc_dcorder");
		model.putAct("dc_reminder");
		model.put("id", id);
		InterfaceServer.getInstance().requestInterface(model,
				new SDRequestCallBack<Dc_dcorder_indexActModel>() {

					@Override
					public void onStart() {
						SDDialogManager.showProgressDialog("");
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						if (actModel.getStatus() == 1) {

						}
					}

					@Override
					public void onFinish() {
						SDDialogManager.dismissProgressDialog();
					}
				});
	}

	/**
	 * Confirmation step before requestOk, same pattern as cancelling.
	 */
	private void clickOk() {
		SDDialogConfirm dialog = new SDDialogConfirm(this);
		dialog.setTextContent("是否确认收货？");
		dialog.setmListener(new SDDialogCustom.SDDialogCustomListener() {

			@Override
			public void onDismiss(SDDialogCustom dialog) {
			}

			@Override
			public void onClickConfirm(View v, SDDialogCustom dialog) {
				requestOk();
			}

			@Override
			public void onClickCancel(View v, SDDialogCustom dialog) {
			}
		});
		dialog.show();
	}

	/**
	 * Confirms receipt via verify_delivery; here any positive status counts as success, unlike the
	 * view and cancel requests which need exactly 1, and success reloads the order and posts
	 * CONFIRM_RECEIPT_SUCCESS_DC.
	 */
	private void requestOk() {
		RequestModel model = new RequestModel();
		model.putCtl("dc_dcorder");
		model.putAct("verify_delivery");
		model.put("id", id);
		InterfaceServer.getInstance().requestInterface(model,
				new SDRequestCallBack<Dc_dcorder_indexActModel>() {

					@Override
					public void onStart() {
						SDDialogManager.showProgressDialog("");
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						if (actModel.getStatus() > 0) {
							requestData(true);
							SDEventManager
									.post(EnumEventTag.CONFIRM_RECEIPT_SUCCESS_DC
											.ordinal());
						}
					}

					@Override
					public void onFinish() {
						SDDialogManager.dismissProgressDialog();
					}
				});
	}

	/**
	 * Opens the continue-payment screen with the order id and the payment_id from the last bind,
	 * which that screen receives under its cash-on-delivery key.
	 */
	private void clicikContinue() {
		// 继续付款
		Intent intent = new Intent(this, ContinueToPayActivity_dc.class);
		intent.putExtra(ContinueToPayActivity_dc.EXTRA_ID, id);
		intent.putExtra(ContinueToPayActivity_dc.EXTRA_IS_CASH_ON_DELIVERY,
				payment_id);
		startActivity(intent);
	}

	/**
	 * Opens the comment screen for this order; when an ADD_COMMENT_SUCCESS_DC event later arrives,
	 * onEventMainThread reloads this screen.
	 */
	private void clickEvaluation() {
		Intent intent = new Intent(this, AddCommentActivity_dc.class);
		intent.putExtra(AddCommentActivity_dc.EXTRA_ID, id);
		startActivity(intent);
	}

	/**
	 * Registers only the six action buttons; the other views are display-only.
	 */
	private void initRegirster() {
		mTv_continue_pay.setOnClickListener(this);
		mTv_complete_ok.setOnClickListener(this);
		mTv_apply.setOnClickListener(this);
		mTv_evaluation.setOnClickListener(this);
		mTv_order_cancle.setOnClickListener(this);
		mTv_tolook.setOnClickListener(this);
	}

	@Override
	public void onEventMainThread(SDBaseEvent event) {
		super.onEventMainThread(event);
		EnumEventTag eventEnum = EnumEventTag.valueOf(event.getTagInt());
		switch (eventEnum) {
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

	private void initIntent() {
		id = getIntent().getIntExtra(EXTRA_ID, 0);
	}

	private void initTitle() {
		mTitle.setMiddleTextTop("订单详情");
	}
}
