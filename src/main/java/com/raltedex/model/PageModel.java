/*
 * page starts at 1. page_total stays 0 until update copies it from a response, so increment
 * refuses to advance before that.
 */
package com.raltedex.model;

/**
 * Client pager and the JSON `page` object {page, page_total}.
 */
public class PageModel
{
	private int page = 1;
	private int page_total;

	public PageModel()
	{
	}

	public void resetPage()
	{
		page = 1;
	}

	public boolean increment()
	{
		// With 3 pages in total, page 1 becomes 2 and returns true; at page 3 it stays and returns
		// false.
		if (page < page_total)
		{
			page++;
			return true;
		}
		return false;
	}

	public void update(PageModel model)
	{
		if (model != null)
		{
			page_total = model.getPage_total();
		}
	}

	public int getPage()
	{
		return page;
	}

	public void setPage(int page)
	{
		this.page = page;
	}

	public int getPage_total()
	{
		return page_total;
	}

	public void setPage_total(int page_total)
	{
		this.page_total = page_total;
	}

}
