/*
 * Supplies Config with SharedPreferences by handing the name and multi-process flag straight to
 * PreferenceUtils.
 */
package com.duowan.kiwitv;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.base.utils.PreferenceUtils;
import com.dallevex.mtp.utils.Config;

public class MmkvConfigImpl implements Config.IConfig {
    @Override
    public SharedPreferences getSpImpl(Context context, String spName, boolean isMultiProcess) {
        return PreferenceUtils.getSharedPreferences(context, spName, isMultiProcess);
    }
}
