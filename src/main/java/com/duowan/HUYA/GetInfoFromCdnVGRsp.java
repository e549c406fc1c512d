/*
 * Holds a five-field response and converts it to and from the JCE tagged binary form, with writeTo
 * and readFrom using the same tags 0 to 4 in the same order. lUid, ServerId and iUri are always
 * written, while sMsg and sProtoName are written only when non-null. readFrom reads sMsg through a
 * class-wide one-byte template array that is created on first use and shared by all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * CDN透传应答结构
 */
public final class GetInfoFromCdnVGRsp extends JceStruct implements Cloneable {
    /// 用户uid
    public long lUid;
    /// 服务器id
    public long ServerId;
    /// 消息内容
    public byte[] sMsg;
    /// 协议uri
    public long iUri;
    /// 协议名
    public String sProtoName;

    /**
     * Template array for the tag 2 read, created by the first readFrom and reused by every later
     * call on any instance.
     */
    static byte[] cache_sMsg;

    /**
     * A default response writes tags 0, 1, 3 and 4 and skips tag 2, because sMsg starts null while
     * sProtoName starts as an empty string.
     */
    public GetInfoFromCdnVGRsp() {
		this.lUid = 0L;
		this.ServerId = 0L;
		this.sMsg = null;
		this.iUri = 0L;
		this.sProtoName = "";
    }

    /**
     * Keeps the given references as they are; passing null for sMsg or sProtoName drops that tag
     * from writeTo.
     */
    public GetInfoFromCdnVGRsp(long lUid, long ServerId, byte[] sMsg, long iUri, String sProtoName) {
        this.lUid = lUid;
        this.ServerId = ServerId;
        this.sMsg = sMsg;
        this.iUri = iUri;
        this.sProtoName = sProtoName;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long value) {
        this.lUid = value;
    }

    public long getServerId() {
        return ServerId;
    }

    public void setServerId(long value) {
        this.ServerId = value;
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

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || (getClass() != obj.getClass())) {
            return false;
        }
        GetInfoFromCdnVGRsp o = (GetInfoFromCdnVGRsp) obj;
        // Compares the same five fields that writeTo serializes, each through JceUtil.equals.
        return (JceUtil.equals(this.lUid, o.lUid)) && (JceUtil.equals(this.ServerId, o.ServerId)) && (JceUtil.equals(this.sMsg, o.sMsg)) && (JceUtil.equals(this.iUri, o.iUri)) && (JceUtil.equals(this.sProtoName, o.sProtoName));
    }

    @Override
    public int hashCode() {
        // Prints a stack trace on every call and returns 0 for every instance.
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
            // Null is returned if the superclass clone throws CloneNotSupportedException.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        // Tags 0 to 4 must stay in step with readFrom; changing the tag on one side alone makes
        // the reader assign a value to a different field.
        _os.write(this.lUid, 0);
        _os.write(this.ServerId, 1);
        if (null != this.sMsg) {
            _os.write(this.sMsg, 2);
        }
        _os.write(this.iUri, 3);
        if (null != this.sProtoName) {
            _os.write(this.sProtoName, 4);
        }
    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        // Each read passes the current value to fix the type, then the tag, with false for the
        // required flag so the tag may be absent.
        this.lUid = _is.read(this.lUid, 0, false);
        this.ServerId = _is.read(this.ServerId, 1, false);

        if (null == GetInfoFromCdnVGRsp.cache_sMsg) {
            GetInfoFromCdnVGRsp.cache_sMsg = new byte[]{0};
        }
        this.sMsg = _is.read(GetInfoFromCdnVGRsp.cache_sMsg, 2, false);
        this.iUri = _is.read(this.iUri, 3, false);
        // The string read takes only tag 4 and the optional flag, with no current value.
        this.sProtoName = _is.readString(4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Writes each field with its name into _os at indentation level _level, in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.ServerId, "ServerId");
        _ds.display(this.sMsg, "sMsg");
        _ds.display(this.iUri, "iUri");
        _ds.display(this.sProtoName, "sProtoName");
    }

    public String className() {
        return "HUYA.GetInfoFromCdnVGRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetInfoFromCdnVGRsp";
    }

}
