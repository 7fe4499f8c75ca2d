/*
 * Lazily created singleton that hands PayReq objects to the WeChat SDK. Call setAppId first. Each
 * pay builds and registers an API object for that id, and shows a toast when the request cannot be
 * sent.
 */
package com.raltedex.wxapp;

import com.raltedex.app.App;
import com.raltedex.library.utils.SDToast;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */
public class SDWxappPay
{
	private static SDWxappPay mInstance;
	private String mAppId;

	public static synchronized SDWxappPay getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new SDWxappPay();
		}
		return mInstance;
	}

	public void setAppId(String appId)
	{
		mAppId = appId;
	}

	public void pay(PayReq req)
	{
		IWXAPI api = WXAPIFactory.createWXAPI(App.getApplication(), mAppId);
		api.registerApp(mAppId);
		if (!api.sendReq(req))
		{
			SDToast.showToast("微信支付未完成");
		}
	}
}
