/*
 * Sets the TITLE type before setContentView so that mTitle exists for the heading. It then places
 * the collection fragment in the container through the fragment manager wrapper, which is created
 * on first use.
 */
package com.raltedex.dc;

import android.os.Bundle;

import com.raltedex.BaseActivity;
import com.raltedex.constant.Constant;
import com.raltedex.dc.fragment.MyCollectionFragment_dc;
import com.tque.www.R;

/**
 * 我的收藏: hosts MyCollectionFragment_dc under a title bar.
 */
public class MyCollectionActivity_dc extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setmTitleType(Constant.TitleType.TITLE);
		setContentView(R.layout.view_container_dc);
		mTitle.setMiddleTextTop("我的收藏");
		getSDFragmentManager().replace(R.id.view_container_dc_fl_content, MyCollectionFragment_dc.class);
	}

}
