/*
 * Bean for a place with a name, an address, a district and coordinates, plus a time stamp.
 */
package com.raltedex.dc.model;

/**
 * A place suggestion, also kept as search history (DB entity, id generated).
 */
public class BaiduSuggestionSearchModel
{
	private int id;
	private String name;
	private String address;
	private String district;
	/**
	 * Latitude and longitude as plain doubles, 0 until set.
	 */
	private double lat;
	private double lng;
	/**
	 * Milliseconds since the epoch once updateTime() has run; 0 before that.
	 */
	private long time;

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

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getDistrict()
	{
		return district;
	}

	public void setDistrict(String district)
	{
		this.district = district;
	}

	public double getLat()
	{
		return lat;
	}

	public void setLat(double lat)
	{
		this.lat = lat;
	}

	public double getLng()
	{
		return lng;
	}

	public void setLng(double lng)
	{
		this.lng = lng;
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
	 * Overwrites time with the current clock reading; it does not save the entity.
	 */
	public void updateTime()
	{
		time = System.currentTimeMillis();
	}

}
