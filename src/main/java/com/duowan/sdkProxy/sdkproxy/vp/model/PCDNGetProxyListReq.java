/*
 * CDN proxy list request serialised with Pack, holding client identity fields, a list of CDN group
 * ids and the current CDN proxy info. marshall and unmarshall share one field order. The group
 * list and the current info are written between version and appid.
 */
package com.duowan.sdkProxy.sdkproxy.vp.model;

import com.duowan.ark.util.pack.MarshalContainer;
import com.duowan.ark.util.pack.Marshallable;
import com.duowan.ark.util.pack.Pack;
import com.duowan.ark.util.pack.Uint32;
import com.duowan.ark.util.pack.Uint64;
import com.duowan.ark.util.pack.Uint8;
import com.duowan.ark.util.pack.UnmarshalContainer;
import com.duowan.ark.util.pack.Unpack;

import java.util.ArrayList;

public class PCDNGetProxyListReq implements Marshallable {

    public final static int CDN_PROXY_SVID = 35;
    /**
     * Places 600 in the bits above the low 8 and the service id 35 in the low 8: 600 << 8 is
     * 153600, and OR with 35 gives 153635.
     */
    public final static int uri = (600 << 8) | CDN_PROXY_SVID;

    public Uint64 uid = Uint64.toUInt(0);
    public Uint8 version = Uint8.toUInt(0);
    public Uint8 appid = Uint8.toUInt(0);
    public Uint32 clientAppid = Uint32.toUInt(0);
    public Uint32 clientType = Uint32.toUInt(0);
    public Uint32 ip = Uint32.toUInt(0);
    public Uint32 sendTime = Uint32.toUInt(0);
    public Uint32 sdkVersion = Uint32.toUInt(0);
    public Uint64 imsi = Uint64.toUInt(0);

    public ArrayList<VideoGatewayProxy.CdnGroupID> cdnGroupIdList = new ArrayList<VideoGatewayProxy.CdnGroupID>();

    public VideoGatewayProxy.CurrentCdnProxyInfo currentInfo = new VideoGatewayProxy.CurrentCdnProxyInfo();

    @Override
    public void marshall(Pack pack) {
        pack.push(uid);
        pack.push(version);
        // A null list is replaced on the wire by a single zero Uint32.
        if(cdnGroupIdList == null) {
            pack.push(Uint32.toUInt(0));
        } else {
            MarshalContainer.marshalColMarshallable(pack, cdnGroupIdList);
        }
        // A null currentInfo is likewise written as one zero Uint32 instead of its own fields.
        if(currentInfo == null) {
            pack.push(Uint32.toUInt(0));
        } else {
            currentInfo.marshall(pack);
        }
        pack.push(appid);
        pack.push(clientAppid);
        pack.push(clientType);
        pack.push(ip);
        pack.push(sendTime);
        pack.push(sdkVersion);
        pack.push(imsi);
    }

    @Override
    public void unmarshall(Unpack unpack) {
        uid = unpack.popUint64();
        version = unpack.popUint8();
        // Reads into the field's existing list and object, so both must be non-null on the
        // receiving instance; the field defaults satisfy this.
        UnmarshalContainer.unmarshalColMarshallable(unpack, cdnGroupIdList, VideoGatewayProxy.CdnGroupID.class);
        currentInfo.unmarshall(unpack);
        appid = unpack.popUint8();
        clientAppid = unpack.popUint32();
        clientType = unpack.popUint32();
        ip = unpack.popUint32();
        sendTime = unpack.popUint32();
        sdkVersion = unpack.popUint32();
        // imsi is the last field; unlike the audience request, no useCase follows it.
        imsi = unpack.popUint64();
    }

    @Override
    public String toString() {
        return "PCDNGetProxyListReq{" +
                "uid=" + uid +
                ", version=" + version +
                ", cdnGroupIdList=" + cdnGroupIdList +
                ", currentInfo=" + currentInfo +
                ", appid=" + appid +
                ", clientAppid=" + clientAppid +
                ", clientType=" + clientType +
                ", ip=" + ip +
                ", sendTime=" + sendTime +
                ", sdkVersion=" + sdkVersion +
                ", imsi=" + imsi +
                '}';
    }

}
