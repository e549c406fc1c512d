/*
 * Holds a hot-keyword search reply as two lists and converts it to and from the JCE tagged format.
 * writeTo emits the keyword strings at tag 0 and the article list at tag 1, skipping either when
 * it is null. readFrom reads both tags as optional fields. It uses static one-element template
 * lists to tell the stream which element type to build; these are created on the first read and
 * shared by every instance.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 搜索热词接口的回复
 */
public final class GetMobileHotKeywordRsp extends JceStruct implements Cloneable {

    public ArrayList<String> vHotKeywords;
    public ArrayList<SSArticleInfo> vSSArticleInfo;

    public GetMobileHotKeywordRsp() {
        this.vHotKeywords = null;
        this.vSSArticleInfo = null;
    }

    /**
     * Stores the given list references as they are, so later changes to those lists show through
     * this object.
     */
    public GetMobileHotKeywordRsp(ArrayList<String> vHotKeywords, ArrayList<SSArticleInfo> vSSArticleInfo) {
        this.vHotKeywords = null;
        this.vSSArticleInfo = null;
        this.vHotKeywords = vHotKeywords;
        this.vSSArticleInfo = vSSArticleInfo;
    }

    public ArrayList<String> getVHotKeywords() {
        return this.vHotKeywords;
    }

    public void setVHotKeywords(ArrayList<String> vHotKeywords) {
        this.vHotKeywords = vHotKeywords;
    }

    public ArrayList<SSArticleInfo> getVSSArticleInfo() {
        return this.vSSArticleInfo;
    }

    public void setVSSArticleInfo(ArrayList<SSArticleInfo> vSSArticleInfo) {
        this.vSSArticleInfo = vSSArticleInfo;
    }

    /**
     * Two replies are equal when both lists match by content through JceUtil, so separate but
     * equal lists still count as equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetMobileHotKeywordRsp n = (GetMobileHotKeywordRsp) o;
        return JceUtil.equals(this.vHotKeywords, n.vHotKeywords) && JceUtil.equals(this.vSSArticleInfo, n.vSSArticleInfo);
    }

    /**
     * Returns 0 for every instance, which stays consistent with equals because equal objects
     * always share a hash.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Shallow copy through Object.clone, so the copy shares both lists with the original. The
     * class implements Cloneable, so the catch never runs and the result is never null.
     */
    public Object clone() {
        Object o = null;
        try {
            o = (GetMobileHotKeywordRsp) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.vHotKeywords != null) {
            jceOutputStream.write(this.vHotKeywords, 0);
        }
        if (this.vSSArticleInfo != null) {
            jceOutputStream.write(this.vSSArticleInfo, 1);
        }
    }

    /**
     * Template lists for readFrom: the single element only marks the element type, "" for strings
     * and a blank SSArticleInfo for articles.
     */
    static ArrayList<String> cache_vHotKeywords;
    static ArrayList<SSArticleInfo> cache_vSSArticleInfo;

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vHotKeywords == null) {
            cache_vHotKeywords = new ArrayList<>();
            cache_vHotKeywords.add("");
        }
        // The raw cast is needed because read returns the template's erased type. The false flag
        // makes tag 0 optional.
        setVHotKeywords((ArrayList) jceInputStream.read(cache_vHotKeywords, 0, false));
        if (cache_vSSArticleInfo == null) {
            cache_vSSArticleInfo = new ArrayList<>();
            cache_vSSArticleInfo.add(new SSArticleInfo());
        }
        setVSSArticleInfo((ArrayList) jceInputStream.read(cache_vSSArticleInfo, 1, false));
    }

    /**
     * Appends each field under its label to sb at the given nesting level, in tag order.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.vHotKeywords, "vHotKeywords");
        jceDisplayer.display(this.vSSArticleInfo, "vSSArticleInfo");
    }

    /**
     * The JCE-side name, without the Java package prefix that fullClassName adds.
     */
    public String className() {
        return "HUYA.GetMobileHotKeywordRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobileHotKeywordRsp";
    }
}
