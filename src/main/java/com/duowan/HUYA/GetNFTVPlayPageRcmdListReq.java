/*
 * Holds an optional UserId and three numbers (int iCurrentType, long lCurrentId and int iScene)
 * under JCE tags 0 to 3. writeTo always emits the three numbers and emits the UserId only when it
 * is set. readFrom reads the fields back by the same tags. The Parcel methods carry the JCE bytes
 * as a single byte array, so a parcel round trip is a JCE encode followed by a decode.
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

public class GetNFTVPlayPageRcmdListReq extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public UserId tId = null;
    public int iCurrentType = 0;
    public long lCurrentId = 0L;
    public int iScene = 0;

    /**
     * This is the type prototype for the UserId read. It is created once on the first readFrom and
     * shared by every instance.
     */
    public static UserId defaultTId;

    public static final Creator<GetNFTVPlayPageRcmdListReq> CREATOR = new Creator<GetNFTVPlayPageRcmdListReq>() {
        @Override
        public GetNFTVPlayPageRcmdListReq createFromParcel(Parcel source) {
            // Decodes the byte array written by writeToParcel through readFrom into a new
            // instance.
            byte[] buf = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(buf);
            GetNFTVPlayPageRcmdListReq result = new GetNFTVPlayPageRcmdListReq();
            result.readFrom(is);
            return result;
        }

        @Override
        public GetNFTVPlayPageRcmdListReq[] newArray(int size) {
            return new GetNFTVPlayPageRcmdListReq[size];
        }
    };

    public GetNFTVPlayPageRcmdListReq() {
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The three numbers are copied by value, but the clone shares the same UserId object
            // as the original.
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
        _ds.display(this.iCurrentType, "iCurrentType");
        _ds.display(this.lCurrentId, "lCurrentId");
        _ds.display(this.iScene, "iScene");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o != null && GetNFTVPlayPageRcmdListReq.class == o.getClass()) {
            GetNFTVPlayPageRcmdListReq t = (GetNFTVPlayPageRcmdListReq) o;
            // Fields are checked in tag order, and the first mismatch returns false. Two instances
            // that differ only in iScene are unequal.
            return !JceUtil.equals(this.tId, t.tId) ? false : !JceUtil.equals(this.iCurrentType, t.iCurrentType) ? false : !JceUtil.equals(this.lCurrentId, t.lCurrentId) ? false : JceUtil.equals(this.iScene, t.iScene);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iCurrentType),
                JceUtil.hashCode(this.lCurrentId), JceUtil.hashCode(this.iScene)});
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (defaultTId == null) {
            defaultTId = new UserId();
        }

        // The numeric reads pass the current field values as fallbacks, so a missing optional tag
        // keeps what the instance already held, such as 0 on a fresh object.
        this.tId = (UserId) _is.read(defaultTId, 0, false);
        this.iCurrentType = _is.read(this.iCurrentType, 1, false);
        this.lCurrentId = _is.read(this.lCurrentId, 2, false);
        this.iScene = _is.read(this.iScene, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Only tId can be absent from the output. The numbers are written even when they are zero,
        // so tags 1 to 3 are always present.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }

        _os.write(this.iCurrentType, 1);
        _os.write(this.lCurrentId, 2);
        _os.write(this.iScene, 3);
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

    public GetNFTVPlayPageRcmdListReq(UserId tId, int iCurrentType, long lCurrentId, int iScene) {
        this.tId = tId;
        this.iCurrentType = iCurrentType;
        this.lCurrentId = lCurrentId;
        this.iScene = iScene;
    }
}
