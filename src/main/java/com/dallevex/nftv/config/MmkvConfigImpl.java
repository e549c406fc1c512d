/*
 * Supplies Config with SharedPreferences by handing the file name and multi-process choice
 * unchanged to PreferenceUtils.
 */
package com.dallevex.nftv.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallevex.mtp.utils.Config;
import com.dallevex.nftv.common.util.PreferenceUtils;

public class MmkvConfigImpl implements Config.IConfig {
    @Override
    public SharedPreferences getSpImpl(Context context, String name, boolean multiProcessSupportOrNot) {
        return PreferenceUtils.getSharedPreferences(context, name, multiProcessSupportOrNot);
    }
}
