/*
 * Carries one stream's playback description: the stream name, FLV, HLS and P2P address parts with
 * their anti-code strings, a line index, capability flags, bit-rate settings, a live id, a list of
 * nested MultiStreamInfo entries and a string map of extra arguments. writeTo and readFrom map the
 * 24 fields onto tags 0 to 23 in declaration order, and writeToParcel and CREATOR reuse those
 * bytes to cross Android process boundaries. readFrom relies on static prototype collections that
 * are built on first use and shared by every instance. equals, hashCode and display each walk all
 * 24 fields in the same order.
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
 * Fields are public and also reachable through setters. Nothing copies or checks values on the way
 * in, so callers share any list or map they pass.
 */
public class SimpleStreamInfo extends JceStruct implements Cloneable, Parcelable {
    public String sStreamName = "";
    public String sFlvUrl = "";
    public String sFlvUrlSuffix = "";
    public String sFlvAntiCode = "";
    public String sHlsUrl = "";
    public String sHlsUrlSuffix = "";
    public String sHlsAntiCode = "";
    public int iLineIndex = 0;
    public int iIsP2PSupport = 0;
    public String sP2pUrl = "";
    public String sP2pUrlSuffix = "";
    public String sP2pAntiCode = "";
    public long lFreeFlag = 0;
    public int iIsHEVCSupport = 0;
    public int iPriorityRate = 0;
    /**
     * The three collection fields start as null rather than empty, and writeTo omits a tag
     * whenever its collection is null.
     */
    public ArrayList<String> vFlvIPList = null;
    public int iBitRate = 0;
    public int iDefaultBitRate = 0;
    public int iRcmdBitRate = 0;
    public int iHashPolicy = 0;
    public int iBitRateLevel = 0;
    public long lLiveId = 0;
    public ArrayList<MultiStreamInfo> vMultiStreamInfo = null;
    public Map<String, String> mpExtArgs = null;

    /**
     * These are static one-element templates handed to the Jce reader in readFrom so it knows
     * which element types to build. They are created lazily on the first decode and then shared by
     * all instances; only their shape matters, not their contents.
     */
    static ArrayList<String> cache_vFlvIPList;
    static ArrayList<MultiStreamInfo> cache_vMultiStreamInfo;
    static Map<String, String> cache_mpExtArgs;

    /**
     * Calls each setter with the field's own initializer, so a fresh instance has empty strings,
     * zero numbers and null collections. CREATOR builds from this state before decoding.
     */
    public SimpleStreamInfo() {
        setSStreamName(sStreamName);
        setSFlvUrl(sFlvUrl);
        setSFlvUrlSuffix(sFlvUrlSuffix);
        setSFlvAntiCode(sFlvAntiCode);
        setSHlsUrl(sHlsUrl);
        setSHlsUrlSuffix(sHlsUrlSuffix);
        setSHlsAntiCode(sHlsAntiCode);
        setILineIndex(iLineIndex);
        setIIsP2PSupport(iIsP2PSupport);
        setSP2pUrl(sP2pUrl);
        setSP2pUrlSuffix(sP2pUrlSuffix);
        setSP2pAntiCode(sP2pAntiCode);
        setLFreeFlag(lFreeFlag);
        setIIsHEVCSupport(iIsHEVCSupport);
        setIPriorityRate(iPriorityRate);
        setVFlvIPList(vFlvIPList);
        setIBitRate(iBitRate);
        setIDefaultBitRate(iDefaultBitRate);
        setIRcmdBitRate(iRcmdBitRate);
        setIHashPolicy(iHashPolicy);
        setIBitRateLevel(iBitRateLevel);
        setLLiveId(lLiveId);
        setVMultiStreamInfo(vMultiStreamInfo);
        setMpExtArgs(mpExtArgs);
    }

