/*
 * A payment row inflated from view_sd_payment_list_dc; its check icon switches between the normal
 * and selected drawables when onNormal or onSelected is called.
 */
package com.raltedex.dc.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.library.customview.SDViewBase;
import com.tque.www.R;

/**
 * One payment row: name, sub text and a check mark that follows the selected state.
 */
public class SDPaymentListView extends SDViewBase
{

	/**
	 * The name views are public so callers set their text directly, as the payments fragment does
	 * with the name.
	 */
	public TextView mTv_name;
	public TextView mTv_sub_name;
	private ImageView mIv_check;

	public SDPaymentListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	/**
	 * For creating the row in code, with no attributes.
	 */
	public SDPaymentListView(Context context)
	{
		this(context, null);
	}

	private void init()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.view_sd_payment_list_dc, this, true);
		mTv_name = (TextView) findViewById(R.id.tv_name);
		mTv_sub_name = (TextView) findViewById(R.id.tv_sub_name);
		mIv_check = (ImageView) findViewById(R.id.iv_check);
		// The row starts unchecked before any state call.
		mIv_check.setImageResource(R.drawable.ic_payment_normal);
	}

	@Override
	public void onNormal()
	{
		// The icon is swapped before the base class handles the state change.
		mIv_check.setImageResource(R.drawable.ic_payment_normal);
		super.onNormal();
	}

	@Override
	public void onSelected()
	{
		mIv_check.setImageResource(R.drawable.ic_payment_selected);
		super.onSelected();
	}

}
