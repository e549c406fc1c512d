/*
 * Wraps a LineData built by the subclass and forwards setup, clearing and the common getters to
 * it, so each line type chooses its data class.
 */
package com.duowan.kiwi.live.model;

import java.util.List;

public abstract  class ABSLine {
    public static final String TAG = "[KWMultiLineModule]LINE";
    private LineData mLineData;

    public ABSLine() {
        // initLineData runs inside the base constructor, before the subclass's own fields are set,
        // so it must not depend on them.
        mLineData = initLineData();
    }

    public void initData(long presenterUid, long sid, long subSid, MultiLineInfo multiLineInfo, List<MultiBitrateInfo> bitrateInfos, int defaultBitrate) {
        mLineData.initData(presenterUid, sid, subSid, multiLineInfo, bitrateInfos, defaultBitrate);
    }

    public void clearData() {
        mLineData.clearData();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public int getLineIndex() {
        return mLineData.getLineIndex();
    }

    public String getStreamName(){
        return mLineData.getStreamName();
    }

    public boolean getIsP2pMode() {
        return mLineData.getIsP2pMode();
    }

    public abstract LineData initLineData();
}
