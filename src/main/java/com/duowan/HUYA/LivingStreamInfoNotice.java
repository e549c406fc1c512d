/*
 * A notice carrying a presenter uid, a live id and a map from integer keys to
 * ClassifiedStreamInfoPack entries, encoded under JCE tags 0, 1 and 2. readFrom decodes the map
 * with the help of a static sample map that is built on first use and shared by all instances.
 * writeTo leaves tag 2 out when the map is null. Parcel transfer wraps the JCE bytes in a byte
 * array, read back by CREATOR through readFrom, and equals and hashCode cover all three fields.
 */
package com.duowan.HUYA;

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
    public static final Creator<LivingStreamInfoNotice> CREATOR = new Creator<LivingStreamInfoNotice>() {
        // Decodes the byte array stored by writeToParcel through readFrom.
        public LivingStreamInfoNotice createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            LivingStreamInfoNotice notice = new LivingStreamInfoNotice();
            notice.readFrom(stream);
            return notice;
        }

        public LivingStreamInfoNotice[] newArray(int size) {
            return new LivingStreamInfoNotice[size];
        }
    };
    /**
     * Static and shared across instances; created lazily on the first readFrom and used only to
     * describe the map's key and value types.
     */
    static Map<Integer, ClassifiedStreamInfoPack> cache_mStreamInfo;
    public long lLiveId = 0;
    public long lPresenterUid = 0;
    /**
     * Null by default, in which case writeTo omits tag 2.
     */
    public Map<Integer, ClassifiedStreamInfoPack> mStreamInfo = null;

    public LivingStreamInfoNotice() {
        this.setLPresenterUid(this.lPresenterUid);
        this.setLLiveId(this.lLiveId);
        this.setMStreamInfo(this.mStreamInfo);
    }

    /**
     * The map is kept by reference, so later changes to the caller's map show up in this notice.
     */
    public LivingStreamInfoNotice(long lPresenterUid, long lLiveId, Map<Integer, ClassifiedStreamInfoPack> mStreamInfo) {
        this.setLPresenterUid(lPresenterUid);
        this.setLLiveId(lLiveId);
        this.setMStreamInfo(mStreamInfo);
    }

    public String className() {
        return "HUYA.LivingStreamInfoNotice";
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lPresenterUid, "lPresenterUid");
        displayer.display(this.lLiveId, "lLiveId");
        displayer.display(this.mStreamInfo, "mStreamInfo");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            LivingStreamInfoNotice other = (LivingStreamInfoNotice) obj;
            // The map is compared with JceUtil.equals alongside the two ids; two notices that both
            // hold a null map can still be equal.
            if (JceUtil.equals(this.lPresenterUid, other.lPresenterUid) && JceUtil.equals(this.lLiveId, other.lLiveId) && JceUtil.equals(this.mStreamInfo, other.mStreamInfo)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.LivingStreamInfoNotice";
    }

    public long getLLiveId() {
        return this.lLiveId;
    }

    public long getLPresenterUid() {
        return this.lPresenterUid;
    }

    public Map<Integer, ClassifiedStreamInfoPack> getMStreamInfo() {
        return this.mStreamInfo;
    }

    public int hashCode() {
        // Uses the same three fields as equals so equal notices share a hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lPresenterUid), JceUtil.hashCode(this.lLiveId), JceUtil.hashCode(this.mStreamInfo)});
    }

    public void readFrom(JceInputStream stream) {
        // Tags 0 and 1 are read as longs because the current long fields are passed to pick the
        // overload; none of the three tags is required.
        this.setLPresenterUid(stream.read(this.lPresenterUid, 0, false));
        this.setLLiveId(stream.read(this.lLiveId, 1, false));
        // Sample map that tells the reader the key and value types to decode.
        if (cache_mStreamInfo == null) {
            // A single entry with key 0 and an empty pack is enough to signal Integer keys and
            // ClassifiedStreamInfoPack values.
            cache_mStreamInfo = new HashMap();
            Integer key = Integer.valueOf(0);
            cache_mStreamInfo.put(key, new ClassifiedStreamInfoPack());
        }
        // The decoded map replaces the current field value; the cast is unchecked and relies on
        // the sample's types.
        this.setMStreamInfo((Map) stream.read(cache_mStreamInfo, 2, false));
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
    }

    public void setLPresenterUid(long lPresenterUid) {
        this.lPresenterUid = lPresenterUid;
    }

    public void setMStreamInfo(Map<Integer, ClassifiedStreamInfoPack> mStreamInfo) {
        this.mStreamInfo = mStreamInfo;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.lPresenterUid, 0);
        stream.write(this.lLiveId, 1);
        // Tag order matches readFrom: 0 for the presenter uid, 1 for the live id, 2 for the map.
        Map streamInfo = this.mStreamInfo;
        if (streamInfo != null) {
            stream.write(streamInfo, 2);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    /**
     * Shallow copy: the clone and the original share one map instance, so mutating the map through
     * either is visible in both.
     */
    public Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return copy;
    }
}
