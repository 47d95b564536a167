package com.calvobex.house.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings, all kept in one SharedPreferences file.
 */
public class PreferencesUtils
{

	public static final String PREFERENCE_NAME = "house";

	private static SharedPreferences getPreferences(Context context)
	{
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Returns null when the key is not set.
	 */
	public static String getString(Context context, String key)
	{
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defaultValue)
	{
		return getPreferences(context).getString(key, defaultValue);
	}

	/**
	 * A null value removes the key.
	 */
	public static boolean putString(Context context, String key, String value)
	{
		return getPreferences(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue)
	{
		return getPreferences(context).getBoolean(key, defaultValue);
	}

	public static boolean putBoolean(Context context, String key, boolean value)
	{
		return getPreferences(context).edit().putBoolean(key, value).commit();
	}
}
