/*
 * Request body asking for proxies for a presenter's live streams, encoded with Pack. marshall
 * writes uid, version, the list of PresenterLiveParam entries and the CurrentProxyInfo map, then
 * the scalar client fields ending with imsi. unmarshall reads them back in that order into the
 * existing list and currentInfo objects. The uri constant is not written by marshall.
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

public class PPresenterGetProxyListReq implements Marshallable {
    public Uint64 uid = Uint64.toUInt(0);
    public Uint8 version = Uint8.toUInt(0);
    public ArrayList<VideoGatewayProxy.PresenterLiveParam> presenterLiveParams = new ArrayList<VideoGatewayProxy.PresenterLiveParam>();
    /**
     * Has to be non-null when marshall or unmarshall runs, since both call into it directly
     * without a check.
     */
    public VideoGatewayProxy.CurrentProxyInfo currentInfo = new VideoGatewayProxy.CurrentProxyInfo();
    public Uint8 appid = Uint8.toUInt(0);
    public Uint32 clientAppid = Uint32.toUInt(0);
    public Uint32 clientType = Uint32.toUInt(0);
    public Uint32 ip = Uint32.toUInt(0);
    public Uint32 sendTime = Uint32.toUInt(0);
    public Uint32 sdkVersion = Uint32.toUInt(0);
    public Uint64 imsi = Uint64.toUInt(0);

    public static final int uri = 0x00081502;
    @Override
    public void marshall(Pack pack)
    {
        pack.push(uid);
        pack.push(version);
        // Unlike PCDNGetProxyListRsp, this relies on MarshalContainer to write the list's count
        // and items.
        MarshalContainer.marshalColMarshallable(pack, presenterLiveParams);
        currentInfo.marshall(pack);
        // appid is a Uint8 on the wire while clientAppid is a Uint32; unmarshall pops each with
        // the same width.
        pack.push(appid);
        pack.push(clientAppid);
        pack.push(clientType);
        pack.push(ip);
        pack.push(sendTime);
        pack.push(sdkVersion);
        pack.push(imsi);
    }

    @Override
    public void unmarshall(Unpack unpack)
    {
        uid = unpack.popUint64();
        version = unpack.popUint8();
        UnmarshalContainer.unmarshalColMarshallable(unpack, presenterLiveParams, VideoGatewayProxy.PresenterLiveParam.class);
        // Decodes into the existing currentInfo, adding entries to its map rather than replacing
        // the object.
        currentInfo.unmarshall(unpack);
        appid = unpack.popUint8();
        clientAppid = unpack.popUint32();
        clientType = unpack.popUint32();
        ip = unpack.popUint32();
        sendTime = unpack.popUint32();
        sdkVersion = unpack.popUint32();
        imsi = unpack.popUint64();
    }

    @Override
    public String toString()
    {
        return "PPresenterGetProxyListReq{" +
                "uid=" + uid +
                ", version=" + version +
                ", presenterLiveParams=" + presenterLiveParams +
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
