/*
 * JCE struct bundling an int, a list of LimitedStreamInfo, a list of strings, a long, a string and
 * three String-to-Integer maps under tags 0 to 7. Every field is assigned through its setter, in
 * both constructors and in readFrom, so a change to a setter affects construction and decoding
 * alike. writeTo emits the tags in ascending order and skips null references. readFrom reads the
 * tags back, using lazily built static templates that give the list and map element types.
 * writeToParcel and CREATOR carry that same JCE byte encoding through a Parcel.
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

public class ClassifiedStreamInfoPack extends JceStruct implements Cloneable, Parcelable {

    public void setILiveScenarioType(int iLiveScenarioType) {
        this.iLiveScenarioType = iLiveScenarioType;
    }

    public int iLiveScenarioType = 0;

    /**
     * Null by default, like the other collection fields, so a fresh instance writes nothing for
     * tags 1, 2 and 5 to 7 until these references are set.
     */
    public ArrayList<LimitedStreamInfo> vStreamInfo = null;

    public void setVStreamInfo(ArrayList<LimitedStreamInfo> vStreamInfo) {
        this.vStreamInfo = vStreamInfo;
    }

    /**
     * Getters return the stored reference itself, so a caller that mutates the returned collection
     * changes this struct's state and its equals and hashCode results.
     */
    public ArrayList<LimitedStreamInfo> getVStreamInfo() {
        return vStreamInfo;
    }

    public ArrayList<String> vCdnList = null;

    public void setVCdnList(ArrayList<String> vCdnList) {
        this.vCdnList = vCdnList;
    }

    public ArrayList<String> getVCdnList() {
        return vCdnList;
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
    }

    public long lLiveId = 0L;

    public void setSLinkGroupId(String sLinkGroupId) {
        this.sLinkGroupId = sLinkGroupId;
    }

    public String sLinkGroupId = "";

    public void setMStreamRatioWeb(Map<String, Integer> mStreamRatioWeb) {
        this.mStreamRatioWeb = mStreamRatioWeb;
    }

    public Map<String, Integer> getMStreamRatioWeb() {
        return mStreamRatioWeb;
    }

    public Map<String, Integer> mStreamRatioWeb = null;

    public void setMStreamRatioPC(Map<String, Integer> mStreamRatioPC) {
        this.mStreamRatioPC = mStreamRatioPC;
    }

    public Map<String, Integer> getMStreamRatioPC() {
        return mStreamRatioPC;
    }

    public Map<String, Integer> mStreamRatioPC = null;

    public void setMStreamRatioMobile(Map<String, Integer> mStreamRatioMobile) {
        this.mStreamRatioMobile = mStreamRatioMobile;
    }

    public Map<String, Integer> getMStreamRatioMobile() {
        return mStreamRatioMobile;
    }

    public Map<String, Integer> mStreamRatioMobile = null;

    /**
     * Calls each setter with the field's own initializer value, so the result matches the plain
     * field defaults: zero for the int and long, an empty string, and null lists and maps.
     */
    public ClassifiedStreamInfoPack() {
        setILiveScenarioType(this.iLiveScenarioType);
        setVStreamInfo(this.vStreamInfo);
        setVCdnList(this.vCdnList);
        setLLiveId(this.lLiveId);
        setSLinkGroupId(this.sLinkGroupId);
        setMStreamRatioWeb(this.mStreamRatioWeb);
        setMStreamRatioPC(this.mStreamRatioPC);
        setMStreamRatioMobile(this.mStreamRatioMobile);
    }

    /**
     * Stores the given collections by reference, with no copying or null checks.
     */
    public ClassifiedStreamInfoPack(int iLiveScenarioType, ArrayList<LimitedStreamInfo> vStreamInfo, ArrayList<String> vCdnList, long lLiveId, String sLinkGroupId, Map<String, Integer> mStreamRatioWeb, Map<String, Integer> mStreamRatioPC, Map<String, Integer> mStreamRatioMobile) {
        setILiveScenarioType(iLiveScenarioType);
        setVStreamInfo(vStreamInfo);
        setVCdnList(vCdnList);
        setLLiveId(lLiveId);
        setSLinkGroupId(sLinkGroupId);
        setMStreamRatioWeb(mStreamRatioWeb);
        setMStreamRatioPC(mStreamRatioPC);
        setMStreamRatioMobile(mStreamRatioMobile);
    }

    /**
     * Shallow Object.clone: the clone shares the same lists and maps, so a mutation made through
     * either object is visible in both. Null is returned if super.clone throws.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return o;
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(iLiveScenarioType, "iLiveScenarioType");
        jceDisplayer.display(vStreamInfo, "vStreamInfo");
        jceDisplayer.display(vCdnList, "vCdnList");
        jceDisplayer.display(lLiveId, "lLiveId");
        jceDisplayer.display(sLinkGroupId, "sLinkGroupId");
        jceDisplayer.display(mStreamRatioWeb, "mStreamRatioWeb");
        jceDisplayer.display(mStreamRatioPC, "mStreamRatioPC");
        jceDisplayer.display(mStreamRatioMobile, "mStreamRatioMobile");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (ClassifiedStreamInfoPack.class != o.getClass()) {
            return false;
        }
        ClassifiedStreamInfoPack other = (ClassifiedStreamInfoPack) o;
        return JceUtil.equals(iLiveScenarioType, other.iLiveScenarioType)
                && JceUtil.equals(vStreamInfo, other.vStreamInfo)
                && JceUtil.equals(vCdnList, other.vCdnList)
                && JceUtil.equals(lLiveId, other.lLiveId)
                && JceUtil.equals(sLinkGroupId, other.sLinkGroupId)
                && JceUtil.equals(mStreamRatioWeb, other.mStreamRatioWeb)
                && JceUtil.equals(mStreamRatioPC, other.mStreamRatioPC)
                && JceUtil.equals(mStreamRatioMobile, other.mStreamRatioMobile);
    }

    @Override
    public int hashCode() {
        // The hash covers the same eight fields that equals compares, in the same order.
        int[] hc = {
                JceUtil.hashCode(iLiveScenarioType),
                JceUtil.hashCode(vStreamInfo),
                JceUtil.hashCode(vCdnList),
                JceUtil.hashCode(lLiveId),
                JceUtil.hashCode(sLinkGroupId),
                JceUtil.hashCode(mStreamRatioWeb),
                JceUtil.hashCode(mStreamRatioPC),
                JceUtil.hashCode(mStreamRatioMobile),
        };
        return Arrays.hashCode(hc);
    }

    /**
     * Static templates shared by every instance and built once, on the first readFrom. Each holds
     * one sample element whose type tells the JCE stream how to decode the list or map at its tag.
     */
    public static ArrayList<LimitedStreamInfo> defaultStreamInfoList = null;
    public static ArrayList<String> defaultCdnList = null;
    public static Map<String, Integer> defaultStreamRatioWeb = null;
    public static Map<String, Integer> defaultStreamRatioPC = null;
    public static Map<String, Integer> defaultStreamRatioMobile = null;

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Reads proceed in tag order 0 to 7 with required=false; the scalar reads pass the current
        // field value as the fallback for an absent tag.
        setILiveScenarioType(jceInputStream.read(this.iLiveScenarioType, 0, false));
        if (defaultStreamInfoList == null) {
            defaultStreamInfoList = new ArrayList<>();
            {
                // A single LimitedStreamInfo serves as the element sample for decoding tag 1.
                LimitedStreamInfo tmpObj = new LimitedStreamInfo();
                defaultStreamInfoList.add(tmpObj);
            }
        }
        // The unchecked cast relies on tag 1 holding a list of LimitedStreamInfo, which is what
        // writeTo writes there.
        setVStreamInfo((ArrayList<LimitedStreamInfo>) jceInputStream.read(defaultStreamInfoList, 1, false));
        if (defaultCdnList == null) {
            defaultCdnList = new ArrayList<>();
            String tmpObj = "";
            defaultCdnList.add(tmpObj);

        }
        setVCdnList((ArrayList<String>) jceInputStream.read(defaultCdnList, 2, false));
        setLLiveId(jceInputStream.read(this.lLiveId, 3, false));
        setSLinkGroupId(jceInputStream.readString(4, false));
        if (defaultStreamRatioWeb == null) {
            // The map templates use a String key and an Integer value only to fix the key and
            // value types for decoding.
            defaultStreamRatioWeb = new HashMap<>();
            String tmpObj = "";
            Integer tmptmpObj = 0;
            defaultStreamRatioWeb.put(tmpObj, tmptmpObj);
        }
        // The Web, PC and Mobile maps use tags 5, 6 and 7. Swapping a tag here or in writeTo would
        // put one map's entries into another field.
        setMStreamRatioWeb(jceInputStream.read(defaultStreamRatioWeb, 5, false));
        if (defaultStreamRatioPC == null) {
            defaultStreamRatioPC = new HashMap<>();
            String tmpObj = "";
            Integer tmptmpObj = 0;
            defaultStreamRatioPC.put(tmpObj, tmptmpObj);
        }
        setMStreamRatioPC(jceInputStream.read(defaultStreamRatioPC, 6, false));
        if (defaultStreamRatioMobile == null) {
            defaultStreamRatioMobile = new HashMap<>();
            String tmpObj = "";
            Integer tmptmpObj = 0;
            defaultStreamRatioMobile.put(tmpObj, tmptmpObj);
        }
        setMStreamRatioMobile(jceInputStream.read(defaultStreamRatioMobile, 7, false));
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The scenario int and lLiveId are always written because primitives cannot be null. The
        // other fields are skipped when null, which leaves their tags absent for the reader.
        jceOutputStream.write(iLiveScenarioType, 0);
        if (null != vStreamInfo) {
            jceOutputStream.write(vStreamInfo, 1);
        }
        if (null != vCdnList) {
            jceOutputStream.write(vCdnList, 2);
        }
        jceOutputStream.write(lLiveId, 3);
        if (null != sLinkGroupId) {
            jceOutputStream.write(sLinkGroupId, 4);
        }
        if (null != mStreamRatioWeb) {
            jceOutputStream.write(mStreamRatioWeb, 5);
        }
        if (null != mStreamRatioPC) {
            jceOutputStream.write(mStreamRatioPC, 6);
        }
        if (null != mStreamRatioMobile) {
            jceOutputStream.write(mStreamRatioMobile, 7);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The Parcel content is the JCE byte array from writeTo; flags are ignored, and
        // describeContents returns 0 because no file descriptors are included.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        byte[] data = jceOutputStream.toByteArray();
        parcel.writeByteArray(data);
    }

    public static final Creator<ClassifiedStreamInfoPack> CREATOR = new Creator<ClassifiedStreamInfoPack>() {
        public ClassifiedStreamInfoPack createFromParcel(Parcel source) {
            // Rebuilds the object by feeding the parcel's byte array to readFrom on a
            // default-constructed instance.
            byte[] data = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(data);
            ClassifiedStreamInfoPack jceStruct = new ClassifiedStreamInfoPack();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        public ClassifiedStreamInfoPack[] newArray(int size) {
            return new ClassifiedStreamInfoPack[size];
        }
    };
}
