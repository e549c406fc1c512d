/*
 * Holds a reply made of a user id, a server id, a uri number, a protocol name and a raw byte
 * payload under JCE tags 0 to 4, and moves it across Android parcels as one JCE byte array. The
 * three longs are always written; the name and the payload are written only when non-null.
 * readFrom restores the fields in the same tag order, using a shared static byte array as the type
 * template for the payload.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetInfoFromVGRsp extends JceStruct implements Cloneable, Parcelable {
    public long lUid = 0;
    public long lServerId = 0;
    public long iUri = 0;
    public String sProtoName = "";
    public byte[] sMsg = null;

    /**
     * Static and shared by every instance; it is created on the first readFrom and passed to the
     * stream as the type to decode for tag 4.
     */
    static byte[] cache_sMsg;

    public GetInfoFromVGRsp() {
        setLUid(lUid);
        setLServerId(lServerId);
        setIUri(iUri);
        setSProtoName(sProtoName);
        setSMsg(sMsg);
    }

    public GetInfoFromVGRsp(long lUid, long lServerId, long iUri, String sProtoName, byte[] sMsg) {
        setLUid(lUid);
        setLServerId(lServerId);
        setIUri(iUri);
        setSProtoName(sProtoName);
        setSMsg(sMsg);
    }

    /**
     * getServerId and getLServerId both return lServerId, so either one reads the same value.
     */
    public long getServerId() {
        return lServerId;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLServerId() {
        return lServerId;
    }

    public void setLServerId(long lServerId) {
        this.lServerId = lServerId;
    }

    public long getIUri() {
        return iUri;
    }

    public void setIUri(long iUri) {
        this.iUri = iUri;
    }

    public String getSProtoName() {
        return sProtoName;
    }

    public void setSProtoName(String sProtoName) {
        this.sProtoName = sProtoName;
    }

    public byte[] getSMsg() {
        return sMsg;
    }

    public void setSMsg(byte[] sMsg) {
        this.sMsg = sMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetInfoFromVGRsp that = (GetInfoFromVGRsp) o;

        // All five fields must match for two replies to be equal.
        return (JceUtil.equals(lUid, that.lUid))
                && (JceUtil.equals(lServerId, that.lServerId))
                && (JceUtil.equals(iUri, that.iUri))
                && (JceUtil.equals(sProtoName, that.sProtoName))
                && (JceUtil.equals(sMsg, that.sMsg));
    }

    @Override
    public int hashCode() {
        // With field hashes a to e the result is 28629151 + 923521a + 29791b + 961c + 31d + e; if
        // every hash were 0, it would be 28629151.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(lUid)
                , JceUtil.hashCode(lServerId)
                , JceUtil.hashCode(iUri)
                , JceUtil.hashCode(sProtoName)
                , JceUtil.hashCode(sMsg)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // A CloneNotSupportedException is dropped, leaving null as the return value.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // The three longs at tags 0 to 2 are always written, even when they are zero.
        _os.write(lUid, 0);
        _os.write(lServerId, 1);
        _os.write(iUri, 2);
        // A null name or payload is skipped, so tag 3 or 4 is absent for the reader.
        if (null != sProtoName) {
            _os.write(sProtoName, 3);
        }
        if (null != sMsg) {
            _os.write(sMsg, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The tags are read from 0 up to 4, the same order that writeTo uses.
        setLUid(_is.read(lUid, 0, false));
        setLServerId(_is.read(lServerId, 1, false));
        setIUri(_is.read(iUri, 2, false));
        setSProtoName(_is.readString(3, false));
        if (null == cache_sMsg) {
            // The one-element array only tells the stream that tag 4 holds bytes; its single
            // element plays no part in the result.
            cache_sMsg = new byte[]{0};
        }
        setSMsg(_is.read(cache_sMsg, 4, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(lServerId, "lServerId");
        _ds.display(iUri, "iUri");
        _ds.display(sProtoName, "sProtoName");
        _ds.display(sMsg, "sMsg");
    }

    public static final Parcelable.Creator<GetInfoFromVGRsp> CREATOR = new Parcelable.Creator<GetInfoFromVGRsp>() {
        public GetInfoFromVGRsp createFromParcel(Parcel _is) {
            // A default instance is built and then filled by readFrom from the array written by
            // writeToParcel.
            GetInfoFromVGRsp _jceStruct = new GetInfoFromVGRsp();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public GetInfoFromVGRsp[] newArray(int size) {
            return new GetInfoFromVGRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // The struct is encoded with writeTo and stored as one byte array, the layout that CREATOR
        // expects.
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    /**
     * className returns a fixed short name, and fullClassName returns the same name with the Java
     * package prefix.
     */
    public String className() {
        return "HUYA.GetInfoFromVGRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetInfoFromVGRsp";
    }
}
