/*
 * Carries a request made of a UserId and a long lPid. It is encoded in JCE with tId at tag 0 and
 * lPid at tag 1, and passed through Android parcels as those encoded bytes. writeToParcel feeds
 * writeTo and CREATOR feeds readFrom, so the tag numbers in writeTo and readFrom must stay in
 * step. readFrom relies on the static cache_tId, which is created on first use and then shared by
 * all instances.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetNFTVProgramListReq extends JceStruct implements Cloneable, Parcelable {

    public static final Creator<GetNFTVProgramListReq> CREATOR = new Creator<GetNFTVProgramListReq>() {

        @Override
        public GetNFTVProgramListReq createFromParcel(Parcel parcelIn) {
            byte[] vData = parcelIn.createByteArray();
            JceInputStream jisTemp = new JceInputStream();
            jisTemp.warp(vData);
            GetNFTVProgramListReq result = new GetNFTVProgramListReq();
            result.readFrom(jisTemp);
            return result;
        }

        @Override
        public GetNFTVProgramListReq[] newArray(int size) {
            return new GetNFTVProgramListReq[size];
        }
    };
    /**
     * UserId
     */
    public UserId tId = null;
    public long lPid = 0L;

    /**
     * Through the setters, tId is left null and lPid is left at 0.
     */
    public GetNFTVProgramListReq() {
        setTId(this.tId);
        setLPid(this.lPid);
    }

    public GetNFTVProgramListReq(UserId tId, long lPid) {
        setTId(tId);
        setLPid(lPid);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLPid() {
        return lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so subclasses never compare equal; after that, both
        // tId and lPid must match.
        if (o == null || getClass() != o.getClass()) return false;

        GetNFTVProgramListReq that = (GetNFTVProgramListReq) o;

        if (!JceUtil.equals(tId, that.tId)) return false;
        if (!JceUtil.equals(lPid, that.lPid)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals checks, in the same order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(lPid)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }


    /**
     * write into stream
     *
     * @param _os os
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        // When tId is null, tag 0 is skipped, but lPid is always written. So a request built with
        // the no-argument constructor carries only tag 1.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lPid, 1);
    }


    /**
     * UserId template handed to the stream when tag 0 is read; it is created once and reused by
     * every readFrom call.
     */
    static UserId cache_tId;

    /**
     * read from stream
     *
     * @param _is is
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // Created lazily so it exists before the first tag 0 read. Both reads are optional, and
        // lPid passes its current value as the fallback, so a missing tag 1 leaves it unchanged.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));

        this.setLPid(_is.read(this.lPid, 1, false));
    }

    /**
     * display
     *
     * @param _os os
     * @param _level level
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lPid, "lPid");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only the JCE encoding from writeTo, stored as one byte array.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        dest.writeByteArray(_os.toByteArray());
    }

    /**
     * Protocol-level name of the struct, separate from the Java name that fullClassName returns.
     */
    public String className() {
        return "HUYA.GetNFTVProgramListReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVProgramListReq";
    }

}
