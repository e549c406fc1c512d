/*
 * Carries a response with a message string, a list of NFTVSubscribeLiveItem, a list of
 * NFTVSubscribeUserItem and a page-tips string, mapped to JCE tags 0 to 3 in that order. writeTo
 * emits each non-null field under its tag, and readFrom reads the same tags in the same order, so
 * renumbering one side breaks decoding of data written by the other. Android Parcel support wraps
 * that byte encoding: writeToParcel stores it as one array, and CREATOR rebuilds the object
 * through readFrom. The two static list caches are filled with one template item each on the first
 * decode and are shared by all instances afterwards.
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

public class GetNFTVSubscribeUserListRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * The template list for tag 1. Its single NFTVSubscribeLiveItem gives the decoder the element
     * type.
     */
    static ArrayList<NFTVSubscribeLiveItem> cache_vLive;
    /**
     * The template list for tag 2, holding one NFTVSubscribeUserItem for the same purpose.
     */
    static ArrayList<NFTVSubscribeUserItem> cache_vUser;
    public static final Parcelable.Creator<GetNFTVSubscribeUserListRsp> CREATOR = new Parcelable.Creator<GetNFTVSubscribeUserListRsp>() {
        @Override
        public GetNFTVSubscribeUserListRsp createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetNFTVSubscribeUserListRsp getNFTVSubscribeUserListRsp = new GetNFTVSubscribeUserListRsp();
            getNFTVSubscribeUserListRsp.readFrom(jceInputStream);
            return getNFTVSubscribeUserListRsp;
        }

        @Override
        public GetNFTVSubscribeUserListRsp[] newArray(int size) {
            return new GetNFTVSubscribeUserListRsp[size];
        }
    };
    public String sMessage = "";
    public ArrayList<NFTVSubscribeLiveItem> vLive = null;
    public ArrayList<NFTVSubscribeUserItem> vUser = null;
    public String sPageTips = "";

    /**
     * Routes the initializer values through the setters, leaving both strings empty and both lists
     * null.
     */
    public GetNFTVSubscribeUserListRsp() {
        this.setSMessage(this.sMessage);
        this.setVLive(this.vLive);
        this.setVUser(this.vUser);
        this.setSPageTips(this.sPageTips);
    }

    public GetNFTVSubscribeUserListRsp(String sMessage, ArrayList<NFTVSubscribeLiveItem> vLive, ArrayList<NFTVSubscribeUserItem> vUser, String sPageTips) {
        this.setSMessage(sMessage);
        this.setVLive(vLive);
        this.setVUser(vUser);
        this.setSPageTips(sPageTips);
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;
        boolean match = true;
        boolean identical = true;
        if (this == o) {
            return identical;
        }
        if (o != null && this.getClass() == o.getClass()) {
            GetNFTVSubscribeUserListRsp getNFTVSubscribeUserListRsp = (GetNFTVSubscribeUserListRsp)o;
            // The four fields are compared in tag order, and the && chain stops at the first field
            // that differs.
            if (JceUtil.equals(this.sMessage, getNFTVSubscribeUserListRsp.sMessage) && JceUtil.equals(this.vLive, getNFTVSubscribeUserListRsp.vLive) && JceUtil.equals(this.vUser, getNFTVSubscribeUserListRsp.vUser) && JceUtil.equals(this.sPageTips, getNFTVSubscribeUserListRsp.sPageTips)) {
                equal = match;
            }
            return equal;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVSubscribeUserListRsp";
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public String getSPageTips() {
        return this.sPageTips;
    }

    public ArrayList<NFTVSubscribeLiveItem> getVLive() {
        return this.vLive;
    }

    public ArrayList<NFTVSubscribeUserItem> getVUser() {
        return this.vUser;
    }

    @Override
    public int hashCode() {
        // The four field hashes are combined with Arrays.hashCode. For example, field hashes 1, 0,
        // 0 and 0 give ((((31 + 1) * 31 + 0) * 31 + 0) * 31 + 0) = 30752.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vLive), JceUtil.hashCode(this.vUser), JceUtil.hashCode(this.sPageTips)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is read first, and the same read order is kept for tags 1, 2 and 3.
        this.setSMessage(jceInputStream.readString(0, false));
        // Each cache is built only while it is still null, so later decodes reuse the same
        // template list.
        if (cache_vLive == null) {
            cache_vLive = new ArrayList();
            NFTVSubscribeLiveItem liveItem = new NFTVSubscribeLiveItem();
            cache_vLive.add(liveItem);
        }
        // The cast is unchecked. The element type comes from the template item in cache_vLive.
        this.setVLive((ArrayList)jceInputStream.read(cache_vLive, 1, false));
        if (cache_vUser == null) {
            cache_vUser = new ArrayList();
            NFTVSubscribeUserItem userItem = new NFTVSubscribeUserItem();
            cache_vUser.add(userItem);
        }
        this.setVUser((ArrayList)jceInputStream.read(cache_vUser, 2, false));
        // The false flag means a message without tag 3 still decodes.
        this.setSPageTips(jceInputStream.readString(3, false));
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public void setSPageTips(String sPageTips) {
        this.sPageTips = sPageTips;
    }

    public void setVLive(ArrayList<NFTVSubscribeLiveItem> vLive) {
        this.vLive = vLive;
    }

    public void setVUser(ArrayList<NFTVSubscribeUserItem> vUser) {
        this.vUser = vUser;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Each reference field is written only when it is non-null, so a response with null lists
        // produces a shorter message without tags 1 and 2.
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        if (this.vLive != null) {
            jceOutputStream.write(this.vLive, 1);
        }
        if (this.vUser != null) {
            jceOutputStream.write(this.vUser, 2);
        }
        if (this.sPageTips != null) {
            jceOutputStream.write(this.sPageTips, 3);
        }
    }

    public Object clone() {
        Object o = null;
        try {
             // Relies on the superclass clone and returns null if that call throws
             // CloneNotSupportedException.
             o = super.clone();
        } catch (CloneNotSupportedException e) {}
        return o;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void display(StringBuilder stringBuilder, int level) {
        // Appends each field under its name at the given indentation level, following tag order.
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.vLive, "vLive");
        jceDisplayer.display(this.vUser, "vUser");
        jceDisplayer.display(this.sPageTips, "sPageTips");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        // Stores the writeTo output as one byte array, the form that createFromParcel expects.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public String className() {
        // Returns the name without the Java package prefix, while fullClassName includes it.
        return "HUYA.GetNFTVSubscribeUserListRsp";
    }
}
