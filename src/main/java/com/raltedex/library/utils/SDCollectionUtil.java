/*
 * Null-tolerant list helpers: isEmpty treats null as empty, and get returns null for a null list
 * or an index outside 0..size-1.
 */
package com.raltedex.library.utils;

import java.util.Collection;
import java.util.List;

public class SDCollectionUtil
{
	public static boolean isEmpty(Collection<?> collection)
	{
		return collection == null || collection.isEmpty();
	}

	public static <T> T get(List<T> list, int index)
	{
		return (list != null && index >= 0 && index < list.size()) ? list.get(index) : null;
	}
}
