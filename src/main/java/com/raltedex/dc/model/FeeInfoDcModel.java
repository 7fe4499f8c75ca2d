package com.raltedex.dc.model;

/**
 * A fee row shown on the submit screen (local, not from JSON).
 */
public class FeeInfoDcModel
{
	/**
	 * valueColorResId is a color resource id, not a color value; resolve it before use.
	 */
	private String name;
	private String value;
	private int valueColorResId;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public int getValueColorResId()
	{
		return valueColorResId;
	}

	public void setValueColorResId(int valueColorResId)
	{
		this.valueColorResId = valueColorResId;
	}

}
