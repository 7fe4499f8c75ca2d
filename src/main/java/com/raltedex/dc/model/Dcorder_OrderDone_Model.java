/*
 * Response bean that extends BaseActModel and is Serializable, carrying an order id, a pay status,
 * a return flag and a payment notice id.
 */
package com.raltedex.dc.model;

import com.raltedex.model.BaseActModel;
import java.io.Serializable;

public class Dcorder_OrderDone_Model extends BaseActModel implements Serializable
{
	/**
	 * The fixed serialVersionUID keeps serialized instances, such as Intent or Bundle extras,
	 * readable while the field layout stays the same.
	 */
	private static final long serialVersionUID = 1L;

	private int is_return;
	private int order_id;
	private int pay_status;
	private int payment_notice_id;

	public int getIs_return()
	{
		return is_return;
	}

	public void setIs_return(int is_return)
	{
		this.is_return = is_return;
	}

	public int getOrder_id()
	{
		return order_id;
	}

	public void setOrder_id(int order_id)
	{
		this.order_id = order_id;
	}

	public int getPay_status()
	{
		return pay_status;
	}

	public void setPay_status(int pay_status)
	{
		this.pay_status = pay_status;
	}

	public int getPayment_notice_id()
	{
		return payment_notice_id;
	}

	public void setPayment_notice_id(int payment_notice_id)
	{
		this.payment_notice_id = payment_notice_id;
	}

}
