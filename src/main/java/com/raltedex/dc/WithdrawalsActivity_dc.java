/*
 * Runs the withdrawal screen: it loads uc_money/withdraw data, shows the balance, sends a
 * verification code and posts the withdrawal. mActModel is null until the load returns status 1;
 * after that, the send-code listener reads the user's mobile from it. On confirm, initEdit copies
 * the input fields into the string fields, then requestConfirmation posts them to
 * uc_money/withdraw_done. A status of 1 from that call closes the screen.
 */
package com.raltedex.dc;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltedex.BaseActivity;
import com.raltedex.common.CommonInterface;
import com.raltedex.constant.Constant;
import com.raltedex.dc.model.Uc_moneyIndexModel;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.customview.SDSendValidateButton;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.model.RequestModel;
import com.raltedex.model.Sms_send_sms_codeActModel;
import com.raltedex.utils.SDFormatUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

/**
 * 提现
 * 
 */
public class WithdrawalsActivity_dc extends BaseActivity
{
	/**
	 * Holds the loaded withdraw data; read by bindData and by the send-code listener.
	 */
	private Uc_moneyIndexModel mActModel;
	@ViewInject(R.id.tv_sure_money)
	private TextView mTv_sure_money;
	@ViewInject(R.id.et_full_name)
	private EditText mEt_full_name;
	@ViewInject(R.id.et_account_number)
	private EditText mEt_account_number;
	@ViewInject(R.id.et_name)
	private EditText mEt_name;
	@ViewInject(R.id.et_money)
	private EditText mEt_money;
	@ViewInject(R.id.btn_send_code)
	/** 验证码发送 **/
	private SDSendValidateButton mBtnSendCode;
	@ViewInject(R.id.et_verification_code)
	/** 验证码输入框 **/
	private EditText mEt_verification_code;
	@ViewInject(R.id.tv_confirmation_of)
	/** 确认提现 **/
	private TextView mTv_confirmation_of;
	// 传参
	private String bank_name, bank_account, bank_user, money, sms_verify;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_withdrawals_dc);
		init();
	}

	private void init()
	{
		initTitle();
		registeClick();
		// The listener is set before requestData starts the asynchronous load, so it can be tapped
		// while mActModel is still null.
		initSDSendValidateButton();
		requestData();
	}

	private void initSDSendValidateButton()
	{
		// Different drawables for the enabled and disabled states make the countdown visible on
		// the button.
		mBtnSendCode.setmBackgroundEnableResId(R.drawable.layer_main_color_corner_normal);
		mBtnSendCode.setmBackgroundDisableResId(R.drawable.layer_main_color_corner_press);
		mBtnSendCode.setmListener(new SDSendValidateButton.SDSendValidateButtonListener()
		{

			@Override
			public void onTick()
			{

			}

			@Override
			public void onClickSendValidateButton()
			{
				// mActModel is set only after the withdraw data request succeeds with status 1. A
				// tap before that, or after a failed load, sends nothing.
				if (mActModel == null)
				{
					return;
				}
				// The code goes to the mobile from the server's user info; no input field supplies
				// the number.
				String strMobile = mActModel.getUser_info().getMobile();
				requestValidateCode(strMobile);
			}
		});
	}

	protected void requestValidateCode(String mobile)
	{
		// Only a positive status starts the countdown; otherwise the button stays tappable.
		CommonInterface.requestValidateCode(mobile, 2, new SDRequestCallBack<Sms_send_sms_codeActModel>()
		{

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				if (actModel.getStatus() > 0)
				{
					// The server's lesstime value becomes the disable time, for example 60 gives a
					// 60-count wait before resending.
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

	private void requestData()
	{
		RequestModel model = new RequestModel();
		model.putCtl("uc_money");
		model.putAct("withdraw");
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Uc_moneyIndexModel>()
		{
			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// Only a status of exactly 1 stores the model; any other value leaves mActModel
				// null and the balance text unset.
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

	protected void bindData()
	{
		// The raw money value from user info is formatted by formatMoneyChina before display.
		SDViewBinder.setTextView(mTv_sure_money, SDFormatUtil.formatMoneyChina(mActModel.getUser_info().getMoney()));
	}

	private void registeClick()
	{
		// The activity itself handles the click, and onClick dispatches on the view id.
		mTv_confirmation_of.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Only the confirm view is handled; other ids fall through to default and do nothing.
		case R.id.tv_confirmation_of:
			clickConfirmation_of();
			break;
		default:
			break;
		}
	}

	private void clickConfirmation_of()
	{
		// initEdit fills the request strings, which requestConfirmation then reads; reversing the
		// order would send stale or null values.
		if (initEdit(true))
		{
			requestConfirmation();
		}
	}

	private boolean initEdit(boolean flag)
	{
		// The text is read as typed, without trimming, so an empty field is sent as an empty
		// string.
		bank_name = mEt_full_name.getText().toString();
		bank_account = mEt_account_number.getText().toString();
		bank_user = mEt_name.getText().toString();
		bank_name = mEt_full_name.getText().toString();
		money = mEt_money.getText().toString();
		sms_verify = mEt_verification_code.getText().toString();
		return true;
	}
	
	private void requestConfirmation()
	{
		RequestModel model = new RequestModel();
		model.putCtl("uc_money");
		model.putAct("withdraw_done");
		// The request keys map to the fields as follows: et_full_name to bank_name,
		// et_account_number to bank_account, and et_name to bank_user.
		model.put("bank_name", bank_name);
		model.put("bank_account", bank_account);
		model.put("bank_user", bank_user);
		model.put("money", money);
		model.put("sms_verify", sms_verify);
		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Uc_moneyIndexModel>()
		{
			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("");
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// A status of 1 closes the screen; any other status keeps it open with the entered
				// values intact for another try.
				if (actModel.getStatus() == 1)
				{
					finish();
				}
			}
			@Override
			public void onFinish()
			{
				SDDialogManager.dismissProgressDialog();
			}
			
		});
	}
	/** 初始化标题 **/
	private void initTitle()
	{
		mTitle.setMiddleTextTop("提现");
	}

}
