/*
 * Backs a menu of dishes grouped under sticky category headers, where each row has plus and minus
 * buttons that change the dish count. Two index maps are built once in the constructor: dish id to
 * row, and category id to the first row of its run. Callers use them to scroll to a category or
 * dish, and updateNumber uses them to push counts back by id. Count changes refresh the row's
 * minus and number views and are forwarded to the listener. A construction-time flag decides
 * whether the plus button works.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedex.common.ImageLoaderManager;
import com.raltedex.dc.dialog.FoodDetailDialog;
import com.raltedex.dc.model.MerchantFoodModel;
import com.raltedex.library.adapter.SDSimpleBaseAdapter;
import com.raltedex.library.dialog.SDDialogCustom;
import com.raltedex.library.utils.SDCollectionUtil;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.utils.ViewHolder;
import com.tque.www.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MenuFoodAdapter_dc extends SDSimpleBaseAdapter<MerchantFoodModel> implements StickyListHeadersAdapter
{
	/**
	 * Maps category id to the first row of its run, for scrolling to a category.
	 */
	private Map<Integer, Integer> mMapCateId_position = new HashMap<Integer, Integer>();
	private Map<Integer, Integer> mMapId_position = new HashMap<Integer, Integer>();
	/**
	 * A value of 1 enables the plus button in rows and in the detail dialog; any other value
	 * disables adding.
	 */
	private int mIsAllowAddCart;

	private MenuFoodAdapterListener mListener;

	public void setmListener(MenuFoodAdapterListener mListener)
	{
		this.mListener = mListener;
	}

	public MenuFoodAdapter_dc(List<MerchantFoodModel> listModel, Activity activity, int is_allow_add_cart)
	{
		super(listModel, activity);
		mIsAllowAddCart = is_allow_add_cart;
		findPosition();

	}
	
	public MenuFoodAdapter_dc(List<MerchantFoodModel> listModel, Activity activity)
	{
		this(listModel, activity,1);

	}

	/**
	 * Copies counts from another list onto matching dishes by id and redraws only those rows. Ids
	 * not in this adapter are skipped, and a null or empty list does nothing.
	 */
	public void updateNumber(List<MerchantFoodModel> listModel)
	{
		if (!SDCollectionUtil.isEmpty(listModel))
		{
			for (MerchantFoodModel model : listModel)
			{
				int id = model.getId();
				if (mMapId_position.containsKey(id))
				{
					int position = mMapId_position.get(id);
					getItem(position).setNumber(model.getNumber());

					updateItem(position);
				}
			}
		}
	}

	/**
	 * 找到分类id对应的位置，菜品id对应的位置
	 */
	private void findPosition()
	{
		if (!SDCollectionUtil.isEmpty(mListModel))
		{
			// Starts at 0, so the first item of any nonzero category starts a run, while leading
			// items with category 0 are never recorded. Example: category ids 3,3,5 map 3 to row 0
			// and 5 to row 2.
			int cate_id = 0;
			for (int i = 0; i < mListModel.size(); i++)
			{
				MerchantFoodModel item = mListModel.get(i);
				mMapId_position.put(item.getId(), i);
				// Runs are detected only between neighbours, so a category that reappears later is
				// overwritten with the later run's start; for example, ids 3,5,3 end with 3 mapped
				// to row 2.
				if (cate_id != item.getCate_id())
				{
					cate_id = item.getCate_id();
					mMapCateId_position.put(cate_id, i);
				}
			}
		}
	}

	public int getPositionByCateId(int cate_id)
	{
		// Returns -1 for ids of zero or below, for ids with no run, or when the list is null.
		int position = -1;
		if (mListModel != null && cate_id > 0)
		{
			if (mMapCateId_position.containsKey(cate_id))
			{
				position = mMapCateId_position.get(cate_id);
			}
		}
		return position;
	}

	public int getPositionByFoodId(int id)
	{
		int position = -1;
		if (mListModel != null && id > 0)
		{
			if (mMapId_position.containsKey(id))
			{
				position = mMapId_position.get(id);
			}
		}
		return position;
	}

	@Override
	public int getLayoutId(int position, View convertView, ViewGroup parent)
	{
		return R.layout.item_menu_food_dc;
	}

	@Override
	public void bindData(int position, View convertView, ViewGroup parent, final MerchantFoodModel model)
	{
		ImageView iv_image = get(R.id.iv_image, convertView);
		TextView tv_name = get(R.id.tv_name, convertView);
		TextView tv_buy_count = get(R.id.tv_buy_count, convertView);
		TextView tv_price = get(R.id.tv_price, convertView);
		final ImageView iv_minus = get(R.id.iv_minus, convertView);
		final TextView tv_number = get(R.id.tv_number, convertView);
		final ImageView iv_plus = get(R.id.iv_plus, convertView);

		// Runs on every bind, so the minus sign and count match the model even in a reused view.
		changeViewState(model, iv_minus, tv_number);

		SDViewBinder.setImageView(model.getImage(), iv_image, ImageLoaderManager.getOptionsNoCacheNoResetViewBeforeLoading());
		SDViewBinder.setTextView(tv_name, model.getName());
		SDViewBinder.setTextView(tv_buy_count, String.valueOf(model.getBuy_count()));
		SDViewBinder.setTextView(tv_price, model.getPrice_format());

		iv_minus.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				clickReduce(model, iv_minus, tv_number, v);
			}
		});

		// When adds are disallowed the listener is cleared, so the disabled icon cannot raise a
		// count.
		if(mIsAllowAddCart == 1)
		{
			iv_plus.setImageResource(R.drawable.ic_plus_food_count_dc);
			iv_plus.setOnClickListener(new View.OnClickListener()
			{
	
				@Override
				public void onClick(View v)
				{
					clickIncrease(model, iv_minus, tv_number, v);
				}
			});
		}
		else
		{
			iv_plus.setImageResource(R.drawable.ic_plus_food_count_disable_dc);
			iv_plus.setOnClickListener(null);
		}
		
		iv_image.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				showFoodDetailDialog(model);
			}
		});

		getViewUpdate(position, convertView, parent);
	}

	protected void showFoodDetailDialog(final MerchantFoodModel model)
	{
		FoodDetailDialog dialog = new FoodDetailDialog();
		// Plus and minus inside the dialog reach the same host callbacks. The second setmListener
		// is the dialog's own dismiss listener.
		dialog.setmListener(mListener);
		dialog.setmIsAllowAddCart(mIsAllowAddCart);
		dialog.setmListener(new SDDialogCustom.SDDialogCustomListener()
		{

			@Override
			public void onDismiss(SDDialogCustom dialog)
			{
				// Redraws the row when the dialog closes, so a count changed inside the dialog
				// shows in the list.
				updateItem(model);
			}

			@Override
			public void onClickConfirm(View v, SDDialogCustom dialog)
			{
			}

			@Override
			public void onClickCancel(View v, SDDialogCustom dialog)
			{
			}
		});
		dialog.setModel(model);
		dialog.show();
	}

	public void clickIncrease(MerchantFoodModel model, ImageView iv_minus, TextView tv_number, View v)
	{
		// The model changes first, then the views, then the listener, so the host sees the new
		// count.
		model.increase();
		changeViewState(model, iv_minus, tv_number);
		if (mListener != null)
		{
			mListener.onIncreseClick(model, v);
		}
	}

	public void clickReduce(MerchantFoodModel model, ImageView iv_minus, TextView tv_number, View v)
	{
		model.reduce();
		changeViewState(model, iv_minus, tv_number);
		if (mListener != null)
		{
			mListener.onReduceClick(model, v);
		}
	}

	/**
	 * 如果数量>0，显示减号和数字
	 */
	private void changeViewState(MerchantFoodModel model, ImageView iv_minus, TextView tv_number)
	{
		// With a count of 0 or less, both minus and number are hidden, leaving only plus.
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

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_menu_food_header_dc, null);
		}
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		MerchantFoodModel model = getItem(position);
		SDViewBinder.setTextView(tv_name, model.getCateName());
		return convertView;
	}

	@Override
	public long getHeaderId(int position)
	{
		// The header id is the category id, so consecutive rows of one category share one header.
		return getItem(position).getCate_id();
	}

	public interface MenuFoodAdapterListener
	{
		public void onIncreseClick(MerchantFoodModel model, View v);

		public void onReduceClick(MerchantFoodModel model, View v);
	}

}
