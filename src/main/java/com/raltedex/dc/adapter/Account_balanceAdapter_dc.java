/*
 * Binds account balance log rows. getLayoutId gives one row layout, and bindData fills that row
 * with the log time, the formatted amount and the log text.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.dc.model.ListModel;
import com.raltedex.library.adapter.SDSimpleBaseAdapter;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.utils.SDFormatUtil;
import com.tque.www.R;

import java.util.List;

public class Account_balanceAdapter_dc extends SDSimpleBaseAdapter<ListModel>
{

	public Account_balanceAdapter_dc(List<ListModel> listModel, Activity activity)
	{
		super(listModel, activity);
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		// The arguments are ignored, so every position uses the same row layout.
		return R.layout.item_account_balance_dc;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, ListModel model)
	{
		TextView tv_flog_time = get(R.id.tv_flog_time, convertView);
		TextView tv_money = get(R.id.tv_money, convertView);
		TextView tv_log_info = get(R.id.tv_log_info, convertView);

		// A null model skips all three setters, and the views keep whatever text they already
		// held.
		if (model != null)
		{
			SDViewBinder.setTextView(tv_flog_time, model.getFlog_time());
			// The raw money value goes through SDFormatUtil.formatMoneyChina before it is shown,
			// so the row never displays the unformatted number.
			SDViewBinder.setTextView(tv_money, SDFormatUtil.formatMoneyChina(model.getMoney()));

			SDViewBinder.setTextView(tv_log_info, model.getLog_info());
		}

	}

}
