/*
 * Holds one stream line's settings and converts them to and from the Jce tagged binary format. The
 * settings cover CDN type, channel and presenter ids, FLV/HLS/P2P URLs with their suffix and
 * anti-code strings, line index, per-platform priority rates, an FLV IP list and flags. writeTo
 * emits each field under a fixed tag from 0 to 24, and readFrom reads the same tags back, so both
 * must stay in step. Parcelable support carries those same Jce bytes through an Android Parcel
 * instead of writing the fields one by one. The static defaultFlvIPList is shared by every
 * instance and is only used as the sample value when reading tag 19.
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
 * Fields are public and can be changed directly as well as through the setters. The setters only
 * assign, so no value range is checked anywhere in this class.
 */
public class LimitedStreamInfo extends JceStruct implements Cloneable, Parcelable{
    public int iVerMin = 0;
    public int iVerMax = 0;
    public String sCdnType = "";
    public int iIsMaster = 0;//0 分线， 1 主线
    public long lChannelId = 0;
    public long lSubChannelId = 0;
    public long lPresenterUid = 0;
    public String sStreamName = "";
    public String sFlvUrl = "";
    public String sFlvUrlSuffix = "";
    public String sFlvAntiCode = "";
    public String sHlsUrl = "";
    public String sHlsUrlSuffix = "";
    public String sHlsAntiCode = "";
    public int iLineIndex = 0;
    public int iIsMultiStream = 0;//0 不支持， 1 支持

    public int iPCPriorityRate = 0;
    public int iWebPriorityRate = 0;
    public int iMobilePriorityRate = 0;

    /**
     * Starts as null, unlike the strings, so a freshly built object writes no tag 19 at all.
     */
    public ArrayList<String> vFlvIPList = null;
    public int iIsP2PSupport = 0;
    public String sP2pUrl = "";
    public String sP2pUrlSuffix = "";
    public String sP2pAntiCode = "";
    public long lFreeFlag = 0;

    /**
     * Passes each field's own initial value through its setter, so the result matches the field
     * initializers: zeros, empty strings and a null vFlvIPList.
     */
    public LimitedStreamInfo() {
        setIVerMin(iVerMin);
        setIVerMax(iVerMax);
        setSCdnType(sCdnType);
        setIIsMaster(iIsMaster);
        setLChannelId(lChannelId);
        setLSubChannelId(lSubChannelId);
        setLPresenterUid(lPresenterUid);
        setSStreamName(sStreamName);
        setSFlvUrl(sFlvUrl);
        setSFlvUrlSuffix(sFlvUrlSuffix);
        setSFlvAntiCode(sFlvAntiCode);
        setSHlsUrl(sHlsUrl);
        setSHlsUrlSuffix(sHlsUrlSuffix);
        setSHlsAntiCode(sHlsAntiCode);
        setILineIndex(iLineIndex);
        setIIsMultiStream(iIsMultiStream);
        setIPCPriorityRate(iPCPriorityRate);
        setIWebPriorityRate(iWebPriorityRate);
        setIMobilePriorityRate(iMobilePriorityRate);
        setVFlvIPList(vFlvIPList);
        setIIsP2PSupport(iIsP2PSupport);
        setSP2pUrl(sP2pUrl);
        setSP2pUrlSuffix(sP2pUrlSuffix);
        setSP2pAntiCode(sP2pAntiCode);
        setLFreeFlag(lFreeFlag);
    }

