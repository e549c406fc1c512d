/*
 * Groups the nested message types that the proxy request and reply bodies embed, each a
 * Marshallable with a fixed field order. Allocation entries pair a group id with a list of
 * SlaveProxyInfo records and tokens. The Current*ProxyInfo types encode a map from group id to
 * proxy list as a Uint32 count followed by key and list pairs, and the FuzzyQuery types carry a
 * sid and codec-rate limits. In each type marshall and unmarshall walk the fields in the same
 * order, and nested objects, lists and maps are decoded into the existing instances.
 */
package com.duowan.sdkProxy.sdkproxy.vp.model;

import com.duowan.ark.util.pack.MarshalContainer;
import com.duowan.ark.util.pack.Marshallable;
import com.duowan.ark.util.pack.Pack;
import com.duowan.ark.util.pack.Uint16;
import com.duowan.ark.util.pack.Uint32;
import com.duowan.ark.util.pack.Uint64;
import com.duowan.ark.util.pack.Uint8;
import com.duowan.ark.util.pack.UnmarshalContainer;
import com.duowan.ark.util.pack.Unpack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoGatewayProxy {
    /**
     * Private and unused, so the class only serves as a namespace for the nested types.
     */
    private VideoGatewayProxy() {

    }

    /**
     * One stream's allocation in a presenter reply: the group id, its proxies and a token.
     */
    public static class StreamAllocateInfo implements Marshallable
    {
        public ArrayList<SlaveProxyInfo> videoProxyInfos = new ArrayList<SlaveProxyInfo>();
        public MediaEvent.StreamGroupID streamId = new MediaEvent.StreamGroupID();
        public String token = "";

        @Override
        public void marshall(Pack pack) {
            streamId.marshall(pack);
            // Wire order is streamId, then the proxy list, then token, and unmarshall reads the
            // same sequence.
            MarshalContainer.marshalColMarshallable(pack, videoProxyInfos);
            pack.push(token);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            streamId.unmarshall(unpack);
            UnmarshalContainer.unmarshalColMarshallable(unpack, videoProxyInfos, SlaveProxyInfo.class);
            // The token is read as raw bytes and turned into text with the platform default
            // charset.
            token = new String(unpack.popBytes());
        }

        @Override
        public String toString()
        {
            return "StreamAllocateInfo{" +
                    "streamId=" + streamId +
                    ", videoProxyInfos=" + videoProxyInfos +
                    ", token=" + token +
                    '}';
        }
    }

    public  static class CurrentProxyInfo  implements Marshallable
    {
        /**
         * Package-private, so only code in this package fills it; decoding adds to it, so
         * unmarshalling twice into one object merges both sets of entries.
         */
        Map<MediaEvent.StreamGroupID, ArrayList<SlaveProxyInfo>> currentProxyInfos = new HashMap<>();

        @Override
        public void marshall(Pack pack)
        {
            // A null map is sent as count 0, which decodes to an empty map.
            if (currentProxyInfos == null)
            {
                pack.push(Uint32.toUInt(0));
            } else
            {
                pack.push(Uint32.toUInt(currentProxyInfos.size()));
                // HashMap iteration order is unspecified, so the order of key and list pairs on
                // the wire need not follow insertion order.
                for (MediaEvent.StreamGroupID streamID: currentProxyInfos.keySet())
                {
                    streamID.marshall(pack);
                    // Each key is followed directly by its proxy list, so a reader decodes pairs,
                    // not all keys then all lists.
                    MarshalContainer.marshalColMarshallable(pack, currentProxyInfos.get(streamID));
                }
            }
        }
        @Override
        public void unmarshall(Unpack unpack)
        {
            // The count is taken as a long, so a value up to 2^32-1 is looped over without int
            // overflow.
            long len = unpack.popUint32().toLong();
            for (long i = 0; i<len; i++ )
            {
                // A fresh key and list are built for every entry, and the key is decoded before
                // its list, matching marshall.
                MediaEvent.StreamGroupID streamID = new MediaEvent.StreamGroupID();
                streamID.unmarshall(unpack);

                ArrayList<SlaveProxyInfo> proxyInfo = new ArrayList<SlaveProxyInfo>();
                UnmarshalContainer.unmarshalColMarshallable(unpack,proxyInfo,SlaveProxyInfo.class);

                currentProxyInfos.put(streamID,proxyInfo);
            }

        }

        @Override
        public String toString() {
            return "CurrentProxyInfo{" +
                    "currentProxyInfos=" + currentProxyInfos +
                    '}';
        }
    }

    public static class PresenterLiveParam implements Marshallable
    {
        /**
         * Written and read in declaration order: streamType as a Uint8, codecType as a Uint16,
         * then sid as a Uint64.
         */
        Uint8 streamType;
        Uint16 codecType;
        Uint64 sid;

        public PresenterLiveParam() {
            streamType = Uint8.toUInt(0);
            codecType = Uint16.toUInt(0);
            sid = Uint64.toUInt(0);
        }

        public PresenterLiveParam(int type, int codec, long id) {
            streamType = Uint8.toUInt(type);
            codecType = Uint16.toUInt(codec);
            sid = new Uint64(id);
        }

        @Override
        public void marshall(Pack pack)
        {
            pack.push(streamType);
            pack.push(codecType);
            pack.push(sid);
        }

        @Override
        public void unmarshall(Unpack unpack)
        {
            streamType = unpack.popUint8();
            codecType = unpack.popUint16();
            sid = unpack.popUint64();
        }

        @Override
        public String toString()
        {
            return "PresenterLiveParam{" +
                    "streamType=" + streamType +
                    ", codecType=" + codecType +
                    ", sid=" + sid +
                    '}';
        }
    }


    static public class SlaveProxyInfo implements Marshallable
    {
        /**
         * Encoded as ip, then the TCP and UDP port lists, then the property map; the lists and map
         * are decoded in place.
         */
        Uint32 ip = Uint32.toUInt(0);
        ArrayList<Uint16> tcpPorts = new ArrayList<Uint16>();
        ArrayList<Uint16> udpPorts = new ArrayList<Uint16>();
        Map<Uint8, Uint32> videoProxyProperty = new HashMap<>();

        @Override
        public void marshall(Pack pack) {
            pack.push(ip);
            MarshalContainer.marshalColUint16(pack, tcpPorts);
            MarshalContainer.marshalColUint16(pack, udpPorts);
            // The property map has Uint8 keys and Uint32 values, matching unmarshalMapUint8Uint32
            // on the read side.
            MarshalContainer.marshalMapUint8Uint32(pack, videoProxyProperty);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            ip = unpack.popUint32();
            UnmarshalContainer.unmarshalColUint16(unpack, tcpPorts);
            UnmarshalContainer.unmarshalColUint16(unpack, udpPorts);
            UnmarshalContainer.unmarshalMapUint8Uint32(unpack, videoProxyProperty);
        }

        @Override
        public String toString() {
            return "SlaveProxyInfo{" +
                    " ip=" + ip +
                    ", tcpPorts=" + tcpPorts +
                    ", udpPorts=" + udpPorts +
                    ", videoProxyProperty=" + videoProxyProperty +
                    '}';
        }
    }


    /**
     * No equals or hashCode override, so as a HashMap key in CurrentCdnProxyInfo each instance is
     * distinct even when its fields match.
     */
    static public class CdnGroupID implements Marshallable {
        public String streamName = "";
        public Uint16 cdnBrand = Uint16.toUInt(0);
        public Uint16 codecType = Uint16.toUInt(0);

        @Override
        public void marshall(Pack pack) {
            // Wire order is streamName, codecType, cdnBrand, which differs from field declaration
            // order; unmarshall follows the wire order.
            pack.push(streamName);
            pack.push(codecType);
            pack.push(cdnBrand);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            // streamName is read as raw bytes and turned into text with the platform default
            // charset.
            streamName = new String(unpack.popBytes());
            codecType = unpack.popUint16();
            cdnBrand = unpack.popUint16();
        }

        @Override
        public String toString() {
            return "CdnGroupID{" +
                    "streamName=" + streamName +
                    ", codecType=" + codecType +
                    ", cdnBrand=" + cdnBrand +
                    '}';
        }
    }



    static public class CurrentCdnProxyInfo implements Marshallable {
        /**
         * Public, unlike CurrentProxyInfo's map, so code outside the package can fill it before
         * marshall.
         */
        public Map<CdnGroupID, ArrayList<SlaveProxyInfo>> currentProxyInfos = new HashMap<>();

        @Override
        public void marshall(Pack pack) {
            // Same null-as-empty rule as CurrentProxyInfo.
            if (currentProxyInfos == null) {
                pack.push(Uint32.toUInt(0));
            } else {
                pack.push(Uint32.toUInt(currentProxyInfos.size()));
                for (CdnGroupID streamID : currentProxyInfos.keySet()) {
                    streamID.marshall(pack);
                    MarshalContainer.marshalColMarshallable(pack, currentProxyInfos.get(streamID));
                }
            }
        }

        @Override
        public void unmarshall(Unpack unpack) {
            // The count is converted with toInt here, whereas CurrentProxyInfo keeps it as a long.
            int len = unpack.popUint32().toInt();
            for (int i = 0; i < len; i++) {
                // Each entry gets a new CdnGroupID, so decoded keys never collide in the map, even
                // if two carry the same values.
                CdnGroupID streamID = new CdnGroupID();
                streamID.unmarshall(unpack);

                ArrayList<SlaveProxyInfo> proxyInfo = new ArrayList<>();
                UnmarshalContainer.unmarshalColMarshallable(unpack, proxyInfo, SlaveProxyInfo.class);

                currentProxyInfos.put(streamID, proxyInfo);
            }
        }

        @Override
        public String toString() {
            return "CurrentCdnProxyInfo{" +
                    "currentProxyInfos=" + currentProxyInfos +
                    '}';
        }
    }


    /**
     * CDN counterpart of StreamAllocateInfo, keyed by CdnGroupID and carrying extra sequence,
     * index and URL token fields.
     */
    static public class CdnAllocateInfo implements Marshallable {
        public CdnGroupID streamId = new CdnGroupID();
        public ArrayList<SlaveProxyInfo> videoProxyInfos = new ArrayList<>();
        public String token = "";
        /**
         * streamSeqSN and the two quickAccess indexes are Uint64 and ip and urlTokenTime are
         * Uint32; all come after token on the wire.
         */
        public Uint64 streamSeqSN = Uint64.toUInt(0);
        public Uint64 quickAccessBeginIndex = Uint64.toUInt(0);
        public Uint64 quickAccessEndIndex = Uint64.toUInt(0);
        public Uint32 ip = Uint32.toUInt(0);
        public Uint32 urlTokenTime = Uint32.toUInt(0);
        public String urlToken = "";

        @Override
        public void marshall(Pack pack) {
            // This order is the wire layout: group id, proxy list, token, the three Uint64 values,
            // ip, urlTokenTime, urlToken.
            streamId.marshall(pack);
            MarshalContainer.marshalColMarshallable(pack, videoProxyInfos);
            pack.push(token);
            pack.push(streamSeqSN);
            pack.push(quickAccessBeginIndex);
            pack.push(quickAccessEndIndex);
            pack.push(ip);
            pack.push(urlTokenTime);
            pack.push(urlToken);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            streamId.unmarshall(unpack);
            UnmarshalContainer.unmarshalColMarshallable(unpack, videoProxyInfos, SlaveProxyInfo.class);
            token = new String(unpack.popBytes());
            streamSeqSN = unpack.popUint64();
            quickAccessBeginIndex = unpack.popUint64();
            quickAccessEndIndex = unpack.popUint64();
            ip = unpack.popUint32();
            urlTokenTime = unpack.popUint32();
            // Both token strings are decoded with the platform default charset.
            urlToken = new String(unpack.popBytes());
        }

        @Override
        public String toString() {
            return "CdnAllocateInfo{" +
                    "streamId=" + streamId +
                    ", videoProxyInfos=" + videoProxyInfos +
                    ", token=" + token +
                    ", streamSeqSN=" + streamSeqSN +
                    ", quickAccessBeginIndex=" + quickAccessBeginIndex +
                    ", quickAccessEndIndex=" + quickAccessEndIndex +
                    ", ip=" + ip +
                    ", urlTokenTime=" + urlTokenTime +
                    ", urlToken=" + urlToken +
                    '}';
        }
    }


    static public class FuzzyQueryParam implements Marshallable {
        /**
         * Only h264Only and maxCodeRateH264 are public; the H.265 rate and reserve are set through
         * the constructors or unmarshall.
         */
        public boolean h264Only = false;
        public Uint16 maxCodeRateH264 = Uint16.toUInt(0);
        Uint16 maxCodeRateH265 = Uint16.toUInt(0);
        Uint32 reserve = Uint32.toUInt(0);

        public FuzzyQueryParam() {

        }

        /**
         * Copies field references rather than creating new Uint16 and Uint32 objects; copy cannot
         * be null.
         */
        public FuzzyQueryParam(FuzzyQueryParam copy) {
            h264Only = copy.h264Only;
            maxCodeRateH264 = copy.maxCodeRateH264;
            maxCodeRateH265 = copy.maxCodeRateH265;
            reserve = copy.reserve;
        }

        public FuzzyQueryParam(boolean h264Only, Uint16 h264, Uint16 h265, Uint32 reserve) {
            this.h264Only = h264Only;
            this.maxCodeRateH264 = h264;
            this.maxCodeRateH265 = h265;
            this.reserve = reserve;
        }

        @Override
        public void marshall(Pack pack) {
            // boolean is sent as a single byte
            pack.push(Uint8.toUInt(h264Only ? 1 : 0));
            pack.push(maxCodeRateH264);
            pack.push(maxCodeRateH265);
            pack.push(reserve);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            // Only a byte of exactly 1 reads as true; 0, 2 or any other value gives false.
            h264Only = unpack.popUint8().toInt() == 1;
            maxCodeRateH264 = unpack.popUint16();
            maxCodeRateH265 = unpack.popUint16();
            reserve = unpack.popUint32();
        }

        @Override
        public String toString() {
            return "FuzzyQueryParam{" +
                    "streamId=" + h264Only +
                    ", maxCodeRateH264=" + maxCodeRateH264 +
                    ", maxCodeRateH265=" + maxCodeRateH265 +
                    ", reserve=" + reserve +
                    '}';
        }
    }

    static public class FuzzyQueryKey implements Marshallable {
        /**
         * Encoded as sid followed by the fuzzyParam fields.
         */
        public Uint64 sid = Uint64.toUInt(0);
        public FuzzyQueryParam fuzzyParam = new FuzzyQueryParam();

        @Override
        public void marshall(Pack pack) {
            pack.push(sid);
            fuzzyParam.marshall(pack);
        }

        @Override
        public void unmarshall(Unpack unpack) {
            // The nested FuzzyQueryParam object is reused; only its fields are replaced by
            // unmarshall.
            sid = unpack.popUint64();
            fuzzyParam.unmarshall(unpack);
        }

        @Override
        public String toString() {
            return "StreamAllocateInfo{" +
                    "sid=" + sid +
                    ", fuzzyParam=" + fuzzyParam +
                    '}';
        }
    }
}
