/*
 * Wraps one map from integer keys to GameFixInfo values and serializes it as a single JCE map
 * under tag 0. readFrom relies on a static prototype map that holds one sample entry so the stream
 * knows the key and value types. That prototype is built once and shared by all instances. The
 * Parcelable members encode the struct into one byte array with writeTo and decode it with
 * readFrom.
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

public class MapGameFixInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * May be null, and then nothing is written for it.
     */
    public Map<Integer, GameFixInfo> mGameFixInfo = null;

    /**
     * Serves only as a type template for readFrom. Its single entry describes the element types
     * and is never returned to callers as data.
     */
    static Map<Integer, GameFixInfo> cache_mGameFixInfo;

    public MapGameFixInfo() {
        setMGameFixInfo(mGameFixInfo);
    }

    public MapGameFixInfo(Map<Integer, GameFixInfo> mGameFixInfo) {
        setMGameFixInfo(mGameFixInfo);
    }

    public Map<Integer, GameFixInfo> getMGameFixInfo() {
        return mGameFixInfo;
    }

    public void setMGameFixInfo(Map<Integer, GameFixInfo> mGameFixInfo) {
        this.mGameFixInfo = mGameFixInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MapGameFixInfo that = (MapGameFixInfo) o;

        // Only the map field takes part, so equality and hashCode depend solely on mGameFixInfo.
        return (JceUtil.equals(mGameFixInfo, that.mGameFixInfo));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(mGameFixInfo)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null map emits no tag 0, so such an instance encodes to an empty byte sequence.
        if (null != mGameFixInfo) {
            _os.write(mGameFixInfo, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The prototype is built lazily on the first read, and later reads from any instance reuse
        // it.
        if (null == cache_mGameFixInfo) {
            Map<Integer, GameFixInfo> tmp_mGameFixInfo = new HashMap<Integer, GameFixInfo>();
            // An entry is needed because an empty map would give the reader no element types to
            // decode against.
            tmp_mGameFixInfo.put(0, new GameFixInfo());
            cache_mGameFixInfo = tmp_mGameFixInfo;
        }
        // Tag 0 is read as optional, so bytes without a map do not make the read require it.
        setMGameFixInfo(_is.read(cache_mGameFixInfo, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(mGameFixInfo, "mGameFixInfo");
    }

    public static final Parcelable.Creator<MapGameFixInfo> CREATOR = new Parcelable.Creator<MapGameFixInfo>() {
        // Starts from a default instance with a null map and fills it from the byte array written
        // by writeToParcel.
        public MapGameFixInfo createFromParcel(Parcel _is) {
            MapGameFixInfo _jceStruct = new MapGameFixInfo();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public MapGameFixInfo[] newArray(int size) {
            return new MapGameFixInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        // Serializes through writeTo first, so a null map yields an empty byte array in the
        // parcel.
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.MapGameFixInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MapGameFixInfo";
    }
}
