/*
 * Login helpers. isLogin returns true when a local user is saved. Otherwise it starts
 * LoginActivity from the given activity and returns false.
 */
package com.raltedex.app;

import android.app.Activity;
import android.content.Intent;

import com.raltedex.LoginActivity;
import com.raltedex.model.LocalUserModel;

public class AppHelper
{
	/** 是否已登录，未登录时打开登录界面并返回false */
	public static boolean isLogin(Activity activity)
	{
		if (getLocalUser() != null)
		{
			return true;
		}
		activity.startActivity(new Intent(activity, LoginActivity.class));
		return false;
	}

	public static LocalUserModel getLocalUser()
	{
		return LocalUserModel.getLocalUser();
	}
}
