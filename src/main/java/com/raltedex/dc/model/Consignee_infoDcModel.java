/*
 * Bean holding a consignee's id, name, mobile number and two address strings, with no coordinates
 * and no default flag.
 */
package com.raltedex.dc.model;

public class Consignee_infoDcModel
{
	private int id;
	private String consignee;
	private String mobile;
	/**
	 * api_address and address are kept as separate strings; nothing here joins or checks them.
	 */
	private String api_address;
	private String address;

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

}
