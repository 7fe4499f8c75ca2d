/*
 * Each start request asks the server's version ctl for the latest version and compares it with the
 * installed versionCode. It shows a toast when the server's version is higher, then stops that
 * start request once the call finishes. Nothing binds to it, since onBind returns null.
 */
package com.raltedex.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.utils.SDToast;
import com.raltedex.model.BaseActModel;
import com.raltedex.model.RequestModel;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 检查更新: asks the server for the latest version, tells the user when it is newer than the
 * app's versionCode, then stops itself.
 */
public class AppUpgradeService extends Service
{

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId)
	{
		RequestModel model = new RequestModel();
		model.putCtl("version");
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<VersionModel>(false)
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// A status of 1 means success. The comparison uses actModel as supplied by
				// SDRequestCallBack. An empty upgrade text falls back to a generic new-version
				// message.
				if (actModel.getStatus() == 1 && actModel.getServerVersion() > getVersionCode())
				{
					String text = actModel.getAndroid_upgrade();
					SDToast.showToast(TextUtils.isEmpty(text) ? "发现新版本" : text);
				}
			}

			@Override
			public void onFinish()
			{
				// onFinish stops the service whether the request succeeded or not. With startId,
				// the service stops only if no newer start request has arrived since.
				stopSelf(startId);
			}
		});
		// The service is not recreated if its process is killed mid-check.
		return START_NOT_STICKY;
	}

	@SuppressWarnings("deprecation")
	private int getVersionCode()
	{
		try
		{
			// If the package is somehow missing, the version reads as 0, so any server version
			// above 0 counts as newer.
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e)
		{
			return 0;
		}
	}

	public static class VersionModel extends BaseActModel
	{
		private int serverVersion;
		private String android_upgrade;

		public int getServerVersion()
		{
			return serverVersion;
		}

		public void setServerVersion(int serverVersion)
		{
			this.serverVersion = serverVersion;
		}

		public String getAndroid_upgrade()
		{
			return android_upgrade;
		}

		public void setAndroid_upgrade(String android_upgrade)
		{
			this.android_upgrade = android_upgrade;
		}
	}

}
