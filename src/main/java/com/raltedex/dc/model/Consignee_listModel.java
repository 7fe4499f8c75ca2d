/*
 * Bean for a saved address row: contact name and mobile, two address strings, a coordinate pair
 * and a default flag.
 */
package com.raltedex.dc.model;

/**
 * A delivery address; is_main 1 = default.
 */
public class Consignee_listModel
{
	private int id;
	private String consignee;
	private String mobile;
	private String api_address;
	private String address;
	/**
	 * xpoint and ypoint are two coordinates stored as doubles; both are 0 until set, which cannot
	 * be told apart from a real 0.
	 */
	private double xpoint;
	private double ypoint;
	/**
	 * An int rather than a boolean; it starts at 0, so a new row is not the default until it is
	 * set.
	 */
	private int is_main;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getConsignee()
	{
		return consignee;
	}

	public void setConsignee(String consignee)
	{
		this.consignee = consignee;
	}

	public String getMobile()
	{
		return mobile;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public String getApi_address()
	{
		return api_address;
	}

	public void setApi_address(String api_address)
	{
		this.api_address = api_address;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public double getXpoint()
	{
		return xpoint;
	}

	public void setXpoint(double xpoint)
	{
		this.xpoint = xpoint;
	}

	public double getYpoint()
	{
		return ypoint;
	}

	public void setYpoint(double ypoint)
	{
		this.ypoint = ypoint;
	}

	public int getIs_main()
	{
		return is_main;
	}

	public void setIs_main(int is_main)
	{
		this.is_main = is_main;
	}

}
