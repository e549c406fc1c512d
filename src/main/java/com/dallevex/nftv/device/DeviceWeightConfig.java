/*
 * Weight config parsed from JSON: the four *Config arrays hold per-metric thresholds, highest
 * first in the default; scoreSection holds flat (top, bottom) pairs; scoreLevel and both bitrate
 * arrays are indexed by level index.
 */
package com.dallevex.nftv.device;

import com.duowan.ark.NoProguard;

public class DeviceWeightConfig implements NoProguard {
    public int version;
    public float memoryWeight;
    public float coresWeight;
    public float cpuFreqWeight;
    public float apiWeight;
    public int refreshRate;
    public float[] memoryConfig;
    public float[] coresConfig;
    public float[] cpuFreqConfig;
    public float[] apiConfig;
    public int[] scoreSection;
    public int[] scoreLevel;
    public int[] liveBitrate;
    public int[] videoBitrate;
}
