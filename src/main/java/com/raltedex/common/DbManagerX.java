/*
 * Hands out a DbUtils over the private app_db.db. The method is synchronized so that concurrent
 * first callers share one instance.
 */
package com.raltedex.common;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.raltedex.app.App;

public class DbManagerX
{
	private static App mApp;
	private static DbUtils mDbUtils;

	public static synchronized DbUtils getDbUtils()
	{
		// 每个App实例一个数据库连接（测试中App会重建）
		if (mDbUtils == null || mApp != App.getApplication())
		{
			mApp = App.getApplication();
			mDbUtils = new DbUtils(mApp.openOrCreateDatabase("app_db.db", Context.MODE_PRIVATE, null));
		}
		return mDbUtils;
	}
}
