// Stand-in for Baidu's SuggestionResult: the matching places.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class SuggestionResult
{
	private final List<SuggestionInfo> mList;

	SuggestionResult(List<SuggestionInfo> list)
	{
		mList = list;
	}

	public List<SuggestionInfo> getAllSuggestions()
	{
		return mList;
	}

	public static class SuggestionInfo
	{
		public String key;
		public String address;
		public String district;
		public LatLng pt;
	}
}
