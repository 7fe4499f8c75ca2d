/*
 * Bean with the fields of one review as received: author, location name, text, score and creation
 * time.
 */
package com.raltedex.dc.model;

/**
 * A review row.
 */
public class CommentModel
{
	private int id;
	private String user_name;
	private String location_name;
	private String content;
	/**
	 * The score is kept as a string, so numeric use needs parsing and must cope with text that is
	 * not a number.
	 */
	private String point;
	/**
	 * Creation time as text, not as a timestamp; no parsing happens here.
	 */
	private String create_time;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getUser_name()
	{
		return user_name;
	}

	public void setUser_name(String user_name)
	{
		this.user_name = user_name;
	}

	public String getLocation_name()
	{
		return location_name;
	}

	public void setLocation_name(String location_name)
	{
		this.location_name = location_name;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getPoint()
	{
		return point;
	}

	public void setPoint(String point)
	{
		this.point = point;
	}

	public String getCreate_time()
	{
		return create_time;
	}

	public void setCreate_time(String create_time)
	{
		this.create_time = create_time;
	}

}
