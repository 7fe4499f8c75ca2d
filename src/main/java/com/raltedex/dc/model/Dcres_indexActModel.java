/*
 * Response bean for a paged list of MerchantDcModel locations, together with the banner ads, the
 * category entries and the nested Quan_listModel entries.
 */
package com.raltedex.dc.model;

import com.raltedex.model.BaseActModel;
import com.raltedex.model.PageModel;
import java.util.List;

public class Dcres_indexActModel extends BaseActModel
{
	private PageModel page;
	private List<MerchantDcModel> dc_location_list;
	/**
	 * The same IndexActAdvsModel type that HomeAdvsFragment_dc takes for its banner strip.
	 */
	private List<IndexActAdvsModel> advs;
	private List<Bcate_listModel> bcate_list;
	/**
	 * Each Quan_listModel can hold children in quan_sub, so this list forms a tree.
	 */
	private List<Quan_listModel> quan_list;

	public PageModel getPage()
	{
		return page;
	}

	public void setPage(PageModel page)
	{
		this.page = page;
	}

	public List<MerchantDcModel> getDc_location_list()
	{
		return dc_location_list;
	}

	public void setDc_location_list(List<MerchantDcModel> dc_location_list)
	{
		this.dc_location_list = dc_location_list;
	}

	public List<IndexActAdvsModel> getAdvs()
	{
		return advs;
	}

	public void setAdvs(List<IndexActAdvsModel> advs)
	{
		this.advs = advs;
	}

	public List<Bcate_listModel> getBcate_list()
	{
		return bcate_list;
	}

	public void setBcate_list(List<Bcate_listModel> bcate_list)
	{
		this.bcate_list = bcate_list;
	}

	public List<Quan_listModel> getQuan_list()
	{
		return quan_list;
	}

	public void setQuan_list(List<Quan_listModel> quan_list)
	{
		this.quan_list = quan_list;
	}

}
