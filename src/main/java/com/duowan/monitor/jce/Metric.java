/*
 * Carries one metric sample as a tagged struct for the Jce stream classes. writeTo emits each
 * field under a fixed tag from 0 to 9, readFrom reads the same tags back through the setters, and
 * display prints the fields by name. equals and hashCode walk the same ten fields. A new field
 * must therefore go into all five methods, with a tag number the peer also uses. The Dimension
 * lists and the StatsSet are written as nested values.
 */
package com.duowan.monitor.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class Metric extends JceStruct implements Cloneable {
    public String sMetricName = "";
    public double fValue = 0;
    public int eUnit = 0;
    public long iTS = 0;
    /**
     * Null until set or read; while it is null, writeTo leaves tag 4 out of the stream rather than
     * writing an empty list.
     */
    public ArrayList<Dimension> vDimension = null;
    public StatsSet tStatsSet = null;
    public int iSuccess = 0;
    public int iRetCode = 0;
    public String sExtDesc = "";
    public ArrayList<Dimension> vExLog = null;

    /**
     * Prototype lists and struct handed to the reader in readFrom as type templates. Each is
     * created on the first read and then shared by every instance; none is ever written to the
     * stream.
     */
    static ArrayList<Dimension> cache_vDimension;
    static StatsSet cache_tStatsSet;
    static ArrayList<Dimension> cache_vExLog;

    /**
     * Each setter call gives a field back its own initializer, so a fresh instance holds empty
     * strings, zeros, and null for the lists and the StatsSet.
     */
    public Metric() {
        setSMetricName(sMetricName);
        setFValue(fValue);
        setEUnit(eUnit);
        setITS(iTS);
        setVDimension(vDimension);
        setTStatsSet(tStatsSet);
        setISuccess(iSuccess);
        setIRetCode(iRetCode);
        setSExtDesc(sExtDesc);
        setVExLog(vExLog);
    }

    /**
     * Stores the given references as they are, so the lists and the StatsSet stay shared with the
     * caller.
     */
    public Metric(String sMetricName, double fValue, int eUnit, long iTS, ArrayList<Dimension> vDimension, StatsSet tStatsSet, int iSuccess, int iRetCode, String sExtDesc, ArrayList<Dimension> vExLog) {
        setSMetricName(sMetricName);
        setFValue(fValue);
        setEUnit(eUnit);
        setITS(iTS);
        setVDimension(vDimension);
        setTStatsSet(tStatsSet);
        setISuccess(iSuccess);
        setIRetCode(iRetCode);
        setSExtDesc(sExtDesc);
        setVExLog(vExLog);
    }

    public String getSMetricName() {
        return sMetricName;
    }

    public void setSMetricName(String sMetricName) {
        this.sMetricName = sMetricName;
    }

    public double getFValue() {
        return fValue;
    }

    public void setFValue(double fValue) {
        this.fValue = fValue;
    }

    public int getEUnit() {
        return eUnit;
    }

    public void setEUnit(int eUnit) {
        this.eUnit = eUnit;
    }

    public long getITS() {
        return iTS;
    }

    public void setITS(long iTS) {
        this.iTS = iTS;
    }

    public ArrayList<Dimension> getVDimension() {
        return vDimension;
    }

    public void setVDimension(ArrayList<Dimension> vDimension) {
        this.vDimension = vDimension;
    }

    public StatsSet getTStatsSet() {
        return tStatsSet;
    }

    public void setTStatsSet(StatsSet tStatsSet) {
        this.tStatsSet = tStatsSet;
    }

    public int getISuccess() {
        return iSuccess;
    }

    public void setISuccess(int iSuccess) {
        this.iSuccess = iSuccess;
    }

    public int getIRetCode() {
        return iRetCode;
    }

    public void setIRetCode(int iRetCode) {
        this.iRetCode = iRetCode;
    }

    public String getSExtDesc() {
        return sExtDesc;
    }

    public void setSExtDesc(String sExtDesc) {
        this.sExtDesc = sExtDesc;
    }

    public ArrayList<Dimension> getVExLog() {
        return vExLog;
    }

    public void setVExLog(ArrayList<Dimension> vExLog) {
        this.vExLog = vExLog;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Metric that = (Metric) o;

        // Compares field by field through JceUtil and stops at the first difference. Because
        // getClass must match, a subclass instance never equals a plain Metric.
        return (JceUtil.equals(sMetricName, that.sMetricName))
                && (JceUtil.equals(fValue, that.fValue))
                && (JceUtil.equals(eUnit, that.eUnit))
                && (JceUtil.equals(iTS, that.iTS))
                && (JceUtil.equals(vDimension, that.vDimension))
                && (JceUtil.equals(tStatsSet, that.tStatsSet))
                && (JceUtil.equals(iSuccess, that.iSuccess))
                && (JceUtil.equals(iRetCode, that.iRetCode))
                && (JceUtil.equals(sExtDesc, that.sExtDesc))
                && (JceUtil.equals(vExLog, that.vExLog));
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields as equals, in the same order, so equal instances hash alike.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sMetricName)
                , JceUtil.hashCode(fValue)
                , JceUtil.hashCode(eUnit)
                , JceUtil.hashCode(iTS)
                , JceUtil.hashCode(vDimension)
                , JceUtil.hashCode(tStatsSet)
                , JceUtil.hashCode(iSuccess)
                , JceUtil.hashCode(iRetCode)
                , JceUtil.hashCode(sExtDesc)
                , JceUtil.hashCode(vExLog)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy, so the clone shares both Dimension lists and the
            // tStatsSet instance with the original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Reference fields are written only when non-null, while the primitives on tags 1, 2, 3, 6
        // and 7 are always written, even when zero.
        if (null != sMetricName) {
            _os.write(sMetricName, 0);
        }
        _os.write(fValue, 1);
        _os.write(eUnit, 2);
        _os.write(iTS, 3);
        if (null != vDimension) {
            _os.write(vDimension, 4);
        }
        if (null != tStatsSet) {
            _os.write(tStatsSet, 5);
        }
        _os.write(iSuccess, 6);
        _os.write(iRetCode, 7);
        if (null != sExtDesc) {
            _os.write(sExtDesc, 8);
        }
        if (null != vExLog) {
            _os.write(vExLog, 9);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Reads the tags in the same order writeTo wrote them; each primitive read passes the
        // field's current value and false.
        setSMetricName(_is.readString(0, false));
        setFValue(_is.read(fValue, 1, false));
        setEUnit(_is.read(eUnit, 2, false));
        setITS(_is.read(iTS, 3, false));
        // The template list holds one empty Dimension to mark the element type. It is built once
        // and reused by all later reads of any instance.
        if (null == cache_vDimension) {
            ArrayList<Dimension> tmp_vDimension = new ArrayList<Dimension>();
            tmp_vDimension.add(new Dimension());
            cache_vDimension = tmp_vDimension;
        }
        // The cast is unchecked, and the decoded list replaces whatever list the field held
        // before.
        setVDimension((ArrayList<Dimension>) _is.read(cache_vDimension, 4, false));
        if (null == cache_tStatsSet) {
            cache_tStatsSet = new StatsSet();
        }
        setTStatsSet((StatsSet) _is.read(cache_tStatsSet, 5, false));
        setISuccess(_is.read(iSuccess, 6, false));
        setIRetCode(_is.read(iRetCode, 7, false));
        setSExtDesc(_is.readString(8, false));
        if (null == cache_vExLog) {
            ArrayList<Dimension> tmp_vExLog = new ArrayList<Dimension>();
            tmp_vExLog.add(new Dimension());
            cache_vExLog = tmp_vExLog;
        }
        setVExLog((ArrayList<Dimension>) _is.read(cache_vExLog, 9, false));
    }

    /**
     * Prints each field under its name at the given indent level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMetricName, "sMetricName");
        _ds.display(fValue, "fValue");
        _ds.display(eUnit, "eUnit");
        _ds.display(iTS, "iTS");
        _ds.display(vDimension, "vDimension");
        _ds.display(tStatsSet, "tStatsSet");
        _ds.display(iSuccess, "iSuccess");
        _ds.display(iRetCode, "iRetCode");
        _ds.display(sExtDesc, "sExtDesc");
        _ds.display(vExLog, "vExLog");
    }

    /**
     * Both names are fixed strings, so they do not follow a renamed class or package.
     */
    public String className() {
        return "jce.Metric";
    }

    public String fullClassName() {
        return "com.duowan.monitor.jce.Metric";
    }
}
