/*
 * Carries a presenter uid, a live id and a map from int keys to stream info packs, encoded in JCE
 * tags 0 to 2 and passed through Android Parcels as one JCE byte array. writeToParcel serializes
 * through writeTo, and CREATOR rebuilds a default instance and fills it with readFrom, so both
 * paths depend on the tag numbers agreeing. Decoding the map relies on a static sample map that
 * readFrom builds on first use and shares across all instances.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class LivingStreamInfoNotice extends JceStruct implements Cloneable, Parcelable {

    public long lPresenterUid = 0L;

    public long lLiveId = 0L;

    /**
     * Starts as null, unlike the numeric fields, and stays null until a setter, the full
     * constructor or readFrom supplies a map.
     */
    public Map<Integer, ClassifiedStreamInfoPack> mStreamInfo = null;

    public LivingStreamInfoNotice() {
        setLPresenterUid(this.lPresenterUid);
        setLLiveId(this.lLiveId);
        setMStreamInfo(this.mStreamInfo);
    }

    public String className() {
        return "HUYA.LivingStreamInfoNotice";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.LivingStreamInfoNotice";
    }

    public LivingStreamInfoNotice(long lPresenterUid, long lLiveId, Map<Integer, ClassifiedStreamInfoPack> mStreamInfo) {
        setLPresenterUid(lPresenterUid);
        setLLiveId(lLiveId);
        setMStreamInfo(mStreamInfo);
    }

    /**
     * Shallow copy: the clone holds the same map reference, so changes to its entries are seen
     * through both objects.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public long getLPresenterUid() {
        return this.lPresenterUid;
    }

    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    public long getLLiveId() {
        return this.lLiveId;
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
    }

    public Map<Integer, ClassifiedStreamInfoPack> getMStreamInfo() {
        return this.mStreamInfo;
    }

    public void setMStreamInfo(Map<Integer, ClassifiedStreamInfoPack> mStreamInfo) {
        this.mStreamInfo = mStreamInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LivingStreamInfoNotice other = (LivingStreamInfoNotice) o;

        // The map is compared through JceUtil together with the two ids, and all three must match.
        return (
                JceUtil.equals(this.lPresenterUid, other.lPresenterUid) &&
                        JceUtil.equals(this.lLiveId, other.lLiveId) &&
                        JceUtil.equals(this.mStreamInfo, other.mStreamInfo)
        );
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.lPresenterUid),
                JceUtil.hashCode(this.lLiveId),
                JceUtil.hashCode(this.mStreamInfo)
        });
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        jos.write(this.lPresenterUid, 0);
        jos.write(this.lLiveId, 1);
        // A null map is left out of the encoding, so the output then carries only tags 0 and 1.
        if (null != this.mStreamInfo) {
            jos.write(this.mStreamInfo, 2);
        }
    }

    static public final Parcelable.Creator<LivingStreamInfoNotice> CREATOR = new Parcelable.Creator<LivingStreamInfoNotice>() {
        @Override
        public LivingStreamInfoNotice createFromParcel(Parcel source) {
            // Decodes the single byte array written by writeToParcel into a fresh default
            // instance.
            byte[] buffer = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);
            LivingStreamInfoNotice result = new LivingStreamInfoNotice();
            result.readFrom(jis);
            return result;
        }

        @Override
        public LivingStreamInfoNotice[] newArray(int size) {
            return new LivingStreamInfoNotice[size];
        }

    };

    /**
     * Sample map handed to the stream read for tag 2. It is built once with one entry, key 0
     * mapped to an empty pack, and is then reused by every readFrom call on any instance.
     */
    static Map<Integer, ClassifiedStreamInfoPack> cache_mStreamInfo;

    @Override
    public void readFrom(JceInputStream jis) {
        this.setLPresenterUid(jis.read(this.lPresenterUid, 0, false));

        this.setLLiveId(jis.read(this.lLiveId, 1, false));

        // Built lazily on the first decode rather than at class load, so later calls skip this
        // block.
        if (cache_mStreamInfo == null) {
            cache_mStreamInfo = new HashMap<Integer, ClassifiedStreamInfoPack>();
            Integer key = 0;
            ClassifiedStreamInfoPack value = new ClassifiedStreamInfoPack();
            cache_mStreamInfo.put(key, value);
        }
        // The sample map, not the instance's current map, is passed in, and the map the read
        // returns replaces mStreamInfo outright.
        this.setMStreamInfo(jis.read(cache_mStreamInfo, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lPresenterUid, "lPresenterUid");
        _ds.display(this.lLiveId, "lLiveId");
        _ds.display(this.mStreamInfo, "mStreamInfo");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the same encoding as writeTo, wrapped as one byte array so that createFromParcel
        // can decode it.
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

}
