/*
 * Data holder for one food search hit: its id, a location id, two names and a preformatted price
 * string. As a ContainerModel it reports a fixed data model id.
 */
package com.raltedex.dc.model;

public class SearchFoodModel implements ContainerModel
{
	private int id;
	private int location_id;
	private String name;
	private String lid_name;
	private String priceFormat;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getLocation_id()
	{
		return location_id;
	}

	public void setLocation_id(int location_id)
	{
		this.location_id = location_id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getLid_name()
	{
		return lid_name;
	}

	public void setLid_name(String lid_name)
	{
		this.lid_name = lid_name;
	}

	public String getPriceFormat()
	{
		return priceFormat;
	}

	public void setPriceFormat(String priceFormat)
	{
		this.priceFormat = priceFormat;
	}

	@Override
	public int getDataModelId()
	{
		// Fixed at 2, which tells this kind apart from SearchStoreModel, whose id is 1.
		return 2;
	}

}
