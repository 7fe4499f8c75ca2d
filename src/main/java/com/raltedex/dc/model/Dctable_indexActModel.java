/*
 * Response holder for the table booking screen. It carries the merchant, the table options with
 * free seats, the time slots with their bookable flags and the current user's info, each through
 * plain accessors with no logic.
 */
package com.raltedex.dc.model;

import com.raltedex.model.BaseActModel;
import com.raltedex.model.User_infoModel;

import java.util.List;

public class Dctable_indexActModel extends BaseActModel
{

	/** 门店详情 */
	private MerchantDcModel dclocation;
	/** 有空位的位置（包大厅）{@link RsTable_infoModel}*/
	private List<RsTable_infoModel> table_info;
	/**
	 * 含 0 为不可预约 1为可预约 {@link RsTime_infoDateModel}
	 */
	private List<RsTime_infoDateModel> time_info;
	/** 用户信息 */
	private User_infoModel user_info;

	public MerchantDcModel getDclocation()
	{
		return dclocation;
	}

	public void setDclocation(MerchantDcModel dclocation)
	{
		this.dclocation = dclocation;
	}

	public List<RsTable_infoModel> getTable_info()
	{
		return table_info;
	}

	/**
	 * Stores the list as given; nothing here filters out tables that have no free seats.
	 */
	public void setTable_info(List<RsTable_infoModel> table_info)
	{
		this.table_info = table_info;
	}

	 

	public List<RsTime_infoDateModel> getTime_info() {
		return time_info;
	}

	public void setTime_info(List<RsTime_infoDateModel> time_info) {
		this.time_info = time_info;
	}

	public User_infoModel getUser_info()
	{
		return user_info;
	}

	public void setUser_info(User_infoModel user_info)
	{
		this.user_info = user_info;
	}

}
