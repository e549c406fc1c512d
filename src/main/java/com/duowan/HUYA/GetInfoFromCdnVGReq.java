/*
 * Holds a twelve-field request and converts it to and from the JCE tagged binary form. writeTo
 * writes each field under a fixed tag from 0 to 11, and readFrom reads the same tags back in the
 * same order, so the two methods must change together. Primitive fields are always written, while
 * the byte array, string, list and UserId are written only when they are non-null. readFrom reads
 * the reference fields through class-wide cache objects that are created on first use and shared
 * by all instances. Getters and setters reach the public fields directly, and display prints each
 * field with its name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * CDN透传请求结构
 */
public final class GetInfoFromCdnVGReq extends JceStruct implements Cloneable {
    /// 用户uid
    public long lUid;
    /// 服务类型
    public int iServiceType;
    /// 客户端类型
    public int iClientType;
    /// 客户端的ip地址
    public long iClientIp;
    /// 终端类型
    public int iTerminalType;
    /// 请求的音视频类型
    public int iRequestVPType;
    /// 消息内容
    public byte[] sMsg;
    /// 协议uri
    public long iUri;
    /// 协议名
    public String sProtoName;
    /// sid
    public long lSid;
    /// 需要进行透传的流名
    public ArrayList<String> vStreamName;
    /// 用户Id
    public UserId tId;

    /**
     * Class-wide template objects passed to the stream reads in readFrom; each is created by the
     * first readFrom that needs it and then reused by every later call on any instance.
     */
    static byte[] cache_sMsg;
    static UserId cache_tId;
    static ArrayList<String> cache_vStreamName;

    /**
     * Numbers start at 0 and sProtoName starts empty, while sMsg, vStreamName and tId start null,
     * so writeTo on a fresh request emits tags 0 to 5 and 7 to 9 and leaves out tags 6, 10 and 11.
     */
    public GetInfoFromCdnVGReq() {
		this.lUid = 0L;
		this.iServiceType = 0;
		this.iClientType = 0;
		this.iClientIp = 0L;
		this.iTerminalType = 0;
		this.iRequestVPType = 0;
		this.sMsg = null;
		this.iUri = 0L;
		this.sProtoName = "";
		this.lSid = 0L;
		this.vStreamName = null;
		this.tId = null;
    }

    /**
     * Stores each argument as given, with no copy and no null check; passing null for sMsg,
     * sProtoName, vStreamName or tId makes writeTo leave that tag out.
     */
    public GetInfoFromCdnVGReq(long lUid, int iServiceType, int iClientType, long iClientIp, int iTerminalType, int iRequestVPType, byte[] sMsg, long iUri, String sProtoName, long lSid, ArrayList<String> vStreamName, UserId tId) {
        this.lUid = lUid;
        this.iServiceType = iServiceType;
        this.iClientType = iClientType;
        this.iClientIp = iClientIp;
        this.iTerminalType = iTerminalType;
        this.iRequestVPType = iRequestVPType;
        this.sMsg = sMsg;
        this.iUri = iUri;
        this.sProtoName = sProtoName;
        this.lSid = lSid;
        this.vStreamName = vStreamName;
        this.tId = tId;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long value) {
        this.lUid = value;
    }

    public int getIServiceType() {
        return iServiceType;
    }

    public void setIServiceType(int value) {
        this.iServiceType = value;
    }

    public int getIClientType() {
        return iClientType;
    }

    public void setIClientType(int value) {
        this.iClientType = value;
    }

    public long getIClientIp() {
        return iClientIp;
    }

    public void setIClientIp(long value) {
        this.iClientIp = value;
    }

    public int getITerminalType() {
        return iTerminalType;
    }

    public void setITerminalType(int value) {
        this.iTerminalType = value;
    }

    public int getIRequestVPType() {
        return iRequestVPType;
    }

    public void setIRequestVPType(int value) {
        this.iRequestVPType = value;
    }

    public byte[] getSMsg() {
        return sMsg;
    }

    public void setSMsg(byte[] value) {
        this.sMsg = value;
    }

    public long getIUri() {
        return iUri;
    }

    public void setIUri(long value) {
        this.iUri = value;
    }

    public String getSProtoName() {
        return sProtoName;
    }

    public void setSProtoName(String value) {
        this.sProtoName = value;
    }

    public long getLSid() {
        return lSid;
    }

    public void setLSid(long value) {
        this.lSid = value;
    }

    public ArrayList<String> getVStreamName() {
        return vStreamName;
    }

