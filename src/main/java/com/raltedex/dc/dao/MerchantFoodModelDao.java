/*
 * Stores item rows grouped by location_id, each with a number count and a time. query returns only
 * rows with number above zero for a location, ordered by time descending. deleteNumber0 removes
 * rows at or below zero, and updateNumber0 zeroes counts without deleting. synchronizedDbData
 * reconciles a fresh list against stored rows. Errors are printed and swallowed.
 */
package com.raltedex.dc.dao;

import com.raltedex.common.DbManagerX;
import com.raltedex.dc.model.MerchantFoodModel;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class MerchantFoodModelDao
{
	public MerchantFoodModelDao()
	{
	}

	public static void delete(MerchantFoodModel model)
	{
		try
		{
			DbManagerX.getDbUtils().delete(model);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	public static void deleteNumber0(int locationId)
	{
		// Targets rows of the location whose number is zero or negative.
		WhereBuilder where = WhereBuilder.b("location_id", "=", locationId);
		where.and("number", "<=", 0);
		try
		{
			DbManagerX.getDbUtils().delete(MerchantFoodModel.class, where);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	public static void delete(int locationId)
	{
		WhereBuilder where = WhereBuilder.b("location_id", "=", locationId);
		try
		{
			DbManagerX.getDbUtils().delete(MerchantFoodModel.class, where);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	public static void insertOrUpdate(MerchantFoodModel model)
	{
		try
		{
			model.updateTime();
			DbManagerX.getDbUtils().saveOrUpdate(model);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
	}

	public static void updateNumber0(List<MerchantFoodModel> listModel)
	{
		if (listModel != null && !listModel.isEmpty())
		{
			for (MerchantFoodModel model : listModel)
			{
				// Counts are zeroed in memory first and then written in one updateAll call; a null
				// or empty list does nothing.
				model.setNumber(0);
			}

			try
			{
				DbManagerX.getDbUtils().updateAll(listModel, null);
			} catch (DbException e)
			{
				e.printStackTrace();
			}

		}
	}

	public static List<MerchantFoodModel> query(int locationId)
	{
		List<MerchantFoodModel> listModel = null;
		Selector selector = Selector.from(MerchantFoodModel.class);

		selector.where("location_id", "=", locationId).and("number", ">", 0).orderBy("time", true);
		try
		{
			listModel = DbManagerX.getDbUtils().findAll(selector);
		} catch (DbException e)
		{
			e.printStackTrace();
		}
		return listModel;
	}

	/**
	 * 同步数据库数据
	 * 
	 * @param locationId
	 * @param listModel
	 */
	public static void synchronizedDbData(int locationId, List<MerchantFoodModel> listModel)
	{
		// Only stored rows with number above zero take part, because query filters on number > 0.
		List<MerchantFoodModel> listDbModel = query(locationId);
		// If the query failed or the list is null, nothing changes.
		if (listDbModel != null && listModel != null)
		{
			for (MerchantFoodModel dbModel : listDbModel)
			{
				boolean isFound = false;
				for (MerchantFoodModel model : listModel)
				{
					// Matching uses the model's equals. The first matching list item takes the
					// stored number and is saved, and the inner loop stops. Example: stored A with
					// number 2 and B with number 1, new list A and C: A gets 2 and is saved, B is
					// deleted, and C is left unsaved.
					if (dbModel.equals(model))
					{
						model.setNumber(dbModel.getNumber());
						MerchantFoodModelDao.insertOrUpdate(model);
						isFound = true;
						break;
					}
				}

				if (!isFound)
				{
					MerchantFoodModelDao.delete(dbModel);
				}
			}
		}
	}

}
