/*
 * Bean pairing an id and a name with an average score kept as text.
 */
package com.raltedex.dc.model;

public class Dp_dataModel
{
	private int id;
	private String name;
	/**
	 * Text rather than a number, so parse it before comparing or sorting.
	 */
	private String avg_point;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getAvg_point()
	{
		return avg_point;
	}

	public void setAvg_point(String avg_point)
	{
		this.avg_point = avg_point;
	}

}
