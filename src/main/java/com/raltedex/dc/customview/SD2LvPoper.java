/*
 * Holds a popup with two lists and three indexes: the current left row, the selected right row,
 * and the left row that right row belongs to. A left pick marks the row in the left adapter and
 * replaces the right adapter's data with what the data operater returns for it, so the right list
 * always shows the current left row's sub list. A right pick unmarks the old right row through the
 * data operater, marks the new one and redraws the right list. The listener hears about both kinds
 * of pick.
 */
package com.raltedex.dc.customview;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raltedex.library.adapter.SDBaseAdapter;
import com.raltedex.library.popupwindow.SDPWindowBase;
import com.raltedex.library.utils.SDCollectionUtil;

import java.util.List;

/**
 * Popup with two lists: picking a left row fills the right list from the data operater, picking
 * a right row marks it selected through the data operater.
 */
public class SD2LvPoper<L, T>
{
	/**
	 * Supplies the right list for a left row and keeps the right selection in the models.
	 */
	public interface SD2LvPoper_dataOperater
	{
		/**
		 * Must return a List of the right adapter's model type, because setSelectedLeft casts the
		 * result to List and anything else fails that cast.
		 */
		Object getDataForRightOnLeftSelected(int positionLeft);

		/**
		 * Called with selected false for the previous pick and with true for the new one, so the
		 * flags live in the models.
		 */
		void setSelected(int positionLeft, int positionRight, boolean selected);
	}

	public interface SD2LvPoper_onItemSelectedListener
	{
		void onLeftItemSelected(int position, boolean byHand);

		void onRightItemSelected(int position, boolean byHand);
	}

	private SDBaseAdapter<L> mAdapterLeft;
	private SDBaseAdapter<T> mAdapterRight;
	private ListView mLvLeft;
	private ListView mLvRight;
	private SDPWindowBase mPop = new SDPWindowBase();

	/**
	 * -1 means no left row has been picked yet.
	 */
	private int mPositionLeft = -1;
	/** Left row whose sub list holds the selected right row. */
	private int mPositionRightOwner = -1;
	/**
	 * -1 until the first right pick; it is never reset afterwards.
	 */
	private int mPositionRight = -1;

	private SD2LvPoper_dataOperater mDataOperater;
	private SD2LvPoper_onItemSelectedListener mListener;

	public void setmDataOperater(SD2LvPoper_dataOperater dataOperater)
	{
		this.mDataOperater = dataOperater;
	}

	public void setmListener(SD2LvPoper_onItemSelectedListener listener)
	{
		this.mListener = listener;
	}

	public void setContentView(int resId)
	{
		mPop.setContentView(resId);
	}

	public void setListViewIdLeft(int lvId)
	{
		// Looks the list up in the popup's content view, so setContentView must be called first.
		mLvLeft = (ListView) mPop.getContentView().findViewById(lvId);
	}

	public void setListViewIdRight(int lvId)
	{
		mLvRight = (ListView) mPop.getContentView().findViewById(lvId);
	}

	public void setAdapterLeft(SDBaseAdapter<L> adapter)
	{
		this.mAdapterLeft = adapter;
	}

	public SDBaseAdapter<L> getAdapterLeft()
	{
		return mAdapterLeft;
	}

	public void setAdapterRight(SDBaseAdapter<T> adapter)
	{
		this.mAdapterRight = adapter;
	}

	public int getRightCount()
	{
		return mAdapterRight.getCount();
	}

	/**
	 * Call after both adapters and both list view ids are set.
	 */
	public void bindData()
	{
		mLvLeft.setAdapter(mAdapterLeft);
		mLvRight.setAdapter(mAdapterRight);
		mLvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				setSelectedLeft((int) id, true);
			}
		});
		mLvRight.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				setSelectedRight((int) id, true);
			}
		});
	}

	@SuppressWarnings("unchecked")
	public void setSelectedLeft(int position, boolean byHand)
	{
		mPositionLeft = position;
		mAdapterLeft.setmSelectedPosition(position, true);
		// The right list is replaced on every left pick, even when the same left row is picked
		// again.
		mAdapterRight.updateData((List<T>) mDataOperater.getDataForRightOnLeftSelected(position));
		if (mListener != null)
		{
			mListener.onLeftItemSelected(position, byHand);
		}
	}

	public void setSelectedRight(int position, boolean byHand)
	{
		// The old mark is removed under its owner row, not the current left row, because the left
		// pick may have changed since; e.g. right 2 under left 0, then left 3 picked, unmarks (0,
		// 2) before marking (3, position).
		if (mPositionRight >= 0)
		{
			mDataOperater.setSelected(mPositionRightOwner, mPositionRight, false);
		}
		mDataOperater.setSelected(mPositionLeft, position, true);
		// The new right pick belongs to the left row shown now.
		mPositionRightOwner = mPositionLeft;
		mPositionRight = position;
		// Redraws the right rows so the changed model flags show.
		mAdapterRight.notifyDataSetChanged();
		if (mListener != null)
		{
			mListener.onRightItemSelected(position, byHand);
		}
	}

	public L getSelectedModelLeft()
	{
		return SDCollectionUtil.get(mAdapterLeft.getData(), mPositionLeft);
	}

	public T getSelectedModelRight()
	{
		// A right model is returned only while its owner row is still the current left row; e.g.
		// after right 1 under left 0 and then a pick of left 2, this returns null.
		if (mPositionRight >= 0 && mPositionRightOwner == mPositionLeft)
		{
			return mAdapterRight.getItem(mPositionRight);
		}
		return null;
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener)
	{
		mPop.setOnDismissListener(listener);
	}

	public void showAsDropDown(View anchor, int xoff, int yoff)
	{
		mPop.showAsDropDown(anchor, xoff, yoff);
	}

	public void dismiss()
	{
		mPop.dismiss();
	}
}
