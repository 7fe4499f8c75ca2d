/*
 * Plain holder wrapping a list of Cart_listModel entries.
 */
package com.raltedex.dc.model;

import java.util.List;

public class Rs_listModel
{
	private List<Cart_listModel> cart_list;

	public List<Cart_listModel> getCart_list()
	{
		return cart_list;
	}

	public void setCart_list(List<Cart_listModel> cart_list)
	{
		this.cart_list = cart_list;
	}

}
