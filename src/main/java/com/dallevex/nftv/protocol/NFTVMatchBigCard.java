/*
 * Holds a background image URL and one nested NFTVListItem, and converts both to and from the Jce
 * tagged format. writeTo puts the URL under tag 0 and the item under tag 1, and readFrom reads
 * those same tags, so the two methods must change together. writeToParcel stores the Jce bytes as
 * one byte array, and CREATOR decodes that array into a fresh instance through readFrom.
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

public class NFTVMatchBigCard extends JceStruct implements Cloneable, Parcelable {
    public String sBgUrl = "";
    public NFTVListItem tLive = null;

    /**
     * Passes the field initializers back through the setters, so a new card starts with an empty
     * URL and no item.
     */
    public NFTVMatchBigCard() {
        setSBgUrl(sBgUrl);
        setTLive(tLive);
    }

    public NFTVMatchBigCard(String sBgUrl, NFTVListItem tLive) {
        setSBgUrl(sBgUrl);
        setTLive(tLive);
    }

    public String getSBgUrl() {
        return sBgUrl;
    }

    public void setSBgUrl(String sBgUrl) {
        this.sBgUrl = sBgUrl;
    }

    public NFTVListItem getTLive() {
        return tLive;
    }

    public void setTLive(NFTVListItem tLive) {
        this.tLive = tLive;
    }

    public String className() {
        return "HUYA.NFTVMatchBigCard";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.NFTVMatchBigCard";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because the check uses getClass, a subclass instance is never equal to a plain card,
        // even when all its fields match.
        if (o == null || getClass() != o.getClass())
            return false;

        NFTVMatchBigCard t = (NFTVMatchBigCard)o;
        return (JceUtil.equals(sBgUrl, t.sBgUrl))
                && (JceUtil.equals(tLive, t.tLive));
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the two field hashes as 31*(31+a)+b. With field hashes a=2 and b=3
        // that gives 31*33+3 = 1026.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sBgUrl),
                JceUtil.hashCode(tLive)
        });
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // A null field is left out of the stream entirely rather than written as an empty value.
        if (null != sBgUrl) {
            jos.write(sBgUrl, 0);
        }
        if (null != tLive) {
            jos.write(tLive, 1);
        }
    }

    /**
     * This object is built on the first readFrom and then shared by every instance through the
     * static field. It is the value handed to jis.read for tag 1, and whatever jis.read returns is
     * what goes into tLive.
     */
    static NFTVListItem cache_tLive = null;
    @Override
    public void readFrom(JceInputStream jis) {
        setSBgUrl(jis.readString(0, false));
        if (null == cache_tLive) {
            cache_tLive = new NFTVListItem();
        }
        setTLive((NFTVListItem)jis.read(cache_tLive, 1, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(sBgUrl, "sBgUrl");
        _ds.display(tLive, "tLive");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        byte[] bytes = os.toByteArray();
        parcel.writeByteArray(bytes);
    }

    public static final Parcelable.Creator<NFTVMatchBigCard> CREATOR = new Parcelable.Creator<NFTVMatchBigCard>() {
        @Override
        public NFTVMatchBigCard createFromParcel(Parcel parcel) {
            // This reads the next byte array from the parcel, so it has to meet the array that
            // writeToParcel wrote.
            byte[] bytes = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            NFTVMatchBigCard tmp = new NFTVMatchBigCard();
            tmp.readFrom(is);

            return tmp;
        }

        @Override
        public NFTVMatchBigCard[] newArray(int size) {
            return new NFTVMatchBigCard[size];
        }
    };

}
