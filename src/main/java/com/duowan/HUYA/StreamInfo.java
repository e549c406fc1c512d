/*
 * Describes one stream source: the source type, master and multi-stream flags, channel,
 * sub-channel and presenter ids, the stream name, FLV, HLS and P2P address parts with anti-code
 * strings, three priority rates, FLV and P2P address lists and a string map of extra arguments.
 * The 26 fields go out as tags 0 to 25 in declaration order through writeTo and come back through
 * readFrom, and the Parcel methods carry the same encoded bytes between Android components. Its
 * tag layout differs from SimpleStreamInfo's even where field names match, so bytes written by one
 * are not interchangeable with the other.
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
import java.util.HashMap;
import java.util.Map;

/**
 * Public fields and plain setters with no validation or copying, so collections passed in stay
 * shared with the caller.
 */
public class StreamInfo extends JceStruct implements Cloneable, Parcelable {
    public String sCdnType = "";
    public int iIsMaster = 0;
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
    public int iIsMultiStream = 0;
    /**
     * The three priority rates are independent ints written as tags 14, 15 and 16.
     */
    public int iPCPriorityRate = 0;
    public int iWebPriorityRate = 0;
    public int iMobilePriorityRate = 0;
    /**
     * vFlvIPList, vP2pIPList and mpExtArgs default to null, and writeTo omits a null collection
     * rather than writing it empty.
     */
    public ArrayList<String> vFlvIPList = null;
    public int iIsP2PSupport = 0;
    public String sP2pUrl = "";
    public String sP2pUrlSuffix = "";
    public String sP2pAntiCode = "";
    public long lFreeFlag = 0;
    public int iIsHEVCSupport = 0;
    public ArrayList<String> vP2pIPList = null;
    public Map<String, String> mpExtArgs = null;

    /**
     * Templates for the reader in readFrom, created on the first decode and then shared by all
     * instances. The two lists are separate objects, though both only describe a list of strings.
     */
    static ArrayList<String> cache_vFlvIPList;
    static ArrayList<String> cache_vP2pIPList;
    static Map<String, String> cache_mpExtArgs;

    /**
     * Re-applies each field's initializer through its setter, leaving empty strings, zeros and
     * null collections. createFromParcel starts from this state.
     */
    public StreamInfo() {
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
        setIIsHEVCSupport(iIsHEVCSupport);
        setVP2pIPList(vP2pIPList);
        setMpExtArgs(mpExtArgs);
    }

    /**
     * Assigns every argument through its setter without checks. Null strings stay null and are
     * later left out of the encoded form.
     */
    public StreamInfo(String sCdnType, int iIsMaster, long lChannelId, long lSubChannelId, long lPresenterUid, String sStreamName, String sFlvUrl, String sFlvUrlSuffix, String sFlvAntiCode, String sHlsUrl, String sHlsUrlSuffix, String sHlsAntiCode, int iLineIndex, int iIsMultiStream, int iPCPriorityRate, int iWebPriorityRate, int iMobilePriorityRate, ArrayList<String> vFlvIPList, int iIsP2PSupport, String sP2pUrl, String sP2pUrlSuffix, String sP2pAntiCode, long lFreeFlag, int iIsHEVCSupport, ArrayList<String> vP2pIPList, Map<String, String> mpExtArgs) {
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
        setIIsHEVCSupport(iIsHEVCSupport);
        setVP2pIPList(vP2pIPList);
        setMpExtArgs(mpExtArgs);
    }

    /**
     * Unprefixed getters read the same fields as the prefixed ones further down. There are no
     * unprefixed setters, so writes go through the prefixed setters or the public fields.
     */
    public String getCdnType() {
        return sCdnType;
    }

    public int getIsMaster() {
        return iIsMaster;
    }

    public String getStreamName() {
        return sStreamName;
    }

    public String getFlvUrl() {
        return sFlvUrl;
    }

    public String getFlvUrlSuffix() {
        return sFlvUrlSuffix;
    }

    public String getFlvAntiCode() {
        return sFlvAntiCode;
    }

    public int getLineIndex() {
        return iLineIndex;
    }

    public int getIsMultiStream() {
        return iIsMultiStream;
    }

    public int getP2pSupport() {
        return iIsP2PSupport;
    }

    public String getHlsUrl() {
        return sHlsUrl;
    }

    public String getHlsUrlSuffix() {
        return sHlsUrlSuffix;
    }

