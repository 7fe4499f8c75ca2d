/*
 * Bean for one voucher entry: an id, a name, an amount and a score cost as text, a date text and
 * an int flag.
 */
package com.raltedex.dc.model;

/**
 * A voucher, or a voucher type to exchange.
 */
public class DataModel
{
	private int id;
	private String name;
	/**
	 * money and exchange_score are strings, so they must be parsed before any arithmetic or
	 * comparison.
	 */
	private String money;
	private String exchange_score;
	private String datetime;
	/**
	 * An int flag, 0 until set; this bean gives no meaning to its values.
	 */
	private int has_time;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getMoney()
	{
		return money;
	}

	public void setMoney(String money)
	{
		this.money = money;
	}

	public String getExchange_score()
	{
		return exchange_score;
	}

	public void setExchange_score(String exchange_score)
	{
		this.exchange_score = exchange_score;
	}

	public String getDatetime()
	{
		return datetime;
	}

	public void setDatetime(String datetime)
	{
		this.datetime = datetime;
	}

	public int getHas_time()
	{
		return has_time;
	}

	public void setHas_time(int has_time)
	{
		this.has_time = has_time;
	}

}
