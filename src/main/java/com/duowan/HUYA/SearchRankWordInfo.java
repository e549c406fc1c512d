/*
 * Carries a search keyword, two int values and two further strings, and converts them to and from
 * the JCE tagged binary format. writeTo and readFrom use the same tag numbers, 0 to 4, so a struct
 * written by one is read back field for field by the other. display prints the same fields as
 * text, and equals and hashCode cover them in the same order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 搜索结果-热词排行
 */
public class SearchRankWordInfo extends JceStruct implements Cloneable {

    /**
     * Each setter receives the field's own initializer value, so a default instance holds empty
     * strings and zeros; only the keyword is set explicitly, to the empty string.
     */
    public SearchRankWordInfo() {
        setKeyword("");
        setIs_new_hotword(is_new_hotword);
        setIHotValue(iHotValue);
        setSLogoURL(sLogoURL);
        setSDes(sDes);
    }

    /**
     * Arguments are stored as given, null strings included; writeTo later omits any null string
     * instead of writing it.
     */
    public SearchRankWordInfo(String keyword, int is_new_hotword,
            int iHotValue, String sLogoURL, String sDes) {
        setKeyword(keyword);
        setIs_new_hotword(is_new_hotword);
        setIHotValue(iHotValue);
        setSLogoURL(sLogoURL);
        setSDes(sDes);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getIs_new_hotword() {
        return is_new_hotword;
    }

    public void setIs_new_hotword(int is_new_hotword) {
        this.is_new_hotword = is_new_hotword;
    }

    public int getIHotValue() {
        return iHotValue;
    }

    public void setIHotValue(int iHotValue) {
        this.iHotValue = iHotValue;
    }

    public String getSLogoURL() {
        return sLogoURL;
    }

    public void setSLogoURL(String sLogoURL) {
        this.sLogoURL = sLogoURL;
    }

    public String getSDes() {
        return sDes;
    }

    public void setSDes(String sDes) {
        this.sDes = sDes;
    }

    /**
     * Returns null instead of throwing if the superclass refuses the copy.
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
        SearchRankWordInfo t = (SearchRankWordInfo) o;
        // Both strings and ints go through JceUtil.equals, and the && chain makes the result true
        // only when all five fields match.
        return (JceUtil.equals(keyword, t.keyword))
                && (JceUtil.equals(is_new_hotword, t.is_new_hotword))
                && (JceUtil.equals(iHotValue, t.iHotValue))
                && (JceUtil.equals(sLogoURL, t.sLogoURL))
                && (JceUtil.equals(sDes, t.sDes));
    }

    public int hashCode() {
        // Field hashes are gathered in the same order that equals compares them and combined by
        // Arrays.hashCode, so equal instances get equal hashes.
        int[] r = new int[] {JceUtil.hashCode(keyword),
                JceUtil.hashCode(is_new_hotword), JceUtil.hashCode(iHotValue),
                JceUtil.hashCode(sLogoURL), JceUtil.hashCode(sDes)};
        return Arrays.hashCode(r);
    }

    /**
     * The two ints are always written, while a null string drops its tag entirely; the tag numbers
     * must stay in step with readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != keyword) {
            _os.write(keyword, 0);
        }

        _os.write(is_new_hotword, 1);
        _os.write(iHotValue, 2);

        if (null != sLogoURL) {
            _os.write(sLogoURL, 3);
        }
        if (null != sDes) {
            _os.write(sDes, 4);
        }
    }

    /**
     * Every tag is read with the required flag false, so a stream missing a tag does not fail
     * here; for the ints, the current field value is passed in to fall back on.
     */
    public void readFrom(JceInputStream _is) {
        setKeyword(_is.readString(0, false));

        setIs_new_hotword(_is.read(is_new_hotword, 1, false));

        setIHotValue(_is.read(iHotValue, 2, false));

        setSLogoURL(_is.readString(3, false));

        setSDes(_is.readString(4, false));

    }

    /**
     * Appends each field with its name at nesting level _level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(keyword, "keyword");
        _ds.display(is_new_hotword, "is_new_hotword");
        _ds.display(iHotValue, "iHotValue");
        _ds.display(sLogoURL, "sLogoURL");
        _ds.display(sDes, "sDes");
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SearchRankWordInfo";
    }

    public String className() {
        return "HUYA.SearchRankWordInfo";
    }

    /**
     * 关键词
     */
    public String keyword = "";

    /**
     * 是否是最新热词
     */
    public int is_new_hotword = 0;

    /**
     * 热词热度值
     */
    public int iHotValue = 0;

    /**
     * 热词logo标识
     */
    public String sLogoURL = "";

    /**
     * 热词介绍文字
     */
    public String sDes = "";

}
