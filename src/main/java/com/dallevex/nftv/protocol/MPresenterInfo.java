/*
 * Holds one record of the Jce-encoded protocol, eight tagged fields mixing a nested presenter
 * struct, an int type code, two lists, three strings and a stream struct, and moves it between a
 * Jce byte stream and an Android Parcel. writeTo and readFrom map each field to a fixed tag from 0
 * to 7. The Parcel methods wrap those two, so a parcel carries one Jce byte array rather than
 * separate fields. readFrom relies on static prototype values that are created on first use and
 * shared by every instance, and equals, hashCode and display each cover the same eight fields.
 */
package com.dallevex.nftv.protocol;

import com.duowan.HUYA.SSVideoAlbumInfo;
import com.duowan.HUYA.SSPresenterInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class MPresenterInfo extends JceStruct implements Cloneable, Parcelable {
    // Prototype values that tell the input stream which types to decode
    static SSPresenterInfo cache_tPresenterInfo;
    static SimpleStreamInfo cache_tStreamInfo;
    /**
     * Holds a single SSVideoAlbumInfo so the stream knows which element type to build for tag 3;
     * readFrom creates it once and all instances share it.
     */
    static ArrayList<SSVideoAlbumInfo> cache_vPresenterAlbums;
    static ArrayList<MomentInfo> cache_vPresenterMoments;

    public SSPresenterInfo tPresenterInfo = null;
    /**
     * Carried as a plain int under tag 1; MPresenterType.convert maps the codes 0 to 3 and -1 to
     * named constants and returns null for any other code.
     */
    public int iMPresenterType = 0;
    public ArrayList<MomentInfo> vPresenterMoments = null;
    public ArrayList<SSVideoAlbumInfo> vPresenterAlbums = null;
    public String sBackgroundCover = "";
    public String sVideoJumpUrl = "";
    public SimpleStreamInfo tStreamInfo = null;
    public String sHlsUrl = "";

    /**
     * Passes each field's initial value back through its setter, so a new instance starts with
     * null structs and lists, type 0 and empty strings; createFromParcel starts from this state
     * before reading.
     */
    public MPresenterInfo() {
        setTPresenterInfo(this.tPresenterInfo);
        setIMPresenterType(this.iMPresenterType);
        setVPresenterMoments(this.vPresenterMoments);
        setVPresenterAlbums(this.vPresenterAlbums);
        setSBackgroundCover(this.sBackgroundCover);
        setSVideoJumpUrl(this.sVideoJumpUrl);
        setTStreamInfo(this.tStreamInfo);
        setSHlsUrl(this.sHlsUrl);
    }

    /**
     * Stores every argument through its setter as given; the lists are kept by reference, so later
     * changes the caller makes to them show up here.
     */
    public MPresenterInfo(SSPresenterInfo tPresenterInfo, int iMPresenterType, ArrayList<MomentInfo> vPresenterMoments, ArrayList<SSVideoAlbumInfo> vPresenterAlbums, String sBackgroundCover, String sVideoJumpUrl, SimpleStreamInfo tStreamInfo, String sHlsUrl) {
        setTPresenterInfo(tPresenterInfo);
        setIMPresenterType(iMPresenterType);
        setVPresenterMoments(vPresenterMoments);
        setVPresenterAlbums(vPresenterAlbums);
        setSBackgroundCover(sBackgroundCover);
        setSVideoJumpUrl(sVideoJumpUrl);
        setTStreamInfo(tStreamInfo);
        setSHlsUrl(sHlsUrl);
    }

    /**
     * Returns the protocol-side name, which differs from the Java name that fullClassName returns.
     */
    public String className() {
        return "HUYA.MPresenterInfo";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.MPresenterInfo";
    }

    public SSPresenterInfo getTPresenterInfo() {
        return this.tPresenterInfo;
    }

    public void setTPresenterInfo(SSPresenterInfo tPresenterInfo) {
        this.tPresenterInfo = tPresenterInfo;
    }

    public int getIMPresenterType() {
        return this.iMPresenterType;
    }

    public void setIMPresenterType(int iMPresenterType) {
        this.iMPresenterType = iMPresenterType;
    }

    public ArrayList<MomentInfo> getVPresenterMoments() {
        return this.vPresenterMoments;
    }

    public void setVPresenterMoments(ArrayList<MomentInfo> vPresenterMoments) {
        this.vPresenterMoments = vPresenterMoments;
    }

    public ArrayList<SSVideoAlbumInfo> getVPresenterAlbums() {
        return this.vPresenterAlbums;
    }

    public void setVPresenterAlbums(ArrayList<SSVideoAlbumInfo> vPresenterAlbums) {
        this.vPresenterAlbums = vPresenterAlbums;
    }

    public String getSBackgroundCover() {
        return this.sBackgroundCover;
    }

    public void setSBackgroundCover(String sBackgroundCover) {
        this.sBackgroundCover = sBackgroundCover;
    }

    public String getSVideoJumpUrl() {
        return this.sVideoJumpUrl;
    }

    public void setSVideoJumpUrl(String sVideoJumpUrl) {
        this.sVideoJumpUrl = sVideoJumpUrl;
    }

    public SimpleStreamInfo getTStreamInfo() {
        return this.tStreamInfo;
    }

    public void setTStreamInfo(SimpleStreamInfo tStreamInfo) {
        this.tStreamInfo = tStreamInfo;
    }

    public String getSHlsUrl() {
        return this.sHlsUrl;
    }

    public void setSHlsUrl(String sHlsUrl) {
        this.sHlsUrl = sHlsUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MPresenterInfo mPresenterInfo = (MPresenterInfo) o;
        // Fields are compared in tag order with JceUtil.equals; the exact-class check above means
        // an instance of a subclass never equals a plain MPresenterInfo.
        return JceUtil.equals(this.tPresenterInfo, mPresenterInfo.tPresenterInfo) && JceUtil.equals(this.iMPresenterType, mPresenterInfo.iMPresenterType) && JceUtil.equals(this.vPresenterMoments, mPresenterInfo.vPresenterMoments) && JceUtil.equals(this.vPresenterAlbums, mPresenterInfo.vPresenterAlbums) && JceUtil.equals(this.sBackgroundCover, mPresenterInfo.sBackgroundCover) && JceUtil.equals(this.sVideoJumpUrl, mPresenterInfo.sVideoJumpUrl) && JceUtil.equals(this.tStreamInfo, mPresenterInfo.tStreamInfo) && JceUtil.equals(this.sHlsUrl, mPresenterInfo.sHlsUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal objects get equal hashes;
        // Arrays.hashCode folds them in order, so swapping two values usually changes the result.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tPresenterInfo), JceUtil.hashCode(this.iMPresenterType), JceUtil.hashCode(this.vPresenterMoments), JceUtil.hashCode(this.vPresenterAlbums), JceUtil.hashCode(this.sBackgroundCover), JceUtil.hashCode(this.sVideoJumpUrl), JceUtil.hashCode(this.tStreamInfo), JceUtil.hashCode(this.sHlsUrl)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Reached only if the superclass refuses to clone; callers then get null instead of an
            // exception.
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null fields are left out of the stream entirely, while the int at tag 1 is always
        // written; the tag numbers here must match readFrom and any peer that decodes these bytes.
        if (this.tPresenterInfo != null) {
            _os.write(this.tPresenterInfo, 0);
        }
        _os.write(this.iMPresenterType, 1);
        if (this.vPresenterMoments != null) {
            _os.write(this.vPresenterMoments, 2);
        }
        if (this.vPresenterAlbums != null) {
            _os.write(this.vPresenterAlbums, 3);
        }
        if (this.sBackgroundCover != null) {
            _os.write(this.sBackgroundCover, 4);
        }
        if (this.sVideoJumpUrl != null) {
            _os.write(this.sVideoJumpUrl, 5);
        }
        if (this.tStreamInfo != null) {
            _os.write(this.tStreamInfo, 6);
        }
        if (this.sHlsUrl != null) {
            _os.write(this.sHlsUrl, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tPresenterInfo == null) {
            cache_tPresenterInfo = new SSPresenterInfo();
        }
        // Every read passes false for the required flag, so a missing tag does not abort decoding;
        // the prototype must exist before the first read because the stream uses it to know which
        // struct type to build.
        setTPresenterInfo((SSPresenterInfo) _is.read(cache_tPresenterInfo, 0, false));
        // The current value is passed in as the value to use when tag 1 is missing, which is 0 for
        // a fresh instance.
        setIMPresenterType(_is.read(this.iMPresenterType, 1, false));
        if (cache_vPresenterMoments == null) {
            cache_vPresenterMoments = new ArrayList<>();
            cache_vPresenterMoments.add(new MomentInfo());
        }
        // The raw ArrayList cast is unchecked; the element type comes from the single MomentInfo
        // in the prototype list.
        setVPresenterMoments((ArrayList) _is.read(cache_vPresenterMoments, 2, false));
        if (cache_vPresenterAlbums == null) {
            cache_vPresenterAlbums = new ArrayList<>();
            cache_vPresenterAlbums.add(new SSVideoAlbumInfo());
        }
        setVPresenterAlbums((ArrayList) _is.read(cache_vPresenterAlbums, 3, false));
        setSBackgroundCover(_is.readString(4, false));
        setSVideoJumpUrl(_is.readString(5, false));
        if (cache_tStreamInfo == null) {
            cache_tStreamInfo = new SimpleStreamInfo();
        }
        setTStreamInfo((SimpleStreamInfo) _is.read(cache_tStreamInfo, 6, false));
        setSHlsUrl(_is.readString(7, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Appends each field with its name at the given nesting level, in the same order as the
        // tags.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tPresenterInfo, "tPresenterInfo");
        _ds.display(this.iMPresenterType, "iMPresenterType");
        _ds.display(this.vPresenterMoments, "vPresenterMoments");
        _ds.display(this.vPresenterAlbums, "vPresenterAlbums");
        _ds.display(this.sBackgroundCover, "sBackgroundCover");
        _ds.display(this.sVideoJumpUrl, "sVideoJumpUrl");
        _ds.display(this.tStreamInfo, "tStreamInfo");
        _ds.display(this.sHlsUrl, "sHlsUrl");
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, only the encoded byte array.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        // The whole struct travels as one byte array, so the Parcel layout follows the Jce
        // encoding; flags are ignored.
        parcel.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<MPresenterInfo> CREATOR = new Parcelable.Creator<MPresenterInfo>() {

        @Override
        public MPresenterInfo createFromParcel(Parcel parcel) {
            byte[] rawData = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            // Reads back the byte array written by writeToParcel and decodes it into a fresh
            // default instance, so fields absent from the bytes follow readFrom's missing-tag
            // handling.
            is.warp(rawData);
            MPresenterInfo result = new MPresenterInfo();
            result.readFrom(is);
            return result;
        }

        @Override
        public MPresenterInfo[] newArray(int size) {
            return new MPresenterInfo[size];
        }
    };
}
