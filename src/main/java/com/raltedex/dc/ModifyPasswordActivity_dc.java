/*
 * Resets the password using a phone number, an SMS code and a new password. If a local user
 * exists, their mobile is filled in and locked; otherwise the field stays editable. The send-code
 * button checks that the number is non-empty and 11 characters long, requests a code, and on a
 * positive status starts a countdown of the length the server returns. Submit checks the three
 * fields in order, posts them to user/phmodifypassword, and on status 1 hands the response to the
 * login-success handler and closes the screen.
 */
package com.raltedex.dc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltedex.BaseActivity;
import com.raltedex.app.AppHelper;
import com.raltedex.common.CommonInterface;
import com.raltedex.constant.Constant;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.customview.ClearEditText;
import com.raltedex.library.customview.SDSendValidateButton;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.model.LocalUserModel;
import com.raltedex.model.RequestModel;
import com.raltedex.model.Sms_send_sms_codeActModel;
import com.raltedex.model.User_infoModel;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

public class ModifyPasswordActivity_dc extends BaseActivity
{

	public static final int REQUEST_CODE_BIND_MOBILE = 1;

	/**修改/绑定手机号码*/
	@ViewInject(R.id.et_mobile)
	private ClearEditText mEt_mobile;
	@ViewInject(R.id.btn_send_code)
	private SDSendValidateButton mBtn_send_code;
	/**验证码*/
	@ViewInject(R.id.et_code)
	private ClearEditText mEt_code;
	/**密码*/
	@ViewInject(R.id.et_password)
	private ClearEditText mEt_password;

	@ViewInject(R.id.tv_sbumit)
	private TextView mTv_sbumit;

	private String mStrMobile;
	private String mStrCode;
	private String mStrPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_modify_password_dc);
		init();
	}

	private void init()
	{
		initTitle();
		registeClick();
		mEt_password.setmMode(ClearEditText.EnumMode.PASSWORD);
		initSDSendValidateButton();
		initMobile();
	}

	private void initMobile()
	{
		LocalUserModel user = AppHelper.getLocalUser();
		if (user != null)
		{
			// Disabled so the code is sent to, and the reset done for, the stored number rather
			// than a typed one.
			mEt_mobile.setEnabled(false);
			String mobile = user.getUser_mobile();
			mEt_mobile.setText(mobile);
		} else
		{
			mEt_mobile.setEnabled(true);
		}
	}

	/**
	 * 初始化验证码按钮
	 */
	private void initSDSendValidateButton()
	{
		mBtn_send_code.setmBackgroundEnableResId(R.drawable.layer_transparent_stroke_main_color_corner);
		mBtn_send_code.setmBackgroundDisableResId(R.drawable.layer_transparent_stroke_main_color_corner);
		mBtn_send_code.setmTextColorEnable(SDResourcesUtil.getColor(R.color.main_color));
		mBtn_send_code.setmTextColorDisable(SDResourcesUtil.getColor(R.color.main_color));
		mBtn_send_code.updateViewState(true);
		mBtn_send_code.setmListener(new SDSendValidateButton.SDSendValidateButtonListener()
		{
			@Override
			public void onTick()
			{

			}

			@Override
			public void onClickSendValidateButton()
			{
				String strMobile = mEt_mobile.getText().toString();
				if (TextUtils.isEmpty(strMobile))
				{
					SDToast.showToast("请输入手机号码");
				} else if (strMobile.length() != 11)
				{
					SDToast.showToast("请输入11位的手机号码");
				} else
				{
					requestValidateCode(strMobile);
				}

			}
		});
	}

	private void requestValidateCode(String mobile)
	{
		CommonInterface.requestValidateCode(mobile, 2, new SDRequestCallBack<Sms_send_sms_codeActModel>()
		{

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// actModel is the parsed response held by the callback; on a positive status its
				// lesstime becomes the countdown length before ticking starts.
				if (actModel.getStatus() > 0)
				{
					mBtn_send_code.setmDisableTime(actModel.getLesstime());
					mBtn_send_code.startTickWork();
				}
			}

			@Override
			public void onStart()
			{
				// The progress dialog opened here is closed in onFinish.
				SDDialogManager.showProgressDialog("请稍候...");
			}

			@Override
			public void onFinish()
			{
				SDDialogManager.dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
			}
		});
	}

	private void initTitle()
	{
		mTitle.setMiddleTextTop("修改密码");
	}

	private void registeClick()
	{
		mTv_sbumit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v == mTv_sbumit)
		{
			clickSubmit();
		}
	}

	private void clickSubmit()
	{
		if (validateParam())
		{
			// The controller "user" and action "phmodifypassword" pick the server handler; the
			// field values come from the members that validateParam fills.
			RequestModel model = new RequestModel();
			model.putCtl("user");
			model.putAct("phmodifypassword");
			model.put("mobile", mStrMobile);
			model.put("sms_verify", mStrCode);
			model.put("new_pwd", mStrPwd);
			SDRequestCallBack<User_infoModel> handler = new SDRequestCallBack<User_infoModel>()
			{

				@Override
				public void onStart()
				{
					SDDialogManager.showProgressDialog("请稍候...");
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo)
				{
					// Only status 1 counts; the response is treated as user info and stored as a
					// new login, with false as the second argument, before the screen closes.
					if (actModel.getStatus() == 1)
					{
						LocalUserModel.dealLoginSuccess(actModel, false);
						finish();
					}
				}

				@Override
				public void onFinish()
				{
					SDDialogManager.dismissProgressDialog();
				}
			};

			InterfaceServer.getInstance().requestInterface(model, handler);
		}
	}

	private boolean validateParam()
	{
		// Checks run in order: mobile, code, password. The first empty one shows its toast and
		// stops, so later fields are not read; an empty code leaves mStrPwd holding the previous
		// attempt's value.
		boolean result = false;

		// Read even when the field is disabled, so it then holds the prefilled user mobile.
		mStrMobile = mEt_mobile.getText().toString();
		if (TextUtils.isEmpty(mStrMobile))
		{

			SDToast.showToast("手机号不能为空");
		} else
		{
			mStrCode = mEt_code.getText().toString();
			if (TextUtils.isEmpty(mStrCode))
			{
				SDToast.showToast("验证码不能为空");
			} else
			{
				mStrPwd = mEt_password.getText().toString();
				if (TextUtils.isEmpty(mStrPwd))
				{
					SDToast.showToast("密码不能为空");
				} else
				{
					result = true;
				}
			}
		}

		return result;
	}
}
