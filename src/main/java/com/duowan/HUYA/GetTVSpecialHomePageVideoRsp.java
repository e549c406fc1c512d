/*
 * Reply carrying a text message and a list of TVRecTheme items, encoded as JCE tag 0 and tag 1.
 * writeTo skips any null field, and readFrom reads both tags in the same order. The list is
 * decoded with a static single-element template that names the element type. equals, hashCode and
 * display use the same two fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetTVSpecialHomePageVideoRsp extends JceStruct implements Cloneable {
    /**
     * Holds one TVRecTheme so the stream knows the list's element type. It is shared by every
     * instance and built on the first readFrom.
     */
    static ArrayList<TVRecTheme> cache_vThemes;
    public String sMessage = "";
    /**
     * Null until set, so writeTo leaves tag 1 out of a reply built with the default constructor.
     */
    public ArrayList<TVRecTheme> vThemes = null;

    public GetTVSpecialHomePageVideoRsp() {
        setSMessage(this.sMessage);
        setVThemes(this.vThemes);
    }

    public GetTVSpecialHomePageVideoRsp(String sMessage, ArrayList<TVRecTheme> vThemes) {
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

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetTVSpecialHomePageVideoRsp getTVSpecialHomePageVideoRsp = (GetTVSpecialHomePageVideoRsp) obj;
        return JceUtil.equals(this.sMessage, getTVSpecialHomePageVideoRsp.sMessage) && JceUtil.equals(this.vThemes, getTVSpecialHomePageVideoRsp.vThemes);
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.sMessage)), Integer.valueOf(JceUtil.hashCode(this.vThemes))});
    }

    /**
     * A clone refers to the same vThemes list as its source, so adding to one list shows in both.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Tag numbers here must agree with readFrom and with the peer that decodes these bytes.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        if (this.vThemes != null) {
            jceOutputStream.write(this.vThemes, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        setSMessage(jceInputStream.readString(0, false));
        if (cache_vThemes == null) {
            cache_vThemes = new ArrayList<>();
            cache_vThemes.add(new TVRecTheme());
        }
        // Raw ArrayList cast: the element type rests on the template, not on a compile-time check.
        setVThemes((ArrayList) jceInputStream.read(cache_vThemes, 1, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.vThemes, "vThemes");
    }

    public String className() {
        return "HUYA.GetTVSpecialHomePageVideoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSpecialHomePageVideoRsp";
    }
}
