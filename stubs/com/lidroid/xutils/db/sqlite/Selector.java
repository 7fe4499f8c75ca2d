// Stand-in for xUtils 2 Selector: which entity rows DbUtils.findAll returns, in what order.
package com.lidroid.xutils.db.sqlite;

public class Selector
{
	private final Class<?> mType;
	private WhereBuilder mWhere;
	private String mOrderBy;

	private Selector(Class<?> type)
	{
		mType = type;
	}

	public static Selector from(Class<?> entityType)
	{
		return new Selector(entityType);
	}

	public Selector where(String column, String op, Object value)
	{
		mWhere = WhereBuilder.b(column, op, value);
		return this;
	}

	public Selector and(String column, String op, Object value)
	{
		if (mWhere == null)
		{
			return where(column, op, value);
		}
		mWhere.and(column, op, value);
		return this;
	}

	/**
	 * A later call replaces the sort order, whereas xUtils keeps each orderBy call as a further
	 * sort key.
	 */
	public Selector orderBy(String column, boolean desc)
	{
		mOrderBy = '"' + column + '"' + (desc ? " DESC" : " ASC");
		return this;
	}

	public Class<?> getEntityType()
	{
		return mType;
	}

	public WhereBuilder getWhere()
	{
		return mWhere;
	}

	public String getOrderBy()
	{
		return mOrderBy;
	}
}
