/*
 * Describes a named group that nests a list of NFTVMatchRoundDateGroup objects, each holding its
 * own rounds, together with a default focus index. readFrom and writeTo map sId, sName, vDateGroup
 * and iDefaultFocus to JCE tags 0 through 3, and the two must agree on those numbers for encoded
 * data to round-trip. A Parcel carries the object as one JCE-encoded byte array, written by
 * writeToParcel and decoded by CREATOR through readFrom. The static defaultDateGroup is filled in
 * on the first readFrom and then shared by all instances.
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

public class NFTVMatchRoundGameGroup extends JceStruct implements Cloneable, Parcelable  {
    @Nullable
    public String sId = "";
    @Nullable
    public String sName = "";
    @Nullable
    public ArrayList<NFTVMatchRoundDateGroup> vDateGroup = null;
    public int iDefaultFocus = 0; // 默认聚焦到哪个里面
    public NFTVMatchRoundGameGroup() {
    }

    @Override
    public Object clone() {
        // Null comes back when the superclass clone throws CloneNotSupportedException; no
        // exception reaches the caller.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.sId, "sId");
        _os.display(this.sName, "sName");
        _os.display(this.vDateGroup, "vDateGroup");
        _os.display(this.iDefaultFocus, "iDefaultFocus");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o != null) {
            if (NFTVMatchRoundGameGroup.class != o.getClass()){
                return false;
            }
            NFTVMatchRoundGameGroup other = (NFTVMatchRoundGameGroup) o;
            // Fields are compared in declaration order with JceUtil.equals, and the chain stops at
            // the first mismatch; a null argument or a different runtime class yields false.
            return  JceUtil.equals(this.sId, other.sId)
                    && JceUtil.equals(this.sName, other.sName)
                    && JceUtil.equals(this.vDateGroup, other.vDateGroup)
                    && JceUtil.equals(this.iDefaultFocus, other.iDefaultFocus)
                    ;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, keeping the two consistent; field hashes a, b, c, d
        // combine as (((31+a)*31+b)*31+c)*31+d.
        int[] arr = new int[4];
        arr[0] = JceUtil.hashCode(this.sId);
        arr[1] = JceUtil.hashCode(this.sName);
        arr[2] = JceUtil.hashCode(this.vDateGroup);
        arr[3] = JceUtil.hashCode(this.iDefaultFocus);
        return Arrays.hashCode(arr);
    }

    @Override
    public void readFrom(JceInputStream _is) {

        this.sId = _is.readString(0, false);

        this.sName = _is.readString(1, false);

        // The one-element prototype list tells the JCE reader to decode the elements at tag 2 as
        // NFTVMatchRoundDateGroup; it is built once and reused by every instance, so it must stay
        // unmodified.
        if(NFTVMatchRoundGameGroup.defaultDateGroup == null)
        {
            NFTVMatchRoundGameGroup.defaultDateGroup = new ArrayList<>();
            NFTVMatchRoundDateGroup group = new NFTVMatchRoundDateGroup();
            NFTVMatchRoundGameGroup.defaultDateGroup.add(group);
        }
        this.vDateGroup = (ArrayList<NFTVMatchRoundDateGroup>) _is.read(NFTVMatchRoundGameGroup.defaultDateGroup, 2, false);

        // The field's current value is passed as the fallback used when tag 3 is not present.
        this.iDefaultFocus = _is.read(this.iDefaultFocus, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {

        if (null != this.sId) {
            _os.write(this.sId, 0);
        }

        if (null != this.sName) {
            _os.write(this.sName, 1);
        }

        // A null vDateGroup writes nothing for tag 2; a non-null list is written after the two
        // strings and before the int.
        if (null != this.vDateGroup) {
            _os.write(this.vDateGroup, 2);
        }

        _os.write(this.iDefaultFocus, 3);
    }

    public NFTVMatchRoundGameGroup(String sId, String sName, ArrayList<NFTVMatchRoundDateGroup> vDateGroup, int iDefaultFocus) {
        this.sId = sId;
        this.sName = sName;
        this.vDateGroup = vDateGroup;
        this.iDefaultFocus = iDefaultFocus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte[] temp = _os.toByteArray();
        parcel.writeByteArray(temp);
    }

    public static final Parcelable.Creator<NFTVMatchRoundGameGroup> CREATOR = new Parcelable.Creator<NFTVMatchRoundGameGroup>() {
        @Override
        public NFTVMatchRoundGameGroup createFromParcel(Parcel parcel) {
            byte[] temp = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(temp);
            NFTVMatchRoundGameGroup result = new NFTVMatchRoundGameGroup();
             result.readFrom(_is);return result;
        }

        @Override
        public NFTVMatchRoundGameGroup[] newArray(int size) {
            return new NFTVMatchRoundGameGroup[size];
        }
    };
    public static ArrayList<NFTVMatchRoundDateGroup> defaultDateGroup;
}
