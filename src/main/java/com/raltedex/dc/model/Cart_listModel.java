/*
 * Bean for one line of a cart listing: a name, a preformatted time string, a count and a total
 * price.
 */
package com.raltedex.dc.model;

public class Cart_listModel
{
	private String name;
	/**
	 * Already formatted text, shown as it is; it is not parsed here.
	 */
	private String table_time_format;
	private int num;
	/**
	 * The line total as received; it is not computed from num here.
	 */
	private double total_price;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getTable_time_format()
	{
		return table_time_format;
	}

	public void setTable_time_format(String table_time_format)
	{
		this.table_time_format = table_time_format;
	}

	public int getNum()
	{
		return num;
	}

	public void setNum(int num)
	{
		this.num = num;
	}

	public double getTotal_price()
	{
		return total_price;
	}

	public void setTotal_price(double total_price)
	{
		this.total_price = total_price;
	}

}
