package com.dallevex.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One monitor metric report: a metric name, a timestamp, numeric fields and text dimensions,
 * handed to MonitorApi.report.
 */
public class MonitorReqData {
    public String sMetricName = "";
    public long iTS = System.currentTimeMillis();
    public List<FieldWrapper> vField = new ArrayList<>();
    public List<DimensionWrapper> vDimension = new ArrayList<>();

    /** A numeric value of the metric. */
    public static class FieldWrapper {
        public String sName;
        public double fValue;

        public FieldWrapper(String name, double value) {
            sName = name;
            fValue = value;
        }

        @Override
        public String toString() {
            return sName + "=" + fValue;
        }
    }

    /** A text dimension the metric is split by. */
    public static class DimensionWrapper {
        public String sName;
        public String sValue;

        public DimensionWrapper(String name, String value) {
            sName = name;
            sValue = value;
        }

        @Override
        public String toString() {
            return sName + "=" + sValue;
        }
    }

    @Override
    public String toString() {
        return sMetricName + "@" + iTS + " " + vField + " " + vDimension;
    }
}
