/*
 * Place picker for an address. Typing runs a Baidu suggestion search and lists the results, while
 * an empty box shows saved history from the DAO. Picking a row saves it to history and returns its
 * name, longitude and latitude with RESULT_OK. The SuggestionSearch is created in init and
 * destroyed in onDestroy. initTitle and onPick are protected so that subclasses can change the
 * title or the result.
 */
package com.raltedex.dc;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.raltedex.BaseActivity;
import com.raltedex.constant.Constant;
import com.raltedex.dc.adapter.AddAddressMapAdapter_dc;
import com.raltedex.dc.dao.BaiduSuggestionSearchModelDao;
import com.raltedex.dc.model.BaiduSuggestionSearchModel;
import com.raltedex.library.utils.SDViewUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址：输入文字搜索地点，选中后返回名称和经纬度；输入为空时显示历史记录
 */
public class AddAddressMapActivity_dc extends BaseActivity implements OnGetSuggestionResultListener
{
	public static final String EXTRA_NAME = "extra_name";
	/**
	 * Callers must read the result through these constants, with the key spelled as it stands.
	 */
	public static final String EXTRA_LONGTITUDE = "extra_longtitude";
	public static final String EXTRA_LATITUDE = "extra_latitude";

	@ViewInject(R.id.et_search)
	private EditText mEt_search;
	@ViewInject(R.id.tv_history)
	private TextView mTv_history;
	@ViewInject(R.id.lv_content)
	private ListView mLv_content;

	private AddAddressMapAdapter_dc mAdapter;
	private SuggestionSearch mSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.act_add_address_map_dc);
		init();
	}

	private void init()
	{
		initTitle();
		mSearch = SuggestionSearch.newInstance();
		mSearch.setOnGetSuggestionResultListener(this);
		mAdapter = new AddAddressMapAdapter_dc(new ArrayList<BaiduSuggestionSearchModel>(), this);
		mLv_content.setAdapter(mAdapter);
		mLv_content.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				BaiduSuggestionSearchModel model = mAdapter.getItem(position);
				// History is updated before returning, so the place appears the next time the box
				// is empty.
				BaiduSuggestionSearchModelDao.insertOrUpdate(model);
				onPick(model);
			}
		});
		mEt_search.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Every edit searches again with trimmed text, so whitespace alone counts as empty
				// and shows history.
				search(s.toString().trim());
			}
		});
		// This first call shows history before the user types anything.
		search("");
	}

	private void search(String key)
	{
		if (TextUtils.isEmpty(key))
		{
			SDViewUtil.show(mTv_history);
			// History replaces the adapter contents at once from the local store.
			mAdapter.updateData(BaiduSuggestionSearchModelDao.query());
		} else
		{
			SDViewUtil.hide(mTv_history);
			// Results arrive later in onGetSuggestionResult, which replaces whatever the list
			// shows at that moment.
			mSearch.requestSuggestion(new SuggestionSearchOption().keyword(key));
		}
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult result)
	{
		List<BaiduSuggestionSearchModel> listModel = new ArrayList<BaiduSuggestionSearchModel>();
		// A null result or a null suggestion list leaves listModel empty, which clears the
		// adapter.
		if (result != null && result.getAllSuggestions() != null)
		{
			for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions())
			{
				BaiduSuggestionSearchModel model = new BaiduSuggestionSearchModel();
				model.setName(info.key);
				model.setAddress(info.address);
				model.setDistrict(info.district);
				model.setLat(info.pt.latitude);
				model.setLng(info.pt.longitude);
				listModel.add(model);
			}
		}
		mAdapter.updateData(listModel);
	}

	/**
	 * 选中地点：返回给新增收货地址界面
	 */
	protected void onPick(BaiduSuggestionSearchModel model)
	{
		Intent data = new Intent();
		data.putExtra(EXTRA_NAME, model.getName());
		data.putExtra(EXTRA_LONGTITUDE, model.getLng());
		data.putExtra(EXTRA_LATITUDE, model.getLat());
		// RESULT_OK together with the extras lets the caller fill its form, and finish returns
		// straight to it.
		setResult(RESULT_OK, data);
		finish();
	}

	protected void initTitle()
	{
		mTitle.setMiddleTextTop("选择地址");
	}

	@Override
	protected void onDestroy()
	{
		// Released before super.onDestroy; this pairs with newInstance in init.
		mSearch.destroy();
		super.onDestroy();
	}

}
