/*
 * Binds a mobile number to the account. The send button validates the number, requests an SMS code
 * and starts a countdown of the server's lesstime. Submit checks both inputs and calls
 * requestBindMobile. The caller learns the outcome through result codes:
 * RESULT_CODE_SUCCESS_BIND_MOBILE on success and RESULT_CODE_CANCEL_BIND_MOBILE on back press.
 * EXTRA_LESSTIME lets the caller open the screen with a countdown already running.
 */
package com.raltedex.dc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltedex.BaseActivity;
import com.raltedex.common.CommonInterface;
import com.raltedex.constant.Constant;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.customview.ClearEditText;
import com.raltedex.library.customview.SDSendValidateButton;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDToast;
import com.raltedex.model.Sms_send_sms_codeActModel;
import com.raltedex.model.User_infoModel;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

public class BindMobileActivity_dc extends BaseActivity
{
	/***************** 取消绑定手机 ******************/
	public static final int RESULT_CODE_CANCEL_BIND_MOBILE = 10;
	/***************** 绑定手机成功 ******************/
	public static final int RESULT_CODE_SUCCESS_BIND_MOBILE = 11;
	/*****************传递过来的距离下次发送时间*********************/
	public static final String EXTRA_LESSTIME = "extra_lesstime";
	/*****************手机号码*********************/
	@ViewInject(R.id.et_mobile)
	private ClearEditText mEt_mobile;
	/*****************验证码*********************/
	@ViewInject(R.id.et_code)
	private ClearEditText mEt_code;
	@ViewInject(R.id.btn_send_code)
	private SDSendValidateButton mBtnSendCode;
	@ViewInject(R.id.tv_submit)
	private TextView mTv_submit;
	/**
	 * Remaining wait in the unit SDSendValidateButton uses; 0 when the caller sends none, which
	 * starts no countdown.
	 */
	private int mLessTime;
	private String mStrMobile;
	private String mStrCode;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_bind_mobile_dc);
		init();
	}

	/**
	 * initIntent runs before initSDSendValidateButton, because the button reads mLessTime to
	 * decide whether to start ticking.
	 */
	private void init()
	{
		initTitle();
		initIntent();
		initSDSendValidateButton();
		registerClick();
		initViewState();
	}

	private void initIntent()
	{
		mLessTime = getIntent().getIntExtra(EXTRA_LESSTIME, 0);
	}

	private void initViewState()
	{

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

	}

	protected void clickSubmit()
	{
		if (validateParams())
		{
			requestBindPhone();
		}
	}

	private void requestBindPhone()
	{
		CommonInterface.requestBindMobile(mStrMobile, mStrCode, new SDRequestCallBack<User_infoModel>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// Any positive status counts as bound; otherwise the screen stays open and no
				// result is set.
				if (actModel.getStatus() > 0)
				{
					setResult(RESULT_CODE_SUCCESS_BIND_MOBILE);
					finish();
				}

			};

			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("请稍候...");
			};

			@Override
			public void onFinish()
			{
				SDDialogManager.dismissProgressDialog();
			};

			// Left empty, so a failed request shows nothing here; onFinish still closes the
			// dialog.
			@Override
			public void onFailure(HttpException error, String msg)
			{

			}

		});

	}

	/**
	 * 验证参数
	 * 
	 * @return
	 */
	private boolean validateParams()
	{
		// Submission only checks that both values are non-empty; the 11-character length check is
		// applied only when a code is sent.
		boolean result = false;
		mStrMobile = mEt_mobile.getText().toString();
		if (isEmpty(mStrMobile))
		{
			SDToast.showToast("请输入手机号码");
		} else
		{
			// The code is read only after the mobile passes, so mStrCode keeps its old value when
			// the mobile is empty.
			mStrCode = mEt_code.getText().toString();

			if (isEmpty(mStrCode))
			{
				SDToast.showToast("请输入验证码");
			} else
			{
				result = true;
			}
		}
		return result;
	}

	private void initTitle()
	{
		mTitle.setMiddleTextTop("绑定手机号");
	}

	/**
	 * 初始化发送验证码按钮
	 */
	private void initSDSendValidateButton()
	{
		// A positive passed-in time starts the countdown immediately, e.g. 45 continues a wait
		// begun on the previous screen.
		if (mLessTime > 0)
		{
			mBtnSendCode.setmDisableTime(mLessTime);
			mBtnSendCode.startTickWork();
		}

		// Enabled and disabled states use the same background and text color, so the button's look
		// doesn't change with its state.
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
				// Reads the field directly instead of mStrMobile, which is only set on submit.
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

	/**
	 * 请求手机验证码
	 * 
	 * @param phoneNewNum
	 */
	private void requestValidateCode(String phoneNewNum)
	{
		CommonInterface.requestValidateCode(phoneNewNum, 1, new SDRequestCallBack<Sms_send_sms_codeActModel>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				if (actModel.getStatus() > 0)
				{
					// The countdown length comes from the server's lesstime, not from a fixed
					// value.
					mBtnSendCode.setmDisableTime(actModel.getLesstime());
					mBtnSendCode.startTickWork();
				}
			};

			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("请稍候...");
			};

			@Override
			public void onFinish()
			{
				SDDialogManager.dismissProgressDialog();
			};

			@Override
			public void onFailure(HttpException error, String msg)
			{
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		// The result must be set before super.onBackPressed finishes the activity, or the caller
		// would not receive the cancel code.
		setResult(RESULT_CODE_CANCEL_BIND_MOBILE);
		super.onBackPressed();
	}
}
