/*
 * Response holder for the favorites screen, pairing one page of Collect_listModel entries with the
 * paging info for that page; both are plain fields with no logic.
 */
package com.raltedex.dc.model;

import com.raltedex.model.BaseActModel;
import com.raltedex.model.PageModel;

import java.util.List;

public class DccollectIndexModel extends BaseActModel
{
	private PageModel page;
	private List<Collect_listModel> collect_list;
	public PageModel getPage()
	{
		return page;
	}
	public void setPage(PageModel page)
	{
		this.page = page;
	}
	public List<Collect_listModel> getCollect_list()
	{
		return collect_list;
	}
	
	public void setCollect_list(List<Collect_listModel> collect_list)
	{
		this.collect_list = collect_list;
	}
	

}
