/*
 * Carries one video rendition's descriptive values (size, width, height, definition, URL, m3u8
 * address, display name, and a ts1 URL with its offset), all held as text. It converts them to and
 * from the Jce binary encoding under tags 0 through 8, in field declaration order. Both
 * constructors and readFrom assign through the setters, which store values without checks.
 * writeToParcel stores the Jce bytes as one byte array that CREATOR hands back to readFrom, so the
 * tag numbers in writeTo and readFrom must stay in step. equals, hashCode and display list the
 * same nine fields.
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

public class VideoDefinition extends JceStruct implements Cloneable, Parcelable {
    public static final Parcelable.Creator<VideoDefinition> CREATOR = new Parcelable.Creator<VideoDefinition>() {
        @Override
        public VideoDefinition createFromParcel(Parcel parcel) {
            // Reads the byte array that writeToParcel wrote and hands it to the stream before
            // readFrom decodes the nine tagged strings into an instance built with empty-string
            // defaults.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bytes);
            VideoDefinition definition = new VideoDefinition();
            definition.readFrom(jis);
            return definition;
        }

        @Override
        public VideoDefinition[] newArray(int size) {
            return new VideoDefinition[size];
        }
    };
    /**
     * Every field starts as an empty string, not null, so a freshly built instance writes all nine
     * tags; only a setter or readFrom can put a null here.
     */
    public String sSize = "";
    public String sWidth = "";
    public String sHeight = "";
    public String sDefinition = "";
    public String sUrl = "";
    public String sM3u8 = "";
    public String sDefName = "";
    public String sTs1Url = "";
    public String sTs1Offset = "";

    public VideoDefinition() {
        setSSize(this.sSize);
        setSWidth(this.sWidth);
        setSHeight(this.sHeight);
        setSDefinition(this.sDefinition);
        setSUrl(this.sUrl);
        setSM3u8(this.sM3u8);
        setSDefName(this.sDefName);
        setSTs1Url(this.sTs1Url);
        setSTs1Offset(this.sTs1Offset);
    }

    /**
     * Arguments are stored exactly as given, including null, and a null argument later makes
     * writeTo omit that field's tag.
     */
    public VideoDefinition(String sSize, String sWidth, String sHeight, String sDefinition, String sUrl, String sM3u8, String sDefName, String sTs1Url, String sTs1Offset) {
        setSSize(sSize);
        setSWidth(sWidth);
        setSHeight(sHeight);
        setSDefinition(sDefinition);
        setSUrl(sUrl);
        setSM3u8(sM3u8);
        setSDefName(sDefName);
        setSTs1Url(sTs1Url);
        setSTs1Offset(sTs1Offset);
    }

    public String getSSize() {
        return this.sSize;
    }

    public void setSSize(String sSize) {
        this.sSize = sSize;
    }

    public String getSWidth() {
        return this.sWidth;
    }

    public void setSWidth(String sWidth) {
        this.sWidth = sWidth;
    }

    public String getSHeight() {
        return this.sHeight;
    }

    public void setSHeight(String sHeight) {
        this.sHeight = sHeight;
    }

    public String getSDefinition() {
        return this.sDefinition;
    }

    public void setSDefinition(String sDefinition) {
        this.sDefinition = sDefinition;
    }

    public String getSUrl() {
        return this.sUrl;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public String getSM3u8() {
        return this.sM3u8;
    }

    public void setSM3u8(String sM3u8) {
        this.sM3u8 = sM3u8;
    }

    public String getSDefName() {
        return this.sDefName;
    }

    public void setSDefName(String sDefName) {
        this.sDefName = sDefName;
    }

    public String getSTs1Url() {
        return this.sTs1Url;
    }

    public void setSTs1Url(String sTs1Url) {
        this.sTs1Url = sTs1Url;
    }

    public String getSTs1Offset() {
        return this.sTs1Offset;
    }

    public void setSTs1Offset(String sTs1Offset) {
        this.sTs1Offset = sTs1Offset;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VideoDefinition other = (VideoDefinition) o;
        // JceUtil.equals compares each pair of strings, and all nine pairs must match for true;
        // the getClass check above means an instance of a subclass never equals a VideoDefinition.
        if (JceUtil.equals(this.sSize, other.sSize) && JceUtil.equals(this.sWidth, other.sWidth) && JceUtil.equals(this.sHeight, other.sHeight) && JceUtil.equals(this.sDefinition, other.sDefinition) && JceUtil.equals(this.sUrl, other.sUrl) && JceUtil.equals(this.sM3u8, other.sM3u8) && JceUtil.equals(this.sDefName, other.sDefName) && JceUtil.equals(this.sTs1Url, other.sTs1Url) && JceUtil.equals(this.sTs1Offset, other.sTs1Offset)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // There is one slot per field, in tag order. Arrays.hashCode combines the slots as a
        // 31-based polynomial starting from 1, for example (31 + h0) * 31 + h1 for the first two,
        // so reordering the slots changes the hash.
        int[] hashes = new int[9];
        hashes[0] = JceUtil.hashCode(this.sSize);
        hashes[1] = JceUtil.hashCode(this.sWidth);
        hashes[2] = JceUtil.hashCode(this.sHeight);
        hashes[3] = JceUtil.hashCode(this.sDefinition);
        hashes[4] = JceUtil.hashCode(this.sUrl);
        hashes[5] = JceUtil.hashCode(this.sM3u8);
        hashes[6] = JceUtil.hashCode(this.sDefName);
        hashes[7] = JceUtil.hashCode(this.sTs1Url);
        hashes[8] = JceUtil.hashCode(this.sTs1Offset);
        return Arrays.hashCode(hashes);
    }

    @Override
    public Object clone() {
        try {
            // A CloneNotSupportedException yields null instead of propagating, so a caller of
            // clone has to handle a null result.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Each null check skips its field entirely rather than writing an empty string, so the
        // encoding of an instance with a null field lacks that tag.
        if (this.sSize != null) {
            os.write(this.sSize, 0);
        }
        if (this.sWidth != null) {
            os.write(this.sWidth, 1);
        }
        if (this.sHeight != null) {
            os.write(this.sHeight, 2);
        }
        if (this.sDefinition != null) {
            os.write(this.sDefinition, 3);
        }
        if (this.sUrl != null) {
            os.write(this.sUrl, 4);
        }
        if (this.sM3u8 != null) {
            os.write(this.sM3u8, 5);
        }
        if (this.sDefName != null) {
            os.write(this.sDefName, 6);
        }
        if (this.sTs1Url != null) {
            os.write(this.sTs1Url, 7);
        }
        if (this.sTs1Offset != null) {
            os.write(this.sTs1Offset, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each tag is read as optional (false), so input that is missing a tag does not abort
        // decoding; the setter stores whatever readString returns for that tag.
        setSSize(is.readString(0, false));
        setSWidth(is.readString(1, false));
        setSHeight(is.readString(2, false));
        setSDefinition(is.readString(3, false));
        setSUrl(is.readString(4, false));
        setSM3u8(is.readString(5, false));
        setSDefName(is.readString(6, false));
        setSTs1Url(is.readString(7, false));
        setSTs1Offset(is.readString(8, false));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.sSize, "sSize");
        displayer.display(this.sWidth, "sWidth");
        displayer.display(this.sHeight, "sHeight");
        displayer.display(this.sDefinition, "sDefinition");
        displayer.display(this.sUrl, "sUrl");
        displayer.display(this.sM3u8, "sM3u8");
        displayer.display(this.sDefName, "sDefName");
        displayer.display(this.sTs1Url, "sTs1Url");
        displayer.display(this.sTs1Offset, "sTs1Offset");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel carries the full Jce encoding rather than the individual strings, so any
        // change to the tags in writeTo also changes the parcel format that CREATOR must read
        // back.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.VideoDefinition";
    }

    public String className() {
        return "HUYA.VideoDefinition";
    }
}
