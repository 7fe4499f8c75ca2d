// Stand-in for xUtils 2 ViewUtils: sets @ViewInject fields from a root view.
package com.lidroid.xutils;

import java.lang.reflect.Field;

import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

public class ViewUtils
{
	/**
	 * Only fields are set here, whereas xUtils also binds annotated event-handler methods.
	 */
	public static void inject(Object target, View root)
	{
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass())
		{
			for (Field f : c.getDeclaredFields())
			{
				ViewInject vi = f.getAnnotation(ViewInject.class);
				if (vi != null)
				{
					try
					{
						f.setAccessible(true);
						f.set(target, root.findViewById(vi.value()));
					} catch (IllegalAccessException e)
					{
						throw new RuntimeException(e);
					}
				}
			}
		}
	}
}
