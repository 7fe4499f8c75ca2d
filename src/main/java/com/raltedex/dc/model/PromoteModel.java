/*
 * Bean for a named int tag with a selection flag.
 */
package com.raltedex.dc.model;

public class PromoteModel
{
	private int ptag;
	private String name;
	private boolean select;

	public int getPtag()
	{
		return ptag;
	}

	public void setPtag(int ptag)
	{
		this.ptag = ptag;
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

	/**
	 * Returns the name, so widgets that display toString show it.
	 */
	@Override
	public String toString()
	{
		return name;
	}

}
