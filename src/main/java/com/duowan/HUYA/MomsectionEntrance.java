/*
 * Holds one section entrance as a Jce struct: id, name and icon strings, an int flag and a list of
 * roll video entries. writeTo and readFrom pair the fields with tags 0 to 4. The Parcelable
 * methods move the writeTo output as a single byte array, which createFromParcel feeds back
 * through readFrom. Only the list field needs a static element prototype, created the first time
 * any instance runs readFrom.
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

/**
 * equals and hashCode cover all five fields, and equality requires exactly the same runtime class.
 */
public class MomsectionEntrance extends JceStruct implements Cloneable, Parcelable {

    /**
     * 板块ID
     */
    public String sSectionId = "";
    /**
     * 板块名
     */
    public String sSectionName = "";
    /**
     * 是否是热门板块
     */
    public int iIsHotSection = 0;
    /**
     * 板块图标
     */
    public String sSectionIcon = "";
    /**
     * 滚动视频组
     */
    public ArrayList<EntranceVideoBase> vRollVideo = null;


    /**
     * Leaves the three strings empty, the flag at 0 and the video list null, so writeTo on a fresh
     * instance omits tag 4.
     */
    public MomsectionEntrance() {
    }

    /**
     * Stores the given list reference as is, so later changes to the caller's list show up in this
     * object and in what writeTo encodes.
     */
    public MomsectionEntrance(String sSectionId, String sSectionName, int iIsHotSection, String sSectionIcon, ArrayList<EntranceVideoBase> vRollVideo) {
        this.sSectionId = sSectionId;
        this.sSectionName = sSectionName;
        this.iIsHotSection = iIsHotSection;
        this.sSectionIcon = sSectionIcon;
        this.vRollVideo = vRollVideo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MomsectionEntrance that = (MomsectionEntrance) o;

        if (!JceUtil.equals(sSectionId, that.sSectionId)) return false;
        if (!JceUtil.equals(sSectionName, that.sSectionName)) return false;
        if (!JceUtil.equals(iIsHotSection, that.iIsHotSection)) return false;
        if (!JceUtil.equals(sSectionIcon, that.sSectionIcon)) return false;
        if (!JceUtil.equals(vRollVideo, that.vRollVideo)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sSectionId), JceUtil.hashCode(sSectionName), JceUtil.hashCode(iIsHotSection), JceUtil.hashCode(sSectionIcon), JceUtil.hashCode(vRollVideo)});
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        return o;
    }

    /**
     * Reference fields are written only when non-null. A null sSectionId, for instance, drops tag
     * 0 from the output while the remaining tags are still written.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.sSectionId) {
            _os.write(this.sSectionId, 0);
        }
        if (null != this.sSectionName) {
            _os.write(this.sSectionName, 1);
        }
        // The int flag at tag 2 is always written, including its default of 0.
        _os.write(this.iIsHotSection, 2);
        if (null != this.sSectionIcon) {
            _os.write(this.sSectionIcon, 3);
        }
        if (null != this.vRollVideo) {
            _os.write(this.vRollVideo, 4);
        }
    }

    /**
     * Element prototype shared by all instances and built once on the first readFrom. It is passed
     * to the reader to show the element type of the list at tag 4.
     */
    static ArrayList<EntranceVideoBase> cache_vRollVideo;


    /**
     * Reads all five tags as optional in writeTo's order and assigns the results directly to the
     * fields.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.sSectionId = _is.readString(0, false);
        this.sSectionName = _is.readString(1, false);
        this.iIsHotSection = _is.read(iIsHotSection, 2, false);
        this.sSectionIcon = _is.readString(3, false);
        if (null == cache_vRollVideo) {
            cache_vRollVideo = new ArrayList<EntranceVideoBase>();
            EntranceVideoBase _elem = new EntranceVideoBase();
            cache_vRollVideo.add(_elem);
        }
        this.vRollVideo = (ArrayList<EntranceVideoBase>) _is.read(cache_vRollVideo, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sSectionId, "sSectionId");
        _ds.display(this.sSectionName, "sSectionName");
        _ds.display(this.iIsHotSection, "iIsHotSection");
        _ds.display(this.sSectionIcon, "sSectionIcon");
        _ds.display(this.vRollVideo, "vRollVideo");
    }

    /**
     * Encodes via writeTo and writes the bytes as one array, ignoring flags. createFromParcel
     * below undoes this by wrapping that array and calling readFrom on a new instance.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream bs = new JceOutputStream();
        writeTo(bs);
        parcel.writeByteArray(bs.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MomsectionEntrance> CREATOR = new Creator<MomsectionEntrance>() {
        @Override
        public MomsectionEntrance[] newArray(int size) {
            return new MomsectionEntrance[size];
        }

        @Override
        public MomsectionEntrance createFromParcel(Parcel parcel) {
            byte[] _data = parcel.createByteArray();
            JceInputStream bs = new JceInputStream();
            bs.warp(_data);
            MomsectionEntrance _result = new MomsectionEntrance();
            _result.readFrom(bs);
            return _result;
        }
    };

    public String className() {
        return "HUYA.MomsectionEntrance";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MomsectionEntrance";
    }
}
