/*
 * Holds a UserId under JCE tag 0 and a byte array vContext under tag 1, and moves them through JCE
 * streams and Android parcels. readFrom decodes both tags in order using static type samples, and
 * writeTo writes each one only when it is non-null. The Parcelable path wraps the JCE bytes in a
 * single parcel byte array and rebuilds the object through readFrom.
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

public class GetNFTVPayContentListReq extends JceStruct implements Cloneable, Parcelable {
    public static UserId tIdTemplate;
    /**
     * One-byte sample array; only its type matters, telling the stream to decode tag 1 as raw
     * bytes.
     */
    public static byte[] vContextTemplate;
    @Nullable
    public UserId tId = null;
    /**
     * Kept as raw bytes; this class never interprets them.
     */
    @Nullable
    public byte[] vContext = null;
    public static final Creator<GetNFTVPayContentListReq> CREATOR = new Creator<GetNFTVPayContentListReq>() {
        @Override
        public GetNFTVPayContentListReq createFromParcel(Parcel p) {
            byte[] barr = p.createByteArray();
            JceInputStream jceIS = new JceInputStream();
            jceIS.warp(barr);
            GetNFTVPayContentListReq jceOut = new GetNFTVPayContentListReq();
            jceOut.readFrom(jceIS);
            return jceOut;
        }

        @Override
        public GetNFTVPayContentListReq[] newArray(int size) {
            return new GetNFTVPayContentListReq[size];
        }
    };

    public GetNFTVPayContentListReq() {
    }

    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws, null is returned because the exception is swallowed.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        return o;
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer jd = new JceDisplayer(sb, l);
        jd.display(this.tId, "tId");
        jd.display(this.vContext, "vContext");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && o.getClass() == GetNFTVPayContentListReq.class) {
            // Requires the exact class, so subclasses never compare equal.
            GetNFTVPayContentListReq t = (GetNFTVPayContentListReq)o;
            return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.vContext, t.vContext);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Arrays.hashCode over the two field hashes gives 961 + 31*h0 + h1.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.vContext)});
    }

    public void readFrom(JceInputStream _is) {
        if (tIdTemplate == null) {
            tIdTemplate = new UserId();
        }

        this.tId = (UserId)_is.read(tIdTemplate, 0, false);
        if (vContextTemplate == null) {
            // Built once on the first readFrom and then shared by every instance.
            vContextTemplate = new byte[1];
            vContextTemplate[0] = 0;
        }

        this.vContext = _is.read(vContextTemplate, 1, false);
    }

    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(this.tId, 0);
        }

        // A null context is omitted, so the receiver sees tag 1 as absent rather than as an empty
        // array.
        if (vContext != null) {
            _os.write(this.vContext, 1);
        }

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel p, int flags) {
        JceOutputStream jceOS = new JceOutputStream();
        this.writeTo(jceOS);
        byte[] barr = jceOS.toByteArray();
        p.writeByteArray(barr);
    }

    /**
     * Stores the array reference itself, so changing its bytes afterward changes what writeTo
     * emits.
     */
    public GetNFTVPayContentListReq(UserId tId, byte[] vContext) {
        this.tId = tId;
        this.vContext = vContext;
    }
}
