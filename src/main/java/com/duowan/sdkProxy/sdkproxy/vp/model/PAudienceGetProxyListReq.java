/*
 * Request message for an audience proxy list, serialised with Pack under a fixed uri constant.
 * marshall writes the fields in one fixed order and unmarshall reads them back in the same order,
 * so the two methods must change together. The nested fuzzy keys and the current proxy info
 * delegate to their own marshalling.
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

public class PAudienceGetProxyListReq implements Marshallable {

    public final static int uri = 0x81702;

    public Uint64 uid = Uint64.toUInt(0);
    public Uint8 version = Uint8.toUInt(0);
    /**
     * Written as a Uint32 count followed by each string.
     */
    public ArrayList<String> streamNames = new ArrayList<String>();
    public ArrayList<VideoGatewayProxy.FuzzyQueryKey> fuzzyQueryKeys = new ArrayList<VideoGatewayProxy.FuzzyQueryKey>();

    public VideoGatewayProxy.CurrentProxyInfo currentInfo = new VideoGatewayProxy.CurrentProxyInfo();

    public Uint8 appid = Uint8.toUInt(0);
    public Uint32 clientAppid = Uint32.toUInt(0);
    public Uint32 clientType = Uint32.toUInt(0);
    public Uint32 ip = Uint32.toUInt(0);
    public Uint32 sendTime = Uint32.toUInt(0);
    public Uint32 sdkVersion = Uint32.toUInt(0);
    public Uint64 imsi = Uint64.toUInt(0);
    public Uint8 useCase = Uint8.toUInt(0);


    @Override
    public void marshall(Pack pack) {
        pack.push(uid);
        pack.push(version);

        // A null list is sent as a count of zero, which gives the same wire result as an empty
        // list.
        if(streamNames == null) {
            pack.push(Uint32.toUInt(0));
        } else {
            pack.push(Uint32.toUInt(streamNames.size()));
            for(String streamNameItem: streamNames) {
                pack.push(streamNameItem);
            }
        }

        MarshalContainer.marshalColMarshallable(pack, fuzzyQueryKeys);
        // currentInfo has no null check here, so it must stay non-null before marshalling.
        currentInfo.marshall(pack);
        pack.push(appid);
        pack.push(clientAppid);
        pack.push(clientType);
        pack.push(ip);
        pack.push(sendTime);
        pack.push(sdkVersion);
        pack.push(imsi);
        pack.push(useCase);
    }

    @Override
    public void unmarshall(Unpack unpack) {
        uid = unpack.popUint64();
        version = unpack.popUint8();
        Uint32 streamNamesSize = unpack.popUint32();
        // Entries are added to the existing list rather than replacing it. A freshly built
        // instance starts empty, so one unmarshall yields exactly the names that were sent. For a
        // count of 2, two strings are popped before the fuzzy keys.
        for(int i = 0; i < streamNamesSize.toInt(); ++i) {
            streamNames.add(unpack.popString());
        }
        // Fuzzy keys follow the names, mirroring marshalColMarshallable in marshall.
        UnmarshalContainer.unmarshalColMarshallable(unpack, fuzzyQueryKeys, VideoGatewayProxy.FuzzyQueryKey.class);
        currentInfo.unmarshall(unpack);
        appid = unpack.popUint8();
        clientAppid = unpack.popUint32();
        clientType = unpack.popUint32();
        ip = unpack.popUint32();
        sendTime = unpack.popUint32();
        sdkVersion = unpack.popUint32();
        imsi = unpack.popUint64();
        // useCase is the last field in both directions; any new field must be appended to both
        // methods in matching positions.
        useCase = unpack.popUint8();
    }

    @Override
    public String toString() {
        return "PAudienceGetProxyListReq{" +
                "uid=" + uid +
                ", version=" + version +
                ", streamNames=" + streamNames +
                ", fuzzyQueryKeys=" + fuzzyQueryKeys +
                ", currentInfo=" + currentInfo +
                ", appid=" + appid +
                ", clientAppid=" + clientAppid +
                ", clientType=" + clientType +
                ", ip=" + ip +
                ", sendTime=" + sendTime +
                ", sdkVersion=" + sdkVersion +
                ", imsi=" + imsi +
                ", useCase=" + useCase +
                '}';
    }
}
