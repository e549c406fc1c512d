/*
 * Decodes binary payloads into stream-management event objects. Each nested class extends
 * MediaBaseEvent, sets its own mEvtType number in its constructor, and overrides unmarshall to run
 * the base unmarshall and then read its fields in a fixed order. The decoded values go into an
 * SMObject result created along with the event and exposed as a public field, so callers read that
 * field after unmarshall returns. Variable-length parts arrive as an int count followed by that
 * many entries, and the stream list nests counted sequences three levels deep.
 */
package com.dallevex.sdk.live.streamManage;

import com.dallevex.sdk.live.MediaBaseEvent;

public class StreamManagementEvent {
    public static class SMETMediaGroupChangeStatus extends MediaBaseEvent {

        public SMETMediaGroupChangeStatus() {
            mEvtType = 2;
        }

        public SMObject.GroupStatusChange status = new SMObject.GroupStatusChange();

        @Override
        public void unmarshall(byte[] data) {
            // The base data is decoded first. The pops below must match the payload layout
            // exactly, because each one takes the next value and a swapped pair would misread
            // every later field.
            super.unmarshall(data);

            status.action = popInt();
            status.resCode = popInt();
            status.msg = popString16();

            // The count prefix drives the loop: 3 reads three strings, and zero or a negative
            // count reads none. The list lives on the event's status object, so a second
            // unmarshall on the same event appends to it rather than replacing it.
            int groupsize = popInt();
            for (int i = 0; i < groupsize; i++) {
                String groupIDs = popString16();
                status.groupIDs.add(groupIDs);
            }
        }
    }

    public static class SMETStreamInfoList extends MediaBaseEvent {
        public SMETStreamInfoList() {
            mEvtType = 1;
        }

        public SMObject.StreamInfoList InfoList = new SMObject.StreamInfoList();

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            InfoList.roomID = popString16();
            InfoList.roomGroupID = popString16();

