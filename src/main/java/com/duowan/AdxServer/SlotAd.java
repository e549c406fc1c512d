/*
 * Groups the ads returned for one slot (slot id, show type, a list of Ad and a sequence number) as
 * a Jce struct that is also Parcelable, using the same byte-array round trip as Ad. readFrom
 * decodes the list through a static one-element prototype list, defaultAds, built on first use and
 * shared by every SlotAd. Decoding each element therefore depends on Ad's readFrom matching the
 * tags its writeTo produced.
 */
package com.duowan.AdxServer;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class SlotAd extends com.duowan.taf.jce.JceStruct implements Cloneable, android.os.Parcelable {

    @Override
    public void writeToParcel(android.os.Parcel parcel, int i) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        byte[] _data = _os.toByteArray();
        parcel.writeByteArray(_data);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public static final android.os.Parcelable.Creator<SlotAd> CREATOR = new android.os.Parcelable.Creator<SlotAd>() {
        @Override
        public SlotAd createFromParcel(android.os.Parcel parcel) {
            JceInputStream _is;
            _is = new JceInputStream();
            byte[] _data = parcel.createByteArray();
            _is.warp(_data);
            SlotAd parcelObj = new SlotAd();
            parcelObj.readFrom(_is);
            return parcelObj;
        }
        @Override
        public SlotAd[] newArray(int i) {
            return new SlotAd[i];
        }
    };

    public int id = 0;

    public int showType = 0;

    /**
     * Starts as null rather than empty; readFrom always replaces it with whatever the stream
     * returns for tag 2.
     */
    public ArrayList<Ad> ads = null;

    public int seq = 0;

    public SlotAd() {
        setId(id);
        setShowType(showType);
        setAds(ads);
        setSeq(seq);
    }

    public SlotAd(int id, int showType, ArrayList<Ad> ads, int seq) {
        setId(id);
        setShowType(showType);
        setAds(ads);
        setSeq(seq);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(this.id, "id");
        _ds.display(this.showType, "showType");
        _ds.display(this.ads, "ads");
        _ds.display(this.seq, "seq");

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o.getClass() != SlotAd.class) {
            return false;
        }
        SlotAd t = (SlotAd) o;

        return (JceUtil.equals(this.id, t.id) &&
                JceUtil.equals(this.showType, t.showType) &&
                JceUtil.equals(this.ads, t.ads) &&
                JceUtil.equals(this.seq, t.seq));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.id),
                JceUtil.hashCode(this.showType),
                JceUtil.hashCode(this.ads),
                JceUtil.hashCode(this.seq)});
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

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0, 1 and 3 are ints read with the current field value as fallback, in the same
        // order and with the same tags as writeTo.
        this.setId(_is.read(id, 0, false));
        this.setShowType(_is.read(showType, 1, false));
        // The prototype list tells the stream which element type to decode
        if (null == this.defaultAds) {
            this.defaultAds = new ArrayList<Ad>();
            Ad prototype = new Ad();
            this.defaultAds.add(prototype);
        }
        // The result is cast without a check to ArrayList<Ad>, and setAds stores it directly,
        // replacing any list set before the read.
        this.setAds((ArrayList<Ad>) _is.read(defaultAds, 2, false));
        this.setSeq(_is.read(seq, 3, false));
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(id, 0);
        _os.write(showType, 1);
        // A null list leaves tag 2 out entirely, whereas an empty list is still written.
        if (null != ads) {
            _os.write(ads, 2);
        }
        _os.write(seq, 3);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setAds(ArrayList<Ad> ads) {
        this.ads = ads;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this SlotAd and what
     * writeTo encodes.
     */
    public ArrayList<Ad> getAds() {
        return this.ads;
    }

    /**
     * Static and public, so the prototype list is shared by all SlotAd instances and any code can
     * replace it; readFrom only creates it while it is null.
     */
    static public  ArrayList<Ad> defaultAds;


}
