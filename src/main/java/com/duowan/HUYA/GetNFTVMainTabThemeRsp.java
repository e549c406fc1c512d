/*
 * Holds one page of themes for a main tab: a message, a has-more flag, a theme list, a focus value
 * and a paging context. readFrom and writeTo use JCE tags 0, 2, 4, 5 and 6, leaving 1 and 3
 * unused. The Parcelable methods wrap that encoding in one byte array. A static one-item theme
 * list, built on the first decode, serves every instance as the element template.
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

public class GetNFTVMainTabThemeRsp extends JceStruct implements Cloneable, Parcelable {

    @Nullable
    public String sMessage = "";
    /**
     * 是否还有更多
     */
    public int iHasMore = 0;
    @Nullable
    public ArrayList<NFTVListThemeV2> vTheme = null;
    /**
     * 当页焦点
     */
    public int iFocus = 0;
    /**
     * 分页上下文
     */
    @Nullable
    public String sContext = "";

    public GetNFTVMainTabThemeRsp() {
    }

    @Override
    public Object clone() {
        // Shallow copy through Object.clone, so the theme list is shared with the original; null
        // comes back if cloning throws.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(final StringBuilder sb, final int level) {
        final JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.sMessage, "sMessage");
        displayer.display(this.iHasMore, "iHasMore");
        displayer.display(this.vTheme, "vTheme");
        displayer.display(this.iFocus, "iFocus");
        displayer.display(this.sContext, "sContext");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (GetNFTVMainTabThemeRsp.class != o.getClass()) {
            // Only an object of exactly this class can compare equal.
            return false;
        }
        final GetNFTVMainTabThemeRsp t = (GetNFTVMainTabThemeRsp) o;
        return JceUtil.equals(this.sMessage, t.sMessage) && JceUtil.equals(this.iHasMore, t.iHasMore) && JceUtil.equals(this.vTheme, t.vTheme) && JceUtil.equals(this.iFocus, t.iFocus) && JceUtil.equals(this.sContext, t.sContext);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects share a hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.iHasMore), JceUtil.hashCode(this.vTheme), JceUtil.hashCode(this.iFocus), JceUtil.hashCode(this.sContext)});
    }

    /**
     * One-item template list shared by all instances; it gives the decoder the element type for
     * tag 4 and is filled lazily inside readFrom.
     */
    public static ArrayList<NFTVListThemeV2> defaultThemes;

    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
        // Tag numbers jump from 0 to 2 and later to 4, and writeTo uses the same gaps. Changing a
        // number on only one side breaks decoding of existing data.
        this.iHasMore = jceInputStream.read(this.iHasMore, 2, false);
        if (defaultThemes == null) {
            defaultThemes = new ArrayList<NFTVListThemeV2>();
            final NFTVListThemeV2 item = new NFTVListThemeV2();
            defaultThemes.add(item);
        }
        this.vTheme = (ArrayList<NFTVListThemeV2>) jceInputStream.read(defaultThemes, 4, false);
        // Primitive fields pass their current value as the fallback, so a fresh instance keeps 0
        // when tag 5 is absent.
        this.iFocus = jceInputStream.read(this.iFocus, 5, false);
        this.sContext = jceInputStream.readString(6, false);
    }

    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        // Both int fields are always written, even when they are 0. The nullable fields are
        // written only when they are set.
        jceOutputStream.write(this.iHasMore, 2);
        if (this.vTheme != null) {
            jceOutputStream.write(this.vTheme, 4);
        }
        jceOutputStream.write(this.iFocus, 5);
        if (this.sContext != null) {
            jceOutputStream.write(this.sContext, 6);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Encodes the struct with writeTo and puts the bytes into the Parcel as one array; flags are
     * unused.
     */
    public void writeToParcel(final Parcel parcel, final int flags) {
        final JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<GetNFTVMainTabThemeRsp> CREATOR = new Creator<GetNFTVMainTabThemeRsp>() {
        @Override
        public GetNFTVMainTabThemeRsp[] newArray(final int size) {
            return new GetNFTVMainTabThemeRsp[size];
        }

        @Override
        public GetNFTVMainTabThemeRsp createFromParcel(final Parcel parcel) {
            // Decodes the byte array written by writeToParcel into a new instance using the same
            // tags.
            final byte[] byteArray = parcel.createByteArray();
            final JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(byteArray);
            final GetNFTVMainTabThemeRsp structure = new GetNFTVMainTabThemeRsp();
            structure.readFrom(jceInputStream);
            return structure;
        }
    };

    /**
     * Stores the arguments as given, so the caller's theme list is shared, not copied.
     */
    public GetNFTVMainTabThemeRsp(final String sMessage, final int iHasMore, final ArrayList<NFTVListThemeV2> vTheme, final int iFocus, final String sContext) {
        this.sMessage = sMessage;
        this.iHasMore = iHasMore;
        this.vTheme = vTheme;
        this.iFocus = iFocus;
        this.sContext = sContext;
    }
}