    /**
     * Stores every argument through its setter as given. Because setVFlvIPList keeps the
     * reference, later changes the caller makes to that list are seen by this object.
     */
    public LimitedStreamInfo(int iVerMin, int iVerMax, String sCdnType, int iIsMaster, long lChannelId, long lSubChannelId, long lPresenterUid, String sStreamName, String sFlvUrl, String sFlvUrlSuffix, String sFlvAntiCode, String sHlsUrl, String sHlsUrlSuffix, String sHlsAntiCode, int iLineIndex, int iIsMultiStream, int iPCPriorityRate, int iWebPriorityRate, int iMobilePriorityRate, ArrayList<String> vFlvIPList, int iIsP2PSupport, String sP2pUrl, String sP2pUrlSuffix, String sP2pAntiCode, long lFreeFlag) {
        setIVerMin(iVerMin);
        setIVerMax(iVerMax);
        setSCdnType(sCdnType);
        setIIsMaster(iIsMaster);
        setLChannelId(lChannelId);
        setLSubChannelId(lSubChannelId);
        setLPresenterUid(lPresenterUid);
        setSStreamName(sStreamName);
        setSFlvUrl(sFlvUrl);
        setSFlvUrlSuffix(sFlvUrlSuffix);
        setSFlvAntiCode(sFlvAntiCode);
        setSHlsUrl(sHlsUrl);
        setSHlsUrlSuffix(sHlsUrlSuffix);
        setSHlsAntiCode(sHlsAntiCode);
        setILineIndex(iLineIndex);
        setIIsMultiStream(iIsMultiStream);
        setIPCPriorityRate(iPCPriorityRate);
        setIWebPriorityRate(iWebPriorityRate);
        setIMobilePriorityRate(iMobilePriorityRate);
        setVFlvIPList(vFlvIPList);
        setIIsP2PSupport(iIsP2PSupport);
        setSP2pUrl(sP2pUrl);
        setSP2pUrlSuffix(sP2pUrlSuffix);
        setSP2pAntiCode(sP2pAntiCode);
        setLFreeFlag(lFreeFlag);
    }

