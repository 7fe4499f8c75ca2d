/*
 * Bean for a location with an id, a name and two int switches, dc_online_pay and dc_allow_cod.
 */
package com.raltedex.dc.model;

public class DclocationModel
{
	private int id;
	private String name;
	/**
	 * Both switches are ints rather than booleans and are 0 until set.
	 */
	private int dc_online_pay;
	private int dc_allow_cod;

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

	public int getDc_online_pay()
	{
		return dc_online_pay;
	}

	public void setDc_online_pay(int dc_online_pay)
	{
		this.dc_online_pay = dc_online_pay;
	}

	public int getDc_allow_cod()
	{
		return dc_allow_cod;
	}

	public void setDc_allow_cod(int dc_allow_cod)
	{
		this.dc_allow_cod = dc_allow_cod;
	}

}
