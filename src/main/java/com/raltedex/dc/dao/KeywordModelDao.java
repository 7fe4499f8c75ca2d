/*
 * Keeps keyword search history in the local database, keyed on content so each text aims to have
 * one row. insertOrUpdate looks up rows with the same content. With one match, it re-saves the
 * stored row with a fresh time. With several matches, it deletes them and saves the incoming
 * model. With none, it saves the model. query lists rows by time descending, so queryLast gives
 * the first of them. Database failures only print a stack trace.
 */
package com.raltedex.dc.dao;

import com.raltedex.common.DbManagerX;
import com.raltedex.dc.model.KeywordModel;
import com.raltedex.library.utils.SDCollectionUtil;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class KeywordModelDao
{

	public KeywordModelDao()
	{
	}

	public static void insertOrUpdate(KeywordModel model)
	{
		try
		{
			boolean doInsert = true;
			List<KeywordModel> listModel = query(model);
			if (!SDCollectionUtil.isEmpty(listModel))
			{
				int count = listModel.size();
				if (count == 1)
				{
					doInsert = false;
					// Only the stored row's time is refreshed; other fields on the incoming model
					// are not written.
					insert(listModel.get(0));
				} else if (count > 1)
				{
					// Duplicates are cleared so the incoming model replaces them as the only row.
					delete(listModel);
				}
			}

			if (doInsert)
			{
				insert(model);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static void insert(KeywordModel model)
	{
		try
		{
			model.updateTime();
			// saveOrUpdate decides between insert and update for the row.
			DbManagerX.getDbUtils().saveOrUpdate(model);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static List<KeywordModel> query(KeywordModel model)
	{
		List<KeywordModel> listModel = null;
		Selector selector = Selector.from(KeywordModel.class);

		selector.where("content", "=", model.getContent());
		try
		{
			listModel = DbManagerX.getDbUtils().findAll(selector);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return listModel;
	}

	public static List<KeywordModel> query()
	{
		List<KeywordModel> listModel = null;
		Selector selector = Selector.from(KeywordModel.class);

		selector.orderBy("time", true);
		try
		{
			listModel = DbManagerX.getDbUtils().findAll(selector);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return listModel;
	}

	private static void delete(List<KeywordModel> listModel)
	{
		try
		{
			DbManagerX.getDbUtils().deleteAll(listModel);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	public static void deleteAll()
	{
		try
		{
			DbManagerX.getDbUtils().deleteAll(KeywordModel.class);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	public static void update(KeywordModel model)
	{
		try
		{
			model.updateTime();
			DbManagerX.getDbUtils().update(model, null);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	public static KeywordModel queryLast()
	{
		return SDCollectionUtil.get(query(), 0);
	}
}
