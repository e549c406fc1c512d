/*
 * Holds one main tab entry: eight text fields, an integer weight and a list of sub-tab items. It
 * converts that entry to and from a tagged binary form, where writeTo emits each field under a
 * fixed tag from 0 to 9 and readFrom reads the same tags back in the same order, so the two tag
 * tables must stay in step. Android parcelling reuses that path: writeToParcel stores the writeTo
 * bytes as one byte array, and CREATOR rebuilds an instance by running readFrom over them. equals,
 * hashCode and display walk the same ten fields in the same order.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class NFTVMainTabItem extends JceStruct implements Cloneable, Parcelable {
    // Prototype list telling the reader the element type of vSub
    public static ArrayList<NFTVSubTabItem> cache_vSub;
    public int iWeight;
    @Nullable
    public String sBrowsingTabImage;
    @Nullable
    public String sDefaultTabImage;
    @Nullable
    public String sFocusTabImage;
    @Nullable
    public String sTabBackground;
    @Nullable
    public String sTabFont;
    @Nullable
    public String sTabId;
    @Nullable
    public String sTabImage;
    @Nullable
    public String sTabName;
    @Nullable
    public ArrayList<NFTVSubTabItem> vSub;

    /**
     * Starts every string as empty and vSub as null, so writing a default instance emits tags 0 to
     * 8 (eight empty strings and a zero weight) but no tag 9.
     */
    public NFTVMainTabItem() {
        this.sTabId = "";
        this.sTabName = "";
        this.sTabImage = "";
        this.sTabFont = "";
        this.iWeight = 0;
        this.sDefaultTabImage = "";
        this.sFocusTabImage = "";
        this.sBrowsingTabImage = "";
        this.sTabBackground = "";
        this.vSub = null;
    }

    /**
     * Stores each argument as given, including null, and writeTo later skips the tag of any null
     * string or list.
     */
    public NFTVMainTabItem(String sTabId, String sTabName, String sTabImage, String sTabFont, int iWeight, String sDefaultTabImage, String sFocusTabImage, String sBrowsingTabImage, String sTabBackground, ArrayList<NFTVSubTabItem> vSub) {
        this.sTabId = sTabId;
        this.sTabName = sTabName;
        this.sTabImage = sTabImage;
        this.sTabFont = sTabFont;
        this.iWeight = iWeight;
        this.sDefaultTabImage = sDefaultTabImage;
        this.sFocusTabImage = sFocusTabImage;
        this.sBrowsingTabImage = sBrowsingTabImage;
        this.sTabBackground = sTabBackground;
        this.vSub = vSub;
    }

    /**
     * Returns a shallow copy from Object.clone, so the copy shares the same vSub list and its
     * items with the original; returns null if cloning is refused.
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
        jceDisplayer.display(this.sTabId, "sTabId");
        jceDisplayer.display(this.sTabName, "sTabName");
        jceDisplayer.display(this.sTabImage, "sTabImage");
        jceDisplayer.display(this.sTabFont, "sTabFont");
        jceDisplayer.display(this.iWeight, "iWeight");
        jceDisplayer.display(this.sDefaultTabImage, "sDefaultTabImage");
        jceDisplayer.display(this.sFocusTabImage, "sFocusTabImage");
        jceDisplayer.display(this.sBrowsingTabImage, "sBrowsingTabImage");
        jceDisplayer.display(this.sTabBackground, "sTabBackground");
        jceDisplayer.display(this.vSub, "vSub");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so an instance of a subclass never
        // equals a NFTVMainTabItem.
        if (obj == null || NFTVMainTabItem.class != obj.getClass()) {
            return false;
        }
        NFTVMainTabItem other = (NFTVMainTabItem) obj;
        // Compares the fields one by one through JceUtil.equals, and the first mismatch ends the
        // check; iWeight goes through the same helper as the object fields.
        if (!JceUtil.equals(this.sTabId, other.sTabId) || !JceUtil.equals(this.sTabName, other.sTabName) || !JceUtil.equals(this.sTabImage, other.sTabImage) || !JceUtil.equals(this.sTabFont, other.sTabFont) || !JceUtil.equals(this.iWeight, other.iWeight) || !JceUtil.equals(this.sDefaultTabImage, other.sDefaultTabImage) || !JceUtil.equals(this.sFocusTabImage, other.sFocusTabImage) || !JceUtil.equals(this.sBrowsingTabImage, other.sBrowsingTabImage) || !JceUtil.equals(this.sTabBackground, other.sTabBackground) || !JceUtil.equals(this.vSub, other.vSub)) {
            return false;
        }
        return true;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public int hashCode() {
        // Puts each field's hash into an int array that Arrays.hashCode folds together, covering
        // exactly the ten fields equals compares, so equal items hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sTabId), JceUtil.hashCode(this.sTabName), JceUtil.hashCode(this.sTabImage), JceUtil.hashCode(this.sTabFont), JceUtil.hashCode(this.iWeight), JceUtil.hashCode(this.sDefaultTabImage), JceUtil.hashCode(this.sFocusTabImage), JceUtil.hashCode(this.sBrowsingTabImage), JceUtil.hashCode(this.sTabBackground), JceUtil.hashCode(this.vSub)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Reads tags 0 to 8 in the order writeTo writes them, passing false for every field of
        // this struct.
        this.sTabId = jceInputStream.readString(0, false);
        this.sTabName = jceInputStream.readString(1, false);
        this.sTabImage = jceInputStream.readString(2, false);
        this.sTabFont = jceInputStream.readString(3, false);
        this.iWeight = jceInputStream.read(this.iWeight, 4, false);
        this.sDefaultTabImage = jceInputStream.readString(5, false);
        this.sFocusTabImage = jceInputStream.readString(6, false);
        this.sBrowsingTabImage = jceInputStream.readString(7, false);
        this.sTabBackground = jceInputStream.readString(8, false);
        // Builds the prototype list once, holding a single NFTVSubTabItem, on the first read by
        // any instance; because the field is static, every later read of any instance reuses it.
        if (cache_vSub == null) {
            cache_vSub = new ArrayList<>();
            cache_vSub.add(new NFTVSubTabItem());
        }
        // The list returned for tag 9 replaces whatever vSub held before.
        this.vSub = (ArrayList) jceInputStream.read(cache_vSub, 9, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String sTabId = this.sTabId;
        // Skips a null string so that its tag is absent from the output; an empty string is still
        // written under its tag.
        if (sTabId != null) {
            jceOutputStream.write(sTabId, 0);
        }
        String sTabName = this.sTabName;
        if (sTabName != null) {
            jceOutputStream.write(sTabName, 1);
        }
        String sTabImage = this.sTabImage;
        if (sTabImage != null) {
            jceOutputStream.write(sTabImage, 2);
        }
        String sTabFont = this.sTabFont;
        if (sTabFont != null) {
            jceOutputStream.write(sTabFont, 3);
        }
        // Writes tag 4 on every call, zero included, because iWeight is a primitive and cannot be
        // null.
        jceOutputStream.write(this.iWeight, 4);
        String sDefaultTabImage = this.sDefaultTabImage;
        if (sDefaultTabImage != null) {
            jceOutputStream.write(sDefaultTabImage, 5);
        }
        String sFocusTabImage = this.sFocusTabImage;
        if (sFocusTabImage != null) {
            jceOutputStream.write(sFocusTabImage, 6);
        }
        String sBrowsingTabImage = this.sBrowsingTabImage;
        if (sBrowsingTabImage != null) {
            jceOutputStream.write(sBrowsingTabImage, 7);
        }
        String sTabBackground = this.sTabBackground;
        if (sTabBackground != null) {
            jceOutputStream.write(sTabBackground, 8);
        }
        ArrayList<NFTVSubTabItem> vSub = this.vSub;
        // A null vSub leaves tag 9 out entirely, while an empty list is still written.
        if (vSub != null) {
            jceOutputStream.write(vSub, 9);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Packs the whole struct into one byte array through writeTo, so the parcel layout follows the
     * tag table above and any field added there also travels through parcels.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<NFTVMainTabItem> CREATOR = new Parcelable.Creator<NFTVMainTabItem>() {

        @Override // android.os.Parcelable.Creator
        public NFTVMainTabItem createFromParcel(Parcel parcel) {
            // Reads back the single array written by writeToParcel, then fills a fresh default
            // instance through readFrom.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            NFTVMainTabItem item = new NFTVMainTabItem();
            item.readFrom(jceInputStream);
            return item;
        }

        @Override // android.os.Parcelable.Creator
        public NFTVMainTabItem[] newArray(int size) {
            return new NFTVMainTabItem[size];
        }
    };
}
