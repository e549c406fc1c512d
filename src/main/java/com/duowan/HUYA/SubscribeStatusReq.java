/*
 * Groups three nested structs (a UserId, a Subscriber and an Activity) under JCE tags 0, 1 and 2.
 * writeTo skips any null member. readFrom decodes each member through a static template instance
 * created on first use. The Parcelable side reuses that encoding by wrapping the JCE bytes in one
 * byte array, and equals and hashCode delegate to the nested structs through JceUtil in tag order.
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

public class SubscribeStatusReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public Subscriber tFrom = null;
    public Activity tTo = null;

    /**
     * Static templates shared by every instance and filled lazily in readFrom; each one is passed
     * to the reader as the object to decode its tag into.
     */
    static UserId cache_tId;
    static Subscriber cache_tFrom;
    static Activity cache_tTo;

    /**
     * All three members start null, so writeTo on a fresh instance writes no tags.
     */
    public SubscribeStatusReq() {
        setTId(tId);
        setTFrom(tFrom);
        setTTo(tTo);
    }

    public SubscribeStatusReq(UserId tId, Subscriber tFrom, Activity tTo) {
        setTId(tId);
        setTFrom(tFrom);
        setTTo(tTo);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public Subscriber getTFrom() {
        return tFrom;
    }

    public void setTFrom(Subscriber tFrom) {
        this.tFrom = tFrom;
    }

    public Activity getTTo() {
        return tTo;
    }

    public void setTTo(Activity tTo) {
        this.tTo = tTo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubscribeStatusReq that = (SubscribeStatusReq) o;

        return (JceUtil.equals(tId, that.tId))
                && (JceUtil.equals(tFrom, that.tFrom))
                && (JceUtil.equals(tTo, that.tTo));
    }

    /**
     * Combines the three nested hashes in tag order with Arrays.hashCode; a null member still
     * contributes an entry, so the array length is always three.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId)
                , JceUtil.hashCode(tFrom)
                , JceUtil.hashCode(tTo)
        });
    }

    /**
     * Makes a shallow copy, so the clone refers to the same UserId, Subscriber and Activity
     * objects as the original; a refused clone yields null.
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
     * Each member is written only when it is set, under the tag that readFrom expects for it;
     * renumbering a tag would break decoding of bytes written before the change.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != tFrom) {
            _os.write(tFrom, 1);
        }
        if (null != tTo) {
            _os.write(tTo, 2);
        }
    }

    /**
     * Each template is created just before its own read, so readFrom works even on the first
     * decode in the process; the casts restore the member types.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        if (null == cache_tFrom) {
            cache_tFrom = new Subscriber();
        }
        setTFrom((Subscriber) _is.read(cache_tFrom, 1, false));
        if (null == cache_tTo) {
            cache_tTo = new Activity();
        }
        setTTo((Activity) _is.read(cache_tTo, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(tFrom, "tFrom");
        _ds.display(tTo, "tTo");
    }

    /**
     * Decodes the byte array that writeToParcel produced into a default-constructed instance.
     */
    public static final Parcelable.Creator<SubscribeStatusReq> CREATOR = new Parcelable.Creator<SubscribeStatusReq>() {
        public SubscribeStatusReq createFromParcel(Parcel _is) {
            SubscribeStatusReq _jceStruct = new SubscribeStatusReq();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public SubscribeStatusReq[] newArray(int size) {
            return new SubscribeStatusReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.SubscribeStatusReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SubscribeStatusReq";
    }
}