    public String getHlsAntiCode() {
        return sHlsAntiCode;
    }

    public String getP2pUrl() {
        return sP2pUrl;
    }

    public String getP2pUrlSuffix() {
        return sP2pUrlSuffix;
    }

    public long getFreeFlag() {
        return lFreeFlag;
    }

    public int getHevcSupport() {
        return iIsHEVCSupport;
    }

    public long getPresenterUid() {
        return lPresenterUid;
    }

    /**
     * getSid and getSubSid read lChannelId and lSubChannelId. getSourceName reads sCdnType, the
     * same field as getCdnType and getSCdnType.
     */
    public long getSid() {
        return lChannelId;
    }

    public long getSubSid() {
        return lSubChannelId;
    }

    public String getSourceName() {
        return sCdnType;
    }

    /**
     * Prefixed accessor pairs in declaration order. Both constructors and readFrom fill the object
     * only through these setters.
     */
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

    public int getIIsHEVCSupport() {
        return iIsHEVCSupport;
    }

    public void setIIsHEVCSupport(int iIsHEVCSupport) {
        this.iIsHEVCSupport = iIsHEVCSupport;
    }

    public ArrayList<String> getVP2pIPList() {
        return vP2pIPList;
    }

    public void setVP2pIPList(ArrayList<String> vP2pIPList) {
        this.vP2pIPList = vP2pIPList;
    }

    public Map<String, String> getMpExtArgs() {
        return mpExtArgs;
    }

    public void setMpExtArgs(Map<String, String> mpExtArgs) {
        this.mpExtArgs = mpExtArgs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so subclasses never compare equal to a StreamInfo.
        if (o == null || getClass() != o.getClass()) return false;

        StreamInfo that = (StreamInfo) o;

        // Compares all 26 fields with JceUtil.equals in declaration order. Adding or removing a
        // field means updating this, hashCode, writeTo, readFrom and display together.
        return (JceUtil.equals(sCdnType, that.sCdnType))
                && (JceUtil.equals(iIsMaster, that.iIsMaster))
                && (JceUtil.equals(lChannelId, that.lChannelId))
                && (JceUtil.equals(lSubChannelId, that.lSubChannelId))
                && (JceUtil.equals(lPresenterUid, that.lPresenterUid))
                && (JceUtil.equals(sStreamName, that.sStreamName))
                && (JceUtil.equals(sFlvUrl, that.sFlvUrl))
                && (JceUtil.equals(sFlvUrlSuffix, that.sFlvUrlSuffix))
                && (JceUtil.equals(sFlvAntiCode, that.sFlvAntiCode))
                && (JceUtil.equals(sHlsUrl, that.sHlsUrl))
                && (JceUtil.equals(sHlsUrlSuffix, that.sHlsUrlSuffix))
                && (JceUtil.equals(sHlsAntiCode, that.sHlsAntiCode))
                && (JceUtil.equals(iLineIndex, that.iLineIndex))
                && (JceUtil.equals(iIsMultiStream, that.iIsMultiStream))
                && (JceUtil.equals(iPCPriorityRate, that.iPCPriorityRate))
                && (JceUtil.equals(iWebPriorityRate, that.iWebPriorityRate))
                && (JceUtil.equals(iMobilePriorityRate, that.iMobilePriorityRate))
                && (JceUtil.equals(vFlvIPList, that.vFlvIPList))
                && (JceUtil.equals(iIsP2PSupport, that.iIsP2PSupport))
                && (JceUtil.equals(sP2pUrl, that.sP2pUrl))
                && (JceUtil.equals(sP2pUrlSuffix, that.sP2pUrlSuffix))
                && (JceUtil.equals(sP2pAntiCode, that.sP2pAntiCode))
                && (JceUtil.equals(lFreeFlag, that.lFreeFlag))
                && (JceUtil.equals(iIsHEVCSupport, that.iIsHEVCSupport))
                && (JceUtil.equals(vP2pIPList, that.vP2pIPList))
                && (JceUtil.equals(mpExtArgs, that.mpExtArgs));
    }

