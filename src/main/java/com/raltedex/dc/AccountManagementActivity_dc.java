/*
 * Account management screen. Each time it resumes, it fetches uc_account, keeps the result in
 * mActModel and shows the user name and mobile. The rows open screens for changing the user name
 * or password, or start a mobile flow that depends on whether a mobile is bound. The TITLE type is
 * set before setContentView because init uses mTitle and the injected rows.
 */
package com.raltedex.dc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.BaseActivity;
import com.raltedex.constant.Constant;
import com.raltedex.dc.model.Uc_accountIndexModel;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.model.RequestModel;
import com.raltedex.model.User_infoModel;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

/**
 * 账户管理：用户名、手机号、密码
 */
public class AccountManagementActivity_dc extends BaseActivity
{
	@ViewInject(R.id.ll_username)
	private LinearLayout mLl_username;
	@ViewInject(R.id.tv_username)
	private TextView mTv_username;
	@ViewInject(R.id.ll_mobile)
	private LinearLayout mLl_mobile;
	@ViewInject(R.id.tv_mobile)
	private TextView mTv_mobile;
	@ViewInject(R.id.ll_password)
	private LinearLayout mLl_password;

	private Uc_accountIndexModel mActModel;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_account_management_dc);
		init();
	}

	private void init()
	{
		mTitle.setMiddleTextTop("账户管理");
		mLl_username.setOnClickListener(this);
		mLl_mobile.setOnClickListener(this);
		mLl_password.setOnClickListener(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// 修改用户名、手机号后回到本界面时重新加载
		requestData();
	}

	private void requestData()
	{
		RequestModel model = new RequestModel();
		// Only the controller is set; no action or other parameters are sent.
		model.putCtl("uc_account");
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Uc_accountIndexModel>()
		{

			@Override
			public void onStart()
			{
				// The dialog opens here and is dismissed in onFinish, not inside the status check.
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// Only status 1 replaces mActModel. Otherwise the previous data and text stay on
				// screen.
				if (actModel.getStatus() == 1)
				{
					mActModel = actModel;
					bindData();
				}
			}

			@Override
			public void onFinish()
			{
				SDDialogManager.dismissProgressDialog();
			}
		});
	}

	private void bindData()
	{
		User_infoModel user = mActModel.getUser_info();
		if (user != null)
		{
			SDViewBinder.setTextView(mTv_username, user.getUser_name());
			// An empty or null mobile shows the unbound label instead of a blank.
			SDViewBinder.setTextView(mTv_mobile, isEmpty(user.getMobile()) ? "未绑定" : user.getMobile());
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v == mLl_username)
		{
			startActivity(new Intent(this, ModifyUsernameActivity_dc.class));
		} else if (v == mLl_password)
		{
			startActivity(new Intent(this, ModifyPasswordActivity_dc.class));
		} else if (v == mLl_mobile)
		{
			clickMobile();
		}
	}

	/**
	 * 已绑定手机先验证旧手机，未绑定直接绑定
	 */
	private void clickMobile()
	{
		// There is no data until the first successful load, so a tap on the mobile row does
		// nothing before then.
		if (mActModel == null || mActModel.getUser_info() == null)
		{
			return;
		}
		String mobile = mActModel.getUser_info().getMobile();
		Intent intent;
		if (isEmpty(mobile))
		{
			intent = new Intent(this, BindMobileActivity_dc.class);
		} else
		{
			intent = new Intent(this, VerifyOldMobileActivity_dc.class);
			// The bound mobile and the tel value from the response are passed as extras to the
			// verification screen.
			intent.putExtra(VerifyOldMobileActivity_dc.EXTRA_MOBILE, mobile);
			intent.putExtra(VerifyOldMobileActivity_dc.EXTRA_PHONE, mActModel.getTel());
		}
		startActivity(intent);
	}

}
