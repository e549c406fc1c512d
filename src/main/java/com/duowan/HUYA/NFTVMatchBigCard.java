/*
 * Pairs a background image string with one nested list item and converts the pair to and from a
 * tagged binary form, using tag 0 for sBgUrl and tag 1 for tLive. The constructors and readFrom
 * assign the fields through the two setters, while writeTo, equals and display read the fields
 * directly. Parcelling wraps the writeTo bytes in a single byte array, and CREATOR rebuilds a
 * default instance by running readFrom over those bytes.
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

public class NFTVMatchBigCard extends JceStruct implements Cloneable, Parcelable {
    // Prototype instance telling the reader the type of tLive
    public static NFTVListItem cache_tLive;
    public String sBgUrl;
    public NFTVListItem tLive;

    /**
     * Assigns the defaults and then passes them through the setters again, leaving sBgUrl empty
     * and tLive null, so writeTo emits only tag 0.
     */
    public NFTVMatchBigCard() {
        this.sBgUrl = "";
        this.tLive = null;
        setSBgUrl(this.sBgUrl);
        setTLive(this.tLive);
    }

    /**
     * The setters overwrite the field defaults at once, so the arguments win, null included.
     */
    public NFTVMatchBigCard(String sBgUrl, NFTVListItem tLive) {
        this.sBgUrl = "";
        this.tLive = null;
        setSBgUrl(sBgUrl);
        setTLive(tLive);
    }

    public void setSBgUrl(String sBgUrl) {
        this.sBgUrl = sBgUrl;
    }

    public void setTLive(NFTVListItem tLive) {
        this.tLive = tLive;
    }

    /**
     * Makes a shallow copy, so the clone and the original share the same tLive object.
     */
    @Override // java.lang.Object
    public Object clone() {
        Object o = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return o;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sBgUrl, "sBgUrl");
        jceDisplayer.display(this.tLive, "tLive");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NFTVMatchBigCard.class != obj.getClass()) {
            return false;
        }
        NFTVMatchBigCard other = (NFTVMatchBigCard) obj;
        // Both fields must match through JceUtil.equals, and hashCode below uses the same two
        // fields.
        return JceUtil.equals(this.sBgUrl, other.sBgUrl) && JceUtil.equals(this.tLive, other.tLive);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sBgUrl), JceUtil.hashCode(this.tLive)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        setSBgUrl(jceInputStream.readString(0, false));
        // Creates the prototype on the first read by any instance; because the field is static,
        // every later read keeps using it.
        if (cache_tLive == null) {
            cache_tLive = new NFTVListItem();
        }
        // The item decoded from tag 1 replaces tLive through the setter, whatever it held before.
        setTLive((NFTVListItem) jceInputStream.read(cache_tLive, 1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String sBgUrl = this.sBgUrl;
        if (sBgUrl != null) {
            jceOutputStream.write(sBgUrl, 0);
        }
        NFTVListItem tLive = this.tLive;
        // A null tLive leaves tag 1 out; sBgUrl is likewise skipped only when it is null, not when
        // it is empty.
        if (tLive != null) {
            jceOutputStream.write(tLive, 1);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel carries exactly the writeTo output, so any change to the tags changes what
        // parcels carry.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<NFTVMatchBigCard> CREATOR = new Parcelable.Creator<NFTVMatchBigCard>() {

        @Override // android.os.Parcelable.Creator
        public NFTVMatchBigCard createFromParcel(Parcel parcel) {
            // Reads back the byte array written by writeToParcel and decodes it into a new default
            // instance.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            NFTVMatchBigCard card = new NFTVMatchBigCard();
            card.readFrom(jceInputStream);
            return card;
        }

        @Override // android.os.Parcelable.Creator
        public NFTVMatchBigCard[] newArray(int size) {
            return new NFTVMatchBigCard[size];
        }
    };
}
