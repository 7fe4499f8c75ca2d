/*
 * Holds a voucher's sn and name. toString returns the name, so text list rows display only the
 * name.
 */
package com.raltedex.dc.model;

public class VoucherModel
{
	private String sn;
	private String name;

	public String getSn()
	{
		return sn;
	}

	public void setSn(String sn)
	{
		this.sn = sn;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	@Override
	public String toString()
	{
		return name;
	}

}
