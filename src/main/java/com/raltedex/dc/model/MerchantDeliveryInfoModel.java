/*
 * Holds a merchant's delivery terms as numbers plus ready-formatted money text. Setting
 * start_price or delivery_price through its setter also refreshes the matching format string,
 * which MerchantDcModel reads for display.
 */
package com.raltedex.dc.model;

import com.raltedex.utils.SDFormatUtil;

public class MerchantDeliveryInfoModel
{
	private String start_price_format;
	private String delivery_price_format;
	private int id;
	private int location_id;
	private double start_price;
	private double scale;
	private double delivery_price;
	private int is_free_delivery;

	public String getStart_price_format()
	{
		return start_price_format;
	}

	/**
	 * Replaces the text without touching start_price, so the two can disagree until setStart_price
	 * runs again.
	 */
	public void setStart_price_format(String start_price_format)
	{
		this.start_price_format = start_price_format;
	}

	public String getDelivery_price_format()
	{
		return delivery_price_format;
	}

	public void setDelivery_price_format(String delivery_price_format)
	{
		this.delivery_price_format = delivery_price_format;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getLocation_id()
	{
		return location_id;
	}

	public void setLocation_id(int location_id)
	{
		this.location_id = location_id;
	}

	public double getStart_price()
	{
		return start_price;
	}

	public void setStart_price(double start_price)
	{
		this.start_price = start_price;
		// Keeps the display text in step with the number; e.g. setStart_price(20) stores 20 and
		// SDFormatUtil's text for 20.
		this.start_price_format = SDFormatUtil.formatMoneyChina(start_price);
	}

	public double getScale()
	{
		return scale;
	}

	public void setScale(double scale)
	{
		this.scale = scale;
	}

	public double getDelivery_price()
	{
		return delivery_price;
	}

	public void setDelivery_price(double delivery_price)
	{
		this.delivery_price = delivery_price;
		// Same pairing as setStart_price; setDelivery_price_format alone can later override the
		// text.
		this.delivery_price_format = SDFormatUtil.formatMoneyChina(delivery_price);
	}

	public int getIs_free_delivery()
	{
		return is_free_delivery;
	}

	public void setIs_free_delivery(int is_free_delivery)
	{
		this.is_free_delivery = is_free_delivery;
	}

}
