/*
 * Response holder for the cart checkout step. It groups the pickup location, consignee info, order
 * totals, vouchers and the offered delivery times, each behind a plain getter and setter with no
 * checks.
 */
package com.raltedex.dc.model;

import com.raltedex.model.BaseActModel;

import java.util.List;

public class Dcorder_cartActModel extends BaseActModel
{
	/** 自取地址 */
	private DclocationModel dclocation;
	
	private Consignee_infoDcModel consignee_info;
	private SubmitOrderInfoModel buy_total;
	
	private List<VoucherModel> voucher_list;
	/**
	 * Delivery times are plain strings kept in the order given; nothing here sorts or parses them.
	 */
	private List<String> delivery_time;
	public List<String> getDelivery_time()
	{
		return delivery_time;
	}
	public void setDelivery_time(List<String> delivery_time)
	{
		this.delivery_time = delivery_time;
	}
	public List<VoucherModel> getVoucher_list()
	{
		return voucher_list;
	}
	public void setVoucher_list(List<VoucherModel> voucher_list)
	{
		this.voucher_list = voucher_list;
	}
	public Consignee_infoDcModel getConsignee_info()
	{
		return consignee_info;
	}
	public void setConsignee_info(Consignee_infoDcModel consignee_info)
	{
		this.consignee_info = consignee_info;
	}
	public SubmitOrderInfoModel getBuy_total()
	{
		return buy_total;
	}
	public void setBuy_total(SubmitOrderInfoModel buy_total)
	{
		this.buy_total = buy_total;
	}
	public DclocationModel getDclocation()
	{
		return dclocation;
	}
	public void setDclocation(DclocationModel dclocation)
	{
		this.dclocation = dclocation;
	}
	
}
