/*
 * Bean for one saved search text with a time stamp.
 */
package com.raltedex.dc.model;

/**
 * A search keyword kept as history (DB entity, id generated).
 */
public class KeywordModel
{
	private int id;
	private String content;
	private long time;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public long getTime()
	{
		return time;
	}

	public void setTime(long time)
	{
		this.time = time;
	}

	/**
	 * Sets time to the current clock in milliseconds; it does not save the row.
	 */
	public void updateTime()
	{
		time = System.currentTimeMillis();
	}

}
