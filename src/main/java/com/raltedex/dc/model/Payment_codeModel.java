/*
 * Bean for the data needed to start a payment: display info, a formatted amount, an action and a
 * class name, and one nested object per payment channel.
 */
package com.raltedex.dc.model;

public class Payment_codeModel
{
	private String pay_info;
	/**
	 * Already formatted text for display, not a number.
	 */
	private String pay_moneyFormat;
	private String pay_action;
	private String class_name;
	private MalipayModel malipay;
	private WxappModel wxapp;
	/**
	 * Each channel object is its own field and null until set, so a reader checks for null before
	 * using one.
	 */
	private UpacpappModel upacpapp;

	public String getPay_info()
	{
		return pay_info;
	}

	public void setPay_info(String pay_info)
	{
		this.pay_info = pay_info;
	}

	public String getPay_moneyFormat()
	{
		return pay_moneyFormat;
	}

	public void setPay_moneyFormat(String pay_moneyFormat)
	{
		this.pay_moneyFormat = pay_moneyFormat;
	}

	public String getPay_action()
	{
		return pay_action;
	}

	public void setPay_action(String pay_action)
	{
		this.pay_action = pay_action;
	}

	public String getClass_name()
	{
		return class_name;
	}

	public void setClass_name(String class_name)
	{
		this.class_name = class_name;
	}

	public MalipayModel getMalipay()
	{
		return malipay;
	}

	public void setMalipay(MalipayModel malipay)
	{
		this.malipay = malipay;
	}

	public WxappModel getWxapp()
	{
		return wxapp;
	}

	public void setWxapp(WxappModel wxapp)
	{
		this.wxapp = wxapp;
	}

	public UpacpappModel getUpacpapp()
	{
		return upacpapp;
	}

	public void setUpacpapp(UpacpappModel upacpapp)
	{
		this.upacpapp = upacpapp;
	}

}
