/*
 * The user record from a JSON response. Status and info come from BaseActModel.
 * LocalUserModel.dealLoginSuccess keeps id, user_name, user_pwd and mobile, and drops money, score
 * and consignee.
 */
package com.raltedex.model;

public class User_infoModel extends BaseActModel
{
	/**
	 * The id is stored locally as LocalUserModel.user_id.
	 */
	private int id;
	private String user_name;
	private String user_pwd;
	private String mobile;
	private double money;
	private int score;
	private String consignee;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getUser_name()
	{
		return user_name;
	}

	public void setUser_name(String user_name)
	{
		this.user_name = user_name;
	}

	public String getUser_pwd()
	{
		return user_pwd;
	}

	public void setUser_pwd(String user_pwd)
	{
		this.user_pwd = user_pwd;
	}

	public String getMobile()
	{
		return mobile;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public double getMoney()
	{
		return money;
	}

	public void setMoney(double money)
	{
		this.money = money;
	}

	public int getScore()
	{
		return score;
	}

	public void setScore(int score)
	{
		this.score = score;
	}

	public String getConsignee()
	{
		return consignee;
	}

	public void setConsignee(String consignee)
	{
		this.consignee = consignee;
	}

}