    /**
     * Stores every argument through its setter as given. Null strings and collections are kept,
     * and the lists and map are referenced, not copied.
     */
    public SimpleStreamInfo(String sStreamName, String sFlvUrl, String sFlvUrlSuffix, String sFlvAntiCode, String sHlsUrl, String sHlsUrlSuffix, String sHlsAntiCode, int iLineIndex, int iIsP2PSupport, String sP2pUrl, String sP2pUrlSuffix, String sP2pAntiCode, long lFreeFlag, int iIsHEVCSupport, int iPriorityRate, ArrayList<String> vFlvIPList, int iBitRate, int iDefaultBitRate, int iRcmdBitRate, int iHashPolicy, int iBitRateLevel, long lLiveId, ArrayList<MultiStreamInfo> vMultiStreamInfo, Map<String, String> mpExtArgs) {
        setSStreamName(sStreamName);
        setSFlvUrl(sFlvUrl);
        setSFlvUrlSuffix(sFlvUrlSuffix);
        setSFlvAntiCode(sFlvAntiCode);
        setSHlsUrl(sHlsUrl);
        setSHlsUrlSuffix(sHlsUrlSuffix);
        setSHlsAntiCode(sHlsAntiCode);
        setILineIndex(iLineIndex);
        setIIsP2PSupport(iIsP2PSupport);
        setSP2pUrl(sP2pUrl);
        setSP2pUrlSuffix(sP2pUrlSuffix);
        setSP2pAntiCode(sP2pAntiCode);
        setLFreeFlag(lFreeFlag);
        setIIsHEVCSupport(iIsHEVCSupport);
        setIPriorityRate(iPriorityRate);
        setVFlvIPList(vFlvIPList);
        setIBitRate(iBitRate);
        setIDefaultBitRate(iDefaultBitRate);
        setIRcmdBitRate(iRcmdBitRate);
        setIHashPolicy(iHashPolicy);
        setIBitRateLevel(iBitRateLevel);
        setLLiveId(lLiveId);
        setVMultiStreamInfo(vMultiStreamInfo);
        setMpExtArgs(mpExtArgs);
    }

    /**
     * Unprefixed getters read the same fields as the prefixed getters below. For example,
     * getP2pSupport returns iIsP2PSupport and getHevcSupport returns iIsHEVCSupport.
     */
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

    public long getFreeFlag() {
        return lFreeFlag;
    }

    public int getHevcSupport() {
        return iIsHEVCSupport;
    }

    public int getBitRateLevel() {
        return iBitRateLevel;
    }

    public long getLiveId() {
        return lLiveId;
    }

    /**
     * Accessor pairs for each field in declaration order. The setters do plain assignment and are
     * the path both constructors and readFrom use to fill the object.
     */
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

    public int getIPriorityRate() {
        return iPriorityRate;
    }

    public void setIPriorityRate(int iPriorityRate) {
        this.iPriorityRate = iPriorityRate;
    }

    public ArrayList<String> getVFlvIPList() {
        return vFlvIPList;
    }

    public void setVFlvIPList(ArrayList<String> vFlvIPList) {
        this.vFlvIPList = vFlvIPList;
    }

    public int getIBitRate() {
        return iBitRate;
    }

    public void setIBitRate(int iBitRate) {
        this.iBitRate = iBitRate;
    }

    public int getIDefaultBitRate() {
        return iDefaultBitRate;
    }

    public void setIDefaultBitRate(int iDefaultBitRate) {
        this.iDefaultBitRate = iDefaultBitRate;
    }

    public int getIRcmdBitRate() {
        return iRcmdBitRate;
    }

    public void setIRcmdBitRate(int iRcmdBitRate) {
        this.iRcmdBitRate = iRcmdBitRate;
    }

    public int getIHashPolicy() {
        return iHashPolicy;
    }

    public void setIHashPolicy(int iHashPolicy) {
        this.iHashPolicy = iHashPolicy;
    }

    public int getIBitRateLevel() {
        return iBitRateLevel;
    }

    public void setIBitRateLevel(int iBitRateLevel) {
        this.iBitRateLevel = iBitRateLevel;
    }

    public long getLLiveId() {
        return lLiveId;
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
    }

    public ArrayList<MultiStreamInfo> getVMultiStreamInfo() {
        return vMultiStreamInfo;
    }

