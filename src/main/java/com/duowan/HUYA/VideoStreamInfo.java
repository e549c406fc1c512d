/*
 * Describes one stream entry with thirteen fields, ten strings, three ints and a string-to-string
 * map, bound to JCE tags 0 to 12 in declaration order. readFrom and writeTo convert it to and from
 * the JCE tagged encoding, and writeToParcel with CREATOR carry that same encoding through an
 * Android Parcel as one byte array. The constructors and readFrom assign every field through a
 * plain setter. equals, hashCode and display all cover the same thirteen fields, so adding a field
 * means updating each of them along with both encoding methods.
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
import java.util.HashMap;
import java.util.Map;

public class VideoStreamInfo extends JceStruct implements Cloneable, Parcelable
{
    public String sSize = "";

    public String sWidth = "";

    public String sHeight = "";

    public String sFormat = "";

    public String sUrl = "";

    public String sM3u8 = "";

    public String sTs1Url = "";

    public String sTs1Offset = "";

    public int iBitRate = 0;

    public String sCodec = "";

    /**
     * The only map field; null by default and left out of the encoding while null.
     */
    public Map<String, String> mpExtraParam = null;

    public int iLineIndex = 0;

    public int iM3u8LineIndex = 0;

    /**
     * Template for tag 10 in readFrom, created on the first decode and shared by all instances; it
     * holds one entry with an empty string as key and value.
     */
    public static Map<String, String> defaultExtraParam;

    /**
     * Reads the single byte array written by writeToParcel, wraps it in a JceInputStream and
     * decodes it into a new instance with readFrom.
     */
    public static final Creator<VideoStreamInfo> CREATOR = new Creator<VideoStreamInfo>()
    {

        @Override
        public VideoStreamInfo createFromParcel(Parcel parcel)
        {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            VideoStreamInfo jceStruct = new VideoStreamInfo();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public VideoStreamInfo[] newArray(int size)
        {
            return new VideoStreamInfo[size];
        }
    };

    /**
     * Re-assigns every field its declared default through the setters, leaving strings empty, ints
     * 0 and mpExtraParam null.
     */
    public VideoStreamInfo()
    {
        this.setSSize(sSize);
        this.setSWidth(sWidth);
        this.setSHeight(sHeight);
        this.setSFormat(sFormat);
        this.setSUrl(sUrl);
        this.setSM3u8(sM3u8);
        this.setSTs1Url(sTs1Url);
        this.setSTs1Offset(sTs1Offset);
        this.setIBitRate(iBitRate);
        this.setSCodec(sCodec);
        this.setMpExtraParam(mpExtraParam);
        this.setILineIndex(iLineIndex);
        this.setIM3u8LineIndex(iM3u8LineIndex);
    }

    /**
     * Stores each argument as given, including nulls and the caller's map reference itself.
     */
    public VideoStreamInfo(String sSize, String sWidth, String sHeight, String sFormat, String sUrl,
            String sM3u8, String sTs1Url, String sTs1Offset, int iBitRate, String sCodec,
            Map<String, String> mpExtraParam, int iLineIndex, int iM3u8LineIndex)
    {
        this.setSSize(sSize);
        this.setSWidth(sWidth);
        this.setSHeight(sHeight);
        this.setSFormat(sFormat);
        this.setSUrl(sUrl);
        this.setSM3u8(sM3u8);
        this.setSTs1Url(sTs1Url);
        this.setSTs1Offset(sTs1Offset);
        this.setIBitRate(iBitRate);
        this.setSCodec(sCodec);
        this.setMpExtraParam(mpExtraParam);
        this.setILineIndex(iLineIndex);
        this.setIM3u8LineIndex(iM3u8LineIndex);
    }

    public void setIBitRate(int iBitRate)
    {
        this.iBitRate = iBitRate;
    }

    public void setILineIndex(int iLineIndex)
    {
        this.iLineIndex = iLineIndex;
    }

    public void setIM3u8LineIndex(int iM3u8LineIndex)
    {
        this.iM3u8LineIndex = iM3u8LineIndex;
    }

    /**
     * Delegates to super.clone and returns null if CloneNotSupportedException is thrown.
     */
    public Object clone()
    {
        Object copy = null;

        try
        {
            copy = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }

        return copy;
    }

    public void setSCodec(String sCodec)
    {
        this.sCodec = sCodec;
    }

    /**
     * Appends all thirteen fields with their names, in tag order, at the given indent level.
     */
    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sSize, "sSize");
        displayer.display(this.sWidth, "sWidth");
        displayer.display(this.sHeight, "sHeight");
        displayer.display(this.sFormat, "sFormat");
        displayer.display(this.sUrl, "sUrl");
        displayer.display(this.sM3u8, "sM3u8");
        displayer.display(this.sTs1Url, "sTs1Url");
        displayer.display(this.sTs1Offset, "sTs1Offset");
        displayer.display(this.iBitRate, "iBitRate");
        displayer.display(this.sCodec, "sCodec");
        displayer.display(this.mpExtraParam, "mpExtraParam");
        displayer.display(this.iLineIndex, "iLineIndex");
        displayer.display(this.iM3u8LineIndex, "iM3u8LineIndex");
    }

    public void setSFormat(String sFormat)
    {
        this.sFormat = sFormat;
    }

    /**
     * Equal only to an object of exactly this class; the thirteen fields are compared in tag order
     * with JceUtil.equals, the map as a single field, stopping at the first mismatch.
     */
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        else if (o != null && VideoStreamInfo.class == o.getClass())
        {
            VideoStreamInfo other = (VideoStreamInfo) o;
            return !JceUtil.equals(this.sSize, other.sSize) ? false
                    : (!JceUtil.equals(this.sWidth, other.sWidth) ? false
                            : (!JceUtil.equals(this.sHeight, other.sHeight) ? false
                                    : (!JceUtil.equals(this.sFormat, other.sFormat) ? false
                                            : (!JceUtil.equals(this.sUrl, other.sUrl) ? false
                                                    : (!JceUtil.equals(this.sM3u8, other.sM3u8)
                                                            ? false
                                                            : (!JceUtil.equals(this.sTs1Url,
                                                                    other.sTs1Url) ? false
                                                                            : (!JceUtil.equals(
                                                                                    this.sTs1Offset,
                                                                                    other.sTs1Offset)
                                                                                            ? false
                                                                                            : (!JceUtil.equals(
                                                                                                    this.iBitRate,
                                                                                                    other.iBitRate)
                                                                                                            ? false
                                                                                                            : (!JceUtil.equals(
                                                                                                                    this.sCodec,
                                                                                                                    other.sCodec)
                                                                                                                            ? false
                                                                                                                            : (!JceUtil.equals(
                                                                                                                                    this.mpExtraParam,
                                                                                                                                    other.mpExtraParam)
                                                                                                                                            ? false
                                                                                                                                            : (!JceUtil.equals(
                                                                                                                                                    this.iLineIndex,
                                                                                                                                                    other.iLineIndex)
                                                                                                                                                            ? false
                                                                                                                                                            : JceUtil.equals(
                                                                                                                                                                    this.iM3u8LineIndex,
                                                                                                                                                                    other.iM3u8LineIndex))))))))))));
        }
        else
        {
            return false;
        }
    }

    public void setSHeight(String sHeight)
    {
        this.sHeight = sHeight;
    }

    public void setSM3u8(String sM3u8)
    {
        this.sM3u8 = sM3u8;
    }

    /**
     * Returns the stored map itself, so changes made through the returned reference change this
     * object.
     */
    public Map<String, String> getMpExtraParam()
    {
        return this.mpExtraParam;
    }

    public void setSSize(String sSize)
    {
        this.sSize = sSize;
    }

    /**
     * Hashes the same thirteen fields that equals compares, in the same order, keeping the hash in
     * step with equals.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.sSize),
                JceUtil.hashCode(this.sWidth), JceUtil.hashCode(this.sHeight),
                JceUtil.hashCode(this.sFormat), JceUtil.hashCode(this.sUrl),
                JceUtil.hashCode(this.sM3u8), JceUtil.hashCode(this.sTs1Url),
                JceUtil.hashCode(this.sTs1Offset), JceUtil.hashCode(this.iBitRate),
                JceUtil.hashCode(this.sCodec), JceUtil.hashCode(this.mpExtraParam),
                JceUtil.hashCode(this.iLineIndex), JceUtil.hashCode(this.iM3u8LineIndex) });
    }

    public void setSTs1Offset(String sTs1Offset)
    {
        this.sTs1Offset = sTs1Offset;
    }

    public void setSTs1Url(String sTs1Url)
    {
        this.sTs1Url = sTs1Url;
    }

    public void setSUrl(String sUrl)
    {
        this.sUrl = sUrl;
    }

    public void setSWidth(String sWidth)
    {
        this.sWidth = sWidth;
    }

    /**
     * Decodes tags 0 to 12 in order, every read passing false as its last argument, so a missing
     * tag does not stop decoding.
     */
    public void readFrom(JceInputStream stream)
    {
        // String reads take no fallback, so a missing string tag replaces the empty default with
        // whatever readString returns.
        this.setSSize(stream.readString(0, false));
        this.setSWidth(stream.readString(1, false));
        this.setSHeight(stream.readString(2, false));
        this.setSFormat(stream.readString(3, false));
        this.setSUrl(stream.readString(4, false));
        this.setSM3u8(stream.readString(5, false));
        this.setSTs1Url(stream.readString(6, false));
        this.setSTs1Offset(stream.readString(7, false));
        // The int reads pass the current value as fallback, so an absent tag 8, 11 or 12 keeps the
        // field as it was, 0 on a fresh object.
        this.setIBitRate(stream.read(iBitRate, 8, false));
        this.setSCodec(stream.readString(9, false));
        // The template map is built once and reused by every later decode.
        if (defaultExtraParam == null)
        {
            defaultExtraParam = new HashMap<>();
            defaultExtraParam.put("", "");
        }

        // The decoded value is cast to a raw Map before being stored, so its entry types are not
        // checked here.
        this.setMpExtraParam((Map) stream.read(defaultExtraParam, 10, false));
        this.setILineIndex(stream.read(iLineIndex, 11, false));
        this.setIM3u8LineIndex(stream.read(iM3u8LineIndex, 12, false));
    }

    public void setMpExtraParam(Map<String, String> mpExtraParam)
    {
        this.mpExtraParam = mpExtraParam;
    }

    /**
     * Strings and the map are written only when non-null, while iBitRate, iLineIndex and
     * iM3u8LineIndex always are; for example, an object with sUrl null and iBitRate 0 produces no
     * tag 4 but does produce tag 8 holding 0.
     */
    public void writeTo(JceOutputStream stream)
    {
        if (this.sSize != null)
        {
            stream.write(this.sSize, 0);
        }

        if (this.sWidth != null)
        {
            stream.write(this.sWidth, 1);
        }

        if (this.sHeight != null)
        {
            stream.write(this.sHeight, 2);
        }

        if (this.sFormat != null)
        {
            stream.write(this.sFormat, 3);
        }

        if (this.sUrl != null)
        {
            stream.write(this.sUrl, 4);
        }

        if (this.sM3u8 != null)
        {
            stream.write(this.sM3u8, 5);
        }

        if (this.sTs1Url != null)
        {
            stream.write(this.sTs1Url, 6);
        }

        if (this.sTs1Offset != null)
        {
            stream.write(this.sTs1Offset, 7);
        }

        // Written unconditionally, so a decoded copy always has tag 8 present even when the value
        // is 0.
        stream.write(this.iBitRate, 8);
        if (this.sCodec != null)
        {
            stream.write(this.sCodec, 9);
        }

        if (this.mpExtraParam != null)
        {
            stream.write(this.mpExtraParam, 10);
        }

        stream.write(this.iLineIndex, 11);
        stream.write(this.iM3u8LineIndex, 12);
    }

    /**
     * Returns 0 because the parcel holds only a byte array and no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Encodes with writeTo into a fresh JceOutputStream and writes the result as one byte array,
     * the form CREATOR expects; flags are not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        this.writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

}
