/*
 * Holds the five fields of a round-page request (a UserId, three strings and a list of strings)
 * and converts them to and from the JCE tagged binary format under tags 0 to 4. writeTo and
 * readFrom must agree on every tag number, and the Parcelable path reuses them. writeToParcel
 * stores the JCE bytes as one byte array, and CREATOR reads that array back and hands it to
 * readFrom. The static templates are shared by all instances and built on the first readFrom; they
 * only tell the stream what type to decode.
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

import java.util.ArrayList;
import java.util.Arrays;

public class GetNFTVMatchRoundPageReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Sample UserId handed to the stream so it knows which struct type to decode for tag 0.
     */
    public static UserId tIdTemplate;
    /**
     * Holds one empty string so the stream decodes tag 4 as a list of String; the element only
     * signals the type.
     */
    public static ArrayList<String> vDateGroupIdTemplate;
    @Nullable
    public UserId tId = null;
    @Nullable
    public String sGameGroupId = "";
    @Nullable
    public String sDateGroupId = "";
    @Nullable
    public String sContext = "";
    @Nullable
    public ArrayList<String> vDateGroupId = null;
    public static final Creator<GetNFTVMatchRoundPageReq> CREATOR = new Creator<GetNFTVMatchRoundPageReq>() {
        @Override
        public GetNFTVMatchRoundPageReq createFromParcel(Parcel p) {
            // Expects exactly the single byte array written by writeToParcel, which it decodes
            // through readFrom.
            byte[] barr = p.createByteArray();
            JceInputStream jceIS = new JceInputStream();
            jceIS.warp(barr);
            GetNFTVMatchRoundPageReq result = new GetNFTVMatchRoundPageReq();
            result.readFrom(jceIS);
            return result;
        }

        @Override
        public GetNFTVMatchRoundPageReq[] newArray(int size) {
            return new GetNFTVMatchRoundPageReq[size];
        }
    };

    public GetNFTVMatchRoundPageReq() {
    }

    public Object clone() {
        Object o = null;
        // If super.clone throws, the exception is swallowed and null is returned, so callers that
        // cast the result must be ready for null.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.tId, "tId");
        jd.display(this.sGameGroupId, "sGameGroupId");
        jd.display(this.sDateGroupId, "sDateGroupId");
        jd.display(this.sContext, "sContext");
        jd.display(this.vDateGroupId, "vDateGroupId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && o.getClass() == GetNFTVMatchRoundPageReq.class) {
            GetNFTVMatchRoundPageReq t = (GetNFTVMatchRoundPageReq)o;
            return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sGameGroupId, t.sGameGroupId) && JceUtil.equals(this.sDateGroupId, t.sDateGroupId) && JceUtil.equals(this.sContext, t.sContext) && JceUtil.equals(this.vDateGroupId, t.vDateGroupId);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Arrays.hashCode folds the five field hashes as 31*acc+h starting from 1, over the same
        // fields equals compares, so equal objects hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sGameGroupId), JceUtil.hashCode(this.sDateGroupId), JceUtil.hashCode(this.sContext), JceUtil.hashCode(this.vDateGroupId)});
    }

    public void readFrom(JceInputStream _is) {
        if (tIdTemplate == null) {
            tIdTemplate = new UserId();
        }

        // Each tag here must match writeTo. Every read passes required=false, so a tag missing
        // from the stream does not stop decoding.
        this.tId = (UserId)_is.read(tIdTemplate, 0, false);
        this.sGameGroupId = _is.readString(1, false);
        this.sDateGroupId = _is.readString(2, false);
        this.sContext = _is.readString(3, false);
        if (vDateGroupIdTemplate == null) {
            vDateGroupIdTemplate = new ArrayList();
            vDateGroupIdTemplate.add("");
        }

        this.vDateGroupId = (ArrayList)_is.read(vDateGroupIdTemplate, 4, false);
    }

    public void writeTo(JceOutputStream _os) {
        // Null fields are left out of the stream entirely, so the reader sees those tags as absent
        // rather than empty.
        if (tId != null) {
            _os.write(this.tId, 0);
        }

        if (sGameGroupId != null) {
            _os.write(this.sGameGroupId, 1);
        }

        if (sDateGroupId != null) {
            _os.write(this.sDateGroupId, 2);
        }

        if (sContext != null) {
            _os.write(this.sContext, 3);
        }

        if (vDateGroupId != null) {
            _os.write(this.vDateGroupId, 4);
        }
    }

    /**
     * Only a byte array goes into the parcel and no file descriptors, hence 0.
     */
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
     * Stores the given references directly; the list is not copied, so later changes by the caller
     * show up when this object is written.
     */
    public GetNFTVMatchRoundPageReq(UserId tId, String sGameGroupId, String sDateGroupId, String sContext, ArrayList<String> vDateGroupId) {
        this.tId = tId;
        this.sGameGroupId = sGameGroupId;
        this.sDateGroupId = sDateGroupId;
        this.sContext = sContext;
        this.vDateGroupId = vDateGroupId;
    }
}
