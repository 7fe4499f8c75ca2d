/*
 * Response of the collect toggle call, carrying one int collect status code on top of the base
 * fields.
 */
package com.raltedex.dc.model;

import com.raltedex.model.BaseActModel;

public class Dcajax_add_location_collectActModel extends BaseActModel
{

	/** 0未收藏1收藏2取消 */
	private int is_collected;

	public int getIs_collected()
	{
		return is_collected;
	}

	public void setIs_collected(int is_collected)
	{
		this.is_collected = is_collected;
	}

}
