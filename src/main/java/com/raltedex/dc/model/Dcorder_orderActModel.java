/*
 * Response bean for an order's payment summary: several money amounts as doubles, a location name,
 * an account payment part and a list of payment methods.
 */
package com.raltedex.dc.model;

import com.raltedex.model.BaseActModel;
import java.util.List;

public class Dcorder_orderActModel extends BaseActModel
{
	/**
	 * Every amount is a double as received and 0 until set; none is derived from another in this
	 * bean, so any totals must come from the source.
	 */
	private double total_price;
	private double payment_fee;
	private double pay_amount;
	private double account_money;
	private double pay_price;
	/**
	 * location_info and account_pay are null until set; check them before reading the name or the
	 * money.
	 */
	private Location_infoModel location_info;
	private Account_payModel account_pay;
	/**
	 * Each entry is an id and name pair; the list is null until set.
	 */
	private List<Payment_listModel> payment_list;

	public double getTotal_price()
	{
		return total_price;
	}

	public void setTotal_price(double total_price)
	{
		this.total_price = total_price;
	}

	public double getPayment_fee()
	{
		return payment_fee;
	}

	public void setPayment_fee(double payment_fee)
	{
		this.payment_fee = payment_fee;
	}

	public double getPay_amount()
	{
		return pay_amount;
	}

	public void setPay_amount(double pay_amount)
	{
		this.pay_amount = pay_amount;
	}

	public double getAccount_money()
	{
		return account_money;
	}

	public void setAccount_money(double account_money)
	{
		this.account_money = account_money;
	}

	public double getPay_price()
	{
		return pay_price;
	}

	public void setPay_price(double pay_price)
	{
		this.pay_price = pay_price;
	}

	public Location_infoModel getLocation_info()
	{
		return location_info;
	}

	public void setLocation_info(Location_infoModel location_info)
	{
		this.location_info = location_info;
	}

	public Account_payModel getAccount_pay()
	{
		return account_pay;
	}

	public void setAccount_pay(Account_payModel account_pay)
	{
		this.account_pay = account_pay;
	}

	public List<Payment_listModel> getPayment_list()
	{
		return payment_list;
	}

	public void setPayment_list(List<Payment_listModel> payment_list)
	{
		this.payment_list = payment_list;
	}

}
