/*
 * Response bean for a paged voucher list: page info, the DataModel rows and a score text.
 */
package com.raltedex.dc.model;

import com.raltedex.model.BaseActModel;
import com.raltedex.model.PageModel;
import java.util.List;

public class Dc_ecvIndexModel extends BaseActModel
{
	/**
	 * Page info for load-more, of the same PageModel type the list screens keep and update.
	 */
	private PageModel page;
	private List<DataModel> data;
	private String score;

	public PageModel getPage()
	{
		return page;
	}

	public void setPage(PageModel page)
	{
		this.page = page;
	}

	public List<DataModel> getData()
	{
		return data;
	}

	public void setData(List<DataModel> data)
	{
		this.data = data;
	}

	public String getScore()
	{
		return score;
	}

	public void setScore(String score)
	{
		this.score = score;
	}

}
