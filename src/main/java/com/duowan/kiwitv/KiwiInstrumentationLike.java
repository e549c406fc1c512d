/*
 * Instrumentation hook, given to the plugin framework, that runs on every activity creation. Below
 * API 21, while the preference file named after the version code has no "loaddex" entry, whatever
 * activity was asked for is replaced with MediateActivity. Otherwise the requested class is
 * created through mBase, and its resources are set to the framework's delegate resources when the
 * reflected field is available.
 */
package com.duowan.kiwitv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;

import ctrip.android.bundle.export.InstrumentationLike;
import ctrip.android.bundle.hack.SysHacks;
import ctrip.android.bundle.runtime.RuntimeArgs;

public class KiwiInstrumentationLike extends InstrumentationLike  {

	private static final String TAG = "KiwiInstrumentationLike";

	/**
	 * Its decimal string names the SharedPreferences file that LoadDexActivity writes the
	 * "loaddex" entry into.
	 */
	private int mVersionCode;

	public KiwiInstrumentationLike(int versionCode) {
        mVersionCode = versionCode;
	}

	@Override
	public Activity newActivity(ClassLoader cl, String className, Intent intent)
			throws InstantiationException, IllegalAccessException,
			ClassNotFoundException {
		if (Build.VERSION.SDK_INT < 21) {
		    SharedPreferences sp = mContext.getSharedPreferences(mVersionCode + "",
		            Context.MODE_MULTI_PROCESS);
		    String keyLoadDex = "loaddex";
		    String value = sp.getString(keyLoadDex, "");
		    if(TextUtils.isEmpty(value)){
		        return mBase.newActivity(cl, MediateActivity.class.getName(), intent);
		    }
		}
		KLog.info(TAG, "newActivity: " + className);
		Activity mActivity = mBase.newActivity(cl, className, intent);
		// When this field is null the activity keeps its own resources.
		if (SysHacks.ContextThemeWrapper_mResources != null)
			SysHacks.ContextThemeWrapper_mResources.set(mActivity,
					RuntimeArgs.delegateResources);
		return mActivity;
	}
}
