/*
 * Response bean for a paged review list: page info, two CommentModel lists, an average score text
 * and per-entry Dp_dataModel averages.
 */
package com.raltedex.dc.model;

import com.raltedex.model.BaseActModel;
import com.raltedex.model.PageModel;
import java.util.List;

public class Dcpoint_indexActModel extends BaseActModel
{
	private PageModel page;
	/**
	 * dp_list and item hold the same row type; which one a screen reads is the caller's choice.
	 */
	private List<CommentModel> dp_list;
	private List<CommentModel> item;
	/**
	 * The average is kept as text, like Dp_dataModel.avg_point, so it must be parsed before any
	 * numeric use.
	 */
	private String avg_point;
	private List<Dp_dataModel> dp_data;

	public PageModel getPage()
	{
		return page;
	}

	public void setPage(PageModel page)
	{
		this.page = page;
	}

	public List<CommentModel> getDp_list()
	{
		return dp_list;
	}

	public void setDp_list(List<CommentModel> dp_list)
	{
		this.dp_list = dp_list;
	}

	public List<CommentModel> getItem()
	{
		return item;
	}

	public void setItem(List<CommentModel> item)
	{
		this.item = item;
	}

	public String getAvg_point()
	{
		return avg_point;
	}

	public void setAvg_point(String avg_point)
	{
		this.avg_point = avg_point;
	}

	public List<Dp_dataModel> getDp_data()
	{
		return dp_data;
	}

	public void setDp_data(List<Dp_dataModel> dp_data)
	{
		this.dp_data = dp_data;
	}

}
