package com.raltedex.model;

import java.io.Serializable;

/**
 * Base of every JSON response: status (1 = success) and the server message.
 */
public class BaseActModel implements Serializable
{
	/**
	 * Kept fixed so stored serialized forms stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private int status;
	private String info;

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public String getInfo()
	{
		return info;
	}

	public void setInfo(String info)
	{
		this.info = info;
	}

}
