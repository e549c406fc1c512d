/*
 * Carries a message string, two lists of theme and banner entries, and an index, and converts them
 * to and from JCE tags 0 to 3. Each list decodes through a static template list that is created on
 * the first readFrom and shared by all instances. The class has no setters, so callers assign the
 * public fields directly. readFrom assigns all four fields on each call.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TVHomePageDataRsp extends JceStruct implements Cloneable {
    static ArrayList<TVRecTheme> cache_vThemes;
    static ArrayList<TVBannerItem> cache_vBanners;
    public String sMessage;
    public ArrayList<TVRecTheme> vThemes;
    public ArrayList<TVBannerItem> vBanners;
    public int iBannerRandomIdx;

    /**
     * Defaults are an empty message, null lists and index 0; writeTo skips the null lists.
     */
    public TVHomePageDataRsp() {
        this.sMessage = "";
        this.vThemes = null;
        this.vBanners = null;
        this.iBannerRandomIdx = 0;
    }

    /**
     * Defaults are assigned first and then replaced by the arguments, so the final state equals
     * the arguments exactly, nulls included.
     */
    public TVHomePageDataRsp(String sMessage, ArrayList<TVRecTheme> vThemes, ArrayList<TVBannerItem> vBanners, int iBannerRandomIdx) {
        this.sMessage = "";
        this.vThemes = null;
        this.vBanners = null;
        this.iBannerRandomIdx = 0;
        this.sMessage = sMessage;
        this.vThemes = vThemes;
        this.vBanners = vBanners;
        this.iBannerRandomIdx = iBannerRandomIdx;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            TVHomePageDataRsp other = (TVHomePageDataRsp)o;
            return !JceUtil.equals(this.sMessage, other.sMessage)?false:(!JceUtil.equals(this.vThemes, other.vThemes)?false:(!JceUtil.equals(this.vBanners, other.vBanners)?false:JceUtil.equals(this.iBannerRandomIdx, other.iBannerRandomIdx)));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if(this.sMessage != null) {
            _os.write(this.sMessage, 0);
        }

        if(this.vThemes != null) {
            _os.write(this.vThemes, 1);
        }

        if(this.vBanners != null) {
            _os.write(this.vBanners, 2);
        }

        _os.write(this.iBannerRandomIdx, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // sMessage takes whatever readString returns for tag 0 and has no fallback to its previous
        // value, while iBannerRandomIdx below keeps its current value when tag 3 is missing.
        this.sMessage = _is.readString(0, false);
        // A one-element template list tells the decoder to build TVRecTheme entries; it is built
        // once and reused by every later readFrom.
        if(cache_vThemes == null) {
            cache_vThemes = new ArrayList<>();
            TVRecTheme theme = new TVRecTheme();
            cache_vThemes.add(theme);
        }

        this.vThemes = (ArrayList)_is.read(cache_vThemes, 1, false);
        // Same pattern for the banners, decoded as TVBannerItem entries from tag 2.
        if(cache_vBanners == null) {
            cache_vBanners = new ArrayList<>();
            TVBannerItem item = new TVBannerItem();
            cache_vBanners.add(item);
        }

        this.vBanners = (ArrayList)_is.read(cache_vBanners, 2, false);
        this.iBannerRandomIdx = _is.read(this.iBannerRandomIdx, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Appends the four fields and their names at the given indent level, in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.vThemes, "vThemes");
        _ds.display(this.vBanners, "vBanners");
        _ds.display(this.iBannerRandomIdx, "iBannerRandomIdx");
    }

    /**
     * Returns the struct name without the Java package; fullClassName adds the package.
     */
    public String className() {
        return "HUYA.TVHomePageDataRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.TVHomePageDataRsp";
    }
}
