/*
 * Holds a team's id, name, logo and score and encodes them with JCE under tags 0 to 3. The long id
 * and int score are always written, while the two strings are written only when non-null, so
 * readFrom treats tags 1 and 2 as optional. A Parcel carries the same JCE bytes as one byte array:
 * writeToParcel encodes through writeTo, and CREATOR decodes through readFrom into a new instance.
 * No static read prototypes are needed because every field is a primitive or a string.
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

public class NFTVMatchTeamBase extends JceStruct implements Cloneable, Parcelable  {
    public long lTeamId = 0; //战队id
    @Nullable
    public String sTeamName = ""; //战队名字
    @Nullable
    public String sTeamLogo = ""; //战队Logo
    public int iScore = 0; //战队得分
    public NFTVMatchTeamBase() {
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The superclass clone result is returned as is; a CloneNotSupportedException gives
            // null.
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.lTeamId, "lTeamId");
        _os.display(this.sTeamName, "sTeamName");
        _os.display(this.sTeamLogo, "sTeamLogo");
        _os.display(this.iScore, "iScore");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o != null) {
            if (NFTVMatchTeamBase.class != o.getClass()){
                return false;
            }
            NFTVMatchTeamBase other = (NFTVMatchTeamBase) o;
            // lTeamId and iScore are compared through JceUtil.equals like the strings, so all four
            // fields must match for equality.
            return  JceUtil.equals(this.lTeamId, other.lTeamId)
                    && JceUtil.equals(this.sTeamName, other.sTeamName)
                    && JceUtil.equals(this.sTeamLogo, other.sTeamLogo)
                    && JceUtil.equals(this.iScore, other.iScore)
                    ;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each of the four fields contributes one slot, matching equals; with all hashes 0 the
        // result is 923521.
        int[] arr = new int[4];
        arr[0] = JceUtil.hashCode(this.lTeamId);
        arr[1] = JceUtil.hashCode(this.sTeamName);
        arr[2] = JceUtil.hashCode(this.sTeamLogo);
        arr[3] = JceUtil.hashCode(this.iScore);
        return Arrays.hashCode(arr);
    }

    @Override
    public void readFrom(JceInputStream _is) {

        // The current lTeamId is the fallback value if tag 0 is missing, so decoding into a fresh
        // instance yields 0 in that case.
        this.lTeamId = _is.read(this.lTeamId, 0, false);

        this.sTeamName = _is.readString(1, false);

        this.sTeamLogo = _is.readString(2, false);

        this.iScore = _is.read(this.iScore, 3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {

        // Primitive fields have no null state, so tags 0 and 3 appear in every encoding.
        _os.write(this.lTeamId, 0);

        if (null != this.sTeamName) {
            _os.write(this.sTeamName, 1);
        }

        if (null != this.sTeamLogo) {
            _os.write(this.sTeamLogo, 2);
        }

        _os.write(this.iScore, 3);
    }

    public NFTVMatchTeamBase(long lTeamId, String sTeamName, String sTeamLogo, int iScore) {
        this.lTeamId = lTeamId;
        this.sTeamName = sTeamName;
        this.sTeamLogo = sTeamLogo;
        this.iScore = iScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel holds only the JCE bytes; flags is not used.
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte[] temp = _os.toByteArray();
        parcel.writeByteArray(temp);
    }

    public static final Parcelable.Creator<NFTVMatchTeamBase> CREATOR = new Parcelable.Creator<NFTVMatchTeamBase>() {
        @Override
        public NFTVMatchTeamBase createFromParcel(Parcel parcel) {
            byte[] temp = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(temp);
            NFTVMatchTeamBase result = new NFTVMatchTeamBase();
             result.readFrom(_is);return result;
        }

        @Override
        public NFTVMatchTeamBase[] newArray(int size) {
            return new NFTVMatchTeamBase[size];
        }
    };
}
