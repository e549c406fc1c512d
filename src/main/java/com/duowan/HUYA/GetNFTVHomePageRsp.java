/*
 * Holds a response with a message, a list of NFTVListThemeV2, a context string, an int iHasMore
 * and a second context string, and converts it to and from Jce tagged bytes and Android Parcels.
 * writeTo emits tags 0 to 4 in field order, skipping null object fields but always writing
 * iHasMore, and readFrom reads them back in that order. writeToParcel stores the writeTo output as
 * one byte array and CREATOR decodes it through readFrom, so parcel round trips share the tag
 * layout. The static themeListTemplate is shared by every instance and built on the first decode.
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

public class GetNFTVHomePageRsp extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public String sMessage = "";

    @Nullable
    public ArrayList<NFTVListThemeV2> vTheme = null;

    @Nullable
    public String sContext = "";

    /**
     * A primitive, so writeTo always emits it; it sits between the two context strings in tag
     * order, taking tag 3, while sRebootContext takes tag 4.
     */
    public int iHasMore = 0;

    @Nullable
    public String sRebootContext = "";

    /**
     * Keeps the field defaults: a null vTheme, empty strings and iHasMore 0.
     */
    public GetNFTVHomePageRsp() {
    }

    /**
     * Returns null instead of throwing when cloning is refused.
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
        jceDisplayer.display(this.vTheme, "vTheme");
        jceDisplayer.display(this.sContext, "sContext");
        jceDisplayer.display(this.iHasMore, "iHasMore");
        jceDisplayer.display(this.sRebootContext, "sRebootContext");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so subclass instances compare unequal.
        if (obj == null || GetNFTVHomePageRsp.class != obj.getClass()) {
            return false;
        }
        GetNFTVHomePageRsp getNFTVHomePageRsp = (GetNFTVHomePageRsp) obj;
        if (!JceUtil.equals(this.sMessage, getNFTVHomePageRsp.sMessage) || !JceUtil.equals(this.vTheme, getNFTVHomePageRsp.vTheme) || !JceUtil.equals(this.sContext, getNFTVHomePageRsp.sContext) || !JceUtil.equals(this.iHasMore, getNFTVHomePageRsp.iHasMore) || !JceUtil.equals(this.sRebootContext, getNFTVHomePageRsp.sRebootContext)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines the hashes of the five fields that equals compares, in tag order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vTheme), JceUtil.hashCode(this.sContext), JceUtil.hashCode(this.iHasMore), JceUtil.hashCode(this.sRebootContext)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
        // Builds the shared sample list once; its single NFTVListThemeV2 only tells the stream the
        // element type.
        if (themeListTemplate == null) {
            themeListTemplate = new ArrayList<>();
            themeListTemplate.add(new NFTVListThemeV2());
        }
        this.vTheme = (ArrayList) jceInputStream.read(themeListTemplate, 1, false);
        this.sContext = jceInputStream.readString(2, false);
        // The current iHasMore is passed in as the fallback value for tag 3.
        this.iHasMore = jceInputStream.read(this.iHasMore, 3, false);
        // sRebootContext is read last, at tag 4, although it is a string like sContext at tag 2;
        // writeTo must keep the same position.
        this.sRebootContext = jceInputStream.readString(4, false);
    }

    // Sample list that tells the stream which element type to decode.
    public static ArrayList<NFTVListThemeV2> themeListTemplate;

    /**
     * Example: sMessage "", vTheme with two themes, sContext null, iHasMore 0 and sRebootContext
     * "r" write tags 0, 1, 3 and 4, with tag 3 holding 0 and tag 2 left out.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String sMessage = this.sMessage;
        if (sMessage != null) {
            jceOutputStream.write(sMessage, 0);
        }
        ArrayList<NFTVListThemeV2> vTheme = this.vTheme;
        if (vTheme != null) {
            jceOutputStream.write(vTheme, 1);
        }
        String sContext = this.sContext;
        if (sContext != null) {
            jceOutputStream.write(sContext, 2);
        }
        jceOutputStream.write(this.iHasMore, 3);
        String sRebootContext = this.sRebootContext;
        if (sRebootContext != null) {
            jceOutputStream.write(sRebootContext, 4);
        }
    }

    /**
     * Stores the arguments as given; null object arguments make writeTo skip their tags.
     */
    public GetNFTVHomePageRsp(String sMessage, ArrayList<NFTVListThemeV2> vTheme, String sContext, int iHasMore, String sRebootContext) {
        this.sMessage = sMessage;
        this.vTheme = vTheme;
        this.sContext = sContext;
        this.iHasMore = iHasMore;
        this.sRebootContext = sRebootContext;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused; the whole struct is stored as one byte array built by writeTo.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<GetNFTVHomePageRsp> CREATOR = new Creator<GetNFTVHomePageRsp>() {
        // Reverses writeToParcel by reading the byte array back and decoding it into a new default
        // instance.
        public GetNFTVHomePageRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetNFTVHomePageRsp getNFTVHomePageRsp = new GetNFTVHomePageRsp();
            getNFTVHomePageRsp.readFrom(jceInputStream);
            return getNFTVHomePageRsp;
        }

        public GetNFTVHomePageRsp[] newArray(int size) {
            return new GetNFTVHomePageRsp[size];
        }
    };
}
