/*
 * Holds one list theme record (an id, a title, an icon, a list of NFTVListItem entries and three
 * int settings) and converts it to and from the Jce tagged binary format. readFrom and writeTo
 * pair each field with a fixed tag. The Parcelable side reuses them by wrapping the whole Jce
 * encoding in a single byte array. equals, hashCode and display walk the same seven fields in the
 * same order. The only state shared between instances is the static prototype list that readFrom
 * uses to decode vItem.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class NFTVListThemeV2 extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype list holding one empty NFTVListItem, which tells the Jce reader what element type
     * to build for tag 5. It is created on the first readFrom call and then shared by every
     * instance.
     */
    static ArrayList<NFTVListItem> cache_vItem;
    /**
     * Rebuilds an instance from a parcel whose payload is one byte array holding the Jce encoding
     * written by writeToParcel, so the two sides must stay in step.
     */
    public static final Parcelable.Creator<NFTVListThemeV2> CREATOR = new Parcelable.Creator<NFTVListThemeV2>() {
        @Override
        public NFTVListThemeV2 createFromParcel(final Parcel parcel) {
            final NFTVListThemeV2 jceStruct = new NFTVListThemeV2();
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public NFTVListThemeV2[] newArray(final int size) {
            return new NFTVListThemeV2[size];
        }
    };
    /**
     * Wire tags are fixed by readFrom and writeTo: sId 0, iMainViewType 1, iRowCount 2, sTitle 3,
     * sIcon 4, vItem 5, iFocus 6.
     */
    public int iFocus = 0;
    public int iMainViewType = 0;
    public int iRowCount = 0;
    public String sId = "";
    public String sTitle = "";
    public String sIcon = "";
    /**
     * Null by default, so an instance from the no-argument constructor writes no tag 5 until a
     * list is set.
     */
    public ArrayList<NFTVListItem> vItem = null;

    /**
     * Passes each field's own initializer value through its setter, so a new instance starts with
     * empty strings, zero ints and a null vItem.
     */
    public NFTVListThemeV2() {
        this.setSId(this.sId);
        this.setIMainViewType(this.iMainViewType);
        this.setIRowCount(this.iRowCount);
        this.setSTitle(this.sTitle);
        this.setSIcon(this.sIcon);
        this.setVItem(this.vItem);
        this.setIFocus(this.iFocus);
    }

    public NFTVListThemeV2(final String sId, final int iMainViewType, final int iRowCount, final String sTitle, final String sIcon, final ArrayList<NFTVListItem> vItem, final int iFocus) {
        this.setSId(sId);
        this.setIMainViewType(iMainViewType);
        this.setIRowCount(iRowCount);
        this.setSTitle(sTitle);
        this.setSIcon(sIcon);
        this.setVItem(vItem);
        this.setIFocus(iFocus);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * True only for an object of the exact same class whose seven fields all match under
     * JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && this.getClass() == o.getClass()) {
            final NFTVListThemeV2 nftvListThemeV2 = (NFTVListThemeV2) o;
            return JceUtil.equals(this.sId, nftvListThemeV2.sId)
                    && JceUtil.equals(this.iMainViewType, nftvListThemeV2.iMainViewType)
                    && JceUtil.equals(this.iRowCount, nftvListThemeV2.iRowCount)
                    && JceUtil.equals(this.sTitle, nftvListThemeV2.sTitle)
                    && JceUtil.equals(this.sIcon, nftvListThemeV2.sIcon)
                    && JceUtil.equals(this.vItem, nftvListThemeV2.vItem)
                    && JceUtil.equals(this.iFocus, nftvListThemeV2.iFocus);
        }
        return false;
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.NFTVListThemeV2";
    }

    public int getIFocus() {
        return this.iFocus;
    }

    public int getIMainViewType() {
        return this.iMainViewType;
    }

    public int getIRowCount() {
        return this.iRowCount;
    }

    public String getSId() {
        return this.sId;
    }

    public String getSIcon() {
        return this.sIcon;
    }

    public String getSTitle() {
        return this.sTitle;
    }

    public ArrayList<NFTVListItem> getVItem() {
        return this.vItem;
    }

    /**
     * Hashes the same seven fields in the order equals compares them, then folds them with
     * Arrays.hashCode, so equal themes get equal hashes.
     */
    public int hashCode() {
        final int[] array = new int[7];
        array[0] = JceUtil.hashCode(this.sId);
        array[1] = JceUtil.hashCode(this.iMainViewType);
        array[2] = JceUtil.hashCode(this.iRowCount);
        array[3] = JceUtil.hashCode(this.sTitle);
        array[4] = JceUtil.hashCode(this.sIcon);
        array[5] = JceUtil.hashCode(this.vItem);
        array[6] = JceUtil.hashCode(this.iFocus);
        return Arrays.hashCode(array);
    }

    /**
     * Reads tags 0 to 6 in ascending order, none of them required. For the int tags the current
     * field value is passed as the fallback, so on a fresh instance an absent tag 2 leaves
     * iRowCount at 0.
     */
    public void readFrom(final JceInputStream jceInputStream) {
        this.setSId(jceInputStream.readString(0, false));
        this.setIMainViewType(jceInputStream.read(this.iMainViewType, 1, false));
        this.setIRowCount(jceInputStream.read(this.iRowCount, 2, false));
        this.setSTitle(jceInputStream.readString(3, false));
        this.setSIcon(jceInputStream.readString(4, false));
        // The prototype must exist before tag 5 is read, because the reader takes the element type
        // from the single item inside it.
        if (NFTVListThemeV2.cache_vItem == null) {
            NFTVListThemeV2.cache_vItem = new ArrayList<NFTVListItem>();
            NFTVListThemeV2.cache_vItem.add(new NFTVListItem());
        }
        this.setVItem((ArrayList<NFTVListItem>) jceInputStream.read(NFTVListThemeV2.cache_vItem, 5, false));
        this.setIFocus(jceInputStream.read(this.iFocus, 6, false));
    }

    public void setIFocus(final int iFocus) {
        this.iFocus = iFocus;
    }

    public void setIMainViewType(final int iMainViewType) {
        this.iMainViewType = iMainViewType;
    }

    public void setIRowCount(final int iRowCount) {
        this.iRowCount = iRowCount;
    }

    public void setSId(final String sId) {
        this.sId = sId;
    }

    public void setSIcon(final String sIcon) {
        this.sIcon = sIcon;
    }

    public void setSTitle(final String sTitle) {
        this.sTitle = sTitle;
    }

    public void setVItem(final ArrayList<NFTVListItem> vItem) {
        this.vItem = vItem;
    }

    /**
     * Uses the same tags readFrom expects. The three strings and vItem are written only when
     * non-null, while the three ints are always written. For example, a theme whose sTitle is null
     * produces no tag 3 at all.
     */
    public void writeTo(final JceOutputStream jceOutputStream) {
        final String sId = this.sId;
        if (sId != null) {
            jceOutputStream.write(sId, 0);
        }
        jceOutputStream.write(this.iMainViewType, 1);
        jceOutputStream.write(this.iRowCount, 2);
        final String sTitle = this.sTitle;
        if (sTitle != null) {
            jceOutputStream.write(sTitle, 3);
        }
        final String sIcon = this.sIcon;
        if (sIcon != null) {
            jceOutputStream.write(sIcon, 4);
        }
        final ArrayList<NFTVListItem> vItem = this.vItem;
        if (vItem != null) {
            jceOutputStream.write(vItem, 5);
        }
        jceOutputStream.write(this.iFocus, 6);
    }

    /**
     * Serializes through writeTo and stores the bytes as one array, the exact shape
     * createFromParcel reads back; flags are not used.
     */
    public void writeToParcel(final Parcel parcel, final int flags) {
        final JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Returns super.clone(), or null if that throws CloneNotSupportedException, so callers must be
     * ready for a null result.
     */
    public Object clone() {
        Object clone = null;
        try {
            final Object copy = super.clone();
            clone = copy;
            return copy;
        } catch (CloneNotSupportedException ex) {
        }
        return clone;
    }

    /**
     * Appends each field with its name to sb through a JceDisplayer at the given indent level.
     */
    public void display(final StringBuilder sb, final int level) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sId, "sId");
        jceDisplayer.display(this.iMainViewType, "iMainViewType");
        jceDisplayer.display(this.iRowCount, "iRowCount");
        jceDisplayer.display(this.sTitle, "sTitle");
        jceDisplayer.display(this.sIcon, "sIcon");
        jceDisplayer.display(this.vItem, "vItem");
        jceDisplayer.display(this.iFocus, "iFocus");
    }

    /**
     * Protocol-side type name, which differs from the Java class name returned by fullClassName.
     */
    public String className() {
        return "HUYA.NFTVListThemeV2";
    }
}
