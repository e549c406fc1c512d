/*
 * Carries a request made of one UserId and two lists of longs, encoded with the Jce tag format at
 * tags 0, 1 and 2. writeTo and readFrom must use the same tags, since one encodes and the other
 * decodes the same field order. Parcelling sends the whole Jce encoding as a single byte array,
 * and CREATOR decodes it again through readFrom. Equality and hashing both go through JceUtil over
 * the same three fields.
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

public class GetNFTVSubscribeGuessULikeReq extends JceStruct implements Cloneable,Parcelable {

    /**
     * Type prototypes shared by every instance and created on the first readFrom; the stream uses
     * them to know what to decode at each tag.
     */
    static UserId cache_tId;
    static ArrayList<Long> cache_vLocalSubscr;
    static ArrayList<Long> cache_vHistory;

    /**
     * Rebuilds an instance from the one byte array that writeToParcel wrote, so the two methods
     * must stay in step.
     */
    public static final Creator<GetNFTVSubscribeGuessULikeReq> CREATOR = new Creator<GetNFTVSubscribeGuessULikeReq>() {
        @Override
        public GetNFTVSubscribeGuessULikeReq createFromParcel(Parcel in) {
            byte[] src = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(src);
            GetNFTVSubscribeGuessULikeReq _ret = new GetNFTVSubscribeGuessULikeReq();
            _ret.readFrom(_is);
            return _ret;
        }              
        @Override
        public GetNFTVSubscribeGuessULikeReq[] newArray(int size) {
            return new GetNFTVSubscribeGuessULikeReq[size];
        }
    };
    
    /**
     * All fields start null, so writeTo on a fresh instance writes nothing.
     */
    public GetNFTVSubscribeGuessULikeReq() {
        this.tId = null;
        this.vLocalSubscr = null;
        this.vHistory = null;
    }

    public GetNFTVSubscribeGuessULikeReq(UserId tId, ArrayList<Long> vLocalSubscr, ArrayList<Long> vHistory) {
        this.tId = tId;
        this.vLocalSubscr = vLocalSubscr;
        this.vHistory = vHistory;
    }

    public UserId tId = null;
    public UserId getTId() {
        return tId;
    }
    public void setTId(UserId value) {
        this.tId = value;
    }

    public ArrayList<Long> vLocalSubscr = null;
    public ArrayList<Long> getVLocalSubscr() {
        return vLocalSubscr;
    }
    public void setVLocalSubscr(ArrayList<Long> value) {
        this.vLocalSubscr = value;
    }

    public ArrayList<Long> vHistory = null;
    public ArrayList<Long> getVHistory() {
        return vHistory;
    }
    public void setVHistory(ArrayList<Long> value) {
        this.vHistory = value;
    }

    /**
     * Requires the exact same class, so a subclass instance is never equal; the fields are then
     * compared through JceUtil.equals.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (this.getClass() != other.getClass())
            return false;
        GetNFTVSubscribeGuessULikeReq t = (GetNFTVSubscribeGuessULikeReq) other;
        return (JceUtil.equals(this.tId, t.tId))
                && (JceUtil.equals(this.vLocalSubscr, t.vLocalSubscr))
                && (JceUtil.equals(this.vHistory, t.vHistory));
    }
        
    /**
     * Combines the per-field hashes of the same three fields that equals compares, so equal
     * objects get equal hashes.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.vLocalSubscr),
                JceUtil.hashCode(this.vHistory)});
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the UserId and both lists with the
     * original.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // Cloneable is implemented, so this is not expected
        }
        return o;
    }

    /**
     * Null fields are skipped rather than written, so a reader finds those tags absent.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        
        if (null != this.vLocalSubscr) {
            _os.write(this.vLocalSubscr, 1);
        }
        
        if (null != this.vHistory) {
            _os.write(this.vHistory, 2);
        }
        
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // The false argument marks the tag as not required.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        
        // The list holds one 0L only so the stream knows the elements are Longs; the returned list
        // is newly decoded, not this prototype.
        if (null == cache_vLocalSubscr) {
            cache_vLocalSubscr = new ArrayList<Long>();
            cache_vLocalSubscr.add(0L);
        }
        this.vLocalSubscr = (ArrayList<Long>) _is.read(cache_vLocalSubscr, 1, false);
        
        if (null == cache_vHistory) {
            cache_vHistory = new ArrayList<Long>();
            cache_vHistory.add(0L);
        }
        this.vHistory = (ArrayList<Long>) _is.read(cache_vHistory, 2, false);
        
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.vLocalSubscr, "vLocalSubscr");
        _ds.display(this.vHistory, "vHistory");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags are ignored; the parcel gets exactly one byte array holding the Jce encoding.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte[] body = _os.toByteArray();
        out.writeByteArray(body);
    }

    /**
     * Returns the Jce-side name without the Java package, while fullClassName adds it.
     */
    public String className() {
        return "HUYA.GetNFTVSubscribeGuessULikeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVSubscribeGuessULikeReq";
    }

}
