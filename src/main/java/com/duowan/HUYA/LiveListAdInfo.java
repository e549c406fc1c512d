/*
 * Holds one live-list ad entry as a JCE struct of twelve fields, numbered by tags 0 to 11.
 * readFrom and writeTo walk the fields in the same tag order, so the two must change together.
 * writeToParcel encodes the struct through writeTo into one byte array, and CREATOR rebuilds an
 * instance by wrapping that array and calling readFrom. The two static prototype lists are created
 * on the first readFrom and then shared by every instance. equals, hashCode and display all cover
 * the same twelve fields.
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

public class LiveListAdInfo extends JceStruct implements Cloneable, Parcelable {
    /**
     * Prototype lists passed to the stream when reading tags 8 and 9; each holds one empty string
     * so the stream knows the element type. They are static, so one pair serves all instances.
     */
    public static ArrayList<String> cache_vClickUrl;
    public static ArrayList<String> cache_vExposureUrl;
    public int iAdminType = 0;
    public int iId = 0;
    public int iPos = 0;
    public int iType = 0;
    @Nullable
    public String sActionUrl = "";
    @Nullable
    public String sImageUrl = "";
    @Nullable
    public String sSlotCode = "";
    @Nullable
    public String sSubTitle = "";
    @Nullable
    public String sTitle = "";
    @Nullable
    public String sTraceId = "";
    /**
     * Starts null, so writeTo leaves tag 8 out unless a list is assigned.
     */
    @Nullable
    public ArrayList<String> vClickUrl = null;
    @Nullable
    public ArrayList<String> vExposureUrl = null;

    public LiveListAdInfo() {
    }

    /**
     * Parameters follow tag order 0 to 11, not field order; the lists are stored by reference, so
     * later changes to the caller's lists show up here.
     */
    public LiveListAdInfo(int iId, String sTitle, int iPos, String sImageUrl, String sActionUrl, int iType, String sSlotCode, String sTraceId, ArrayList<String> vClickUrl, ArrayList<String> vExposureUrl, int iAdminType, String sSubTitle) {
        this.iId = iId;
        this.sTitle = sTitle;
        this.iPos = iPos;
        this.sImageUrl = sImageUrl;
        this.sActionUrl = sActionUrl;
        this.iType = iType;
        this.sSlotCode = sSlotCode;
        this.sTraceId = sTraceId;
        this.vClickUrl = vClickUrl;
        this.vExposureUrl = vExposureUrl;
        this.iAdminType = iAdminType;
        this.sSubTitle = sSubTitle;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone is shallow, so the clone shares both URL lists with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Prints fields in tag order at the given indent level.
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.iId, "iId");
        displayer.display(this.sTitle, "sTitle");
        displayer.display(this.iPos, "iPos");
        displayer.display(this.sImageUrl, "sImageUrl");
        displayer.display(this.sActionUrl, "sActionUrl");
        displayer.display(this.iType, "iType");
        displayer.display(this.sSlotCode, "sSlotCode");
        displayer.display(this.sTraceId, "sTraceId");
        displayer.display(this.vClickUrl, "vClickUrl");
        displayer.display(this.vExposureUrl, "vExposureUrl");
        displayer.display(this.iAdminType, "iAdminType");
        displayer.display(this.sSubTitle, "sSubTitle");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses exact class equality, so an instance of a subclass never equals a LiveListAdInfo.
        if (obj == null || LiveListAdInfo.class != obj.getClass()) {
            return false;
        }
        LiveListAdInfo liveListAdInfo = (LiveListAdInfo) obj;
        if (!JceUtil.equals(this.iId, liveListAdInfo.iId) || !JceUtil.equals(this.sTitle, liveListAdInfo.sTitle) || !JceUtil.equals(this.iPos, liveListAdInfo.iPos) || !JceUtil.equals(this.sImageUrl, liveListAdInfo.sImageUrl) || !JceUtil.equals(this.sActionUrl, liveListAdInfo.sActionUrl) || !JceUtil.equals(this.iType, liveListAdInfo.iType) || !JceUtil.equals(this.sSlotCode, liveListAdInfo.sSlotCode) || !JceUtil.equals(this.sTraceId, liveListAdInfo.sTraceId) || !JceUtil.equals(this.vClickUrl, liveListAdInfo.vClickUrl) || !JceUtil.equals(this.vExposureUrl, liveListAdInfo.vExposureUrl) || !JceUtil.equals(this.iAdminType, liveListAdInfo.iAdminType) || !JceUtil.equals(this.sSubTitle, liveListAdInfo.sSubTitle)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields that equals compares, so equal objects get equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iId), JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.iPos), JceUtil.hashCode(this.sImageUrl), JceUtil.hashCode(this.sActionUrl), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.sSlotCode), JceUtil.hashCode(this.sTraceId), JceUtil.hashCode(this.vClickUrl), JceUtil.hashCode(this.vExposureUrl), JceUtil.hashCode(this.iAdminType), JceUtil.hashCode(this.sSubTitle)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Each int read passes its current value as the default and false as "not required". On a
        // fresh instance, a missing tag leaves the field at 0.
        this.iId = jceInputStream.read(this.iId, 0, false);
        this.sTitle = jceInputStream.readString(1, false);
        this.iPos = jceInputStream.read(this.iPos, 2, false);
        this.sImageUrl = jceInputStream.readString(3, false);
        this.sActionUrl = jceInputStream.readString(4, false);
        this.iType = jceInputStream.read(this.iType, 5, false);
        this.sSlotCode = jceInputStream.readString(6, false);
        this.sTraceId = jceInputStream.readString(7, false);
        // Prototype lists tell the stream the element type of each list
        if (cache_vClickUrl == null) {
            cache_vClickUrl = new ArrayList<>();
            cache_vClickUrl.add("");
        }
        // The cast drops the generic type; the elements are strings because the prototype holds a
        // string.
        this.vClickUrl = (ArrayList) jceInputStream.read(cache_vClickUrl, 8, false);
        if (cache_vExposureUrl == null) {
            cache_vExposureUrl = new ArrayList<>();
            cache_vExposureUrl.add("");
        }
        this.vExposureUrl = (ArrayList) jceInputStream.read(cache_vExposureUrl, 9, false);
        this.iAdminType = jceInputStream.read(this.iAdminType, 10, false);
        this.sSubTitle = jceInputStream.readString(11, false);
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Ints are always written, but null references are skipped. For example, with sTitle null
        // the output holds tags 0, 2, 3 and so on, with no tag 1, and readFrom then treats tag 1
        // as absent.
        jceOutputStream.write(this.iId, 0);
        // Reads the field once into a local so the null check and the write use the same value.
        String sTitle = this.sTitle;
        if (sTitle != null) {
            jceOutputStream.write(sTitle, 1);
        }
        jceOutputStream.write(this.iPos, 2);
        String sImageUrl = this.sImageUrl;
        if (sImageUrl != null) {
            jceOutputStream.write(sImageUrl, 3);
        }
        String sActionUrl = this.sActionUrl;
        if (sActionUrl != null) {
            jceOutputStream.write(sActionUrl, 4);
        }
        jceOutputStream.write(this.iType, 5);
        String sSlotCode = this.sSlotCode;
        if (sSlotCode != null) {
            jceOutputStream.write(sSlotCode, 6);
        }
        String sTraceId = this.sTraceId;
        if (sTraceId != null) {
            jceOutputStream.write(sTraceId, 7);
        }
        ArrayList<String> vClickUrl = this.vClickUrl;
        if (vClickUrl != null) {
            jceOutputStream.write(vClickUrl, 8);
        }
        ArrayList<String> vExposureUrl = this.vExposureUrl;
        if (vExposureUrl != null) {
            jceOutputStream.write(vExposureUrl, 9);
        }
        jceOutputStream.write(this.iAdminType, 10);
        String sSubTitle = this.sSubTitle;
        if (sSubTitle != null) {
            jceOutputStream.write(sSubTitle, 11);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Uses the JCE encoding as the parcel payload rather than writing each field to the
        // parcel, which keeps parcel and network formats the same.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // Written as one length-prefixed byte array, which createByteArray in CREATOR reads back.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<LiveListAdInfo> CREATOR = new Parcelable.Creator<LiveListAdInfo>() {

        @Override // android.os.Parcelable.Creator
        public LiveListAdInfo createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // Points the stream at the bytes from the parcel before any field is read.
            jceInputStream.warp(createByteArray);
            // Starts from the no-argument constructor, so each int field missing from the bytes
            // stays 0.
            LiveListAdInfo liveListAdInfo = new LiveListAdInfo();
            liveListAdInfo.readFrom(jceInputStream);
            return liveListAdInfo;
        }

        @Override // android.os.Parcelable.Creator
        public LiveListAdInfo[] newArray(int size) {
            // Returns an array whose slots are all null, as Parcel expects before it fills them.
            return new LiveListAdInfo[size];
        }
    };
}
