/*
 * Bean pairing a state string and a memo text with a list of ActModel names.
 */
package com.raltedex.dc.model;

import java.util.List;

public class Coupon_stateModel
{
	private String memo;
	private String state;
	/**
	 * Null until set, so check it before iterating.
	 */
	private List<ActModel> act;

	public String getMemo()
	{
		return memo;
	}

	public void setMemo(String memo)
	{
		this.memo = memo;
	}

	public String getState()
	{
		return state;
	}

	public void setState(String state)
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

}
