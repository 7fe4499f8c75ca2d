package com.raltedex.dc.model;

import java.util.ArrayList;

/**
 * The balance log: the JSON array `user_log` of {@link ListModel} rows.
 */
public class User_logModel extends ArrayList<ListModel>
{
	/**
	 * Fixed because ArrayList is Serializable and this subclass adds no fields.
	 */
	private static final long serialVersionUID = 1L;

}
