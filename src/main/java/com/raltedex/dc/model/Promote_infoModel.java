/*
 * Groups the two promotion items for a merchant, one for first-order discount and one for
 * online-payment discount, with no logic of its own.
 */
package com.raltedex.dc.model;

/**
 * 这个对应商家信息、商家优惠券的优惠信息字段
 */
public class Promote_infoModel
{
	/**
	 * MerchantDcModel.updateListYouhuiInfo sets an image on this item and adds it as a tag when
	 * the merchant's is_firstorderdiscount is 1.
	 */
	private Promote_infoItemModel is_firstorderdiscount;
	private Promote_infoItemModel is_payonlinediscount;

	public Promote_infoItemModel getIs_firstorderdiscount()
	{
		return is_firstorderdiscount;
	}

	public void setIs_firstorderdiscount(Promote_infoItemModel is_firstorderdiscount)
	{
		this.is_firstorderdiscount = is_firstorderdiscount;
	}

	public Promote_infoItemModel getIs_payonlinediscount()
	{
		return is_payonlinediscount;
	}

	public void setIs_payonlinediscount(Promote_infoItemModel is_payonlinediscount)
	{
		this.is_payonlinediscount = is_payonlinediscount;
	}

}
