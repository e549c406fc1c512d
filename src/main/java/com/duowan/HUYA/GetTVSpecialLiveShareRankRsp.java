/*
 * Reply struct pairing a message string with a list of TVRecTheme entries, encoded under JCE tags
 * 0 and 1. writeTo leaves out whichever field is null. readFrom reads both tags as optional,
 * building a static one-element prototype list on its first call. equals and hashCode use the same
 * two fields, and display prints them by name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetTVSpecialLiveShareRankRsp extends JceStruct implements Cloneable {
    /**
     * Shared across instances. Its one TVRecTheme element tells the stream the element type for
     * tag 1.
     */
    static ArrayList<TVRecTheme> cache_vThemes;
    public String sMessage = "";
    public ArrayList<TVRecTheme> vThemes = null;

    public GetTVSpecialLiveShareRankRsp() {
    }

    public GetTVSpecialLiveShareRankRsp(String sMessage, ArrayList<TVRecTheme> vThemes) {
        this.sMessage = sMessage;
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
        GetTVSpecialLiveShareRankRsp getTVSpecialLiveShareRankRsp = (GetTVSpecialLiveShareRankRsp) obj;
        if (JceUtil.equals(this.sMessage, getTVSpecialLiveShareRankRsp.sMessage) && JceUtil.equals(this.vThemes, getTVSpecialLiveShareRankRsp.vThemes)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines as (31 + m) * 31 + v for the message hash m and list hash v. With m=5 and v=7
        // that gives 36*31+7 = 1123.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.vThemes)});
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // The clone shares vThemes and its elements with the original.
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
        // Reads go in ascending tag order, matching writeTo.
        this.sMessage = jceInputStream.readString(0, false);
        if (cache_vThemes == null) {
            cache_vThemes = new ArrayList<>();
            cache_vThemes.add(new TVRecTheme());
        }
        // A missing tag 1 does not fail the read, since the required flag is false.
        this.vThemes = (ArrayList) jceInputStream.read(cache_vThemes, 1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.vThemes, "vThemes");
    }

    public String className() {
        return "HUYA.GetTVSpecialLiveShareRankRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSpecialLiveShareRankRsp";
    }
}
