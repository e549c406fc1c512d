/*
 * Holds one entry of a ranked search word list (a keyword, a new-hotword flag, a heat value, a
 * logo URL and a description) and converts it to and from the JCE tagged binary format. writeTo
 * and readFrom must agree on tags 0 to 4, or data written by one side will not decode on the
 * other. equals, hashCode and display each go over the same five fields, so a field added to the
 * class has to be added to each of them as well.
 */
package com.dallevex.nftv.protocol;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SearchRankWordInfo extends JceStruct implements Cloneable {

    public  String keyword = "";
    /**
     * Sent as a plain int under tag 1; nothing here gives meaning to particular values.
     */
    public  int is_new_hotword = 0;
    public  int iHotValue = 0;
    public  String sLogoURL = "";
    public  String sDes = "";

    /**
     * Each setter is handed the field's own initializer, so the fields keep their declared
     * defaults: empty strings and zeros.
     */
    public  SearchRankWordInfo() {
        setKeyword(keyword);
        setIs_new_hotword(is_new_hotword);
        setIHotValue(iHotValue);
        setSLogoURL(sLogoURL);
        setSDes(sDes);
    }

    /**
     * Values go straight to the setters without checks, so null strings are accepted and are later
     * skipped by writeTo.
     */
    public  SearchRankWordInfo(String keyword, int is_new_hotword,
                               int iHotValue, String sLogoURL, String sDes) {
        this.setKeyword(keyword);
        this.setIs_new_hotword(is_new_hotword);
        this.setIHotValue(iHotValue);
        this.setSLogoURL(sLogoURL);
        this.setSDes(sDes);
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

    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // SearchRankWordInfo.
        if (o == null || getClass() != o.getClass()) return false;

        SearchRankWordInfo that = (SearchRankWordInfo) o;

        if (!JceUtil.equals(this.keyword, that.keyword)) return false;
        if (!JceUtil.equals(this.is_new_hotword, that.is_new_hotword)) return false;
        if (!JceUtil.equals(this.iHotValue, that.iHotValue)) return false;
        if (!JceUtil.equals(this.sLogoURL, that.sLogoURL)) return false;
        if (!JceUtil.equals(this.sDes, that.sDes)) return false;

        return true;
    }

    public int hashCode() {
        // Combines the five per-field hashes, in field order, through Arrays.hashCode, covering
        // the same fields that equals compares.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.keyword),
                JceUtil.hashCode(this.is_new_hotword),
                JceUtil.hashCode(this.iHotValue),
                JceUtil.hashCode(this.sLogoURL),
                JceUtil.hashCode(this.sDes)
        });
    }

    public Object clone() {
        Object o = null;

        try {
            // If cloning throws CloneNotSupportedException, the exception is dropped and null is
            // returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }


    public void writeTo(JceOutputStream _os) {
        // A null string is left out rather than written, so its tag is absent from the output; the
        // two ints are always written.
        if (this.keyword != null) {
            _os.write(this.keyword, 0);
        }
        _os.write(this.is_new_hotword, 1);
        _os.write(this.iHotValue, 2);
        if (this.sLogoURL != null) {
            _os.write(this.sLogoURL, 3);
        }
        if (this.sDes != null) {
            _os.write(this.sDes, 4);
        }
    }


    public void readFrom(JceInputStream _is) {

        // Every field is read as optional; for the ints the current field value is passed as the
        // value to use when the tag is absent.
        setKeyword(_is.readString(0, false));
        setIs_new_hotword(_is.read(is_new_hotword, 1, false));
        setIHotValue(_is.read(iHotValue, 2, false));
        setSLogoURL(_is.readString(3, false));
        setSDes(_is.readString(4, false));
    }


    public void display(StringBuilder _os, int _level) {
        // Appends each field with its label to the builder, indented by _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.keyword, "keyword");
        _ds.display(this.is_new_hotword, "is_new_hotword");
        _ds.display(this.iHotValue, "iHotValue");
        _ds.display(this.sLogoURL, "sLogoURL");
        _ds.display(this.sDes, "sDes");
    }


    public String className() {
        // Protocol-side struct name, distinct from the Java class name that fullClassName returns.
        return "HUYA.SearchRankWordInfo";
    }

    public String fullClassName() {
        return "com.dallevex.nftv.protocol.SearchRankWordInfo";
    }
}
