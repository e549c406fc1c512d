/*
 * Pairs an NFTVMatchTeamBase with a list of NFTVListItem entries and encodes them as JCE tags 0
 * and 1. The constructors and readFrom assign both fields through setTBase and setVPresenter.
 * readFrom decodes the nested struct and the list against two static prototypes, defaultTeamBase
 * and defaultPresenter, which are built on the first call and shared by all instances. Parceling
 * stores the JCE encoding as a byte array, and CREATOR decodes it into a new instance with
 * readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class NFTVMatchTeamInfo extends JceStruct implements Cloneable, Parcelable  {
    public NFTVMatchTeamBase tBase = null; // 战队 基础信息
    public ArrayList<NFTVListItem> vPresenter = null; // 战队 里面的 选手列表
    /**
     * tBase is set to null and vPresenter is passed its own current value, so both fields stay
     * null after construction.
     */
    public NFTVMatchTeamInfo() {
        this.setTBase(null);
        this.setVPresenter(vPresenter);
    }
    public void setTBase(NFTVMatchTeamBase tBase) {
        this.tBase = tBase;
    }

    @Override
    public Object clone() {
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
        _os.display(this.tBase, "tBase");
        _os.display(this.vPresenter, "vPresenter");
    }

    @Override
    public boolean equals(Object o) {
        // Both fields go through JceUtil.equals after an exact class check; a null argument gives
        // false.
        if (this == o)
            return true;
        if (o != null) {
            if (NFTVMatchTeamInfo.class != o.getClass()){
                return false;
            }
            NFTVMatchTeamInfo other = (NFTVMatchTeamInfo) o;
            return  JceUtil.equals(this.tBase, other.tBase)
                    && JceUtil.equals(this.vPresenter, other.vPresenter)
                    ;
        }
        return false;
    }
    public ArrayList<NFTVListItem> getVPresenter() {
        return this.vPresenter;
    }

    @Override
    public int hashCode() {
        // With both field hashes at 0, the result is 31^2 = 961.
        int[] arr = new int[2];
        arr[0] = JceUtil.hashCode(this.tBase);
        arr[1] = JceUtil.hashCode(this.vPresenter);
        return Arrays.hashCode(arr);
    }

    @Override
    public void readFrom(JceInputStream _is) {

        // defaultTeamBase is a blank NFTVMatchTeamBase that serves as the type prototype for the
        // nested struct at tag 0; it is created once and reused.
        if(NFTVMatchTeamInfo.defaultTeamBase == null)
        {
            NFTVMatchTeamInfo.defaultTeamBase = new NFTVMatchTeamBase();
        }
        this.setTBase((NFTVMatchTeamBase) _is.read(NFTVMatchTeamInfo.defaultTeamBase, 0, false));

        // The single placeholder NFTVListItem marks the element type of the tag 1 list; the list
        // is shared by every later read and must not be modified.
        if(NFTVMatchTeamInfo.defaultPresenter == null)
        {
            NFTVMatchTeamInfo.defaultPresenter = new ArrayList<>();
            NFTVListItem item = new NFTVListItem();
            NFTVMatchTeamInfo.defaultPresenter.add(item);
        }
        this.setVPresenter((ArrayList<NFTVListItem>) _is.read(NFTVMatchTeamInfo.defaultPresenter, 1, false));
    }
    public void setVPresenter(ArrayList<NFTVListItem> vPresenter) {
        this.vPresenter = vPresenter;
    }

    @Override
    public void writeTo(JceOutputStream _os) {

        // A null tBase or vPresenter is left out of the encoding, so its tag is absent when read
        // back.
        if (null != this.tBase) {
            _os.write(this.tBase, 0);
        }

        if (null != this.vPresenter) {
            _os.write(this.vPresenter, 1);
        }
    }

    public NFTVMatchTeamInfo(NFTVMatchTeamBase tBase, ArrayList<NFTVListItem> vPresenter) {
        this.setTBase(tBase);
        this.setVPresenter(vPresenter);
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

    public static final Parcelable.Creator<NFTVMatchTeamInfo> CREATOR = new Parcelable.Creator<NFTVMatchTeamInfo>() {
        @Override
        public NFTVMatchTeamInfo createFromParcel(Parcel parcel) {
            byte[] temp = parcel.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(temp);
            NFTVMatchTeamInfo result = new NFTVMatchTeamInfo();
             result.readFrom(_is);return result;
        }

        @Override
        public NFTVMatchTeamInfo[] newArray(int size) {
            return new NFTVMatchTeamInfo[size];
        }
    };
    public static NFTVMatchTeamBase defaultTeamBase;
    public static ArrayList<NFTVListItem> defaultPresenter;
}
