/*
 * Carries a request for main tab themes: a user id, the current tab and sub tab ids, an integer
 * index, device info and a request context. readFrom and writeTo map these six fields to JCE tags
 * 0 through 5 in that order. The Parcelable methods send the same encoded bytes through an Android
 * Parcel. The user id is decoded against a static UserId template that the first readFrom creates
 * and every instance shares.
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

import java.util.Arrays;

public class GetNFTVMainTabThemeReq extends JceStruct implements Cloneable, Parcelable {

    @Nullable
    public UserId tId = null;
    /**
     * 当前 tab id
     */
    @Nullable
    public String sTabId = "";
    public int iIndex = 0;
    /**
     * 设备信息
     */
    @Nullable
    public String sDeviceInfo = "";
    /**
     * 请求上下文
     */
    @Nullable
    public String sContext = "";
    /**
     * 当前二级 tab id
     */
    @Nullable
    public String sSubTabId = "";

    public GetNFTVMainTabThemeReq() {
    }

    @Override
    public Object clone() {
        // Object.clone copies fields shallowly, so a clone shares its UserId object with the
        // original. If cloning throws, null is returned.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(final StringBuilder sb, final int level) {
        final JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.sTabId, "sTabId");
        displayer.display(this.iIndex, "iIndex");
        displayer.display(this.sDeviceInfo, "sDeviceInfo");
        displayer.display(this.sContext, "sContext");
        displayer.display(this.sSubTabId, "sSubTabId");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // Requires the exact same class, so subclass instances are never equal to this type.
        if (GetNFTVMainTabThemeReq.class != o.getClass()) {
            return false;
        }
        final GetNFTVMainTabThemeReq t = (GetNFTVMainTabThemeReq) o;
        return JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sTabId, t.sTabId) && JceUtil.equals(this.iIndex, t.iIndex) && JceUtil.equals(this.sDeviceInfo, t.sDeviceInfo) && JceUtil.equals(this.sContext, t.sContext) && JceUtil.equals(this.sSubTabId, t.sSubTabId);
    }

    @Override
    public int hashCode() {
        // Combines the hashes of the same six fields that equals checks, keeping hashCode
        // consistent with equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sTabId), JceUtil.hashCode(this.iIndex), JceUtil.hashCode(this.sDeviceInfo), JceUtil.hashCode(this.sContext), JceUtil.hashCode(this.sSubTabId)});
    }

    /**
     * Shared template that tells the stream which struct type to decode at tag 0. It is null until
     * the first readFrom.
     */
    public static UserId defaultTId;

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // Created only once, then reused by every later read.
        if (defaultTId == null) {
            defaultTId = new UserId();
        }
        this.tId = (UserId) jceInputStream.read(defaultTId, 0, false);
        this.sTabId = jceInputStream.readString(1, false);
        // The current iIndex is passed as the fallback value, so on a fresh instance a missing tag
        // 2 leaves it at 0.
        this.iIndex = jceInputStream.read(this.iIndex, 2, false);
        this.sDeviceInfo = jceInputStream.readString(3, false);
        this.sContext = jceInputStream.readString(4, false);
        this.sSubTabId = jceInputStream.readString(5, false);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        // Object fields that are null are omitted, so the reader finds nothing at that tag.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.sTabId != null) {
            jceOutputStream.write(this.sTabId, 1);
        }
        // iIndex is a primitive with no null case, so tag 2 is always written, even when its value
        // is 0.
        jceOutputStream.write(this.iIndex, 2);
        if (this.sDeviceInfo != null) {
            jceOutputStream.write(this.sDeviceInfo, 3);
        }
        if (this.sContext != null) {
            jceOutputStream.write(this.sContext, 4);
        }
        if (this.sSubTabId != null) {
            jceOutputStream.write(this.sSubTabId, 5);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Serializes through writeTo and stores the bytes as one array in the Parcel; flags play no
     * part.
     */
    public void writeToParcel(final Parcel parcel, final int flags) {
        final JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<GetNFTVMainTabThemeReq> CREATOR = new Creator<GetNFTVMainTabThemeReq>() {
        @Override
        public GetNFTVMainTabThemeReq[] newArray(final int size) {
            return new GetNFTVMainTabThemeReq[size];
        }

        @Override
        public GetNFTVMainTabThemeReq createFromParcel(final Parcel parcel) {
            // Reads back the single byte array written by writeToParcel and decodes it into a new
            // instance through readFrom.
            final byte[] byteArray = parcel.createByteArray();
            final JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            final GetNFTVMainTabThemeReq structure = new GetNFTVMainTabThemeReq();
            structure.readFrom(jceInputStream);
            return structure;
        }
    };

    /**
     * Assigns every argument directly; the UserId reference is shared with the caller, not copied.
     */
    public GetNFTVMainTabThemeReq(final UserId tId, final String sTabId, final int iIndex, final String sDeviceInfo, final String sContext, final String sSubTabId) {
        this.tId = tId;
        this.sTabId = sTabId;
        this.iIndex = iIndex;
        this.sDeviceInfo = sDeviceInfo;
        this.sContext = sContext;
        this.sSubTabId = sSubTabId;
    }
}
