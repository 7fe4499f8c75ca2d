/*
 * Shows a two-wheel picker: the first wheel lists the dates in mListTime and the second lists the
 * time strings of the chosen date. onCreate loads the layout, binds the wheels and the done
 * button, then initInfo fills both wheels and starts each at index 0. Finishing a scroll on either
 * wheel updates the two selected models and posts REFRESH_VIEW, and the handler then passes the
 * pair to returnText1Text2Model. Tapping done passes the current pair to onDismiss and closes the
 * dialog.
 */
package com.raltedex.dc.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.raltedex.dc.customview.ScrollerNumberPicker;
import com.raltedex.dc.model.RsTime_infoDateModel;
import com.raltedex.dc.model.RsTime_infoSpanModel;
import com.raltedex.library.dialog.SDDialogBase;
import com.tque.www.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 时间选择弹窗
 */
@SuppressLint({ "UseSparseArrays", "HandlerLeak" })
public class DataTimeWheelDialog extends SDDialogBase
{

	// Used as the padding on all four sides of the dialog.
	private static final int NORMAL_POS = 0;
	private static final int REFRESH_VIEW = 1;
	// Index that both wheels start on; also used to read the first date and that date's first time
	// slot.
	private static final int DEFAULT_POS = 0;

	private TextView mTv_done;
	private ScrollerNumberPicker mSnp_text1;
	private ScrollerNumberPicker mSnp_text2;
	// One label per entry of mListTime, in the same order, so wheel index i maps to
	// mListTime.get(i).
	private ArrayList<String> mText1Array = new ArrayList<String>();
	// Keyed by the date's index in mListTime; each value holds that date's rs_time strings in
	// table_info order, so an index on the second wheel is also an index into getTable_info().
	private Map<Integer, ArrayList<String>> mText2Array = new HashMap<Integer, ArrayList<String>>();
	// The current pair is read both by the done button and by the REFRESH_VIEW handler.
	private RsTime_infoDateModel mSelectedText1Model;
	private RsTime_infoSpanModel mSelectedText2Model;
	private Text1Text2WheelDialogListener mText1Text2WheelDialogListener;
	private List<RsTime_infoDateModel> mListTime;

	public DataTimeWheelDialog(List<RsTime_infoDateModel> listTime, Activity activity)
	{
		super(activity);
		mListTime = listTime;
	}

	public void setmText1Text2WheelDialogListener(Text1Text2WheelDialogListener mText1Text2WheelDialogListener)
	{
		this.mText1Text2WheelDialogListener = mText1Text2WheelDialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_wheel_text1_text2_dc);
		init();
	}

	private void init()
	{
		register();
		padding(NORMAL_POS, NORMAL_POS, NORMAL_POS, NORMAL_POS);
		setCanceledOnTouchOutside(true);
		initInfo();

	}

	private void register()
	{
		mSnp_text1 = (ScrollerNumberPicker) findViewById(R.id.snp_text1);
		mSnp_text2 = (ScrollerNumberPicker) findViewById(R.id.snp_text2);
		mTv_done = (TextView) findViewById(R.id.tv_done);

		// The listener gets the selection before dismiss() closes the dialog.
		mTv_done.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mText1Text2WheelDialogListener != null)
				{
					mText1Text2WheelDialogListener.onDismiss(mSelectedText1Model, mSelectedText2Model);
				}
				dismiss();
			}
		});
	}

	// Needs a non-empty mListTime whose first date has at least one time slot, otherwise
	// get(DEFAULT_POS) throws. Example: two dates with 3 and 1 slots give mText1Array two labels
	// and mText2Array {0: three times, 1: one time}.
	private void initInfo()
	{
		for (int i = 0; i < mListTime.size(); i++)
		{
			mText1Array.add(mListTime.get(i).getDate_info());
			ArrayList<String> timeArray = new ArrayList<String>();
			int timeCount = mListTime.get(i).getTable_info().size();
			for (int j = 0; j < timeCount; j++)
			{
				timeArray.add(mListTime.get(i).getTable_info().get(j).getRs_time());
			}
			mText2Array.put(i, timeArray);
		}

		mSnp_text1.setData(mText1Array);

		if (mText1Array.size() >= 5)
		{
			mSnp_text1.setDefault(DEFAULT_POS);
			mSelectedText1Model = mListTime.get(DEFAULT_POS);
		} else
		{
			mSnp_text1.setDefault(DEFAULT_POS);
			mSelectedText1Model = mListTime.get(DEFAULT_POS);
		}

		mSnp_text1.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener()
		{
			// On a date change the second wheel is reloaded with that date's times and reset to
			// index 0. The time model is reset to that date's first slot so it matches the wheel.
			// A date with no slots throws here.
			public void endSelect(int id, String text)
			{
				mSnp_text2.setData(mText2Array.get(id));
				mSnp_text2.setDefault(DEFAULT_POS);
				mSelectedText1Model = mListTime.get(id);
				mSelectedText2Model = mSelectedText1Model.getTable_info().get(DEFAULT_POS);

				// Reporting goes through the handler, so the listener runs after endSelect
				// returns, on the looper of the thread that built the dialog.
				Message message = new Message();
				message.what = REFRESH_VIEW;

				handler.sendMessage(message);
			}

			public void selecting(int id, String text)
			{
			}
		});

		mSnp_text2.setData(mText2Array.get(DEFAULT_POS));
		mSnp_text2.setDefault(DEFAULT_POS);

		mSelectedText2Model = mListTime.get(DEFAULT_POS).getTable_info().get(DEFAULT_POS);

		mSnp_text2.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener()
		{
			public void endSelect(int id, String text)
			{
				// id indexes the selected date's table_info because the wheel was filled from that
				// same list.
				mSelectedText2Model = mSelectedText1Model.getTable_info().get(id);

				Message message = new Message();
				message.what = REFRESH_VIEW;
				handler.sendMessage(message);
			}

			public void selecting(int id, String text)
			{
			}
		});

		// Initial report of the default pair, made only when the listener was set before the
		// dialog was created.
		if (mText1Text2WheelDialogListener != null)
		{
			mText1Text2WheelDialogListener.returnText1Text2Model(mSelectedText1Model, mSelectedText2Model);
		}
	}

	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case REFRESH_VIEW:
				if (mText1Text2WheelDialogListener != null)
				{
					mText1Text2WheelDialogListener.returnText1Text2Model(mSelectedText1Model, mSelectedText2Model);
				}
				break;

			default:
				break;
			}
		};
	};

	// returnText1Text2Model fires at start-up and after each finished scroll; onDismiss fires only
	// from the done button.
	public interface Text1Text2WheelDialogListener
	{
		public void onDismiss(RsTime_infoDateModel text1Model, RsTime_infoSpanModel text2Model);

		public void returnText1Text2Model(RsTime_infoDateModel text1Model, RsTime_infoSpanModel text2Model);
	}

}
