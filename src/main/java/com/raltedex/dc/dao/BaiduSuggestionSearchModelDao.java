/*
 * Keeps a history of suggestion search records in the local database, aiming for one row per
 * address and district pair. Every save calls updateTime first. query orders by time descending,
 * so queryLast returns the first row of that list. Database errors are printed and swallowed, so
 * the query methods return null when a lookup fails.
 */
package com.raltedex.dc.dao;

import com.raltedex.common.DbManagerX;
import com.raltedex.dc.model.BaiduSuggestionSearchModel;
import com.raltedex.library.utils.SDCollectionUtil;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class BaiduSuggestionSearchModelDao
{

	public BaiduSuggestionSearchModelDao()
	{
	}

	public static void insertOrUpdate(BaiduSuggestionSearchModel model)
	{
		try
		{
			boolean doInsert = true;
			// Looks for rows with the same address and district as the incoming model.
			List<BaiduSuggestionSearchModel> listModel = query(model);
			if (!SDCollectionUtil.isEmpty(listModel))
			{
				int count = listModel.size();
				// With exactly one match, the stored row rather than the incoming model is saved
				// again. Only its refreshed time is written; the incoming model's other fields are
				// not stored.
				if (count == 1)
				{
					doInsert = false;
					insert(listModel.get(0));
				} else if (count > 1)
				{
					// Several matches, for example three, are all deleted and doInsert stays true,
					// so the incoming model becomes the single row for the pair.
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

	private static void insert(BaiduSuggestionSearchModel model)
	{
		try
		{
			model.updateTime();
			DbManagerX.getDbUtils().saveOrUpdate(model);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static List<BaiduSuggestionSearchModel> query(BaiduSuggestionSearchModel model)
	{
		List<BaiduSuggestionSearchModel> listModel = null;
		Selector selector = Selector.from(BaiduSuggestionSearchModel.class);

		selector.where("address", "=", model.getAddress())
				.and("district", "=", model.getDistrict());
		try
		{
			listModel = DbManagerX.getDbUtils().findAll(selector);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return listModel;
	}

	public static List<BaiduSuggestionSearchModel> query()
	{
		List<BaiduSuggestionSearchModel> listModel = null;
		Selector selector = Selector.from(BaiduSuggestionSearchModel.class);

		// The second argument requests descending order.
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

	private static void delete(List<BaiduSuggestionSearchModel> listModel)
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
			DbManagerX.getDbUtils().deleteAll(BaiduSuggestionSearchModel.class);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	public static void update(BaiduSuggestionSearchModel model)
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

	public static BaiduSuggestionSearchModel queryLast()
	{
		// Takes index 0 of the descending list, the row with the largest time.
		return SDCollectionUtil.get(query(), 0);
	}
}
