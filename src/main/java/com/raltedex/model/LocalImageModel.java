package com.raltedex.model;

/**
 * An image picked on the device.
 */
public class LocalImageModel
{
	/**
	 * Set only in the constructor. There is no setter.
	 */
	private String path;

	public LocalImageModel(String path)
	{
		this.path = path;
	}

	public String getPath()
	{
		return path;
	}

}
