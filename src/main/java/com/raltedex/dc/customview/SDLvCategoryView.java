/*
 * A tab-style header view that shows a title and left and right icons, and opens a drop-down list
 * popup (SDLvPoper) anchored under itself. Going to the selected state restyles the view from
 * Config and shows the popup. Going back to normal restyles it and closes the popup. Dismissing
 * the popup routes back to onNormal. Picking a list item closes the popup, sets the title from the
 * chosen model's toString, and notifies the listener only for user-driven picks.
 */
package com.raltedex.dc.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltedex.library.adapter.SDBaseAdapter;
import com.raltedex.library.customview.SDViewBase;
import com.raltedex.library.customview.SDViewConfig;
import com.raltedex.library.utils.SDResourcesUtil;
import com.raltedex.library.utils.SDViewBinder;
import com.tque.www.R;

public class SDLvCategoryView<T> extends SDViewBase<SDLvCategoryView.Config>
{

	/**
	 * Owns the popup for this view's whole life, so the adapter, list id and content layout must
	 * be set on it through this view before showPop is called.
	 */
	private SDLvPoper<T> mPoper = new SDLvPoper<T>();
	private SDLvCategoryViewListener mListener;

	public void setmListener(SDLvCategoryViewListener mListener)
	{
		this.mListener = mListener;
	}

	public void setAdapter(SDBaseAdapter<T> adapter)
	{
		mPoper.setAdapter(adapter);
	}

	/**
	 * Filled in by init from the inflated layout, so they are null only if the layout lacks these
	 * ids.
	 */
	public TextView mTvTitle;
	public ImageView mIvLeft;
	public ImageView mIvRight;

	public void setTitle(String title)
	{
		SDViewBinder.setTextView(mTvTitle, title);
	}

	public SDLvCategoryView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public SDLvCategoryView(Context context)
	{
		this(context, null);
	}

