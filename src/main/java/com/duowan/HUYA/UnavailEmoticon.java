/*
 * A JCE struct with six tagged fields (a string list, three strings, a string-to-string map and an
 * int) that can be encoded to and decoded from a JCE byte stream, printed through JceDisplayer,
 * compared and hashed field by field, and passed through an Android Parcel. writeTo and readFrom
 * must agree on tags 0 to 5. The Parcel path reuses them by wrapping the whole JCE encoding in one
 * byte array, so a Parcel round trip keeps exactly what writeTo emits.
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

public class UnavailEmoticon extends JceStruct implements Cloneable, Parcelable {
    // Type templates handed to JceInputStream when decoding the container fields
    public static ArrayList<String> defaultVUnAvailableId;
    public static Map<String, String> defaultMpContext;

    @Nullable
    public ArrayList<String> vUnAvailableId = null;
    @Nullable
    public String sToast = "";
    @Nullable
    public String sJumpKey = "";
    @Nullable
    public String sJumpUrl = "";
    @Nullable
    public Map<String, String> mpContext = null;
    public int iActionType = 0;

    /**
     * Rebuilds an instance from the byte array that writeToParcel wrote: the bytes are wrapped in
     * a JceInputStream and decoded with readFrom, so the parcel format follows the JCE tags.
     */
    public static final Parcelable.Creator<UnavailEmoticon> CREATOR = new Parcelable.Creator<UnavailEmoticon>(){

        public UnavailEmoticon createFromParcel(Parcel parcel) {
            byte[] bs = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bs);
            UnavailEmoticon unavailEmoticon = new UnavailEmoticon();
            unavailEmoticon.readFrom(jceInputStream);
            return unavailEmoticon;
        }

        public UnavailEmoticon[] newArray(int size) {
            return new UnavailEmoticon[size];
        }
    };

    /**
     * Object.clone makes a shallow copy, so the list and map are shared with the copy and changing
     * them through one object shows in the other; null is returned instead of throwing if cloning
     * is refused.
     */
    public Object clone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException cloneNotSupportedException) {
            return null;
        }
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.vUnAvailableId, "vUnAvailableId");
        jceDisplayer.display(this.sToast, "sToast");
        jceDisplayer.display(this.sJumpKey, "sJumpKey");
        jceDisplayer.display(this.sJumpUrl, "sJumpUrl");
        jceDisplayer.display(this.mpContext, "mpContext");
        jceDisplayer.display(this.iActionType, "iActionType");
    }

    /**
     * Equality needs the exact same class, so an instance of a subclass never equals this one; the
     * fields are then compared through JceUtil.equals in tag order, stopping at the first
     * difference.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (UnavailEmoticon.class != o.getClass()) {
            return false;
        }
        UnavailEmoticon unavailEmoticon = (UnavailEmoticon)o;
        if (!JceUtil.equals((Object)this.vUnAvailableId, (Object)unavailEmoticon.vUnAvailableId)) {
            return false;
        }
        if (!JceUtil.equals((Object)this.sToast, (Object)unavailEmoticon.sToast)) {
            return false;
        }
        if (!JceUtil.equals((Object)this.sJumpKey, (Object)unavailEmoticon.sJumpKey)) {
            return false;
        }
        if (!JceUtil.equals((Object)this.sJumpUrl, (Object)unavailEmoticon.sJumpUrl)) {
            return false;
        }
        if (!JceUtil.equals(this.mpContext, unavailEmoticon.mpContext)) {
            return false;
        }
        return JceUtil.equals(this.iActionType, unavailEmoticon.iActionType);
    }

    /**
     * Hashes the same six fields that equals compares, in the same order, so equal objects give
     * equal hashes.
     */
    public int hashCode() {
        int[] hashes = new int[]{JceUtil.hashCode((Object)this.vUnAvailableId), JceUtil.hashCode((Object)this.sToast), JceUtil.hashCode((Object)this.sJumpKey), JceUtil.hashCode((Object)this.sJumpUrl), JceUtil.hashCode(this.mpContext), JceUtil.hashCode(this.iActionType)};
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The list template is created on the first decode and kept in the static field for all
        // later instances; its single empty string tells the stream the elements are strings.
        if (defaultVUnAvailableId == null) {
            defaultVUnAvailableId = new ArrayList<>();
            defaultVUnAvailableId.add("");
        }
        // The false marks tag 0 as optional, so a stream without this field does not fail the
        // decode.
        this.vUnAvailableId = (ArrayList)jceInputStream.read((Object)defaultVUnAvailableId, 0, false);
        this.sToast = jceInputStream.readString(1, false);
        this.sJumpKey = jceInputStream.readString(2, false);
        this.sJumpUrl = jceInputStream.readString(3, false);
        // One entry with an empty key and an empty value gives the stream the string-to-string
        // types; like the list template, it is built once and shared.
        if (defaultMpContext == null) {
            defaultMpContext = new HashMap<>();
            defaultMpContext.put("", "");
        }
        this.mpContext = (Map)jceInputStream.read((Object)defaultMpContext, 4, false);
        this.iActionType = jceInputStream.read(this.iActionType, 5, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<String> vUnAvailableId = this.vUnAvailableId;
        // Null object fields are left out of the stream rather than written, so a reader finds
        // those tags absent; iActionType has no null check and is always written at tag 5.
        if (vUnAvailableId != null) {
            jceOutputStream.write(vUnAvailableId, 0);
        }
        if (this.sToast != null) {
            jceOutputStream.write(this.sToast, 1);
        }
        if (this.sJumpKey != null) {
            jceOutputStream.write(this.sJumpKey, 2);
        }
        if (this.sJumpUrl != null) {
            jceOutputStream.write(this.sJumpUrl, 3);
        }
        if (this.mpContext != null) {
            jceOutputStream.write(this.mpContext, 4);
        }
        jceOutputStream.write(this.iActionType, 5);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; the parcel carries a single byte array holding the full JCE encoding,
     * which CREATOR reads back.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        byte[] bytes = jceOutputStream.toByteArray();
        parcel.writeByteArray(bytes);
    }

    /**
     * Stores the given references as they are, nulls included; writeTo later skips any field that
     * is null.
     */
    public UnavailEmoticon(ArrayList<String> vUnAvailableId, String sToast, String sJumpKey, String sJumpUrl, Map<String, String> mpContext, int iActionType) {
        this.vUnAvailableId = vUnAvailableId;
        this.sToast = sToast;
        this.sJumpKey = sJumpKey;
        this.sJumpUrl = sJumpUrl;
        this.mpContext = mpContext;
        this.iActionType = iActionType;
    }

    public UnavailEmoticon() {
    }
}
