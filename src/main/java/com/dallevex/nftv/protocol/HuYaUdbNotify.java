/*
 * Holds a notification made of a numeric type and a text message, encoded as JCE tags 0 and 1. The
 * type is always written and the message only when non-null, and readFrom reads both as optional.
 */
package com.dallevex.nftv.protocol;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * UDB 通知消息
 */
public final class HuYaUdbNotify extends JceStruct implements Cloneable {
    static int cache_eNotifyType;
    /**
     * 通知类型
     */
    public int eNotifyType = 0;

    /**
     * 通知内容
     */
    public String sMsg = "";

    public HuYaUdbNotify() {

    }

    /**
     * Stores the arguments as given; a null sMsg is accepted and later just leaves tag 1 out of
     * writeTo's output.
     */
    public HuYaUdbNotify(int eNotifyType, String sMsg) {
        this.eNotifyType = eNotifyType;
        this.sMsg = sMsg;
    }

    public int geteNotifyType() {
        return eNotifyType;
    }

    public void seteNotifyType(int eNotifyType) {
        this.eNotifyType = eNotifyType;
    }

    public String getsMsg() {
        return sMsg;
    }

    public void setsMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        HuYaUdbNotify other = (HuYaUdbNotify) o;
        return (JceUtil.equals(eNotifyType, other.eNotifyType) && JceUtil.equals(sMsg, other.sMsg));
    }

    @Override
    public int hashCode() {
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
            // Object.clone copies both fields directly, so the clone refers to the same String
            // message.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.eNotifyType, 0);
        if (null != this.sMsg) {
            _os.write(this.sMsg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing the current type as the default means a stream without tag 0 keeps the existing
        // value, which is 0 on a fresh object.
        this.eNotifyType = _is.read(this.eNotifyType, 0, false);

        // Unlike the numeric read, this call supplies no default, so sMsg takes whatever
        // readString returns for a missing tag.
        this.sMsg = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.eNotifyType, "eNotifyType");
        _ds.display(this.sMsg, "sMsg");
    }

    public String className() {
        return "HUYA.HuYaUdbNotify";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.HuYaUdbNotify";
    }
}
