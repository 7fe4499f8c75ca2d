/*
 * Base class for the app's screens. onCreate registers the activity with the event manager and
 * onDestroy unregisters it. setContentView can wrap the layout under a simple title bar, and then
 * it injects annotated views. Subclasses must call setmTitleType before setContentView, because
 * the type is read only there, and mTitle stays null for NONE. A left click on the title bar
 * finishes the activity. The other click hooks are empty defaults that subclasses override.
 */
package com.raltedex;

import java.util.List;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.raltedex.constant.Constant.TitleType;
import com.raltedex.library.title.SDTitleItem;
import com.raltedex.library.title.SDTitleSimple;
import com.raltedex.library.title.SDTitleSimple.SDTitleSimpleListener;
import com.raltedex.library.utils.SDCollectionUtil;
import com.raltedex.library.utils.SDFragmentManager;
import com.sunday.eventbus.SDBaseEvent;
import com.sunday.eventbus.SDEventManager;
import com.tque.www.R;

public class BaseActivity extends Activity implements View.OnClickListener, SDTitleSimpleListener
{
	protected Activity mActivity;
	protected SDTitleSimple mTitle;
	private TitleType mTitleType = TitleType.NONE;
	private SDFragmentManager mFragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivity = this;
		SDEventManager.register(this);
	}

	@Override
	protected void onDestroy()
	{
		// Pairs with the register call in onCreate and runs before the platform teardown.
		SDEventManager.unregister(this);
		super.onDestroy();
	}

	public void setmTitleType(TitleType titleType)
	{
		mTitleType = titleType;
	}

	/**
	 * TITLE时把布局放在标题栏下面，然后注入@ViewInject字段
	 */
	@Override
	public void setContentView(int layoutResId)
	{
		View root = getLayoutInflater().inflate(layoutResId, null);
		if (mTitleType == TitleType.TITLE)
		{
			LinearLayout ll = new LinearLayout(this);
			ll.setOrientation(LinearLayout.VERTICAL);
			// Inflated with ll as its parent but not attached, so it gets LinearLayout params. It
			// is added first so it sits above the content.
			mTitle = (SDTitleSimple) getLayoutInflater().inflate(R.layout.lib_title_simple, ll, false);
			mTitle.setmListener(this);
			ll.addView(mTitle);
			// MATCH_PARENT in both directions lets the content fill the space the title bar
			// leaves.
			ll.addView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			root = ll;
		}
		super.setContentView(root);
		// Injection runs on the final root, so a subclass's @ViewInject fields are set as soon as
		// this method returns.
		ViewUtils.inject(this, root);
	}

	public SDFragmentManager getSDFragmentManager()
	{
		// Created on first use around the platform fragment manager. Later calls return the same
		// wrapper.
		if (mFragmentManager == null)
		{
			mFragmentManager = new SDFragmentManager(getFragmentManager());
		}
		return mFragmentManager;
	}

	public boolean isEmpty(String s)
	{
		return TextUtils.isEmpty(s);
	}

	public boolean isEmpty(List<?> list)
	{
		return SDCollectionUtil.isEmpty(list);
	}

	@Override
	public void onClick(View v)
	{
	}

	public void onEventMainThread(SDBaseEvent event)
	{
	}

	@Override
	public void onCLickLeft_SDTitleSimple(SDTitleItem v)
	{
		finish();
	}

	@Override
	public void onCLickMiddle_SDTitleSimple(SDTitleItem v)
	{
	}

	@Override
	public void onCLickRight_SDTitleSimple(SDTitleItem v, int index)
	{
	}
}