    /**
     * Object.clone copies fields shallowly, so a clone shares the same vFlvIPList instance with
     * the source. The catch can only leave null if cloning were unsupported, and that cannot
     * happen while the class implements Cloneable.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    /**
     * Tag numbers here must match those in readFrom. Primitive fields are always written, even
     * when they are zero. Reference fields are written only when non-null.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iVerMin, 0);
        _os.write(iVerMax, 1);
        // A null string emits no tag at all, so a reader sees tag 2 as absent rather than as an
        // empty value.
        if (null != sCdnType) {
            _os.write(sCdnType, 2);
        }
        _os.write(iIsMaster, 3);
        _os.write(lChannelId, 4);
        _os.write(lSubChannelId, 5);
        _os.write(lPresenterUid, 6);
        if (null != sStreamName) {
            _os.write(sStreamName, 7);
        }
        if (null != sFlvUrl) {
            _os.write(sFlvUrl, 8);
        }
        if (null != sFlvUrlSuffix) {
            _os.write(sFlvUrlSuffix, 9);
        }
        if (null != sFlvAntiCode) {
            _os.write(sFlvAntiCode, 10);
        }
        if (null != sHlsUrl) {
            _os.write(sHlsUrl, 11);
        }
        if (null != sHlsUrlSuffix) {
            _os.write(sHlsUrlSuffix, 12);
        }
        if (null != sHlsAntiCode) {
            _os.write(sHlsAntiCode, 13);
        }
        _os.write(iLineIndex, 14);
        _os.write(iIsMultiStream, 15);
        _os.write(iPCPriorityRate, 16);
        _os.write(iWebPriorityRate, 17);
        _os.write(iMobilePriorityRate, 18);
        // A null list is skipped the same way, leaving tag 19 out of the stream.
        if (null != vFlvIPList) {
            _os.write(vFlvIPList, 19);
        }
        _os.write(iIsP2PSupport, 20);
        if (null != sP2pUrl) {
            _os.write(sP2pUrl, 21);
        }
        if (null != sP2pUrlSuffix) {
            _os.write(sP2pUrlSuffix, 22);
        }
        if (null != sP2pAntiCode) {
            _os.write(sP2pAntiCode, 23);
        }
        // lFreeFlag is the highest tag, 24. A new field needs a fresh tag in both writeTo and
        // readFrom, because reusing a number would make old readers mistake it for an existing
        // field.
        _os.write(lFreeFlag, 24);
    }

    /**
     * Appends a readable dump of every field, labelled with its name, in the same order as the
     * tags. The _level value is handed to JceDisplayer, which uses it for nesting depth.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iVerMin, "iVerMin");
        _ds.display(iVerMax, "iVerMax");
        _ds.display(sCdnType, "sCdnType");
        _ds.display(iIsMaster, "iIsMaster");
        _ds.display(lChannelId, "lChannelId");
        _ds.display(lSubChannelId, "lSubChannelId");
        _ds.display(lPresenterUid, "lPresenterUid");
        _ds.display(sStreamName, "sStreamName");
        _ds.display(sFlvUrl, "sFlvUrl");
        _ds.display(sFlvUrlSuffix, "sFlvUrlSuffix");
        _ds.display(sFlvAntiCode, "sFlvAntiCode");
        _ds.display(sHlsUrl, "sHlsUrl");
        _ds.display(sHlsUrlSuffix, "sHlsUrlSuffix");
        _ds.display(sHlsAntiCode, "sHlsAntiCode");
        _ds.display(iLineIndex, "iLineIndex");
        _ds.display(iIsMultiStream, "iIsMultiStream");
        _ds.display(iPCPriorityRate, "iPCPriorityRate");
        _ds.display(iWebPriorityRate, "iWebPriorityRate");
        _ds.display(iMobilePriorityRate, "iMobilePriorityRate");
        _ds.display(vFlvIPList, "vFlvIPList");
        _ds.display(iIsP2PSupport, "iIsP2PSupport");
        _ds.display(sP2pUrl, "sP2pUrl");
        _ds.display(sP2pUrlSuffix, "sP2pUrlSuffix");
        _ds.display(sP2pAntiCode, "sP2pAntiCode");
        _ds.display(lFreeFlag, "lFreeFlag");
    }


    /**
     * Requires the exact same runtime class, so a subclass instance is never equal to a
     * LimitedStreamInfo. It then compares all 25 fields through JceUtil.equals, stopping at the
     * first mismatch.
     */
    @Override
    public boolean equals(Object _o) {
        if( this == _o ) return true;
        if( _o == null ) return false;
        // Uses a getClass comparison rather than instanceof, which keeps equals symmetric if
        // subclasses ever exist.
        if( LimitedStreamInfo.class != _o.getClass() ) return false;

        LimitedStreamInfo t = (LimitedStreamInfo) _o;
        if ( !JceUtil.equals( iVerMin, t.iVerMin ) ) return false;
        if ( !JceUtil.equals( iVerMax, t.iVerMax ) ) return false;
        if ( !JceUtil.equals( sCdnType, t.sCdnType ) ) return false;
        if ( !JceUtil.equals( iIsMaster, t.iIsMaster ) ) return false;
        if ( !JceUtil.equals( lChannelId, t.lChannelId ) ) return false;
        if ( !JceUtil.equals( lSubChannelId, t.lSubChannelId ) ) return false;
        if ( !JceUtil.equals( lPresenterUid, t.lPresenterUid ) ) return false;
        if ( !JceUtil.equals( sStreamName, t.sStreamName ) ) return false;
        if ( !JceUtil.equals( sFlvUrl, t.sFlvUrl ) ) return false;
        if ( !JceUtil.equals( sFlvUrlSuffix, t.sFlvUrlSuffix ) ) return false;
        if ( !JceUtil.equals( sFlvAntiCode, t.sFlvAntiCode ) ) return false;
        if ( !JceUtil.equals( sHlsUrl, t.sHlsUrl ) ) return false;
        if ( !JceUtil.equals( sHlsUrlSuffix, t.sHlsUrlSuffix ) ) return false;
        if ( !JceUtil.equals( sHlsAntiCode, t.sHlsAntiCode ) ) return false;
        if ( !JceUtil.equals( iLineIndex, t.iLineIndex ) ) return false;
        if ( !JceUtil.equals( iIsMultiStream, t.iIsMultiStream ) ) return false;
        if ( !JceUtil.equals( iPCPriorityRate, t.iPCPriorityRate ) ) return false;
        if ( !JceUtil.equals( iWebPriorityRate, t.iWebPriorityRate ) ) return false;
        if ( !JceUtil.equals( iMobilePriorityRate, t.iMobilePriorityRate ) ) return false;
        if ( !JceUtil.equals( vFlvIPList, t.vFlvIPList ) ) return false;
        if ( !JceUtil.equals( iIsP2PSupport, t.iIsP2PSupport ) ) return false;
        if ( !JceUtil.equals( sP2pUrl, t.sP2pUrl ) ) return false;
        if ( !JceUtil.equals( sP2pUrlSuffix, t.sP2pUrlSuffix ) ) return false;
        if ( !JceUtil.equals( sP2pAntiCode, t.sP2pAntiCode ) ) return false;
        if ( !JceUtil.equals( lFreeFlag, t.lFreeFlag ) ) return false;

        return true;
    }

