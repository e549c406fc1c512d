/*
 * Holds an optional UserId and two longs, lPid and lVid, under JCE tags 0, 1 and 2. writeTo and
 * readFrom must use the same tag for each field. writeToParcel stores the JCE bytes as one byte
 * array, and CREATOR decodes it again through readFrom. The UserId prototype is static, so every
 * instance shares it.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetNFTVPlayPageReplayListReq extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public UserId tId = null;
    public long lPid = 0L;
    public long lVid = 0L;

    /**
     * This is the UserId prototype for decoding tag 0. It is created on the first readFrom and
     * reused afterwards.
     */
    public static UserId defaultTId;

    public static final Creator<GetNFTVPlayPageReplayListReq> CREATOR = new Creator<GetNFTVPlayPageReplayListReq>() {
        @Override
        public GetNFTVPlayPageReplayListReq createFromParcel(Parcel source) {
            // Wraps the parcel's byte array in a JCE stream and fills a new instance from it.
            byte[] buf = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(buf);
            GetNFTVPlayPageReplayListReq result = new GetNFTVPlayPageReplayListReq();
            result.readFrom(is);
            return result;
        }

        @Override
        public GetNFTVPlayPageReplayListReq[] newArray(int size) {
            return new GetNFTVPlayPageReplayListReq[size];
        }
    };

    public GetNFTVPlayPageReplayListReq() {
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The two longs are copied by value, but the UserId object is shared with the
            // original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lPid, "lPid");
        _ds.display(this.lVid, "lVid");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o != null && GetNFTVPlayPageReplayListReq.class == o.getClass()) {
            GetNFTVPlayPageReplayListReq t = (GetNFTVPlayPageReplayListReq) o;
            // tId is checked first, then lPid, then lVid. Any difference returns false.
            return !JceUtil.equals(this.tId, t.tId) ? false : !JceUtil.equals(this.lPid, t.lPid) ? false : JceUtil.equals(this.lVid, t.lVid);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.lVid)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (defaultTId == null) {
            defaultTId = new UserId();
        }

        // lPid and lVid pass their current values as fallbacks, so an absent optional tag keeps
        // them at 0 on a fresh instance.
        this.tId = (UserId) _is.read(defaultTId, 0, false);
        this.lPid = _is.read(this.lPid, 1, false);
        this.lVid = _is.read(this.lVid, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // When tId is null, only tags 1 and 2 are emitted. The two longs are always written, even
        // when they are zero.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }

        _os.write(this.lPid, 1);
        _os.write(this.lVid, 2);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public GetNFTVPlayPageReplayListReq(UserId tId, long lPid, long lVid) {
        this.tId = tId;
        this.lPid = lPid;
        this.lVid = lVid;
    }
}
