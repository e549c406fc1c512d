/*
 * Wraps a single GameLiveInfo under JCE tag 0 and makes it Parcelable by moving its JCE bytes as
 * one byte array. writeTo omits the tag while the member is null. readFrom decodes the member
 * through a static template instance created on first use. equals and hashCode defer to the nested
 * struct through JceUtil.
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

public class SubscriberStat extends JceStruct implements Cloneable, Parcelable {
    public GameLiveInfo tLive = null;

    /**
     * Shared by all instances, built on the first readFrom and reused afterwards as the object
     * passed to the reader for tag 0.
     */
    static GameLiveInfo cache_tLive;

    /**
     * tLive starts null, so a fresh instance serializes to no tags.
     */
    public SubscriberStat() {
        setTLive(tLive);
    }

    public SubscriberStat(GameLiveInfo tLive) {
        setTLive(tLive);
    }

    public GameLiveInfo getTLive() {
        return tLive;
    }

    public void setTLive(GameLiveInfo tLive) {
        this.tLive = tLive;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubscriberStat that = (SubscriberStat) o;

        return (JceUtil.equals(tLive, that.tLive));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tLive)
        });
    }

    /**
     * Makes a shallow copy, so the clone refers to the same GameLiveInfo as the original. A
     * refused clone yields null.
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

    public void writeTo(JceOutputStream _os) {
        if (null != tLive) {
            _os.write(tLive, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tLive) {
            cache_tLive = new GameLiveInfo();
        }
        // The cast restores the GameLiveInfo type from the generic struct read.
        setTLive((GameLiveInfo) _is.read(cache_tLive, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tLive, "tLive");
    }

    public static final Parcelable.Creator<SubscriberStat> CREATOR = new Parcelable.Creator<SubscriberStat>() {
        public SubscriberStat createFromParcel(Parcel _is) {
            SubscriberStat _jceStruct = new SubscriberStat();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public SubscriberStat[] newArray(int size) {
            return new SubscriberStat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The bytes come from writeTo; CREATOR reverses this by wrapping the same array in a
     * JceInputStream.
     */
    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    public String className() {
        return "HUYA.SubscriberStat";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SubscriberStat";
    }
}
