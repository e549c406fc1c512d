/*
 * Line data for HY lines; both overrides only call the base class, so it behaves like LineData.
 */
package com.duowan.multiline.data;

import com.duowan.HUYA.StreamInfo;
import com.duowan.multiline.api.MultiLineEvent;

import java.util.List;

/**
 * HY线路数据
 */
public class HYLineData extends LineData {
    @Override
    public void clearData() {
        super.clearData();
    }

    @Override
    public void initData(StreamInfo oneStreamInfo, List<MultiLineEvent.BitrateInfo> bitrateInfos, int defaultBitRate) {
        super.initData(oneStreamInfo, bitrateInfos, defaultBitRate);
    }
}