    /**
     * Combines the hashes of the same 25 fields that equals compares, so equal objects always
     * produce equal hashes. Arrays.hashCode folds them in order, so field order affects the
     * result.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(iVerMin),
                JceUtil.hashCode(iVerMax),
                JceUtil.hashCode(sCdnType),
                JceUtil.hashCode(iIsMaster),
                JceUtil.hashCode(lChannelId),
                JceUtil.hashCode(lSubChannelId),
                JceUtil.hashCode(lPresenterUid),
                JceUtil.hashCode(sStreamName),
                JceUtil.hashCode(sFlvUrl),
                JceUtil.hashCode(sFlvUrlSuffix),
                JceUtil.hashCode(sFlvAntiCode),
                JceUtil.hashCode(sHlsUrl),
                JceUtil.hashCode(sHlsUrlSuffix),
                JceUtil.hashCode(sHlsAntiCode),
                JceUtil.hashCode(iLineIndex),
                JceUtil.hashCode(iIsMultiStream),
                JceUtil.hashCode(iPCPriorityRate),
                JceUtil.hashCode(iWebPriorityRate),
                JceUtil.hashCode(iMobilePriorityRate),
                JceUtil.hashCode(vFlvIPList),
                JceUtil.hashCode(iIsP2PSupport),
                JceUtil.hashCode(sP2pUrl),
                JceUtil.hashCode(sP2pUrlSuffix),
                JceUtil.hashCode(sP2pAntiCode),
                JceUtil.hashCode(lFreeFlag)});
    }

    /**
     * Every tag is read as optional. For primitives, the field's current value is passed as the
     * fallback, so a missing tag leaves the field unchanged. For example, a stream without tag 14
     * keeps iLineIndex at 0 after the default constructor.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        setIVerMin(_is.read(iVerMin, 0, false));
        setIVerMax(_is.read(iVerMax, 1, false));
        // Strings are read by tag only, with no fallback argument, so what a missing string tag
        // yields depends on readString rather than on the current field.
        setSCdnType(_is.readString(2, false));
        setIIsMaster(_is.read(iIsMaster, 3, false));
        setLChannelId(_is.read(lChannelId, 4, false));
        setLSubChannelId(_is.read(lSubChannelId, 5, false));
        setLPresenterUid(_is.read(lPresenterUid, 6, false));
        setSStreamName(_is.readString(7, false));
        setSFlvUrl(_is.readString(8, false));
        setSFlvUrlSuffix(_is.readString(9, false));
        setSFlvAntiCode(_is.readString(10, false));
        setSHlsUrl(_is.readString(11, false));
        setSHlsUrlSuffix(_is.readString(12, false));
        setSHlsAntiCode(_is.readString(13, false));
        setILineIndex(_is.read(iLineIndex, 14, false));
        setIIsMultiStream(_is.read(iIsMultiStream, 15, false));
        setIPCPriorityRate(_is.read(iPCPriorityRate, 16, false));
        setIWebPriorityRate(_is.read(iWebPriorityRate, 17, false));
        setIMobilePriorityRate(_is.read(iMobilePriorityRate, 18, false));
        // The sample list is created once, on the first read by any instance, and holds a single
        // empty string. Jce reads a list by taking its element type from such a sample, and the
        // sample itself is never returned as data.
        if (null == defaultFlvIPList) {
            defaultFlvIPList = new ArrayList<>();
            defaultFlvIPList.add("");
        }
        // The read result is cast back to ArrayList<String>. It replaces any list previously held,
        // rather than adding to it.
        setVFlvIPList((ArrayList<String>) _is.read(defaultFlvIPList, 19, false));
        setIIsP2PSupport(_is.read(iIsP2PSupport, 20, false));
        setSP2pUrl(_is.readString(21, false));
        setSP2pUrlSuffix(_is.readString(22, false));
        setSP2pAntiCode(_is.readString(23, false));
        // lFreeFlag is read as a long, matching how writeTo writes it under tag 24.
        setLFreeFlag(_is.read(lFreeFlag, 24, false));
    }

    public void setIVerMin(int iVerMin) {
        this.iVerMin = iVerMin;
    }

    public void setIVerMax(int iVerMax) {
        this.iVerMax = iVerMax;
    }

    public void setSCdnType(String sCdnType) {
        this.sCdnType = sCdnType;
    }

    public void setIIsMaster(int iIsMaster) {
        this.iIsMaster = iIsMaster;
    }

    public void setLChannelId(long lChannelId) {
        this.lChannelId = lChannelId;
    }

    public void setLSubChannelId(long lSubChannelId) {
        this.lSubChannelId = lSubChannelId;
    }

    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    public void setSStreamName(String sStreamName) {
        this.sStreamName = sStreamName;
    }

    public void setSFlvUrl(String sFlvUrl) {
        this.sFlvUrl = sFlvUrl;
    }

    public void setSFlvUrlSuffix(String sFlvUrlSuffix) {
        this.sFlvUrlSuffix = sFlvUrlSuffix;
    }

    public void setSFlvAntiCode(String sFlvAntiCode) {
        this.sFlvAntiCode = sFlvAntiCode;
    }

    public void setSHlsUrl(String sHlsUrl) {
        this.sHlsUrl = sHlsUrl;
    }

    public void setSHlsUrlSuffix(String sHlsUrlSuffix) {
        this.sHlsUrlSuffix = sHlsUrlSuffix;
    }

    public void setSHlsAntiCode(String sHlsAntiCode) {
        this.sHlsAntiCode = sHlsAntiCode;
    }

    public void setILineIndex(int iLineIndex) {
        this.iLineIndex = iLineIndex;
    }

    public void setIIsMultiStream(int iIsMultiStream) {
        this.iIsMultiStream = iIsMultiStream;
    }

    public void setIPCPriorityRate(int iPCPriorityRate) {
        this.iPCPriorityRate = iPCPriorityRate;
    }

    public void setIWebPriorityRate(int iWebPriorityRate) {
        this.iWebPriorityRate = iWebPriorityRate;
    }

    public void setIMobilePriorityRate(int iMobilePriorityRate) {
        this.iMobilePriorityRate = iMobilePriorityRate;
    }

    /**
     * This is the only getter; every other field is read directly.
     */
    public ArrayList<String> getVFlvIPList() {
        return vFlvIPList;
    }

