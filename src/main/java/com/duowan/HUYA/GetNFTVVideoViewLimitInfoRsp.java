/*
 * Response describing a view limit: an int iLimitType, three strings (message, title and sPayUrl),
 * a list of VideoDefinition entries and a string map, encoded as JCE tags 0 to 5. writeTo writes
 * them in tag order and skips null objects. readFrom reads the same tags back, using shared
 * template objects for the list and the map. The Parcelable methods move the encoded bytes through
 * a Parcel as one byte array, and CREATOR decodes them through readFrom on a new instance. equals,
 * hashCode and display cover all six fields.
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
import java.util.HashMap;
import java.util.Map;

public class GetNFTVVideoViewLimitInfoRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Depends on writeToParcel and readFrom using the same tag numbers; if a tag changes on one
     * side only, parcelled copies decode that field wrongly.
     */
    public static final Parcelable.Creator<GetNFTVVideoViewLimitInfoRsp> CREATOR = new Parcelable.Creator<GetNFTVVideoViewLimitInfoRsp>() {
        @Override // android.os.Parcelable.Creator
        public GetNFTVVideoViewLimitInfoRsp createFromParcel(Parcel in) {
            byte[] readByteArray = in.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetNFTVVideoViewLimitInfoRsp jceStruct = new GetNFTVVideoViewLimitInfoRsp();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override // android.os.Parcelable.Creator
        public GetNFTVVideoViewLimitInfoRsp[] newArray(int size) {
            return new GetNFTVVideoViewLimitInfoRsp[size];
        }
    };
    /**
     * Shared across instances and filled once on the first readFrom. Its single element tells the
     * decoder the element type for tag 4.
     */
    public static ArrayList<VideoDefinition> defaultDefinitions;
    /**
     * Holds one empty-string key and value only so that the decoder knows the map's key and value
     * types for tag 5.
     */
    public static Map<String, String> defaultExtend;
    @Nullable
    public ArrayList<VideoDefinition> vDefinitions = null;
    public int iLimitType = 0;
    @Nullable
    public Map<String, String> mpExtend = null;
    @Nullable
    public String sLimitMessage = "";
    @Nullable
    public String sLimitTitle = "";
    @Nullable
    public String sPayUrl = "";

    /**
     * Leaves the field defaults: iLimitType 0, the three strings empty, and the list and map null.
     */
    public GetNFTVVideoViewLimitInfoRsp() {
    }

    /**
     * Stores the list and map references as given, so later changes the caller makes to them show
     * in this object.
     */
    public GetNFTVVideoViewLimitInfoRsp(int iLimitType, String sLimitMessage, String sLimitTitle, String sPayUrl, ArrayList<VideoDefinition> vDefinitions, Map<String, String> mpExtend) {
        this.iLimitType = iLimitType;
        this.sLimitMessage = sLimitMessage;
        this.sLimitTitle = sLimitTitle;
        this.sPayUrl = sPayUrl;
        this.vDefinitions = vDefinitions;
        this.mpExtend = mpExtend;
    }

    @Override // java.lang.Object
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
        jceDisplayer.display(this.iLimitType, "iLimitType");
        jceDisplayer.display(this.sLimitMessage, "sLimitMessage");
        jceDisplayer.display(this.sLimitTitle, "sLimitTitle");
        jceDisplayer.display(this.sPayUrl, "sPayUrl");
        jceDisplayer.display(this.vDefinitions, "vDefinitions");
        jceDisplayer.display(this.mpExtend, "mpExtend");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GetNFTVVideoViewLimitInfoRsp.class != obj.getClass()) {
            return false;
        }
        GetNFTVVideoViewLimitInfoRsp getNFTVVideoViewLimitInfoRsp = (GetNFTVVideoViewLimitInfoRsp) obj;
        // Checks iLimitType first, so a mismatch there ends the comparison before the collections
        // are compared.
        return JceUtil.equals(this.iLimitType, getNFTVVideoViewLimitInfoRsp.iLimitType) && JceUtil.equals(this.sLimitMessage, getNFTVVideoViewLimitInfoRsp.sLimitMessage) && JceUtil.equals(this.sLimitTitle, getNFTVVideoViewLimitInfoRsp.sLimitTitle) && JceUtil.equals(this.sPayUrl, getNFTVVideoViewLimitInfoRsp.sPayUrl) && JceUtil.equals(this.vDefinitions, getNFTVVideoViewLimitInfoRsp.vDefinitions) && JceUtil.equals(this.mpExtend, getNFTVVideoViewLimitInfoRsp.mpExtend);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same six fields that equals compares, each reduced to an int by JceUtil, so
        // equal responses always hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iLimitType), JceUtil.hashCode(this.sLimitMessage), JceUtil.hashCode(this.sLimitTitle), JceUtil.hashCode(this.sPayUrl), JceUtil.hashCode(this.vDefinitions), JceUtil.hashCode(this.mpExtend)});
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Reads tags 0 to 5 in order. Each tag is read as optional, so a missing tag does not
        // throw.
        this.iLimitType = jceInputStream.read(this.iLimitType, 0, false);
        this.sLimitMessage = jceInputStream.readString(1, false);
        this.sLimitTitle = jceInputStream.readString(2, false);
        this.sPayUrl = jceInputStream.readString(3, false);
        if (defaultDefinitions == null) {
            defaultDefinitions = new ArrayList<>();
            defaultDefinitions.add(new VideoDefinition());
        }
        // The raw cast is needed because read returns the template's erased type.
        this.vDefinitions = (ArrayList) jceInputStream.read(defaultDefinitions, 4, false);
        if (defaultExtend == null) {
            defaultExtend = new HashMap<>();
            defaultExtend.put("", "");
        }
        // Tag 5 is decoded against the template map and cast to Map<String, String>.
        this.mpExtend = (Map) jceInputStream.read(defaultExtend, 5, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // iLimitType is always written. The object fields after it are written only when non-null,
        // in the same tag order that readFrom expects.
        jceOutputStream.write(this.iLimitType, 0);
        String str = this.sLimitMessage;
        if (str != null) {
            jceOutputStream.write(str, 1);
        }
        String str2 = this.sLimitTitle;
        if (str2 != null) {
            jceOutputStream.write(str2, 2);
        }
        String str3 = this.sPayUrl;
        if (str3 != null) {
            jceOutputStream.write(str3, 3);
        }
        ArrayList<VideoDefinition> arrayList = this.vDefinitions;
        if (arrayList != null) {
            jceOutputStream.write(arrayList, 4);
        }
        Map<String, String> map = this.mpExtend;
        if (map != null) {
            jceOutputStream.write(map, 5);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
