/*
 * Holds one stream record of 25 fields and converts it between the Jce tagged binary encoding and
 * Android Parcels. writeTo emits each field under a fixed tag from 0 to 24, and readFrom reads the
 * same tags back through the setters, so the tag numbers in the two methods must stay paired.
 * Parcel transport reuses that encoding: writeToParcel stores the Jce bytes as one byte array, and
 * CREATOR unwraps that array and calls readFrom. equals, hashCode and display walk the same fields
 * in tag order, so a field added to one of these methods must be added to all of them.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

// 用于表示直播流信息
public class LimitedStreamInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. The new object starts from the
     * field defaults and readFrom then overwrites them, so numeric tags missing from the bytes
     * keep those defaults because the current value is passed to each read as its fallback.
     */
    public static final Creator<LimitedStreamInfo> CREATOR = new Creator<LimitedStreamInfo>() {
        @Override
        public LimitedStreamInfo createFromParcel(Parcel source) {
            // createByteArray reads the length-prefixed array that writeByteArray wrote in
            // writeToParcel; the two calls must stay matched or the Parcel position goes out of
            // step.
            byte[] buf = source.createByteArray();
            final JceInputStream jceInputStream = new JceInputStream();
            // The buffer has to be handed to the stream before readFrom runs, since every read
            // pulls from it.
            jceInputStream.warp(buf);
            LimitedStreamInfo limitedStreamInfo = new LimitedStreamInfo();
            limitedStreamInfo.readFrom(jceInputStream);
            return limitedStreamInfo;
        }

        @Override
        public LimitedStreamInfo[] newArray(int size) {
            // Only allocates an array of nulls of the requested size; no elements are created.
            return new LimitedStreamInfo[size];
        }
    };

    /**
     * Written and read under tag 0.
     */
    public int iVerMin = 0;

    /**
     * Written and read under tag 1.
     */
    public int iVerMax = 0;

    public int getIVerMin() {
        return iVerMin;
    }

    public void setIVerMin(int iVerMin) {
        this.iVerMin = iVerMin;
    }

    public int getIVerMax() {
        return iVerMax;
    }

    public void setIVerMax(int iVerMax) {
        this.iVerMax = iVerMax;
    }

    public String getSCdnType() {
        return sCdnType;
    }

    public void setSCdnType(String sCdnType) {
        this.sCdnType = sCdnType;
    }

    public int getIIsMaster() {
        return iIsMaster;
    }

    public void setIIsMaster(int iIsMaster) {
        this.iIsMaster = iIsMaster;
    }

    public long getLChannelId() {
        return lChannelId;
    }

    public void setLChannelId(long lChannelId) {
        this.lChannelId = lChannelId;
    }

    public long getLSubChannelId() {
        return lSubChannelId;
    }

    public void setLSubChannelId(long lSubChannelId) {
        this.lSubChannelId = lSubChannelId;
    }

    public long getLPresenterUid() {
        return lPresenterUid;
    }

    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    public String getSStreamName() {
        return sStreamName;
    }

    public void setSStreamName(String sStreamName) {
        this.sStreamName = sStreamName;
    }

    public String getSFlvUrl() {
        return sFlvUrl;
    }

    public void setSFlvUrl(String sFlvUrl) {
        this.sFlvUrl = sFlvUrl;
    }

    public String getSFlvUrlSuffix() {
        return sFlvUrlSuffix;
    }

    public void setSFlvUrlSuffix(String sFlvUrlSuffix) {
        this.sFlvUrlSuffix = sFlvUrlSuffix;
    }

    public String getSFlvAntiCode() {
        return sFlvAntiCode;
    }

    public void setSFlvAntiCode(String sFlvAntiCode) {
        this.sFlvAntiCode = sFlvAntiCode;
    }

    public String getSHlsUrl() {
        return sHlsUrl;
    }

    public void setSHlsUrl(String sHlsUrl) {
        this.sHlsUrl = sHlsUrl;
    }

    public String getSHlsUrlSuffix() {
        return sHlsUrlSuffix;
    }

    public void setSHlsUrlSuffix(String sHlsUrlSuffix) {
        this.sHlsUrlSuffix = sHlsUrlSuffix;
    }

    public String getSHlsAntiCode() {
        return sHlsAntiCode;
    }

    public void setSHlsAntiCode(String sHlsAntiCode) {
        this.sHlsAntiCode = sHlsAntiCode;
    }

    public int getILineIndex() {
        return iLineIndex;
    }

    public void setILineIndex(int iLineIndex) {
        this.iLineIndex = iLineIndex;
    }

    public int getIIsMultiStream() {
        return iIsMultiStream;
    }

    public void setIIsMultiStream(int iIsMultiStream) {
        this.iIsMultiStream = iIsMultiStream;
    }

    public int getIPCPriorityRate() {
        return iPCPriorityRate;
    }

    public void setIPCPriorityRate(int iPCPriorityRate) {
        this.iPCPriorityRate = iPCPriorityRate;
    }

    public int getIWebPriorityRate() {
        return iWebPriorityRate;
    }

    public void setIWebPriorityRate(int iWebPriorityRate) {
        this.iWebPriorityRate = iWebPriorityRate;
    }

    public int getIMobilePriorityRate() {
        return iMobilePriorityRate;
    }

    public void setIMobilePriorityRate(int iMobilePriorityRate) {
        this.iMobilePriorityRate = iMobilePriorityRate;
    }

    public ArrayList<String> getVFlvIPList() {
        return vFlvIPList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in this
     * object and in its encoding.
     */
    public void setVFlvIPList(ArrayList<String> vFlvIPList) {
        this.vFlvIPList = vFlvIPList;
    }

    public int getIIsP2PSupport() {
        return iIsP2PSupport;
    }

    public void setIIsP2PSupport(int iIsP2PSupport) {
        this.iIsP2PSupport = iIsP2PSupport;
    }

    public String getSP2pUrl() {
        return sP2pUrl;
    }

    public void setSP2pUrl(String sP2pUrl) {
        this.sP2pUrl = sP2pUrl;
    }

    public String getSP2pUrlSuffix() {
        return sP2pUrlSuffix;
    }

    public void setSP2pUrlSuffix(String sP2pUrlSuffix) {
        this.sP2pUrlSuffix = sP2pUrlSuffix;
    }

    public String getSP2pAntiCode() {
        return sP2pAntiCode;
    }

    public void setSP2pAntiCode(String sP2pAntiCode) {
        this.sP2pAntiCode = sP2pAntiCode;
    }

    public long getLFreeFlag() {
        return lFreeFlag;
    }

    public void setLFreeFlag(long lFreeFlag) {
        this.lFreeFlag = lFreeFlag;
    }

    /**
     * Tag 2. The empty-string default means writeTo emits this tag unless the field is set to
     * null.
     */
    public String sCdnType = "";

    /**
     * Tag 3.
     */
    public int iIsMaster = 0;

    /**
     * 频道Id
     */
    public long lChannelId = 0;

    /**
     * 子频道Id
     */
    public long lSubChannelId = 0;

    /**
     * 主播Uid
     */
    public long lPresenterUid = 0;

    /**
     * Tag 7. Tags 8 to 10 follow in the next three fields.
     */
    public String sStreamName = "";

    public String sFlvUrl = "";

    public String sFlvUrlSuffix = "";

    public String sFlvAntiCode = "";

    /**
     * HLS地址
     */
    public String sHlsUrl = "";

    public String sHlsUrlSuffix = "";

    public String sHlsAntiCode = "";

    /**
     * 线路下标
     */
    public int iLineIndex = 0;

    /**
     * Tags 15 to 18 run over this field and the next three.
     */
    public int iIsMultiStream = 0;

    public int iPCPriorityRate = 0;

    public int iWebPriorityRate = 0;

    public int iMobilePriorityRate = 0;

    /**
     * Static and shared by every instance. readFrom builds it once as a list holding one empty
     * String and passes it to the reader to describe tag 19's element type; its content is never
     * copied into an instance.
     */
    static ArrayList<String> cache_vFlvIPList;
    /**
     * Tag 19. Defaults to null, so writeTo leaves tag 19 out until a list is set. An empty list is
     * still written.
     */
    public ArrayList<String> vFlvIPList = null;

    /**
     * 是否支持P2P
     */
    public int iIsP2PSupport = 0;

    public String sP2pUrl = "";

    public String sP2pUrlSuffix = "";

    public String sP2pAntiCode = "";

    public long lFreeFlag = 0;

    /**
     * Passes each field's own initial value back through its setter, so the result equals the
     * declared defaults: zeros, empty strings and a null list.
     */
    public LimitedStreamInfo() {
        setIVerMin(this.iVerMin);
        setIVerMax(this.iVerMax);
        setSCdnType(this.sCdnType);
        setIIsMaster(this.iIsMaster);
        setLChannelId(this.lChannelId);
        setLSubChannelId(this.lSubChannelId);
        setLPresenterUid(this.lPresenterUid);
        setSStreamName(this.sStreamName);
        setSFlvUrl(this.sFlvUrl);
        setSFlvUrlSuffix(this.sFlvUrlSuffix);
        setSFlvAntiCode(this.sFlvAntiCode);
        setSHlsUrl(this.sHlsUrl);
        setSHlsUrlSuffix(this.sHlsUrlSuffix);
        setSHlsAntiCode(this.sHlsAntiCode);
        setILineIndex(this.iLineIndex);
        setIIsMultiStream(this.iIsMultiStream);
        setIPCPriorityRate(this.iPCPriorityRate);
        setIWebPriorityRate(this.iWebPriorityRate);
        setIMobilePriorityRate(this.iMobilePriorityRate);
        setVFlvIPList(this.vFlvIPList);
        setIIsP2PSupport(this.iIsP2PSupport);
        setSP2pUrl(this.sP2pUrl);
        setSP2pUrlSuffix(this.sP2pUrlSuffix);
        setSP2pAntiCode(this.sP2pAntiCode);
        setLFreeFlag(this.lFreeFlag);
    }

    /**
     * Parameters are in tag order 0 to 24. Strings and the list are stored as given, including
     * null, and a null field is then skipped by writeTo.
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
     * getClass() is compared exactly, so an instance of a subclass never equals a plain
     * LimitedStreamInfo even with identical fields. All 25 fields must match, and vFlvIPList is
     * compared through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LimitedStreamInfo other = (LimitedStreamInfo) o;
        return (JceUtil.equals(this.iVerMin, other.iVerMin)) && (JceUtil.equals(this.iVerMax, other.iVerMax)) && (JceUtil.equals(this.sCdnType, other.sCdnType)) && (JceUtil.equals(this.iIsMaster, other.iIsMaster)) && (JceUtil.equals(this.lChannelId, other.lChannelId)) && (JceUtil.equals(this.lSubChannelId, other.lSubChannelId)) && (JceUtil.equals(this.lPresenterUid, other.lPresenterUid)) && (JceUtil.equals(this.sStreamName, other.sStreamName)) && (JceUtil.equals(this.sFlvUrl, other.sFlvUrl)) && (JceUtil.equals(this.sFlvUrlSuffix, other.sFlvUrlSuffix)) && (JceUtil.equals(this.sFlvAntiCode, other.sFlvAntiCode)) && (JceUtil.equals(this.sHlsUrl, other.sHlsUrl)) && (JceUtil.equals(this.sHlsUrlSuffix, other.sHlsUrlSuffix)) && (JceUtil.equals(this.sHlsAntiCode, other.sHlsAntiCode)) && (JceUtil.equals(this.iLineIndex, other.iLineIndex)) && (JceUtil.equals(this.iIsMultiStream, other.iIsMultiStream)) && (JceUtil.equals(this.iPCPriorityRate, other.iPCPriorityRate)) && (JceUtil.equals(this.iWebPriorityRate, other.iWebPriorityRate)) && (JceUtil.equals(this.iMobilePriorityRate, other.iMobilePriorityRate)) && (JceUtil.equals(this.vFlvIPList, other.vFlvIPList)) && (JceUtil.equals(this.iIsP2PSupport, other.iIsP2PSupport)) && (JceUtil.equals(this.sP2pUrl, other.sP2pUrl)) && (JceUtil.equals(this.sP2pUrlSuffix, other.sP2pUrlSuffix)) && (JceUtil.equals(this.sP2pAntiCode, other.sP2pAntiCode)) && (JceUtil.equals(this.lFreeFlag, other.lFreeFlag));
    }

    /**
     * Folds the per-field hashes in the same order equals uses. Objects equal under equals then
     * produce the same array and the same hash, as long as both methods keep the same field list.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iVerMin), JceUtil.hashCode(this.iVerMax), JceUtil.hashCode(this.sCdnType), JceUtil.hashCode(this.iIsMaster), JceUtil.hashCode(this.lChannelId), JceUtil.hashCode(this.lSubChannelId), JceUtil.hashCode(this.lPresenterUid), JceUtil.hashCode(this.sStreamName), JceUtil.hashCode(this.sFlvUrl), JceUtil.hashCode(this.sFlvUrlSuffix), JceUtil.hashCode(this.sFlvAntiCode), JceUtil.hashCode(this.sHlsUrl), JceUtil.hashCode(this.sHlsUrlSuffix), JceUtil.hashCode(this.sHlsAntiCode), JceUtil.hashCode(this.iLineIndex), JceUtil.hashCode(this.iIsMultiStream), JceUtil.hashCode(this.iPCPriorityRate), JceUtil.hashCode(this.iWebPriorityRate), JceUtil.hashCode(this.iMobilePriorityRate), JceUtil.hashCode(this.vFlvIPList), JceUtil.hashCode(this.iIsP2PSupport), JceUtil.hashCode(this.sP2pUrl), JceUtil.hashCode(this.sP2pUrlSuffix), JceUtil.hashCode(this.sP2pAntiCode), JceUtil.hashCode(this.lFreeFlag)});
    }

    /**
     * Object.clone copies field by field, so the clone shares the same vFlvIPList instance with
     * the original. A change to that list through either object shows in both.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            // The class implements Cloneable, so this call is expected to succeed. If it throws, o
            // stays null and null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Numeric fields are always written, even when zero. Each tag number here must match the
        // one used in readFrom.
        _os.write(this.iVerMin, 0);
        _os.write(this.iVerMax, 1);
        // Only the String fields and the list are null-checked. A null one is left out of the
        // stream entirely rather than written as empty.
        if (null != sCdnType) {
            _os.write(sCdnType, 2);
        }
        _os.write(this.iIsMaster, 3);
        _os.write(this.lChannelId, 4);
        _os.write(this.lSubChannelId, 5);
        _os.write(this.lPresenterUid, 6);
        if (null != this.sStreamName) {
            _os.write(this.sStreamName, 7);
        }
        if (null != this.sFlvUrl) {
            _os.write(this.sFlvUrl, 8);
        }
        if (null != this.sFlvUrlSuffix) {
            _os.write(this.sFlvUrlSuffix, 9);
        }
        if (null != this.sFlvAntiCode) {
            _os.write(this.sFlvAntiCode, 10);
        }
        if (null != this.sHlsUrl) {
            _os.write(this.sHlsUrl, 11);
        }
        if (null != this.sHlsUrlSuffix) {
            _os.write(this.sHlsUrlSuffix, 12);
        }
        if (null != this.sHlsAntiCode) {
            _os.write(this.sHlsAntiCode, 13);
        }
        _os.write(this.iLineIndex, 14);
        _os.write(this.iIsMultiStream, 15);
        _os.write(this.iPCPriorityRate, 16);
        _os.write(this.iWebPriorityRate, 17);
        _os.write(this.iMobilePriorityRate, 18);
        // Only a null list is skipped; an empty list is written under tag 19.
        if (null != this.vFlvIPList) {
            _os.write(this.vFlvIPList, 19);
        }
        _os.write(this.iIsP2PSupport, 20);
        if (null != this.sP2pUrl) {
            _os.write(this.sP2pUrl, 21);
        }
        if (null != this.sP2pUrlSuffix) {
            _os.write(this.sP2pUrlSuffix, 22);
        }
        if (null != this.sP2pAntiCode) {
            _os.write(this.sP2pAntiCode, 23);
        }
        // Tag 24 is the last tag, and it matches the last read in readFrom.
        _os.write(this.lFreeFlag, 24);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Reads tags in ascending order, the same order writeTo uses. Every read passes false for
        // its last argument, so every tag is optional, and numeric reads get the current value as
        // their fallback.
        setIVerMin(_is.read(this.iVerMin, 0, false));
        setIVerMax(_is.read(this.iVerMax, 1, false));
        // String tags are read without a fallback value, so whatever readString returns for a
        // missing tag replaces the current value.
        setSCdnType(_is.readString(2, false));
        setIIsMaster(_is.read(this.iIsMaster, 3, false));
        setLChannelId(_is.read(this.lChannelId, 4, false));
        setLSubChannelId(_is.read(this.lSubChannelId, 5, false));
        setLPresenterUid(_is.read(this.lPresenterUid, 6, false));
        setSStreamName(_is.readString(7, false));
        setSFlvUrl(_is.readString(8, false));
        setSFlvUrlSuffix(_is.readString(9, false));
        setSFlvAntiCode(_is.readString(10, false));
        setSHlsUrl(_is.readString(11, false));
        setSHlsUrlSuffix(_is.readString(12, false));
        setSHlsAntiCode(_is.readString(13, false));
        setILineIndex(_is.read(this.iLineIndex, 14, false));
        setIIsMultiStream(_is.read(this.iIsMultiStream, 15, false));
        setIPCPriorityRate(_is.read(this.iPCPriorityRate, 16, false));
        setIWebPriorityRate(_is.read(this.iWebPriorityRate, 17, false));
        setIMobilePriorityRate(_is.read(this.iMobilePriorityRate, 18, false));
        // The sample list is built on the first readFrom call and reused by every later call on
        // any instance.
        if (cache_vFlvIPList == null) {
            cache_vFlvIPList = new ArrayList<>();
            cache_vFlvIPList.add("");
        }
        // The result is cast to ArrayList<String> without a check. It depends on the sample list
        // telling the reader to build a list of Strings.
        setVFlvIPList((ArrayList<String>) _is.read(cache_vFlvIPList, 19, false));
        setIIsP2PSupport(_is.read(this.iIsP2PSupport, 20, false));
        setSP2pUrl(_is.readString(21, false));
        setSP2pUrlSuffix(_is.readString(22, false));
        setSP2pAntiCode(_is.readString(23, false));
        setLFreeFlag(_is.read(this.lFreeFlag, 24, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Appends one labelled entry per field to _os in tag order, at indentation depth _level,
        // for debugging output.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iVerMin, "iVerMin");
        _ds.display(this.iVerMax, "iVerMax");
        _ds.display(this.sCdnType, "sCdnType");
        _ds.display(this.iIsMaster, "iIsMaster");
        _ds.display(this.lChannelId, "lChannelId");
        _ds.display(this.lSubChannelId, "lSubChannelId");
        _ds.display(this.lPresenterUid, "lPresenterUid");
        _ds.display(this.sStreamName, "sStreamName");
        _ds.display(this.sFlvUrl, "sFlvUrl");
        _ds.display(this.sFlvUrlSuffix, "sFlvUrlSuffix");
        _ds.display(this.sFlvAntiCode, "sFlvAntiCode");
        _ds.display(this.sHlsUrl, "sHlsUrl");
        _ds.display(this.sHlsUrlSuffix, "sHlsUrlSuffix");
        _ds.display(this.sHlsAntiCode, "sHlsAntiCode");
        _ds.display(this.iLineIndex, "iLineIndex");
        _ds.display(this.iIsMultiStream, "iIsMultiStream");
        _ds.display(this.iPCPriorityRate, "iPCPriorityRate");
        _ds.display(this.iWebPriorityRate, "iWebPriorityRate");
        _ds.display(this.iMobilePriorityRate, "iMobilePriorityRate");
        // The list is passed whole, so how its elements are shown is left to the displayer.
        _ds.display(this.vFlvIPList, "vFlvIPList");
        _ds.display(this.iIsP2PSupport, "iIsP2PSupport");
        _ds.display(this.sP2pUrl, "sP2pUrl");
        _ds.display(this.sP2pUrlSuffix, "sP2pUrlSuffix");
        _ds.display(this.sP2pAntiCode, "sP2pAntiCode");
        _ds.display(this.lFreeFlag, "lFreeFlag");
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special contents such as file descriptors; the Parcel carries
        // only a byte array.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes every field into a fresh Jce stream and writes the bytes as one array, which
        // CREATOR reads back with createByteArray.
        final JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        // Returns the struct name this type uses in the Jce protocol, which differs from the Java
        // class name that fullClassName returns.
        return "HUYA.LimitedStreamInfo";
    }

    public String fullClassName() {
        // Must be updated by hand if the class is moved or renamed, since it is a fixed string.
        return "com.dallevex.nftv.protocol.LimitedStreamInfo";
    }
}
