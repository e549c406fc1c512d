/*
 * Reply for a hot search ranking that carries one list of ranked words at tag 0. writeTo skips the
 * list when it is null. readFrom decodes the list through a shared one-element SearchRankWordInfo
 * template and replaces the field with the result.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 热搜 回应参数
 */
public final class GetMobileHotSearchRankRsp extends JceStruct implements Cloneable {

    public ArrayList<SearchRankWordInfo> vWords;

    public GetMobileHotSearchRankRsp() {
        this.vWords = null;
    }

    /**
     * Keeps the caller's list reference and does not copy it.
     */
    public GetMobileHotSearchRankRsp(ArrayList<SearchRankWordInfo> vWords) {
        this.vWords = null;
        this.vWords = vWords;
    }

    public ArrayList<SearchRankWordInfo> getVWords() {
        return this.vWords;
    }

    public void setVWords(ArrayList<SearchRankWordInfo> vWords) {
        this.vWords = vWords;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetMobileHotSearchRankRsp n = (GetMobileHotSearchRankRsp) o;
        // Equality rests only on the word lists matching element by element through JceUtil.
        return JceUtil.equals(this.vWords, n.vWords);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Shallow copy: the clone and the original share the same vWords list.
     */
    public Object clone() {
        Object o = null;
        try {
            o = (GetMobileHotSearchRankRsp) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.vWords != null) {
            jceOutputStream.write(this.vWords, 0);
        }
    }

    /**
     * The single blank element only marks the element type for decoding. The list is built once
     * and shared by all instances.
     */
    static ArrayList<SearchRankWordInfo> cache_vWords;

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vWords == null) {
            cache_vWords = new ArrayList<>();
            cache_vWords.add(new SearchRankWordInfo());
        }
        // Tag 0 is optional. The raw cast is needed because read returns the template's erased
        // type.
        setVWords((ArrayList) jceInputStream.read(cache_vWords, 0, false));
    }

    public void display(StringBuilder sb, int level) {
        // Writes the word list under the label "vWords" at the given nesting level.
        new JceDisplayer(sb, level).display(this.vWords, "vWords");
    }

    public String className() {
        return "HUYA.GetMobileHotSearchRankRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobileHotSearchRankRsp";
    }
}
