/*
 * Singleton access to a private preferences file named sdconfig. Keys are the text of a string
 * resource rather than its id, and writes go through apply, so they are saved asynchronously.
 */
package com.raltedex.library.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltedex.app.App;

/**
 * 保存在SharedPreferences中的配置，key为字符串资源的文本
 */
public class SDConfig
{
	private static final SDConfig mInstance = new SDConfig();

	public static SDConfig getConfig()
	{
		return mInstance;
	}

	private SharedPreferences getSp()
	{
		// Looked up on every call, so the application object must exist before any read or write.
		return App.getApplication().getSharedPreferences("sdconfig", Context.MODE_PRIVATE);
	}

	public String getString(int keyResId, String defValue)
	{
		return getSp().getString(App.getApplication().getString(keyResId), defValue);
	}

	public void setString(int keyResId, String value)
	{
		getSp().edit().putString(App.getApplication().getString(keyResId), value).apply();
	}
}
