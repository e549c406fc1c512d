/*
 * A JCE struct for one pushed message, carrying uri, body, message id and group id under tags 0 to
 * 3. HySignalClient.onMarsPush fills a new instance from each long-link frame with readFrom.
 * writeTo uses the same tag numbers, so the two must be changed together when a field is added.
 */
package com.dallevex.hysignal.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class WSPushMessage extends JceStruct implements Cloneable {
    public long iUri = 0;
    public byte[] sMsg = null;
    public long lMsgId = 0;
    public String sGroupId = "";

    /**
     * Shared by all instances; readFrom creates it lazily before reading tag 1 with it.
     */
    static byte[] cache_sMsg;

    /**
     * The setters only store the field defaults: uri and message id 0, body null, and an empty
     * group id.
     */
    public WSPushMessage() {
        setIUri(iUri);
        setSMsg(sMsg);
        setLMsgId(lMsgId);
        setSGroupId(sGroupId);
    }

    public WSPushMessage(long iUri, byte[] sMsg, long lMsgId, String sGroupId) {
        setIUri(iUri);
        setSMsg(sMsg);
        setLMsgId(lMsgId);
        setSGroupId(sGroupId);
    }

    public long getIUri() {
        return iUri;
    }

    public void setIUri(long iUri) {
        this.iUri = iUri;
    }

    public byte[] getSMsg() {
        return sMsg;
    }

    public void setSMsg(byte[] sMsg) {
        this.sMsg = sMsg;
    }

    public long getLMsgId() {
        return lMsgId;
    }

    public void setLMsgId(long lMsgId) {
        this.lMsgId = lMsgId;
    }

    public String getSGroupId() {
        return sGroupId;
    }

    public void setSGroupId(String sGroupId) {
        this.sGroupId = sGroupId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WSPushMessage that = (WSPushMessage) o;

        // Compares the same four fields that hashCode mixes, so equal structs get equal hash
        // codes.
        return (JceUtil.equals(iUri, that.iUri))
                && (JceUtil.equals(sMsg, that.sMsg))
                && (JceUtil.equals(lMsgId, that.lMsgId))
                && (JceUtil.equals(sGroupId, that.sGroupId));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iUri)
                , JceUtil.hashCode(sMsg)
                , JceUtil.hashCode(lMsgId)
                , JceUtil.hashCode(sGroupId)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Yields null only if super.clone throws CloneNotSupportedException.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(iUri, 0);
        // A null body or group id is left out of the stream, while the uri and the message id are
        // always written.
        if (null != sMsg) {
            _os.write(sMsg, 1);
        }
        _os.write(lMsgId, 2);
        if (null != sGroupId) {
            _os.write(sGroupId, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional, in the same order that writeTo writes them.
        setIUri(_is.read(iUri, 0, false));
        if (null == cache_sMsg) {
            cache_sMsg = new byte[]{0};
        }
        setSMsg(_is.read(cache_sMsg, 1, false));
        setLMsgId(_is.read(lMsgId, 2, false));
        setSGroupId(_is.readString(3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iUri, "iUri");
        _ds.display(sMsg, "sMsg");
        _ds.display(lMsgId, "lMsgId");
        _ds.display(sGroupId, "sGroupId");
    }

    public String className() {
        return "jce.WSPushMessage";
    }

    public String fullClassName() {
        return "com.dallevex.hysignal.jce.WSPushMessage";
    }
}
