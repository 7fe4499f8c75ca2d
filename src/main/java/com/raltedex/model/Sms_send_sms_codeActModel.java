package com.raltedex.model;

public class Sms_send_sms_codeActModel extends BaseActModel
{
	/** seconds until a new code may be asked */
	private int lesstime;

	public int getLesstime()
	{
		return lesstime;
	}

	public void setLesstime(int lesstime)
	{
		this.lesstime = lesstime;
	}

}
