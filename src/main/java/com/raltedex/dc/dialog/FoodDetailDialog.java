/*
 * Dialog that shows one food item's image, its name as the title, its price and a quantity
 * stepper. init inflates the layout and finds the views, so setModel works only after init has
 * run. The minus and plus buttons change the model's count, redraw the stepper and forward the
 * click to the adapter listener. Plus is active only when mIsAllowAddCart is 1.
 */
package com.raltedex.dc.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.dc.adapter.MenuFoodAdapter_dc;
import com.raltedex.dc.model.MerchantFoodModel;
import com.raltedex.library.dialog.SDDialogCustom;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.tque.www.R;

public class FoodDetailDialog extends SDDialogCustom
{

	private ImageView mIv_image;

	private TextView mTv_price;
	private ImageView mIv_minus;
	private TextView mTv_number;
	private ImageView mIv_plus;

	private MerchantFoodModel mModel;
	/**
	 * At 1 the plus button adds items; any other value shows the disabled icon and removes its
	 * click handler. It is read in setModel, so set it before that call.
	 */
	private int mIsAllowAddCart = 1;

	private MenuFoodAdapter_dc.MenuFoodAdapterListener mListener;

	public void setmIsAllowAddCart(int isAllowAddCart)
	{
		this.mIsAllowAddCart = isAllowAddCart;
	}

	public void setmListener(MenuFoodAdapter_dc.MenuFoodAdapterListener mListener)
	{
		this.mListener = mListener;
	}

	@Override
	protected void init()
	{
		super.init();

		View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_food_detail_dc, null);
		mIv_image = (ImageView) view.findViewById(R.id.iv_image);
		mTv_price = (TextView) view.findViewById(R.id.tv_price);
		mIv_minus = (ImageView) view.findViewById(R.id.iv_minus);
		mTv_number = (TextView) view.findViewById(R.id.tv_number);
		mIv_plus = (ImageView) view.findViewById(R.id.iv_plus);

		setCustomView(view);
		setTextCancel(null);

	}
	
	public MerchantFoodModel getModel()
	{
		return mModel;
	}

	/**
	 * Rebinds every view from model and replaces both click handlers; the handlers keep a
	 * reference to this model, not to mModel.
	 */
	public void setModel(final MerchantFoodModel model)
	{
		this.mModel = model;
		SDViewBinder.setImageView(model.getImage(), mIv_image);
		setTextTitle(model.getName());
		SDViewBinder.setTextView(mTv_price, model.getPrice_format());

		// --------------------- 数量增减控件
		changeViewState(model, mIv_minus, mTv_number);
		
		// Each click changes the model first, then redraws the stepper from the new count, then
		// notifies the listener with the clicked view.
		mIv_minus.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				model.reduce();
				changeViewState(model, mIv_minus, mTv_number);
				if (mListener != null)
				{
					mListener.onReduceClick(model, v);
				}
			}
		});

		if (this.mIsAllowAddCart == 1)
		{
			mIv_plus.setImageResource(R.drawable.ic_plus_food_count_dc);
			mIv_plus.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					model.increase();
					changeViewState(model, mIv_minus, mTv_number);
					if (mListener != null)
					{
						mListener.onIncreseClick(model, v);
					}
				}
			});
		} else
		{
			mIv_plus.setImageResource(R.drawable.ic_plus_food_count_disable_dc);
			mIv_plus.setOnClickListener(null);
		}

	}

	/**
	 * Minus and the count show only when the count is above zero. The text is set in both cases,
	 * so a count of 0 hides both views while the hidden text reads "0".
	 */
	private void changeViewState(MerchantFoodModel model, ImageView iv_minus, TextView tv_number)
	{
		if (model.getNumber() > 0)
		{
			SDViewUtil.show(iv_minus);
			SDViewUtil.show(tv_number);
		} else
		{
			SDViewUtil.hide(iv_minus);
			SDViewUtil.hide(tv_number);
		}

		SDViewBinder.setTextView(tv_number, String.valueOf(model.getNumber()));
	}

}
