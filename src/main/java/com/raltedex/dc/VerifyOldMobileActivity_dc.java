/*
 * Lets the user confirm their current mobile number before binding a new one. The number and a
 * contact phone come in through the intent; the number is shown read-only and the send button
 * requests a code for it. On submit, a non-empty code is posted to user/old_phone_verify. When the
 * status is positive, the screen opens BindMobileActivity_dc with the send button's remaining wait
 * time and then closes itself. initIntent must run before the button and click setup, because both
 * read the intent values.
 */
package com.raltedex.dc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltedex.BaseActivity;
import com.raltedex.common.CommonInterface;
import com.raltedex.constant.Constant;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.customview.ClearEditText;
import com.raltedex.library.customview.SDSendValidateButton;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.utils.SDActivityUtil;
import com.raltedex.library.utils.SDIntentUtil;
import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.model.BaseActModel;
import com.raltedex.model.RequestModel;
import com.raltedex.model.Sms_send_sms_codeActModel;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

/**
 * 验证旧手机号
 * 
 */
public class VerifyOldMobileActivity_dc extends BaseActivity
{
	/**
	 * mStrMobile comes from the intent; mStrCode is captured in validateParams and read by
	 * requestVerifyOldPhone, so validation must come first.
	 */
	private String mStrMobile, mStrCode;
	/**
	 * Intent keys callers use to pass the mobile number and the contact phone.
	 */
	public static final String EXTRA_MOBILE = "extra_mobile";
	public static final String EXTRA_PHONE = "extra_phone";
	private String mTel;

	@ViewInject(R.id.et_mobile)
	private ClearEditText mEt_mobile;
	@ViewInject(R.id.et_code)
	private ClearEditText mEt_code;
	@ViewInject(R.id.btn_send_code)
	private SDSendValidateButton mBtnSendCode;
	@ViewInject(R.id.tv_submit)
	private TextView mTv_submit;
	@ViewInject(R.id.tv_phone)
	private TextView mTv_phone;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_verify_oldmobile_dc);
		init();
	}

	/**
	 * 初始化
	 */
	private void init()
	{
		initTitle();
		// Must precede the next two calls, which read mStrMobile and mTel; calling it later would
		// show and send null values.
		initIntent();
		initSDSendValidateButton();
		registerClick();
	}

	private void registerClick()
	{
		mTv_submit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				clickSubmit();
			}
		});
		// mTel is already set by initIntent here; a null value leaves the view without a number.
		SDViewBinder.setTextView(mTv_phone, mTel);
		mTv_phone.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// TextUtils.isEmpty is true for both null and "", so a missing EXTRA_PHONE shows
				// the toast instead of opening the dialer.
				if (!TextUtils.isEmpty(mTel))
				{
					Intent intent = SDIntentUtil.getIntentCallPhone(mTel);
					SDActivityUtil.startActivity(VerifyOldMobileActivity_dc.this, intent);
				} else
				{
					SDToast.showToast("未找到客服电话");
				}
			}
		});
	}

	/**
	 * 点击了提交
	 */
	protected void clickSubmit()
	{
		if (validateParams())
		{
			requestVerifyOldPhone();
		}
	}


	private void requestVerifyOldPhone()
	{
		RequestModel model = new RequestModel();
		model.putCtl("user");
		model.putAct("old_phone_verify");
		// Only the code is sent; the mobile number is not part of this request.
		model.put("sms_verify", mStrCode);
		SDRequestCallBack<BaseActModel> handler = new SDRequestCallBack<BaseActModel>()
		{

			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("请稍候...");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// A status of zero or below does nothing here, so the user stays on this screen
				// and can retry.
				if (actModel.getStatus() > 0)
				{
					// 绑定新手机号
					Intent intent = new Intent(VerifyOldMobileActivity_dc.this, BindMobileActivity_dc.class);
					// Hands over the send button's remaining disable time; if 40 remain, the bind
					// screen receives 40 under EXTRA_LESSTIME.
					intent.putExtra(BindMobileActivity_dc.EXTRA_LESSTIME, mBtnSendCode.getCurrentDisableTime());
					startActivity(intent);
					// Removes this screen from the back stack, so Back from the bind screen does
					// not return to verification.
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

	/**
	 * 验证参数
	 */
	private boolean validateParams()
	{
		mStrCode = mEt_code.getText().toString();

		// An empty code stops submission with a toast and no request is made.
		if (isEmpty(mStrCode))
		{
			SDToast.showToast("请输入验证码");
			return false;
		}

		return true;
	}

	private void initSDSendValidateButton()
	{
		
		// The field shows the intent's number and is disabled; the send button uses mStrMobile,
		// not the field's text.
		mEt_mobile.setText(mStrMobile);
		mEt_mobile.setEnabled(false);

		// Enabled and disabled states share one drawable and colour, so the button looks the same
		// during the countdown.
		mBtnSendCode.setmBackgroundEnableResId(R.drawable.layer_transparent_stroke_main_color_corner);
		mBtnSendCode.setmBackgroundDisableResId(R.drawable.layer_transparent_stroke_main_color_corner);
		mBtnSendCode.setmTextColorEnable(SDResourcesUtil.getColor(R.color.main_color));
		mBtnSendCode.setmTextColorDisable(SDResourcesUtil.getColor(R.color.main_color));
		mBtnSendCode.updateViewState(true);
		mBtnSendCode.setmListener(new SDSendValidateButton.SDSendValidateButtonListener()
		{
			@Override
			public void onTick()
			{

			}

			@Override
			public void onClickSendValidateButton()
			{
				requestValidateCode(mStrMobile);
			}
		});
	}

	private void requestValidateCode(String mobile)
	{
		// Only a positive status starts the countdown; otherwise the button stays ready to be
		// tapped again.
		CommonInterface.requestValidateCode(mobile, 2, new SDRequestCallBack<Sms_send_sms_codeActModel>()
		{

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				if (actModel.getStatus() > 0)
				{
					// The server's lesstime value becomes the button's disable time before ticking
					// starts.
					mBtnSendCode.setmDisableTime(actModel.getLesstime());
					mBtnSendCode.startTickWork();
				}
			}

			@Override
			public void onStart()
			{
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

	/**
	 * 初始化intent
	 */
	private void initIntent()
	{
		// Either extra may be absent and then is null; a null mobile leaves the field empty.
		mStrMobile = getIntent().getStringExtra(EXTRA_MOBILE);
        mTel = getIntent().getStringExtra(EXTRA_PHONE);
	}

	/**
	 * 初始化标题
	 */
	private void initTitle()
	{
		mTitle.setMiddleTextTop("验证手机号");
	}
}
