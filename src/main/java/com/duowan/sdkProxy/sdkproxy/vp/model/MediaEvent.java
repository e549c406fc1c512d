/*
 * Defines a stream group identifier made of six unsigned fields that serialises through the Pack
 * format. StreamGroupIDContent holds the fields and fixes the wire order. StreamGroupID adds two
 * constructors: one zeroes every field, the other takes all six values.
 */
package com.duowan.sdkProxy.sdkproxy.vp.model;

import com.duowan.ark.util.pack.Marshallable;
import com.duowan.ark.util.pack.Pack;
import com.duowan.ark.util.pack.Uint16;
import com.duowan.ark.util.pack.Uint32;
import com.duowan.ark.util.pack.Uint64;
import com.duowan.ark.util.pack.Uint8;
import com.duowan.ark.util.pack.Unpack;

public class MediaEvent {

    private MediaEvent() {
    }

    public static class StreamGroupID extends StreamGroupIDContent {

        public StreamGroupID() {
            // Zeroes all fields so that a default instance can be marshalled without null fields.
            super.memset();
        }

        public StreamGroupID(Uint8 appid, Uint8 streamType, Uint16 codecType, Uint64 sid, Uint32 startTs, Uint16 serverGenSeq) {
            this.appid = appid;
            this.streamType = streamType;
            this.codecType = codecType;
            this.sid = sid;
            this.startTs = startTs;
            this.serverGenSeq = serverGenSeq;
        }
    }

    public static class StreamGroupIDContent implements Marshallable {

        /**
         * Package-private fields, so only code in this package, including the subclass
         * constructors, sets them directly.
         */
        Uint8 appid;
        Uint8 streamType;
        Uint16 codecType;
        Uint64 sid;
        Uint32 startTs;
        Uint16 serverGenSeq;

        /**
         * Sets every field to a zero value of its own width.
         */
        public void memset() {
            appid = Uint8.toUInt(0);
            streamType = Uint8.toUInt(0);
            codecType = Uint16.toUInt(0);
            sid = Uint64.toUInt(0);
            startTs = Uint32.toUInt(0);
            serverGenSeq = Uint16.toUInt(0);
        }

        @Override
        public void marshall(Pack pack) {
            pack.push(appid);
            pack.push(streamType);
            pack.push(codecType);
            pack.push(sid);
            pack.push(startTs);
            pack.push(serverGenSeq);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            appid = unpack.popUint8();
            streamType = unpack.popUint8();
            codecType = unpack.popUint16();
            sid = unpack.popUint64();
            startTs = unpack.popUint32();
            serverGenSeq = unpack.popUint16();
        }

        @Override
        public String toString() {
            return "StreamGroupIDContent{" +
                    "appid=" + appid +
                    ", streamType=" + streamType +
                    ", codecType=" + codecType +
                    ", sid=" + sid +
                    ", startTs=" + startTs +
                    ", serverGenSeq=" + serverGenSeq +
                    '}';
        }
    }
}
