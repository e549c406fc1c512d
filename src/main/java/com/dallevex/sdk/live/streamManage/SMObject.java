/*
 * Groups plain public-field holders whose only logic is two string helpers. Every list and map
 * field starts empty rather than null, so code filling or reading an answer can add to or iterate
 * it at once, while the other fields keep Java defaults (0 or null) until set.
 */
package com.dallevex.sdk.live.streamManage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Data objects of the stream-management answers (filled by StreamManagementEvent). */
public class SMObject {
    public static class GroupStatusChange {
        public int action;
        public int resCode;
        public String msg;
        public List<String> groupIDs = new ArrayList<String>();
    }

    public static class BitRateInfo {
        public int H264BitRate;
        public int H265BitRate;
        public String disPlayName;
        public int width;
        public int height;
    }

    public static class LineInfo {
        public int priorityRate;
        public int isP2PSupport;
        public List<BitRateInfo> bitRateInfoList = new ArrayList<BitRateInfo>();
        public List<Integer> streamTypeList = new ArrayList<Integer>();
    }

    public static class SingleStreamInfo {
        public long streamID;
        public long uid;
        public int uProperty;
        public int defaultBitrate;
        public int streamType;
        public String streamGroupID;
        /**
         * Maps an Integer key to a LineInfo; display prints these keys as the stream's lines.
         */
        public Map<Integer, LineInfo> singleInfo = new HashMap<Integer, LineInfo>();
    }

    public static class StreamInfoList {
        public String roomID;
        public String roomGroupID;
        /**
         * Keyed by a String per stream; a HashMap keeps no order, so display lists the entries in
         * no fixed order.
         */
        public Map<String, SingleStreamInfo> streamInfoList = new HashMap<String, SingleStreamInfo>();

        /**
         * Builds one line, e.g. "roomID:r1 roomGroupID:g1 [s1 streamID:5 uid:9 type:1 lines:[2,
         * 3]]", giving each stream only its key, ids, type and line keys; bitrate details are left
         * out.
         */
        public String display() {
            StringBuilder sb = new StringBuilder("roomID:" + roomID + " roomGroupID:" + roomGroupID);
            for (Map.Entry<String, SingleStreamInfo> e : streamInfoList.entrySet()) {
                SingleStreamInfo s = e.getValue();
                sb.append(" [").append(e.getKey()).append(" streamID:").append(s.streamID).append(" uid:").append(s.uid)
                        .append(" type:").append(s.streamType).append(" lines:").append(s.singleInfo.keySet()).append(']');
            }
            return sb.toString();
        }
    }

    public static class PlayBackInfo {
        public String url;
        public List<String> IPlist = new ArrayList<String>();
        public String streamName;
        public int lineId;
        public int bitrate;

        @Override
        public String toString() {
            // Prints only the IP list through List.toString, so two entries print as "[a, b]" and
            // an empty list as "[]"; url and the other fields never appear.
            return String.valueOf(IPlist);
        }
    }

    public static class PushConfInfoRsp {
        public int streamType;
        public String upUrl;
        public String streamName;
        public String additionalParam;
        public long sequence;
        public String micGroupId;
    }

    public static class ReqException {
        public int errorType;
        public String errMsg;
    }

    public static class MediaStopStream {
        public long lSequnce;
        public String sStreamName;
        public String sReason;
        public int iReason;
        public int iFlag;
    }

    public static class MediaUpStreamType {
        public int iStreamtype;
        public String sUpUrl;
        public List<String> vIps = new ArrayList<String>();
    }

    public static class GetAntiCodeRsp {
        public String streamName;
        public String antiCode;
    }

    public static class GetUpConfirmRsp {
        public int resCode;
        public int pushMethod;
    }

    public static class GetLocalInfoRsp {
        public String continent;
        public String country;
        public String region;
        public String city;
        public String isp;
    }
}
