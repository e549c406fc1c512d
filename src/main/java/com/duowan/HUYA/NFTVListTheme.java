/*
 * Holds one list theme record (an id, two int view settings, a title, an icon and a list of
 * NFTVListItem entries) and converts it to and from the Jce tag-based binary format. readFrom and
 * writeTo give each field a fixed tag from 0 to 5. writeToParcel and CREATOR reuse that same
 * encoding, so an Android Parcel carries the record as one Jce byte array. equals, hashCode and
 * display all walk the same six fields in tag order.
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

public class NFTVListTheme extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype list shared by every instance and built on the first readFrom call. Its single
     * NFTVListItem tells the Jce reader which element type to decode for tag 5.
     */
    public static ArrayList<NFTVListItem> defaultVItems;
    public String sId = "";
    public int iViewType = 0;
    public int iViewStyle = 0;
    public String sTitle = "";
    public String sIcon = "";
    /**
     * Stays null until it is set or read, and writeTo then leaves tag 5 out entirely.
     */
    public ArrayList<NFTVListItem> vItems = null;

    /**
     * Passes each declared default back through its setter, so a new instance holds empty strings,
     * zeros and a null vItems.
     */
    public NFTVListTheme() {
        setSId(this.sId);
        setIViewType(this.iViewType);
        setIViewStyle(this.iViewStyle);
        setSTitle(this.sTitle);
        setSIcon(this.sIcon);
        setVItems(this.vItems);
    }
    public NFTVListTheme(String sId, int iViewType, int iViewStyle, String sTitle, String sIcon, ArrayList<NFTVListItem> vItems) {
        setSId(sId);
        setIViewType(iViewType);
        setIViewStyle(iViewStyle);
        setSTitle(sTitle);
        setSIcon(sIcon);
        setVItems(vItems);
    }
    public void setIViewStyle(int iViewStyle) {
        this.iViewStyle = iViewStyle;
    }
    public void setIViewType(int iViewType) {
        this.iViewType = iViewType;
    }
    public void setSIcon(String sIcon) {
        this.sIcon = sIcon;
    }
    /**
     * Object.clone makes a shallow copy, so the clone shares the same vItems list. Null is
     * returned only if cloning is refused.
     */
    public Object clone() {
        Object ret = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return ret;
        }
    }
    public void setSId(String sId) {
        this.sId = sId;
    }
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sId, "sId");
        _ds.display(this.iViewType, "iViewType");
        _ds.display(this.iViewStyle, "iViewStyle");
        _ds.display(this.sTitle, "sTitle");
        _ds.display(this.sIcon, "sIcon");
        _ds.display(this.vItems, "vItems");
    }
    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }
    public boolean equals(Object _o) {
        if (this == _o) {
            return true;
        }
        // Comparing exact classes rather than using instanceof means a subclass instance never
        // equals this one.
        if (_o == null || NFTVListTheme.class != _o.getClass()) {
            return false;
        }
        NFTVListTheme _t = (NFTVListTheme) _o;
        if (JceUtil.equals(this.sId, _t.sId) && JceUtil.equals(this.iViewType, _t.iViewType) && JceUtil.equals(this.iViewStyle, _t.iViewStyle) && JceUtil.equals(this.sTitle, _t.sTitle) && JceUtil.equals(this.sIcon, _t.sIcon) && JceUtil.equals(this.vItems, _t.vItems)) {
            return true;
        }
        return false;
    }
    public ArrayList<NFTVListItem> getVItems() {
        return this.vItems;
    }
    /**
     * Hashes the same six fields that equals compares, so equal objects get equal hashes.
     * Arrays.hashCode folds them as 31 * running + next, starting from 1.
     */
    public int hashCode() {
        int[] hashes = new int[6];
        hashes[0] = JceUtil.hashCode(this.sId);
        hashes[1] = JceUtil.hashCode(this.iViewType);
        hashes[2] = JceUtil.hashCode(this.iViewStyle);
        hashes[3] = JceUtil.hashCode(this.sTitle);
        hashes[4] = JceUtil.hashCode(this.sIcon);
        hashes[5] = JceUtil.hashCode(this.vItems);
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream _is) {
        // The false flag marks each tag optional. For the int reads, the current field value is
        // handed in as the fallback when the tag is missing.
        setSId(_is.readString(0, false));
        setIViewType(_is.read(this.iViewType, 1, false));
        setIViewStyle(_is.read(this.iViewStyle, 2, false));
        setSTitle(_is.readString(3, false));
        setSIcon(_is.readString(4, false));
        if (defaultVItems == null) {
            defaultVItems = new ArrayList<>();
            NFTVListItem tmp = new NFTVListItem();
            defaultVItems.add(tmp);
        }
        setVItems((ArrayList) _is.read(defaultVItems, 5, false));
    }
    public void setVItems(ArrayList<NFTVListItem> vItems) {
        this.vItems = vItems;
    }
    /**
     * Tags must match readFrom exactly, and renumbering a field breaks decoding of bytes written
     * with the old numbers. Null strings and a null list are skipped rather than written, while
     * both ints are always emitted.
     */
    public void writeTo(JceOutputStream _os) {
        String sId = this.sId;
        if (sId != null) {
            _os.write(sId, 0);
        }
        _os.write(this.iViewType, 1);
        _os.write(this.iViewStyle, 2);
        String sTitle = this.sTitle;
        if (sTitle != null) {
            _os.write(sTitle, 3);
        }
        String sIcon = this.sIcon;
        if (sIcon != null) {
            _os.write(sIcon, 4);
        }
        ArrayList<NFTVListItem> vItems = this.vItems;
        if (vItems != null) {
            _os.write(vItems, 5);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        // Writes the whole Jce encoding as a single length-prefixed byte array, which
        // createFromParcel reads back with createByteArray.
        parcel.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<NFTVListTheme> CREATOR = new Parcelable.Creator<NFTVListTheme>() {
        public NFTVListTheme createFromParcel(Parcel parcel) {
            // Reverses writeToParcel: the bytes are wrapped in a Jce stream and decoded into a
            // fresh instance through readFrom.
            byte[] readBuf = parcel.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(readBuf);
            NFTVListTheme tmp = new NFTVListTheme();
            tmp.readFrom(is);
            return tmp;
        }

        public NFTVListTheme[] newArray(int size) {
            return new NFTVListTheme[size];
        }
    };
}
