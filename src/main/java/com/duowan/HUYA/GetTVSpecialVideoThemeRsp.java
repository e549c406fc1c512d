/*
 * Reply struct with a message string and a list of TVRecTheme entries under JCE tags 0 and 1, plus
 * a getter and setter for each. Constructors and readFrom store through the setters. writeTo skips
 * a null field, and readFrom reads both tags as optional after making a static one-element
 * prototype list on its first call. equals and hashCode cover both fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetTVSpecialVideoThemeRsp extends JceStruct implements Cloneable {
    /**
     * Static and shared. Its single TVRecTheme entry tells the stream what type each list element
     * is.
     */
    static ArrayList<TVRecTheme> cache_vThemes;
    public String sMessage = "";
    public ArrayList<TVRecTheme> vThemes = null;

    public GetTVSpecialVideoThemeRsp() {
        // Passes the initializers to the setters, so a new object has an empty message and a null
        // list.
        setSMessage(this.sMessage);
        setVThemes(this.vThemes);
    }

    public GetTVSpecialVideoThemeRsp(String sMessage, ArrayList<TVRecTheme> vThemes) {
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
        // Hands back the stored list reference, not a copy.
        return this.vThemes;
    }

    public void setVThemes(ArrayList<TVRecTheme> vThemes) {
        this.vThemes = vThemes;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetTVSpecialVideoThemeRsp getTVSpecialVideoThemeRsp = (GetTVSpecialVideoThemeRsp) obj;
        if (JceUtil.equals(this.sMessage, getTVSpecialVideoThemeRsp.sMessage) && JceUtil.equals(this.vThemes, getTVSpecialVideoThemeRsp.vThemes)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Computes (31 + m) * 31 + v over the two field hashes. With m=5 and v=7 this gives 1123.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vThemes)});
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Shallow: the clone shares vThemes and its elements.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        if (this.vThemes != null) {
            jceOutputStream.write(this.vThemes, 1);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is read first, matching the order writeTo emits.
        setSMessage(jceInputStream.readString(0, false));
        if (cache_vThemes == null) {
            cache_vThemes = new ArrayList<>();
            cache_vThemes.add(new TVRecTheme());
        }
        // A missing tag 1 does not fail decoding, since the required flag is false.
        setVThemes((ArrayList) jceInputStream.read(cache_vThemes, 1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.vThemes, "vThemes");
    }

    public String className() {
        return "HUYA.GetTVSpecialVideoThemeRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSpecialVideoThemeRsp";
    }
}
