/*
 * Describes a response of eight fields, each bound to its own Jce tag from 0 to 7 in declaration
 * order: sMessage, iType, sDownloadUrl, sTitle, sSubTitle, the string list vText, sVersion and
 * sMd5. readFrom and writeTo walk the tags in that order, and equals, hashCode and display cover
 * all eight fields the same way. The Parcelable path does not write fields one by one. It stores
 * writeTo's whole encoding as one byte array, and CREATOR decodes it via readFrom.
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

public class GetNFTVUpdatePopupWindowRsp extends JceStruct implements Cloneable, Parcelable {
    // Template instance used by the Jce stream to infer the list's element type
    public static ArrayList<String> vTextTemplate;

    public static final Parcelable.Creator<GetNFTVUpdatePopupWindowRsp> CREATOR = new Parcelable.Creator<GetNFTVUpdatePopupWindowRsp>() {
        @Override // android.os.Parcelable.Creator
        public GetNFTVUpdatePopupWindowRsp createFromParcel(Parcel parcel) {
            // Pulls back the single byte array stored by writeToParcel; readFrom then fills all
            // eight fields from it.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetNFTVUpdatePopupWindowRsp getNFTVUpdatePopupWindowRsp = new GetNFTVUpdatePopupWindowRsp();
            getNFTVUpdatePopupWindowRsp.readFrom(jceInputStream);
            return getNFTVUpdatePopupWindowRsp;
        }

        @Override // android.os.Parcelable.Creator
        public GetNFTVUpdatePopupWindowRsp[] newArray(int size) {
            return new GetNFTVUpdatePopupWindowRsp[size];
        }
    };

    @Nullable
    public String sMessage;
    /**
     * This field is primitive, so it has no null state and writeTo always emits tag 1.
     */
    public int iType;
    @Nullable
    public String sDownloadUrl;
    @Nullable
    public String sTitle;
    @Nullable
    public String sSubTitle;
    /**
     * A list of strings that is null by default and is only written when non-null.
     */
    @Nullable
    public ArrayList<String> vText;
    @Nullable
    public String sVersion;
    @Nullable
    public String sMd5;

    /**
     * Every string defaults to empty and vText to null, so a default instance writes every tag
     * except 5.
     */
    public GetNFTVUpdatePopupWindowRsp() {
        this.sMessage = "";
        this.iType = 0;
        this.sDownloadUrl = "";
        this.sTitle = "";
        this.sSubTitle = "";
        this.vText = null;
        this.sVersion = "";
        this.sMd5 = "";
    }

    /**
     * Stores the arguments as given, and that includes keeping a reference to the caller's list.
     */
    public GetNFTVUpdatePopupWindowRsp(String sMessage, int iType, String sDownloadUrl, String sTitle, String sSubTitle, ArrayList<String> vText, String sVersion, String sMd5) {
        this.sMessage = sMessage;
        this.iType = iType;
        this.sDownloadUrl = sDownloadUrl;
        this.sTitle = sTitle;
        this.sSubTitle = sSubTitle;
        this.vText = vText;
        this.sVersion = sVersion;
        this.sMd5 = sMd5;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.iType, "iType");
        jceDisplayer.display(this.sDownloadUrl, "sDownloadUrl");
        jceDisplayer.display(this.sTitle, "sTitle");
        jceDisplayer.display(this.sSubTitle, "sSubTitle");
        jceDisplayer.display(this.vText, "vText");
        jceDisplayer.display(this.sVersion, "sVersion");
        jceDisplayer.display(this.sMd5, "sMd5");
    }

    @Override // com.duowan.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so null or any other type returns false.
        if (obj == null || GetNFTVUpdatePopupWindowRsp.class != obj.getClass()) {
            return false;
        }
        GetNFTVUpdatePopupWindowRsp getNFTVUpdatePopupWindowRsp = (GetNFTVUpdatePopupWindowRsp) obj;
        // All eight fields must match, and the chain stops at the first difference.
        return JceUtil.equals(this.sMessage, getNFTVUpdatePopupWindowRsp.sMessage) && JceUtil.equals(this.iType, getNFTVUpdatePopupWindowRsp.iType) && JceUtil.equals(this.sDownloadUrl, getNFTVUpdatePopupWindowRsp.sDownloadUrl) && JceUtil.equals(this.sTitle, getNFTVUpdatePopupWindowRsp.sTitle) && JceUtil.equals(this.sSubTitle, getNFTVUpdatePopupWindowRsp.sSubTitle) && JceUtil.equals(this.vText, getNFTVUpdatePopupWindowRsp.vText) && JceUtil.equals(this.sVersion, getNFTVUpdatePopupWindowRsp.sVersion) && JceUtil.equals(this.sMd5, getNFTVUpdatePopupWindowRsp.sMd5);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Applies Arrays.hashCode to the eight field hashes in tag order, so reordering the array
        // would change the hash values.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.iType), JceUtil.hashCode(this.sDownloadUrl), JceUtil.hashCode(this.sTitle), JceUtil.hashCode(this.sSubTitle), JceUtil.hashCode(this.vText), JceUtil.hashCode(this.sVersion), JceUtil.hashCode(this.sMd5)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
        // Passing the current iType selects the int overload of read; tag 1 is not required.
        this.iType = jceInputStream.read(this.iType, 1, false);
        this.sDownloadUrl = jceInputStream.readString(2, false);
        this.sTitle = jceInputStream.readString(3, false);
        this.sSubTitle = jceInputStream.readString(4, false);
        // Built once on the first read and then shared; its one entry must remain a String for the
        // cast below to hold.
        if (vTextTemplate == null) {
            vTextTemplate = new ArrayList<>();
            vTextTemplate.add("");
        }
        this.vText = (ArrayList) jceInputStream.read(vTextTemplate, 5, false);
        // Tags 6 and 7 follow the list, matching the order that writeTo uses.
        this.sVersion = jceInputStream.readString(6, false);
        this.sMd5 = jceInputStream.readString(7, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String sMessage = this.sMessage;
        if (sMessage != null) {
            jceOutputStream.write(sMessage, 0);
        }
        // Written unconditionally, unlike the reference fields around it, which are skipped when
        // null.
        jceOutputStream.write(this.iType, 1);
        String sDownloadUrl = this.sDownloadUrl;
        if (sDownloadUrl != null) {
            jceOutputStream.write(sDownloadUrl, 2);
        }
        String sTitle = this.sTitle;
        if (sTitle != null) {
            jceOutputStream.write(sTitle, 3);
        }
        String sSubTitle = this.sSubTitle;
        if (sSubTitle != null) {
            jceOutputStream.write(sSubTitle, 4);
        }
        ArrayList<String> vText = this.vText;
        // An empty list is still written; only null is skipped.
        if (vText != null) {
            jceOutputStream.write(vText, 5);
        }
        String sVersion = this.sVersion;
        if (sVersion != null) {
            jceOutputStream.write(sVersion, 6);
        }
        String sMd5 = this.sMd5;
        if (sMd5 != null) {
            jceOutputStream.write(sMd5, 7);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Uses a fresh buffer on each call, so the bytes depend only on the fields and not on
        // flags.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
