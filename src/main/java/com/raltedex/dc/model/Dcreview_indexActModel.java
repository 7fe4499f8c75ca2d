/*
 * Response holder for the review screen, pairing the store's details with a list of review data
 * items; each field has a plain getter and setter.
 */
package com.raltedex.dc.model;

import com.raltedex.model.BaseActModel;

import java.util.List;

public class Dcreview_indexActModel extends BaseActModel
{

	/** 门店信息 */
	private DclocationModel dclocation;
	private List<Dp_dataModel> dp_data;

	public DclocationModel getDclocation()
	{
		return dclocation;
	}

	public void setDclocation(DclocationModel dclocation)
	{
		this.dclocation = dclocation;
	}

	public List<Dp_dataModel> getDp_data()
	{
		return dp_data;
	}

	public void setDp_data(List<Dp_dataModel> dp_data)
	{
		this.dp_data = dp_data;
	}

}
