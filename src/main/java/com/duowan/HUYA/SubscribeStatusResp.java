/*
 * Carries two integers, a status and a subscribed count, as a JCE struct under tags 0 and 1, and
 * as an Android Parcelable that carries the same JCE bytes. Neither field can be null, so writeTo
 * always emits both tags, and readFrom reads them back with the current values as fallbacks.
 * equals and hashCode compare and hash both fields in the same order.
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

public class SubscribeStatusResp extends JceStruct implements Cloneable, Parcelable {
    public int iStatus = 0;
    public int iSubscribedCount = 0;

    /**
     * Reapplies the zero defaults through the setters; readFrom then keeps those zeros when a tag
     * is missing.
     */
    public SubscribeStatusResp() {
        setIStatus(iStatus);
        setISubscribedCount(iSubscribedCount);
    }

    public SubscribeStatusResp(int iStatus, int iSubscribedCount) {
        setIStatus(iStatus);
        setISubscribedCount(iSubscribedCount);
    }

    public int getIStatus() {
        return iStatus;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public int getISubscribedCount() {
        return iSubscribedCount;
    }

    public void setISubscribedCount(int iSubscribedCount) {
        this.iSubscribedCount = iSubscribedCount;
    }

    /**
     * Equal only to another instance of exactly this class whose status and count both match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubscribeStatusResp that = (SubscribeStatusResp) o;

        return (JceUtil.equals(iStatus, that.iStatus))
                && (JceUtil.equals(iSubscribedCount, that.iSubscribedCount));
    }

    /**
     * Example: status 1 and count 5 hash as Arrays.hashCode of {JceUtil.hashCode(1),
     * JceUtil.hashCode(5)}; swapping the two values gives a different array and so usually a
     * different hash.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iStatus)
                , JceUtil.hashCode(iSubscribedCount)
        });
    }

    /**
     * Both fields are primitives, so the shallow copy is fully independent of the original; a
     * refused clone yields null.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    /**
     * The tag order here must match readFrom, which reads tag 0 into iStatus and tag 1 into
     * iSubscribedCount.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(iStatus, 0);
        _os.write(iSubscribedCount, 1);
    }

    public void readFrom(JceInputStream _is) {
        setIStatus(_is.read(iStatus, 0, false));
        setISubscribedCount(_is.read(iSubscribedCount, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iStatus, "iStatus");
        _ds.display(iSubscribedCount, "iSubscribedCount");
    }

    public static final Parcelable.Creator<SubscribeStatusResp> CREATOR = new Parcelable.Creator<SubscribeStatusResp>() {
        public SubscribeStatusResp createFromParcel(Parcel _is) {
            SubscribeStatusResp _jceStruct = new SubscribeStatusResp();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public SubscribeStatusResp[] newArray(int size) {
            return new SubscribeStatusResp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes with writeTo and hands the resulting bytes to the parcel as one byte array, which
     * CREATOR reads back.
     */
    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.SubscribeStatusResp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SubscribeStatusResp";
    }
}
