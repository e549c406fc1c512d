/*
 * A plain mutable holder: callers set the metric name and append FieldWrapper numbers and
 * DimensionWrapper labels to the two lists, which are never replaced.
 */
package com.dallevex.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One monitor point handed to MonitorApi.report: a metric name, its time, its fields (values)
 * and dimensions (names).
 */
public class MonitorReqData {
    public String sMetricName = "";
    /**
     * Defaults to the creation time in epoch milliseconds; overwrite it to report another time.
     */
    public long iTS = System.currentTimeMillis();
    public final List<FieldWrapper> vField = new ArrayList<>();
    public final List<DimensionWrapper> vDimension = new ArrayList<>();

    public static class FieldWrapper {
        public String sName;
        public double fValue;

        public FieldWrapper(String sName, double fValue) {
            this.sName = sName;
            this.fValue = fValue;
        }

        @Override
        public String toString() {
            return sName + "=" + fValue;
        }
    }

    public static class DimensionWrapper {
        public String sName;
        public String sValue;

        public DimensionWrapper(String sName, String sValue) {
            this.sName = sName;
            this.sValue = sValue;
        }

        @Override
        public String toString() {
            return sName + "=" + sValue;
        }
    }

    @Override
    public String toString() {
        // Gives, for example, MonitorReqData{play, ts=1000, fields=[fps=30.0], dims=[]}, with the
        // lists printed through the wrappers' name=value form.
        return "MonitorReqData{" + sMetricName + ", ts=" + iTS + ", fields=" + vField + ", dims=" + vDimension + '}';
    }
}
