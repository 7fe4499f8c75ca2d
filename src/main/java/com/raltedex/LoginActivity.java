/*
 * Takes a user name and password, checks that neither is empty, and posts them as the user/dologin
 * request. On status 1 the response goes to LocalUserModel and the screen closes. The title type
 * is set before the layout so that mTitle is ready for the heading.
 */
package com.raltedex;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.raltedex.constant.Constant.TitleType;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.utils.SDToast;
import com.raltedex.model.LocalUserModel;
import com.raltedex.model.RequestModel;
import com.raltedex.model.User_infoModel;
import com.tque.www.R;

/**
 * 登录：user/dologin，成功后保存用户并关闭
 */
public class LoginActivity extends BaseActivity
{
	@ViewInject(R.id.act_login_et_username)
	private EditText mEtUsername;

	@ViewInject(R.id.act_login_et_password)
	private EditText mEtPassword;

	@ViewInject(R.id.act_login_btn_login)
	private Button mBtnLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(TitleType.TITLE);
		setContentView(R.layout.act_login);
		mTitle.setMiddleTextTop("登录");
		mBtnLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Only the user name is trimmed. The password is sent as typed, so leading or trailing
		// spaces count.
		String userName = mEtUsername.getText().toString().trim();
		String password = mEtPassword.getText().toString();
		// Each empty check shows a toast and returns before any request is built.
		if (isEmpty(userName))
		{
			SDToast.showToast("请输入用户名");
			return;
		}
		if (isEmpty(password))
		{
			SDToast.showToast("请输入密码");
			return;
		}
		RequestModel model = new RequestModel();
		model.putCtl("user");
		model.putAct("dologin");
		model.put("user_key", userName);
		model.put("user_pwd", password);
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<User_infoModel>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// Any other status leaves the screen open with the fields unchanged.
				if (actModel.getStatus() == 1)
				{
					LocalUserModel.dealLoginSuccess(actModel, true);
					finish();
				}
			}
		});
	}
}
