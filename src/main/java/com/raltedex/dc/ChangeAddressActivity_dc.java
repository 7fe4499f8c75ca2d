/*
 * Edit form for an existing delivery address that reuses the add-address form. It reads the id
 * from the intent, loads the whole consignee list from dc_consignee, picks the row with that id
 * and fills the form fields. The chosen place is fed through onActivityResult with the same extras
 * the map picker returns, so the inherited handling shows it.
 */
package com.raltedex.dc;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raltedex.dc.model.Consignee_listModel;
import com.raltedex.dc.model.Dc_consignee_indexActModel;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.model.RequestModel;
import com.lidroid.xutils.http.ResponseInfo;
import com.tque.www.R;

/**
 * 修改收货地址：新增收货地址的表单，先填入地址extra_id的内容，保存时带上id
 */
public class ChangeAddressActivity_dc extends AddAddressActivity_dc
{
	public static final String EXTRA_ID = "extra_id";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Assigned before super.onCreate so the id is already set during the inherited setup. A
		// missing extra gives 0.
		mId = getIntent().getIntExtra(EXTRA_ID, 0);
		super.onCreate(savedInstanceState);
		mTitle.setMiddleTextTop("修改收货地址");
		requestAddress();
	}

	private void requestAddress()
	{
		RequestModel model = new RequestModel();
		model.putCtl("dc_consignee");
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
				if (actModel.getStatus() == 1)
				{
					// findAddress may return null, and in that case bindData leaves the form
					// unfilled.
					bindData(findAddress(actModel));
				}
			}

			@Override
			public void onFinish()
			{
				SDDialogManager.dismissProgressDialog();
			}
		});
	}

	/**
	 * The row of the list with id mId
	 */
	private Consignee_listModel findAddress(Dc_consignee_indexActModel actModel)
	{
		if (actModel.getConsignee_list() == null)
		{
			return null;
		}
		for (Consignee_listModel model : actModel.getConsignee_list())
		{
			// The first row with a matching id wins. If no row matches, the method returns null.
			if (model.getId() == mId)
			{
				return model;
			}
		}
		return null;
	}

	private void bindData(Consignee_listModel model)
	{
		if (model == null)
		{
			return;
		}
		((TextView) findViewById(R.id.et_name)).setText(model.getConsignee());
		((TextView) findViewById(R.id.et_mobile)).setText(model.getMobile());
		((TextView) findViewById(R.id.et_address)).setText(model.getAddress());
		((CheckBox) findViewById(R.id.cb_default)).setChecked(model.getIs_main() == 1);
		// 已选地点按地图界面返回的方式填入
		Intent data = new Intent();
		// Api_address, xpoint and ypoint fill the picker's name, longitude and latitude keys.
		data.putExtra(AddAddressMapActivity_dc.EXTRA_NAME, model.getApi_address());
		data.putExtra(AddAddressMapActivity_dc.EXTRA_LONGTITUDE, model.getXpoint());
		data.putExtra(AddAddressMapActivity_dc.EXTRA_LATITUDE, model.getYpoint());
		// Request code 1 and RESULT_OK are passed as if the map screen had answered, so the
		// parent's result handling runs on this data.
		onActivityResult(1, RESULT_OK, data);
	}

}
