/*
 * Carries a request made of a UserId and three long ids, and converts it to and from the JCE
 * tagged binary form. writeTo and readFrom bind each field to a fixed tag from 0 to 3. The
 * Parcelable methods reuse that same encoding by storing its bytes as one Parcel byte array. The
 * static cache_tId is a shared template that readFrom builds once and passes to the stream when
 * decoding tag 0.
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

public class GetLivingInfoReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public long lPresenterUid = 0;
    public long lTopSid = 0;
    public long lSubSid = 0;

    /**
     * Shared by every instance and created on the first readFrom, so the class allocates it once
     * rather than on every decode.
     */
    static UserId cache_tId;

    /**
     * Stores the field initializer values through the setters, the same route the full constructor
     * and readFrom take.
     */
    public GetLivingInfoReq() {
        setTId(tId);
        setLPresenterUid(lPresenterUid);
        setLTopSid(lTopSid);
        setLSubSid(lSubSid);
    }

    public GetLivingInfoReq(UserId tId, long lPresenterUid, long lTopSid, long lSubSid) {
        setTId(tId);
        setLPresenterUid(lPresenterUid);
        setLTopSid(lTopSid);
        setLSubSid(lSubSid);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLPresenterUid() {
        return lPresenterUid;
    }

    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    public long getLTopSid() {
        return lTopSid;
    }

    public void setLTopSid(long lTopSid) {
        this.lTopSid = lTopSid;
    }

    public long getLSubSid() {
        return lSubSid;
    }

    public void setLSubSid(long lSubSid) {
        this.lSubSid = lSubSid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check makes a subclass instance unequal to this class even when all four
        // fields match.
        if (o == null || getClass() != o.getClass()) return false;

        GetLivingInfoReq that = (GetLivingInfoReq) o;

        return (JceUtil.equals(tId, that.tId))
                && (JceUtil.equals(lPresenterUid, that.lPresenterUid))
                && (JceUtil.equals(lTopSid, that.lTopSid))
                && (JceUtil.equals(lSubSid, that.lSubSid));
    }

    @Override
    public int hashCode() {
        // Folds the per-field hashes in tag order; the list must name the same fields as equals so
        // that equal requests hash alike.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId)
                , JceUtil.hashCode(lPresenterUid)
                , JceUtil.hashCode(lTopSid)
                , JceUtil.hashCode(lSubSid)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone is shallow, so the copy shares the same UserId object with the
            // original; o stays null only if the catch runs.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null tId emits nothing under tag 0, while the three longs are always written, zero
        // included.
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(lPresenterUid, 1);
        _os.write(lTopSid, 2);
        _os.write(lSubSid, 3);
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // Tags are read in the order writeTo wrote them, each marked not required by the false
        // flag; changing a tag number here without the matching write breaks round trips.
        setTId((UserId) _is.read(cache_tId, 0, false));
        setLPresenterUid(_is.read(lPresenterUid, 1, false));
        setLTopSid(_is.read(lTopSid, 2, false));
        setLSubSid(_is.read(lSubSid, 3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lPresenterUid, "lPresenterUid");
        _ds.display(lTopSid, "lTopSid");
        _ds.display(lSubSid, "lSubSid");
    }

    public static final Parcelable.Creator<GetLivingInfoReq> CREATOR = new Parcelable.Creator<GetLivingInfoReq>() {
        public GetLivingInfoReq createFromParcel(Parcel _is) {
            GetLivingInfoReq _jceStruct = new GetLivingInfoReq();
            // Reverses writeToParcel: the byte array it wrote is decoded with readFrom into a
            // fresh default instance.
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public GetLivingInfoReq[] newArray(int size) {
            return new GetLivingInfoReq[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are carried, since the whole state travels as plain bytes.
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
        return "HUYA.GetLivingInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetLivingInfoReq";
    }
}
