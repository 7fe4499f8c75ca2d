/*
 * Bean for one discount row: a name, a description, the discount amount raw and formatted, and an
 * image resource id.
 */
package com.raltedex.dc.model;

public class Promote_infoItemModel
{
	private String name;
	private String description;
	/**
	 * discount_amount and discount_amount_format are both strings; nothing here keeps the two in
	 * step.
	 */
	private String discount_amount;
	private String discount_amount_format;
	/**
	 * An Android resource id, 0 until set, and 0 is not a valid resource.
	 */
	private int imageResId;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDiscount_amount()
	{
		return discount_amount;
	}

	public void setDiscount_amount(String discount_amount)
	{
		this.discount_amount = discount_amount;
	}

	public String getDiscount_amount_format()
	{
		return discount_amount_format;
	}

	public void setDiscount_amount_format(String discount_amount_format)
	{
		this.discount_amount_format = discount_amount_format;
	}

	public int getImageResId()
	{
		return imageResId;
	}

	public void setImageResId(int imageResId)
	{
		this.imageResId = imageResId;
	}

}
