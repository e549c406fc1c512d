package app.core;

import com.dallevex.nftv.player.live.api.line.LineData;
import com.dallevex.nftv.player.live.api.line.MultiBitrateInfo;
import com.dallevex.nftv.player.live.api.line.MultiLineInfo;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;
import com.dallevex.sdk.api.HYLivePlayerConfig;

import java.util.List;

/**
 * Base for a stream line; all bitrate and URL data goes through the LineData that the subclass
 * supplies.
 */
public abstract class LineInfo {

    public static final String TAG =  "[KWMultiLineModule]LINE";

    // 线路数据， 所有码率相关， url子码率也是从这个对像取得
    private LineData mLineData = initLineData();

    public abstract LineData initLineData();

    public void initData(final long lPresenterUid, final long lSid, final long lSubSid,
                         final MultiLineInfo multiLineInfo, final List<MultiBitrateInfo> bitrateInfoList) {
        mLineData.initData(lPresenterUid, lSid, lSubSid, multiLineInfo, bitrateInfoList);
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



    // 获取流名
    public String getStreamName() {
        return mLineData.getStreamName();
    }

    // 获取P2P模式
    public boolean getIsP2pMode() {
        return mLineData.getIsP2pMode();
    }

    // 赋值码率参数
    protected void setConfigBitrate(final HYLivePlayerConfig config) {
        StreamConfigHelper.setConfigBitrate(config);
    }

    /**
     * 线路是否支持h265
     */
    public boolean isSupportH265() {
        return mLineData.isSupportHEVC();
    }

    /**
     * The first entry matching either its normal or HEVC bitrate decides; with a null list or no
     * match the result is false.
     */
    public boolean isH265Bitrate(int bitrate) {
        List<MultiBitrateInfo> bitrateInfoList = getLineData().getBitrateInfoList();
        if (bitrateInfoList != null) {
            for (MultiBitrateInfo multiBitrateInfo : bitrateInfoList) {
                if (multiBitrateInfo.hasBitrate(bitrate)) {
                    return multiBitrateInfo.isH265New();
                }
            }
        }
        return false;
    }
}
