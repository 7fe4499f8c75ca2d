/*
 * Shows the payment info of an unfinished dining order and lets the user pay it through the
 * channel the server names. The order model from the intent feeds a dc_payment/incharge request,
 * sent on create, on every resume and after each Alipay result; a status-1 response is stored and
 * its pay_info shown. Tapping the pay text view dispatches on the stored payment_code the same way
 * as the order payment screen: a web URL first, then Alipay, WeChat or UnionPay by class name.
 * Unlike that screen it posts no events, never hides the pay control and only sets the title text.
 */
package com.raltedex.dc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.alipay.easy.PayResult;
import com.raltedex.library.alipay.easy.SDAlipayer;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.model.RequestModel;
import com.raltedex.wxapp.SDWxappPay;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tque.www.R;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class PayRechargeActivity_dc extends BaseActivity
{

	/**
	 * The pay control; its click is the only entry into the payment flow here.
	 */
	@ViewInject(R.id.tv_payrecharge)
	private TextView mTv_payrecharge;
	@ViewInject(R.id.tv_pay_info)
	private TextView mTv_pay_info;

	/**
	 * Last status-1 response; bindData reads its pay_info, so bindData must only run after this is
	 * set.
	 */
	private DcPayment_Done_Model mActModel;
	private Dcorder_OrderDone_Model mOrderDoneActModel;
	/**
	 * Taken from the same response; clickPayRecharge does nothing while it is null.
	 */
	private Payment_codeModel mPaymentCodeModel;
	private static final String UPACPAPP_MODE = "00";
	public static final String EXTRA_MODEL = "extra_model";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_payrecharge_dc);
		init();
	}

	private void init()
	{
		getIntentData();
		initTitle();
		registeClick();
		requestPayRecharge();
	}

	private void requestPayRecharge()
	{
		// getIntentData may already have called finish() on a missing model, and this guard keeps
		// the later request from reading null.
		if (mOrderDoneActModel == null)
		{
			return;
		}
		RequestModel model = new RequestModel();
		model.putCtl("dc_payment");
		model.putAct("incharge");
		model.put("order_id", mOrderDoneActModel.getOrder_id());
		model.put("pay_status", mOrderDoneActModel.getPay_status());
		model.put("payment_notice_id", mOrderDoneActModel.getPayment_notice_id());
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<DcPayment_Done_Model>()
		{

			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// Any other status leaves both stored models and the shown text as they were.
				if (actModel.getStatus() == 1)
				{
					mActModel = actModel;
					// Stored even when null, so a response without payment_code turns later taps
					// into no-ops.
					mPaymentCodeModel = actModel.getPayment_code();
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

	private void bindData()
	{
		// The text comes from the response itself rather than from payment_code.
		SDViewBinder.setTextView(mTv_pay_info, mActModel.getPay_info());
	}

	private void registeClick()
	{
		mTv_payrecharge.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_payrecharge:
			clickPayRecharge();
			break;

		default:
			break;
		}
	}

	private void clickPayRecharge()
	{
		if (mPaymentCodeModel != null)
		{
			String pay_action = mPaymentCodeModel.getPay_action();
			String class_name = mPaymentCodeModel.getClass_name();
			// A non-empty pay_action opens the web view and skips the class name; unknown or
			// differently cased names do nothing.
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
					// The tn is the only per-order value; UPACPAPP_MODE is passed as the mode
					// argument.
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
		// The seven WeChat fields are checked in a fixed order, and the first empty one ends the
		// attempt with a toast naming it.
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
											// The app id is set on the shared instance before the
											// request is sent.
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
				// All three Alipay values must be non-empty; order_spec is checked first, then
				// sign, then sign_type.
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
								String strRet = payResult.getMemo();
								String resultStatus = payResult.getResultStatus();
								// "9000" and "8000" get fixed toasts and other statuses show the
								// memo; requestPayRecharge then runs in every case.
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
								requestPayRecharge();
							}

							@Override
							public void onFailure(Exception e, String error)
							{
								// Failure only produces a toast; no new request is made.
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
		// Re-reads the payment info each time the screen returns, including after the web view or
		// another payment screen closes.
		requestPayRecharge();
		super.onResume();
	}

	private void getIntentData()
	{
		// Expects a Serializable extra under EXTRA_MODEL; a null model gives a toast and finishes
		// the screen.
		mOrderDoneActModel = (Dcorder_OrderDone_Model) getIntent().getExtras().getSerializable(EXTRA_MODEL);
		if (mOrderDoneActModel == null)
		{
			SDToast.showToast("id为空");
			finish();
		}
	}

	private void initTitle()
	{
		mTitle.setMiddleTextTop("未完成订单");
	}
}