    @Override
    public int hashCode() {
        // Combines the 26 field hashes with Arrays.hashCode, starting from 1 and taking 31*h+x per
        // entry. With only two entries, 0 and 7, the result would be 31*31+7 = 968. Since the
        // field set matches equals, equal instances hash the same.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sCdnType)
                , JceUtil.hashCode(iIsMaster)
                , JceUtil.hashCode(lChannelId)
                , JceUtil.hashCode(lSubChannelId)
                , JceUtil.hashCode(lPresenterUid)
                , JceUtil.hashCode(sStreamName)
                , JceUtil.hashCode(sFlvUrl)
                , JceUtil.hashCode(sFlvUrlSuffix)
                , JceUtil.hashCode(sFlvAntiCode)
                , JceUtil.hashCode(sHlsUrl)
                , JceUtil.hashCode(sHlsUrlSuffix)
                , JceUtil.hashCode(sHlsAntiCode)
                , JceUtil.hashCode(iLineIndex)
                , JceUtil.hashCode(iIsMultiStream)
                , JceUtil.hashCode(iPCPriorityRate)
                , JceUtil.hashCode(iWebPriorityRate)
                , JceUtil.hashCode(iMobilePriorityRate)
                , JceUtil.hashCode(vFlvIPList)
                , JceUtil.hashCode(iIsP2PSupport)
                , JceUtil.hashCode(sP2pUrl)
                , JceUtil.hashCode(sP2pUrlSuffix)
                , JceUtil.hashCode(sP2pAntiCode)
                , JceUtil.hashCode(lFreeFlag)
                , JceUtil.hashCode(iIsHEVCSupport)
                , JceUtil.hashCode(vP2pIPList)
                , JceUtil.hashCode(mpExtArgs)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy via Object.clone: both copies share the two lists and the map, so
            // changes to them through one copy show in the other.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    /**
     * Emits tags 0 to 25 in ascending order. readFrom looks fields up by these numbers, so a tag
     * must never be reused for a different field.
     */
    public void writeTo(JceOutputStream _os) {
        // Strings are written only when non-null. An empty string is still written, so null and
        // empty differ in the encoded bytes.
        if (null != sCdnType) {
            _os.write(sCdnType, 0);
        }
        // The master flag and the three ids are primitives and are written every time, zero
        // included.
        _os.write(iIsMaster, 1);
        _os.write(lChannelId, 2);
        _os.write(lSubChannelId, 3);
        _os.write(lPresenterUid, 4);
        if (null != sStreamName) {
            _os.write(sStreamName, 5);
        }
        if (null != sFlvUrl) {
            _os.write(sFlvUrl, 6);
        }
        if (null != sFlvUrlSuffix) {
            _os.write(sFlvUrlSuffix, 7);
        }
        if (null != sFlvAntiCode) {
            _os.write(sFlvAntiCode, 8);
        }
        if (null != sHlsUrl) {
            _os.write(sHlsUrl, 9);
        }
        if (null != sHlsUrlSuffix) {
            _os.write(sHlsUrlSuffix, 10);
        }
        if (null != sHlsAntiCode) {
            _os.write(sHlsAntiCode, 11);
        }
        // Line index, multi-stream flag and the three priority rates are always written, as tags
        // 12 to 16.
        _os.write(iLineIndex, 12);
        _os.write(iIsMultiStream, 13);
        _os.write(iPCPriorityRate, 14);
        _os.write(iWebPriorityRate, 15);
        _os.write(iMobilePriorityRate, 16);
        // A null FLV address list drops tag 17 entirely, and the next field, the P2P flag, still
        // goes out as tag 18.
        if (null != vFlvIPList) {
            _os.write(vFlvIPList, 17);
        }
        _os.write(iIsP2PSupport, 18);
        if (null != sP2pUrl) {
            _os.write(sP2pUrl, 19);
        }
        if (null != sP2pUrlSuffix) {
            _os.write(sP2pUrlSuffix, 20);
        }
        if (null != sP2pAntiCode) {
            _os.write(sP2pAntiCode, 21);
        }
        _os.write(lFreeFlag, 22);
        _os.write(iIsHEVCSupport, 23);
        // The P2P address list and the extra-argument map follow the same rule: present when
        // non-null, possibly empty.
        if (null != vP2pIPList) {
            _os.write(vP2pIPList, 24);
        }
        if (null != mpExtArgs) {
            _os.write(mpExtArgs, 25);
        }
    }

    /**
     * Reads tags in the order writeTo emits them, each marked optional, so input that lacks the
     * later tags still fills the earlier fields.
     */
    public void readFrom(JceInputStream _is) {
        setSCdnType(_is.readString(0, false));
        // Each numeric read passes the current field value as the result to use when the tag is
        // missing. Called on a default instance, a missing id reads as 0.
        setIIsMaster(_is.read(iIsMaster, 1, false));
        setLChannelId(_is.read(lChannelId, 2, false));
        setLSubChannelId(_is.read(lSubChannelId, 3, false));
        setLPresenterUid(_is.read(lPresenterUid, 4, false));
        // String reads take no fallback value, unlike the numeric reads around them.
        setSStreamName(_is.readString(5, false));
        setSFlvUrl(_is.readString(6, false));
        setSFlvUrlSuffix(_is.readString(7, false));
        setSFlvAntiCode(_is.readString(8, false));
        setSHlsUrl(_is.readString(9, false));
        setSHlsUrlSuffix(_is.readString(10, false));
        setSHlsAntiCode(_is.readString(11, false));
        setILineIndex(_is.read(iLineIndex, 12, false));
        setIIsMultiStream(_is.read(iIsMultiStream, 13, false));
        setIPCPriorityRate(_is.read(iPCPriorityRate, 14, false));
        setIWebPriorityRate(_is.read(iWebPriorityRate, 15, false));
        setIMobilePriorityRate(_is.read(iMobilePriorityRate, 16, false));
        // The FLV template is built once with an empty-string element, so the reader knows tag 17
        // is a list of strings.
        if (null == cache_vFlvIPList) {
            ArrayList<String> tmp_vFlvIPList = new ArrayList<String>();
            tmp_vFlvIPList.add("");
            cache_vFlvIPList = tmp_vFlvIPList;
        }
        // The reader's result is untyped, hence the unchecked cast.
        setVFlvIPList((ArrayList<String>) _is.read(cache_vFlvIPList, 17, false));
        setIIsP2PSupport(_is.read(iIsP2PSupport, 18, false));
        setSP2pUrl(_is.readString(19, false));
        setSP2pUrlSuffix(_is.readString(20, false));
        setSP2pAntiCode(_is.readString(21, false));
        setLFreeFlag(_is.read(lFreeFlag, 22, false));
        setIIsHEVCSupport(_is.read(iIsHEVCSupport, 23, false));
        // A separate template for the P2P address list, built the same way and used for tag 24.
        if (null == cache_vP2pIPList) {
            ArrayList<String> tmp_vP2pIPList = new ArrayList<String>();
            tmp_vP2pIPList.add("");
            cache_vP2pIPList = tmp_vP2pIPList;
        }
        setVP2pIPList((ArrayList<String>) _is.read(cache_vP2pIPList, 24, false));
        if (null == cache_mpExtArgs) {
            Map<String, String> tmp_mpExtArgs = new HashMap<String, String>();
            // One empty key and value describe tag 25 as a string-to-string map for the reader.
            tmp_mpExtArgs.put("", "");
            cache_mpExtArgs = tmp_mpExtArgs;
        }
        setMpExtArgs(_is.read(cache_mpExtArgs, 25, false));
    }

    /**
     * Writes each field and its name into the builder at the given nesting level, in tag order. It
     * does not affect the encoded bytes.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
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
        _ds.display(iIsHEVCSupport, "iIsHEVCSupport");
        _ds.display(vP2pIPList, "vP2pIPList");
        _ds.display(mpExtArgs, "mpExtArgs");
    }

    public static final Parcelable.Creator<StreamInfo> CREATOR = new Parcelable.Creator<StreamInfo>() {
        // Reverses writeToParcel: pulls the stored byte array, loads it into a new JceInputStream
        // with warp, and decodes it with readFrom into a default instance.
        public StreamInfo createFromParcel(Parcel _is) {
            StreamInfo _jceStruct = new StreamInfo();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            // readFrom runs every setter, so each field holds either the decoded value or whatever
            // the reader yields for a missing tag.
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        // Allocates an array of nulls of the given length. A negative size throws
        // NegativeArraySizeException.
        public StreamInfo[] newArray(int size) {
            return new StreamInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the parcel carries only a byte array, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // Serializes through writeTo into a single byte array and writes it as one Parcel entry,
        // which createFromParcel reads back with createByteArray. The flags argument is ignored.
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    /**
     * Fixed name strings for this struct; fullClassName gives the package-qualified form.
     */
    public String className() {
        return "HUYA.StreamInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StreamInfo";
    }
}
