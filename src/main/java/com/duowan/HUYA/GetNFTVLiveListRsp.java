/*
 * Holds a live-list response made of a message string, a list of NFTVListTheme entries and an int
 * flag, and moves it between JCE bytes and Android parcels. writeTo emits the fields under tags 0,
 * 1 and 2, and readFrom reads them back under the same tags. The parcel path reuses both methods
 * by storing the JCE bytes as a single byte array. equals, hashCode and display all walk the same
 * three fields.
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

public class GetNFTVLiveListRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetNFTVLiveListRsp> CREATOR = new Parcelable.Creator<GetNFTVLiveListRsp>() {
        
        // Rebuilds an instance from the byte array that writeToParcel stored, so both sides depend
        // on the tag layout in writeTo and readFrom.
        public GetNFTVLiveListRsp createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetNFTVLiveListRsp getNFTVLiveListRsp = new GetNFTVLiveListRsp();
            getNFTVLiveListRsp.readFrom(jceInputStream);
            return getNFTVLiveListRsp;
        }

        
        public GetNFTVLiveListRsp[] newArray(int size) {
            return new GetNFTVLiveListRsp[size];
        }
    };
    /**
     * Shared prototype list for readFrom: its single NFTVListTheme element tells the stream what
     * type to decode each list entry as. It is created lazily on the first read and reused by
     * every instance.
     */
    static ArrayList<NFTVListTheme> cache_vTheme;
    public int isMore = 0;
    public String sMessage = "";
    public ArrayList<NFTVListTheme> vTheme = null;
    
    /**
     * Each setter receives the field's own initial value, so a new instance keeps sMessage empty,
     * vTheme null and isMore 0.
     */
    public GetNFTVLiveListRsp() {
        setSMessage(this.sMessage);
        setVTheme(this.vTheme);
        setIsMore(this.isMore);
    }
    
    public GetNFTVLiveListRsp(String sMessage, ArrayList<NFTVListTheme> vTheme, int isMore) {
        setSMessage(sMessage);
        setVTheme(vTheme);
        setIsMore(isMore);
    }

    public int getIsMore() {
        return this.isMore;
    }
    
    public String getSMessage() {
        return this.sMessage;
    }
    
    public ArrayList<NFTVListTheme> getVTheme() {
        return this.vTheme;
    }
    
    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }
    
    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }
    
    public void setVTheme(ArrayList<NFTVListTheme> vTheme) {
        this.vTheme = vTheme;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetNFTVLiveListRsp getNFTVLiveListRsp = (GetNFTVLiveListRsp) obj;
        // Fields are compared in the same order that hashCode folds them, so equal objects get
        // equal hash codes.
        return JceUtil.equals(this.sMessage, getNFTVLiveListRsp.sMessage) && JceUtil.equals(this.vTheme, getNFTVLiveListRsp.vTheme) && JceUtil.equals(this.isMore, getNFTVLiveListRsp.isMore);
    }
    
    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVLiveListRsp";
    }
    
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vTheme), JceUtil.hashCode(this.isMore)});
    }
    
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // All three tags are optional and are read in ascending order, matching the order in which
        // writeTo emits them.
        setSMessage(jceInputStream.readString(0, false));
        if (cache_vTheme == null) {
            cache_vTheme = new ArrayList<>();
            cache_vTheme.add(new NFTVListTheme());
        }
        setVTheme((ArrayList) jceInputStream.read(cache_vTheme, 1, false));
        // The current isMore is passed as the value the stream keeps when tag 2 is absent.
        setIsMore(jceInputStream.read(this.isMore, 2, false));
    }
    
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null object fields are skipped rather than written, so a null sMessage or vTheme leaves
        // its tag out. isMore is a primitive and is always written.
        String sMessage = this.sMessage;
        if (sMessage != null) {
            jceOutputStream.write(sMessage, 0);
        }
        ArrayList<NFTVListTheme> vTheme = this.vTheme;
        if (vTheme != null) {
            jceOutputStream.write(vTheme, 1);
        }
        jceOutputStream.write(this.isMore, 2);
    }
    
    public Object clone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares the same vTheme list.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.vTheme, "vTheme");
        jceDisplayer.display(this.isMore, "isMore");
    }
    
    /**
     * Short struct name with the "HUYA." prefix, unlike fullClassName, which returns the Java
     * package path.
     */
    public String className() {
        return "HUYA.GetNFTVLiveListRsp";
    }
    
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
