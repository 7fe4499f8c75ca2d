/*
 * Bean carrying an order spec string, its signature and the signature type, nested in
 * Payment_codeModel as malipay.
 */
package com.raltedex.dc.model;

public class MalipayModel
{
	private String order_spec;
	/**
	 * Strings passed through as received; nothing here builds or checks the signature.
	 */
	private String sign;
	private String sign_type;

	public String getOrder_spec()
	{
		return order_spec;
	}

	public void setOrder_spec(String order_spec)
	{
		this.order_spec = order_spec;
	}

	public String getSign()
	{
		return sign;
	}

	public void setSign(String sign)
	{
		this.sign = sign;
	}

	public String getSign_type()
	{
		return sign_type;
	}

	public void setSign_type(String sign_type)
	{
		this.sign_type = sign_type;
	}

}
