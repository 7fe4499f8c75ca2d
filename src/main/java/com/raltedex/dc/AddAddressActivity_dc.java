/*
 * Collects a delivery contact (name, mobile, door-number address) and a location picked on a map
 * screen, then saves it through the dc_consignee/save_dc_consignee request. The map pick comes
 * back in onActivityResult, and readMapResult copies it into api_address, xpoint and ypoint. The
 * default checkbox keeps is_main in step. verifyRequestParams fills the remaining fields when OK
 * is tapped, and requestData sends them all. mId, 0 here, adds an id to the request only when
 * positive, so subclasses can reuse the same flow to edit an address.
 */
package com.raltedex.dc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.BaseActivity;
import com.raltedex.constant.Constant;
import com.raltedex.dc.model.Dc_consignee_indexActModel;
import com.raltedex.event.EnumEventTag;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.customview.ClearEditText;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.utils.SDToast;
import com.raltedex.model.RequestModel;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sunday.eventbus.SDEventManager;
import com.tque.www.R;

/**
 * 新增收货地址
 */
public class AddAddressActivity_dc extends BaseActivity
{

	@ViewInject(R.id.tv_addok)
	private TextView mTv_addOk;
	@ViewInject(R.id.tv_api_address)
	private TextView mTv_api_address;// 选择地址
	@ViewInject(R.id.cb_default)
	private CheckBox mCb_default;// 是否默认地址
	@ViewInject(R.id.et_name)
	private ClearEditText mEt_name;// 姓名
	@ViewInject(R.id.et_mobile)
	private ClearEditText mEt_mobile;// 手机号码
	@ViewInject(R.id.et_address)
	private ClearEditText mEt_address;// 详细地址
	@ViewInject(R.id.ll_api_address)
	private LinearLayout mLl_api_address;//地址布局
	/**
	 * Form values, read into these fields by verifyRequestParams and readMapResult just before
	 * requestData sends them.
	 */
	private String name;
	private String mobile;
	private String api_address;
	private String address;
	/**
	 * xpoint comes from the longitude extra and ypoint from the latitude extra; both stay 0 until
	 * a map location is returned.
	 */
	private double xpoint;
	private double ypoint;
	/**
	 * Starts at 0 and changes only when the checkbox toggles, so an untouched checkbox sends
	 * is_main=0.
	 */
	private int is_main;
	/** 修改时的地址id（ChangeAddressActivity_dc），新增为0 */
	protected int mId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_add_address_dc);
		init();
	}

	private void init()
	{
		initTitle();
		initClick();
	}
	/**
	 * Re-running init resets the title and replaces the click listeners. The typed text and the
	 * picked location already in fields are kept.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		// 必须写 不然获取不了 代表intent
		setIntent(intent);
		init();
		super.onNewIntent(intent);
	}

	private void initClick()
	{
		mLl_api_address.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// 进入地图界面
				Intent intent = new Intent(AddAddressActivity_dc.this,AddAddressMapActivity_dc.class);
				// onActivityResult never checks this request code 1; any RESULT_OK result is
				// treated as a map pick.
				startActivityForResult(intent, 1);
			}
		});
		//是否默认
		mCb_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked) 
				{
					is_main = 1;
				}else
				{
					is_main=0;
				}
			}
		});
		//点击确定
		mTv_addOk.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				clickAddOk();
			}


		});
	}

	/**
	 * Protected so a subclass can change what OK does; the base version only sends when validation
	 * passes.
	 */
	protected void clickAddOk()
	{
		if(verifyRequestParams())
		{
			requestData();
		}   
	}

	/**
	 * Checks run in a fixed order, and only the first empty value is reported by a toast.
	 * api_address is not typed in: it stays null until a map pick arrives, so tapping OK before
	 * choosing a location always stops at the address toast. The three text fields are copied into
	 * fields even when validation fails.
	 */
	private boolean verifyRequestParams()
	{
		boolean result =false;
		name = mEt_name.getText().toString();
		mobile = mEt_mobile.getText().toString();
		address = mEt_address.getText().toString();
		if(TextUtils.isEmpty(name))
		{
			SDToast.showToast("请输入姓名");
		}else if(TextUtils.isEmpty(mobile))
		{
			SDToast.showToast("请输入手机号码");
		}else if(TextUtils.isEmpty(api_address))
		{
			SDToast.showToast("请输入地址");
		}else if(TextUtils.isEmpty(address))
		{
			SDToast.showToast("请输入门牌号");
		}else
		{
			result=true;
		}
		return result;

	}
	private void requestData()
	{
		RequestModel model = new RequestModel();
		model.putCtl("dc_consignee");
		model.putAct("save_dc_consignee");
		model.put("consignee", name);
		model.put("mobile", mobile);
		model.put("api_address", api_address);
		model.put("address", address);
		model.put("xpoint", xpoint);
		model.put("ypoint", ypoint);
		model.put("is_main", is_main);
		// 0 means a new address, so no id is sent; for example mId 12 adds id=12 and the save
		// targets that record.
		if (mId > 0)
		{
			model.put("id", mId);
		}

		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dc_consignee_indexActModel>()
		{

			@Override
			public void onStart()
			{
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// Any other status leaves the screen open with the form intact; nothing is shown
				// here for it.
				if (actModel.getStatus() == 1)
				{
					// Posts the event's ordinal so screens that list addresses can reload after
					// the save.
					SDEventManager.post(EnumEventTag.USER_DELIVERY_ADDRESS_CHANGE_DC.ordinal());
					finish();
				}
			}

			@Override
			public void onFinish()
			{
				// Runs after success or failure, so the progress dialog opened in onStart is
				// always closed.
				SDDialogManager.dismissProgressDialog();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==RESULT_OK)
		{
			// The map result replaces the activity intent, so readMapResult can read its extras
			// through getIntent().
			setIntent(data);
			readMapResult();
		}
	}
	/**
	 * Reads from getIntent(), which onActivityResult has just replaced with the map result.
	 * Missing coordinates default to 0, and the chosen place name is shown in the address row.
	 */
	private void readMapResult()
	{
		api_address = getIntent().getStringExtra(AddAddressMapActivity_dc.EXTRA_NAME);
		xpoint = getIntent().getDoubleExtra(AddAddressMapActivity_dc.EXTRA_LONGTITUDE, 0);
		ypoint = getIntent().getDoubleExtra(AddAddressMapActivity_dc.EXTRA_LATITUDE, 0);
		mTv_api_address.setText(api_address);
	}
	private void initTitle()
	{
		mTitle.setMiddleTextTop("新增收货地址");
	}
}
