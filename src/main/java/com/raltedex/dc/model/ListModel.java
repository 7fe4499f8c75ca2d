/*
 * Bean for one log row: a time text, a money amount and a description text.
 */
package com.raltedex.dc.model;

public class ListModel
{
	private String flog_time;
	/**
	 * A double amount, 0 until set.
	 */
	private double money;
	private String log_info;

	public String getFlog_time()
	{
		return flog_time;
	}

	public void setFlog_time(String flog_time)
	{
		this.flog_time = flog_time;
	}

	public double getMoney()
	{
		return money;
	}

	public void setMoney(double money)
	{
		this.money = money;
	}

	public String getLog_info()
	{
		return log_info;
	}

	public void setLog_info(String log_info)
	{
		this.log_info = log_info;
	}

}
