/*
 * Keeps the logged-in user as fastjson text under R.string.config_local_user in SDConfig.
 * dealLoginSuccess copies id, name, password and mobile from the login response. getLocalUser
 * parses them back, and clearLocalUser writes null so later reads report no login.
 */
package com.raltedex.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raltedex.library.config.SDConfig;
import com.tque.www.R;

/**
 * 已登录的用户，以json保存在SDConfig中（重启后仍在）
 */
public class LocalUserModel
{
	private int user_id;
	private String user_name;
	private String user_pwd;
	private String user_mobile;

	/** 保存登录成功返回的用户 */
	public static void dealLoginSuccess(User_infoModel user, boolean postEvent)
	{
		LocalUserModel model = new LocalUserModel();
		// The response's id becomes user_id here.
		model.setUser_id(user.getId());
		model.setUser_name(user.getUser_name());
		model.setUser_pwd(user.getUser_pwd());
		model.setUser_mobile(user.getMobile());
		saveLocalUser(model);
	}

	/** 当前登录的用户，没有则为null */
	public static LocalUserModel getLocalUser()
	{
		String json = SDConfig.getConfig().getString(R.string.config_local_user, null);
		// An empty or missing entry means nobody is logged in, and the method returns null rather
		// than parsing.
		return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, LocalUserModel.class);
	}

	private static void saveLocalUser(LocalUserModel user)
	{
		// Null clears the entry, which is how logout works. Otherwise the whole model is written
		// as JSON, replacing any earlier user.
		SDConfig.getConfig().setString(R.string.config_local_user, user == null ? null : JSON.toJSONString(user));
	}

	/** 退出登录 */
	public static void clearLocalUser()
	{
		saveLocalUser(null);
	}

	public int getUser_id()
	{
		return user_id;
	}

	public void setUser_id(int user_id)
	{
		this.user_id = user_id;
	}

	public String getUser_name()
	{
		return user_name;
	}

	public void setUser_name(String user_name)
	{
		this.user_name = user_name;
	}

	public String getUser_pwd()
	{
		return user_pwd;
	}

	public void setUser_pwd(String user_pwd)
	{
		this.user_pwd = user_pwd;
	}

	public String getUser_mobile()
	{
		return user_mobile;
	}

	public void setUser_mobile(String user_mobile)
	{
		this.user_mobile = user_mobile;
	}
}
