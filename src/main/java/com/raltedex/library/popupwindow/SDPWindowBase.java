/*
 * Popup base that spans the full width, wraps its content's height and takes focus so it can close
 * on outside touches or the back key.
 */
package com.raltedex.library.popupwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.raltedex.app.App;

/**
 * Full-width popup that closes on a touch outside or the back key.
 */
public class SDPWindowBase extends PopupWindow
{

	public SDPWindowBase()
	{
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setContentView(int layoutResId)
	{
		// The view is inflated with no parent, so the root's XML layout params are dropped and the
		// popup's own size applies.
		setContentView(LayoutInflater.from(App.getApplication()).inflate(layoutResId, null));
	}
}
