/*
 * Holds the room identity (presenter uid, channel, sub channel) and the currently chosen line, and
 * exposes that line's URLs, anti-codes and flags. Each line getter checks for a missing line and
 * returns "", 0 or false instead, so it can be read before initData or after clearData. initData
 * also hands the bitrate list to the line object, so the line and this class refer to the same
 * list.
 */
package com.dallevex.nftv.player.live.api.line;

import java.util.List;

public class LineData {

    protected static final String TAG =  "[KWMultiLineModule]LINEDATA";


    // 主播uid
    protected long mPresenterUid = 0;
    // 频道号
    protected long mSid = 0;
    // 子频道
    protected long mSubSid = 0;
    // 线路结构体
    protected MultiLineInfo mMultiLineInfo;
    // 切换码率结构 0则无切换码率
    protected List<MultiBitrateInfo> mBitrateInfoList;

    /**
     * Starts from the cleared state: ids 0, line and bitrate list null.
     */
    public LineData() {
        clearData();
    }

    /**
     * multiLineInfo must be non-null, since it is dereferenced; if it is null, the three ids are
     * already assigned when the exception is thrown.
     */
    public void initData(final long lPresenterUid,
                           final long lSid,
                           final long lSubSid,
                           final MultiLineInfo multiLineInfo,
                           final List<MultiBitrateInfo> bitrateInfoList) {
        mPresenterUid = lPresenterUid;
        mSid = lSid;
        mSubSid = lSubSid;
        mMultiLineInfo = multiLineInfo;
        mMultiLineInfo.setBitrateList(bitrateInfoList);
        mBitrateInfoList = bitrateInfoList;
    }

    public void clearData() {
        mPresenterUid = 0;
        mSid = 0;
        mSubSid = 0;
        mMultiLineInfo = null;
        mBitrateInfoList = null;
    }



    public long getSid() {
        return mSid;
    }

    public long getSubsid() {
        return mSubSid;
    }


    public long getPresenterUid() {
        return mPresenterUid;
    }


    // 获取防盗链
    public String getFlvAntiCode() {
        if (null == mMultiLineInfo) return "";
        return mMultiLineInfo.getFlvAntiCode();
    }

    // 获取子码率URL后缀
    public String getSuffix() {
        if (null == mMultiLineInfo) return "";
        return mMultiLineInfo.getFlvUrlSuffix();
    }

    // 获取P2P模式
    public boolean getIsP2pMode() {
        // Any non-zero value counts as P2P (for example 2 gives true), whereas isSupportHEVC needs
        // exactly 1.
        return getSupportP2P() != 0;
    }

    public int getSupportP2P() {
        if (null == mMultiLineInfo) return 0;
        return mMultiLineInfo.getIsP2PSupport();
    }


    // 切p2p模式时获取p2p url
    public String getP2pUrl() {
        if (null == mMultiLineInfo) return "";
        return mMultiLineInfo.getP2pUrl();
    }


    // 获取flv url
    public String getFlvUrl() {
        if (null == mMultiLineInfo) return "";
        return mMultiLineInfo.getFlvUrl();
    }


    // 切p2p模式时获取p2p url的后缀
    public String getsP2pUrlSuffix() {
        if (null == mMultiLineInfo) return "";
        return mMultiLineInfo.getP2pUrlSuffix();
    }


    // 切p2p模式时获取 p2p url 防盗链
    public String getP2pUrlAntiCode() {
        if (null == mMultiLineInfo) return "";
        return mMultiLineInfo.getP2pAntiCode();
    }


    public int getLineIndex() {
        if (null == mMultiLineInfo) return 0;
        return mMultiLineInfo.getLineIndex();
    }

    public String getCdnType() {
        if (null == mMultiLineInfo) return "";
        return mMultiLineInfo.getCdnType();
    }


    // 获取流名
    public String getStreamName() {
        if (null == mMultiLineInfo) return "";
        return mMultiLineInfo.getStreamName();
    }

    /**
     * 判断是否支持hevc
     */
    public boolean isSupportHEVC() {
        if (null == mMultiLineInfo) {
            return false;
        }
        return mMultiLineInfo.getIsHEVCSupport() == 1;
    }

    /**
     * Unlike the other getters, this can return null, before initData or after clearData.
     */
    public List<MultiBitrateInfo> getBitrateInfoList() {
        return mBitrateInfoList;
    }
}
