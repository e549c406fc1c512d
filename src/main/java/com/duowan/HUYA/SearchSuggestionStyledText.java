/*
 * Carries a text string and a colour string and converts them to and from JCE tags 0 and 1, with
 * Parcel support built on the same byte form. Every read and both constructors assign through the
 * two setters, while writeTo, equals, hashCode and display read the fields directly.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SearchSuggestionStyledText extends JceStruct implements Cloneable, Parcelable {
    public String sText = "";
    public String sColor = "";

    /**
     * Sets sText to an empty string and reassigns sColor its own initial value, so both start as
     * in their field initialisers.
     */
    public SearchSuggestionStyledText() {
        setSText("");
        setSColor(this.sColor);
    }

    public void setSColor(String sColor) {
        this.sColor = sColor;
    }

    public void setSText(String sText) {
        this.sText = sText;
    }

    /**
     * Returns the superclass clone cast to this type, or null when CloneNotSupportedException is
     * caught.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public Object clone() {
        try {
            return (SearchSuggestionStyledText) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sText, "sText");
        jceDisplayer.display(this.sColor, "sColor");
    }

    /**
     * Matches only objects of exactly this class whose sText and sColor both compare equal through
     * JceUtil.equals; hashCode uses the same two fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && SearchSuggestionStyledText.class == obj.getClass()) {
            SearchSuggestionStyledText searchSuggestionStyledText = (SearchSuggestionStyledText) obj;
            return JceUtil.equals(this.sText, searchSuggestionStyledText.sText) && JceUtil.equals(this.sColor, searchSuggestionStyledText.sColor);
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sText), JceUtil.hashCode(this.sColor)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the JCE encoding as one byte array, which CREATOR reads back and passes to readFrom
     * on a new instance.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<SearchSuggestionStyledText> CREATOR = new Parcelable.Creator<SearchSuggestionStyledText>() {
        @Override // android.os.Parcelable.Creator
        public SearchSuggestionStyledText createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            SearchSuggestionStyledText searchSuggestionStyledText = new SearchSuggestionStyledText();
            searchSuggestionStyledText.readFrom(jceInputStream);
            return searchSuggestionStyledText;
        }

        @Override // android.os.Parcelable.Creator
        public SearchSuggestionStyledText[] newArray(int size) {
            return new SearchSuggestionStyledText[size];
        }
    };

    /**
     * Both tags are read as optional, and the setters receive whatever readString returns,
     * replacing any earlier value.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        setSText(jceInputStream.readString(0, false));
        setSColor(jceInputStream.readString(1, false));
    }

    /**
     * A null string is skipped rather than written, so its tag is then absent from the encoded
     * bytes.
     */
    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        String text = this.sText;
        if (text != null) {
            jceOutputStream.write(text, 0);
        }
        String color = this.sColor;
        if (color != null) {
            jceOutputStream.write(color, 1);
        }
    }

    /**
     * Assigns both values through the setters without checking them for null.
     */
    public SearchSuggestionStyledText(String sText, String sColor) {
        setSText(sText);
        setSColor(sColor);
    }
}