    public void setVMultiStreamInfo(ArrayList<MultiStreamInfo> vMultiStreamInfo) {
        this.vMultiStreamInfo = vMultiStreamInfo;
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
        // The getClass comparison means a subclass instance never compares equal, even with
        // identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        SimpleStreamInfo that = (SimpleStreamInfo) o;

        // Compares all 24 fields through JceUtil.equals in declaration order and stops at the
        // first mismatch. A change to the field list must be made here and in hashCode, writeTo,
        // readFrom and display together.
        return (JceUtil.equals(sStreamName, that.sStreamName))
                && (JceUtil.equals(sFlvUrl, that.sFlvUrl))
                && (JceUtil.equals(sFlvUrlSuffix, that.sFlvUrlSuffix))
                && (JceUtil.equals(sFlvAntiCode, that.sFlvAntiCode))
                && (JceUtil.equals(sHlsUrl, that.sHlsUrl))
                && (JceUtil.equals(sHlsUrlSuffix, that.sHlsUrlSuffix))
                && (JceUtil.equals(sHlsAntiCode, that.sHlsAntiCode))
                && (JceUtil.equals(iLineIndex, that.iLineIndex))
                && (JceUtil.equals(iIsP2PSupport, that.iIsP2PSupport))
                && (JceUtil.equals(sP2pUrl, that.sP2pUrl))
                && (JceUtil.equals(sP2pUrlSuffix, that.sP2pUrlSuffix))
                && (JceUtil.equals(sP2pAntiCode, that.sP2pAntiCode))
                && (JceUtil.equals(lFreeFlag, that.lFreeFlag))
                && (JceUtil.equals(iIsHEVCSupport, that.iIsHEVCSupport))
                && (JceUtil.equals(iPriorityRate, that.iPriorityRate))
                && (JceUtil.equals(vFlvIPList, that.vFlvIPList))
                && (JceUtil.equals(iBitRate, that.iBitRate))
                && (JceUtil.equals(iDefaultBitRate, that.iDefaultBitRate))
                && (JceUtil.equals(iRcmdBitRate, that.iRcmdBitRate))
                && (JceUtil.equals(iHashPolicy, that.iHashPolicy))
                && (JceUtil.equals(iBitRateLevel, that.iBitRateLevel))
                && (JceUtil.equals(lLiveId, that.lLiveId))
                && (JceUtil.equals(vMultiStreamInfo, that.vMultiStreamInfo))
                && (JceUtil.equals(mpExtArgs, that.mpExtArgs));
    }

