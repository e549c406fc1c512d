/*
 * Carries a reply made of an opaque byte context, a list of NFTVYouthRecItem entries and a string,
 * encoded in JCE at tags 0, 2 and 3. Tag 1 appears in neither readFrom nor writeTo, so any change
 * to the numbering must be made in both methods together. Parcelling goes through the JCE bytes:
 * writeToParcel calls writeTo, and CREATOR calls readFrom on a fresh instance. The static defaults
 * are shared type templates for decoding and are built on the first readFrom.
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

public class NFTVYouthRecListRsp extends JceStruct implements Cloneable, Parcelable {
    public static byte[] defaultVContext;
    /**
     * The list template is given a single NFTVYouthRecItem, so the decoder has an element to model
     * the list entries on.
     */
    public static ArrayList<NFTVYouthRecItem> defaultVRecItems;

    public byte[] vContext = null;
    public ArrayList<NFTVYouthRecItem> vRecItems = null;
    /**
     * Starts as an empty string rather than null, so writeTo emits tag 3 unless the field is
     * explicitly set to null.
     */
    public String sPrioritizedInfo = "";

    public void setSPrioritizedInfo(String sPrioritizedInfo) {
        this.sPrioritizedInfo = sPrioritizedInfo;
    }

    public void setVContext(byte[] vContext) {
        this.vContext = vContext;
    }

    /**
     * Returns null instead of throwing if the superclass refuses to clone.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.vContext, "vContext");
        displayer.display(this.vRecItems, "vRecItems");
        displayer.display(this.sPrioritizedInfo, "sPrioritizedInfo");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Requires the exact same class, so an instance of a subclass does not compare equal.
        if (obj == null || NFTVYouthRecListRsp.class != obj.getClass()) {
            return false;
        }

        NFTVYouthRecListRsp other = (NFTVYouthRecListRsp) obj;
        return JceUtil.equals(this.vContext, other.vContext) && JceUtil.equals(this.vRecItems, other.vRecItems)
                && JceUtil.equals(this.sPrioritizedInfo, other.sPrioritizedInfo);
    }

    /**
     * Returns the stored list itself, so changes made through it change this response.
     */
    public ArrayList<NFTVYouthRecItem> getVRecItems() {
        return this.vRecItems;
    }

    /**
     * Three field hashes are combined as ((31 + h0) * 31 + h1) * 31 + h2. For example, hashes 1, 2
     * and 3 give (32 * 31 + 2) * 31 + 3 = 30817.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vContext),
                JceUtil.hashCode(this.vRecItems), JceUtil.hashCode(this.sPrioritizedInfo)});
    }

    /**
     * The cast is unchecked because the stream returns the list typed only by the template passed
     * in.
     */
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream stream) {
        if (defaultVContext == null) {
            defaultVContext = (new byte[]{0});
        }
        // The byte template tells the stream to decode tag 0 as a byte array.
        setVContext(stream.read(defaultVContext, 0, false));
        if (defaultVRecItems == null) {
            defaultVRecItems = new ArrayList<>();
            NFTVYouthRecItem item = new NFTVYouthRecItem();
            defaultVRecItems.add(item);
        }
        setVRecItems((ArrayList<NFTVYouthRecItem>) stream.read(defaultVRecItems, 2, false));
        // The fields are read in the same tag order that writeTo uses, which is 0, 2 and then 3.
        setSPrioritizedInfo(stream.readString(3, false));
    }

    public void setVRecItems(ArrayList<NFTVYouthRecItem> vRecItems) {
        this.vRecItems = vRecItems;
    }

    /**
     * Each field is written only when it is non-null; a missing field simply leaves its tag out of
     * the bytes.
     */
    public void writeTo(JceOutputStream stream) {
        if (this.vContext != null) {
            stream.write(this.vContext, 0);
        }
        if (this.vRecItems != null) {
            stream.write(this.vRecItems, 2);
        }
        if (this.sPrioritizedInfo != null) {
            stream.write(this.sPrioritizedInfo, 3);
        }
    }

    /**
     * Decodes the byte array that writeToParcel stored into a freshly constructed response.
     */
    public static final Parcelable.Creator<NFTVYouthRecListRsp> CREATOR =
            new Parcelable.Creator<NFTVYouthRecListRsp>() {
        public NFTVYouthRecListRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            NFTVYouthRecListRsp rsp = new NFTVYouthRecListRsp();
            rsp.readFrom(stream);
            return rsp;
        }

        public NFTVYouthRecListRsp[] newArray(int size) {
            return new NFTVYouthRecListRsp[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public NFTVYouthRecListRsp(byte[] vContext, ArrayList<NFTVYouthRecItem> vRecItems, String sPrioritizedInfo) {
        setVContext(vContext);
        setVRecItems(vRecItems);
        setSPrioritizedInfo(sPrioritizedInfo);
    }

    /**
     * Re-applies the initial values, leaving vContext and vRecItems null and sPrioritizedInfo
     * empty.
     */
    public NFTVYouthRecListRsp() {
        setVContext(this.vContext);
        setVRecItems(this.vRecItems);
        setSPrioritizedInfo(this.sPrioritizedInfo);
    }
}
