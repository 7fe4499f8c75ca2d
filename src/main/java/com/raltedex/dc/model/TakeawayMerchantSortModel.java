/*
 * One sort option: its index, its display name and a selected flag, which starts false. toString
 * returns only the name, so text rows built from it show the option's name.
 */
package com.raltedex.dc.model;

public class TakeawayMerchantSortModel
{
	private int sort_index;
	private String name;
	private boolean select;

	public int getSort_index()
	{
		return sort_index;
	}

	public void setSort_index(int sort_index)
	{
		this.sort_index = sort_index;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public boolean isSelect()
	{
		return select;
	}

	public void setSelect(boolean select)
	{
		this.select = select;
	}

	@Override
	public String toString()
	{
		return name;
	}

}
