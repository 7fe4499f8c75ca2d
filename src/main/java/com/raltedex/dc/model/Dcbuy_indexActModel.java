/*
 * Response holder for the takeaway ordering page, with the discount amount and its minimum spend,
 * address and cart flags, the merchant and a shared promotion. Each money string setter also fills
 * in a parsed double and a formatted string from the same input. Both the merchant setter and the
 * promotion setter call updateMerchantInfoDcModel, so the merchant gets the promotion whichever of
 * the two is set last.
 */
package com.raltedex.dc.model;

import com.raltedex.library.utils.SDTypeParseUtil;
import com.raltedex.model.BaseActModel;
import com.raltedex.utils.SDFormatUtil;

public class Dcbuy_indexActModel extends BaseActModel
{
	/** 满减金额 字符串 */
	private String less_money;
	/**
	 * Derived from less_money inside setLess_money; setting it directly does not touch the string
	 * fields.
	 */
	private double less_money_double;
	private String less_money_format;
	
	/** 满减最低金额 double*/
    private String less_table_money;
	/**
	 * Derived from less_table_money inside setLess_table_money, in the same way as
	 * less_money_double.
	 */
	private double less_table_money_double;
    private String less_table_money_format;

	/** 是否有地址 1有地址 */
	private int is_has_location;
	/** 是否可以加入购物车 */
	private int is_allow_add_cart;
	
	
	private Promote_infoModel promote_info;
	private MerchantInfoDcModel dclocation;
	
	/**
	 * Copies promote_info into dclocation only when both are non-null. Calling it from both
	 * setters means the order in which they are set does not matter.
	 */
	public void updateMerchantInfoDcModel() 
	{
		if(dclocation != null && promote_info != null)
		{
			dclocation.setPromote_info(promote_info);
		}
	}
	
	
	public double getLess_money_double()
	{
		return less_money_double;
	}

	public void setLess_money_double(double less_money_double)
	{
		this.less_money_double = less_money_double;
	}

	public String getLess_money_format()
	{
		return less_money_format;
	}

	public void setLess_money_format(String less_money_format)
	{
		this.less_money_format = less_money_format;
	}

	public double getLess_table_money_double()
	{
		return less_table_money_double;
	}

	public void setLess_table_money_double(double less_table_money_double)
	{
		this.less_table_money_double = less_table_money_double;
	}

	public String getLess_table_money_format()
	{
		return less_table_money_format;
	}

	public void setLess_table_money_format(String less_table_money_format)
	{
		this.less_table_money_format = less_table_money_format;
	}

	public int getIs_has_location()
	{
		return is_has_location;
	}

	public void setIs_has_location(int is_has_location)
	{
		this.is_has_location = is_has_location;
	}

	public int getIs_allow_add_cart()
	{
		return is_allow_add_cart;
	}

	public void setIs_allow_add_cart(int is_allow_add_cart)
	{
		this.is_allow_add_cart = is_allow_add_cart;
	}

	public Promote_infoModel getPromote_info()
	{
		return promote_info;
	}

	public void setPromote_info(Promote_infoModel promote_info)
	{
		this.promote_info = promote_info;
		// Needed when dclocation was set first; without this call that merchant would never get
		// the promotion.
		updateMerchantInfoDcModel();
	}

	public String getLess_money() {
		return less_money;
	}

	public void setLess_money(String less_money) {
		this.less_money = less_money;
		// The raw, numeric and formatted values stay in step only through this setter. A later
		// direct call to setLess_money_double or setLess_money_format can make them disagree.
		less_money_double = SDTypeParseUtil.getDouble(less_money);
		less_money_format = SDFormatUtil.formatMoneyChina(less_money);
	}

	public String getLess_table_money() {
		return less_table_money;
	}

	public void setLess_table_money(String less_table_money) {
		this.less_table_money = less_table_money;
		// Same three-field derivation as setLess_money, applied to the minimum spend amount.
		less_table_money_double = SDTypeParseUtil.getDouble(less_table_money);
		less_table_money_format = SDFormatUtil.formatMoneyChina(less_table_money);
	}

	public MerchantInfoDcModel getDclocation()
	{
		return dclocation;
	}

	public void setDclocation(MerchantInfoDcModel dclocation)
	{
		this.dclocation = dclocation;
		// Covers the case where promote_info arrived before the merchant.
		updateMerchantInfoDcModel();
	}
}
