/*
 * Draws a list of strings as a vertical wheel five rows high, with the selected index in a middle
 * band between two lines. A drag adds to mOffset, and current() turns the selection and offset
 * into the row now in the band; selecting fires each time that row changes. On lift or cancel, a
 * short movement counts as a tap on the row under the finger and a longer one settles on
 * current(). The offset then returns to zero, and endSelect fires only when the selection really
 * changed. setData and setDefault clamp the selection and clear any drag offset.
 */
package com.raltedex.dc.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * Wheel picker drawn by hand: the selected item sits in the middle band; a drag or a tap on
 * another row moves the selection, which is reported by endSelect when the finger lifts.
 */
public class ScrollerNumberPicker extends View
{
	/**
	 * Number of rows used for the preferred height.
	 */
	private static final int SHOW_COUNT = 5;

	private ArrayList<String> mData = new ArrayList<String>();
	private int mSelected;
	private float mOffset;
	private float mDownY;
	private float mLastY;
	private int mItemHeight;
	private int mTouchSlop;
	private Paint mPaintNormal = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnSelectListener mListener;

	public ScrollerNumberPicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Rows are 40 dp high; e.g. at density 2 a row is 80 px and the preferred height is 400
		// px.
		mItemHeight = (int) (40 * density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPaintNormal.setTextAlign(Paint.Align.CENTER);
		mPaintNormal.setTextSize(14 * density);
		mPaintNormal.setColor(Color.GRAY);
		mPaintSelected.setTextAlign(Paint.Align.CENTER);
		mPaintSelected.setTextSize(17 * density);
		mPaintSelected.setColor(Color.BLACK);
	}

	public interface OnSelectListener
	{
		void endSelect(int id, String text);

		void selecting(int id, String text);
	}

	public void setOnSelectListener(OnSelectListener listener)
	{
		this.mListener = listener;
	}

	public void setData(ArrayList<String> data)
	{
		// A null list is replaced by an empty one so later size and isEmpty calls work.
		mData = data == null ? new ArrayList<String>() : data;
		mSelected = clamp(mSelected);
		mOffset = 0;
		invalidate();
	}

	public void setDefault(int index)
	{
		mSelected = clamp(index);
		mOffset = 0;
		invalidate();
	}

	private int clamp(int index)
	{
		// Keeps the index within 0 to size - 1; on an empty list min gives -1 and max lifts it to
		// 0.
		return Math.max(0, Math.min(index, mData.size() - 1));
	}

	/** The item in the middle band while dragging. */
	private int current()
	{
		// Dragging down gives a positive offset and brings earlier rows into the band, hence the
		// subtraction; e.g. row height 80, selected 5 and offset 170 give round(2.125) = 2, so row
		// 3.
		return clamp(mSelected - Math.round(mOffset / mItemHeight));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Asks for five rows of height, within what the parent's spec allows.
		int height = resolveSize(mItemHeight * SHOW_COUNT, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float centerY = getHeight() / 2f;
		float x = getWidth() / 2f;
		canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaintNormal);
		canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaintNormal);
		int current = current();
		for (int i = 0; i < mData.size(); i++)
		{
			// Each row sits at its distance in rows from the selected index plus the drag offset,
			// and rows more than one row outside the view are skipped.
			float y = centerY + (i - mSelected) * mItemHeight + mOffset;
			if (y < -mItemHeight || y > getHeight() + mItemHeight)
			{
				continue;
			}
			Paint paint = i == current ? mPaintSelected : mPaintNormal;
			// Subtracting half of descent plus ascent centers the text on y, since ascent is
			// negative.
			canvas.drawText(mData.get(i), x, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// With no data the touch is refused, so no item is ever read from an empty list.
		if (mData.isEmpty())
		{
			return false;
		}
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			mDownY = event.getY();
			mLastY = mDownY;
			// Stops scrolling parents from taking over the drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			int before = current();
			mOffset += event.getY() - mLastY;
			mLastY = event.getY();
			int now = current();
			if (now != before && mListener != null)
			{
				mListener.selecting(now, mData.get(now));
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int target;
			if (Math.abs(event.getY() - mDownY) < mTouchSlop)
			{
				// A tap picks the row by its distance from the center; e.g. height 400, row height
				// 80 and a tap at y 330 give round(1.625) = 2, so selected + 2.
				target = clamp(mSelected + Math.round((event.getY() - getHeight() / 2f) / mItemHeight));
			} else
			{
				target = current();
			}
			// Clearing the offset snaps the drawing to the chosen row.
			mOffset = 0;
			invalidate();
			if (target != mSelected)
			{
				mSelected = target;
				if (mListener != null)
				{
					mListener.endSelect(mSelected, mData.get(mSelected));
				}
			}
			break;
		default:
			break;
		}
		// Returning true keeps the move and up events coming to this view.
		return true;
	}
}
