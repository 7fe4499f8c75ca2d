/*
 * Bean for one order line: a name, a count and a total price, plus nested Rs_listModel and
 * Menu_listModel objects.
 */
package com.raltedex.dc.model;

public class Order_menuModel
{
	private String name;
	private int num;
	/**
	 * The line total as received; it is not computed from num.
	 */
	private double total_price;
	/**
	 * Both nested objects are null until set, so check them before use.
	 */
	private Rs_listModel rs_list;
	private Menu_listModel menu_list;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getNum()
	{
		return num;
	}

	public void setNum(int num)
	{
		this.num = num;
	}

	public double getTotal_price()
	{
		return total_price;
	}

	public void setTotal_price(double total_price)
	{
		this.total_price = total_price;
	}

	public Rs_listModel getRs_list()
	{
		return rs_list;
	}

	public void setRs_list(Rs_listModel rs_list)
	{
		this.rs_list = rs_list;
	}

	public Menu_listModel getMenu_list()
	{
		return menu_list;
	}

	public void setMenu_list(Menu_listModel menu_list)
	{
		this.menu_list = menu_list;
	}

}
