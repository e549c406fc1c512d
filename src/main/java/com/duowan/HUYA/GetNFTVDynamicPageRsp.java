/*
 * Holds a response with a message, a list of NFTVMatchPageData, a context string and an int
 * iHasMore, and converts it to and from Jce tagged bytes. writeTo emits tags 0 to 3 in order and
 * readFrom reads them in that order; the object fields are written only when non-null, while
 * iHasMore is always written. Android parceling wraps the same bytes: writeToParcel stores the
 * writeTo output as one byte array and CREATOR passes it back through readFrom. The static
 * matchPageTemplate is shared by all instances and is built on the first decode.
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

public class GetNFTVDynamicPageRsp extends JceStruct implements Cloneable, Parcelable {
    @Nullable
    public String sMessage = "";

    @Nullable
    public ArrayList<NFTVMatchPageData> vMatch = null;

    @Nullable
    public String sContext = "";

    /**
     * A primitive, so it is never null and writeTo always emits tag 3; its default is 0.
     */
    public int iHasMore = 0;

    public GetNFTVDynamicPageRsp() {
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
        jceDisplayer.display(this.vMatch, "vMatch");
        jceDisplayer.display(this.sContext, "sContext");
        jceDisplayer.display(this.iHasMore, "iHasMore");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so subclass instances compare unequal.
        if (obj == null || GetNFTVDynamicPageRsp.class != obj.getClass()) {
            return false;
        }
        GetNFTVDynamicPageRsp getNFTVDynamicPageRsp = (GetNFTVDynamicPageRsp) obj;
        if (!JceUtil.equals(this.sMessage, getNFTVDynamicPageRsp.sMessage) || !JceUtil.equals(this.vMatch, getNFTVDynamicPageRsp.vMatch) || !JceUtil.equals(this.sContext, getNFTVDynamicPageRsp.sContext) || !JceUtil.equals(this.iHasMore, getNFTVDynamicPageRsp.iHasMore)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // iHasMore is hashed through JceUtil like the object fields, in tag order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vMatch), JceUtil.hashCode(this.sContext), JceUtil.hashCode(this.iHasMore)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
        // Builds the shared sample list once; its single element only tells the stream the element
        // type.
        if (matchPageTemplate == null) {
            matchPageTemplate = new ArrayList<>();
            matchPageTemplate.add(new NFTVMatchPageData());
        }
        this.vMatch = (ArrayList) jceInputStream.read(matchPageTemplate, 1, false);
        this.sContext = jceInputStream.readString(2, false);
        // The current iHasMore is passed in as the fallback value for tag 3, so a fresh instance
        // keeps 0 if the tag is absent.
        this.iHasMore = jceInputStream.read(this.iHasMore, 3, false);
    }

    // Sample list that tells the stream which element type to decode.
    public static ArrayList<NFTVMatchPageData> matchPageTemplate;

    /**
     * Example: sMessage "ok", vMatch null, sContext null and iHasMore 1 write tag 0 with "ok" and
     * tag 3 with 1, and nothing for tags 1 and 2.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        String sMessage = this.sMessage;
        if (sMessage != null) {
            jceOutputStream.write(sMessage, 0);
        }
        ArrayList<NFTVMatchPageData> vMatch = this.vMatch;
        if (vMatch != null) {
            jceOutputStream.write(vMatch, 1);
        }
        String sContext = this.sContext;
        if (sContext != null) {
            jceOutputStream.write(sContext, 2);
        }
        jceOutputStream.write(this.iHasMore, 3);
    }

    /**
     * Nulls passed here are kept, and writeTo later skips those tags.
     */
    public GetNFTVDynamicPageRsp(String sMessage, ArrayList<NFTVMatchPageData> vMatch, String sContext, int iHasMore) {
        this.sMessage = sMessage;
        this.vMatch = vMatch;
        this.sContext = sContext;
        this.iHasMore = iHasMore;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused; the struct is stored as one byte array produced by writeTo.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<GetNFTVDynamicPageRsp> CREATOR = new Creator<GetNFTVDynamicPageRsp>() {
        // Reverses writeToParcel: it reads the byte array back and decodes it into a new default
        // instance.
        public GetNFTVDynamicPageRsp createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetNFTVDynamicPageRsp getNFTVDynamicPageRsp = new GetNFTVDynamicPageRsp();
            getNFTVDynamicPageRsp.readFrom(jceInputStream);
            return getNFTVDynamicPageRsp;
        }

        public GetNFTVDynamicPageRsp[] newArray(int size) {
            return new GetNFTVDynamicPageRsp[size];
        }
    };
}
