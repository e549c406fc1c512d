/*
 * Holds fSum and lSampleCnt as a two-field tagged struct, which Metric nests under its own tag 5.
 * Both fields are primitives, so writeTo always emits tags 0 and 1. For the same reason readFrom
 * needs no type templates. equals, hashCode and display cover the same pair.
 */
package com.duowan.monitor.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class StatsSet extends JceStruct implements Cloneable {
    public double fSum = 0;
    public long lSampleCnt = 0;

    public StatsSet() {
        setFSum(fSum);
        setLSampleCnt(lSampleCnt);
    }

    /**
     * Stores both values as given; nothing ties the sum to the count.
     */
    public StatsSet(double fSum, long lSampleCnt) {
        setFSum(fSum);
        setLSampleCnt(lSampleCnt);
    }

    public double getFSum() {
        return fSum;
    }

    public void setFSum(double fSum) {
        this.fSum = fSum;
    }

    public long getLSampleCnt() {
        return lSampleCnt;
    }

    public void setLSampleCnt(long lSampleCnt) {
        this.lSampleCnt = lSampleCnt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StatsSet that = (StatsSet) o;

        // Equal when both values match and the other object is exactly a StatsSet.
        return (JceUtil.equals(fSum, that.fSum))
                && (JceUtil.equals(lSampleCnt, that.lSampleCnt));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(fSum)
                , JceUtil.hashCode(lSampleCnt)
        });
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Both fields are primitives, so this shallow copy is fully independent of the
            // original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(fSum, 0);
        _os.write(lSampleCnt, 1);
    }

    /**
     * Reads tags 0 and 1, matching the write order.
     */
    public void readFrom(JceInputStream _is) {
        setFSum(_is.read(fSum, 0, false));
        setLSampleCnt(_is.read(lSampleCnt, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(fSum, "fSum");
        _ds.display(lSampleCnt, "lSampleCnt");
    }

    public String className() {
        return "jce.StatsSet";
    }

    public String fullClassName() {
        return "com.duowan.monitor.jce.StatsSet";
    }
}