    public void setVStreamName(ArrayList<String> value) {
        this.vStreamName = value;
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId value) {
        this.tId = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Compares runtime classes instead of using instanceof, so only another
        // GetInfoFromCdnVGReq can be equal.
        if (obj == null || (getClass() != obj.getClass())) {
            return false;
        }
        GetInfoFromCdnVGReq o = (GetInfoFromCdnVGReq) obj;
        // Compares all twelve fields through JceUtil.equals, the same set that writeTo serializes.
        return (JceUtil.equals(this.lUid, o.lUid)) && (JceUtil.equals(this.iServiceType, o.iServiceType)) && (JceUtil.equals(this.iClientType, o.iClientType)) && (JceUtil.equals(this.iClientIp, o.iClientIp)) && (JceUtil.equals(this.iTerminalType, o.iTerminalType)) && (JceUtil.equals(this.iRequestVPType, o.iRequestVPType)) && (JceUtil.equals(this.sMsg, o.sMsg)) && (JceUtil.equals(this.iUri, o.iUri)) && (JceUtil.equals(this.sProtoName, o.sProtoName)) && (JceUtil.equals(this.lSid, o.lSid)) && (JceUtil.equals(this.vStreamName, o.vStreamName)) && (JceUtil.equals(this.tId, o.tId));
    }

    @Override
    public int hashCode() {
        // Every call prints a stack trace and returns 0, so all instances share one hash code.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Delegates to the superclass clone; if CloneNotSupportedException is thrown it is
            // swallowed and the method returns null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        // Tags 0 to 11 are the wire layout and must match those in readFrom; fields of primitive
        // type are written on every call.
        _os.write(this.lUid, 0);
        _os.write(this.iServiceType, 1);
        _os.write(this.iClientType, 2);
        _os.write(this.iClientIp, 3);
        _os.write(this.iTerminalType, 4);
        _os.write(this.iRequestVPType, 5);
        // Reference fields are written only when non-null, so a reader of the output finds the tag
        // absent instead of seeing an empty value.
        if (null != this.sMsg) {
            _os.write(this.sMsg, 6);
        }
        _os.write(this.iUri, 7);
        if (null != this.sProtoName) {
            _os.write(this.sProtoName, 8);
        }
        _os.write(this.lSid, 9);
        if (null != this.vStreamName) {
            _os.write(this.vStreamName, 10);
        }
        if (null != this.tId) {
            _os.write(this.tId, 11);
        }
    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        // Each read passes the field's current value, which fixes the type read, along with its
        // tag and false for the required flag, so the tag is optional.
        this.lUid = _is.read(this.lUid, 0, false);
        this.iServiceType = _is.read(this.iServiceType, 1, false);
        this.iClientType = _is.read(this.iClientType, 2, false);
        this.iClientIp = _is.read(this.iClientIp, 3, false);
        this.iTerminalType = _is.read(this.iTerminalType, 4, false);
        this.iRequestVPType = _is.read(this.iRequestVPType, 5, false);

        // The one-byte cache array is created once and passed as the typed template for the
        // byte-array read of tag 6.
        if (null == GetInfoFromCdnVGReq.cache_sMsg) {
            GetInfoFromCdnVGReq.cache_sMsg = new byte[]{0};
        }
        this.sMsg = _is.read(GetInfoFromCdnVGReq.cache_sMsg, 6, false);
        this.iUri = _is.read(this.iUri, 7, false);
        // Unlike the other reads, the string read takes no current value, only tag 8 and the
        // optional flag.
        this.sProtoName = _is.readString(8, false);
        this.lSid = _is.read(this.lSid, 9, false);

        // The cache list is seeded with one empty string so it carries a String element for the
        // list read of tag 10; the result is cast back to ArrayList<String>.
        if (null == GetInfoFromCdnVGReq.cache_vStreamName) {
            GetInfoFromCdnVGReq.cache_vStreamName = new ArrayList<String>();
            GetInfoFromCdnVGReq.cache_vStreamName.add("");
        }
        this.vStreamName = (ArrayList<String>) _is.read(GetInfoFromCdnVGReq.cache_vStreamName, 10, false);

        // A blank UserId serves as the template for the nested struct at tag 11, and the result is
        // cast to UserId.
        if (null == GetInfoFromCdnVGReq.cache_tId) {
            GetInfoFromCdnVGReq.cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(GetInfoFromCdnVGReq.cache_tId, 11, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Writes each field with its name into _os at indentation level _level, in the same order
        // as the tags.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.iServiceType, "iServiceType");
        _ds.display(this.iClientType, "iClientType");
        _ds.display(this.iClientIp, "iClientIp");
        _ds.display(this.iTerminalType, "iTerminalType");
        _ds.display(this.iRequestVPType, "iRequestVPType");
        _ds.display(this.sMsg, "sMsg");
        _ds.display(this.iUri, "iUri");
        _ds.display(this.sProtoName, "sProtoName");
        _ds.display(this.lSid, "lSid");
        _ds.display(this.vStreamName, "vStreamName");
        _ds.display(this.tId, "tId");
    }

    /**
     * Returns the JCE name without the com.duowan prefix; fullClassName below returns it with the
     * prefix.
     */
    public String className() {
        return "HUYA.GetInfoFromCdnVGReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetInfoFromCdnVGReq";
    }

}
