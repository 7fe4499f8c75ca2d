// Stand-in for Baidu's online suggestion search (com.baidu.mapapi.search.sug.SuggestionSearch):
// searches the places of places.json beside it by name, address or district and answers at once.
package com.baidu.mapapi.search.sug;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch
{
	private static JSONArray sPlaces;
	private OnGetSuggestionResultListener mListener;

	public static SuggestionSearch newInstance()
	{
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener)
	{
		mListener = listener;
	}

	public boolean requestSuggestion(SuggestionSearchOption option)
	{
		String key = option.mKeyword == null ? "" : option.mKeyword.trim();
		List<SuggestionResult.SuggestionInfo> list = new ArrayList<SuggestionResult.SuggestionInfo>();
		for (int i = 0; key.length() > 0 && i < places().size(); i++)
		{
			JSONObject p = places().getJSONObject(i);
			if ((p.getString("name") + p.getString("address") + p.getString("district")).contains(key))
			{
				SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
				info.key = p.getString("name");
				info.address = p.getString("address");
				info.district = p.getString("district");
				info.pt = new LatLng(p.getDoubleValue("lat"), p.getDoubleValue("lng"));
				list.add(info);
			}
		}
		if (mListener != null)
		{
			mListener.onGetSuggestionResult(new SuggestionResult(list));
		}
		return true;
	}

	public void destroy()
	{
		mListener = null;
	}

	private static synchronized JSONArray places()
	{
		if (sPlaces == null)
		{
			try (InputStream in = SuggestionSearch.class.getResourceAsStream("places.json"))
			{
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] b = new byte[4096];
				for (int n; (n = in.read(b)) > 0;)
				{
					out.write(b, 0, n);
				}
				sPlaces = JSON.parseArray(out.toString("UTF-8"));
			} catch (Exception e)
			{
				// Any failure to find or parse places.json is kept as an empty array, so every
				// later search in the run finds nothing instead of retrying.
				sPlaces = new JSONArray();
			}
		}
		return sPlaces;
	}
}
