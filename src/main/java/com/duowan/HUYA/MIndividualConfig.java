/*
 * Holds a set of client configuration values (strings, int switches and two lists) that travel as
 * a JCE struct under tags 0 to 10. writeTo emits each field under its tag and readFrom decodes the
 * same tags, so the two methods must keep the same tag-to-field mapping. equals compares all
 * eleven fields, and display prints them in tag order. The two static cache lists are shared by
 * all instances and only serve readFrom as element-type prototypes for the list fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MIndividualConfig extends JceStruct implements Cloneable {
    /**
     * Prototype lists that readFrom creates lazily; each holds one element whose type tells the
     * decoder how to read the elements of tag 8 and tag 6.
     */
    static ArrayList<String> cache_vDefaultSearchKey;
    static ArrayList<Integer> cache_vShowLiveIconSectionId;
    public String sVIPSeatGuideUrl = "";
    public String sVIPSeatGuideTip = "";
    /**
     * Nonzero default: readFrom passes the current value as its fallback, so an instance built
     * with the no-arg constructor keeps 1 here when tag 2 is missing from the input.
     */
    public int iSJLiveSwitch = 1;
    public String sSJButtonAction = "";
    public int iDefaultStreamLine = 0;
    /**
     * In the same way, 1200 is kept when tag 5 is absent from the decoded data.
     */
    public int iDefaultBitRate = 1200;
    /**
     * A null list is left out by writeTo entirely; the same holds for vDefaultSearchKey.
     */
    public ArrayList<Integer> vShowLiveIconSectionId = null;
    public String sNobleResourceUrl = "";
    public ArrayList<String> vDefaultSearchKey = null;
    public String sLastVersion = "";
    public String sWeekStarGuidUrl = "";

    public MIndividualConfig() {
    }

    /**
     * Stores the passed references directly, so any list given here is shared with the caller
     * rather than copied.
     */
    public MIndividualConfig(String sVIPSeatGuideUrl, String sVIPSeatGuideTip, int iSJLiveSwitch, String sSJButtonAction, int iDefaultStreamLine, int iDefaultBitRate, ArrayList<Integer> vShowLiveIconSectionId, String sNobleResourceUrl, ArrayList<String> vDefaultSearchKey, String sLastVersion, String sWeekStarGuidUrl) {
        this.sVIPSeatGuideUrl = sVIPSeatGuideUrl;
        this.sVIPSeatGuideTip = sVIPSeatGuideTip;
        this.iSJLiveSwitch = iSJLiveSwitch;
        this.sSJButtonAction = sSJButtonAction;
        this.iDefaultStreamLine = iDefaultStreamLine;
        this.iDefaultBitRate = iDefaultBitRate;
        this.vShowLiveIconSectionId = vShowLiveIconSectionId;
        this.sNobleResourceUrl = sNobleResourceUrl;
        this.vDefaultSearchKey = vDefaultSearchKey;
        this.sLastVersion = sLastVersion;
        this.sWeekStarGuidUrl = sWeekStarGuidUrl;
    }

    /**
     * Requires the same runtime class and all eleven fields equal by JceUtil.equals, which is the
     * same field set that writeTo serializes.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MIndividualConfig that = (MIndividualConfig) o;
        if (JceUtil.equals(this.sVIPSeatGuideUrl, that.sVIPSeatGuideUrl) && JceUtil.equals(this.sVIPSeatGuideTip, that.sVIPSeatGuideTip) && JceUtil.equals(this.iSJLiveSwitch, that.iSJLiveSwitch) && JceUtil.equals(this.sSJButtonAction, that.sSJButtonAction) && JceUtil.equals(this.iDefaultStreamLine, that.iDefaultStreamLine) && JceUtil.equals(this.iDefaultBitRate, that.iDefaultBitRate) && JceUtil.equals(this.vShowLiveIconSectionId, that.vShowLiveIconSectionId) && JceUtil.equals(this.sNobleResourceUrl, that.sNobleResourceUrl) && JceUtil.equals(this.vDefaultSearchKey, that.vDefaultSearchKey) && JceUtil.equals(this.sLastVersion, that.sLastVersion) && JceUtil.equals(this.sWeekStarGuidUrl, that.sWeekStarGuidUrl)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares both list objects with the original
     * and a change to a list through one is seen by the other.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Null strings and lists are skipped, so their tag simply does not appear. The three ints are
     * always written, so tags 2, 4 and 5 are present in every encoded record.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.sVIPSeatGuideUrl != null) {
            _os.write(this.sVIPSeatGuideUrl, 0);
        }
        if (this.sVIPSeatGuideTip != null) {
            _os.write(this.sVIPSeatGuideTip, 1);
        }
        _os.write(this.iSJLiveSwitch, 2);
        if (this.sSJButtonAction != null) {
            _os.write(this.sSJButtonAction, 3);
        }
        _os.write(this.iDefaultStreamLine, 4);
        _os.write(this.iDefaultBitRate, 5);
        if (this.vShowLiveIconSectionId != null) {
            _os.write(this.vShowLiveIconSectionId, 6);
        }
        if (this.sNobleResourceUrl != null) {
            _os.write(this.sNobleResourceUrl, 7);
        }
        if (this.vDefaultSearchKey != null) {
            _os.write(this.vDefaultSearchKey, 8);
        }
        if (this.sLastVersion != null) {
            _os.write(this.sLastVersion, 9);
        }
        if (this.sWeekStarGuidUrl != null) {
            _os.write(this.sWeekStarGuidUrl, 10);
        }
    }

    /**
     * Reads the tags in the same order writeTo wrote them, with required set to false so a missing
     * tag does not fail the read. For the int fields the current value is the fallback, which is
     * how a default such as 1200 survives a record that lacks that tag.
     */
    public void readFrom(JceInputStream _is) {
        this.sVIPSeatGuideUrl = _is.readString(0, false);
        this.sVIPSeatGuideTip = _is.readString(1, false);
        this.iSJLiveSwitch = _is.read(this.iSJLiveSwitch, 2, false);
        this.sSJButtonAction = _is.readString(3, false);
        this.iDefaultStreamLine = _is.read(this.iDefaultStreamLine, 4, false);
        this.iDefaultBitRate = _is.read(this.iDefaultBitRate, 5, false);
        // The prototype is built the first time any instance decodes; its Integer 0 element only
        // marks the element type.
        if (cache_vShowLiveIconSectionId == null) {
            cache_vShowLiveIconSectionId = new ArrayList<>();
            cache_vShowLiveIconSectionId.add(Integer.valueOf(0));
        }
        this.vShowLiveIconSectionId = (ArrayList) _is.read(cache_vShowLiveIconSectionId, 6, false);
        this.sNobleResourceUrl = _is.readString(7, false);
        if (cache_vDefaultSearchKey == null) {
            cache_vDefaultSearchKey = new ArrayList<>();
            cache_vDefaultSearchKey.add("");
        }
        this.vDefaultSearchKey = (ArrayList) _is.read(cache_vDefaultSearchKey, 8, false);
        this.sLastVersion = _is.readString(9, false);
        this.sWeekStarGuidUrl = _is.readString(10, false);
    }

    /**
     * Appends each field to the builder at the given nesting level, labelled by its field name and
     * in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sVIPSeatGuideUrl, "sVIPSeatGuideUrl");
        _ds.display(this.sVIPSeatGuideTip, "sVIPSeatGuideTip");
        _ds.display(this.iSJLiveSwitch, "iSJLiveSwitch");
        _ds.display(this.sSJButtonAction, "sSJButtonAction");
        _ds.display(this.iDefaultStreamLine, "iDefaultStreamLine");
        _ds.display(this.iDefaultBitRate, "iDefaultBitRate");
        _ds.display(this.vShowLiveIconSectionId, "vShowLiveIconSectionId");
        _ds.display(this.sNobleResourceUrl, "sNobleResourceUrl");
        _ds.display(this.vDefaultSearchKey, "vDefaultSearchKey");
        _ds.display(this.sLastVersion, "sLastVersion");
        _ds.display(this.sWeekStarGuidUrl, "sWeekStarGuidUrl");
    }

    /**
     * Returns the short name in the JCE module namespace, while fullClassName returns the Java
     * class name.
     */
    public String className() {
        return "HUYA.MIndividualConfig";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MIndividualConfig";
    }
}
