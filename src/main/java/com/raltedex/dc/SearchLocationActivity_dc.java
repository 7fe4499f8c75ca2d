/*
 * Reuses the place search of AddAddressMapActivity_dc, but the picked place becomes the current dc
 * location before the screen closes.
 */
package com.raltedex.dc;

import com.raltedex.dc.model.BaiduSuggestionSearchModel;
import com.raltedex.work.AppRuntimeWorker;

/**
 * 切换当前位置：与选择地址相同的搜索，选中的地点成为当前位置（列表收到LOCATION_CHANGE_DC后刷新）
 */
public class SearchLocationActivity_dc extends AddAddressMapActivity_dc
{

	@Override
	protected void onPick(BaiduSuggestionSearchModel model)
	{
		// Latitude is passed before longitude, both as strings, followed by the place name.
		AppRuntimeWorker.updateLocation_dc(String.valueOf(model.getLat()), String.valueOf(model.getLng()), model.getName());
		finish();
	}

	@Override
	protected void initTitle()
	{
		mTitle.setMiddleTextTop("选择位置");
	}

}