    /**
     * Keeps the given reference, so a null here makes writeTo omit tag 19.
     */
    public void setVFlvIPList(ArrayList<String> vFlvIPList) {
        this.vFlvIPList = vFlvIPList;
    }

    public void setIIsP2PSupport(int iIsP2PSupport) {
        this.iIsP2PSupport = iIsP2PSupport;
    }

    public void setSP2pUrl(String sP2pUrl) {
        this.sP2pUrl = sP2pUrl;
    }

    public void setSP2pUrlSuffix(String sP2pUrlSuffix) {
        this.sP2pUrlSuffix = sP2pUrlSuffix;
    }

    public void setSP2pAntiCode(String sP2pAntiCode) {
        this.sP2pAntiCode = sP2pAntiCode;
    }

    public void setLFreeFlag(long lFreeFlag) {
        this.lFreeFlag = lFreeFlag;
    }



    /**
     * Returns 0 because the parcel only ever carries a plain byte array and never a file
     * descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static and public, so all instances share it. Any code that replaces it changes the sample
     * used by every later readFrom call.
     */
    static public ArrayList<String> defaultFlvIPList;

    /**
     * Encodes the whole object with writeTo and writes the result as one byte array. The flags
     * argument is ignored, so every parcel write produces the same bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte []buf = _os.toByteArray();
        dest.writeByteArray(buf);
    }

    /**
     * Reverses writeToParcel by reading the byte array back into a JceInputStream.
     */
    public static final Parcelable.Creator<LimitedStreamInfo> CREATOR = new Parcelable.Creator<LimitedStreamInfo>() {

        @Override
        public LimitedStreamInfo createFromParcel(Parcel p) {

            byte[] buf = p.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(buf);
            // Starts from a default-constructed object, so any tag missing from the bytes keeps
            // its constructor default.
            LimitedStreamInfo dst = new LimitedStreamInfo();
            dst.readFrom(_is);
            return dst;
        }

        @Override
        public LimitedStreamInfo[] newArray(int size) {
            return new LimitedStreamInfo[size];
        }
    };

}
