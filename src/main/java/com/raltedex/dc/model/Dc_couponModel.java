/*
 * Data holder for one coupon, with a plain getter and setter per field. Status flags are ints
 * compared against 1 rather than booleans. The raw and formatted expiry strings are set
 * separately, so nothing keeps them in step.
 */
package com.raltedex.dc.model;

public class Dc_couponModel
{
	/** 优惠券号 */
	private String sn;
	/** 过期日期 */
	private String end_time;
	/** 过期日期 */
	private String end_time_format;
	/** 1过期 */
	private int is_expired;
	/** 1已使用 */
	private int is_used;
	/** 确认日期 */
	private String confirm_time;
	/** 订单id */
	private int order_id;

	public String getSn()
	{
		return sn;
	}

	public void setSn(String sn)
	{
		this.sn = sn;
	}

	public String getEnd_time()
	{
		return end_time;
	}

	public void setEnd_time(String end_time)
	{
		this.end_time = end_time;
	}

	/**
	 * Returns 0 when unset, which reads as not expired under the 1-means-expired rule.
	 */
	public int getIs_expired()
	{
		return is_expired;
	}

	public void setIs_expired(int is_expired)
	{
		this.is_expired = is_expired;
	}

	public int getIs_used()
	{
		return is_used;
	}

	public void setIs_used(int is_used)
	{
		this.is_used = is_used;
	}

	public String getConfirm_time()
	{
		return confirm_time;
	}

	public void setConfirm_time(String confirm_time)
	{
		this.confirm_time = confirm_time;
	}

	public String getEnd_time_format()
	{
		return end_time_format;
	}

	public void setEnd_time_format(String end_time_format)
	{
		this.end_time_format = end_time_format;
	}

	public int getOrder_id()
	{
		return order_id;
	}

	public void setOrder_id(int order_id)
	{
		this.order_id = order_id;
	}

}
