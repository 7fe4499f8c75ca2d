/*
 * Plain holder for an order's numeric state, its display text and a list of ActModel entries, with
 * no logic beyond getters and setters.
 */
package com.raltedex.dc.model;

import java.util.List;

public class Order_stateModel
{
	private int state;
	private List<ActModel> act;
	private String state_format;

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public List<ActModel> getAct()
	{
		return act;
	}

	public void setAct(List<ActModel> act)
	{
		this.act = act;
	}

	public String getState_format()
	{
		return state_format;
	}

	public void setState_format(String state_format)
	{
		this.state_format = state_format;
	}

}
