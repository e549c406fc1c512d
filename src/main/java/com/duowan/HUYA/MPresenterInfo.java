/*
 * Carries one presenter recommendation entry as a Jce struct: a nested presenter struct, an
 * entry-type code, lists of moments and albums, a stream struct and three strings. writeTo encodes
 * each field under a fixed tag from 0 to 7, and readFrom decodes the same tags, so the two methods
 * must stay in step. The Parcelable code reuses them by shipping the encoded bytes as a single
 * byte array. readFrom relies on static prototype objects that every instance shares and that are
 * created on first use.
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
 * Huya视频主播推荐项信息
 */
public class MPresenterInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * 主播信息
     */
    public SSPresenterInfo tPresenterInfo = null;
    /**
     * 主播入口类型 MPresenterType
     */
    public int iMPresenterType = 0;
    /**
     * 主播时刻
     */
    public ArrayList<MomentInfo> vPresenterMoments = null;
    /**
     * 主播专辑推荐
     */
    public ArrayList<SSVideoAlbumInfo> vPresenterAlbums = null;
    /**
     * 背景封面
     */
    public String sBackgroundCover = "";
    /**
     * 视频跳转链接
     */
    public String sVideoJumpUrl = "";
    /**
     * 直播流信息
     */
    public SimpleStreamInfo tStreamInfo = null;
    /**
     * 直播流地址
     */
    public String sHlsUrl = "";

    /**
     * Passes each field's initial value back through its setter. A new instance therefore holds
     * null for the nested structs and lists, 0 for the type code and empty strings, and
     * createFromParcel starts from this state before calling readFrom.
     */
    public MPresenterInfo() {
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
     * Stores each argument through its setter, which assigns the reference as is, so the caller's
     * lists and nested structs are shared with this object.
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

    public SSPresenterInfo getTPresenterInfo() {
        return tPresenterInfo;
    }

    public void setTPresenterInfo(SSPresenterInfo tPresenterInfo) {
        this.tPresenterInfo = tPresenterInfo;
    }

    public int getIMPresenterType() {
        return iMPresenterType;
    }

    public void setIMPresenterType(int iMPresenterType) {
        this.iMPresenterType = iMPresenterType;
    }

    public ArrayList<MomentInfo> getVPresenterMoments() {
        return vPresenterMoments;
    }

    public void setVPresenterMoments(ArrayList<MomentInfo> vPresenterMoments) {
        this.vPresenterMoments = vPresenterMoments;
    }

    public ArrayList<SSVideoAlbumInfo> getVPresenterAlbums() {
        return vPresenterAlbums;
    }

    public void setVPresenterAlbums(ArrayList<SSVideoAlbumInfo> vPresenterAlbums) {
        this.vPresenterAlbums = vPresenterAlbums;
    }

    public String getSBackgroundCover() {
        return sBackgroundCover;
    }

    public void setSBackgroundCover(String sBackgroundCover) {
        this.sBackgroundCover = sBackgroundCover;
    }

    public String getSVideoJumpUrl() {
        return sVideoJumpUrl;
    }

    public void setSVideoJumpUrl(String sVideoJumpUrl) {
        this.sVideoJumpUrl = sVideoJumpUrl;
    }

    public SimpleStreamInfo getTStreamInfo() {
        return tStreamInfo;
    }

    public void setTStreamInfo(SimpleStreamInfo tStreamInfo) {
        this.tStreamInfo = tStreamInfo;
    }

    public String getSHlsUrl() {
        return sHlsUrl;
    }

    public void setSHlsUrl(String sHlsUrl) {
        this.sHlsUrl = sHlsUrl;
    }

    /**
     * Two instances are equal only when they have exactly the same runtime class and all eight
     * fields match under JceUtil.equals. A subclass instance is never equal to a plain
     * MPresenterInfo.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MPresenterInfo that = (MPresenterInfo) o;

        if (!JceUtil.equals(tPresenterInfo, that.tPresenterInfo)) return false;
        if (!JceUtil.equals(iMPresenterType, that.iMPresenterType)) return false;
        if (!JceUtil.equals(vPresenterMoments, that.vPresenterMoments)) return false;
        if (!JceUtil.equals(vPresenterAlbums, that.vPresenterAlbums)) return false;
        if (!JceUtil.equals(sBackgroundCover, that.sBackgroundCover)) return false;
        if (!JceUtil.equals(sVideoJumpUrl, that.sVideoJumpUrl)) return false;
        if (!JceUtil.equals(tStreamInfo, that.tStreamInfo)) return false;
        if (!JceUtil.equals(sHlsUrl, that.sHlsUrl)) return false;
        return true;
    }

    /**
     * Folds the per-field JceUtil hashes, in tag order, into one value with Arrays.hashCode. It
     * covers the same fields as equals, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tPresenterInfo), JceUtil.hashCode(iMPresenterType), JceUtil.hashCode(vPresenterMoments), JceUtil.hashCode(vPresenterAlbums), JceUtil.hashCode(sBackgroundCover), JceUtil.hashCode(sVideoJumpUrl), JceUtil.hashCode(tStreamInfo), JceUtil.hashCode(sHlsUrl)});
    }

    /**
     * Returns the result of super.clone, or null if that call throws CloneNotSupportedException.
     */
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
     * Writes fields in tag order 0 to 7, and writes reference fields only when they are non-null,
     * so a null field leaves its tag out of the bytes. A freshly constructed instance, for
     * example, emits only tags 1, 4, 5 and 7, because its structs and lists are null while its
     * strings are empty rather than null.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.tPresenterInfo) {
            _os.write(this.tPresenterInfo, 0);
        }
        // The int type code is always written, even when it is 0.
        _os.write(this.iMPresenterType, 1);
        if (null != this.vPresenterMoments) {
            _os.write(this.vPresenterMoments, 2);
        }
        if (null != this.vPresenterAlbums) {
            _os.write(this.vPresenterAlbums, 3);
        }
        if (null != this.sBackgroundCover) {
            _os.write(this.sBackgroundCover, 4);
        }
        if (null != this.sVideoJumpUrl) {
            _os.write(this.sVideoJumpUrl, 5);
        }
        if (null != this.tStreamInfo) {
            _os.write(this.tStreamInfo, 6);
        }
        if (null != this.sHlsUrl) {
            _os.write(this.sHlsUrl, 7);
        }
    }

    /**
     * Prototype objects shared by every instance and created lazily in readFrom. They are handed
     * to the reader to show which type to decode at each tag.
     */
    static SSPresenterInfo cache_tPresenterInfo;

    static ArrayList<MomentInfo> cache_vPresenterMoments;

    static ArrayList<SSVideoAlbumInfo> cache_vPresenterAlbums;

    static SimpleStreamInfo cache_tStreamInfo;

    /**
     * Reads tags 0 to 7 in the same order that writeTo writes them, storing each value through its
     * setter. Every tag is read as optional (the false argument), so a stream without a given tag
     * does not fail on it.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tPresenterInfo) {
            cache_tPresenterInfo = new SSPresenterInfo();
        }
        setTPresenterInfo((SSPresenterInfo) _is.read(cache_tPresenterInfo, 0, false));
        setIMPresenterType(_is.read(iMPresenterType, 1, false));
        // The list prototype carries a single MomentInfo element that tells the reader what type
        // the list entries are.
        if (null == cache_vPresenterMoments) {
            cache_vPresenterMoments = new ArrayList<MomentInfo>();
            MomentInfo _elem = new MomentInfo();
            cache_vPresenterMoments.add(_elem);
        }
        setVPresenterMoments((ArrayList<MomentInfo>) _is.read(cache_vPresenterMoments, 2, false));
        if (null == cache_vPresenterAlbums) {
            cache_vPresenterAlbums = new ArrayList<SSVideoAlbumInfo>();
            SSVideoAlbumInfo _elem = new SSVideoAlbumInfo();
            cache_vPresenterAlbums.add(_elem);
        }
        setVPresenterAlbums((ArrayList<SSVideoAlbumInfo>) _is.read(cache_vPresenterAlbums, 3, false));
        setSBackgroundCover(_is.readString(4, false));
        setSVideoJumpUrl(_is.readString(5, false));
        if (null == cache_tStreamInfo) {
            cache_tStreamInfo = new SimpleStreamInfo();
        }
        setTStreamInfo((SimpleStreamInfo) _is.read(cache_tStreamInfo, 6, false));
        setSHlsUrl(_is.readString(7, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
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

    /**
     * Serializes through writeTo into a fresh Jce stream and puts the bytes into the parcel as one
     * byte array, ignoring flags. createFromParcel must read that array back.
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

    public static final Creator<MPresenterInfo> CREATOR = new Creator<MPresenterInfo>() {
        @Override
        public MPresenterInfo[] newArray(int size) {
            return new MPresenterInfo[size];
        }

        // Reverses writeToParcel: it takes the byte array, wraps it in a Jce input stream, and
        // fills a default-constructed instance through readFrom.
        @Override
        public MPresenterInfo createFromParcel(Parcel parcel) {
            byte[] _data = parcel.createByteArray();
            JceInputStream bs = new JceInputStream();
            bs.warp(_data);
            MPresenterInfo _result = new MPresenterInfo();
            _result.readFrom(bs);
            return _result;
        }
    };

    /**
     * Returns the struct name without the Java package prefix; fullClassName below returns the
     * fully qualified name.
     */
    public String className() {
        return "HUYA.MPresenterInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MPresenterInfo";
    }
}
