/*
 * Wraps a single string field, tn, with a getter and setter.
 */
package com.raltedex.dc.model;

public class UpacpappModel
{
	private String tn;

	public String getTn()
	{
		return tn;
	}

	public void setTn(String tn)
	{
		this.tn = tn;
	}

}
