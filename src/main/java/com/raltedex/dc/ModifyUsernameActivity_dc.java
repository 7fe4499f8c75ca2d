/*
 * Lets the user set a new nickname: submit reads the field and, if it is non-empty, sends it as
 * user_name to uc_account/change_username, closing the screen when the response status is
 * positive.
 */
package com.raltedex.dc;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltedex.BaseActivity;
import com.raltedex.constant.Constant;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.customview.ClearEditText;
import com.raltedex.library.utils.SDToast;
import com.raltedex.model.BaseActModel;
import com.raltedex.model.RequestModel;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

public class ModifyUsernameActivity_dc extends BaseActivity
{
	@ViewInject(R.id.et_username)
	private ClearEditText mEt_username;
	@ViewInject(R.id.tv_submit)
	private TextView mTv_submit;

	private String mStrUsername;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_modify_username_dc);
		init();
	}

	private void init()
	{
		initTitle();
		registerClick();
	}

	private void registerClick()
	{
		mTv_submit.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				clickSubmit(v);
			}
		});
	}

	protected void clickSubmit(View v)
	{
		if (validateParams())
		{
			requestModifyUsername();
		}
	}

	private void requestModifyUsername()
	{
		RequestModel model = new RequestModel();
		model.putCtl("uc_account");
		model.putAct("change_username");
		model.put("user_name", mStrUsername);
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<BaseActModel>()
		{

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// finish is called on a positive status before the base onSuccess, which still
				// runs for every status.
				if (actModel.getStatus()>0)
				{
					finish();
				}
				super.onSuccess(responseInfo);
			}

		});
	}

	private boolean validateParams()
	{
		boolean result = true;
		mStrUsername = mEt_username.getText().toString();
		// An empty nickname shows a toast and no request is sent.
		if (isEmpty(mStrUsername))
		{
			result = false;
			SDToast.showToast("请输入昵称");
		}

		return result;
	}

	private void initTitle()
	{
		mTitle.setMiddleTextTop("设置昵称");
	}
}
