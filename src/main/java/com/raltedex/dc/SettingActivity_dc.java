/*
 * Settings screen whose only action is logging out: it clears the stored user, broadcasts LOGOUT
 * and closes.
 */
package com.raltedex.dc;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltedex.BaseActivity;
import com.raltedex.constant.Constant;
import com.raltedex.event.EnumEventTag;
import com.raltedex.model.LocalUserModel;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sunday.eventbus.SDEventManager;
import com.tque.www.R;

/**
 * 设置：退出登录
 */
public class SettingActivity_dc extends BaseActivity
{
	@ViewInject(R.id.tv_logout)
	private TextView mTv_logout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_setting_dc);
		mTitle.setMiddleTextTop("设置");
		mTv_logout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v == mTv_logout)
		{
			// The local user is cleared before the event is posted, so receivers of LOGOUT already
			// find no logged-in user.
			LocalUserModel.clearLocalUser();
			// The event is sent as the ordinal of the tag, not as the enum itself.
			SDEventManager.post(EnumEventTag.LOGOUT.ordinal());
			finish();
		}
	}

}