	private void init()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.view_category_tab, this, true);

		mTvTitle = (TextView) findViewById(R.id.view_category_tab_tv_title);
		mIvLeft = (ImageView) findViewById(R.id.view_category_tab_iv_left);
		mIvRight = (ImageView) findViewById(R.id.view_category_tab_iv_right);

		// Runs after the child views are found, since both popup callbacks end up touching
		// mTvTitle and the icons.
		initPoper();
	}

	private void initPoper()
	{
		// Any dismissal, including a tap outside the popup, returns the view to its normal look.
		mPoper.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				onNormal();
			}
		});

		// Calling setSelectedItem(2, false) still closes the popup and retitles the view, but
		// skips mListener. The same call with true also calls onItemSelected(2).
		mPoper.setmListenerOnClickItem(new SDLvPoper.SDLvPoper_onItemSelectedListener()
		{

			@Override
			public void onItemSelected(int position, boolean byHand)
			{
				dismissPop();
				updateTitleBySelectedModel();
				if (byHand && mListener != null)
				{
					mListener.onItemSelected(position);
				}
			}
		});
	}

	/**
	 * Leaves the current title unchanged when no model is selected (null). Otherwise it shows the
	 * model's toString, so T should override toString for a readable title.
	 */
	public void updateTitleBySelectedModel()
	{
		T model = getSelectedModel();
		if (model != null)
		{
			this.setTitle(model.toString());
		}
	}

	public void setListViewId(int resLvId)
	{
		mPoper.setListViewId(resLvId);
	}

	public void setPopView(int popLayoutResId)
	{
		mPoper.setContentView(popLayoutResId);
	}

	public void setSelectedItem(int position, boolean byHand)
	{
		mPoper.setSelectedItem(position, byHand);
	}

	public T getSelectedModel()
	{
		return mPoper.getSelectedModel();
	}

	public void showPop()
	{
		// Anchors the popup at this view's bottom-left corner with zero x and y offset.
		mPoper.showAsDropDown(this, 0, 0);
	}

	public void dismissPop()
	{
		mPoper.dismiss();
	}

	@Override
	public void onNormal()
	{
		// Config fields never set stay 0, so an unconfigured Config passes 0 as the resource id
		// for the background and icons.
		this.setBackgroundResource(mConfig.getmBackgroundNomalResId());
		mTvTitle.setTextColor(mConfig.getmTextColorTitleNormal());
		mIvLeft.setImageResource(mConfig.getmImageLeftNormalResId());
		mIvRight.setImageResource(mConfig.getmImageRightNormalResId());

		// Closes the popup whenever the view is put back to normal, not only when the popup itself
		// is dismissed.
		dismissPop();
		super.onNormal();
	}

	@Override
	public void onSelected()
	{
		this.setBackgroundResource(mConfig.getmBackgroundSelectedResId());
		mTvTitle.setTextColor(mConfig.getmTextColorTitleSelected());
		mIvLeft.setImageResource(mConfig.getmImageLeftSelectedResId());
		mIvRight.setImageResource(mConfig.getmImageRightSelectedResId());
		// The popup opens as part of becoming selected, so selecting the view is the way to show
		// the list.
		showPop();
		super.onSelected();
	}

	public static interface SDLvCategoryViewListener
	{
		public void onItemSelected(int position);
	}

	/**
	 * Holds paired normal and selected styling: icon ids, background id and title colour. It is
	 * read on each state change, so setter changes apply on the next onNormal or onSelected.
	 */
	public static class Config extends SDViewConfig
	{
		private int mImageLeftNormalResId;
		private int mImageRightNormalResId;
		private int mBackgroundNomalResId;
		private int mTextColorTitleNormal;

		private int mImageLeftSelectedResId;
		private int mImageRightSelectedResId;
		private int mBackgroundSelectedResId;
		private int mTextColorTitleSelected;

		@Override
		public void setDefaultConfig()
		{
			this.mTextColorTitleNormal = SDResourcesUtil.getColor(R.color.gray);
			// Selected title colour comes from the library-wide main colour in mLibraryConfig,
			// while the normal colour is the gray resource.
			this.mTextColorTitleSelected = this.mLibraryConfig.getmMainColor();
		}

		public int getmImageLeftNormalResId()
		{
			return mImageLeftNormalResId;
		}

		public void setmImageLeftNormalResId(int mImageLeftNormalResId)
		{
			this.mImageLeftNormalResId = mImageLeftNormalResId;
		}

		public int getmImageRightNormalResId()
		{
			return mImageRightNormalResId;
		}

		public void setmImageRightNormalResId(int mImageRightNormalResId)
		{
			this.mImageRightNormalResId = mImageRightNormalResId;
		}

		public int getmBackgroundNomalResId()
		{
			return mBackgroundNomalResId;
		}

		public void setmBackgroundNomalResId(int mBackgroundNomalResId)
		{
			this.mBackgroundNomalResId = mBackgroundNomalResId;
		}

		public int getmTextColorTitleNormal()
		{
			return mTextColorTitleNormal;
		}

		public void setmTextColorTitleNormal(int mTextColorTitleNormal)
		{
			this.mTextColorTitleNormal = mTextColorTitleNormal;
		}

		public int getmImageLeftSelectedResId()
		{
			return mImageLeftSelectedResId;
		}

		public void setmImageLeftSelectedResId(int mImageLeftSelectedResId)
		{
			this.mImageLeftSelectedResId = mImageLeftSelectedResId;
		}

		public int getmImageRightSelectedResId()
		{
			return mImageRightSelectedResId;
		}

		public void setmImageRightSelectedResId(int mImageRightSelectedResId)
		{
			this.mImageRightSelectedResId = mImageRightSelectedResId;
		}

		public int getmBackgroundSelectedResId()
		{
			return mBackgroundSelectedResId;
		}

		public void setmBackgroundSelectedResId(int mBackgroundSelectedResId)
		{
			this.mBackgroundSelectedResId = mBackgroundSelectedResId;
		}

		public int getmTextColorTitleSelected()
		{
			return mTextColorTitleSelected;
		}

		public void setmTextColorTitleSelected(int mTextColorTitleSelected)
		{
			this.mTextColorTitleSelected = mTextColorTitleSelected;
		}

		@Override
		public Config clone()
		{
			// Narrows the base clone to Config; all fields are ints, so a shallow copy is
			// independent of the source.
			return (Config) super.clone();
		}

	}

}
