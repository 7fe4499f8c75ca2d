/*
 * An EventBus event carrying only an integer tag.
 */
package com.sunday.eventbus;

public class SDBaseEvent
{
	private final int mTagInt;

	public SDBaseEvent(int tagInt)
	{
		mTagInt = tagInt;
	}

	public int getTagInt()
	{
		return mTagInt;
	}
}
