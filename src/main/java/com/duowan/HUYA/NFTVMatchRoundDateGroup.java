/*
 * Holds a named group of NFTVMatchRound entries plus a default focus index, and converts it to and
 * from the JCE tagged binary format and an Android Parcel. writeTo emits sId, sName, vRound and
 * iDefaultFocus under tags 0 to 3, and readFrom reads the same tags back, so the two must keep the
 * same tag numbers for encoded data to round-trip. Parceling goes through JCE: writeToParcel
 * stores the encoded bytes as one byte array, and CREATOR decodes them with readFrom. The static
 * defaultRound list is shared by every instance and is built on the first readFrom.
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

public class NFTVMatchRoundDateGroup extends JceStruct implements Cloneable, Parcelable  {
    @Nullable
    public String sId = "";
    @Nullable
    public String sName = "";
    @Nullable
    public ArrayList<NFTVMatchRound> vRound = null;
    public int iDefaultFocus = 0; // 默认聚焦到哪个里面
    public NFTVMatchRoundDateGroup() {
    }

    @Override
    public Object clone() {
        // Returns null rather than throwing if the superclass clone raises
        // CloneNotSupportedException; callers must cast the result.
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
        _os.display(this.vRound, "vRound");
        _os.display(this.iDefaultFocus, "iDefaultFocus");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o != null) {
            // Requires the exact same class, so a subclass instance never equals a plain one.
            if (NFTVMatchRoundDateGroup.class != o.getClass()){
                return false;
            }
            NFTVMatchRoundDateGroup other = (NFTVMatchRoundDateGroup) o;
            return  JceUtil.equals(this.sId, other.sId)
                    && JceUtil.equals(this.sName, other.sName)
                    && JceUtil.equals(this.vRound, other.vRound)
                    && JceUtil.equals(this.iDefaultFocus, other.iDefaultFocus)
                    ;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal objects hash alike; if each
        // field hash were 0, Arrays.hashCode would give 31^4 = 923521.
        int[] arr = new int[4];
        arr[0] = JceUtil.hashCode(this.sId);
        arr[1] = JceUtil.hashCode(this.sName);
        arr[2] = JceUtil.hashCode(this.vRound);
        arr[3] = JceUtil.hashCode(this.iDefaultFocus);
        return Arrays.hashCode(arr);
    }

    @Override
    public void readFrom(JceInputStream _is) {

        this.sId = _is.readString(0, false);

        this.sName = _is.readString(1, false);

        // defaultRound is created once and reused by every later read; its single empty
        // NFTVMatchRound gives the reader the list's element type, so the list must not be cleared
        // or changed.
        if(NFTVMatchRoundDateGroup.defaultRound == null)
        {
            NFTVMatchRoundDateGroup.defaultRound = new ArrayList<>();
            NFTVMatchRound round = new NFTVMatchRound();
            NFTVMatchRoundDateGroup.defaultRound.add(round);
        }
        this.vRound = (ArrayList<NFTVMatchRound>) _is.read(NFTVMatchRoundDateGroup.defaultRound, 2, false);

        // Passing the current value as the default keeps it when tag 3 is absent.
        this.iDefaultFocus = _is.read(this.iDefaultFocus, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {

        // Null fields are skipped, so their tags are missing from the output; the int at tag 3 is
        // always written.
        if (null != this.sId) {
            _os.write(this.sId, 0);
        }

        if (null != this.sName) {
            _os.write(this.sName, 1);
        }

        if (null != this.vRound) {
            _os.write(this.vRound, 2);
        }

        _os.write(this.iDefaultFocus, 3);
    }

    public NFTVMatchRoundDateGroup(String sId, String sName, ArrayList<NFTVMatchRound> vRound, int iDefaultFocus) {
        this.sId = sId;
        this.sName = sName;
        this.vRound = vRound;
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

    public static final Parcelable.Creator<NFTVMatchRoundDateGroup> CREATOR = new Parcelable.Creator<NFTVMatchRoundDateGroup>() {
        @Override
        public NFTVMatchRoundDateGroup createFromParcel(Parcel parcel) {
            byte[] temp = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(temp);
            NFTVMatchRoundDateGroup result = new NFTVMatchRoundDateGroup();
             result.readFrom(_is);return result;
        }

        @Override
        public NFTVMatchRoundDateGroup[] newArray(int size) {
            return new NFTVMatchRoundDateGroup[size];
        }
    };
    public static ArrayList<NFTVMatchRound> defaultRound;
}
