/*
 * Plain holder pairing a date text with the list of time spans offered on it, with no logic beyond
 * getters and setters.
 */
package com.raltedex.dc.model;

import java.util.List;

public class RsTime_infoDateModel
{
	private String date_info;
	private List<RsTime_infoSpanModel> table_info;

	public String getDate_info()
	{
		return date_info;
	}

	public void setDate_info(String date_info)
	{
		this.date_info = date_info;
	}

	public List<RsTime_infoSpanModel> getTable_info()
	{
		return table_info;
	}

	public void setTable_info(List<RsTime_infoSpanModel> table_info)
	{
		this.table_info = table_info;
	}

}
