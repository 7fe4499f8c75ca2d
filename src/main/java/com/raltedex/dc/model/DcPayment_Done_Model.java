/*
 * Response bean that extends BaseActModel with an order number, an order id, a pay status and
 * info, and a nested payment_code holding per-channel payment data.
 */
package com.raltedex.dc.model;

import com.raltedex.model.BaseActModel;

public class DcPayment_Done_Model extends BaseActModel
{
	/**
	 * is_rs and pay_status are int flags, 0 until set; no meaning is attached to them here.
	 */
	private int is_rs;
	private String order_sn;
	private int pay_status;
	private String pay_info;
	/**
	 * Null until set; check it before reading its channel members.
	 */
	private Payment_codeModel payment_code;
	private int order_id;

	public int getIs_rs()
	{
		return is_rs;
	}

	public void setIs_rs(int is_rs)
	{
		this.is_rs = is_rs;
	}

	public String getOrder_sn()
	{
		return order_sn;
	}

	public void setOrder_sn(String order_sn)
	{
		this.order_sn = order_sn;
	}

	public int getPay_status()
	{
		return pay_status;
	}

	public void setPay_status(int pay_status)
	{
		this.pay_status = pay_status;
	}

	public String getPay_info()
	{
		return pay_info;
	}

	public void setPay_info(String pay_info)
	{
		this.pay_info = pay_info;
	}

	public Payment_codeModel getPayment_code()
	{
		return payment_code;
	}

	public void setPayment_code(Payment_codeModel payment_code)
	{
		this.payment_code = payment_code;
	}

	public int getOrder_id()
	{
		return order_id;
	}

	public void setOrder_id(int order_id)
	{
		this.order_id = order_id;
	}

}
