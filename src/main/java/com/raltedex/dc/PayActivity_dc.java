/*
 * Shows a dining order's payment state and lets the user pay it. On create and on every resume it
 * sends a dc_payment/done request built from the order model passed in the intent. The response
 * decides whether the order shows as paid or whether a pay button carrying the amount appears.
 * Tapping the button dispatches on the response's payment_code: a pay_action URL opens in a web
 * view, otherwise the class name picks Alipay, WeChat or UnionPay. After an Alipay result the
 * request is sent again so the screen follows the server's status; the title's left item opens the
 * order detail and its right item refreshes.
 */
package com.raltedex.dc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.AppWebViewActivity;
import com.raltedex.BaseActivity;
import com.raltedex.app.App;
import com.raltedex.constant.Constant;
import com.raltedex.dc.model.DcPayment_Done_Model;
import com.raltedex.dc.model.Dcorder_OrderDone_Model;
import com.raltedex.dc.model.MalipayModel;
import com.raltedex.dc.model.Payment_codeModel;
import com.raltedex.dc.model.UpacpappModel;
import com.raltedex.dc.model.WxappModel;
import com.raltedex.event.EnumEventTag;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.alipay.easy.PayResult;
import com.raltedex.library.alipay.easy.SDAlipayer;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.title.SDTitleItem;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.model.RequestModel;
import com.raltedex.wxapp.SDWxappPay;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sunday.eventbus.SDEventManager;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tque.www.R;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class PayActivity_dc extends BaseActivity
{

	/**
	 * Hidden once the server reports the order paid; while unpaid it is shown and its text is set
	 * to the formatted pay amount.
	 */
	@ViewInject(R.id.act_pay_btn_pay)
	private Button mBtnPay;

	@ViewInject(R.id.act_pay_tv_order_sn)
	private TextView mTvOrderSn;
	@ViewInject(R.id.act_pay_tv_pay_info)
	private TextView mTvPayInfo;
	@ViewInject(R.id.act_pay_ll_scan_code)
	private LinearLayout mLlScanCodes;

	public static final String EXTRA_MODEL = "extra_model";

	/**
	 * Last response with status 1; stays null until one arrives, and while it is null the left
	 * title click does nothing.
	 */
	private DcPayment_Done_Model mPaymentDoneModel;
	/**
	 * Payment options from the latest unpaid response; clickPay does nothing while it is null, and
	 * a later paid response leaves it unchanged but hides the button.
	 */
	private Payment_codeModel mPaymentCodeModel;
	/**
	 * Read from the intent and never replaced; its order id, pay status and notice id are sent
	 * with every request.
	 */
	private Dcorder_OrderDone_Model mOrderDoneActModel;
	/**
	 * Set to 1 when the response's pay status is 1 or 5 and to 0 otherwise.
	 */
	private int mHasPay = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_pay_dc);
		init();
	}

	private void init()
	{
		getIntentData();
		initTitle();
		registeClick();
		requestDcPayment_Done();
	}

	private void requestDcPayment_Done()
	{
		// getIntentData calls finish() on a missing model, but init and onResume still run
		// afterwards, so this guard keeps them from reading a null model.
		if (mOrderDoneActModel == null)
		{
			return;
		}

		RequestModel model = new RequestModel();
		model.putCtl("dc_payment");
		model.putAct("done");
		model.put("order_id", mOrderDoneActModel.getOrder_id());
		model.put("pay_status", mOrderDoneActModel.getPay_status());
		model.put("payment_notice_id", mOrderDoneActModel.getPayment_notice_id());
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<DcPayment_Done_Model>()
		{

			@Override
			public void onStart()
			{
				// The progress dialog opened here is closed in onFinish, so each request shows it
				// once.
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// Only a status of 1 updates anything; any other response leaves the views and
				// stored models as they were.
				if (actModel.getStatus() == 1)
				{
					// An is_rs of 0 posts the takeaway event and any other value the reservation
					// event, and this happens on every successful response, including refreshes
					// and resumes.
					if (actModel.getIs_rs() == 0)
					{
						SDEventManager.post(EnumEventTag.PAY_ORDER_TAKEAWAY_SUCCESS_DC.ordinal());
					}else{
						SDEventManager.post(EnumEventTag.PAY_ORDER_RESERVATION_SUCCESS_DC.ordinal());
					}
					mPaymentDoneModel = actModel;

					SDViewBinder.setTextView(mTvOrderSn, actModel.getOrder_sn());
					int payStatus = actModel.getPay_status();
					// Pay status 1 or 5 is treated as paid: the success event is posted, the
					// button is hidden and the response's own pay_info is shown.
					if (payStatus == 1 || payStatus == 5)
					{
						SDEventManager.post(EnumEventTag.PAY_ORDER_SUCCESS.ordinal());
						mHasPay = 1;
						mBtnPay.setVisibility(View.GONE);
						SDViewBinder.setTextView(mTvPayInfo, actModel.getPay_info());
					} else
					{
						mHasPay = 0;
						mBtnPay.setVisibility(View.VISIBLE);
						mPaymentCodeModel = actModel.getPayment_code();
						// With no payment_code the button stays visible with its previous text,
						// and tapping it does nothing because clickPay needs mPaymentCodeModel.
						if (mPaymentCodeModel == null)
						{
							SDToast.showToast("payment_code is null");
						} else
						{
							SDViewBinder.setTextView(mTvPayInfo, mPaymentCodeModel.getPay_info());
							mBtnPay.setText(mPaymentCodeModel.getPay_moneyFormat());

						}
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

	private void getIntentData()
	{
		// The model must arrive as a Serializable extra under EXTRA_MODEL; when it is null the
		// screen shows a toast and finishes.
		mOrderDoneActModel = (Dcorder_OrderDone_Model) getIntent().getExtras().getSerializable(EXTRA_MODEL);
		if (mOrderDoneActModel == null)
		{
			SDToast.showToast("id为空");
			finish();
		}
	}

	private void initTitle()
	{
		mTitle.setMiddleTextTop("订单支付");
		mTitle.setLeftImageLeft(0);
		mTitle.setLeftTextBot("订单详情");
		// Creates one right-hand item; index 0 becomes the refresh action handled in
		// onCLickRight_SDTitleSimple.
		mTitle.initRightItem(1);
		mTitle.getItemRight(0).setTextBot("刷新");
	}

	@Override
	public void onCLickRight_SDTitleSimple(SDTitleItem v, int index)
	{
		// The index is not checked, so any right item triggers a fresh status request.
		requestDcPayment_Done();
	}

	@Override
	public void onCLickLeft_SDTitleSimple(SDTitleItem v)
	{
		if (mPaymentDoneModel == null)
		{
			return;
		}
		// is_rs 0 opens the takeaway detail and 1 the reservation detail, each given the order id,
		// and this screen then finishes; any other value does nothing.
		if(mPaymentDoneModel.getIs_rs() == 0)
		{
			Intent intent = new Intent(getApplicationContext(), OrderDetailTakeawayActivity_dc.class);
			intent.putExtra(OrderDetailTakeawayActivity_dc.EXTRA_ID, mPaymentDoneModel.getOrder_id());
			startActivity(intent);
			finish();
		}else if(mPaymentDoneModel.getIs_rs() == 1)
		{
			Intent intent = new Intent(getApplicationContext(), OrderDetailReservationActivity_dc.class);
			intent.putExtra(OrderDetailReservationActivity_dc.EXTRA_ID, mPaymentDoneModel.getOrder_id());
			startActivity(intent);
			finish();
		}

	}

	private void registeClick()
	{
		mBtnPay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.act_pay_btn_pay:
			clickPay();
			break;

		default:
			break;
		}
	}

	private void clickPay()
	{
		if (mPaymentCodeModel != null)
		{
			String pay_action = mPaymentCodeModel.getPay_action();
			String class_name = mPaymentCodeModel.getClass_name();
			// A non-empty pay_action wins over the class name; otherwise the name is matched
			// case-sensitively, and a name matching none of the three channels does nothing.
			if (!TextUtils.isEmpty(pay_action))
			{
				Intent intent = new Intent(App.getApplication(), AppWebViewActivity.class);
				intent.putExtra("extra_url", pay_action);
				startActivity(intent);
			} else if ("Malipay".equals(class_name) || "Aliapp".equals(class_name))// 支付宝支付
			{
				payMalipay();
			} else if ("WxApp".equals(class_name))// 微信支付
			{
				payWxapp();
			} else if ("Upacpapp".equals(class_name))// 银联支付
			{
				payUpacpapp();
			}
		}
	}

	/**
	 * Passed unchanged as the mode argument of the UnionPay start call.
	 */
	private static final String UPACPAPP_MODE = "00";

	private void payUpacpapp()
	{
		if (mPaymentCodeModel != null)
		{
			UpacpappModel upacpapp = mPaymentCodeModel.getUpacpapp();
			if (upacpapp == null)
			{
				SDToast.showToast("获取银联支付参数失败");
			} else
			{
				String tn = upacpapp.getTn();
				if (TextUtils.isEmpty(tn))
				{
					SDToast.showToast("tn 为空");
				} else
				{
					// Only the tn from the server is supplied; the two null arguments are left to
					// the UnionPay library.
					UPPayAssistEx.startPayByJAR(mActivity, PayActivity.class, null, null, tn, UPACPAPP_MODE);
				}
			}
		}
	}

	/**
	 * 微信支付
	 */
	private void payWxapp()
	{
		// Each of the seven WeChat fields is checked in turn, and the first empty one shows a
		// toast naming it and stops before any request is built.
		if (mPaymentCodeModel != null)
		{
			WxappModel wxapp = mPaymentCodeModel.getWxapp();
			if (wxapp == null)
			{
				SDToast.showToast("获取微信支付参数失败");
			} else
			{
				String appId = wxapp.getAppid();
				if (TextUtils.isEmpty(appId))
				{
					SDToast.showToast("appId为空");
				} else
				{
					String partnerId = wxapp.getPartnerid();
					if (TextUtils.isEmpty(partnerId))
					{
						SDToast.showToast("partnerId为空");
					} else
					{
						String prepayId = wxapp.getPrepayid();
						if (TextUtils.isEmpty(prepayId))
						{
							SDToast.showToast("prepayId为空");
						} else
						{
							String nonceStr = wxapp.getNoncestr();
							if (TextUtils.isEmpty(nonceStr))
							{
								SDToast.showToast("nonceStr为空");
							} else
							{
								String timeStamp = wxapp.getTimestamp();
								if (TextUtils.isEmpty(timeStamp))
								{
									SDToast.showToast("timeStamp为空");
								} else
								{
									String packageValue = wxapp.getPackagevalue();
									if (TextUtils.isEmpty(packageValue))
									{
										SDToast.showToast("packageValue为空");
									} else
									{
										String sign = wxapp.getSign();
										if (TextUtils.isEmpty(sign))
										{
											SDToast.showToast("sign为空");
										} else
										{
											// The singleton gets the app id before pay is called,
											// so the request goes out under the id the server
											// returned.
											SDWxappPay.getInstance().setAppId(appId);
											PayReq payReq = new PayReq();

											payReq.appId = appId;
											payReq.partnerId = partnerId;
											payReq.prepayId = prepayId;
											payReq.nonceStr = nonceStr;
											payReq.timeStamp = timeStamp;
											payReq.packageValue = packageValue;
											payReq.sign = sign;
											SDWxappPay.getInstance().pay(payReq);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 支付宝支付
	 */
	private void payMalipay()
	{
		if (mPaymentCodeModel != null)
		{
			MalipayModel malipay = mPaymentCodeModel.getMalipay();
			if (malipay == null)
			{
				SDToast.showToast("获取支付宝支付参数失败");
			} else
			{
				// order_spec, sign and sign_type must all be non-empty before the Alipay request
				// starts; the first empty one is reported in a toast.
				final String orderSpec = malipay.getOrder_spec();
				String sign = malipay.getSign();
				String signType = malipay.getSign_type();
				if (TextUtils.isEmpty(orderSpec))
				{
					SDToast.showToast("order_spec为空");
				} else
				{
					if (TextUtils.isEmpty(sign))
					{
						SDToast.showToast("sign为空");
					} else if (TextUtils.isEmpty(signType))
					{
						SDToast.showToast("signType为空");
					} else
					{
						SDAlipayer alipay = new SDAlipayer(mActivity);
						alipay.setmListener(new SDAlipayer.SDAlipayerListener()
						{
							@Override
							public void onStart()
							{

							}

							@Override
							public void onFinish(PayResult payResult)
							{
								// Status "9000" shows the success toast, "8000" the confirming
								// toast, and anything else the result memo; the server is queried
								// again in every case, so the screen reflects its status rather
								// than this result.
								String strRet = payResult.getMemo();
								String resultStatus = payResult.getResultStatus();
								if ("9000".equals(resultStatus))
								{
									SDToast.showToast("支付成功");
								} else if ("8000".equals(resultStatus))
								{
									SDToast.showToast("支付结果确认中");
								} else
								{
									SDToast.showToast(strRet);
								}
								requestDcPayment_Done();
							}

							@Override
							public void onFailure(Exception e, String error)
							{
								// A failure only shows the exception or the error text and does
								// not re-query the server.
								if (e != null)
								{
									SDToast.showToast("错误:" + e.toString());
								} else if (!TextUtils.isEmpty(error))
								{
									SDToast.showToast(error);
								}

							}
						});
						alipay.pay(orderSpec, sign, signType);
					}
				}
			}
		}
	}

	@Override
	protected void onResume()
	{
		// Runs whenever the screen returns to the foreground, for example after the web view,
		// WeChat or UnionPay screen, so the payment status is read again.
		requestDcPayment_Done();
		super.onResume();
	}
}
