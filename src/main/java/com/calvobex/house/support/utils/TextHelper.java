package com.calvobex.house.support.utils;

import android.text.TextUtils;

/**
 * Checks for what the user types.
 */
public class TextHelper
{

	/**
	 * An 11-digit mainland mobile number: 1 followed by ten digits.
	 */
	public static boolean validatePhoneNum(String phone)
	{
		return !TextUtils.isEmpty(phone) && phone.matches("1[0-9]{10}");
	}

	/**
	 * Chinese characters only; the length is checked by the screens' rules.
	 */
	public static boolean validateChineseName(String name)
	{
		return !TextUtils.isEmpty(name) && name.matches("[\\u4e00-\\u9fa5]+");
	}

	/**
	 * Digits only, and small enough for Integer.valueOf.
	 */
	public static boolean isInteger(String text)
	{
		if (TextUtils.isEmpty(text) || !text.matches("[0-9]+"))
		{
			return false;
		}
		try
		{
			Integer.parseInt(text);
			return true;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}
}
