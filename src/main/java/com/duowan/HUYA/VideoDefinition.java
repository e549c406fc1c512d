/*
 * Holds one video definition record, made of twelve string fields, three int fields, a string map
 * and a list of VideoStreamInfo, and moves it through Jce tagged binary encoding. writeTo emits
 * each field under a fixed tag from 0 to 16, and readFrom reads the same tags back through the
 * setters, so the two tag tables must stay in step. Android parceling reuses that path:
 * writeToParcel stores the Jce bytes as one byte array, and CREATOR rebuilds an instance by
 * decoding them. equals, hashCode and display all walk the same seventeen fields in tag order.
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
import java.util.HashMap;
import java.util.Map;

public class VideoDefinition extends JceStruct implements Cloneable, Parcelable {
    // Prototype values that tell the Jce reader the element types of tags 11 and 12
    public static Map<String, String> defaultExtraParam;
    /**
     * Both prototypes stay null until the first readFrom call builds them, and after that every
     * instance shares the same objects.
     */
    public static ArrayList<VideoStreamInfo> defaultStreamInfo;
    /**
     * String fields start as empty strings rather than null, so writeTo emits them unless a caller
     * explicitly sets one to null.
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
    public int iLineIndex = 0;
    public int iBitRate = 0;
    /**
     * The map and list start null, and writeTo leaves tags 11 and 12 out while they stay null.
     */
    public Map<String, String> mpExtraParam = null;
    public ArrayList<VideoStreamInfo> vStreamInfo = null;
    public String sCodec = "";
    public String sFormat = "";
    public String sDuration = "";
    public int iM3u8LineIndex = 0;

    public void setIBitRate(int iBitRate) {
        this.iBitRate = iBitRate;
    }

    public void setILineIndex(int iLineIndex) {
        this.iLineIndex = iLineIndex;
    }

    public void setIM3u8LineIndex(int iM3u8LineIndex) {
        this.iM3u8LineIndex = iM3u8LineIndex;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void setSCodec(String sCodec) {
        this.sCodec = sCodec;
    }

    @Override
    public void display(StringBuilder builder, int level) {
        // Passes every field with its name to a JceDisplayer at the given level, in tag order 0 to
        // 16; a new field must be added here as well as in readFrom, writeTo, equals and hashCode.
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sSize, "sSize");
        displayer.display(this.sWidth, "sWidth");
        displayer.display(this.sHeight, "sHeight");
        displayer.display(this.sDefinition, "sDefinition");
        displayer.display(this.sUrl, "sUrl");
        displayer.display(this.sM3u8, "sM3u8");
        displayer.display(this.sDefName, "sDefName");
        displayer.display(this.sTs1Url, "sTs1Url");
        displayer.display(this.sTs1Offset, "sTs1Offset");
        displayer.display(this.iLineIndex, "iLineIndex");
        displayer.display(this.iBitRate, "iBitRate");
        displayer.display(this.mpExtraParam, "mpExtraParam");
        displayer.display(this.vStreamInfo, "vStreamInfo");
        displayer.display(this.sCodec, "sCodec");
        displayer.display(this.sFormat, "sFormat");
        displayer.display(this.sDuration, "sDuration");
        displayer.display(this.iM3u8LineIndex, "iM3u8LineIndex");
    }

    public void setSDefName(String sDefName) {
        this.sDefName = sDefName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && VideoDefinition.class == other.getClass()) {
            VideoDefinition definition = (VideoDefinition) other;
            // Checks all seventeen fields in tag order and returns false at the first mismatch.
            // For example, two records that differ only in iBitRate, say 1200 against 2000, pass
            // the first ten checks and fail at the eleventh.
            return !JceUtil.equals(this.sSize, definition.sSize) ? false : (!JceUtil.equals(this.sWidth, definition.sWidth) ? false : (!JceUtil.equals(this.sHeight, definition.sHeight) ? false : (!JceUtil.equals(this.sDefinition, definition.sDefinition) ? false : (!JceUtil.equals(this.sUrl, definition.sUrl) ? false : (!JceUtil.equals(this.sM3u8, definition.sM3u8) ? false : (!JceUtil.equals(this.sDefName, definition.sDefName) ? false : (!JceUtil.equals(this.sTs1Url, definition.sTs1Url) ? false : (!JceUtil.equals(this.sTs1Offset, definition.sTs1Offset) ? false : (!JceUtil.equals(this.iLineIndex, definition.iLineIndex) ? false : (!JceUtil.equals(this.iBitRate, definition.iBitRate) ? false : (!JceUtil.equals(this.mpExtraParam, definition.mpExtraParam) ? false : (!JceUtil.equals(this.vStreamInfo, definition.vStreamInfo) ? false : (!JceUtil.equals(this.sCodec, definition.sCodec) ? false : (!JceUtil.equals(this.sFormat, definition.sFormat) ? false : (!JceUtil.equals(this.sDuration, definition.sDuration) ? false : JceUtil.equals(this.iM3u8LineIndex, definition.iM3u8LineIndex))))))))))))))));
        } else {
            return false;
        }
    }

    public void setSDefinition(String sDefinition) {
        this.sDefinition = sDefinition;
    }

    public void setSDuration(String sDuration) {
        this.sDuration = sDuration;
    }

    public Map<String, String> getMpExtraParam() {
        return this.mpExtraParam;
    }

    public ArrayList<VideoStreamInfo> getVStreamInfo() {
        return this.vStreamInfo;
    }

    public void setSFormat(String sFormat) {
        this.sFormat = sFormat;
    }

    @Override
    public int hashCode() {
        // Hashes the same seventeen fields that equals compares, in the same order, so equal
        // records always give equal hash codes; Arrays.hashCode then folds the array into one
        // value.
        int[] hashes = new int[]{JceUtil.hashCode(this.sSize), JceUtil.hashCode(this.sWidth), JceUtil.hashCode(this.sHeight), JceUtil.hashCode(this.sDefinition), JceUtil.hashCode(this.sUrl), JceUtil.hashCode(this.sM3u8), JceUtil.hashCode(this.sDefName), JceUtil.hashCode(this.sTs1Url), JceUtil.hashCode(this.sTs1Offset), JceUtil.hashCode(this.iLineIndex), JceUtil.hashCode(this.iBitRate), JceUtil.hashCode(this.mpExtraParam), JceUtil.hashCode(this.vStreamInfo), JceUtil.hashCode(this.sCodec), JceUtil.hashCode(this.sFormat), JceUtil.hashCode(this.sDuration), JceUtil.hashCode(this.iM3u8LineIndex)};
        return Arrays.hashCode(hashes);
    }

    public void setSHeight(String sHeight) {
        this.sHeight = sHeight;
    }

    public void setSM3u8(String sM3u8) {
        this.sM3u8 = sM3u8;
    }

    public void setSSize(String sSize) {
        this.sSize = sSize;
    }

    public void setSTs1Offset(String sTs1Offset) {
        this.sTs1Offset = sTs1Offset;
    }

    public void setSTs1Url(String sTs1Url) {
        this.sTs1Url = sTs1Url;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public void setSWidth(String sWidth) {
        this.sWidth = sWidth;
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Every tag from 0 to 16 is read as optional, which is what the false argument means, and
        // the tag numbers here must match the ones writeTo uses.
        this.setSSize(stream.readString(0, false));
        this.setSWidth(stream.readString(1, false));
        this.setSHeight(stream.readString(2, false));
        this.setSDefinition(stream.readString(3, false));
        this.setSUrl(stream.readString(4, false));
        this.setSM3u8(stream.readString(5, false));
        this.setSDefName(stream.readString(6, false));
        this.setSTs1Url(stream.readString(7, false));
        this.setSTs1Offset(stream.readString(8, false));
        // The field's current value is passed as the default for the int read.
        this.setILineIndex(stream.read(this.iLineIndex, 9, false));
        this.setIBitRate(stream.read(this.iBitRate, 10, false));
        // The shared prototype is built on the first call and reused by every later call and every
        // instance; its single entry only serves to show the reader the key and value types.
        if (defaultExtraParam == null) {
            defaultExtraParam = new HashMap<>();
            defaultExtraParam.put("", "");
        }

        // The raw cast stores whatever map the stream returns for tag 11 directly in the field,
        // with no copy.
        this.setMpExtraParam((Map) stream.read(defaultExtraParam, 11, false));
        if (defaultStreamInfo == null) {
            defaultStreamInfo = new ArrayList<>();
            VideoStreamInfo info = new VideoStreamInfo();
            defaultStreamInfo.add(info);
        }

        this.setVStreamInfo((ArrayList) stream.read(defaultStreamInfo, 12, false));
        this.setSCodec(stream.readString(13, false));
        this.setSFormat(stream.readString(14, false));
        this.setSDuration(stream.readString(15, false));
        this.setIM3u8LineIndex(stream.read(this.iM3u8LineIndex, 16, false));
    }

    public void setMpExtraParam(Map<String, String> mpExtraParam) {
        this.mpExtraParam = mpExtraParam;
    }

    public void setVStreamInfo(ArrayList<VideoStreamInfo> vStreamInfo) {
        this.vStreamInfo = vStreamInfo;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // Each reference field is written only when it is non-null, so a null field's tag is
        // simply absent from the output.
        if (this.sSize != null) {
            stream.write(this.sSize, 0);
        }

        if (this.sWidth != null) {
            stream.write(this.sWidth, 1);
        }

        if (this.sHeight != null) {
            stream.write(this.sHeight, 2);
        }

        if (this.sDefinition != null) {
            stream.write(this.sDefinition, 3);
        }

        if (this.sUrl != null) {
            stream.write(this.sUrl, 4);
        }

        if (this.sM3u8 != null) {
            stream.write(this.sM3u8, 5);
        }

        if (this.sDefName != null) {
            stream.write(this.sDefName, 6);
        }

        if (this.sTs1Url != null) {
            stream.write(this.sTs1Url, 7);
        }

        if (this.sTs1Offset != null) {
            stream.write(this.sTs1Offset, 8);
        }

        // The int fields have no null state, so they are written every time, zero included.
        stream.write(this.iLineIndex, 9);
        stream.write(this.iBitRate, 10);
        if (this.mpExtraParam != null) {
            stream.write(this.mpExtraParam, 11);
        }

        if (this.vStreamInfo != null) {
            stream.write(this.vStreamInfo, 12);
        }

        if (this.sCodec != null) {
            stream.write(this.sCodec, 13);
        }

        if (this.sFormat != null) {
            stream.write(this.sFormat, 14);
        }

        if (this.sDuration != null) {
            stream.write(this.sDuration, 15);
        }

        stream.write(this.iM3u8LineIndex, 16);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a byte array and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Encodes the whole record with writeTo and stores it as a single byte array, so a parcel
        // carries the same bytes as the Jce wire form; the flags argument is not used.
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public VideoDefinition() {
        // Each setter receives the field's own initial value, so a new instance keeps the empty
        // strings, zero ints and null map and list from the field declarations.
        this.setSSize(this.sSize);
        this.setSWidth(this.sWidth);
        this.setSHeight(this.sHeight);
        this.setSDefinition(this.sDefinition);
        this.setSUrl(this.sUrl);
        this.setSM3u8(this.sM3u8);
        this.setSDefName(this.sDefName);
        this.setSTs1Url(this.sTs1Url);
        this.setSTs1Offset(this.sTs1Offset);
        this.setILineIndex(this.iLineIndex);
        this.setIBitRate(this.iBitRate);
        this.setMpExtraParam(this.mpExtraParam);
        this.setVStreamInfo(this.vStreamInfo);
        this.setSCodec(this.sCodec);
        this.setSFormat(this.sFormat);
        this.setSDuration(this.sDuration);
        this.setIM3u8LineIndex(this.iM3u8LineIndex);
    }

    /**
     * Stores each argument as given through its setter. The map and list are kept by reference,
     * not copied, and null arguments are accepted, which leaves those tags out of writeTo.
     */
    public VideoDefinition(String sSize, String sWidth, String sHeight, String sDefinition, String sUrl, String sM3u8, String sDefName, String sTs1Url, String sTs1Offset, int iLineIndex, int iBitRate, Map<String, String> mpExtraParam, ArrayList<VideoStreamInfo> vStreamInfo, String sCodec, String sFormat, String sDuration, int iM3u8LineIndex) {
        this.setSSize(sSize);
        this.setSWidth(sWidth);
        this.setSHeight(sHeight);
        this.setSDefinition(sDefinition);
        this.setSUrl(sUrl);
        this.setSM3u8(sM3u8);
        this.setSDefName(sDefName);
        this.setSTs1Url(sTs1Url);
        this.setSTs1Offset(sTs1Offset);
        this.setILineIndex(iLineIndex);
        this.setIBitRate(iBitRate);
        this.setMpExtraParam(mpExtraParam);
        this.setVStreamInfo(vStreamInfo);
        this.setSCodec(sCodec);
        this.setSFormat(sFormat);
        this.setSDuration(sDuration);
        this.setIM3u8LineIndex(iM3u8LineIndex);
    }

    public static final Creator<VideoDefinition> CREATOR = new Creator<VideoDefinition>() {
        @Override
        public VideoDefinition createFromParcel(Parcel parcel) {
            // Reads back the one byte array that writeToParcel wrote, wraps it in a JceInputStream
            // and fills a fresh default instance through readFrom. This must mirror writeToParcel,
            // which writes exactly one byte array per record.
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            VideoDefinition definition = new VideoDefinition();
            definition.readFrom(stream);
            return definition;
        }

        @Override
        public VideoDefinition[] newArray(int size) {
            // Only allocates the array, so every slot starts as null.
            return new VideoDefinition[size];
        }
    };
}
