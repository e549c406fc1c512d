/*
 * Carries a second form of the list theme record: id, main view type, row count, title, icon, a
 * list of NFTVListItem entries and a focus value. These are encoded in the Jce tag format under
 * tags 0 to 6. readFrom and writeTo must keep the same tag for each field. writeToParcel and
 * CREATOR wrap that encoding in a Parcel byte array so the object can pass between Android
 * components. equals, hashCode and display cover the same seven fields in tag order.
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

public class NFTVListThemeV2 extends JceStruct implements Cloneable, Parcelable {

    /**
     * Prototype built on first use and shared across instances. Its one NFTVListItem lets the Jce
     * reader decode tag 5 as a list of that type.
     */
    public static ArrayList<NFTVListItem> defaultVItems;
    @Nullable
    public String sId = "";
    public int iMainViewType = 0;
    public int iRowCount = 0;
    @Nullable
    public String sTitle = "";
    @Nullable
    public String sIcon = "";
    @Nullable
    public ArrayList<NFTVListItem> vItem = null;
    public int iFocus = 0;

    /**
     * Leaves the field initializers in place: empty strings, zero ints and a null vItem.
     */
    public NFTVListThemeV2() {
    }
    /**
     * Assigns fields directly with no checks, so null strings or a null list are stored as given
     * and later skipped by writeTo.
     */
    public NFTVListThemeV2(String sId, int iMainViewType, int iRowCount, String sTitle, String sIcon, ArrayList<NFTVListItem> vItem, int iFocus) {
        this.sId = sId;
        this.iMainViewType = iMainViewType;
        this.iRowCount = iRowCount;
        this.sTitle = sTitle;
        this.sIcon = sIcon;
        this.vItem = vItem;
        this.iFocus = iFocus;
    }
    @Override
    public Object clone() {
        Object ret = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return ret;
        }
    }
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sId, "sId");
        _ds.display(this.iMainViewType, "iMainViewType");
        _ds.display(this.iRowCount, "iRowCount");
        _ds.display(this.sTitle, "sTitle");
        _ds.display(this.sIcon, "sIcon");
        _ds.display(this.vItem, "vItem");
        _ds.display(this.iFocus, "iFocus");
    }
    @Override
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        if (_o == null || NFTVListThemeV2.class != _o.getClass()) {
            return false;
        }
        NFTVListThemeV2 _t = (NFTVListThemeV2) _o;
        if (JceUtil.equals(this.sId, _t.sId) && JceUtil.equals(this.iMainViewType, _t.iMainViewType) && JceUtil.equals(this.iRowCount, _t.iRowCount) && JceUtil.equals(this.sTitle, _t.sTitle) && JceUtil.equals(this.sIcon, _t.sIcon) && JceUtil.equals(this.vItem, _t.vItem) && JceUtil.equals(this.iFocus, _t.iFocus)) {
            return true;
        }
        return false;
    }

    /**
     * Combines the same seven fields compared in equals. Arrays.hashCode computes 31 * acc + h for
     * each entry, starting from 1; for example, two hashes {2, 3} give (31 * 1 + 2) * 31 + 3 =
     * 1026.
     */
    @Override
    public int hashCode() {
        int[] hashes = new int[7];
        hashes[0] = JceUtil.hashCode(this.sId);
        hashes[1] = JceUtil.hashCode(this.iMainViewType);
        hashes[2] = JceUtil.hashCode(this.iRowCount);
        hashes[3] = JceUtil.hashCode(this.sTitle);
        hashes[4] = JceUtil.hashCode(this.sIcon);
        hashes[5] = JceUtil.hashCode(this.vItem);
        hashes[6] = JceUtil.hashCode(this.iFocus);
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream _is) {
        this.sId = _is.readString(0, false);
        // The current field values are handed in as the fallback for the optional int tags 1 and
        // 2, and again for iFocus at tag 6.
        this.iMainViewType = _is.read(this.iMainViewType, 1, false);
        this.iRowCount = _is.read(this.iRowCount, 2, false);
        this.sTitle = _is.readString(3, false);
        this.sIcon = _is.readString(4, false);
        if (defaultVItems == null) {
            defaultVItems = new ArrayList<>();
            NFTVListItem tmp = new NFTVListItem();
            defaultVItems.add(tmp);
        }
        this.vItem = (ArrayList) _is.read(defaultVItems, 5, false);
        // iFocus is read last at tag 6, matching the final write in writeTo.
        this.iFocus = _is.read(this.iFocus, 6, false);
    }
    /**
     * Null strings and a null vItem are left out of the stream, while the three ints are always
     * written.
     */
    public void writeTo(JceOutputStream _os) {
        String sId = this.sId;
        if (sId != null) {
            _os.write(sId, 0);
        }
        _os.write(this.iMainViewType, 1);
        _os.write(this.iRowCount, 2);
        String sTitle = this.sTitle;
        if (sTitle != null) {
            _os.write(sTitle, 3);
        }
        String sIcon = this.sIcon;
        if (sIcon != null) {
            _os.write(sIcon, 4);
        }
        ArrayList<NFTVListItem> vItem = this.vItem;
        if (vItem != null) {
            _os.write(vItem, 5);
        }
        _os.write(this.iFocus, 6);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        // One byte array holds the entire Jce encoding, and createFromParcel reads it back with
        // createByteArray.
        parcel.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<NFTVListThemeV2> CREATOR = new Parcelable.Creator<NFTVListThemeV2>() {
        public NFTVListThemeV2 createFromParcel(Parcel parcel) {
            byte[] readBuf = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(readBuf);
            NFTVListThemeV2 tmp = new NFTVListThemeV2();
            tmp.readFrom(is);
            return tmp;
        }

        public NFTVListThemeV2[] newArray(int size) {
            return new NFTVListThemeV2[size];
        }
    };
}
