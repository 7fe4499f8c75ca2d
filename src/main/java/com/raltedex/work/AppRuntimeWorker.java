/*
 * Holds the running mode, which is always standalone, and the current location. updateLocation_dc
 * stores latitude, longitude and address in AppConfig_dc before posting LOCATION_CHANGE_DC, so
 * subscribers read the new values.
 */
package com.raltedex.work;

import com.raltedex.dc.config.AppConfig_dc;
import com.raltedex.event.EnumEventTag;
import com.sunday.eventbus.SDEventManager;

public class AppRuntimeWorker
{
	/**
	 * 1表示以插件方式运行，本应用独立运行返回0
	 */
	public static int getIs_plugin_dc()
	{
		return 0;
	}

	public static void updateLocation_dc(String latitude, String longitude, String address)
	{
		AppConfig_dc.setLatCurrentDc(latitude);
		AppConfig_dc.setLngCurrentDc(longitude);
		AppConfig_dc.setLocationCurrentDc(address);
		SDEventManager.post(EnumEventTag.LOCATION_CHANGE_DC.ordinal());
	}
}
