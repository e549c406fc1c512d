/*
 * Pairs a video load stage code with its timestamp and a string key that is looked up from that
 * code when the object is built. The class also publishes the stage codes and two spellings of
 * each key name as constants. The lookup in getFlvKey yields only the names without the on prefix,
 * and mKey is null for any stage it does not list.
 */
package com.dallevex.nftv.report.api.videoquality;

public class ReportVideoStageTimeData {
    public final static int E_FLV_SET = 999;
    public final static String FLV_SET = "flvSet";
    public final static String FLV_SET_NEW = "onFlvSet";
    public final static int E_FLV_CDN_PARSE_BEGIN = 1002;
    public final static String FLV_CDN_PARSE_BEGIN = "flvCdnParseBegin";
    public final static String FLV_CDN_PARSE_BEGIN_NEW = "onFlvCdnParseBegin";
    public final static int E_FLV_CDN_PARSE_END = 1003;
    public final static String FLV_CDN_PARSE_END = "flvCdnParseEnd";
    public final static String FLV_CDN_PARSE_END_NEW = "onFlvCdnParseEnd";
    public final static int E_FLV_HEADER_COMPLETE_TIME = 1001;
    public final static String FLV_HEADER_COMPLETE = "flvHeaderComplete";
    public final static String FLV_HEADER_COMPLETE_NEW = "onFlvHeaderComplete";
    public final static int E_FLV_HEADER_200_COMPLETE_TIME = 1011;
    public final static String FLV_HEADER200_COMPLETE = "flvHeader200Complete";
    public final static String FLV_HEADER200_COMPLETE_NEW = "onFlvHeader200Complete";
    public final static int E_FLV_HEADER_302_COMPLETE_TIME = 1010;
    public final static String FLV_HEADER302_COMPLETE = "flvHeader302Complete";
    public final static String FLV_HEADER302_COMPLETE_NEW = "onFlvHeader302Complete";
    public final static int E_RECV_FRIST_IFRAME_TIME = 1004;
    public final static String FLV_RECV_FRIST_IFRAME = "flvRecvFristIFrame";
    public final static String FLV_RECV_FIRST_IFRAME_NEW = "onFlvRecvFirstIFrame";
    public final static int E_FLV_CONNECT_TIME = 1000;
    public final static String FLV_CONNECT_NEW = "onFlvConnect";
    public final static String FLV_CONNECT = "flvConnect";
    public final static int P2P_RECV_FRIRST_SLICE_TIME = 1012;

    public final long mTimestamp;
    public final String mKey;
    public final int mVideoStage;

    /**
     * The key is derived once here, so mKey stays fixed for the object's life; for example, stage
     * 1003 gives flvCdnParseEnd.
     */
    public ReportVideoStageTimeData(int videoStage, long timestamp) {
        this.mVideoStage = videoStage;
        this.mTimestamp = timestamp;
        this.mKey = getFlvKey(videoStage);
    }

    /**
     * Maps a stage code to its key name, and two codes share one key: both
     * E_RECV_FRIST_IFRAME_TIME (1004) and P2P_RECV_FRIRST_SLICE_TIME (1012) return
     * flvRecvFristIFrame.
     */
    private String getFlvKey(int stage) {
        switch (stage) {
            case E_FLV_CDN_PARSE_BEGIN:
                return FLV_CDN_PARSE_BEGIN;
            case E_FLV_CDN_PARSE_END:
                return FLV_CDN_PARSE_END;
            case E_FLV_HEADER_COMPLETE_TIME:
                return FLV_HEADER_COMPLETE;
            case E_FLV_HEADER_200_COMPLETE_TIME:
                return FLV_HEADER200_COMPLETE;
            case E_FLV_HEADER_302_COMPLETE_TIME:
                return FLV_HEADER302_COMPLETE;
            case E_RECV_FRIST_IFRAME_TIME:
                return FLV_RECV_FRIST_IFRAME;
            case E_FLV_CONNECT_TIME:
                return FLV_CONNECT;
            case E_FLV_SET:
                return FLV_SET;
            case P2P_RECV_FRIRST_SLICE_TIME:
                return FLV_RECV_FRIST_IFRAME;
            // Any other code, such as 1005, gets null, so readers of mKey must allow for a null
            // key.
            default:
                return null;
        }
    }
}
