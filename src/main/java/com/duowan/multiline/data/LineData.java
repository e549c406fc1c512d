/*
 * Holds one line of a live stream: its index, CDN type, FLV and P2P URLs, free-flow flag, HEVC and
 * P2P support, and the bitrate choices and default bitrate given with it. initData fills these
 * from a StreamInfo entry and clearData resets them to empty strings and zeros. The getters expose
 * the values and turn the two support ints into booleans.
 */
package com.duowan.multiline.data;

import com.duowan.HUYA.StreamInfo;
import com.duowan.multiline.api.MultiLineEvent;

import java.util.List;

/**
 * 线路数据
 */
public class LineData {

    protected static final String TAG = "[KWMultiLineModule]LINEDATA";

    private int mLineIndex;//	线路index

    //码率信息:属于线路的子属性,一条线路对应多条BitrateInfo
    private List<MultiLineEvent.BitrateInfo> mBitrateInfoList;

    private String mCdnType = "";//	cdn类型
    private String mFlvUrl;//	直播的url地址
    private String mStreamName = "";//	流id

    private int mDefaultBitrate = 0;

    private long mFreeFlag;    //是否免流量
    private int mIsSupportHEVC;  //是否支持H265
    private int isP2PSupport = 0;//是否支持P2P
    private String sP2pUrl = "";//P2P直播的url地址(P2P链路)
    private String sP2pUrlSuffix = "";//P2P直播url地址后缀
    private String sP2pAntiCode = "";//P2P直播url防盗链参数

    /**
     * clearData is overridable, so a subclass override runs here before that subclass's own field
     * initializers.
     */
    public LineData(){
            clearData();
    }

    public void initData(StreamInfo oneStreamInfo, List<MultiLineEvent.BitrateInfo> bitrateInfoList, int defaultBitRate) {
        // Stores the caller's list itself, not a copy, so later changes to that list show here.
        mBitrateInfoList = bitrateInfoList;

        mLineIndex = oneStreamInfo.getILineIndex();
        mCdnType = oneStreamInfo.getSCdnType();
        mFlvUrl = oneStreamInfo.getSFlvUrl();
        mStreamName = oneStreamInfo.getSStreamName();
        mDefaultBitrate = defaultBitRate;
        isP2PSupport = oneStreamInfo.getIIsP2PSupport();
        sP2pUrl = oneStreamInfo.getSP2pUrl();
        sP2pUrlSuffix = oneStreamInfo.getSP2pUrlSuffix();
        sP2pAntiCode = oneStreamInfo.getSP2pAntiCode();
        mFreeFlag = oneStreamInfo.getLFreeFlag();
        mIsSupportHEVC = oneStreamInfo.getIIsHEVCSupport();
    }

    /**
     * mBitrateInfoList is not touched, so it keeps whatever list initData last stored.
     */
    public void clearData() {
        mLineIndex = 0;
        mDefaultBitrate = 0;
        mFlvUrl = "";
        mStreamName = "";
        mCdnType = "";
        mFreeFlag = 0;
        mIsSupportHEVC = 0;
        isP2PSupport = 0;
        sP2pUrl = "";
        sP2pUrlSuffix = "";
        sP2pAntiCode = "";
    }

    public boolean getIsP2pMode() {
        // Any nonzero value counts as P2P support.
        return isP2PSupport != 0;
    }

    public int getSupportP2P() {
        return isP2PSupport;
    }

    public String getP2pUrl() {
        return sP2pUrl;
    }

    public String getFlvUrl() {
        return mFlvUrl;
    }

    public String getsP2pUrlSuffix() {
        return sP2pUrlSuffix;
    }

    public String getP2pUrlAntiCode() {
        return sP2pAntiCode;
    }

    public long getFreeFlag() {
        return mFreeFlag;
    }

    public int getLineIndex() {
        return mLineIndex;
    }

    public String getCdnType() {
        return mCdnType;
    }

    public String getStreamName() {
        return mStreamName;
    }

    public boolean isSupportHEVC() {
        // Only exactly 1 counts, e.g. 2 returns false, while getIsP2pMode accepts any nonzero
        // value.
        return mIsSupportHEVC == 1;
    }

    public int getDefaultBitrate() {
        return mDefaultBitrate;
    }

    public List<MultiLineEvent.BitrateInfo> getBitrateInfoList() {
        return mBitrateInfoList;
    }
}
