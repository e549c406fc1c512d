/*
 * Carries one search suggestion, made of a keyword, a type code and an optional list of styled
 * text pieces, encoded in JCE tags 0, 1 and 2. The same JCE encoding backs the Android Parcelable
 * support. writeToParcel stores the writeTo output as a single byte array, and CREATOR wraps that
 * array in a JceInputStream and runs readFrom on a fresh instance. Decoding the list depends on a
 * static template list that readFrom builds the first time it runs and that all instances then
 * share.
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

public class SearchSuggestion extends JceStruct implements Cloneable, Parcelable {

    public  String sKeyword = "";
    public  int iType = 0;
    /**
     * Null by default, unlike the strings, so a new instance writes no tag 2 until a list is set.
     */
    public  ArrayList<SearchSuggestionStyledText> vStyledKeyword = null;

    public  SearchSuggestion() {
        setSKeyword(this.sKeyword);
        setIType(this.iType);
        setVStyledKeyword(this.vStyledKeyword);
    }

    /**
     * The list reference is stored as given, not copied, so later changes to the caller's list are
     * seen by this object.
     */
    public  SearchSuggestion(String sKeyword, int iType,
                             ArrayList<SearchSuggestionStyledText> vStyledKeyword) {
        this.setSKeyword(sKeyword);
        this.setIType(iType);
        this.setVStyledKeyword(vStyledKeyword);
    }

    public String getSKeyword() {
        return sKeyword;
    }

    public void setSKeyword(String sKeyword) {
        this.sKeyword = sKeyword;
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public ArrayList<SearchSuggestionStyledText> getVStyledKeyword() {
        return vStyledKeyword;
    }

    public void setVStyledKeyword(ArrayList<SearchSuggestionStyledText> vStyledKeyword) {
        this.vStyledKeyword = vStyledKeyword;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchSuggestion that = (SearchSuggestion) o;

        if (!JceUtil.equals(this.sKeyword, that.sKeyword)) return false;
        if (!JceUtil.equals(this.iType, that.iType)) return false;
        if (!JceUtil.equals(this.vStyledKeyword, that.vStyledKeyword)) return false;

        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.sKeyword),
                JceUtil.hashCode(this.iType),
                JceUtil.hashCode(this.vStyledKeyword)
        });
    }

    /**
     * If super.clone throws CloneNotSupportedException, the exception is dropped and null is
     * returned.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }


    public void writeTo(JceOutputStream _os) {
        if (this.sKeyword != null) {
            _os.write(this.sKeyword, 0);
        }
        _os.write(this.iType, 1);
        // A null list is left out entirely, so tag 2 is missing from the encoded bytes.
        if (this.vStyledKeyword != null) {
            _os.write(this.vStyledKeyword, 2);
        }
    }

    /**
     * Static, so a single template is shared by every instance; it is created lazily inside
     * readFrom.
     */
    static ArrayList<SearchSuggestionStyledText> cache_vStyledKeyword;

    public void readFrom(JceInputStream _is) {

        setSKeyword(_is.readString(0, false));
        // The current iType is passed as the value to use when tag 1 is absent.
        setIType(_is.read(iType, 1, false));
        // Template list whose element tells the stream which type to decode
        if (cache_vStyledKeyword == null) {
            cache_vStyledKeyword = new ArrayList<SearchSuggestionStyledText>();
            SearchSuggestionStyledText _tmp0 = new SearchSuggestionStyledText();
            cache_vStyledKeyword.add(_tmp0);
        }
        // The cast is needed because the stream hands the decoded list back without its element
        // type.
        setVStyledKeyword((ArrayList<SearchSuggestionStyledText>) (_is.read(cache_vStyledKeyword, 2, false)));
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sKeyword, "sKeyword");
        _ds.display(this.iType, "iType");
        _ds.display(this.vStyledKeyword, "vStyledKeyword");
    }


    @Override
    public int describeContents() {
        // Returns 0 because nothing beyond plain bytes is written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored; the parcel gets one byte array holding the writeTo encoding, which
        // createFromParcel reads back with createByteArray.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);

        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<SearchSuggestion> CREATOR = new Creator<SearchSuggestion>() {
        @Override
        public SearchSuggestion createFromParcel(Parcel source) {
            // Must mirror writeToParcel: one byte array is read, passed to jceInputStream.warp,
            // and decoded into a default-constructed instance.
            byte[] bufferArray = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bufferArray);

            SearchSuggestion result = new SearchSuggestion();
            result.readFrom(jceInputStream);

            return result;
        }

        @Override
        public SearchSuggestion[] newArray(int size) {
            return new SearchSuggestion[size];
        }
    };


    public String className() {
        // Protocol-side struct name; fullClassName returns the Java one.
        return "HUYA.SearchSuggestion";
    }


    public String fullClassName() {
        return "com.dallevex.nftv.protocol.SearchSuggestion";
    }
}
