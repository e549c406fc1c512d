/*
 * Wraps the data object for one playback line, which the subclass builds in initLineData during
 * construction, and forwards setup, clearing and field reads to it. getLineInfo copies the current
 * fields into a new LineStreamInfo event object.
 */
package com.duowan.multiline.module.lineinfo;

import com.duowan.HUYA.StreamInfo;
import com.duowan.ark.util.KLog;
import com.duowan.multiline.api.MultiLineEvent;
import com.duowan.multiline.data.LineData;

import java.util.List;

//用于对应某一条线路的操作
public abstract class ABSLine {

    public static final String TAG = "[KWMultiLineModule]LINE";

    private LineData mLineData;

    /**
     * initLineData runs inside this constructor, before any subclass field initializers, so an
     * override cannot rely on its own fields.
     */
    public ABSLine() {
        mLineData = initLineData();
    }

    public abstract LineData initLineData();

    public void initData(StreamInfo streamInfo, List<MultiLineEvent.BitrateInfo> allRates, int freeFlag) {
        // streamInfo must be non-null, since it is read for logging before the data object sees
        // it.
        KLog.info("MediaVideoProxy","==presenterUid:%s====",streamInfo.getLPresenterUid());
        mLineData.initData(streamInfo, allRates, freeFlag);
    }

    public void clearData() {
        mLineData.clearData();
    }

    public LineData getLineData() { return mLineData;}


    /**
     * Each call builds a fresh object from the current values, so later changes to the line data
     * do not reach a result already handed out.
     */
    public MultiLineEvent.LineStreamInfo getLineInfo() {

        return new MultiLineEvent.LineStreamInfo(mLineData.getLineIndex(),
                mLineData.getFlvUrl(),
                mLineData.getP2pUrl(),
                mLineData.getStreamName(),
                mLineData.getCdnType(),
                mLineData.getBitrateInfoList(),
                mLineData.getDefaultBitrate(),
                mLineData.getFreeFlag(),
                mLineData.isSupportHEVC(),
                mLineData.getIsP2pMode());
    }

    public int getLineIndex() {
        return mLineData.getLineIndex();
    }

    public String getStreamName() {
        return mLineData.getStreamName();
    }

    public boolean getIsP2pMode() {
        return mLineData.getIsP2pMode();
    }
}
