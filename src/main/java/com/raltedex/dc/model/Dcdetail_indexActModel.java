/*
 * Response holder for a merchant detail screen, with the merchant and a promotion object. Unlike
 * the home and ordering models, setting either one does not copy the promotion into the merchant.
 */
package com.raltedex.dc.model;

import com.raltedex.model.BaseActModel;

public class Dcdetail_indexActModel extends BaseActModel
{

	/** 店铺 详情 */
	private MerchantDcModel dclocation;
	/** 促销对象 */
	private Promote_infoModel promote_info;

	public MerchantDcModel getDclocation()
	{
		return dclocation;
	}

	public void setDclocation(MerchantDcModel dclocation)
	{
		this.dclocation = dclocation;
	}

	public Promote_infoModel getPromote_info()
	{
		return promote_info;
	}

	public void setPromote_info(Promote_infoModel promote_info)
	{
		this.promote_info = promote_info;
	}

}
