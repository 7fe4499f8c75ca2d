/*
 * Shows menu categories as a selectable list, highlighting the selected row. It also maps each
 * category id to its row, so a caller can turn an id into a position. The map is filled once in
 * the constructor from the list passed in. Selection changes are written into the model, so
 * getView can color each row from isSelected.
 */
package com.raltedex.dc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedex.dc.model.MerchantMenuCateModel;
import com.raltedex.library.adapter.SDBaseAdapter;
import com.raltedex.library.utils.SDCollectionUtil;
import com.raltedex.library.utils.SDViewBinder;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.library.utils.ViewHolder;
import com.tque.www.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuCateAdapter_dc extends SDBaseAdapter<MerchantMenuCateModel>
{
	/**
	 * Maps category id to row index; with duplicate ids the last index wins, since later puts
	 * overwrite earlier ones.
	 */
	private Map<Integer, Integer> mMapCateId_position = new HashMap<Integer, Integer>();

	public MenuCateAdapter_dc(List<MerchantMenuCateModel> listModel, Activity activity)
	{
		super(listModel, activity);
		findPosition();
	}

	/**
	 * 找到分类id对应的位置
	 */
	private void findPosition()
	{
		if (!SDCollectionUtil.isEmpty(mListModel))
		{
			for (int i = 0; i < mListModel.size(); i++)
			{
				mMapCateId_position.put(mListModel.get(i).getId(), i);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, MerchantMenuCateModel model)
	{
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_menu_cate_dc, null);
		}

		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		SDViewBinder.setTextView(tv_name, model.getName());

		// Both branches set text and background colors, so a recycled view never keeps the colors
		// of its previous row.
		if (model.isSelected())
		{
			SDViewUtil.setTextViewColorResId(tv_name, R.color.main_color);
			SDViewUtil.setBackgroundColorResId(convertView, R.color.white);
		} else
		{
			SDViewUtil.setTextViewColorResId(tv_name, R.color.gray);
			SDViewUtil.setBackgroundColorResId(convertView, R.color.bg_item_menu_cate_normal);
		}

		getViewUpdate(position, convertView, parent);
		return convertView;
	}

	@Override
	protected void onSelectedChange(int position, boolean selected, boolean notify)
	{
		// Stored on the model first, so the following updateItem redraws the row in its new state.
		getItem(position).setSelected(selected);
		updateItem(position);
		super.onSelectedChange(position, selected, notify);
	}

	public int getPositionByCateId(int id)
	{
		// Returns -1 for ids of zero or below, for ids not in the map, or when the list is null.
		int position = -1;
		if (mListModel != null && id > 0 && mMapCateId_position.containsKey(id))
		{
			position = mMapCateId_position.get(id);
		}
		return position;
	}
	

}
