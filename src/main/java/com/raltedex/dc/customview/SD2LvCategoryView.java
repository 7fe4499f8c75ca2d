/*
 * A category tab whose selected state drops down an SD2LvPoper with two lists and whose normal
 * state closes it again. It passes the popup layout, list ids, adapters and data operater on to
 * the poper, and these must be in place before bindData. A right pick closes the popup and puts
 * the picked model's toString into the title. If the right pick was made by hand, the listener is
 * also told. A left pick made by hand only reaches the listener, together with the notify
 * directer's answer. However the popup closes, the tab returns to its normal colors and arrow.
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
import com.raltedex.library.utils.SDViewBinder;
import com.tque.www.R;

/**
 * Category tab like SDLvCategoryView whose popup holds two lists (SD2LvPoper): a left pick fills
 * the right list, a right pick closes the popup.
 */
public class SD2LvCategoryView<L, T> extends SDViewBase<SD2LvCategoryView.Config>
{

	/**
	 * Created with the view; its content, lists and adapters arrive later through the setters
	 * below.
	 */
	private SD2LvPoper<L, T> mPoper = new SD2LvPoper<L, T>();
	private SD2LvPoper_notifyDirecter mNotifyDirecter;
	private SD2LvCategoryViewListener mListener;

	private TextView mTvTitle;
	private ImageView mIvRight;

	public SD2LvCategoryView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	private void init()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.view_category_tab, this, true);
		mTvTitle = (TextView) findViewById(R.id.view_category_tab_tv_title);
		mIvRight = (ImageView) findViewById(R.id.view_category_tab_iv_right);
		initPoper();
	}

	private void initPoper()
	{
		mPoper.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				// Resets the title color and arrow whichever way the popup closes, not only
				// through onNormal.
				onNormal();
			}
		});
		mPoper.setmListener(new SD2LvPoper.SD2LvPoper_onItemSelectedListener()
		{
			@Override
			public void onLeftItemSelected(int position, boolean byHand)
			{
				// Picks made in code, such as through setSelectedItem, never reach the listener
				// for the left list; a missing directer counts as false.
				if (byHand)
				{
					// The directer closes the popup itself when the left pick needs no right pick.
					boolean isNotifyDirectly = mNotifyDirecter != null && mNotifyDirecter.isNotifyDirectly();
					if (mListener != null)
					{
						mListener.onItemSelected_left(position, isNotifyDirectly);
					}
				}
			}

			@Override
			public void onRightItemSelected(int position, boolean byHand)
			{
				// Every right pick closes the popup and updates the title, including picks made in
				// code; only the listener call depends on byHand.
				dismissPop();
				// Null when the selected right row belongs to a different left row, so the title
				// then keeps its current text.
				T model = getSelectedModelRight();
				if (model != null)
				{
					setTitle(model.toString());
				}
				if (byHand && mListener != null)
				{
					mListener.onItemSelected_right(position);
				}
			}
		});
	}

	/**
	 * Must be set before any pick, because the poper calls it on every left and right selection.
	 */
	public void setmCreaterData(SD2LvPoper.SD2LvPoper_dataOperater createrData)
	{
		mPoper.setmDataOperater(createrData);
	}

	public void setmNotifyDirecter(SD2LvPoper_notifyDirecter notifyDirecter)
	{
		this.mNotifyDirecter = notifyDirecter;
	}

	public void setmListener(SD2LvCategoryViewListener listener)
	{
		this.mListener = listener;
	}

	/**
	 * Must come before setListViewIdLeft and setListViewIdRight, which look their lists up inside
	 * this content view.
	 */
	public void setPopView(int popLayoutResId)
	{
		mPoper.setContentView(popLayoutResId);
	}

	public void setListViewIdLeft(int resLvId)
	{
		mPoper.setListViewIdLeft(resLvId);
	}

	public void setListViewIdRight(int resLvId)
	{
		mPoper.setListViewIdRight(resLvId);
	}

	public void setAdapterLeft(SDBaseAdapter<L> adapter)
	{
		mPoper.setAdapterLeft(adapter);
	}

	public SDBaseAdapter<L> getAdapterLeft()
	{
		return mPoper.getAdapterLeft();
	}

	public void setAdapterRight(SDBaseAdapter<T> adapter)
	{
		mPoper.setAdapterRight(adapter);
	}

	/**
	 * Call after the adapters and both list ids are set.
	 */
	public void bindData()
	{
		mPoper.bindData();
	}

	/**
	 * notify is passed on as byHand, so with notify false neither listener hears about the pick,
	 * but a right pick still closes the popup and sets the title.
	 */
	public void setSelectedItem(int positionLeft, int positionRight, boolean notify)
	{
		mPoper.setSelectedLeft(positionLeft, notify);
		// The right index is checked against the right list as refilled by the left pick just
		// above; e.g. -1 selects only the left row.
		if (positionRight >= 0 && positionRight < mPoper.getRightCount())
		{
			mPoper.setSelectedRight(positionRight, notify);
		}
	}

	public L getSelectedModelLeft()
	{
		return mPoper.getSelectedModelLeft();
	}

	public T getSelectedModelRight()
	{
		return mPoper.getSelectedModelRight();
	}

	/**
	 * Sets the title from the left pick alone, for cases where no right row is picked.
	 */
	public void updateTitleBySelectedModelLeft()
	{
		L model = getSelectedModelLeft();
		if (model != null)
		{
			setTitle(model.toString());
		}
	}

	public void setTitle(String title)
	{
		SDViewBinder.setTextView(mTvTitle, title);
	}

	public void dismissPop()
	{
		mPoper.dismiss();
	}

	@Override
	public void onNormal()
	{
		// Normal colors and arrow come from mConfig.
		mTvTitle.setTextColor(mConfig.getmTextColorTitleNormal());
		mIvRight.setImageResource(mConfig.getmImageRightNormalResId());
		dismissPop();
		super.onNormal();
	}

	@Override
	public void onSelected()
	{
		mTvTitle.setTextColor(mConfig.getmTextColorTitleSelected());
		mIvRight.setImageResource(mConfig.getmImageRightSelectedResId());
		// Opens the popup directly below this tab with no offset.
		mPoper.showAsDropDown(this, 0, 0);
		super.onSelected();
	}

	/**
	 * Asked on each hand-made left pick whether that pick is enough without a right pick.
	 */
	public interface SD2LvPoper_notifyDirecter
	{
		boolean isNotifyDirectly();
	}

	public interface SD2LvCategoryViewListener
	{
		void onItemSelected_left(int position, boolean isNotifyDirectly);

		void onItemSelected_right(int position);
	}

	/** The one-list tab's config (this view uses its right image and title colors). */
	public static class Config extends SDLvCategoryView.Config
	{
	}

}
