// Stand-in for xUtils 2 DbUtils: entities kept in SQLite, one table per class named after it,
// one column per non-static int/long/double/float/String/boolean field; field "id" is the primary key.
package com.lidroid.xutils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

public class DbUtils
{
	private static final String ID = "id";

	private final SQLiteDatabase mDb;
	private final Set<Class<?>> mTables = new HashSet<Class<?>>();

	/**
	 * Built directly on an already open SQLiteDatabase, whereas xUtils makes its DbUtils instances
	 * through DbUtils.create factory methods.
	 */
	public DbUtils(SQLiteDatabase db)
	{
		mDb = db;
	}

	public synchronized void saveOrUpdate(Object entity) throws DbException
	{
		try
		{
			ContentValues cv = values(entity, null);
			Field id = idField(entity.getClass());
			if (((Number) id.get(entity)).longValue() == 0)
			{
				cv.remove(ID);
				long rowId = mDb.insertOrThrow(table(entity.getClass()), null, cv);
				setNumber(id, entity, rowId);
			} else
			{
				mDb.insertWithOnConflict(table(entity.getClass()), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
			}
		} catch (Exception e)
		{
			throw new DbException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> findAll(Selector selector) throws DbException
	{
		Class<?> type = selector.getEntityType();
		WhereBuilder w = selector.getWhere();
		List<T> list = new ArrayList<T>();
		Cursor c = null;
		try
		{
			c = mDb.query(table(type), null, w == null ? null : w.getSql(), w == null ? null : w.getArgs(), null, null,
					selector.getOrderBy());
			List<Field> fields = fields(type);
			while (c.moveToNext())
			{
				Object o = type.getDeclaredConstructor().newInstance();
				for (Field f : fields)
				{
					int i = c.getColumnIndex(f.getName());
					if (i >= 0 && !c.isNull(i))
					{
						read(f, o, c, i);
					}
				}
				list.add((T) o);
			}
		} catch (Exception e)
		{
			throw new DbException(e);
		} finally
		{
			if (c != null)
			{
				c.close();
			}
		}
		return list;
	}

	public synchronized void delete(Object entity) throws DbException
	{
		try
		{
			mDb.delete(table(entity.getClass()), "\"id\" = ?", new String[] { String.valueOf(idField(entity.getClass()).get(entity)) });
		} catch (Exception e)
		{
			throw new DbException(e);
		}
	}

	public synchronized void delete(Class<?> entityType, WhereBuilder where) throws DbException
	{
		try
		{
			mDb.delete(table(entityType), where == null ? null : where.getSql(), where == null ? null : where.getArgs());
		} catch (Exception e)
		{
			throw new DbException(e);
		}
	}

	public synchronized void deleteAll(List<?> entities) throws DbException
	{
		if (entities != null)
		{
			for (Object o : entities)
			{
				delete(o);
			}
		}
	}

	public synchronized void deleteAll(Class<?> entityType) throws DbException
	{
		delete(entityType, null);
	}

	public synchronized void update(Object entity, String... columns) throws DbException
	{
		try
		{
			ContentValues cv = values(entity, columns);
			cv.remove(ID);
			mDb.update(table(entity.getClass()), cv, "\"id\" = ?", new String[] { String.valueOf(idField(entity.getClass()).get(entity)) });
		} catch (Exception e)
		{
			throw new DbException(e);
		}
	}

	public synchronized void updateAll(List<?> entities, String... columns) throws DbException
	{
		if (entities != null)
		{
			for (Object o : entities)
			{
				update(o, columns);
			}
		}
	}

	private String table(Class<?> type) throws DbException
	{
		// The table is named after the simple class name, whereas xUtils by default uses the full
		// class name with its dots replaced by underscores.
		String name = type.getSimpleName();
		if (mTables.add(type))
		{
			StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
			boolean first = true;
			for (Field f : fields(type))
			{
				sb.append(first ? "" : ", ").append('"').append(f.getName()).append("\" ").append(sqlType(f.getType()));
				if (ID.equals(f.getName()))
				{
					sb.append(" PRIMARY KEY AUTOINCREMENT");
				}
				first = false;
			}
			mDb.execSQL(sb.append(')').toString());
		}
		return '"' + name + '"';
	}

	private static String sqlType(Class<?> t)
	{
		if (t == String.class)
		{
			return "TEXT";
		}
		return (t == double.class || t == float.class) ? "REAL" : "INTEGER";
	}

	private static List<Field> fields(Class<?> type)
	{
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass())
		{
			for (Field f : c.getDeclaredFields())
			{
				Class<?> t = f.getType();
				int m = f.getModifiers();
				if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()
						&& (t == int.class || t == long.class || t == double.class || t == float.class || t == boolean.class || t == String.class))
				{
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	private static Field idField(Class<?> type) throws DbException
	{
		for (Field f : fields(type))
		{
			if (ID.equals(f.getName()) && f.getType() != String.class && f.getType() != boolean.class)
			{
				return f;
			}
		}
		throw new DbException(new IllegalArgumentException(type.getName() + " has no numeric field id"));
	}

	private static ContentValues values(Object entity, String[] columns) throws IllegalAccessException
	{
		List<String> only = columns == null || columns.length == 0 ? null : Arrays.asList(columns);
		ContentValues cv = new ContentValues();
		for (Field f : fields(entity.getClass()))
		{
			String n = f.getName();
			if (only != null && !only.contains(n))
			{
				continue;
			}
			Object v = f.get(entity);
			if (v == null)
			{
				cv.putNull(n);
			} else if (v instanceof Boolean)
			{
				cv.put(n, ((Boolean) v) ? 1 : 0);
			} else if (v instanceof String)
			{
				cv.put(n, (String) v);
			} else if (v instanceof Double || v instanceof Float)
			{
				cv.put(n, ((Number) v).doubleValue());
			} else
			{
				cv.put(n, ((Number) v).longValue());
			}
		}
		return cv;
	}

	private static void read(Field f, Object o, Cursor c, int i) throws IllegalAccessException
	{
		Class<?> t = f.getType();
		if (t == String.class)
		{
			f.set(o, c.getString(i));
		} else if (t == boolean.class)
		{
			f.setBoolean(o, c.getInt(i) != 0);
		} else if (t == double.class)
		{
			f.setDouble(o, c.getDouble(i));
		} else if (t == float.class)
		{
			f.setFloat(o, c.getFloat(i));
		} else
		{
			setNumber(f, o, c.getLong(i));
		}
	}

	private static void setNumber(Field f, Object o, long v) throws IllegalAccessException
	{
		if (f.getType() == int.class)
		{
			f.setInt(o, (int) v);
		} else
		{
			f.setLong(o, v);
		}
	}
}
