/*
 * Declares the read side of a configuration module: raw and typed lookups by key with caller
 * defaults, and the whole result as a DynamicConfigResult. It also covers player and decode
 * settings, experiment results and checks for cached or valid config, plus LoadDynamicFinished, a
 * small event carrying whether a load succeeded.
 */
package com.duowan.biz.dynamicconfig.api;

import android.support.annotation.Nullable;

import java.util.List;

public interface IDynamicConfigModule {

    public String[] getDisablePlayer();

    public String[] getNoticeInfo();

    public String getForceDecode();

    public String getForcePlayer();

    public String getRecomDecode();

    public String getRecomPlayer();

    /**
     * 获取实验结果
     *
     * @return 实验结果对象
     */
    public IExperimentResult getExperiment();

    /**
     * May return null, so callers must check before using the result's getters.
     */
    @Nullable
    public DynamicConfigInterface.DynamicConfigResult getConfig();

    public String getConfig(String key);

    public boolean getBoolean(String key, boolean defaultValue);

    public float getFloat(String key, float defaultValue);

    public int getInt(String key, int defaultValue);

    public long getLong(String key, long defaultValue);

    public int getSoftMaxDecodeRate();

    public String getString(String key, String defaultValue);

    /**
     * 判断是否命中抽样
     */
    public boolean isWithinRate(String key, String rate_name, boolean status);

    public class LoadDynamicFinished {
        /**
         * Set once in the constructor and never changed.
         */
        public final boolean isSuccess;
        public LoadDynamicFinished(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }

    public boolean getTVBarrageConfigFromServer();

    public List<Double> getTVPlayerConfigFromServer();

    public boolean hasLastLaunchCache();

    /**
     * 获取运营配置缓存情况
     */
    public boolean hasValidConfig();

}
