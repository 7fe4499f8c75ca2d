/*
 * Bean for a named entry with an id, a selection flag and child entries of the same type.
 */
package com.raltedex.dc.model;

import java.util.List;

public class Quan_listModel
{
	private int id;
	private String name;
	/**
	 * Null until set; an entry without children may have no list, so check before iterating.
	 */
	private List<Quan_listModel> quan_sub;
	private boolean selected;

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

	public List<Quan_listModel> getQuan_sub()
	{
		return quan_sub;
	}

	public void setQuan_sub(List<Quan_listModel> quan_sub)
	{
		this.quan_sub = quan_sub;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	/**
	 * Returns the name, so widgets that display toString show it.
	 */
	@Override
	public String toString()
	{
		return name;
	}

}
