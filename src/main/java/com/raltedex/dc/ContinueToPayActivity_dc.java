/*
 * Resumes payment of an existing order whose id and cash-on-delivery flag come from the intent.
 * Two fragments are hosted, one for choosing a payment method and one for using the account
 * balance. Every change in either fragment, and each pull-down, sends dcorder/order with the
 * current selection, and the returned amounts fill the fee rows. The confirm button sends
 * dcorder/order_done with the same parameters. On success it opens PayActivity_dc and closes this
 * page; on an expired order it posts an event and closes.
 */
package com.raltedex.dc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltedex.BaseActivity;
import com.raltedex.constant.Constant;
import com.raltedex.dc.fragment.ContinueToPayAccountPaymentFragment_dc;
import com.raltedex.dc.fragment.ContinueToPayPaymentsFragment_dc;
import com.raltedex.dc.model.Dcorder_OrderDone_Model;
import com.raltedex.dc.model.Dcorder_orderActModel;
import com.raltedex.dc.model.Location_infoModel;
import com.raltedex.dc.model.Payment_listModel;
import com.raltedex.event.EnumEventTag;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.model.RequestModel;
import com.raltedex.utils.SDFormatUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sunday.eventbus.SDEventManager;
import com.tque.www.R;

/**
 * 继续支付
 * 
 */
public class ContinueToPayActivity_dc extends BaseActivity {

	/**
	 * Intent keys read in initIntent; an absent order id becomes 0, and only a cash-on-delivery
	 * value of 1 changes the confirm button's label.
	 */
	public static final String EXTRA_ID = "extra_id";
	public static final String EXTRA_IS_CASH_ON_DELIVERY = "extra_is_cash_on_delivery";

	protected ContinueToPayPaymentsFragment_dc mFragPayments;

	protected ContinueToPayAccountPaymentFragment_dc mFragAccountPayment;

	@ViewInject(R.id.ptrsv_all)
	private PullToRefreshScrollView mPtrsv_all;

	@ViewInject(R.id.tv_name)
	private TextView mTv_name;
	@ViewInject(R.id.tv_total_price)
	private TextView mTv_total_price;
	@ViewInject(R.id.tv_payment_fee)
	private TextView mTv_payment_fee;
	@ViewInject(R.id.tv_pay_amount)
	private TextView mTv_pay_amount;
	@ViewInject(R.id.tv_account_money)
	private TextView mTv_account_money;
	@ViewInject(R.id.tv_pay_price)
	private TextView mTv_pay_price;

	@ViewInject(R.id.ll_payment_fee)
	private LinearLayout mLl_payment_fee;
	@ViewInject(R.id.ll_pay_amount)
	private LinearLayout mLl_pay_amount;
	@ViewInject(R.id.ll_account_money)
	private LinearLayout mLl_account_money;

	@ViewInject(R.id.tv_pay_ok)
	private TextView mTv_pay_ok;

	/**
	 * Latest response whose status was 1; it stays null until then, and bindFeeInfo does nothing
	 * while it is null.
	 */
	private Dcorder_orderActModel mActModel;
	private int id;

	private int mIsCashOnDelivery;

