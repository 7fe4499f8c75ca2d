/*
 * Builds the pay string from the order spec, the URL-encoded signature and the sign type. It runs
 * the Alipay PayTask on a new thread and delivers the parsed PayResult to the listener on the main
 * thread.
 */
package com.raltedex.library.alipay.easy;

import java.net.URLEncoder;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：后台调用PayTask，在主线程回调
 */
public class SDAlipayer
{
	private final Activity mActivity;
	private SDAlipayerListener mListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public SDAlipayer(Activity activity)
	{
		mActivity = activity;
	}

	public void setmListener(SDAlipayerListener listener)
	{
		mListener = listener;
	}

	public void pay(String orderSpec, String sign, String signType)
	{
		// Example: spec a="1", sign s+t and type RSA give a="1"&sign="s%2Bt"&sign_type="RSA".
		final String payInfo = orderSpec + "&sign=\"" + URLEncoder.encode(sign) + "\"&sign_type=\"" + signType + "\"";
		if (mListener != null)
		{
			mListener.onStart();
		}
		new Thread()
		{
			@Override
			public void run()
			{
				// Called on the worker thread; its return value is the raw string that PayResult
				// parses.
				final String result = new PayTask(mActivity).pay(payInfo);
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (mListener != null)
						{
							mListener.onFinish(new PayResult(result));
						}
					}
				});
			}
		}.start();
	}

	public interface SDAlipayerListener
	{
		void onStart();

		void onFinish(PayResult result);

		void onFailure(Exception e, String msg);
	}
}