    @Override
    public int hashCode() {
        // Folds the per-field hashes with Arrays.hashCode, which starts at h=1 and computes 31*h+x
        // for each entry. For example, entries 2 and 5 alone would give 31*(31+2)+5 = 1028.
        // Keeping the same fields as equals keeps equal objects hashing alike.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sStreamName)
                , JceUtil.hashCode(sFlvUrl)
                , JceUtil.hashCode(sFlvUrlSuffix)
                , JceUtil.hashCode(sFlvAntiCode)
                , JceUtil.hashCode(sHlsUrl)
                , JceUtil.hashCode(sHlsUrlSuffix)
                , JceUtil.hashCode(sHlsAntiCode)
                , JceUtil.hashCode(iLineIndex)
                , JceUtil.hashCode(iIsP2PSupport)
                , JceUtil.hashCode(sP2pUrl)
                , JceUtil.hashCode(sP2pUrlSuffix)
                , JceUtil.hashCode(sP2pAntiCode)
                , JceUtil.hashCode(lFreeFlag)
                , JceUtil.hashCode(iIsHEVCSupport)
                , JceUtil.hashCode(iPriorityRate)
                , JceUtil.hashCode(vFlvIPList)
                , JceUtil.hashCode(iBitRate)
                , JceUtil.hashCode(iDefaultBitRate)
                , JceUtil.hashCode(iRcmdBitRate)
                , JceUtil.hashCode(iHashPolicy)
                , JceUtil.hashCode(iBitRateLevel)
                , JceUtil.hashCode(lLiveId)
                , JceUtil.hashCode(vMultiStreamInfo)
                , JceUtil.hashCode(mpExtArgs)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy: the clone refers to the same lists, map and
            // MultiStreamInfo elements as the original, so mutating one collection is seen through
            // both.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    /**
     * Writes fields in ascending tag order, 0 to 23. readFrom matches on these tag numbers, so
     * renumbering one side alone breaks decoding of existing bytes.
     */
    public void writeTo(JceOutputStream _os) {
        // Null strings are skipped, leaving a gap in the tag sequence. For instance, with sFlvUrl
        // null the output goes from tag 0 straight to tag 2, and readFrom then finds tag 1 absent.
        if (null != sStreamName) {
            _os.write(sStreamName, 0);
        }
        if (null != sFlvUrl) {
            _os.write(sFlvUrl, 1);
        }
        if (null != sFlvUrlSuffix) {
            _os.write(sFlvUrlSuffix, 2);
        }
        if (null != sFlvAntiCode) {
            _os.write(sFlvAntiCode, 3);
        }
        if (null != sHlsUrl) {
            _os.write(sHlsUrl, 4);
        }
        if (null != sHlsUrlSuffix) {
            _os.write(sHlsUrlSuffix, 5);
        }
        if (null != sHlsAntiCode) {
            _os.write(sHlsAntiCode, 6);
        }
        // Numeric fields are primitives and are always written, zero included.
        _os.write(iLineIndex, 7);
        _os.write(iIsP2PSupport, 8);
        if (null != sP2pUrl) {
            _os.write(sP2pUrl, 9);
        }
        if (null != sP2pUrlSuffix) {
            _os.write(sP2pUrlSuffix, 10);
        }
        if (null != sP2pAntiCode) {
            _os.write(sP2pAntiCode, 11);
        }
        _os.write(lFreeFlag, 12);
        _os.write(iIsHEVCSupport, 13);
        _os.write(iPriorityRate, 14);
        // A null list or map is left out, but an empty one is still written under its tag.
        if (null != vFlvIPList) {
            _os.write(vFlvIPList, 15);
        }
        _os.write(iBitRate, 16);
        _os.write(iDefaultBitRate, 17);
        _os.write(iRcmdBitRate, 18);
        _os.write(iHashPolicy, 19);
        _os.write(iBitRateLevel, 20);
        _os.write(lLiveId, 21);
        if (null != vMultiStreamInfo) {
            _os.write(vMultiStreamInfo, 22);
        }
        if (null != mpExtArgs) {
            _os.write(mpExtArgs, 23);
        }
    }

    /**
     * Reads every tag as optional (the false argument), so input missing a field still decodes.
     * Tags are read in the same order writeTo emits them.
     */
    public void readFrom(JceInputStream _is) {
        // String reads take no fallback value, unlike the numeric reads below them.
        setSStreamName(_is.readString(0, false));
        setSFlvUrl(_is.readString(1, false));
        setSFlvUrlSuffix(_is.readString(2, false));
        setSFlvAntiCode(_is.readString(3, false));
        setSHlsUrl(_is.readString(4, false));
        setSHlsUrlSuffix(_is.readString(5, false));
        setSHlsAntiCode(_is.readString(6, false));
        // For numeric reads the current field value is passed in, and that is what the setter
        // receives when the tag is absent; on a freshly built instance it is zero.
        setILineIndex(_is.read(iLineIndex, 7, false));
        setIIsP2PSupport(_is.read(iIsP2PSupport, 8, false));
        setSP2pUrl(_is.readString(9, false));
        setSP2pUrlSuffix(_is.readString(10, false));
        setSP2pAntiCode(_is.readString(11, false));
        setLFreeFlag(_is.read(lFreeFlag, 12, false));
        setIIsHEVCSupport(_is.read(iIsHEVCSupport, 13, false));
        setIPriorityRate(_is.read(iPriorityRate, 14, false));
        // The template list is built once with a single empty string, which tells the reader to
        // decode tag 15 as a list of strings. Later calls reuse it.
        if (null == cache_vFlvIPList) {
            ArrayList<String> tmp_vFlvIPList = new ArrayList<String>();
            tmp_vFlvIPList.add("");
            cache_vFlvIPList = tmp_vFlvIPList;
        }
        // The reader's result comes back untyped, hence the unchecked cast to the list type.
        setVFlvIPList((ArrayList<String>) _is.read(cache_vFlvIPList, 15, false));
        setIBitRate(_is.read(iBitRate, 16, false));
        setIDefaultBitRate(_is.read(iDefaultBitRate, 17, false));
        setIRcmdBitRate(_is.read(iRcmdBitRate, 18, false));
        setIHashPolicy(_is.read(iHashPolicy, 19, false));
        setIBitRateLevel(_is.read(iBitRateLevel, 20, false));
        setLLiveId(_is.read(lLiveId, 21, false));
        if (null == cache_vMultiStreamInfo) {
            ArrayList<MultiStreamInfo> tmp_vMultiStreamInfo = new ArrayList<MultiStreamInfo>();
            // A default MultiStreamInfo element marks tag 22 as a list of that struct, so the
            // reader decodes each entry as a MultiStreamInfo.
            tmp_vMultiStreamInfo.add(new MultiStreamInfo());
            cache_vMultiStreamInfo = tmp_vMultiStreamInfo;
        }
        setVMultiStreamInfo((ArrayList<MultiStreamInfo>) _is.read(cache_vMultiStreamInfo, 22, false));
        if (null == cache_mpExtArgs) {
            Map<String, String> tmp_mpExtArgs = new HashMap<String, String>();
            // A single empty key and value mark tag 23 as a string-to-string map. setMpExtArgs
            // needs no cast here, unlike the list reads.
            tmp_mpExtArgs.put("", "");
            cache_mpExtArgs = tmp_mpExtArgs;
        }
        setMpExtArgs(_is.read(cache_mpExtArgs, 23, false));
    }

    /**
     * Appends each field with its name to the builder, nested at the given level, in the same
     * order as the tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sStreamName, "sStreamName");
        _ds.display(sFlvUrl, "sFlvUrl");
        _ds.display(sFlvUrlSuffix, "sFlvUrlSuffix");
        _ds.display(sFlvAntiCode, "sFlvAntiCode");
        _ds.display(sHlsUrl, "sHlsUrl");
        _ds.display(sHlsUrlSuffix, "sHlsUrlSuffix");
        _ds.display(sHlsAntiCode, "sHlsAntiCode");
        _ds.display(iLineIndex, "iLineIndex");
        _ds.display(iIsP2PSupport, "iIsP2PSupport");
        _ds.display(sP2pUrl, "sP2pUrl");
        _ds.display(sP2pUrlSuffix, "sP2pUrlSuffix");
        _ds.display(sP2pAntiCode, "sP2pAntiCode");
        _ds.display(lFreeFlag, "lFreeFlag");
        _ds.display(iIsHEVCSupport, "iIsHEVCSupport");
        _ds.display(iPriorityRate, "iPriorityRate");
        _ds.display(vFlvIPList, "vFlvIPList");
        _ds.display(iBitRate, "iBitRate");
        _ds.display(iDefaultBitRate, "iDefaultBitRate");
        _ds.display(iRcmdBitRate, "iRcmdBitRate");
        _ds.display(iHashPolicy, "iHashPolicy");
        _ds.display(iBitRateLevel, "iBitRateLevel");
        _ds.display(lLiveId, "lLiveId");
        _ds.display(vMultiStreamInfo, "vMultiStreamInfo");
        _ds.display(mpExtArgs, "mpExtArgs");
    }

    /**
     * Rebuilds an instance from a Parcel by reversing writeToParcel: read the byte array, hand it
     * to a new JceInputStream, and run readFrom on a default-constructed object.
     */
    public static final Parcelable.Creator<SimpleStreamInfo> CREATOR = new Parcelable.Creator<SimpleStreamInfo>() {
        public SimpleStreamInfo createFromParcel(Parcel _is) {
            SimpleStreamInfo _jceStruct = new SimpleStreamInfo();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            // warp must come before readFrom, which decodes from whatever bytes the stream holds.
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        // Returns an array of nulls of the requested size. A negative size throws
        // NegativeArraySizeException.
        public SimpleStreamInfo[] newArray(int size) {
            return new SimpleStreamInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are written, so the contents mask is zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // Encodes the whole struct with writeTo into one byte array and stores it as a single
        // Parcel entry. The flags argument is not consulted.
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    /**
     * Returns the struct's short name; fullClassName below returns the package-qualified one. Both
     * are fixed strings.
     */
    public String className() {
        return "HUYA.SimpleStreamInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SimpleStreamInfo";
    }
}
