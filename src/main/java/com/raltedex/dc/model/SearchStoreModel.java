/*
 * Data holder for one store search hit: id, name, a preview string and a preformatted buy-count
 * string. As a ContainerModel it reports a fixed data model id.
 */
package com.raltedex.dc.model;

public class SearchStoreModel implements ContainerModel
{
	private int id;
	private String name;
	private String preview;
	private String dc_buy_countFormat;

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

	public String getPreview()
	{
		return preview;
	}

	public void setPreview(String preview)
	{
		this.preview = preview;
	}

	public String getDc_buy_countFormat()
	{
		return dc_buy_countFormat;
	}

	public void setDc_buy_countFormat(String dc_buy_countFormat)
	{
		this.dc_buy_countFormat = dc_buy_countFormat;
	}

	@Override
	public int getDataModelId()
	{
		// Fixed at 1, which tells this kind apart from SearchFoodModel, whose id is 2.
		return 1;
	}

}
