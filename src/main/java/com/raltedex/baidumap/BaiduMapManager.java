/*
 * Lazy singleton that serves a fixed location from string resources. startLocation registers the
 * listener. On the main thread it then reads latitude, longitude and short address from config and
 * notifies every registered listener. The getters return 0 and null until the first posted run
 * completes.
 */
package com.raltedex.baidumap;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDTypeParseUtil;
import com.tque.www.R;

/**
 * 定位：没有定位设备，定位结果取自配置 config_default_lat / config_default_lng / config_default_address
 */
public class BaiduMapManager
{
	private static BaiduMapManager mInstance;

	private final List<BDLocationListener> mListListener = new ArrayList<BDLocationListener>();
	private double mLatitude;
	private double mLongitude;
	private String mCurAddressShort;

	public static synchronized BaiduMapManager getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new BaiduMapManager();
		}
		return mInstance;
	}

	public void startLocation(BDLocationListener listener)
	{
		// Null and duplicate listeners are skipped, so each listener is notified once per run.
		if (listener != null && !mListListener.contains(listener))
		{
			mListListener.add(listener);
		}
		// Posting to the main looper delivers callbacks on the UI thread, and always after this
		// method returns.
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				mLatitude = SDTypeParseUtil.getDouble(SDResourcesUtil.getString(R.string.config_default_lat));
				mLongitude = SDTypeParseUtil.getDouble(SDResourcesUtil.getString(R.string.config_default_lng));
				mCurAddressShort = SDResourcesUtil.getString(R.string.config_default_address);
				// Nothing is set on this BDLocation, so listeners read the values through the
				// getters.
				BDLocation location = new BDLocation();
				// Iterates a copy so that a listener can unregister itself inside
				// onReceiveLocation.
				for (BDLocationListener l : new ArrayList<BDLocationListener>(mListListener))
				{
					l.onReceiveLocation(location);
				}
			}
		});
	}

	public void unRegisterLocationListener(BDLocationListener listener)
	{
		mListListener.remove(listener);
	}

	public double getLatitude()
	{
		return mLatitude;
	}

	public double getLongitude()
	{
		return mLongitude;
	}

	public String getCurAddressShort()
	{
		return mCurAddressShort;
	}
}
