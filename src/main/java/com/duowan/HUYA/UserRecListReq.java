/*
 * Holds four values, a UserId struct, an int game id, a raw byte array and a LocationPos struct,
 * encoded as Jce tags 0 to 3. writeTo always writes the game id and skips null references.
 * readFrom reads each tag as optional, using static templates created on first use to tell the
 * stream what type each tag holds. The Parcelable methods carry that same byte encoding.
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

public class UserRecListReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;
    public int iGameId = 0;
    /**
     * Treated as opaque bytes: this class never inspects them, and only writes them under tag 2
     * and reads them back.
     */
    public byte[] vContext = null;
    public LocationPos tLocation = null;

    /**
     * Static templates shared across instances; cache_vContext is a one-byte array whose only job
     * is to mark tag 2 as a byte array for the stream.
     */
    static UserId cache_tId;
    static byte[] cache_vContext;
    static LocationPos cache_tLocation;

    /**
     * tId, vContext and tLocation start null, and iGameId starts at 0.
     */
    public UserRecListReq() {
        setTId(tId);
        setIGameId(iGameId);
        setVContext(vContext);
        setTLocation(tLocation);
    }

    public UserRecListReq(UserId tId, int iGameId, byte[] vContext, LocationPos tLocation) {
        setTId(tId);
        setIGameId(iGameId);
        setVContext(vContext);
        setTLocation(tLocation);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIGameId() {
        return iGameId;
    }

    public void setIGameId(int iGameId) {
        this.iGameId = iGameId;
    }

    public byte[] getVContext() {
        return vContext;
    }

    public void setVContext(byte[] vContext) {
        this.vContext = vContext;
    }

    public LocationPos getTLocation() {
        return tLocation;
    }

    public void setTLocation(LocationPos tLocation) {
        this.tLocation = tLocation;
    }

    /**
     * The class must match exactly; the four fields are then compared in tag order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserRecListReq that = (UserRecListReq) o;

        return (JceUtil.equals(tId, that.tId))
                && (JceUtil.equals(iGameId, that.iGameId))
                && (JceUtil.equals(vContext, that.vContext))
                && (JceUtil.equals(tLocation, that.tLocation));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId)
                , JceUtil.hashCode(iGameId)
                , JceUtil.hashCode(vContext)
                , JceUtil.hashCode(tLocation)
        });
    }

    /**
     * Yields null rather than throwing if super.clone refuses.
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
     * A request built with the default constructor writes only tag 1, since the three reference
     * fields stay null until they are set.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(iGameId, 1);
        if (null != vContext) {
            _os.write(vContext, 2);
        }
        if (null != tLocation) {
            _os.write(tLocation, 3);
        }
    }

    /**
     * Reads follow tag numbers 0 to 3 to match writeTo; iGameId passes its current value as the
     * fallback.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setIGameId(_is.read(iGameId, 1, false));
        if (null == cache_vContext) {
            cache_vContext = new byte[]{0};
        }
        setVContext(_is.read(cache_vContext, 2, false));
        if (null == cache_tLocation) {
            cache_tLocation = new LocationPos();
        }
        setTLocation((LocationPos) _is.read(cache_tLocation, 3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iGameId, "iGameId");
        _ds.display(vContext, "vContext");
        _ds.display(tLocation, "tLocation");
    }

    public static final Parcelable.Creator<UserRecListReq> CREATOR = new Parcelable.Creator<UserRecListReq>() {
        public UserRecListReq createFromParcel(Parcel _is) {
            UserRecListReq _jceStruct = new UserRecListReq();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public UserRecListReq[] newArray(int size) {
            return new UserRecListReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wraps the output of writeTo as one byte array; createFromParcel above reverses this with
     * warp and readFrom.
     */
    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.UserRecListReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserRecListReq";
    }
}
