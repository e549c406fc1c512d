/*
 * Wraps a single list of NFTVProgramListItem under JCE tag 0 and carries it through Android
 * parcels as one JCE byte array. writeToParcel and CREATOR go through writeTo and readFrom, while
 * equals, hashCode and display look only at vItem.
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

public class GetNFTVProgramListRsp extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<GetNFTVProgramListRsp> CREATOR = new Parcelable.Creator<GetNFTVProgramListRsp>() {
        
        public GetNFTVProgramListRsp createFromParcel(Parcel parcel) {
            byte[] readByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(readByteArray);
            GetNFTVProgramListRsp getNFTVProgramListRsp = new GetNFTVProgramListRsp();
            getNFTVProgramListRsp.readFrom(jceInputStream);
            return getNFTVProgramListRsp;
        }

        
        public GetNFTVProgramListRsp[] newArray(int size) {
            return new GetNFTVProgramListRsp[size];
        }
    };
    /**
     * Prototype list whose one NFTVProgramListItem tells the stream which element type to decode.
     * It is built lazily on the first readFrom and shared by every instance.
     */
    static ArrayList<NFTVProgramListItem> cache_vItem;
    public ArrayList<NFTVProgramListItem> vItem = null;
    
    /**
     * Leaves vItem null; the setter call only reassigns the initial value.
     */
    public GetNFTVProgramListRsp() {
        setVItem(this.vItem);
    }
    
    public GetNFTVProgramListRsp(ArrayList<NFTVProgramListItem> vItem) {
        setVItem(vItem);
    }
    
    public ArrayList<NFTVProgramListItem> getVItem() {
        return this.vItem;
    }
    
    public void setVItem(ArrayList<NFTVProgramListItem> vItem) {
        this.vItem = vItem;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return JceUtil.equals(this.vItem, ((GetNFTVProgramListRsp) obj).vItem);
    }
    
    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVProgramListRsp";
    }
    
    public int hashCode() {
        // Arrays.hashCode over a one-element array gives 31 + JceUtil.hashCode(vItem).
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vItem)});
    }
    
    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vItem == null) {
            cache_vItem = new ArrayList<>();
            cache_vItem.add(new NFTVProgramListItem());
        }
        // The decoded list replaces vItem as a whole rather than being merged into it.
        setVItem((ArrayList) jceInputStream.read(cache_vItem, 0, false));
    }
    
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<NFTVProgramListItem> vItem = this.vItem;
        // A null vItem writes nothing at all, so the encoding is empty. A non-null list is written
        // under tag 0 even when it has no items.
        if (vItem != null) {
            jceOutputStream.write(vItem, 0);
        }
    }
    
    public Object clone() {
        try {
            // Shallow copy: the clone shares the same vItem list.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }
    
    public int describeContents() {
        return 0;
    }
    
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.vItem, "vItem");
    }
    
    public String className() {
        return "HUYA.GetNFTVProgramListRsp";
    }
    
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
