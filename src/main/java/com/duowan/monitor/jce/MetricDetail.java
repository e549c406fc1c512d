/*
 * Describes one detailed metric entry as a tagged struct with five fields: a name, iTS, a
 * dimension list, an extra-log list of Dimension, and a list of Field values. writeTo writes them
 * under tags 0 to 4, and readFrom reads them back under the same tags. The Field list is reached
 * through the vFiled name, which the getter, setter and display label share. equals, hashCode,
 * writeTo, readFrom and display each cover all five fields, so they must change together.
 */
package com.duowan.monitor.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class MetricDetail extends JceStruct implements Cloneable {
    public String sMetricName = "";
    public long iTS = 0;
    public ArrayList<Dimension> vDimension = null;
    /**
     * Null by default; while it is null, tag 3 is left out on write.
     */
    public ArrayList<Field> vFiled = null;
    public ArrayList<Dimension> vExLog = null;

    /**
     * Type templates for readFrom, built lazily with a single default element and shared across
     * all instances.
     */
    static ArrayList<Dimension> cache_vDimension;
    static ArrayList<Field> cache_vFiled;
    static ArrayList<Dimension> cache_vExLog;

    /**
     * Gives each field back its initializer, leaving an empty name, zero iTS and null lists.
     */
    public MetricDetail() {
        setSMetricName(sMetricName);
        setITS(iTS);
        setVDimension(vDimension);
        setVFiled(vFiled);
        setVExLog(vExLog);
    }

    public MetricDetail(String sMetricName, long iTS, ArrayList<Dimension> vDimension, ArrayList<Field> vFiled, ArrayList<Dimension> vExLog) {
        setSMetricName(sMetricName);
        setITS(iTS);
        setVDimension(vDimension);
        setVFiled(vFiled);
        setVExLog(vExLog);
    }

    public String getSMetricName() {
        return sMetricName;
    }

    public void setSMetricName(String sMetricName) {
        this.sMetricName = sMetricName;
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

    public ArrayList<Field> getVFiled() {
        return vFiled;
    }

    public void setVFiled(ArrayList<Field> vFiled) {
        this.vFiled = vFiled;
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

        MetricDetail that = (MetricDetail) o;

        // Equal only for exactly the same class, with all five fields equal by JceUtil.
        return (JceUtil.equals(sMetricName, that.sMetricName))
                && (JceUtil.equals(iTS, that.iTS))
                && (JceUtil.equals(vDimension, that.vDimension))
                && (JceUtil.equals(vFiled, that.vFiled))
                && (JceUtil.equals(vExLog, that.vExLog));
    }

    /**
     * Hashes the same fields as equals, so equal instances share a hash.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(sMetricName)
                , JceUtil.hashCode(iTS)
                , JceUtil.hashCode(vDimension)
                , JceUtil.hashCode(vFiled)
                , JceUtil.hashCode(vExLog)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the three lists are shared with the original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != sMetricName) {
            _os.write(sMetricName, 0);
        }
        // iTS is a primitive and is always written; the name and the lists are written only when
        // non-null.
        _os.write(iTS, 1);
        if (null != vDimension) {
            _os.write(vDimension, 2);
        }
        if (null != vFiled) {
            _os.write(vFiled, 3);
        }
        if (null != vExLog) {
            _os.write(vExLog, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        setSMetricName(_is.readString(0, false));
        setITS(_is.read(iTS, 1, false));
        // Each cache list is built on the first readFrom of any instance and is only read after
        // that.
        if (null == cache_vDimension) {
            ArrayList<Dimension> tmp_vDimension = new ArrayList<Dimension>();
            tmp_vDimension.add(new Dimension());
            cache_vDimension = tmp_vDimension;
        }
        setVDimension((ArrayList<Dimension>) _is.read(cache_vDimension, 2, false));
        if (null == cache_vFiled) {
            ArrayList<Field> tmp_vFiled = new ArrayList<Field>();
            tmp_vFiled.add(new Field());
            cache_vFiled = tmp_vFiled;
        }
        // The decoded Field list replaces the current reference without merging into it.
        setVFiled((ArrayList<Field>) _is.read(cache_vFiled, 3, false));
        if (null == cache_vExLog) {
            ArrayList<Dimension> tmp_vExLog = new ArrayList<Dimension>();
            tmp_vExLog.add(new Dimension());
            cache_vExLog = tmp_vExLog;
        }
        setVExLog((ArrayList<Dimension>) _is.read(cache_vExLog, 4, false));
    }

    /**
     * Prints the fields in tag order under their own names.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMetricName, "sMetricName");
        _ds.display(iTS, "iTS");
        _ds.display(vDimension, "vDimension");
        _ds.display(vFiled, "vFiled");
        _ds.display(vExLog, "vExLog");
    }

    public String className() {
        return "jce.MetricDetail";
    }

    public String fullClassName() {
        return "com.duowan.monitor.jce.MetricDetail";
    }
}
