/*
 * Common type that lets search store and food results share one list.
 */
package com.raltedex.dc.model;

public interface ContainerModel
{
	/**
	 * container里的model必须实现此方法返回id，说明如下
	 * <br>1.1：说明是门店
	 * <br>1.2：说明是外卖
	 * */
	public int getDataModelId();
}