	/**
	 * While true, the next successful calculate response is also handed to both fragments.
	 * Pull-down sets it again so a manual refresh re-feeds them, while selection changes leave it
	 * false and only refresh the fees.
	 */
	private boolean mIsFirstRequest = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_continue_to_pay_dc);
		init();
	}

	private void init() {
		initIntent();
		initTitle();
		// Runs after initIntent because the button label depends on mIsCashOnDelivery.
		registeClick();
		// Fragments must exist before the first calculate request, because a first successful
		// response calls setmActModel on both without a null check.
		addFragments();
		// Runs last since it starts the automatic first refresh, which needs the order id and the
		// fragments already in place.
		initPullToRefreshScrollView();
	}

	/**
	 * 初始化下拉刷新控件
	 */
	private void initPullToRefreshScrollView() {
		mPtrsv_all.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPtrsv_all.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				// Makes the reloaded order data reach the fragments again, not just the fee rows.
				mIsFirstRequest = true;
				requestCalculate();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}
		});

		// 进入页面自动下拉刷新
		mPtrsv_all.setRefreshing();
	}

	private void initIntent() {
		id = getIntent().getIntExtra(EXTRA_ID, 0);
		mIsCashOnDelivery = getIntent().getIntExtra(EXTRA_IS_CASH_ON_DELIVERY,
				0);
	}

	private void initTitle() {
		mTitle.setMiddleTextTop("支付订单");
	}

	private void registeClick() {
		// Any other value, including the default 0, keeps the label from the layout.
		if (mIsCashOnDelivery == 1) {
			mTv_pay_ok.setText("订单提交");
		}
		mTv_pay_ok.setOnClickListener(this);
	}

	/**
	 * 添加支付选择Fragment
	 */
	private void addFragments() {
		// 添加支付方式
		mFragPayments = new ContinueToPayPaymentsFragment_dc();
		// A newly chosen payment method triggers a recalculation, so the fees shown follow the
		// selection.
		mFragPayments
				.setmListener(new ContinueToPayPaymentsFragment_dc.OrderDetailPaymentsFragmentListener() {

					@Override
					public void onPaymentChange(Payment_listModel payment) {
						requestCalculate();
					}
				});
		getSDFragmentManager().replace(R.id.act_confirm_order_fl_payments,
				mFragPayments);

		// 添加账户余额支付
		mFragAccountPayment = new ContinueToPayAccountPaymentFragment_dc();
		// Toggling the balance option also recalculates, so the amount still to pay is refreshed.
		mFragAccountPayment
				.setmListener(new ContinueToPayAccountPaymentFragment_dc.OrderDetailAccountPaymentFragmentListener() {

					@Override
					public void onPaymentChange(boolean isSelected) {
						requestCalculate();
					}
				});
		
		getSDFragmentManager().replace(
				R.id.act_confirm_order_fl_account_payments,
				mFragAccountPayment);
	}

	/**
	 * 填充计算接口要提交的参数
	 * 
	 * @param model
	 */
	private void fillCalculateParams(RequestModel model) {
		// A null model is left untouched. A missing fragment sends 0, so a request sent before any
		// selection carries payment=0 and all_account_money=0.
		if (model != null) {
			int paymentId = 0;
			int allAccountMoney = 0;

			if (mFragPayments != null) {
				paymentId = mFragPayments.getPaymentId();
			}

			if (mFragAccountPayment != null) {
				allAccountMoney = mFragAccountPayment.getUseAccountMoney();
			}

			model.put("payment", paymentId);
			model.put("all_account_money", allAccountMoney);
		}
	}

	/**
	 * Sends the order id plus the current selection to the server, which returns the amounts to
	 * show. Called on pull-down and on every fragment change, each call opening its own progress
	 * dialog.
	 */
	private void requestCalculate() {
		RequestModel model = new RequestModel();
		model.putCtl("dcorder");
		model.putAct("order");
		model.put("id", id);
		fillCalculateParams(model);
		InterfaceServer.getInstance().requestInterface(model,
				new SDRequestCallBack<Dcorder_orderActModel>() {

					@Override
					public void onStart() {
						SDDialogManager.showProgressDialog("");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// A status other than 1 keeps the previous model and the rows as they
						// were.
						if (actModel.getStatus() == 1) {
							mActModel = actModel;
							if (mIsFirstRequest) {
								mFragPayments.setmActModel(mActModel);
								mFragAccountPayment.setmActModel(mActModel);
								mIsFirstRequest = false;
							}
							bindFeeInfo();
							// When nothing remains to pay (for example, a pay_price of 0 after the
							// balance is applied), the method selection is cleared and the list is
							// locked. Any positive pay_price unlocks it again.
							if (actModel.getPay_price() <= 0) {
								// 支付金额<=0,不需要选择支付方式
								if (mFragPayments != null) {
									mFragPayments
											.clearSelectedPayment(false);
									mFragPayments.setIsCanSelected(false);
								}
							} else {
								if (mFragPayments != null) {
									mFragPayments.setIsCanSelected(true);
								}
							}
						}
					}

					@Override
					public void onFinish() {
						SDDialogManager.dismissProgressDialog();
						// Ends the pull-to-refresh state that started this request; the automatic
						// first load depends on it.
						mPtrsv_all.onRefreshComplete();
					}
				});
	}

	/**
	 * The name row is set only when location info is present. All five amounts are always
	 * formatted, but the fee, pay-amount and balance rows show only for positive values. For
	 * example, payment_fee 0 and account_money 12.5 hide the fee row and show the balance row.
	 */
	private void bindFeeInfo() {
		if (mActModel != null) {
			Location_infoModel info = mActModel.getLocation_info();
			if (info != null) {
				SDViewBinder.setTextView(mTv_name, info.getName());
			}
			final double total_price = mActModel.getTotal_price();
			final double payment_fee = mActModel.getPayment_fee();
			final double pay_amount = mActModel.getPay_amount();
			final double account_money = mActModel.getAccount_money();
			final double pay_price = mActModel.getPay_price();
			SDViewBinder.setTextView(mTv_total_price,
					SDFormatUtil.formatMoneyChina(total_price));
			SDViewBinder.setTextView(mTv_payment_fee,
					SDFormatUtil.formatMoneyChina(payment_fee));
			SDViewBinder.setTextView(mTv_pay_amount,
					SDFormatUtil.formatMoneyChina(pay_amount));
			SDViewBinder.setTextView(mTv_account_money,
					SDFormatUtil.formatMoneyChina(account_money));
			SDViewBinder.setTextView(mTv_pay_price,
					SDFormatUtil.formatMoneyChina(pay_price));
			if (payment_fee > 0) {
				SDViewUtil.show(mLl_payment_fee);
			} else {
				SDViewUtil.hide(mLl_payment_fee);
			}
			if (pay_amount > 0) {
				SDViewUtil.show(mLl_pay_amount);
			} else {
				SDViewUtil.hide(mLl_pay_amount);
			}
			if (account_money > 0) {
				SDViewUtil.show(mLl_account_money);
			} else {
				SDViewUtil.hide(mLl_account_money);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_pay_ok:
			requestDcorder_OrderDone();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交订单支付请求
	 */
	private void requestDcorder_OrderDone() {
		RequestModel model = new RequestModel();
		model.putCtl("dcorder");
		model.putAct("order_done");
		model.put("id", id);
		fillCalculateParams(model);
		InterfaceServer.getInstance().requestInterface(model,
				new SDRequestCallBack<Dcorder_OrderDone_Model>() {

					@Override
					public void onStart() {
						SDDialogManager.showProgressDialog("");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Status 0 closes the page only when is_return is 1; other failures and
						// any status besides 0 and 1 leave the page open.
						switch (actModel.getStatus()) {
						case 0:// 操作失败
							if (actModel.getIs_return() == 1) {// is_return为1时订单失效
								// Broadcasts the event's ordinal through SDEventManager before
								// this page closes.
								SDEventManager
										.post(EnumEventTag.ORDER_TIME_OUT_DC
												.ordinal());
								finish();
							}
							break;
						case 1:// 操作成功
							// The order_done response is passed on whole to the pay screen. This
							// page is then closed, so Back does not return to it.
							Intent intent = new Intent(
									ContinueToPayActivity_dc.this,
									PayActivity_dc.class);
							intent.putExtra(PayActivity_dc.EXTRA_MODEL,
									actModel);
							ContinueToPayActivity_dc.this.startActivity(intent);
							finish();
							break;

						default:
							break;
						}

					}

					@Override
					public void onFinish() {
						SDDialogManager.dismissProgressDialog();
					}
				});

	}
}
