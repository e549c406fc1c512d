/*
 * Groups MetricDetail entries under a UserId and an sAppId string, sent as one tagged struct with
 * tags 0 to 2. writeTo skips any null member. readFrom decodes the UserId and the detail list
 * through lazily built static templates, and each MetricDetail element is decoded by its own
 * readFrom. equals and hashCode cover the same three fields.
 */
package com.duowan.monitor.jce;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class MetricDetailSet extends JceStruct implements Cloneable {
    /**
     * Null until set or read; while it is null, tag 0 is left out of the output.
     */
    public UserId tId = null;
    public String sAppId = "";
    public ArrayList<MetricDetail> vMetricDetail = null;

    /**
     * Templates shared by all instances: a default UserId and a one-element MetricDetail list that
     * tell the reader what to build.
     */
    static UserId cache_tId;
    static ArrayList<MetricDetail> cache_vMetricDetail;

    /**
     * Leaves tId and the list null and sAppId empty.
     */
    public MetricDetailSet() {
        setTId(tId);
        setSAppId(sAppId);
        setVMetricDetail(vMetricDetail);
    }

    public MetricDetailSet(UserId tId, String sAppId, ArrayList<MetricDetail> vMetricDetail) {
        setTId(tId);
        setSAppId(sAppId);
        setVMetricDetail(vMetricDetail);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSAppId() {
        return sAppId;
    }

    public void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    public ArrayList<MetricDetail> getVMetricDetail() {
        return vMetricDetail;
    }

    public void setVMetricDetail(ArrayList<MetricDetail> vMetricDetail) {
        this.vMetricDetail = vMetricDetail;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MetricDetailSet that = (MetricDetailSet) o;

        // Compares all three fields by value; only an object of exactly this class can be equal.
        return (JceUtil.equals(tId, that.tId))
                && (JceUtil.equals(sAppId, that.sAppId))
                && (JceUtil.equals(vMetricDetail, that.vMetricDetail));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(tId)
                , JceUtil.hashCode(sAppId)
                , JceUtil.hashCode(vMetricDetail)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow: the clone shares tId and the MetricDetail list with the original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != sAppId) {
            _os.write(sAppId, 1);
        }
        if (null != vMetricDetail) {
            _os.write(vMetricDetail, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // Reads back in the same tag order that writeTo uses.
        setTId((UserId) _is.read(cache_tId, 0, false));
        setSAppId(_is.readString(1, false));
        if (null == cache_vMetricDetail) {
            ArrayList<MetricDetail> tmp_vMetricDetail = new ArrayList<MetricDetail>();
            // One default MetricDetail marks the element type and is never serialised.
            tmp_vMetricDetail.add(new MetricDetail());
            cache_vMetricDetail = tmp_vMetricDetail;
        }
        setVMetricDetail((ArrayList<MetricDetail>) _is.read(cache_vMetricDetail, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sAppId, "sAppId");
        _ds.display(vMetricDetail, "vMetricDetail");
    }

    public String className() {
        return "jce.MetricDetailSet";
    }

    public String fullClassName() {
        return "com.duowan.monitor.jce.MetricDetailSet";
    }
}
