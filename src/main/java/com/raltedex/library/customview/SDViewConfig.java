/*
 * Base for view configs. The constructor runs setDefaultConfig before subclass field initializers,
 * so such initializers would overwrite the defaults. clone makes a shallow copy.
 */
package com.raltedex.library.customview;

/**
 * Look of an SDViewBase; setDefaultConfig runs in the constructor.
 */
public abstract class SDViewConfig implements Cloneable
{
	protected LibraryConfig mLibraryConfig = new LibraryConfig();

	public SDViewConfig()
	{
		setDefaultConfig();
	}

	public abstract void setDefaultConfig();

	@Override
	public SDViewConfig clone()
	{
		try
		{
			return (SDViewConfig) super.clone();
		} catch (CloneNotSupportedException e)
		{
			throw new RuntimeException(e);
		}
	}
}
