/*
 * Describes a popup with a location, title, image URL, auto-close delay and action, and converts
 * it to and from JCE tagged binary data under tags 0 to 4. Every assignment, in both constructors
 * and in readFrom, goes through the plain setters, which store the value with no checking. writeTo
 * always emits the two ints and emits each string only when it is non-null. The Parcel form is
 * those same bytes in one byte array, which CREATOR decodes again through readFrom.
 * NFTVRightNowPopupWindow embeds an instance of this class at its tag 0.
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
 * 通用浮层类
 */
public class NFTVPopupWindowBase extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<NFTVPopupWindowBase> CREATOR = new Creator<NFTVPopupWindowBase>() {
        @Override
        public NFTVPopupWindowBase createFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            NFTVPopupWindowBase t = new NFTVPopupWindowBase();
            t.readFrom(jis);
            return t;
        }

        @Override
        public NFTVPopupWindowBase[] newArray(int size) {
            return new NFTVPopupWindowBase[size];
        }
    };
    /**
     * 位置
     */
    public int iLocation = 0;
    /**
     * 标题
     */
    public String sTitle = "";
    /**
     * 图标地址
     */
    public String sImageUrl = "";
    /**
     * 多少秒后自动关闭
     */
    public int iAutoCloseSeconds = 0;
    /**
     * 跳转链接
     */
    public String sAction = "";

    public NFTVPopupWindowBase() {
        // Re-stores the field initialisers through the setters, so a no-argument instance holds 0
        // for both ints and the initial strings.
        setLocation(this.iLocation);
        setTitle(this.sTitle);
        setImageUrl(this.sImageUrl);
        setAutoCloseSeconds(this.iAutoCloseSeconds);
        setAction(this.sAction);
    }

    /**
     * Stores the delay exactly as given; negative or zero values are not rejected here.
     */
    public void setAutoCloseSeconds(int iAutoCloseSeconds) {
        this.iAutoCloseSeconds = iAutoCloseSeconds;
    }

    public void setLocation(int iLocation) {
        this.iLocation = iLocation;
    }

    public void setAction(String sAction) {
        this.sAction = sAction;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy from Object.clone; all fields are ints or strings, so nothing mutable
            // is shared.
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    public void setImageUrl(String sImageUrl) {
        this.sImageUrl = sImageUrl;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iLocation, "iLocation");
        jceDisplayer.display(this.sTitle, "sTitle");
        jceDisplayer.display(this.sImageUrl, "sImageUrl");
        jceDisplayer.display(this.iAutoCloseSeconds, "iAutoCloseSeconds");
        jceDisplayer.display(this.sAction, "sAction");
    }

    public void setTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        // Only the exact class matches, so subclasses never compare equal.
        if (NFTVPopupWindowBase.class != o.getClass()) {
            return false;
        }
        NFTVPopupWindowBase other = (NFTVPopupWindowBase) o;
        return JceUtil.equals(this.iLocation, other.iLocation)
                && JceUtil.equals(this.sTitle, other.sTitle)
                && JceUtil.equals(this.sImageUrl, other.sImageUrl)
                && JceUtil.equals(this.iAutoCloseSeconds, other.iAutoCloseSeconds)
                && JceUtil.equals(this.sAction, other.sAction);
    }

    @Override
    public int hashCode() {
        // Combines the five field hashes in tag order, mirroring the fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iLocation),
                JceUtil.hashCode(this.sTitle),
                JceUtil.hashCode(this.sImageUrl),
                JceUtil.hashCode(this.iAutoCloseSeconds),
                JceUtil.hashCode(this.sAction)});
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // The int reads pass their current value as the fallback, so a missing tag 0 or 3 keeps
        // the previous location or delay. The strings take whatever the stream yields for their
        // tag.
        setLocation(jis.read(this.iLocation, 0, false));
        setTitle(jis.readString(1, false));
        setImageUrl(jis.readString(2, false));
        setAutoCloseSeconds(jis.read(this.iAutoCloseSeconds, 3, false));
        setAction(jis.readString(4, false));
    }

    @Override
    public void writeTo(JceOutputStream jos) {
        // These tags must match readFrom: 0 location, 1 title, 2 image URL, 3 delay, 4 action.
        // Changing one side alone misreads data encoded by the other.
        jos.write(this.iLocation, 0);
        if (this.sTitle != null) {
            jos.write(this.sTitle, 1);
        }
        if (this.sImageUrl != null) {
            jos.write(this.sImageUrl, 2);
        }
        jos.write(this.iAutoCloseSeconds, 3);
        if (this.sAction != null) {
            jos.write(this.sAction, 4);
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

    /**
     * Feeds each argument through its setter, the same path readFrom uses.
     */
    public NFTVPopupWindowBase(int iLocation, String sTitle, String sImageUrl, int iAutoCloseSeconds, String sAction) {
        setLocation(iLocation);
        setTitle(sTitle);
        setImageUrl(sImageUrl);
        setAutoCloseSeconds(iAutoCloseSeconds);
        setAction(sAction);
    }

}
