/*
 * Carries a response of a message string, an int flag iHasMore and a list of NFTVListThemeV2
 * entries, encoded as Jce tags 0, 1 and 2 in that order. writeTo skips the message or the list
 * when it is null but always writes the int, and readFrom reads the three tags back in the same
 * order. Decoding the list depends on a static prototype list that the first readFrom fills with
 * one sample element. Parcel writing and reading wrap this same Jce encoding in a byte array.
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

public class GetNFTVVideoTabThemeRsp extends JceStruct implements Cloneable, Parcelable {
    public String sMessage = "";
    public int iHasMore = 0;
    public ArrayList<NFTVListThemeV2> vTheme = null;

    /**
     * Leaves a fresh instance with an empty message, iHasMore 0 and a null theme list.
     */
    public GetNFTVVideoTabThemeRsp() {
        setSMessage(this.sMessage);
        setIHasMore(this.iHasMore);
        setVTheme(this.vTheme);
    }

    /**
     * The list argument is stored by reference, not copied.
     */
    public GetNFTVVideoTabThemeRsp(String sMessage, int iHasMore, ArrayList<NFTVListThemeV2> vTheme) {
        setSMessage(sMessage);
        setIHasMore(iHasMore);
        setVTheme(vTheme);
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public int getIHasMore() {
        return this.iHasMore;
    }

    public void setIHasMore(int iHasMore) {
        this.iHasMore = iHasMore;
    }

    public ArrayList<NFTVListThemeV2> getVTheme() {
        return this.vTheme;
    }

    public void setVTheme(ArrayList<NFTVListThemeV2> vTheme) {
        this.vTheme = vTheme;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetNFTVVideoTabThemeRsp other = (GetNFTVVideoTabThemeRsp) o;
        // The int flag is compared through JceUtil.equals together with the two object fields.
        if (JceUtil.equals(this.sMessage, other.sMessage) && JceUtil.equals(this.iHasMore, other.iHasMore) && JceUtil.equals(this.vTheme, other.vTheme)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same three fields that equals checks, so the hash and equality stay
        // consistent.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.iHasMore), JceUtil.hashCode(this.vTheme)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Example: sMessage null, iHasMore 1 and vTheme null emit only tag 1; a reader then finds
        // tags 0 and 2 absent.
        String message = this.sMessage;
        if (message != null) {
            _os.write(message, 0);
        }
        // Written unconditionally, because a primitive int has no null state to skip.
        _os.write(this.iHasMore, 1);
        ArrayList<NFTVListThemeV2> themes = this.vTheme;
        if (themes != null) {
            _os.write(themes, 2);
        }
    }

    // Element prototype used by the stream to decode the list
    static ArrayList<NFTVListThemeV2> cache_vTheme;

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        setSMessage(_is.readString(0, false));
        // The current value is the fallback, so if tag 1 is absent a freshly built response keeps
        // iHasMore at 0.
        setIHasMore(_is.read(this.iHasMore, 1, false));
        // The prototype is filled on the first decode and kept for every later decode of this
        // class.
        if (cache_vTheme == null) {
            cache_vTheme = new ArrayList<>();
            cache_vTheme.add(new NFTVListThemeV2());
        }
        // Tag 2 is optional, so a response with no theme list still decodes, and the stream's
        // result replaces vTheme.
        setVTheme((ArrayList) _is.read(cache_vTheme, 2, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer jd = new JceDisplayer(_os, _level);
        jd.display(this.sMessage, "sMessage");
        jd.display(this.iHasMore, "iHasMore");
        jd.display(this.vTheme, "vTheme");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        // Encodes through writeTo so the parcel and the Jce wire form never differ.
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        out.writeByteArray(os.toByteArray());
    }

    public static final Parcelable.Creator<GetNFTVVideoTabThemeRsp> CREATOR = new Parcelable.Creator<GetNFTVVideoTabThemeRsp>() {
        @Override
        public GetNFTVVideoTabThemeRsp createFromParcel(Parcel in) {
            byte[] data = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(data);
            // Starts from a default instance before readFrom, which keeps the defaults for any tag
            // missing from the bytes.
            GetNFTVVideoTabThemeRsp result = new GetNFTVVideoTabThemeRsp();
            result.readFrom(is);
            return result;
        }

        @Override
        public GetNFTVVideoTabThemeRsp[] newArray(int size) {
            return new GetNFTVVideoTabThemeRsp[size];
        }
    };

    /**
     * Struct name on the protocol side; fullClassName returns the Java package name.
     */
    public String className() {
        return "HUYA.GetNFTVVideoTabThemeRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVVideoTabThemeRsp";
    }
}
