/*
 * Base for views that have a normal and a selected state and a config whose type C is given by the
 * subclass. The constructor builds a default config by reflection. The state methods record the
 * flag and tell an optional listener, and subclasses override them to change their look and then
 * call up.
 */
package com.raltedex.library.customview;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A selectable view with a config of type C; the default config is made from the type argument
 * the subclass gives.
 */
public class SDViewBase<C extends SDViewConfig> extends LinearLayout
{
	protected C mConfig;
	private boolean mSelected;
	private SDViewBaseListener mListenerState;

	public SDViewBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mConfig = createConfig();
	}

	@SuppressWarnings("unchecked")
	private C createConfig()
	{
		Class<?> clazz = getClass();
		// Climbs to the class that extends SDViewBase directly, because only its generic
		// superclass carries C. For example, SDTabImage extends SDViewBase<SDTabImage.Config>,
		// which yields SDTabImage.Config.
		while (clazz.getSuperclass() != SDViewBase.class)
		{
			clazz = clazz.getSuperclass();
		}
		Type type = clazz.getGenericSuperclass();
		if (type instanceof ParameterizedType)
		{
			Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
			if (arg instanceof Class)
			{
				try
				{
					// The config class needs a no-argument constructor; any failure is rethrown
					// unchecked.
					return (C) ((Class<?>) arg).getDeclaredConstructor().newInstance();
				} catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			}
		}
		return null;
	}

	public C getmConfig()
	{
		return mConfig;
	}

	public void setmConfig(C config)
	{
		this.mConfig = config;
	}

	public void setmListenerState(SDViewBaseListener listener)
	{
		this.mListenerState = listener;
	}

	public boolean ismSelected()
	{
		return mSelected;
	}

	public void toggleSelected()
	{
		if (mSelected)
		{
			onNormal();
		} else
		{
			onSelected();
		}
	}

	public void onNormal()
	{
		mSelected = false;
		if (mListenerState != null)
		{
			mListenerState.onNormal_SDViewBase(this);
		}
	}

	public void onSelected()
	{
		mSelected = true;
		if (mListenerState != null)
		{
			mListenerState.onSelected_SDViewBase(this);
		}
	}

	public interface SDViewBaseListener
	{
		void onNormal_SDViewBase(View v);

		void onSelected_SDViewBase(View v);

		void onPressed_SDViewBase(View v);

		void onFocus_SDViewBase(View v);
	}
}
