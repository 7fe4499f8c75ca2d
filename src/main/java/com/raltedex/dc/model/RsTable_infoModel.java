/*
 * Plain data holder with an int id, a name and a double price. toString returns only the name, so
 * a text row built with String.valueOf shows just the name.
 */
package com.raltedex.dc.model;

public class RsTable_infoModel
{
	private int id;
	private String name;
	private double price;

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

	public double getPrice()
	{
		return price;
	}

	public void setPrice(double price)
	{
		this.price = price;
	}

	@Override
	public String toString()
	{
		return name;
	}

}
