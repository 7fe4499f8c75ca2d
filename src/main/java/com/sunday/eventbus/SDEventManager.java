/*
 * Thin wrapper over the default greenrobot EventBus.
 */
package com.sunday.eventbus;

import android.os.Handler;
import android.os.Looper;

import de.greenrobot.event.EventBus;

public class SDEventManager
{
	public static void register(Object subscriber)
	{
		// The check keeps a second registration from throwing an EventBus exception.
		if (!EventBus.getDefault().isRegistered(subscriber))
		{
			EventBus.getDefault().register(subscriber);
		}
	}

	public static void unregister(Object subscriber)
	{
		EventBus.getDefault().unregister(subscriber);
	}

	/**
	 * 在主线程发送，onEventMainThread(SDBaseEvent)同步收到
	 */
	public static void post(final int tagInt)
	{
		// On the main thread the post is delivered synchronously; other threads hop to the main
		// looper first.
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			EventBus.getDefault().post(new SDBaseEvent(tagInt));
		} else
		{
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					EventBus.getDefault().post(new SDBaseEvent(tagInt));
				}
			});
		}
	}
}
