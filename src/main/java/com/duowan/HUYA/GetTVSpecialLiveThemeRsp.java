/*
 * Reply struct pairing a message string with a list of TVRecTheme entries under JCE tags 0 and 1,
 * with a getter and setter for each. Constructors and readFrom assign through the setters. writeTo
 * leaves out null fields, and readFrom reads both tags as optional using a static one-element
 * prototype list made on its first call. equals and hashCode cover the same two fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetTVSpecialLiveThemeRsp extends JceStruct implements Cloneable {
    /**
     * One TVRecTheme element marks the element type for tag 1. The list is static and shared by
     * every instance.
     */
    static ArrayList<TVRecTheme> cache_vThemes;
    public String sMessage = "";
    public ArrayList<TVRecTheme> vThemes = null;

    public GetTVSpecialLiveThemeRsp() {
        // Runs the setters on the initial values, leaving sMessage empty and vThemes null.
        setSMessage(this.sMessage);
        setVThemes(this.vThemes);
    }

    public GetTVSpecialLiveThemeRsp(String sMessage, ArrayList<TVRecTheme> vThemes) {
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
        // Returns the stored list itself, so changes made through it show in this object.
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
        GetTVSpecialLiveThemeRsp getTVSpecialLiveThemeRsp = (GetTVSpecialLiveThemeRsp) obj;
        if (JceUtil.equals(this.sMessage, getTVSpecialLiveThemeRsp.sMessage) && JceUtil.equals(this.vThemes, getTVSpecialLiveThemeRsp.vThemes)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Gives (31 + m) * 31 + v. A message hash of 5 and a list hash of 7 yield 1123.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vThemes)});
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Shallow copy that shares vThemes with the original.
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
        setSMessage(jceInputStream.readString(0, false));
        if (cache_vThemes == null) {
            cache_vThemes = new ArrayList<>();
            cache_vThemes.add(new TVRecTheme());
        }
        // An absent tag 1 is not an error, since the required flag is false.
        setVThemes((ArrayList) jceInputStream.read(cache_vThemes, 1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.vThemes, "vThemes");
    }

    public String className() {
        return "HUYA.GetTVSpecialLiveThemeRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSpecialLiveThemeRsp";
    }
}
