/*
 * Shows a row of banner images, one ImageView per ad model and each as wide as the screen, with a
 * close control whose click handler comes from the caller. The caller hands over the list and the
 * close listener first. init() then wires the listener and builds the image row from whatever list
 * is held at that moment.
 */
package com.raltedex.dc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltedex.dc.model.IndexActAdvsModel;
import com.raltedex.fragment.BaseFragment;
import com.raltedex.library.utils.SDViewBinder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tque.www.R;

import java.util.List;

/**
 * 首页广告: the banner images side by side in a horizontal strip, with a close control.
 */
public class HomeAdvsFragment_dc extends BaseFragment
{

	@ViewInject(R.id.ll_content)
	private LinearLayout mLl_content;
	@ViewInject(R.id.tv_close)
	private TextView mTv_close;

	private List<IndexActAdvsModel> mListIndexActAdvsModel;

	/**
	 * Read only once, in init(); setting it after init() has run does not reach the close view.
	 */
	private View.OnClickListener mListenerOnCloseAdvClick;

	/**
	 * May be called before the fragment is attached; the list is bound in init().
	 */
	public void setListIndexActAdvsModel(List<IndexActAdvsModel> listIndexActAdvsModel)
	{
		this.mListIndexActAdvsModel = listIndexActAdvsModel;
	}

	public void setmListenerOnCloseAdvClick(View.OnClickListener listenerOnCloseAdvClick)
	{
		this.mListenerOnCloseAdvClick = listenerOnCloseAdvClick;
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return setContentView(R.layout.frag_home_advs_dc);
	}

	@Override
	protected void init()
	{
		mTv_close.setOnClickListener(mListenerOnCloseAdvClick);
		bindData();
	}

	private void bindData()
	{
		// Images are built only when toggleFragmentView accepts the list, so its result alone
		// decides whether anything is added.
		if (toggleFragmentView(mListIndexActAdvsModel))
		{
			// Every image gets the full screen width, so N ads make a strip N screens wide; for
			// example, 3 ads on a 1080 px screen give 3240 px.
			int width = getResources().getDisplayMetrics().widthPixels;
			for (IndexActAdvsModel model : mListIndexActAdvsModel)
			{
				ImageView iv_image = new ImageView(getActivity());
				iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Views are appended to whatever mLl_content already holds; nothing here removes
				// earlier ones.
				mLl_content.addView(iv_image, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
				SDViewBinder.setImageView(model.getImg(), iv_image);
			}
		}
	}

}
