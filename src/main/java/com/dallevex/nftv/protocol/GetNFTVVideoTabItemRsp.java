/*
 * Carries a message string and a list of NFTVVideoTabItem entries, and converts them to and from
 * Jce tagged binary form: writeTo emits the message as tag 0 and the list as tag 1, and readFrom
 * reads the same tags back. Android parceling reuses that path by packing the Jce bytes into one
 * byte array, so a parcel round trip is an encode followed by a decode. equals and hashCode both
 * work over the same two fields through JceUtil.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetNFTVVideoTabItemRsp extends JceStruct implements Cloneable, Parcelable {
    public String sMessage = "";
    public ArrayList<NFTVVideoTabItem> vTabItem = null;

    /**
     * Runs the field defaults back through the setters, so a new instance holds an empty message
     * and a null list.
     */
    public GetNFTVVideoTabItemRsp() {
        setSMessage(this.sMessage);
        setVTabItem(this.vTabItem);
    }

    /**
     * Both arguments are stored as given; the list is kept by reference, so later changes to it
     * show up in this object.
     */
    public GetNFTVVideoTabItemRsp(String sMessage, ArrayList<NFTVVideoTabItem> vTabItem) {
        setSMessage(sMessage);
        setVTabItem(vTabItem);
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public ArrayList<NFTVVideoTabItem> getVTabItem() {
        return this.vTabItem;
    }

    public void setVTabItem(ArrayList<NFTVVideoTabItem> vTabItem) {
        this.vTabItem = vTabItem;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals
        // an instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetNFTVVideoTabItemRsp other = (GetNFTVVideoTabItemRsp) o;
        if (JceUtil.equals(this.sMessage, other.sMessage) && JceUtil.equals(this.vTabItem, other.vTabItem)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects give equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vTabItem)});
    }

    @Override
    public Object clone() {
        try {
            // On CloneNotSupportedException this returns null instead of throwing, so callers get
            // null rather than an exception.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Null fields are skipped, so the reader finds those tags absent; tags 0 and 1 must stay
        // in step with readFrom.
        String message = this.sMessage;
        if (message != null) {
            _os.write(message, 0);
        }
        ArrayList<NFTVVideoTabItem> tabItems = this.vTabItem;
        if (tabItems != null) {
            _os.write(tabItems, 1);
        }
    }

    // Element prototype used by the stream to decode the list
    static ArrayList<NFTVVideoTabItem> cache_vTabItem;

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        setSMessage(_is.readString(0, false));
        // The prototype list is built on the first decode and then shared by every later decode of
        // this class.
        if (cache_vTabItem == null) {
            ArrayList<NFTVVideoTabItem> tabItems = new ArrayList<>();
            cache_vTabItem = tabItems;
            tabItems.add(new NFTVVideoTabItem());
        }
        // The tag is optional, so a stream without tag 1 raises no error, and whatever the stream
        // returns replaces the current vTabItem.
        setVTabItem((ArrayList) _is.read(cache_vTabItem, 1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer jd = new JceDisplayer(_os, _level);
        jd.display(this.sMessage, "sMessage");
        jd.display(this.vTabItem, "vTabItem");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        out.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<GetNFTVVideoTabItemRsp> CREATOR = new Parcelable.Creator<GetNFTVVideoTabItemRsp>() {
        @Override
        public GetNFTVVideoTabItemRsp createFromParcel(Parcel in) {
            byte[] data = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            GetNFTVVideoTabItemRsp result = new GetNFTVVideoTabItemRsp();
            result.readFrom(is);
            return result;
        }

        @Override
        public GetNFTVVideoTabItemRsp[] newArray(int size) {
            return new GetNFTVVideoTabItemRsp[size];
        }
    };

    /**
     * Returns the struct name used on the Jce protocol side; fullClassName gives the Java class
     * name instead.
     */
    public String className() {
        return "HUYA.GetNFTVVideoTabItemRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVVideoTabItemRsp";
    }
}
