/*
 * Describes one emoticon with its IDs, names, URLs, type, frame count and price, and moves it
 * through the JCE tagged format under tags 0 to 9, assigned in declaration order. writeTo and
 * readFrom must give each field the same tag. Strings are written only when non-null, while the
 * three ints are always written. writeToParcel and CREATOR reuse that encoding as a single byte
 * array, so a field change has to be made in writeTo, readFrom, display, equals and hashCode
 * together.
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

import java.util.Arrays;

/**
 * 表情
 */
public class ExpressionEmoticon extends JceStruct implements Cloneable, Parcelable {

    /**
     * 表情内容id
     */
    @Nullable
    public String sId = "";

    /**
     * 表情名称
     */
    @Nullable
    public String sName = "";

    /**
     * 转义名称
     */
    @Nullable
    public String sEscape = "";

    /**
     * 表情url地址
     */
    @Nullable
    public String sUrl = "";

    /**
     * 表情扩展url地址
     */
    @Nullable
    public String sExtraUrl = "";

    /**
     * 表情类型
     */
    public int iType = 0;

    /**
     * 帧数
     */
    public int iFrameSize = 0;

    /**
     * 异形装扮url地址
     */
    @Nullable
    public String sFlexiUrl = "";

    /**
     * 表情价格
     */
    public int iPrice = 0;

    /**
     * 扩展异形装扮url地址
     */
    @Nullable
    public String sExtraFlexiUrl = "";

    public ExpressionEmoticon() {
    }

    /**
     * Assigns each argument unchanged. Null strings are accepted and are left out when the struct
     * is written.
     */
    public ExpressionEmoticon(String sId, String sName, String sEscape, String sUrl, String sExtraUrl, int iType, int iFrameSize, String sFlexiUrl, int iPrice, String sExtraFlexiUrl) {
        this.sId = sId;
        this.sName = sName;
        this.sEscape = sEscape;
        this.sUrl = sUrl;
        this.sExtraUrl = sExtraUrl;
        this.iType = iType;
        this.iFrameSize = iFrameSize;
        this.sFlexiUrl = sFlexiUrl;
        this.iPrice = iPrice;
        this.sExtraFlexiUrl = sExtraFlexiUrl;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Each string is guarded because a null is omitted from the stream. For example, with only
        // sExtraUrl null, tags 0–3 and 5–9 appear and tag 4 does not.
        if (null != this.sId) {
            os.write(this.sId, 0);
        }
        if (null != this.sName) {
            os.write(this.sName, 1);
        }
        if (null != this.sEscape) {
            os.write(this.sEscape, 2);
        }
        if (null != this.sUrl) {
            os.write(this.sUrl, 3);
        }
        if (null != this.sExtraUrl) {
            os.write(this.sExtraUrl, 4);
        }
        // Ints have no null state, so tags 5, 6 and 8 are written even when they hold 0.
        os.write(this.iType, 5);
        os.write(this.iFrameSize, 6);
        if (null != this.sFlexiUrl) {
            os.write(this.sFlexiUrl, 7);
        }
        os.write(this.iPrice, 8);
        if (null != this.sExtraFlexiUrl) {
            os.write(this.sExtraFlexiUrl, 9);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Reads in ascending tag order, matching writeTo. The false flag makes every tag optional,
        // and each int read passes the field's current value as the fallback.
        this.sId = is.readString(0, false);
        this.sName = is.readString(1, false);
        this.sEscape = is.readString(2, false);
        this.sUrl = is.readString(3, false);
        this.sExtraUrl = is.readString(4, false);
        this.iType = is.read(this.iType, 5, false);
        this.iFrameSize = is.read(this.iFrameSize, 6, false);
        this.sFlexiUrl = is.readString(7, false);
        this.iPrice = is.read(this.iPrice, 8, false);
        this.sExtraFlexiUrl = is.readString(9, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Prints each field under its name into sb at the given indent level, in declaration
        // order.
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.sId, "sId");
        _os.display(this.sName, "sName");
        _os.display(this.sEscape, "sEscape");
        _os.display(this.sUrl, "sUrl");
        _os.display(this.sExtraUrl, "sExtraUrl");
        _os.display(this.iType, "iType");
        _os.display(this.iFrameSize, "iFrameSize");
        _os.display(this.sFlexiUrl, "sFlexiUrl");
        _os.display(this.iPrice, "iPrice");
        _os.display(this.sExtraFlexiUrl, "sExtraFlexiUrl");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // Requires the exact same class, so subclass instances never compare equal.
        if (null == o || (ExpressionEmoticon.class != o.getClass())) {
            return false;
        }

        ExpressionEmoticon bean = (ExpressionEmoticon) o;

        // Compares all ten fields, using JceUtil.equals for strings and ints alike.
        return JceUtil.equals(this.sId, bean.sId)
                && JceUtil.equals(this.sName, bean.sName)
                && JceUtil.equals(this.sEscape, bean.sEscape)
                && JceUtil.equals(this.sUrl, bean.sUrl)
                && JceUtil.equals(this.sExtraUrl, bean.sExtraUrl)
                && JceUtil.equals(this.iType, bean.iType)
                && JceUtil.equals(this.iFrameSize, bean.iFrameSize)
                && JceUtil.equals(this.sFlexiUrl, bean.sFlexiUrl)
                && JceUtil.equals(this.iPrice, bean.iPrice)
                && JceUtil.equals(this.sExtraFlexiUrl, bean.sExtraFlexiUrl);
    }

    @Override
    public int hashCode() {
        // Combines the ten field hashes in the same order as equals, so equal objects hash alike.
        // Reordering this array changes every hash value.
        return Arrays.hashCode(new int[] {
                JceUtil.hashCode(this.sId),
                JceUtil.hashCode(this.sName),
                JceUtil.hashCode(this.sEscape),
                JceUtil.hashCode(this.sUrl),
                JceUtil.hashCode(this.sExtraUrl),
                JceUtil.hashCode(this.iType),
                JceUtil.hashCode(this.iFrameSize),
                JceUtil.hashCode(this.sFlexiUrl),
                JceUtil.hashCode(this.iPrice),
                JceUtil.hashCode(this.sExtraFlexiUrl),
        });
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Encodes the whole struct with writeTo and stores the result in the parcel as one byte
        // array.
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        out.writeByteArray(os.toByteArray());
    }

    public static final Creator<ExpressionEmoticon> CREATOR = new Creator<ExpressionEmoticon>() {
        @Override
        public ExpressionEmoticon createFromParcel(Parcel source) {
            // Reads back the byte array that writeToParcel stored, wraps it in a stream, and fills
            // a new default instance through readFrom.
            byte[] bytes = source.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            ExpressionEmoticon result = new ExpressionEmoticon();
            result.readFrom(is);
            return result;
        }

        @Override
        public ExpressionEmoticon[] newArray(int size) {
            return new ExpressionEmoticon[size];
        }
    };
}
