/*
 * Process-wide store for the chosen line index, line type, bitrate and bitrate title, kept in one
 * private SharedPreferences file. Each setter writes one key with apply, which updates the
 * in-memory values at once and writes to disk in the background. Each getter reads its key back,
 * returning the matching INVALID_ constant, or a caller-given default, when the key was never
 * written.
 */
package com.duowan.multiline.cache;

import android.content.Context;

import com.duowan.ark.app.BaseApp;

public class MultiRateDataCache {

	private static MultiRateDataCache mutiRateDataCache = null;
	private static final String TAG = "MultiLine_MutiLineCache";

	private MultiRateDataCache() {
	}

	/**
	 * The null check and creation run under the class lock, so concurrent first calls still make a
	 * single instance; every later call also takes the lock.
	 */
	public static MultiRateDataCache getInstance() {
		synchronized (MultiRateDataCache.class) {
			if (mutiRateDataCache == null) {
				mutiRateDataCache = new MultiRateDataCache();
			}
		}
		return mutiRateDataCache;
	}

	public static final String CONFIG_MUTILINE = "CONFIG_MUTILINE";
	public static final String SEL_LINE_INDEX = "SEL_LINE_INDEX";
	public static final String SEL_LINE_TYPE = "SEL_LINE_TYPE";
	public static final String SEL_BITRATE = "SEL_BITRATE";
	public static final String SEL_BITRATE_TITLE = "SEL_BITRATE_Title";

	public static final int INVALID_BITRATE = -1;// 无效数据
	public static final String INVALID_BITRATE_Title = "NO";// 无效数据
	/**
	 * Shares the value 0 with INVALID_LINETYPE, and a stored line index of 0 reads the same as one
	 * that was never set.
	 */
	public static final int INVALID_LINEINDEX = 0;// 无效数据
	public static final  int INVALID_LINETYPE= 0;// 无效数据

	/**
	 * Writes the invalid line index and line type in two separate apply calls; the bitrate and
	 * title keys are left as they are.
	 */
	private void setDefaultConfig() {
		BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE).edit().putInt(SEL_LINE_INDEX, INVALID_LINEINDEX).apply();
		BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE,Context.MODE_PRIVATE).edit().putInt(SEL_LINE_TYPE, INVALID_LINETYPE).apply();
	}

	public void setBitrateTitle(String bitrateTitle) {
		BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE).edit().putString(SEL_BITRATE_TITLE, bitrateTitle).apply();
	}

	public String getSaveBitrateTitle() {
		String bitrateTitle = BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE).getString(SEL_BITRATE_TITLE, INVALID_BITRATE_Title);
		if (bitrateTitle.compareTo(INVALID_BITRATE_Title) == 0) {
			return INVALID_BITRATE_Title;
		} else {
			return bitrateTitle;
		}
	}
	
	public void setBitrate(int bitrate) {
		BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE).edit().putInt(SEL_BITRATE, bitrate).apply();
	}

	public int getSaveBitrate() {
		// Returns -1 (INVALID_BITRATE) until setBitrate has been called.
		return BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE).getInt(SEL_BITRATE, INVALID_BITRATE) ;
	}
	/**
	 * Reads the same key as above, but the caller picks the fallback, e.g. 0 instead of -1.
	 */
	public int getSaveBitrate(int defaultBitrate) {
		return BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE).getInt(SEL_BITRATE, defaultBitrate);
	}

	public void setLineIndex(int lineIndex) {
		BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE).edit().putInt(SEL_LINE_INDEX, lineIndex).apply();
	}

	public int getSaveLineIndex() {
		return BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE).getInt(SEL_LINE_INDEX, INVALID_LINEINDEX);
	}
	public int getSaveLineIndex(int defaultLeineIndex) {
		return BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE).getInt(SEL_LINE_INDEX, defaultLeineIndex);
	}

	public void setLineType(int lineType) {
		BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE).edit().putInt(SEL_LINE_TYPE, lineType).apply();
	}

	public int getSaveLineType() {
		return BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE).getInt(SEL_LINE_TYPE, INVALID_LINETYPE);
	}
}
