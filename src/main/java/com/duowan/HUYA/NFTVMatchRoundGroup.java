/*
 * Carries an action string, title, icon, id and a list of NFTVMatchRound, and serializes them
 * under JCE tags 0 to 4 in the order sAction, sTitle, sIcon, vRound, sId. readFrom and writeTo
 * must use matching tag numbers, and display, equals and hashCode cover the same five fields.
 * Parceling wraps the JCE bytes in a single byte array in writeToParcel and reverses this in
 * CREATOR. The static defaultRound list is separate from the field of the same name in
 * NFTVMatchRoundDateGroup and is created on the first readFrom.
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

public class NFTVMatchRoundGroup extends JceStruct implements Cloneable, Parcelable  {
    @Nullable
    public String sAction = "";
    @Nullable
    public String sTitle = "";
    @Nullable
    public String sIcon = "";
    @Nullable
    public ArrayList<NFTVMatchRound> vRound = null;
    @Nullable
    public String sId = "";
    public NFTVMatchRoundGroup() {
    }

    @Override
    public Object clone() {
        // If the superclass clone throws CloneNotSupportedException, the exception is swallowed
        // and null is returned.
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
        _os.display(this.sAction, "sAction");
        _os.display(this.sTitle, "sTitle");
        _os.display(this.sIcon, "sIcon");
        _os.display(this.vRound, "vRound");
        _os.display(this.sId, "sId");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o != null) {
            if (NFTVMatchRoundGroup.class != o.getClass()){
                return false;
            }
            NFTVMatchRoundGroup other = (NFTVMatchRoundGroup) o;
            return  JceUtil.equals(this.sAction, other.sAction)
                    && JceUtil.equals(this.sTitle, other.sTitle)
                    && JceUtil.equals(this.sIcon, other.sIcon)
                    && JceUtil.equals(this.vRound, other.vRound)
                    && JceUtil.equals(this.sId, other.sId)
                    ;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Five slots, one per field compared in equals; with every field hash at 0,
        // Arrays.hashCode returns 31^5 = 28629151.
        int[] arr = new int[5];
        arr[0] = JceUtil.hashCode(this.sAction);
        arr[1] = JceUtil.hashCode(this.sTitle);
        arr[2] = JceUtil.hashCode(this.sIcon);
        arr[3] = JceUtil.hashCode(this.vRound);
        arr[4] = JceUtil.hashCode(this.sId);
        return Arrays.hashCode(arr);
    }

    @Override
    public void readFrom(JceInputStream _is) {

        // Tags 0, 1 and 2 are read as optional strings, so their absence does not throw.
        this.sAction = _is.readString(0, false);

        this.sTitle = _is.readString(1, false);

        this.sIcon = _is.readString(2, false);

        // defaultRound is created on the first decode and reused later; its single blank
        // NFTVMatchRound is the element prototype that lets the reader decode tag 3 as a list of
        // rounds, so it must not be altered.
        if(NFTVMatchRoundGroup.defaultRound == null)
        {
            NFTVMatchRoundGroup.defaultRound = new ArrayList<>();
            NFTVMatchRound round = new NFTVMatchRound();
            NFTVMatchRoundGroup.defaultRound.add(round);
        }
        this.vRound = (ArrayList<NFTVMatchRound>) _is.read(NFTVMatchRoundGroup.defaultRound, 3, false);

        // sId sits at tag 4, after the list, matching the order writeTo uses.
        this.sId = _is.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {

        // Each of the five fields is nullable and skipped when null, so an instance with all
        // fields null produces no output at all.
        if (null != this.sAction) {
            _os.write(this.sAction, 0);
        }

        if (null != this.sTitle) {
            _os.write(this.sTitle, 1);
        }

        if (null != this.sIcon) {
            _os.write(this.sIcon, 2);
        }

        if (null != this.vRound) {
            _os.write(this.vRound, 3);
        }

        if (null != this.sId) {
            _os.write(this.sId, 4);
        }
    }

    public NFTVMatchRoundGroup(String sAction, String sTitle, String sIcon, ArrayList<NFTVMatchRound> vRound, String sId) {
        this.sAction = sAction;
        this.sTitle = sTitle;
        this.sIcon = sIcon;
        this.vRound = vRound;
        this.sId = sId;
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

    public static final Parcelable.Creator<NFTVMatchRoundGroup> CREATOR = new Parcelable.Creator<NFTVMatchRoundGroup>() {
        @Override
        public NFTVMatchRoundGroup createFromParcel(Parcel parcel) {
            byte[] temp = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(temp);
            NFTVMatchRoundGroup result = new NFTVMatchRoundGroup();
             result.readFrom(_is);return result;
        }

        @Override
        public NFTVMatchRoundGroup[] newArray(int size) {
            return new NFTVMatchRoundGroup[size];
        }
    };
    public static ArrayList<NFTVMatchRound> defaultRound;
}
