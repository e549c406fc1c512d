/*
 * Wraps one optional NFTVPopupWindowBase, tBase, at JCE tag 0. readFrom decodes the nested struct
 * using a shared template instance, and writeTo writes it only when present. The Parcel form is
 * the writeTo bytes in one byte array, which CREATOR feeds back to readFrom. Every assignment goes
 * through setTBase.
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

/**
 * 立即执行浮层响应
 */
public class NFTVRightNowPopupWindow extends JceStruct implements Cloneable, Parcelable {
    /**
     * Type template for reading tag 0. The first readFrom call builds it, and all instances share
     * it.
     */
    public static NFTVPopupWindowBase defaultTBase;
    public static final Creator<NFTVRightNowPopupWindow> CREATOR = new Creator<NFTVRightNowPopupWindow>() {
        @Override
        public NFTVRightNowPopupWindow createFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            NFTVRightNowPopupWindow t = new NFTVRightNowPopupWindow();
            t.readFrom(jis);
            return t;
        }

        @Override
        public NFTVRightNowPopupWindow[] newArray(int size) {
            return new NFTVRightNowPopupWindow[size];
        }
    };
    public NFTVPopupWindowBase tBase = null;

    public NFTVRightNowPopupWindow() {
        // Stores the initial null through the setter, so a default instance has no nested popup.
        setTBase(this.tBase);
    }

    public void setTBase(NFTVPopupWindowBase tBase) {
        this.tBase = tBase;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone is shallow, so the clone points at the same NFTVPopupWindowBase, and a
            // change to its fields shows through both.
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tBase, "tBase");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        if (NFTVRightNowPopupWindow.class != o.getClass()) {
            return false;
        }
        NFTVRightNowPopupWindow other = (NFTVRightNowPopupWindow) o;
        return JceUtil.equals(this.tBase, other.tBase);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tBase)});
    }

    @Override
    public void readFrom(JceInputStream jis) {
        if (defaultTBase == null) {
            defaultTBase = new NFTVPopupWindowBase();
        }
        // The result is cast back to NFTVPopupWindowBase, the type of the template passed in.
        setTBase((NFTVPopupWindowBase) jis.read(defaultTBase, 0, false));
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // Nothing is written for a null tBase, so the encoded struct is then empty.
        if (this.tBase != null) {
            jos.write(this.tBase, 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    public NFTVRightNowPopupWindow(NFTVPopupWindowBase tBase) {
        setTBase(tBase);
    }

}
