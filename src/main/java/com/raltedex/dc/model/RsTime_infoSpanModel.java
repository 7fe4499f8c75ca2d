/*
 * Plain holder for one time span: its id, count, time text and item id. Every field, the count
 * included, is kept as a String, so any arithmetic needs parsing first.
 */
package com.raltedex.dc.model;

public class RsTime_infoSpanModel
{
	private String id;
	private String total_count;
	private String rs_time;
	private String item_id;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getTotal_count()
	{
		return total_count;
	}

	public void setTotal_count(String total_count)
	{
		this.total_count = total_count;
	}

	public String getRs_time()
	{
		return rs_time;
	}

	public void setRs_time(String rs_time)
	{
		this.rs_time = rs_time;
	}

	public String getItem_id()
	{
		return item_id;
	}

	public void setItem_id(String item_id)
	{
		this.item_id = item_id;
	}

}
