/*
 * Holds a request made of a user id and two lists of longs, vLocalSubscr and vHistory, encoded
 * with JCE tags 0, 1 and 2. All three fields are objects, so writeTo skips any that is null.
 * readFrom decodes each field with required=false against prototypes that are shared and created
 * on first use. Parcel transport wraps the JCE bytes in one byte array and routes through writeTo
 * and readFrom.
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

import java.util.ArrayList;
import java.util.Arrays;

public class GetNFTVSubscribeGuessULikeReq extends JceStruct implements Cloneable, Parcelable {
    // Prototype values handed to JceInputStream when decoding fields
    static UserId cache_tId;
    /**
     * The two Long list prototypes each get one 0L element in readFrom, and that element marks the
     * element type as Long.
     */
    static ArrayList<Long> cache_vHistory;
    static ArrayList<Long> cache_vLocalSubscr;
    /**
     * Android reads this static field to rebuild instances from a Parcel; the static block below
     * assigns it.
     */
    public static final Parcelable.Creator<GetNFTVSubscribeGuessULikeReq> CREATOR;
    public UserId tId;
    public ArrayList<Long> vLocalSubscr;
    public ArrayList<Long> vHistory;

    /**
     * Leaves all three fields null, the starting state that createFromParcel decodes into.
     */
    public GetNFTVSubscribeGuessULikeReq() {
        this.tId = null;
        this.vLocalSubscr = null;
        this.vHistory = null;
        setTId(this.tId);
        setVLocalSubscr(this.vLocalSubscr);
        setVHistory(this.vHistory);
    }

    /**
     * The user id and both lists are kept by reference, not copied.
     */
    public GetNFTVSubscribeGuessULikeReq(UserId userId, ArrayList<Long> localSubscr, ArrayList<Long> history) {
        this.tId = null;
        this.vLocalSubscr = null;
        this.vHistory = null;
        setTId(userId);
        setVLocalSubscr(localSubscr);
        setVHistory(history);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public ArrayList<Long> getVLocalSubscr() {
        return this.vLocalSubscr;
    }

    public void setVLocalSubscr(ArrayList<Long> localSubscr) {
        this.vLocalSubscr = localSubscr;
    }

    public ArrayList<Long> getVHistory() {
        return this.vHistory;
    }

    public void setVHistory(ArrayList<Long> history) {
        this.vHistory = history;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetNFTVSubscribeGuessULikeReq other = (GetNFTVSubscribeGuessULikeReq) obj;
        // The fields are compared in tag order through JceUtil.equals; the getClass check keeps
        // subclasses unequal.
        return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.vLocalSubscr, other.vLocalSubscr) && JceUtil.equals(this.vHistory, other.vHistory);
    }

    public int hashCode() {
        int[] hashes = new int[3];
        hashes[0] = JceUtil.hashCode(this.tId);
        hashes[1] = JceUtil.hashCode(this.vLocalSubscr);
        hashes[2] = JceUtil.hashCode(this.vHistory);
        // Combines the three field hashes with Arrays.hashCode, giving 31 * (31 * (31 + a) + b) +
        // c.
        return Arrays.hashCode(hashes);
    }

    @Override
    public Object clone() {
        try {
            // This is a shallow copy, so the clone shares the UserId and both lists with the
            // original.
            return (GetNFTVSubscribeGuessULikeReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // If all three fields are null, nothing is written, and the encoded form is empty.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        ArrayList<Long> localSubscr = this.vLocalSubscr;
        if (localSubscr != null) {
            jceOutputStream.write(localSubscr, 1);
        }
        ArrayList<Long> history = this.vHistory;
        if (history != null) {
            jceOutputStream.write(history, 2);
        }
    }

    static {
        CREATOR = new Parcelable.Creator<GetNFTVSubscribeGuessULikeReq>() {
            @Override // android.os.Parcelable.Creator
            public GetNFTVSubscribeGuessULikeReq createFromParcel(Parcel parcel) {
                byte[] bytes = parcel.createByteArray();
                JceInputStream jceInputStream = new JceInputStream();
                jceInputStream.warp(bytes);
                GetNFTVSubscribeGuessULikeReq req = new GetNFTVSubscribeGuessULikeReq();
                req.readFrom(jceInputStream);
                return req;
            }

            @Override // android.os.Parcelable.Creator
            public GetNFTVSubscribeGuessULikeReq[] newArray(int size) {
                return new GetNFTVSubscribeGuessULikeReq[size];
            }
        };
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        if (cache_vLocalSubscr == null) {
            cache_vLocalSubscr = new ArrayList<>();
            // The value 0L autoboxes to a Long, so the stream decodes 64-bit elements; an int
            // literal here would box to Integer instead.
            cache_vLocalSubscr.add(0L);
        }
        // The raw ArrayList cast is unchecked; the element type comes from the prototype list, not
        // from this cast.
        setVLocalSubscr((ArrayList) jceInputStream.read(cache_vLocalSubscr, 1, false));
        if (cache_vHistory == null) {
            cache_vHistory = new ArrayList<>();
            cache_vHistory.add(0L);
        }
        setVHistory((ArrayList) jceInputStream.read(cache_vHistory, 2, false));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Prints each field under its name at the given indent level, in tag order.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.vLocalSubscr, "vLocalSubscr");
        jceDisplayer.display(this.vHistory, "vHistory");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // Wraps the JCE encoding in one byte array, which createFromParcel reads back with
        // createByteArray.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        // Returns the struct name with its namespace prefix, which differs from the Java name that
        // fullClassName returns.
        return "HUYA.GetNFTVSubscribeGuessULikeReq";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVSubscribeGuessULikeReq";
    }
}