            // The outer count sets how many stream entries follow. Each entry is its string key,
            // six scalar fields, the group ID string, and then a counted list of lines.
            int streamsize = popInt();
            for (int i = 0; i < streamsize; i++) {
                // The map key comes before the SingleStreamInfo fields in the payload, so it is
                // read first.
                String streamkey = popString16();
                SMObject.SingleStreamInfo singleStreamInfo = new SMObject.SingleStreamInfo();
                singleStreamInfo.streamID = popInt64();
                singleStreamInfo.uid = popInt64();
                singleStreamInfo.uProperty = popInt();
                singleStreamInfo.defaultBitrate = popInt();
                singleStreamInfo.streamType = popInt();
                String streamgroupid = popString16();
                singleStreamInfo.streamGroupID = streamgroupid;

                // Each line starts with its int map key, then a priority and a P2P value, then two
                // counted lists in this order: bitrates, then stream types.
                int linesize = popInt();
                for (int j = 0; j < linesize; j++) {
                    int lineInfoKey = popInt();
                    SMObject.LineInfo lineInfo = new SMObject.LineInfo();
                    lineInfo.priorityRate = popInt();
                    lineInfo.isP2PSupport = popInt();
                    int bitratesize = popInt();
                    // Each bitrate record holds five values in order: H.264 rate, H.265 rate,
                    // display name, width and height. For example, bitratesize 2 followed by
                    // streamtypesize 1 reads a count, 2 × 5 values, another count and one int.
                    for (int k = 0; k < bitratesize; k++) {
                        SMObject.BitRateInfo bitrate = new SMObject.BitRateInfo();
                        bitrate.H264BitRate = popInt();
                        bitrate.H265BitRate = popInt();
                        bitrate.disPlayName = popString16();
                        bitrate.width = popInt();
                        bitrate.height = popInt();
                        lineInfo.bitRateInfoList.add(bitrate);
                    }

                    int streamtypesize = popInt();
                    for (int l = 0; l < streamtypesize; l++) {
                        int streamtype = popInt();
                        lineInfo.streamTypeList.add(streamtype);
                    }
                    // A line is stored only after both of its lists are filled, and its stream is
                    // stored only after all of its lines.
                    singleStreamInfo.singleInfo.put(lineInfoKey, lineInfo);
                }
                InfoList.streamInfoList.put(streamkey, singleStreamInfo);
            }
        }
    }

    public static class SMETPlaybackInfo extends MediaBaseEvent {

        public SMETPlaybackInfo() {
            mEvtType = 3000;
        }

        public SMObject.PlayBackInfo info = new SMObject.PlayBackInfo();

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            info.url = popString16();

            // The IP list sits between the URL and the stream name. Its count must be read here,
            // or streamName would take the IP strings.
            int iplistSize = popInt();
            for (int i = 0; i < iplistSize; i++) {
                String ip = popString16();
                info.IPlist.add(ip);
            }

            info.streamName = popString16();
            info.lineId = popInt();
            info.bitrate = popInt();
        }
    }

    public static class SMETMediaPushConf extends MediaBaseEvent {

        public SMETMediaPushConf() {
            mEvtType = 1000;
        }

        public SMObject.PushConfInfoRsp confInfo = new SMObject.PushConfInfoRsp();

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            confInfo.streamType = popInt();
            confInfo.upUrl = popString16();
            confInfo.streamName = popString16();
            confInfo.additionalParam = popString16();
            // The sequence is read as a 64-bit value between two strings. Reading it as an int
            // would misalign micGroupId.
            confInfo.sequence = popInt64();
            confInfo.micGroupId = popString16();
        }
    }

    public static class SMETMediaReqException extends MediaBaseEvent {

        public SMETMediaReqException() {
            mEvtType = 2000;
        }

        public SMObject.ReqException errInfo = new SMObject.ReqException();

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            errInfo.errorType = popInt();
            errInfo.errMsg = popString16();
        }
    }

    public static class SMETMediaStopStreamNotify extends MediaBaseEvent {

        public SMETMediaStopStreamNotify() {
            mEvtType = 10002;
        }

        public SMObject.MediaStopStream stopInfo = new SMObject.MediaStopStream();

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // The payload opens with a 64-bit sequence, followed by two strings and two ints.
            stopInfo.lSequnce = popInt64();
            stopInfo.sStreamName = popString16();
            stopInfo.sReason = popString16();
            stopInfo.iReason = popInt();
            stopInfo.iFlag = popInt();
        }
    }

    public static class SMETMediaChangeUpStreamNotic extends MediaBaseEvent {

        public SMETMediaChangeUpStreamNotic() {
            mEvtType = 10003;
        }

        public SMObject.MediaUpStreamType streamTypeInfo = new SMObject.MediaUpStreamType();

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            streamTypeInfo.iStreamtype = popInt();
            streamTypeInfo.sUpUrl = popString16();

            // A counted list of IP strings follows the upstream URL. With a count of zero the list
            // is left as it is.
            int iplistize = popInt();
            for (int i = 0; i < iplistize; i++) {
                String ip = popString16();
                streamTypeInfo.vIps.add(ip);
            }
        }
    }

    public static class SMETGetAntiCodeRsp extends MediaBaseEvent {

        public SMETGetAntiCodeRsp() {
            mEvtType = 3;
        }

        public SMObject.GetAntiCodeRsp antiCode = new SMObject.GetAntiCodeRsp();

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // Two strings in fixed order: the stream name, then the code.
            antiCode.streamName = popString16();
            antiCode.antiCode = popString16();
        }
    }

    public static class SMETGetUpConfirmRsp extends MediaBaseEvent {

        public SMETGetUpConfirmRsp() {
            mEvtType = 4;
        }

        public SMObject.GetUpConfirmRsp upConfirm = new SMObject.GetUpConfirmRsp();

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // Two ints: the result code first, then the push method.
            upConfirm.resCode = popInt();
            upConfirm.pushMethod = popInt();
        }
    }

    public static class SMETGetLocalInfoRsp extends MediaBaseEvent {

        public SMETGetLocalInfoRsp() {
            mEvtType = 5;
        }

        public SMObject.GetLocalInfoRsp localInfo = new SMObject.GetLocalInfoRsp();

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);

            // Five strings in fixed order, from continent down to ISP. A misplaced pop would shift
            // every location field by one.
            localInfo.continent = popString16();
            localInfo.country = popString16();
            localInfo.region = popString16();
            localInfo.city = popString16();
            localInfo.isp = popString16();
        }
    }

}
