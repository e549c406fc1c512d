/*
 * Plain data holders describing a stream's lines: a MultiLineInfo lists LineStreamInfo entries,
 * each listing BitrateInfo choices, plus a SwitchLineTip status and two empty marker events.
 */
package com.duowan.multiline.api;

import java.util.ArrayList;
import java.util.List;

public class MultiLineEvent {

    // 多线信息
    public static class MultiLineInfo {
        public List<LineStreamInfo> lineInfos = new ArrayList<>();  // 多线信息
        public int selIndex; // 当前选择的线通道
        public boolean isSuportFlac;

        public MultiLineInfo(List<LineStreamInfo> lineInfos, int selIndex,
                             boolean isSuportFlac) {
            // Copies the given entries into this object's own list, so later changes to the
            // caller's list do not add or remove lines here; a null argument throws
            // NullPointerException.
            this.lineInfos.addAll(lineInfos);
            this.selIndex = selIndex;
            this.isSuportFlac = isSuportFlac;
        }
    }

    // 线通道信息
    public static class LineStreamInfo {
        public int lineIndex;    //线路index
        /**
         * Starts null, but the constructor replaces it with a new list.
         */
        public List<BitrateInfo> bitrates = null; //码率
        public int selBitrate;   //当前选择的码率信息
        public String cdnType;    //cdn类型
        public long freeFlag;     //是否免流
        public boolean isSupportHEVC;  //是否支持H265
        public boolean isSupportP2p; //是否支持p2p
        public String mP2PUrl;    //p2p地址
        public String mFlvUrl;    //flv流地址
        public String streamName; //流名字

        public LineStreamInfo(int lineIndex, String flvUrl, String p2pUrl, String streamName,
                              String cdnType, List<BitrateInfo> bitrates, int selBitrate,
                              long freeFlag, boolean supportHEVC, boolean supportP2p) {
            this.lineIndex = lineIndex;
            this.mFlvUrl = flvUrl;
            this.mP2PUrl = p2pUrl;
            this.streamName = streamName;
            // A new list is filled from the argument so the line owns its list; the BitrateInfo
            // objects themselves are shared, not copied.
            this.bitrates = new ArrayList<>();
            this.bitrates.addAll(bitrates);
            this.cdnType = cdnType;
            this.selBitrate = selBitrate;
            this.freeFlag = freeFlag;
            this.isSupportP2p = supportP2p;
            this.isSupportHEVC = supportHEVC;
        }
    }

    //码率
    public static class BitrateInfo {
        public int bitrate;    //码率
        public int hevcBitrate;
        public String title;
        public boolean isH265;

        public BitrateInfo(int bitrate, int hevcBitrate, String title, boolean isHevc) {
            this.bitrate = bitrate;
            this.hevcBitrate = hevcBitrate;
            this.title = title;
            this.isH265 = isHevc;
        }


        /**
         * True when br equals either the plain or the HEVC bitrate, so one entry answers for both;
         * e.g. bitrate 2000 and hevcBitrate 1500 match both 2000 and 1500 but not 1000.
         */
        public boolean hasBitrate(int br) {
            return this.bitrate == br || this.hevcBitrate == br;
        }
    }

    // 切换线提示通知
    public static class SwitchLineTip {
        public static final int SwitchToFreeLine = 0;   //切换无流量线路
        public static final int SwitchToOtherLine = 1;   //切换其他线路

        public int status; //0为切换无流量线路，1为切换其他线路

        public SwitchLineTip(int status) {
            this.status = status;
        }
    }

    public static class OnNetworkUnAvailableSwitchLine {
    }

    public static class UpdateHevcDecodeSlow {

    }
}
