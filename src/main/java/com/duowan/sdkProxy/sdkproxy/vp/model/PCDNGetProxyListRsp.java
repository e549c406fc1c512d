/*
 * Holds the reply to a CDN proxy list request and converts it to and from the Pack wire format.
 * marshall writes uid, then a Uint32 count followed by each CdnAllocateInfo's own encoding, then
 * the remaining scalar fields from clientAppid to tokenVersion. unmarshall reads the same sequence
 * back, so any change to one method has to be made in the other at the same position.
 */
package com.duowan.sdkProxy.sdkproxy.vp.model;

import com.duowan.ark.util.pack.Marshallable;
import com.duowan.ark.util.pack.Pack;
import com.duowan.ark.util.pack.Uint16;
import com.duowan.ark.util.pack.Uint32;
import com.duowan.ark.util.pack.Uint64;
import com.duowan.ark.util.pack.Uint8;
import com.duowan.ark.util.pack.UnmarshalContainer;
import com.duowan.ark.util.pack.Unpack;

import java.util.ArrayList;

public class PCDNGetProxyListRsp implements Marshallable
{
    /**
     * Filled in place by unmarshall, which hands this list to the container reader instead of
     * assigning a new one.
     */
    public ArrayList<VideoGatewayProxy.CdnAllocateInfo> allocatedStreams = new ArrayList<VideoGatewayProxy.CdnAllocateInfo>();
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

    private static final String TAG = "PCDNGetProxyListRsp";
    /**
     * marshall does not write this value, so it never appears in the body; a type like this is
     * what Utils.pack takes as its packetType argument.
     */
    public static final int uri = 0x00025923;
    public static final int CDN_PROXY_SVID = 0x00000023;

    @Override
    public void marshall(Pack pack)
    {
        pack.push(uid);
        // A null list is encoded as count 0, the same bytes as an empty list, so decoding it gives
        // an empty list rather than null.
        if (allocatedStreams == null) {
            pack.push(Uint32.toUInt(0));
        } else {
            pack.push(Uint32.toUInt(allocatedStreams.size()));
            for (VideoGatewayProxy.CdnAllocateInfo item : allocatedStreams) {
                item.marshall(pack);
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
    public void unmarshall(Unpack unpack)
    {
        // Reads follow marshall's exact order and widths; reading retryType as a Uint16 instead of
        // a Uint8, for example, would shift every later field.
        uid = unpack.popUint64();
        UnmarshalContainer.unmarshalColMarshallable(unpack, allocatedStreams, VideoGatewayProxy.CdnAllocateInfo.class);
        clientAppid = unpack.popUint32();
        clientType = unpack.popUint32();
        sendTime = unpack.popUint32();
        userArea = unpack.popUint32();
        videoGroupId = unpack.popUint32();
        retryType = unpack.popUint8();
        retryFreq = unpack.popUint16();
        result = unpack.popUint32();
        proxyType = unpack.popUint32();
        tokenVersion = unpack.popUint32();
    }

    @Override
    public String toString()
    {
        return "PCDNGetProxyListRsp{" +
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
