/*
 * Holds the reply for a round page: a message string, a list of NFTVMatchRound, a context string,
 * an int iHasMore and a map from group id to NFTVMatchRoundDateGroup, encoded in JCE under tags 0
 * to 4. readFrom decodes in tag order, using static sample collections so the stream knows the
 * element, key and value types, and writeTo emits the same tags. Parcels carry the JCE bytes as
 * one byte array that CREATOR reads back through readFrom, so both transports share one encoding.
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
import java.util.HashMap;
import java.util.Map;

public class GetNFTVMatchRoundPageRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * One-element sample list built on the first readFrom; its NFTVMatchRound tells the stream the
     * element type for tag 1.
     */
    public static ArrayList<NFTVMatchRound> vRoundTemplate;
    /**
     * Sample map with an empty-string key and an empty group, giving the stream the key and value
     * types for tag 4.
     */
    public static Map<String, NFTVMatchRoundDateGroup> mpId2DateGroupTemplate;
    @Nullable
    public String sMessage = "";
    @Nullable
    public ArrayList<NFTVMatchRound> vRound = null;
    @Nullable
    public String sContext = "";
    /**
     * Primitive, so it can never be null and writeTo always emits tag 3, even when it is 0.
     */
    public int iHasMore = 0;
    /**
     * 日期分组Map, Key为分组id
     */
    @Nullable
    public Map<String, NFTVMatchRoundDateGroup> mpId2DateGroup = null;
    public static final Creator<GetNFTVMatchRoundPageRsp> CREATOR = new Creator<GetNFTVMatchRoundPageRsp>() {
        @Override
        public GetNFTVMatchRoundPageRsp createFromParcel(Parcel p) {
            byte[] barr = p.createByteArray();
            JceInputStream jceIS = new JceInputStream();
            jceIS.warp(barr);
            GetNFTVMatchRoundPageRsp result = new GetNFTVMatchRoundPageRsp();
            result.readFrom(jceIS);
            return result;
        }

        @Override
        public GetNFTVMatchRoundPageRsp[] newArray(int size) {
            return new GetNFTVMatchRoundPageRsp[size];
        }
    };

    public GetNFTVMatchRoundPageRsp() {
    }

    public Object clone() {
        // Returns null when super.clone throws, because the exception is swallowed.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.sMessage, "sMessage");
        jd.display(this.vRound, "vRound");
        jd.display(this.sContext, "sContext");
        jd.display(this.iHasMore, "iHasMore");
        jd.display(this.mpId2DateGroup, "mpId2DateGroup");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (null != o && o.getClass() == GetNFTVMatchRoundPageRsp.class) {
            GetNFTVMatchRoundPageRsp t = (GetNFTVMatchRoundPageRsp)o;
            return JceUtil.equals(this.sMessage, t.sMessage) && JceUtil.equals(this.vRound, t.vRound) && JceUtil.equals(this.sContext, t.sContext) && JceUtil.equals(this.iHasMore, t.iHasMore) && JceUtil.equals(this.mpId2DateGroup, t.mpId2DateGroup);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vRound), JceUtil.hashCode(this.sContext), JceUtil.hashCode(this.iHasMore), JceUtil.hashCode(this.mpId2DateGroup)});
    }

    public void readFrom(JceInputStream _is) {
        this.sMessage = _is.readString(0, false);
        // The null check means the sample is built once and then reused by every instance of this
        // class.
        if (vRoundTemplate == null) {
            vRoundTemplate = new ArrayList();
            NFTVMatchRound round = new NFTVMatchRound();
            vRoundTemplate.add(round);
        }

        // Reads tag 1 as a list shaped like the template and casts the raw result. sMessage was
        // already read from tag 0, keeping the ascending order writeTo uses.
        this.vRound = (ArrayList)_is.read(vRoundTemplate, 1, false);
        this.sContext = _is.readString(2, false);
        // Passing the current int field selects the int overload of read for tag 3.
        this.iHasMore = _is.read(this.iHasMore, 3, false);
        if (mpId2DateGroupTemplate == null) {
            mpId2DateGroupTemplate = new HashMap();
            NFTVMatchRoundDateGroup group = new NFTVMatchRoundDateGroup();
            mpId2DateGroupTemplate.put("", group);
        }

        this.mpId2DateGroup = (Map)_is.read(mpId2DateGroupTemplate, 4, false);
    }

    /**
     * Tag numbers here must stay equal to those in readFrom, or fields will decode into the wrong
     * member or be dropped.
     */
    public void writeTo(JceOutputStream _os) {
        if (sMessage != null) {
            _os.write(this.sMessage, 0);
        }

        if (vRound != null) {
            _os.write(this.vRound, 1);
        }

        if (sContext != null) {
            _os.write(this.sContext, 2);
        }

        _os.write(this.iHasMore, 3);
        if (mpId2DateGroup != null) {
            _os.write(this.mpId2DateGroup, 4);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Must remain the inverse of CREATOR.createFromParcel, which expects exactly one byte array.
     */
    public void writeToParcel(Parcel p, int flags) {
        JceOutputStream jceOS = new JceOutputStream();
        this.writeTo(jceOS);
        byte[] barr = jceOS.toByteArray();
        p.writeByteArray(barr);
    }

    /**
     * Keeps the caller's list and map references without copying them.
     */
    public GetNFTVMatchRoundPageRsp(String sMessage, ArrayList<NFTVMatchRound> vRound, String sContext, int iHasMore, Map<String, NFTVMatchRoundDateGroup> mpId2DateGroup) {
        this.sMessage = sMessage;
        this.vRound = vRound;
        this.sContext = sContext;
        this.iHasMore = iHasMore;
        this.mpId2DateGroup = mpId2DateGroup;
    }
}
