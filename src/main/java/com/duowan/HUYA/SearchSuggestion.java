/*
 * Holds a keyword, an int type and a list of SearchSuggestionStyledText entries, and moves them
 * through the JCE tagged format under tags 0 to 2. writeToParcel and CREATOR wrap that same
 * encoding in an Android Parcel as a single byte array, so both transports share one layout.
 * readFrom depends on a static prototype list that it builds on its first call and then shares
 * across every instance.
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

/**
 * 搜索建议
 */
public class SearchSuggestion extends JceStruct implements Cloneable,
        android.os.Parcelable {

    /**
     * The list field keeps its null initializer, so a default instance has no styled entries at
     * all rather than an empty list.
     */
    public SearchSuggestion() {
        setSKeyword("");
        setIType(iType);
        setVStyledKeyword(vStyledKeyword);
    }

    public SearchSuggestion(String sKeyword, int iType,
            ArrayList<SearchSuggestionStyledText> vStyledKeyword) {
        setSKeyword(sKeyword);
        setIType(iType);
        setVStyledKeyword(vStyledKeyword);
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

    public void setVStyledKeyword(
            ArrayList<SearchSuggestionStyledText> vStyledKeyword) {
        this.vStyledKeyword = vStyledKeyword;
    }

    /**
     * If the superclass copy fails, null is returned instead of an exception.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SearchSuggestion t = (SearchSuggestion) o;
        return (JceUtil.equals(sKeyword, t.sKeyword))
                && (JceUtil.equals(iType, t.iType))
                && (JceUtil.equals(vStyledKeyword, t.vStyledKeyword));
    }

    public int hashCode() {
        int[] r = new int[] {JceUtil.hashCode(sKeyword),
                JceUtil.hashCode(iType), JceUtil.hashCode(vStyledKeyword)};
        return Arrays.hashCode(r);
    }

    /**
     * iType is always written; a null keyword or a null list omits its tag.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != sKeyword) {
            _os.write(sKeyword, 0);
        }

        _os.write(iType, 1);

        if (null != vStyledKeyword) {
            _os.write(vStyledKeyword, 2);
        }
    }

    /**
     * A one-element list whose single entry tells the JCE reader which element type to decode for
     * tag 2.
     */
    static ArrayList<SearchSuggestionStyledText> cache_vStyledKeyword;

    public void readFrom(JceInputStream _is) {
        setSKeyword(_is.readString(0, false));

        setIType(_is.read(iType, 1, false));

        // The list is built on the first readFrom call and is reused by later calls on any
        // instance.
        if (cache_vStyledKeyword == null) {
            cache_vStyledKeyword = new ArrayList<SearchSuggestionStyledText>();
            SearchSuggestionStyledText vStyledKeyword = new SearchSuggestionStyledText();
            cache_vStyledKeyword.add(vStyledKeyword);
        }
        // The decoded list replaces the field; because required is false, a stream without tag 2
        // is accepted.
        setVStyledKeyword((ArrayList<SearchSuggestionStyledText>) (_is.read(
                cache_vStyledKeyword, 2, false)));

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sKeyword, "sKeyword");
        _ds.display(iType, "iType");
        _ds.display(vStyledKeyword, "vStyledKeyword");
    }

    /**
     * Takes the byte array written by writeToParcel, wraps it in a JceInputStream and lets
     * readFrom fill a fresh instance, so fields come back as writeTo encoded them.
     */
    public static final Parcelable.Creator<SearchSuggestion> CREATOR = new Parcelable.Creator<SearchSuggestion>() {
        @Override
        public SearchSuggestion createFromParcel(Parcel source) {
            byte[] mData = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(mData);

            SearchSuggestion result = new SearchSuggestion();
            result.readFrom(_is);

            return result;
        }

        @Override
        public SearchSuggestion[] newArray(int size) {
            return new SearchSuggestion[size];
        }
    };

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        dest.writeByteArray(os.toByteArray());
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SearchSuggestion";
    }

    public String className() {
        return "HUYA.SearchSuggestion";
    }

    /**
     * 搜索关键字
     */
    public String sKeyword = "";

    /**
     * 类型
     */
    public int iType = 0;

    /**
     * 搜索建议的标色内容
     */
    public ArrayList<SearchSuggestionStyledText> vStyledKeyword = null;

}
