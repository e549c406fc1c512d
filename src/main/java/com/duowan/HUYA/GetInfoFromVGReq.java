/*
 * Carries a request with twelve fields (a user identity, several numeric ids and type codes, a
 * protocol name, a raw byte payload and a list of stream names) encoded under JCE tags 0 through
 * 11. writeTo and readFrom go through the tags in the same ascending order. readFrom uses three
 * static templates, for tId, sMsg and vStreamName, each built once and shared by all instances.
 * Android parcels carry the whole struct as one JCE-encoded byte array, written by writeTo and
 * read back through readFrom by CREATOR.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetInfoFromVGReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public long lUid = 0;
    public int iServiceType = 0;
    public int iClientType = 0;
    /**
     * This field is a long, so writeTo and readFrom use the long overloads of the stream for tag
     * 4; changing its type changes which overload handles that tag.
     */
    public long iClientIp = 0;
    public int iTerminalType = 0;
    public int iRequestVPType = 0;
    public long iUri = 0;
    public String sProtoName = "";
    public long lSid = 0;
    /**
     * Null by default, so tag 10 is left out of the stream until a payload is set.
     */
    public byte[] sMsg = null;
    public ArrayList<String> vStreamName = null;

    /**
     * These statics are shared by every instance and created on the first readFrom; they tell the
     * stream which types to decode for tags 0, 10 and 11.
     */
    static UserId cache_tId;
    static byte[] cache_sMsg;
    static ArrayList<String> cache_vStreamName;

    public GetInfoFromVGReq() {
        setTId(tId);
        setLUid(lUid);
        setIServiceType(iServiceType);
        setIClientType(iClientType);
        setIClientIp(iClientIp);
        setITerminalType(iTerminalType);
        setIRequestVPType(iRequestVPType);
        setIUri(iUri);
        setSProtoName(sProtoName);
        setLSid(lSid);
        setSMsg(sMsg);
        setVStreamName(vStreamName);
    }

    /**
     * The setters assign the byte array and list directly, so later changes the caller makes to
     * them show through this object.
     */
    public GetInfoFromVGReq(UserId tId, long lUid, int iServiceType, int iClientType, long iClientIp, int iTerminalType, int iRequestVPType, long iUri, String sProtoName, long lSid, byte[] sMsg, ArrayList<String> vStreamName) {
        setTId(tId);
        setLUid(lUid);
        setIServiceType(iServiceType);
        setIClientType(iClientType);
        setIClientIp(iClientIp);
        setITerminalType(iTerminalType);
        setIRequestVPType(iRequestVPType);
        setIUri(iUri);
        setSProtoName(sProtoName);
        setLSid(lSid);
        setSMsg(sMsg);
        setVStreamName(vStreamName);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public int getIServiceType() {
        return iServiceType;
    }

    public void setIServiceType(int iServiceType) {
        this.iServiceType = iServiceType;
    }

    public int getIClientType() {
        return iClientType;
    }

    public void setIClientType(int iClientType) {
        this.iClientType = iClientType;
    }

    public long getIClientIp() {
        return iClientIp;
    }

    public void setIClientIp(long iClientIp) {
        this.iClientIp = iClientIp;
    }

    public int getITerminalType() {
        return iTerminalType;
    }

    public void setITerminalType(int iTerminalType) {
        this.iTerminalType = iTerminalType;
    }

    public int getIRequestVPType() {
        return iRequestVPType;
    }

    public void setIRequestVPType(int iRequestVPType) {
        this.iRequestVPType = iRequestVPType;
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

    public long getLSid() {
        return lSid;
    }

    public void setLSid(long lSid) {
        this.lSid = lSid;
    }

    public byte[] getSMsg() {
        return sMsg;
    }

    public void setSMsg(byte[] sMsg) {
        this.sMsg = sMsg;
    }

    public ArrayList<String> getVStreamName() {
        return vStreamName;
    }

    public void setVStreamName(ArrayList<String> vStreamName) {
        this.vStreamName = vStreamName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetInfoFromVGReq that = (GetInfoFromVGReq) o;

        return (JceUtil.equals(tId, that.tId))
                && (JceUtil.equals(lUid, that.lUid))
                && (JceUtil.equals(iServiceType, that.iServiceType))
                && (JceUtil.equals(iClientType, that.iClientType))
                && (JceUtil.equals(iClientIp, that.iClientIp))
                && (JceUtil.equals(iTerminalType, that.iTerminalType))
                && (JceUtil.equals(iRequestVPType, that.iRequestVPType))
                && (JceUtil.equals(iUri, that.iUri))
                && (JceUtil.equals(sProtoName, that.sProtoName))
                && (JceUtil.equals(lSid, that.lSid))
                && (JceUtil.equals(sMsg, that.sMsg))
                && (JceUtil.equals(vStreamName, that.vStreamName));
    }

    @Override
    public int hashCode() {
        // Twelve hashes are folded as result = 31*result + next, starting from 1; int arithmetic
        // wraps silently when it overflows, so large values are expected here.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId)
                , JceUtil.hashCode(lUid)
                , JceUtil.hashCode(iServiceType)
                , JceUtil.hashCode(iClientType)
                , JceUtil.hashCode(iClientIp)
                , JceUtil.hashCode(iTerminalType)
                , JceUtil.hashCode(iRequestVPType)
                , JceUtil.hashCode(iUri)
                , JceUtil.hashCode(sProtoName)
                , JceUtil.hashCode(lSid)
                , JceUtil.hashCode(sMsg)
                , JceUtil.hashCode(vStreamName)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // A refused clone is swallowed and null is returned instead.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // tId, sProtoName, sMsg and vStreamName are written only when non-null, while the eight
        // numeric fields at tags 1 to 7 and 9 are always written, zero included.
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(lUid, 1);
        _os.write(iServiceType, 2);
        _os.write(iClientType, 3);
        _os.write(iClientIp, 4);
        _os.write(iTerminalType, 5);
        _os.write(iRequestVPType, 6);
        _os.write(iUri, 7);
        if (null != sProtoName) {
            _os.write(sProtoName, 8);
        }
        _os.write(lSid, 9);
        if (null != sMsg) {
            _os.write(sMsg, 10);
        }
        if (null != vStreamName) {
            _os.write(vStreamName, 11);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        // Each numeric read is passed the field's current value along with the optional flag; on
        // an instance from the default constructor all of these are zero.
        setLUid(_is.read(lUid, 1, false));
        setIServiceType(_is.read(iServiceType, 2, false));
        setIClientType(_is.read(iClientType, 3, false));
        setIClientIp(_is.read(iClientIp, 4, false));
        setITerminalType(_is.read(iTerminalType, 5, false));
        setIRequestVPType(_is.read(iRequestVPType, 6, false));
        setIUri(_is.read(iUri, 7, false));
        setSProtoName(_is.readString(8, false));
        setLSid(_is.read(lSid, 9, false));
        if (null == cache_sMsg) {
            // The one-element array only marks tag 10 as a byte array for the stream; its content
            // has no role in the result.
            cache_sMsg = new byte[]{0};
        }
        setSMsg(_is.read(cache_sMsg, 10, false));
        if (null == cache_vStreamName) {
            // A single placeholder element gives the stream the String element type for tag 11.
            ArrayList<String> tmp_vStreamName = new ArrayList<String>();
            tmp_vStreamName.add("");
            cache_vStreamName = tmp_vStreamName;
        }
        // The value read is cast back to ArrayList<String> before it is stored, matching the
        // declared field type.
        setVStreamName((ArrayList<String>) _is.read(cache_vStreamName, 11, false));
    }

    public void display(StringBuilder _os, int _level) {
        // All twelve fields are printed in tag order, each labelled with its field name, at the
        // indent level given.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lUid, "lUid");
        _ds.display(iServiceType, "iServiceType");
        _ds.display(iClientType, "iClientType");
        _ds.display(iClientIp, "iClientIp");
        _ds.display(iTerminalType, "iTerminalType");
        _ds.display(iRequestVPType, "iRequestVPType");
        _ds.display(iUri, "iUri");
        _ds.display(sProtoName, "sProtoName");
        _ds.display(lSid, "lSid");
        _ds.display(sMsg, "sMsg");
        _ds.display(vStreamName, "vStreamName");
    }

    public static final Parcelable.Creator<GetInfoFromVGReq> CREATOR = new Parcelable.Creator<GetInfoFromVGReq>() {
        public GetInfoFromVGReq createFromParcel(Parcel _is) {
            // A default instance is filled from the parcel's single byte array; tags missing from
            // those bytes do not fail the read, because each read passes false.
            GetInfoFromVGReq _jceStruct = new GetInfoFromVGReq();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public GetInfoFromVGReq[] newArray(int size) {
            return new GetInfoFromVGReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // writeTo produces the byte array, so the parcel carries the same encoding that readFrom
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
        return "HUYA.GetInfoFromVGReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetInfoFromVGReq";
    }
}
