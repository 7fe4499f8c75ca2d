/*
 * Bean with a single name, nested as location_info in the order response.
 */
package com.raltedex.dc.model;

public class Location_infoModel
{
	private String name;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

}
