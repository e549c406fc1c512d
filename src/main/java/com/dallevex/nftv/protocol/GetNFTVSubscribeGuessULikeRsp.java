/*
 * Holds a reply made of one list of NFTVListItem entries at JCE tag 0, with Parcel transport that
 * wraps the JCE bytes in a single byte array. readFrom decodes the list against a shared prototype
 * list that holds one empty item and is created on the first call.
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

public class GetNFTVSubscribeGuessULikeRsp extends JceStruct implements Cloneable, Parcelable {
    // Prototype list handed to JceInputStream when decoding vItems
    static ArrayList<NFTVListItem> cache_vItems;
    /**
     * Android reads this static field to rebuild instances from a Parcel; the static block below
     * assigns it.
     */
    public static final Parcelable.Creator<GetNFTVSubscribeGuessULikeRsp> CREATOR;
    public ArrayList<NFTVListItem> vItems;

    /**
     * Starts with no list, the state that createFromParcel decodes into.
     */
    public GetNFTVSubscribeGuessULikeRsp() {
        this.vItems = null;
        setVItems(this.vItems);
    }

    /**
     * Keeps the caller's list by reference, so later edits to it show through vItems.
     */
    public GetNFTVSubscribeGuessULikeRsp(ArrayList<NFTVListItem> items) {
        this.vItems = null;
        setVItems(items);
    }

    public ArrayList<NFTVListItem> getVItems() {
        return this.vItems;
    }

    public void setVItems(ArrayList<NFTVListItem> items) {
        this.vItems = items;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Only vItems is compared, through JceUtil.equals; the getClass check keeps subclasses
        // unequal.
        return JceUtil.equals(this.vItems, ((GetNFTVSubscribeGuessULikeRsp) obj).vItems);
    }

    public int hashCode() {
        // With a single field, Arrays.hashCode gives 31 + h, where h is the hash of the list.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vItems)});
    }

    @Override
    public Object clone() {
        try {
            // This is a shallow copy, so the clone and the original share one vItems list.
            return (GetNFTVSubscribeGuessULikeRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<NFTVListItem> items = this.vItems;
        // A null list writes nothing, so the encoded form is then empty.
        if (items != null) {
            jceOutputStream.write(items, 0);
        }
    }

    static {
        CREATOR = new Parcelable.Creator<GetNFTVSubscribeGuessULikeRsp>() {
            @Override // android.os.Parcelable.Creator
            public GetNFTVSubscribeGuessULikeRsp createFromParcel(Parcel parcel) {
                byte[] bytes = parcel.createByteArray();
                JceInputStream jceInputStream = new JceInputStream();
                jceInputStream.warp(bytes);
                GetNFTVSubscribeGuessULikeRsp rsp = new GetNFTVSubscribeGuessULikeRsp();
                rsp.readFrom(jceInputStream);
                return rsp;
            }

            @Override // android.os.Parcelable.Creator
            public GetNFTVSubscribeGuessULikeRsp[] newArray(int size) {
                return new GetNFTVSubscribeGuessULikeRsp[size];
            }
        };
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vItems == null) {
            cache_vItems = new ArrayList<>();
            // The one empty NFTVListItem tells the stream which element type to decode; the list
            // is shared by all instances once built.
            cache_vItems.add(new NFTVListItem());
        }
        setVItems((ArrayList) jceInputStream.read(cache_vItems, 0, false));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.vItems, "vItems");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // Wraps the JCE encoding in one byte array, which createFromParcel reads back with
        // createByteArray.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        // Returns the struct name with its namespace prefix, which differs from the Java name that
        // fullClassName returns.
        return "HUYA.GetNFTVSubscribeGuessULikeRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVSubscribeGuessULikeRsp";
    }
}
