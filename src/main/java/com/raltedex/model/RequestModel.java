/*
 * Collects request parameters in insertion order, with files kept separately for a multipart
 * upload. Both collections are returned live, not copied.
 */
package com.raltedex.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数：ctl、act（不设则为index）、page及其他参数，putMultiFile添加上传文件
 */
public class RequestModel
{
	/**
	 * LinkedHashMap keeps the order of first insertion; putting a key again replaces the value in
	 * its old place.
	 */
	private final Map<String, Object> mData = new LinkedHashMap<String, Object>();
	private final List<Object[]> mListFile = new ArrayList<Object[]>();

	public void putCtl(String ctl)
	{
		put("ctl", ctl);
	}

	public void putAct(String act)
	{
		put("act", act);
	}

	public void putPage(int page)
	{
		put("page", page);
	}

	public void put(String key, Object value)
	{
		mData.put(key, value);
	}

	public void putMultiFile(String name, File file)
	{
		// Each file is one pair; the same name may appear more than once.
		mListFile.add(new Object[] { name, file });
	}

	public Map<String, Object> getData()
	{
		return mData;
	}

	/** {name, File} pairs */
	public List<Object[]> getListFile()
	{
		return mListFile;
	}
}
