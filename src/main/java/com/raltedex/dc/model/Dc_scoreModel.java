/*
 * Response holder for points-purchase screens: paging info, a list of score items and the user's
 * current score, each with a plain getter and setter.
 */
package com.raltedex.dc.model;

import com.raltedex.model.BaseActModel;
import com.raltedex.model.PageModel;

import java.util.List;

/**
 * 积分购返回 {@link Score_listModel}
 */
public class Dc_scoreModel extends BaseActModel
{
	private PageModel page;
	/**
	 * {@link Score_listModel}
	 */
	private List<Score_listModel> score_list;
	/**
	 * Kept as text as received; nothing here converts it to a number.
	 */
	private String user_score;
	public String getUser_score()
	{
		return user_score;
	}
	public void setUser_score(String user_score)
	{
		this.user_score = user_score;
	}
	public List<Score_listModel> getScore_list()
	{
		return score_list;
	}
	public void setScore_list(List<Score_listModel> score_list)
	{
		this.score_list = score_list;
	}
	public PageModel getPage()
	{
		return page;
	}
	public void setPage(PageModel page)
	{
		this.page = page;
	}
	


}
