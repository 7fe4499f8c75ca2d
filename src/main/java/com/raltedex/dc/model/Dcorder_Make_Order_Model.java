/*
 * Response bean that extends BaseActModel with an order id and a payment method code.
 */
package com.raltedex.dc.model;

import com.raltedex.model.BaseActModel;

public class Dcorder_Make_Order_Model extends BaseActModel
{
	private int order_id;
	/**
	 * An int code, 0 until set; its values are not defined in this bean.
	 */
	private int payment_method;

	public int getOrder_id()
	{
		return order_id;
	}

	public void setOrder_id(int order_id)
	{
		this.order_id = order_id;
	}

	public int getPayment_method()
	{
		return payment_method;
	}

	public void setPayment_method(int payment_method)
	{
		this.payment_method = payment_method;
	}

}
