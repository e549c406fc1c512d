/*
 * Response message carrying the proxies allocated to each stream name, plus client, retry and
 * result fields, serialised with Pack. marshall and unmarshall walk the same field order. The map
 * is encoded as a Uint32 entry count; each entry then gives the stream name followed by that
 * name's list of allocation records.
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

public class PAudienceGetProxyListRsp implements Marshallable {

    public final static int uri = 0x81802;

    public Uint64 uid = Uint64.toUInt(0);
    /**
     * Keyed by stream name; each value is the list of allocation records sent for that name.
     */
    public Map<String, ArrayList<VideoGatewayProxy.StreamAllocateInfo>> allocatedStreams = new HashMap<String, ArrayList<VideoGatewayProxy.StreamAllocateInfo>>();

    public Uint32 clientAppid = Uint32.toUInt(0);
    public Uint32 clientType = Uint32.toUInt(0);
    public Uint32 sendTime = Uint32.toUInt(0);

    public Uint32 userArea = Uint32.toUInt(0);

    public Uint32 videoGroupId = Uint32.toUInt(0);
    public Uint8 retryType = Uint8.toUInt(0);

    public Uint16 retryFreq = Uint16.toUInt(0);
    public Uint32 result = Uint32.toUInt(0);

    public Uint32 proxyType = Uint32.toUInt(0);
    public Uint32 tokenVersion = Uint32.toUInt(0);

    @Override
    public void marshall(Pack pack) {
        pack.push(uid);
        // A null map is written as a count of zero, the same bytes as an empty map.
        if (allocatedStreams == null) {
            pack.push(Uint32.toUInt(0));
        } else {
            pack.push(Uint32.toUInt(allocatedStreams.size()));
            // Iterates the HashMap's key set, so entry order on the wire follows hash order, not
            // insertion order; the reader does not depend on that order.
            for (String streamName : allocatedStreams.keySet()) {
                pack.push(streamName);
                MarshalContainer.marshalColMarshallable(pack, allocatedStreams.get(streamName));
            }
        }
        pack.push(clientAppid);
        pack.push(clientType);
        pack.push(sendTime);
        pack.push(userArea);
        pack.push(videoGroupId);
        pack.push(retryType);
        pack.push(retryFreq);
        pack.push(result);
        pack.push(proxyType);
        pack.push(tokenVersion);
    }

    @Override
    public void unmarshall(Unpack unpack) {
        uid = unpack.popUint64();
        Uint32 proxyStreamNameSizeUin32 = unpack.popUint32();
        // toInt converts the unsigned count; the loop runs zero times when the count is zero.
        int proxyStreamNameSize = proxyStreamNameSizeUin32.toInt();
        // For a count of 3, three name-plus-list pairs are read in sequence. A repeated name
        // replaces the earlier list, because put overwrites.
        for (int i = 0; i < proxyStreamNameSize; ++i) {
            String streamName = unpack.popString();
            // A new list is made for each entry so that the map values do not share storage.
            ArrayList<VideoGatewayProxy.StreamAllocateInfo> allocateInfos = new ArrayList<VideoGatewayProxy.StreamAllocateInfo>();
            UnmarshalContainer.unmarshalColMarshallable(unpack, allocateInfos, VideoGatewayProxy.StreamAllocateInfo.class);
            allocatedStreams.put(streamName, allocateInfos);
        }
        clientAppid = unpack.popUint32();
        clientType = unpack.popUint32();
        sendTime = unpack.popUint32();
        userArea = unpack.popUint32();
        videoGroupId = unpack.popUint32();
        retryType = unpack.popUint8();
        retryFreq = unpack.popUint16();
        result = unpack.popUint32();
        proxyType = unpack.popUint32();
        // tokenVersion closes the message in both methods; keep any additions in matching
        // positions.
        tokenVersion = unpack.popUint32();
    }

    @Override
    public String toString() {
        return "PAudienceGetProxyListRsp{" +
                "uid=" + uid +
                ", allocatedStreams=" + allocatedStreams +
                ", clientAppid=" + clientAppid +
                ", clientType=" + clientType +
                ", sendTime=" + sendTime +
                ", userArea=" + userArea +
                ", videoGroupId=" + videoGroupId +
                ", retryType=" + retryType +
                ", retryFreq=" + retryFreq +
                ", result=" + result +
                ", proxyType=" + proxyType +
                ", tokenVersion=" + tokenVersion +
                '}';
    }
}
