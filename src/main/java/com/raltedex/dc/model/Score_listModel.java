/*
 * Data holder for one score log row: a time, a score and a log text. All three are kept as
 * strings, with no parsing or checking here.
 */
package com.raltedex.dc.model;

public class Score_listModel
{
	private String flog_time;
	private String score;
	private String log_info;

	public String getFlog_time()
	{
		return flog_time;
	}

	public void setFlog_time(String flog_time)
	{
		this.flog_time = flog_time;
	}

	public String getScore()
	{
		return score;
	}

	public void setScore(String score)
	{
		this.score = score;
	}

	public String getLog_info()
	{
		return log_info;
	}

	public void setLog_info(String log_info)
	{
		this.log_info = log_info;
	}

}
