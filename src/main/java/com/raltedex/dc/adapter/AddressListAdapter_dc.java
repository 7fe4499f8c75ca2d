/*
 * Lists the user's delivery addresses and lets each row be edited or deleted. getView marks the
 * main address and wires the two buttons. Edit opens ChangeAddressActivity_dc with the address id.
 * Delete runs in steps: dialogDelete asks for confirmation, then requestDelete sends the delete
 * call. On a status of 1 it posts an address-change event so that listeners can reload the list.
 * The adapter never removes the row from its own list.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.dc.ChangeAddressActivity_dc;
import com.raltedex.dc.model.Consignee_listModel;
import com.raltedex.dc.model.Dc_consignee_indexActModel;
import com.raltedex.event.EnumEventTag;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.adapter.SDBaseAdapter;
import com.raltedex.library.dialog.SDDialogConfirm;
import com.raltedex.library.dialog.SDDialogCustom;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.utils.ViewHolder;
import com.raltedex.model.RequestModel;
import com.lidroid.xutils.http.ResponseInfo;
import com.sunday.eventbus.SDEventManager;
import com.tque.www.R;

import java.util.List;

public class AddressListAdapter_dc extends SDBaseAdapter<Consignee_listModel>
{

	public AddressListAdapter_dc(List<Consignee_listModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, final Consignee_listModel model)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_address_list_dc, null);
		}
		ImageView iv_choice_normal = ViewHolder.get(convertView, R.id.iv_choice_normal);
		ImageView iv_choice_select = ViewHolder.get(convertView, R.id.iv_choice_select);
		// Both marker icons are hidden first so that a reused row drops its old marker. At most
		// one is shown again below, and neither is shown when the model is null.
		SDViewUtil.hide(iv_choice_normal);
		SDViewUtil.hide(iv_choice_select);

		final ImageView iv_changeaddress = ViewHolder.get(convertView, R.id.iv_changeaddress);
		ImageView iv_del_address = ViewHolder.get(convertView, R.id.iv_del_address);

		TextView tv_consignee = ViewHolder.get(convertView, R.id.tv_consignee);
		TextView tv_mobile = ViewHolder.get(convertView, R.id.tv_mobile);
		TextView tv_address = ViewHolder.get(convertView, R.id.tv_address);
		if (model != null)
		{
			// Only an is_main value of exactly 1 shows the selected icon. Any other value, such as
			// 0 or 2, shows the normal icon.
			if (model.getIs_main() == 1)
			{
				SDViewUtil.show(iv_choice_select);

			}
			else
			{
				SDViewUtil.show(iv_choice_normal);
			}
			SDViewBinder.setTextView(tv_consignee, model.getConsignee());
			SDViewBinder.setTextView(tv_mobile, model.getMobile());
			// The two address parts are joined with no separator between them.
			SDViewBinder.setTextView(tv_address, model.getApi_address() + model.getAddress());
			// 修改
			iv_changeaddress.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(mActivity, ChangeAddressActivity_dc.class);
					// The target activity receives this row's id under its own EXTRA_ID key.
					intent.putExtra(ChangeAddressActivity_dc.EXTRA_ID, model.getId());

					mActivity.startActivity(intent);

				}
			});
			// 删除
			iv_del_address.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Deletion always goes through the confirm dialog first.
					dialogDelete(model);

				}
			});

		}

		return convertView;
	}

	/**
	 * 确认删除地址Dialog
	 */
	protected void dialogDelete(final Consignee_listModel model)
	{
		// Only the confirm button leads on to requestDelete. Dismiss and cancel do nothing.
		SDDialogConfirm dialog = new SDDialogConfirm(mActivity);
		dialog.setTextContent("是否删除地址吗");

		dialog.setmListener(new SDDialogCustom.SDDialogCustomListener()
		{

			@Override
			public void onDismiss(SDDialogCustom dialog)
			{

			}

			@Override
			public void onClickConfirm(View v, SDDialogCustom dialog)
			{
				requestDelete(model);
			}

			@Override
			public void onClickCancel(View v, SDDialogCustom dialog)
			{

			}
		}).show();
	}

	// 删除地址
	protected void requestDelete(Consignee_listModel consigneeModel)
	{
		// The request names controller dc_consignee, action del and the address id. The callback
		// parses the reply as Dc_consignee_indexActModel.
		RequestModel model = new RequestModel();
		model.putCtl("dc_consignee");
		model.putAct("del");
		model.put("id", consigneeModel.getId());// 当前地址id

		InterfaceServer.getInstance().requestInterface(model, new SDRequestCallBack<Dc_consignee_indexActModel>()
		{

			@Override
			public void onStart()
			{
				// The progress dialog shown here is closed in onFinish, which is where its
				// dismissal is paired.
				SDDialogManager.showProgressDialog("");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				// 删除成功后通知刷新地址列表
				if (actModel.getStatus() == 1)
				{
					// The enum's ordinal is posted as the event tag. Any status other than 1 posts
					// nothing, so the list stays as it is.
					SDEventManager.post(EnumEventTag.USER_DELIVERY_ADDRESS_CHANGE_DC.ordinal());
				}

			}

			@Override
			public void onFinish()
			{
				// Closing the dialog here rather than in onSuccess keeps it paired with the one
				// opened in onStart.
				SDDialogManager.dismissProgressDialog();
			}

		});

	}

}
