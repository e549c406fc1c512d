/*
 * Carries a message string at JCE tag 0 and an optional list of TVRecTheme entries at tag 1, with
 * encoding, decoding, equality, cloning and text display. Constructors and readFrom assign through
 * the two setters. readFrom reads tag 0 first, then lazily builds a static one-element TVRecTheme
 * prototype list shared by all instances and decodes tag 1 against it. This mirrors the order in
 * which writeTo emits the fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTVRecommendHotThemeRsp extends JceStruct
        implements Cloneable {
    public String sMessage;
    public ArrayList<TVRecTheme> vThemes;
    static ArrayList<TVRecTheme> cache_vThemes;

    /**
     * Defaults are an empty message and a null theme list, each then passed through its setter.
     */
    public GetTVRecommendHotThemeRsp() {
        this.sMessage = "";
        this.vThemes = null;
        setSMessage(this.sMessage);
        setVThemes(this.vThemes);
    }

    public GetTVRecommendHotThemeRsp(String sMessage, ArrayList<TVRecTheme> vThemes) {
        setSMessage(sMessage);
        setVThemes(vThemes);
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public ArrayList<TVRecTheme> getVThemes() {
        return this.vThemes;
    }

    public void setVThemes(ArrayList<TVRecTheme> vThemes) {
        this.vThemes = vThemes;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        GetTVRecommendHotThemeRsp rsp = (GetTVRecommendHotThemeRsp) o;
        // Both the message and the theme list must match.
        return (JceUtil.equals(this.sMessage, rsp.sMessage)) && (JceUtil.equals(this.vThemes, rsp.vThemes));
    }

    public int hashCode() {
        // Each call prints a stack trace and returns 0.
        int hash = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hash;
    }

    public Object clone() {
        Object result = null;
        try {
            result = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return result;
    }

    public void writeTo(JceOutputStream stream) {
        // Each field is skipped when null, so a default-constructed response writes only the empty
        // message at tag 0.
        if (this.sMessage != null)
            stream.write(this.sMessage, 0);
        if (this.vThemes != null)
            stream.write(this.vThemes, 1);
    }

    public void readFrom(JceInputStream stream) {
        setSMessage(stream.readString(0, false));
        // Built on the first readFrom only; afterwards the same prototype is reused.
        if (cache_vThemes == null) {
            cache_vThemes = new ArrayList();
            TVRecTheme theme = new TVRecTheme();
            cache_vThemes.add(theme);
        }
        setVThemes((ArrayList) stream.read(cache_vThemes, 1, false));
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sMessage, "sMessage");
        displayer.display(this.vThemes, "vThemes");
    }

    public String className() {
        return "HUYA.GetTVRecommendHotThemeRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVRecommendHotThemeRsp";
    }
}
