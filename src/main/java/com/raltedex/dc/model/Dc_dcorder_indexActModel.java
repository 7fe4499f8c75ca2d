/*
 * Response holder for the takeaway order screens. It carries a page of orders with its paging
 * info, a single order's details in the same item type, and a flag for returning to the prize
 * wheel screen.
 */
package com.raltedex.dc.model;

import com.raltedex.model.BaseActModel;
import com.raltedex.model.PageModel;

import java.util.List;

public class Dc_dcorder_indexActModel extends BaseActModel
{
	private List<TakeawayOrder_listModel> order_list;
	/**
	 * Paging state that goes with order_list.
	 */
	private PageModel page;
	/**
	 * 订单详情 {@link TakeawayOrder_listModel}
	 */
	private TakeawayOrder_listModel order_info;
	/** 是否返回大转盘抽奖界面  1才显示 */
	private int is_return;
	
	public List<TakeawayOrder_listModel> getOrder_list()
	{
		return order_list;
	}

	public void setOrder_list(List<TakeawayOrder_listModel> order_list)
	{
		this.order_list = order_list;
	}

	public PageModel getPage()
	{
		return page;
	}

	public void setPage(PageModel page)
	{
		this.page = page;
	}

	public TakeawayOrder_listModel getOrder_info()
	{
		return order_info;
	}

	public void setOrder_info(TakeawayOrder_listModel order_info)
	{
		this.order_info = order_info;
	}

	/**
	 * Only 1 means show; 0, the default when unset, means do not return.
	 */
	public int getIs_return()
	{
		return is_return;
	}

	public void setIs_return(int is_return)
	{
		this.is_return = is_return;
	}

	
}
