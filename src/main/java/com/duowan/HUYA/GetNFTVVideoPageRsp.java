/*
 * Holds a response made of a message string, a list of NFTVListItem, a context string and an int
 * iHasMore, serialized under JCE tags 0 to 3. readFrom decodes the tags in ascending order, and
 * writeTo writes them in the same order. writeTo skips any field that is a null reference but
 * always writes iHasMore. Parcel transport wraps that JCE form: writeToParcel encodes it, and
 * CREATOR decodes it into a new instance. The static vRcmdItemTemplate is built on the first
 * decode and shared by all instances afterwards.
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

public class GetNFTVVideoPageRsp extends JceStruct implements Cloneable, Parcelable {
    // Prototype list used by the stream to decode tag 1
    public static ArrayList<NFTVListItem> vRcmdItemTemplate;
    @Nullable
    public String sMessage = "";
    @Nullable
    public ArrayList<NFTVListItem> vRcmdItem = null;
    @Nullable
    public String sContext = "";
    public int iHasMore = 0;

    /**
     * Returns null rather than throwing if cloning is refused, so callers must handle a null copy.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sMessage, "sMessage");
        displayer.display(this.vRcmdItem, "vRcmdItem");
        displayer.display(this.sContext, "sContext");
        displayer.display(this.iHasMore, "iHasMore");
    }

    /**
     * True only for an object of exactly this class whose four fields all match through
     * JceUtil.equals; the first mismatch breaks out of the labelled block and yields false.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            boolean result;
            if (o != null) {
                compare: {
                    Class otherClass = o.getClass();
                    Class thisClass = GetNFTVVideoPageRsp.class;
                    if (thisClass == otherClass) {
                        GetNFTVVideoPageRsp other = (GetNFTVVideoPageRsp)o;
                        if (!JceUtil.equals(this.sMessage, other.sMessage) || !JceUtil.equals(this.vRcmdItem, other.vRcmdItem) || !JceUtil.equals(this.sContext, other.sContext) || !JceUtil.equals(this.iHasMore, other.iHasMore)) {
                            break compare;
                        }

                        result = true;
                        return result;
                    }
                }
            }

            result = false;
            return result;
        }
    }

    /**
     * Combines the hashes of the four fields that equals checks, so objects that are equal hash
     * alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[] {JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vRcmdItem), JceUtil.hashCode(this.sContext), JceUtil.hashCode(this.iHasMore)});
    }

    public void readFrom(JceInputStream stream) {
        this.sMessage = stream.readString(0, false);
        // Built once: a list holding one NFTVListItem tells the stream which element type to
        // decode tag 1 into.
        if (vRcmdItemTemplate == null) {
            vRcmdItemTemplate = new ArrayList();
            NFTVListItem item = new NFTVListItem();
            vRcmdItemTemplate.add(item);
        }

        // The stream returns an untyped object, so the raw cast depends on the template above
        // describing the right element type.
        this.vRcmdItem = (ArrayList)stream.read(vRcmdItemTemplate, 1, false);
        this.sContext = stream.readString(2, false);
        // The current field value is passed as the fallback, so on a fresh instance a missing tag
        // 3 leaves iHasMore at 0.
        this.iHasMore = stream.read(this.iHasMore, 3, false);
    }

    public void writeTo(JceOutputStream stream) {
        if (null != this.sMessage) {
            stream.write(this.sMessage, 0);
        }

        // A null list leaves tag 1 out of the stream entirely, while an empty list is still
        // written under tag 1.
        if (null != this.vRcmdItem) {
            stream.write(this.vRcmdItem, 1);
        }

        if (null != this.sContext) {
            stream.write(this.sContext, 2);
        }

        // An int cannot be null, so tag 3 is written every time, even when its value is 0.
        stream.write(this.iHasMore, 3);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Flattens the struct to its JCE bytes and stores them as a single byte array; flags is not
     * used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    /**
     * Stores the caller's list reference directly, so later changes the caller makes to that list
     * show up in this response.
     */
    public GetNFTVVideoPageRsp(String sMessage, ArrayList<NFTVListItem> vRcmdItem, String sContext, int iHasMore) {
        this.sMessage = sMessage;
        this.vRcmdItem = vRcmdItem;
        this.sContext = sContext;
        this.iHasMore = iHasMore;
    }

    public GetNFTVVideoPageRsp() {
    }

    public static final Creator<GetNFTVVideoPageRsp> CREATOR = new Creator<GetNFTVVideoPageRsp>() {
        public GetNFTVVideoPageRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetNFTVVideoPageRsp rsp = new GetNFTVVideoPageRsp();
            rsp.readFrom(stream);
            return rsp;
        }

        public GetNFTVVideoPageRsp[] newArray(int size) {
            return new GetNFTVVideoPageRsp[size];
        }
    };
}
