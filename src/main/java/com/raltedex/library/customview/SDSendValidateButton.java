/*
 * A button that, once startTickWork is called, counts down from mDisableTime once a second on the
 * main thread and ignores clicks until the count reaches zero. tick and mTickRunnable drive each
 * other through the handler: tick redraws, schedules the next step while time remains and reports
 * onTick, and the runnable lowers the count and calls tick again. updateViewState derives the
 * whole look from mCurrentDisableTime.
 */
package com.raltedex.library.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * "Send code" button; after startTickWork it counts mDisableTime seconds down and ignores clicks.
 */
public class SDSendValidateButton extends TextView
{
	/**
	 * Only startTickWork reads this value, so a change takes effect at the next countdown.
	 */
	private int mDisableTime = 60;
	private int mCurrentDisableTime;
	private int mBackgroundEnableResId;
	private int mBackgroundDisableResId;
	private int mTextColorEnable;
	private int mTextColorDisable;
	private SDSendValidateButtonListener mListener;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	private final Runnable mTickRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			mCurrentDisableTime--;
			tick();
		}
	};

	public SDSendValidateButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setGravity(Gravity.CENTER);
		updateViewState(false);
		setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mCurrentDisableTime <= 0 && mListener != null)
				{
					mListener.onClickSendValidateButton();
				}
			}
		});
	}

	public void setmDisableTime(int disableTime)
	{
		this.mDisableTime = disableTime;
	}

	public int getCurrentDisableTime()
	{
		return mCurrentDisableTime;
	}

	public void setmBackgroundEnableResId(int resId)
	{
		this.mBackgroundEnableResId = resId;
	}

	public void setmBackgroundDisableResId(int resId)
	{
		this.mBackgroundDisableResId = resId;
	}

	public void setmTextColorEnable(int color)
	{
		this.mTextColorEnable = color;
	}

	public void setmTextColorDisable(int color)
	{
		this.mTextColorDisable = color;
	}

	public void setmListener(SDSendValidateButtonListener listener)
	{
		this.mListener = listener;
	}

	public void startTickWork()
	{
		// Dropping any pending step first stops a restart from running two countdowns at once.
		// With 60, the label shows 60 at once and reaches the enabled state 60 seconds later.
		mHandler.removeCallbacks(mTickRunnable);
		mCurrentDisableTime = mDisableTime;
		tick();
	}

	private void tick()
	{
		updateViewState(true);
		if (mCurrentDisableTime > 0)
		{
			mHandler.postDelayed(mTickRunnable, 1000);
		}
		if (mListener != null)
		{
			mListener.onTick();
		}
	}

	public void updateViewState(boolean updateBackground)
	{
		boolean enable = mCurrentDisableTime <= 0;
		int background = enable ? mBackgroundEnableResId : mBackgroundDisableResId;
		if (updateBackground && background != 0)
		{
			setBackgroundResource(background);
		}
		int color = enable ? mTextColorEnable : mTextColorDisable;
		// A colour of 0 counts as unset, so the text colour stays as it is until a colour is
		// given.
		if (color != 0)
		{
			setTextColor(color);
		}
		setText(enable ? "发送验证码" : mCurrentDisableTime + "秒后重发");
	}

	public interface SDSendValidateButtonListener
	{
		void onClickSendValidateButton();

		void onTick();
	}
}
