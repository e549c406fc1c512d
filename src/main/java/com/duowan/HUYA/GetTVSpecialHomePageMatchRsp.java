/*
 * Reply holding a text message, a GroupGameSchedule and two lists, one of DiscoverHotLeagueMatch
 * and one of TVRecTheme, at JCE tags 0 to 3 in that order. writeTo emits each field only when
 * non-null. readFrom reads the four tags in the same order, using static templates created on
 * first use for the struct and for each list's element type. equals, hashCode and display all
 * cover the four fields in that same order. A clone shares the schedule and both lists with the
 * original, since Object.clone copies only references.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetTVSpecialHomePageMatchRsp extends JceStruct implements Cloneable {
    /**
     * Templates shared by every instance. Each list template holds one element so the stream can
     * tell what type the list elements are.
     */
    static GroupGameSchedule cache_tGroupSchedule;
    static ArrayList<DiscoverHotLeagueMatch> cache_vHotMatch;
    static ArrayList<TVRecTheme> cache_vThemes;
    public String sMessage = "";
    public GroupGameSchedule tGroupSchedule = null;
    /**
     * Null by default, so a freshly built reply writes neither list until one is set.
     */
    public ArrayList<DiscoverHotLeagueMatch> vHotMatch = null;
    public ArrayList<TVRecTheme> vThemes = null;

    public GetTVSpecialHomePageMatchRsp() {
        setSMessage(this.sMessage);
        setTGroupSchedule(this.tGroupSchedule);
        setVHotMatch(this.vHotMatch);
        setVThemes(this.vThemes);
    }

    public GetTVSpecialHomePageMatchRsp(String sMessage, GroupGameSchedule tGroupSchedule, ArrayList<DiscoverHotLeagueMatch> vHotMatch, ArrayList<TVRecTheme> vThemes) {
        setSMessage(sMessage);
        setTGroupSchedule(tGroupSchedule);
        setVHotMatch(vHotMatch);
        setVThemes(vThemes);
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public GroupGameSchedule getTGroupSchedule() {
        return this.tGroupSchedule;
    }

    public void setTGroupSchedule(GroupGameSchedule tGroupSchedule) {
        this.tGroupSchedule = tGroupSchedule;
    }

    public ArrayList<DiscoverHotLeagueMatch> getVHotMatch() {
        return this.vHotMatch;
    }

    public void setVHotMatch(ArrayList<DiscoverHotLeagueMatch> vHotMatch) {
        this.vHotMatch = vHotMatch;
    }

    public ArrayList<TVRecTheme> getVThemes() {
        return this.vThemes;
    }

    public void setVThemes(ArrayList<TVRecTheme> vThemes) {
        this.vThemes = vThemes;
    }

    /**
     * Fields are compared in tag order, and the check stops at the first mismatch.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetTVSpecialHomePageMatchRsp getTVSpecialHomePageMatchRsp = (GetTVSpecialHomePageMatchRsp) obj;
        return JceUtil.equals(this.sMessage, getTVSpecialHomePageMatchRsp.sMessage) && JceUtil.equals(this.tGroupSchedule, getTVSpecialHomePageMatchRsp.tGroupSchedule) && JceUtil.equals(this.vHotMatch, getTVSpecialHomePageMatchRsp.vHotMatch) && JceUtil.equals(this.vThemes, getTVSpecialHomePageMatchRsp.vThemes);
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(JceUtil.hashCode(this.sMessage)), Integer.valueOf(JceUtil.hashCode(this.tGroupSchedule)), Integer.valueOf(JceUtil.hashCode(this.vHotMatch)), Integer.valueOf(JceUtil.hashCode(this.vThemes))});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * The tag numbers here must match those in readFrom. A field left null is omitted entirely
     * rather than written as an empty value.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.sMessage != null) {
            jceOutputStream.write(this.sMessage, 0);
        }
        if (this.tGroupSchedule != null) {
            jceOutputStream.write(this.tGroupSchedule, 1);
        }
        if (this.vHotMatch != null) {
            jceOutputStream.write(this.vHotMatch, 2);
        }
        if (this.vThemes != null) {
            jceOutputStream.write(this.vThemes, 3);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        setSMessage(jceInputStream.readString(0, false));
        if (cache_tGroupSchedule == null) {
            cache_tGroupSchedule = new GroupGameSchedule();
        }
        setTGroupSchedule((GroupGameSchedule) jceInputStream.read(cache_tGroupSchedule, 1, false));
        // The single placeholder element only supplies the element type for tag 2. The list is
        // built once and then reused by every later readFrom.
        if (cache_vHotMatch == null) {
            cache_vHotMatch = new ArrayList<>();
            cache_vHotMatch.add(new DiscoverHotLeagueMatch());
        }
        // The cast is to the raw ArrayList, so the element type is not checked here; it rests on
        // the template passed in.
        setVHotMatch((ArrayList) jceInputStream.read(cache_vHotMatch, 2, false));
        if (cache_vThemes == null) {
            cache_vThemes = new ArrayList<>();
            cache_vThemes.add(new TVRecTheme());
        }
        // Same pattern as tag 2, with TVRecTheme as the element type for tag 3.
        setVThemes((ArrayList) jceInputStream.read(cache_vThemes, 3, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.tGroupSchedule, "tGroupSchedule");
        jceDisplayer.display(this.vHotMatch, "vHotMatch");
        jceDisplayer.display(this.vThemes, "vThemes");
    }

    public String className() {
        return "HUYA.GetTVSpecialHomePageMatchRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSpecialHomePageMatchRsp";
    }
}
