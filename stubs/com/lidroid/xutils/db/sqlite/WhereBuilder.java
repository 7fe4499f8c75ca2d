// Stand-in for xUtils 2 WhereBuilder: a WHERE clause with ? placeholders and its arguments.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder
{
	private final StringBuilder mSql = new StringBuilder();
	private final List<Object> mArgs = new ArrayList<Object>();

	public static WhereBuilder b(String column, String op, Object value)
	{
		return new WhereBuilder().and(column, op, value);
	}

	public WhereBuilder and(String column, String op, Object value)
	{
		// Only these six operators are accepted, and any other throws, whereas xUtils also accepts
		// LIKE, IN and BETWEEN.
		if (!"=".equals(op) && !">".equals(op) && !"<".equals(op) && !">=".equals(op) && !"<=".equals(op) && !"!=".equals(op))
		{
			throw new IllegalArgumentException(op);
		}
		if (mSql.length() > 0)
		{
			mSql.append(" AND ");
		}
		if (value == null)
		{
			mSql.append('"').append(column).append('"').append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
		} else
		{
			mSql.append('"').append(column).append("\" ").append(op).append(" ?");
			mArgs.add(value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value);
		}
		return this;
	}

	public String getSql()
	{
		return mSql.toString();
	}

	public String[] getArgs()
	{
		String[] args = new String[mArgs.size()];
		for (int i = 0; i < args.length; i++)
		{
			args[i] = String.valueOf(mArgs.get(i));
		}
		return args;
	}
}
