/*
 * Holds a response made of a message string, a has-more flag, a list of NFTVListThemeV2 themes and
 * a focus value. It converts between that object and the JCE binary format, with tags 0, 2, 4 and
 * 5, and passes it through Android parcels as the same JCE bytes. writeTo and readFrom must use
 * matching tag numbers, or values will be read into the wrong fields. writeToParcel feeds writeTo
 * and CREATOR feeds readFrom, so a parcel round trip is also a JCE round trip. The static
 * cache_vTheme list is built on the first readFrom call and then shared by every instance.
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

public class GetNFTVMainTabThemeRsp extends JceStruct implements Cloneable, Parcelable {
    /**
     * Element template for reading vTheme: it is built once with a single empty NFTVListThemeV2
     * and reused by all later reads.
     */
    static ArrayList<NFTVListThemeV2> cache_vTheme;
    public static final Parcelable.Creator<GetNFTVMainTabThemeRsp> CREATOR = new Parcelable.Creator<GetNFTVMainTabThemeRsp>() {
        @Override
        public GetNFTVMainTabThemeRsp createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(data);
            GetNFTVMainTabThemeRsp result = new GetNFTVMainTabThemeRsp();
            result.readFrom(stream);
            return result;
        }

        @Override
        public GetNFTVMainTabThemeRsp[] newArray(int size) {
            return new GetNFTVMainTabThemeRsp[size];
        }
    };
    public String sMessage = "";
    public int iHasMore = 0;
    public ArrayList<NFTVListThemeV2> vTheme = null;
    public int iFocus = 0;

    /**
     * Passes each declared default back through its setter, so sMessage starts empty, both ints
     * start at 0 and vTheme starts null.
     */
    public GetNFTVMainTabThemeRsp() {
        setSMessage(this.sMessage);
        setIHasMore(this.iHasMore);
        setVTheme(this.vTheme);
        setIFocus(this.iFocus);
    }

    public GetNFTVMainTabThemeRsp(String sMessage, int iHasMore, ArrayList<NFTVListThemeV2> vTheme, int iFocus) {
        setSMessage(sMessage);
        setIHasMore(iHasMore);
        setVTheme(vTheme);
        setIFocus(iFocus);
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

    public int getIFocus() {
        return this.iFocus;
    }

    public void setIFocus(int iFocus) {
        this.iFocus = iFocus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            GetNFTVMainTabThemeRsp getNFTVMainTabThemeRsp = (GetNFTVMainTabThemeRsp)o;
            return JceUtil.equals(this.sMessage, getNFTVMainTabThemeRsp.sMessage) && JceUtil.equals(this.iHasMore, getNFTVMainTabThemeRsp.iHasMore) && JceUtil.equals(this.vTheme, getNFTVMainTabThemeRsp.vTheme) && JceUtil.equals(this.iFocus, getNFTVMainTabThemeRsp.iFocus);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, in the same order, so equal objects
        // always get equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.iHasMore), JceUtil.hashCode(this.vTheme), JceUtil.hashCode(this.iFocus)});
    }

    @Override
    public Object clone() {
        Object result = null;

        try {
            Object copy = super.clone();
            return (JceStruct)copy;
        } catch (CloneNotSupportedException e) {
            return result;
        }
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // A null sMessage or vTheme is left out of the stream, so a reader finds those tags
        // absent; the two ints are written every time.
        if (this.sMessage != null) {
            stream.write(this.sMessage, 0);
        }

        stream.write(this.iHasMore, 2);
        if (this.vTheme != null) {
            stream.write(this.vTheme, 4);
        }

        stream.write(this.iFocus, 5);
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Every read passes false as the required flag, so fields are optional. The two int reads
        // pass the current field value as the fallback, so a missing tag 2 or 5 keeps that value.
        this.setSMessage(stream.readString(0, false));
        this.setIHasMore(stream.read(this.iHasMore, 2, false));
        // The template is filled before the list read below so the stream has an element type to
        // decode against; for example, two themes written at tag 4 come back as a two-element
        // vTheme.
        if (cache_vTheme == null) {
            cache_vTheme = new ArrayList();
            NFTVListThemeV2 theme = new NFTVListThemeV2();
            cache_vTheme.add(theme);
        }

        this.setVTheme((ArrayList)stream.read(cache_vTheme, 4, false));
        this.setIFocus(stream.read(this.iFocus, 5, false));
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sMessage, "sMessage");
        displayer.display(this.iHasMore, "iHasMore");
        displayer.display(this.vTheme, "vTheme");
        displayer.display(this.iFocus, "iFocus");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        dest.writeByteArray(stream.toByteArray());
    }

    /**
     * Name of the struct at protocol level; it differs from the Java class name that fullClassName
     * returns.
     */
    public String className() {
        return "HUYA.GetNFTVMainTabThemeRsp";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.GetNFTVMainTabThemeRsp";
    }

}
