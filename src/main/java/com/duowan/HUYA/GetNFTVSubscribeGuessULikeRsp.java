/*
 * Carries a response with one list of NFTVListItem at Jce tag 0. The list is written only when it
 * is not null and is read back as an optional field. A Parcel holds it as one byte array of Jce
 * bytes, which CREATOR decodes through readFrom. equals and hashCode look only at this one list.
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

public class GetNFTVSubscribeGuessULikeRsp extends JceStruct implements Cloneable,Parcelable {

    /**
     * Shared prototype that tells the stream the list's element type; it is created on the first
     * readFrom and reused after that.
     */
    static ArrayList<NFTVListItem> cache_vItems;

    /**
     * Reads the single byte array that writeToParcel wrote and decodes it with readFrom.
     */
    public static final Creator<GetNFTVSubscribeGuessULikeRsp> CREATOR = new Creator<GetNFTVSubscribeGuessULikeRsp>() {
        @Override
        public GetNFTVSubscribeGuessULikeRsp createFromParcel(Parcel in) {
            byte[] src = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(src);
            GetNFTVSubscribeGuessULikeRsp _ret = new GetNFTVSubscribeGuessULikeRsp();
            _ret.readFrom(_is);
            return _ret;
        }              
        @Override
        public GetNFTVSubscribeGuessULikeRsp[] newArray(int size) {
            return new GetNFTVSubscribeGuessULikeRsp[size];
        }
    };
    
    public GetNFTVSubscribeGuessULikeRsp() {
        this.vItems = null;
    }

    public GetNFTVSubscribeGuessULikeRsp(ArrayList<NFTVListItem> vItems) {
        this.vItems = vItems;
    }

    public ArrayList<NFTVListItem> vItems = null;
    public ArrayList<NFTVListItem> getVItems() {
        return vItems;
    }
    public void setVItems(ArrayList<NFTVListItem> value) {
        this.vItems = value;
    }

    /**
     * The exact class must match, so subclasses never compare equal; the lists are then compared
     * through JceUtil.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null)
            return false;
        if (this.getClass() != other.getClass())
            return false;
        GetNFTVSubscribeGuessULikeRsp t = (GetNFTVSubscribeGuessULikeRsp) other;
        return (JceUtil.equals(this.vItems, t.vItems));
    }
        
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.vItems)});
    }

    /**
     * The copy is shallow: it refers to the same vItems list as the original.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // Cloneable is implemented, so this is not expected
        }
        return o;
    }

    /**
     * The tag 0 written here must match the tag read in readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.vItems) {
            _os.write(this.vItems, 0);
        }
        
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The one empty NFTVListItem in the list only marks the element type for decoding.
        if (null == cache_vItems) {
            cache_vItems = new ArrayList<NFTVListItem>();
            cache_vItems.add(new NFTVListItem());
        }
        this.vItems = (ArrayList<NFTVListItem>) _is.read(cache_vItems, 0, false);
        
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vItems, "vItems");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Encodes with writeTo and stores the bytes as one array; flags are not used.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        byte[] body = _os.toByteArray();
        out.writeByteArray(body);
    }

    public String className() {
        return "HUYA.GetNFTVSubscribeGuessULikeRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetNFTVSubscribeGuessULikeRsp";
    }

}
