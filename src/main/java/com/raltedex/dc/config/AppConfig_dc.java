/*
 * Static accessors that persist the current latitude, longitude and location text as strings in
 * SDConfig, keyed by string resource ids. Each getter returns null until its setter has been
 * called.
 */
package com.raltedex.dc.config;

import com.raltedex.library.config.SDConfig;
import com.tque.www.R;

public class AppConfig_dc
{

	public static String getLatCurrentDc()
	{
		// The value is kept as a string, so callers must parse it themselves before using it as a
		// number.
		return SDConfig.getConfig().getString(R.string.config_lat_dc, null);
	}

	public static void setLatCurrentDc(String value)
	{
		SDConfig.getConfig().setString(R.string.config_lat_dc, value);
	}

	public static String getLngCurrentDc()
	{
		return SDConfig.getConfig().getString(R.string.config_lng_dc, null);
	}

	public static void setLngCurrentDc(String value)
	{
		SDConfig.getConfig().setString(R.string.config_lng_dc, value);
	}

	public static String getLocationCurrentDc()
	{
		return SDConfig.getConfig().getString(R.string.config_location_dc, null);
	}

	public static void setLocationCurrentDc(String value)
	{
		SDConfig.getConfig().setString(R.string.config_location_dc, value);
	}
}
