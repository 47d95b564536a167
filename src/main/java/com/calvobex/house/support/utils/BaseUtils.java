package com.calvobex.house.support.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.calvobex.house.ui.LoginActivity;

/**
 * Small helpers: the login check, the package's version and dp to px.
 */
public class BaseUtils
{

	/**
	 * True when a token is stored under tokenKey. Otherwise it opens LoginActivity and returns
	 * false.
	 */
	public static boolean isLogin(Context context)
	{
		if (!TextUtils.isEmpty(PreferencesUtils.getString(context, "tokenKey")))
		{
			return true;
		}
		Intent intent = new Intent(context, LoginActivity.class);
		if (!(context instanceof Activity))
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return false;
	}

	/**
	 * The versionCode of the app, or 0 if it cannot be read.
	 */
	public static int getPackageCode(Context context)
	{
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * The versionName of the app, or "" if it cannot be read.
	 */
	public static String getPackageVersion(Context context)
	{
		PackageInfo info = getPackageInfo(context);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static int dip2px(Context context, float dpValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private static PackageInfo getPackageInfo(Context context)
	{
		try
		{
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
