/*
 * Holds an article title and link and converts them to and from JCE bytes, with sTitle at tag 0
 * and sUrl at tag 1. Both fields are strings that writeTo omits when null, and readFrom reads both
 * tags as optional. For Parcelable, the JCE bytes travel as one byte array, so writeToParcel and
 * CREATOR depend on writeTo and readFrom staying in step.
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

public class SSArticleInfo extends JceStruct implements Cloneable, Parcelable {
    public String sTitle = "";
    public String sUrl = "";

    public SSArticleInfo() {
        setSTitle(sTitle);
        setSUrl(sUrl);
    }

    public SSArticleInfo(String sTitle, String sUrl) {
        setSTitle(sTitle);
        setSUrl(sUrl);
    }

    public String getSTitle() {
        return sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getSUrl() {
        return sUrl;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Classes must match exactly; after that, two instances with equal title and link strings
        // are equal.
        if (o == null || getClass() != o.getClass()) return false;

        SSArticleInfo that = (SSArticleInfo) o;

        return (JceUtil.equals(sTitle, that.sTitle))
                && (JceUtil.equals(sUrl, that.sUrl));
    }

    @Override
    public int hashCode() {
        // Hashes the same two strings that equals compares, folded by Arrays.hashCode so that
        // order matters: swapping the title and link values usually yields a different hash.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sTitle)
                , JceUtil.hashCode(sUrl)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // A CloneNotSupportedException from super.clone is swallowed and turns into a null
            // return.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Each null string is left out, so an instance with both fields null encodes to no tags at
        // all.
        if (null != sTitle) {
            _os.write(sTitle, 0);
        }
        if (null != sUrl) {
            _os.write(sUrl, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Tags 0 and 1 must agree with writeTo; the false argument marks both reads as optional.
        setSTitle(_is.readString(0, false));
        setSUrl(_is.readString(1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sTitle, "sTitle");
        _ds.display(sUrl, "sUrl");
    }

    public static final Parcelable.Creator<SSArticleInfo> CREATOR = new Parcelable.Creator<SSArticleInfo>() {
        public SSArticleInfo createFromParcel(Parcel _is) {
            SSArticleInfo _jceStruct = new SSArticleInfo();
            byte[] _bytes = _is.createByteArray();
            JceInputStream _jceIs = new JceInputStream();
            _jceIs.warp(_bytes);
            _jceStruct.readFrom(_jceIs);
            return _jceStruct;
        }

        public SSArticleInfo[] newArray(int size) {
            return new SSArticleInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel _os, int flags) {
        JceOutputStream _jceOs = new JceOutputStream();
        writeTo(_jceOs);
        byte[] _bytes = _jceOs.toByteArray();
        _os.writeByteArray(_bytes);
    }

    /**
     * Returns the short JCE type name; fullClassName adds the Java package.
     */
    public String className() {
        return "HUYA.SSArticleInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SSArticleInfo";
    }
}
