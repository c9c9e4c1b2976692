package com.pelvonor.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pelvonor.chat.MyApplication;

/**
 * Reads the app's version code and name once at class load and tracks the previously installed
 * version code in the "version_info" preferences. The getters return only these cached values or
 * platform build fields.
 */
public class VersionUtil {

	private static final int CURRENT_VERSION_CODE;
	private static final String CURRENT_VERSION_NAME;
	private static int PREV_VERSION_CODE;

	static {
		Context context = MyApplication.getInstance();
		// These defaults stay if the package lookup throws: code 0 and an empty name.
		int versionCode = 0;
		String versionName = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
		} catch (Exception ignored) {
		}
		CURRENT_VERSION_CODE = versionCode;
		CURRENT_VERSION_NAME = versionName;

		SharedPreferences versionPreferences = context.getSharedPreferences("version_info", Context.MODE_PRIVATE);
		int curVersionCode = versionPreferences.getInt("currentVersionCode", 0);
		// A stored code that differs from the running one marks the first run after an install or
		// update. For example, stored 12 and running 13 gives a previous code of 12 and stores 13.
		// Later runs match and read 12 back. A fresh install gets 0.
		if (curVersionCode != CURRENT_VERSION_CODE) {
			versionPreferences.edit().putInt("prevVersionCode", curVersionCode).putInt("currentVersionCode", CURRENT_VERSION_CODE).apply();
			PREV_VERSION_CODE = curVersionCode;
		} else {
			PREV_VERSION_CODE = versionPreferences.getInt("prevVersionCode", 0);
		}
	}

	public static int getAppVersionCode() {
		return CURRENT_VERSION_CODE;
	}

	public static String getAppVersionName() {
		return CURRENT_VERSION_NAME;
	}

	public static int getAppPrevVersionCode() {
		return PREV_VERSION_CODE;
	}

	public static int getSystemVersionCode() {
		return Build.VERSION.SDK_INT;
	}
	
	public static String getSystemVersionName() {
		return Build.VERSION.RELEASE;
	}

}
