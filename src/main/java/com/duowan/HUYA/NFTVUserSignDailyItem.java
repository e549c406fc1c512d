/*
 * Describes one day of a sign-in sequence: an id, a status, a list of award structs and a
 * description. It converts to JCE bytes, a Parcel and debug text. readFrom decodes tag 2 as a list
 * of NFTVUserSignAward, using a static one-element template list that is built on the first read.
 * writeTo emits the list as nested structs. The Parcel path wraps the full JCE encoding in one
 * byte array, so the parcel format depends only on writeTo and readFrom.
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

public class NFTVUserSignDailyItem extends JceStruct implements Cloneable, Parcelable {
    /**
     * All instances share this list, and it is created lazily inside readFrom. It holds one empty
     * award that the stream uses as the element template when decoding tag 2.
     */
    public static ArrayList<NFTVUserSignAward> defaultAwardList;
    public int iId = 0;
    public int iStatus = 0;
    @Nullable
    public ArrayList<NFTVUserSignAward> vAward = null;
    @Nullable
    public String sDesc = "";

    public NFTVUserSignDailyItem() {
    }

    public NFTVUserSignDailyItem(int iId, int iStatus, ArrayList<NFTVUserSignAward> vAward, String sDesc) {
        this.iId = iId;
        this.iStatus = iStatus;
        this.vAward = vAward;
        this.sDesc = sDesc;
    }

    /**
     * Object.clone is shallow. The clone shares the same vAward list object, so adding or removing
     * awards through one instance is visible through the other.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iId, "iId");
        _ds.display(this.iStatus, "iStatus");
        _ds.display(this.vAward, "vAward");
        _ds.display(this.sDesc, "sDesc");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || NFTVUserSignDailyItem.class != o.getClass()) {
            return false;
        }
        NFTVUserSignDailyItem t = (NFTVUserSignDailyItem) o;
        return JceUtil.equals(this.iId, t.iId) && JceUtil.equals(this.iStatus, t.iStatus) && JceUtil.equals(this.vAward, t.vAward) && JceUtil.equals(this.sDesc, t.sDesc);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iId), JceUtil.hashCode(this.iStatus), JceUtil.hashCode(this.vAward), JceUtil.hashCode(this.sDesc)});
    }

    public void readFrom(JceInputStream _is) {
        this.iId = _is.read(this.iId, 0, false);
        this.iStatus = _is.read(this.iStatus, 1, false);
        // The template is built only on the first read and reused by every later readFrom on any
        // instance.
        if (defaultAwardList == null) {
            defaultAwardList = new ArrayList<>();
            defaultAwardList.add(new NFTVUserSignAward());
        }
        // The stream takes the element type from the template's single award and decodes each
        // entry of tag 2 through that award type's readFrom.
        this.vAward = (ArrayList<NFTVUserSignAward>) _is.read(defaultAwardList, 2, false);
        this.sDesc = _is.readString(3, false);
    }

    /**
     * Tags must keep the same numbers as readFrom. The ints are always written, while the list and
     * the string are written only when non-null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iId, 0);
        _os.write(this.iStatus, 1);
        ArrayList<NFTVUserSignAward> awards = this.vAward;
        if (awards != null) {
            // Each award in the list is encoded as a nested struct through its own writeTo.
            _os.write(awards, 2);
        }
        String desc = this.sDesc;
        if (desc != null) {
            _os.write(desc, 3);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<NFTVUserSignDailyItem> CREATOR = new Creator<NFTVUserSignDailyItem>() {
        @Override
        public NFTVUserSignDailyItem createFromParcel(Parcel source) {
            // This decodes the JCE bytes from writeToParcel. The first time it runs in a process,
            // it also builds the static award template.
            byte[] data = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(data);
            NFTVUserSignDailyItem item = new NFTVUserSignDailyItem();
            item.readFrom(jis);
            return item;
        }

        @Override
        public NFTVUserSignDailyItem[] newArray(int size) {
            return new NFTVUserSignDailyItem[size];
        }
    };
}
