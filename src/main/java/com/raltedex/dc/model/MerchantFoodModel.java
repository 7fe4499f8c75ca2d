/*
 * Bean for a menu item that also serves as a stored cart row, holding a price, a count and a time
 * stamp. getPriceTotal multiplies price by number and rounds the result to two decimals. increase
 * and reduce change number and then write the whole object through MerchantFoodModelDao. equals
 * and hashCode depend only on id, so separate objects for one dish match in collections.
 */
package com.raltedex.dc.model;

import com.raltedex.dc.dao.MerchantFoodModelDao;
import com.raltedex.library.utils.SDNumberUtil;
import com.raltedex.utils.SDFormatUtil;

/**
 * A dish of the menu, also the local cart row (DB entity: id is the dish id; location_id, number, time are
 * queried). increase()/reduce() save the row.
 */
public class MerchantFoodModel
{
	private int id;
	private String name;
	private String image;
	private int buy_count;
	/**
	 * Display text as received; getPriceTotal uses price, not this field.
	 */
	private String price_format;
	private int cate_id;
	private int location_id;
	private double price;
	/**
	 * The count in the cart; reduce() keeps it from going below 0, but setNumber accepts any
	 * value.
	 */
	private int number;
	private String cateName;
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

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public int getBuy_count()
	{
		return buy_count;
	}

	public void setBuy_count(int buy_count)
	{
		this.buy_count = buy_count;
	}

	public String getPrice_format()
	{
		return price_format;
	}

	public void setPrice_format(String price_format)
	{
		this.price_format = price_format;
	}

	public int getCate_id()
	{
		return cate_id;
	}

	public void setCate_id(int cate_id)
	{
		this.cate_id = cate_id;
	}

	public int getLocation_id()
	{
		return location_id;
	}

	public void setLocation_id(int location_id)
	{
		this.location_id = location_id;
	}

	public double getPrice()
	{
		return price;
	}

	public void setPrice(double price)
	{
		this.price = price;
	}

	public int getNumber()
	{
		return number;
	}

	public void setNumber(int number)
	{
		this.number = number;
	}

	public String getCateName()
	{
		return cateName;
	}

	public void setCateName(String cateName)
	{
		this.cateName = cateName;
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
	 * Rounded with SDNumberUtil to 2 decimals; for example, price 12.5 and number 3 give 37.5, and
	 * a number of 0 gives 0.
	 */
	public double getPriceTotal()
	{
		return SDNumberUtil.round(price * number, 2);
	}

	public String getPriceTotalFormat()
	{
		return SDFormatUtil.formatMoneyChina(getPriceTotal());
	}

	/**
	 * Sets time to now in memory; it is stored with the next increase() or reduce().
	 */
	public void updateTime()
	{
		time = System.currentTimeMillis();
	}

	/**
	 * There is no upper bound on number, and each call makes one database write.
	 */
	public void increase()
	{
		number++;
		MerchantFoodModelDao.insertOrUpdate(this);
	}

	public void reduce()
	{
		// At 0 the count stays 0, yet the row is still written below.
		if (number > 0)
		{
			number--;
		}
		MerchantFoodModelDao.insertOrUpdate(this);
	}

	@Override
	public boolean equals(Object o)
	{
		// Only id is compared, so two objects for the same dish with different numbers are equal.
		return o instanceof MerchantFoodModel && ((MerchantFoodModel) o).id == id;
	}

	@Override
	public int hashCode()
	{
		// Consistent with equals: equal ids give equal hash codes.
		return id;
	}

}
