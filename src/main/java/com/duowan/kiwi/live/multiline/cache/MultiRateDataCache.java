/*
 * Lazily created singleton that stores the chosen line index, bitrate and original bitrate as ints
 * through Config under the CONFIG_MUTILINE name. It keeps no fields of its own. Every call fetches
 * the Config instance for BaseApp.gContext and reads or writes a single key, so the state lives in
 * Config rather than in this object.
 */
package com.duowan.kiwi.live.multiline.cache;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwi.live.multiline.module.MultiLineConstant;
import com.dallevex.mtp.utils.Config;

public class MultiRateDataCache {

    public static final String SEL_LINE_INDEX = "SEL_LINE_INDEX";
    public static final String SEL_BITRATE = "SEL_BITRATE";
    public static final String SEL_ORIGINAL_BITRATE = "SEL_ORIGINAL_BITRATE";
    public static final String CONFIG_MUTILINE = "CONFIG_MUTILINE";

    private static MultiRateDataCache mutiRateDataCache;

    private MultiRateDataCache() {

    }

    /**
     * The null check and the creation both run inside a lock on the class, so threads calling at
     * the same time get one instance; every call takes the lock.
     */
    public static MultiRateDataCache getInstance() {

        synchronized (MultiRateDataCache.class) {

            if (mutiRateDataCache == null) {
                mutiRateDataCache = new MultiRateDataCache();
            }
            return mutiRateDataCache;
        }
    }

    public void setOriginalBitrate(int bitrate){
        Config.getInstance(BaseApp.gContext,CONFIG_MUTILINE).setInt(SEL_ORIGINAL_BITRATE,bitrate);

    }
    /**
     * Passes 0 as the default, whereas getSaveBitrate passes MultiLineConstant.INVALIDBITRATE.
     */
    public int getSaveOriginalBitrate(){
        return Config.getInstance(BaseApp.gContext,CONFIG_MUTILINE).getInt(SEL_ORIGINAL_BITRATE,0);
    }

    public void setBitrate(int bitrate){
        Config.getInstance(BaseApp.gContext,CONFIG_MUTILINE).setInt(SEL_BITRATE,bitrate);
    }

    public int getSaveBitrate(){
        return Config.getInstance(BaseApp.gContext,CONFIG_MUTILINE).getInt(SEL_BITRATE, MultiLineConstant.INVALIDBITRATE);
    }
    /**
     * Reads the same SEL_BITRATE key as getSaveBitrate(); only the default handed to Config
     * differs.
     */
    public int getSaveBitrate(int defaultBitRate){
        return Config.getInstance(BaseApp.gContext,CONFIG_MUTILINE).getInt(SEL_BITRATE, defaultBitRate);
    }
    /**
     * The value passed as bitrate is written under SEL_LINE_INDEX, the key that getSaveLineIndex
     * reads.
     */
    public void setLineIndex(int bitrate){
        Config.getInstance(BaseApp.gContext,CONFIG_MUTILINE).setInt(SEL_LINE_INDEX,bitrate);
    }

    public int getSaveLineIndex(){
        return Config.getInstance(BaseApp.gContext,CONFIG_MUTILINE).getInt(SEL_LINE_INDEX, MultiLineConstant.INVALIDLINE);
    }
    public int getSaveLineIndex(int defaultLine){
        return Config.getInstance(BaseApp.gContext,CONFIG_MUTILINE).getInt(SEL_LINE_INDEX, defaultLine);
    }

}
