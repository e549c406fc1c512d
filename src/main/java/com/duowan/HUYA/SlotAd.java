/*
 * Carries an int id, a show type, a list of AdInfo entries and a sequence number, encoded in the
 * JCE tagged format under tags 0 to 3. The same encoding travels through Android Parcels as one
 * byte array. It has no accessors, so callers use the public fields directly, and readFrom relies
 * on a static prototype list shared by all instances.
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

// 广告位
public class SlotAd extends JceStruct implements Cloneable,
        android.os.Parcelable {

    /**
     * Every field keeps its initializer: zeros, and a null ads list.
     */
    public SlotAd() {
    }

    public SlotAd(int id, int showType, ArrayList<AdInfo> ads, int seq) {
        this.id = id;
        this.showType = showType;
        this.ads = ads;
        this.seq = seq;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SlotAd t = (SlotAd) o;
        return (JceUtil.equals(id, t.id))
                && (JceUtil.equals(showType, t.showType))
                && (JceUtil.equals(ads, t.ads)) && (JceUtil.equals(seq, t.seq));
    }

    public int hashCode() {
        int[] r = new int[] { JceUtil.hashCode(id), JceUtil.hashCode(showType),
                JceUtil.hashCode(ads), JceUtil.hashCode(seq) };
        return Arrays.hashCode(r);
    }

    /**
     * The three ints are always written; only a null ads list drops tag 2, and seq still follows
     * under tag 3.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(id, 0);

        _os.write(showType, 1);

        if (null != ads) {
            _os.write(ads, 2);
        }

        _os.write(seq, 3);
    }

    /**
     * A prototype list whose single AdInfo element tells the reader what element type tag 2 holds;
     * it is created on the first readFrom.
     */
    static ArrayList<AdInfo> cache_ads;

    public void readFrom(JceInputStream _is) {
        // Each int passes its current value as the fallback for a missing tag, so reading into a
        // reused object keeps old values wherever the stream has none.
        id = _is.read(id, 0, false);

        showType = _is.read(showType, 1, false);

        if (cache_ads == null) {
            cache_ads = new ArrayList<AdInfo>();
            AdInfo ads = new AdInfo();
            cache_ads.add(ads);
        }
        // The decoded list is cast back to the AdInfo list type and replaces ads.
        ads = (ArrayList<AdInfo>) (_is.read(cache_ads, 2, false));

        seq = _is.read(seq, 3, false);

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(id, "id");
        _ds.display(showType, "showType");
        _ds.display(ads, "ads");
        _ds.display(seq, "seq");
    }

    public static final Parcelable.Creator<SlotAd> CREATOR = new Parcelable.Creator<SlotAd>() {
        @Override
        public SlotAd createFromParcel(Parcel source) {
            // Mirrors writeToParcel: readFrom decodes the bytes taken from the parcel into a new
            // SlotAd.
            byte[] mData = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(mData);

            SlotAd result = new SlotAd();
            result.readFrom(_is);

            return result;
        }

        @Override
        public SlotAd[] newArray(int size) {
            return new SlotAd[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SlotAd";
    }

    public String className() {
        return "HUYA.SlotAd";
    }

    public int id = 0;

    public int showType = 0;

    public ArrayList<AdInfo> ads = null;

    public int seq = 0;
}
