/*
 * Carries a TV recommendation page reply as a JCE struct: a message string, a list of TVRecTheme
 * entries and two int positions. writeTo puts the fields under tags 0 to 3, and readFrom reads the
 * same tags back, so the two must change together. readFrom fills a static prototype list on first
 * use and shares it with every later read. equals compares all four fields, clone copies
 * shallowly, and display prints each field by name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTVRecommendPageDataRsp extends JceStruct implements Cloneable {
    /**
     * Static prototype list with one element, built lazily by readFrom. The stream uses it to
     * learn the element type of tag 1, and every instance shares it.
     */
    static ArrayList<TVRecTheme> cache_vThemes;
    public String sMessage = "";
    public ArrayList<TVRecTheme> vThemes = null;
    public int iAutoPlayThemeIndex = 0;
    public int iAutoPlayListIndex = 0;

    public GetTVRecommendPageDataRsp() {
    }

    public GetTVRecommendPageDataRsp(String sMessage, ArrayList<TVRecTheme> vThemes, int iAutoPlayThemeIndex, int iAutoPlayListIndex) {
        this.sMessage = sMessage;
        this.vThemes = vThemes;
        this.iAutoPlayThemeIndex = iAutoPlayThemeIndex;
        this.iAutoPlayListIndex = iAutoPlayListIndex;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetTVRecommendPageDataRsp getTVRecommendPageDataRsp = (GetTVRecommendPageDataRsp) obj;
        if (JceUtil.equals(this.sMessage, getTVRecommendPageDataRsp.sMessage) && JceUtil.equals(this.vThemes, getTVRecommendPageDataRsp.vThemes) && JceUtil.equals(this.iAutoPlayThemeIndex, getTVRecommendPageDataRsp.iAutoPlayThemeIndex) && JceUtil.equals(this.iAutoPlayListIndex, getTVRecommendPageDataRsp.iAutoPlayListIndex)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // Object.clone copies fields shallowly, so the clone shares the same vThemes list and
            // its TVRecTheme elements. The class is Cloneable, so the catch branch is not reached.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null fields are left out rather than written, so a reader finds tag 0 or 1 absent. The
        // two ints are always written.
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        if (this.vThemes != null) {
            jceOutputStream.write(this.vThemes, 1);
        }
        jceOutputStream.write(this.iAutoPlayThemeIndex, 2);
        jceOutputStream.write(this.iAutoPlayListIndex, 3);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        this.sMessage = jceInputStream.readString(0, false);
        if (cache_vThemes == null) {
            cache_vThemes = new ArrayList<>();
            cache_vThemes.add(new TVRecTheme());
        }
        // The required flag is false, so a message without tag 1 does not fail the read.
        this.vThemes = (ArrayList) jceInputStream.read(cache_vThemes, 1, false);
        // The current field value is passed as the default for an absent optional tag.
        this.iAutoPlayThemeIndex = jceInputStream.read(this.iAutoPlayThemeIndex, 2, false);
        this.iAutoPlayListIndex = jceInputStream.read(this.iAutoPlayListIndex, 3, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.vThemes, "vThemes");
        jceDisplayer.display(this.iAutoPlayThemeIndex, "iAutoPlayThemeIndex");
        jceDisplayer.display(this.iAutoPlayListIndex, "iAutoPlayListIndex");
    }

    public String className() {
        return "HUYA.GetTVRecommendPageDataRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVRecommendPageDataRsp";
    }
}
