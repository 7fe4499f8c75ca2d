/*
 * Response holder for the consignee address screen, adding the full address list and the currently
 * selected address to the base response. The two fields are set independently, so nothing ties the
 * selected entry to an object inside the list.
 */
package com.raltedex.dc.model;

import com.raltedex.model.BaseActModel;

import java.util.List;

public class Dc_consignee_indexActModel extends BaseActModel
{

	/** 收货地址-列表 */
	private List<Consignee_listModel> consignee_list;
	/**
	 * 当前选中地址 {@link Consignee_listModel }
	 */
	private Consignee_listModel dc_consignee_info;

	public List<Consignee_listModel> getConsignee_list()
	{
		return consignee_list;
	}

	public void setConsignee_list(List<Consignee_listModel> consignee_list)
	{
		this.consignee_list = consignee_list;
	}

	public Consignee_listModel getDc_consignee_info()
	{
		return dc_consignee_info;
	}

	public void setDc_consignee_info(Consignee_listModel dc_consignee_info)
	{
		this.dc_consignee_info = dc_consignee_info;
	}

}
