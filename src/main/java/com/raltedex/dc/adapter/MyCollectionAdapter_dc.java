/*
 * Lists the user's saved stores with name, rating, image, review count and order count. A tap on
 * the row's look area opens that store's detail screen. A long press shows a one-item bottom menu
 * whose entry deletes the saved entry on the server. The row is removed from the list once the
 * server returns a positive status, and a progress dialog covers the request.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raltedex.dc.StoreDetailActivity_dc;
import com.raltedex.dc.model.Collect_listModel;
import com.raltedex.dc.model.Dc_consignee_indexActModel;
import com.raltedex.http.InterfaceServer;
import com.raltedex.http.listener.SDRequestCallBack;
import com.raltedex.library.adapter.SDSimpleBaseAdapter;
import com.raltedex.library.dialog.SDDialogManager;
import com.raltedex.library.dialog.SDDialogMenu;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.model.RequestModel;
import com.lidroid.xutils.http.ResponseInfo;
import com.tque.www.R;

import java.util.List;

public class MyCollectionAdapter_dc extends SDSimpleBaseAdapter<Collect_listModel>
{

	public MyCollectionAdapter_dc(List<Collect_listModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		return R.layout.item_my_collection_dc;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, final Collect_listModel model)
	{
		TextView tv_name = get(R.id.tv_name, convertView);
		RatingBar rb_avg_point = get(R.id.rb_avg_point, convertView);
		TextView tv_dp_count = get(R.id.tv_dp_count, convertView);
		TextView tv_dc_buy_count = get(R.id.tv_dc_buy_count, convertView);
		// Click and long-click are attached to this area rather than to the whole row.
		final LinearLayout ll_look = get(R.id.ll_look, convertView);
		ImageView iv_image = get(R.id.iv_image, convertView);

		if (model != null)
		{
			SDViewBinder.setTextView(tv_name, model.getName());
			SDViewBinder.setRatingBar(rb_avg_point, model.getAvg_point());
			SDViewBinder.setImageView(model.getPreview(), iv_image);
			SDViewBinder.setTextView(tv_dp_count, model.getDp_count());
			SDViewBinder.setTextView(tv_dc_buy_count,model.getDc_buy_count());
		}

		// Rebound on every bind, so both listeners hold the model of the row's current position.
		ll_look.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				clickLook(model);

			}
		});

		ll_look.setOnLongClickListener(new View.OnLongClickListener()
		{

			@Override
			public boolean onLongClick(View v)
			{
				showLongClickDialog(model);
				// Consumed, so the row's click does not follow and open the store as well.
				return true;
			}
		});

	}

	protected void showLongClickDialog(final Collect_listModel model)
	{
		SDDialogMenu dialog = new SDDialogMenu();
		dialog.setCanceledOnTouchOutside(true);
		// The menu has a single item, so index 0 is the only case that acts.
		dialog.setItems(new String[] { "删除" });
		dialog.setmListener(new SDDialogMenu.SDDialogMenuListener()
		{

			@Override
			public void onItemClick(View v, int index, SDDialogMenu dialog)
			{
				switch (index)
				{
				case 0:
					requestDelete(model);
					break;

				default:
					break;
				}

			}

			@Override
			public void onDismiss(SDDialogMenu dialog)
			{
			}

			@Override
			public void onCancelClick(View v, SDDialogMenu dialog)
			{
			}
		});
		// Opens anchored at the bottom and can be closed by touching outside it.
		dialog.showBottom();
	}

	/**点击查看按钮，跳转到商家详情界面index=0**/
	private void clickLook(Collect_listModel model)
	{

		Intent intent = new Intent(mActivity, StoreDetailActivity_dc.class);
		// Opens the store detail of the row's store (link_id), on tab index 0.
		intent.putExtra(StoreDetailActivity_dc.EXTRA_ID, model.getLink_id());
		intent.putExtra(StoreDetailActivity_dc.EXTRA_INDEX, 0);
		mActivity.startActivity(intent);
	}

	private void requestDelete(final Collect_listModel collectModel)
	{
		RequestModel model = new RequestModel();
		// Sends ctl dccollect and act del, with the store's link_id as id, the same value
		// clickLook passes to the detail screen.
		model.putCtl("dccollect");
		model.putAct("del");
		model.put("id", collectModel.getLink_id());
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
				// Any positive status counts as success; zero or a negative status leaves the row
				// in place.
				if (actModel.getStatus() > 0)
				{
					removeItem(collectModel);
				}

			}

			@Override
			public void onFinish()
			{
				// Closes the progress dialog opened in onStart.
				SDDialogManager.dismissProgressDialog();
			}
		});
	}

}
