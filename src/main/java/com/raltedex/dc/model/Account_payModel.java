/*
 * Plain bean holding a single money amount, nested as account_pay in the order response.
 */
package com.raltedex.dc.model;

public class Account_payModel
{
	private double money;

	public double getMoney()
	{
		return money;
	}

	public void setMoney(double money)
	{
		this.money = money;
	}

}
