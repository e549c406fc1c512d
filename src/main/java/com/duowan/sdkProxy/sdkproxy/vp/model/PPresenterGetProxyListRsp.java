/*
 * Reply carrying the proxies allocated to each of a presenter's streams, encoded with Pack. The
 * layout matches PCDNGetProxyListRsp except that each list entry is a StreamAllocateInfo and the
 * list goes through MarshalContainer: uid, the list, then clientAppid through tokenVersion.
 * unmarshall mirrors marshall field by field and fills the existing allocatedStreams list.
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

public class PPresenterGetProxyListRsp implements Marshallable
{
    public static final int uri = 0x00081602;

    /**
     * Filled in place by unmarshall; each entry carries a stream group id, its proxy list and a
     * token.
     */
    public ArrayList<VideoGatewayProxy.StreamAllocateInfo> allocatedStreams = new ArrayList<VideoGatewayProxy.StreamAllocateInfo>();
    public Uint64 uid = Uint64.toUInt(0);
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
    public void marshall(Pack pack)
    {
        pack.push(uid);
        // Passed straight to MarshalContainer, without the null guard that the CDN reply writes by
        // hand.
        MarshalContainer.marshalColMarshallable(pack, allocatedStreams);
        pack.push(clientAppid);
        pack.push(clientType);
        pack.push(sendTime);
        pack.push(userArea);
        pack.push(videoGroupId);
        // retryType is a Uint8 and retryFreq a Uint16 between the Uint32 fields; unmarshall pops
        // them with the same widths.
        pack.push(retryType);
        pack.push(retryFreq);
        pack.push(result);
        pack.push(proxyType);
        pack.push(tokenVersion);
    }

    @Override
    public void unmarshall(Unpack unpack)
    {
        uid = unpack.popUint64();
        // The element class tells the container reader which Marshallable type each entry is
        // decoded as.
        UnmarshalContainer.unmarshalColMarshallable(unpack, allocatedStreams, VideoGatewayProxy.StreamAllocateInfo.class);
        clientAppid = unpack.popUint32();
        clientType = unpack.popUint32();
        sendTime = unpack.popUint32();
        userArea = unpack.popUint32();
        videoGroupId = unpack.popUint32();
        retryType = unpack.popUint8();
        retryFreq = unpack.popUint16();
        // result follows retryFreq here and in marshall; a field added to one method has to be
        // added at the same position in the other.
        result = unpack.popUint32();
        proxyType = unpack.popUint32();
        tokenVersion = unpack.popUint32();
    }

    @Override
    public String toString()
    {
        return "PPresenterGetProxyListRsp{" +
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
