/*
 * Represents one piece of styled text, a text string plus a color string, stored in JCE tags 0 and
 * 1. SearchSuggestion keeps a list of these and uses a default instance as the template when it
 * decodes that list. An instance can also travel through Android as a Parcelable. writeToParcel
 * puts the JCE bytes from writeTo into the parcel as one byte array, and CREATOR turns that array
 * back into an instance through readFrom.
 */
package com.dallevex.nftv.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SearchSuggestionStyledText extends JceStruct implements Cloneable, Parcelable {

    public  String sText = "";
    /**
     * Kept as a plain string; nothing in this code parses or checks its format.
     */
    public  String sColor = "";

    /**
     * Both strings default to empty; SearchSuggestion.readFrom builds one of these as the element
     * that selects this type when it decodes its list.
     */
    public  SearchSuggestionStyledText() {
        setSText(this.sText);
        setSColor(this.sColor);
    }

    public  SearchSuggestionStyledText(String sText, String sColor) {
        this.setSText(sText);
        this.setSColor(sColor);
    }

    public String getSText() {
        return sText;
    }

    public void setSText(String sText) {
        this.sText = sText;
    }

    public String getSColor() {
        return sColor;
    }

    public void setSColor(String sColor) {
        this.sColor = sColor;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means that only exact SearchSuggestionStyledText instances can
        // compare equal.
        if (o == null || getClass() != o.getClass()) return false;

        SearchSuggestionStyledText that = (SearchSuggestionStyledText) o;

        if (!JceUtil.equals(this.sText, that.sText)) return false;
        if (!JceUtil.equals(this.sColor, that.sColor)) return false;

        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.sText),
                JceUtil.hashCode(this.sColor)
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
        // A null string is left out of the output rather than written as empty, so its tag is
        // simply absent.
        if (this.sText != null) {
            _os.write(this.sText, 0);
        }
        if (this.sColor != null) {
            _os.write(this.sColor, 1);
        }
    }


    public void readFrom(JceInputStream _is) {

        // Both tags are read as optional; fields are matched by tag number, so these must stay 0
        // and 1 as in writeTo.
        setSText(_is.readString(0, false));
        setSColor(_is.readString(1, false));
    }


    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sText, "sText");
        _ds.display(this.sColor, "sColor");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes into a fresh stream on every call; flags is not used.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);

        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<SearchSuggestionStyledText> CREATOR = new Creator<SearchSuggestionStyledText>() {
        @Override
        public SearchSuggestionStyledText createFromParcel(Parcel source) {
            // Reads back exactly the one byte array that writeToParcel wrote, so the two methods
            // must stay in step.
            byte[] bufferArray = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bufferArray);

            SearchSuggestionStyledText textInfo = new SearchSuggestionStyledText();
            textInfo.readFrom(jceInputStream);

            return textInfo;
        }

        @Override
        public SearchSuggestionStyledText[] newArray(int size) {
            return new SearchSuggestionStyledText[size];
        }
    };

    public String className() {
        return "HUYA.SearchSuggestionStyledText";
    }


    public String fullClassName() {
        return "com.dallevex.nftv.protocol.SearchSuggestionStyledText";
    }
}
