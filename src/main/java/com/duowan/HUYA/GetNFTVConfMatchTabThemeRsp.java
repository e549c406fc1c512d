/*
 * Holds a reply made of a message string and a list of NFTVMatchPageData, and converts it to and
 * from Jce tagged bytes. writeTo puts sMessage at tag 0 and vMatch at tag 1, and readFrom reads
 * the same tags back, so the two methods must keep the same numbering. Parcel support reuses this
 * path: writeToParcel stores the writeTo bytes as one byte array, and CREATOR rebuilds an instance
 * by passing that array to readFrom. The static matchPageTemplate is shared by every instance and
 * is filled on the first readFrom call.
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

public class GetNFTVConfMatchTabThemeRsp extends JceStruct implements Cloneable, Parcelable {
    public String sMessage = "";

    public ArrayList<NFTVMatchPageData> vMatch = null;

    /**
     * Leaves sMessage empty and vMatch null, so a fresh instance writes only tag 0.
     */
    public GetNFTVConfMatchTabThemeRsp() {
        setSMessage("");
        setVMatch(this.vMatch);
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    /**
     * Falls back to null if the superclass throws CloneNotSupportedException, so callers must
     * check the result.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.vMatch, "vMatch");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes, so an instance of a subclass never equals this one.
        if (obj == null || GetNFTVConfMatchTabThemeRsp.class != obj.getClass()) {
            return false;
        }
        GetNFTVConfMatchTabThemeRsp getNFTVConfMatchTabThemeRsp = (GetNFTVConfMatchTabThemeRsp) obj;
        if (!JceUtil.equals(this.sMessage, getNFTVConfMatchTabThemeRsp.sMessage) || !JceUtil.equals(this.vMatch, getNFTVConfMatchTabThemeRsp.vMatch)) {
            return false;
        }
        return true;
    }

    public ArrayList<NFTVMatchPageData> getVMatch() {
        return this.vMatch;
    }

    public int hashCode() {
        // Combines the hashes of the same two fields that equals compares, in tag order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vMatch)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        setSMessage(jceInputStream.readString(0, false));
        // The single NFTVMatchPageData element only shows the stream the element type; it is built
        // once and kept in the static field for later calls.
        if (matchPageTemplate == null) {
            matchPageTemplate = new ArrayList<>();
            matchPageTemplate.add(new NFTVMatchPageData());
        }
        setVMatch((ArrayList) jceInputStream.read(matchPageTemplate, 1, false));
    }

    // Sample list that tells the stream which element type to decode.
    public static ArrayList<NFTVMatchPageData> matchPageTemplate;

    public void setVMatch(ArrayList<NFTVMatchPageData> vMatch) {
        this.vMatch = vMatch;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Null fields are skipped, so their tags are absent from the output; for example, an
        // instance with vMatch null writes only tag 0.
        String sMessage = this.sMessage;
        if (sMessage != null) {
            jceOutputStream.write(sMessage, 0);
        }
        ArrayList<NFTVMatchPageData> vMatch = this.vMatch;
        if (vMatch != null) {
            jceOutputStream.write(vMatch, 1);
        }
    }

    public GetNFTVConfMatchTabThemeRsp(String sMessage, ArrayList<NFTVMatchPageData> vMatch) {
        setSMessage(sMessage);
        setVMatch(vMatch);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; the whole struct travels as one byte array, which createFromParcel reads
     * back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<GetNFTVConfMatchTabThemeRsp> CREATOR = new Creator<GetNFTVConfMatchTabThemeRsp>() {
        public GetNFTVConfMatchTabThemeRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            // Starts from a default instance and lets readFrom overwrite its fields from the
            // parcel bytes.
            GetNFTVConfMatchTabThemeRsp getNFTVConfMatchTabThemeRsp = new GetNFTVConfMatchTabThemeRsp();
            getNFTVConfMatchTabThemeRsp.readFrom(jceInputStream);
            return getNFTVConfMatchTabThemeRsp;
        }

        public GetNFTVConfMatchTabThemeRsp[] newArray(int size) {
            return new GetNFTVConfMatchTabThemeRsp[size];
        }
    };
}
