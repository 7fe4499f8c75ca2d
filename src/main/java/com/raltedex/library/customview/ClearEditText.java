/*
 * Text field that shows a clear icon at its right end only while it is enabled and not empty.
 * Releasing a touch over that icon area clears the text. The icon state is recomputed after each
 * text change and on setEnabled; setmMode can switch the field to password input.
 */
package com.raltedex.library.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.tque.www.R;

/**
 * EditText with a clear button at the right while it holds text.
 */
public class ClearEditText extends EditText
{
	private Drawable mDrawableClear;

	public ClearEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Bounds must be set here because setCompoundDrawables uses each drawable's bounds as
		// given.
		mDrawableClear = getResources().getDrawable(R.drawable.lib_ic_clear, null);
		mDrawableClear.setBounds(0, 0, mDrawableClear.getIntrinsicWidth(), mDrawableClear.getIntrinsicHeight());
		updateClear();
		addTextChangedListener(new TextWatcher()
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
				updateClear();
			}
		});
	}

	private void updateClear()
	{
		Drawable[] ds = getCompoundDrawables();
		// Keeps the left, top and bottom drawables and swaps only the right one.
		setCompoundDrawables(ds[0], ds[1], isEnabled() && length() > 0 ? mDrawableClear : null, ds[3]);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// The check skips the update while the icon is not loaded yet, as when this runs during
		// construction.
		if (mDrawableClear != null)
		{
			updateClear();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The hit test uses x only: a release anywhere in the strip that ends at the right padding
		// and is as wide as the icon clears the text. Returning true keeps that release from
		// reaching EditText. Example: width 500, padding 20 and icon 40 give x >= 440.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getPaddingRight() - mDrawableClear.getIntrinsicWidth())
		{
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	public void setmMode(EnumMode mode)
	{
		if (mode == EnumMode.PASSWORD)
		{
			// Other modes leave the input type unchanged.
			setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

	public enum EnumMode
	{
		PASSWORD
	}
}
