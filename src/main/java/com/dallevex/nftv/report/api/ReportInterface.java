/*
 * Defines the event objects handed to the report module. A base event holds a content map keyed by
 * "eid" and an extras map of strings only. Its subclasses add a label, an error message and
 * parameter, or an integer value. Each constructor writes its fields into the content map, which
 * ReportModule later turns into string key–value pairs.
 */
package com.dallevex.nftv.report.api;

import java.util.HashMap;
import java.util.Map;

import app.core.SafeMaps;

public interface ReportInterface {

    /**
     * Both maps are public and mutable, and the constructor seeds contents with the event id under
     * "eid".
     */
    class NormalReportEvent {
        public Map<String, Object> contents;
        public Map<String, String> extras;

        public NormalReportEvent(String eid) {
            contents = new HashMap<>();
            extras = new HashMap<>();
            SafeMaps.put(contents, "eid", eid);
        }

        public void putContent(String key, Object content) {
            SafeMaps.put(contents, key, content);
        }

        public void setLabel(String label) {
            SafeMaps.put(contents,"label", label);
        }

        /**
         * Extras are sent as strings: a JSON object goes as its JSON text.
         */
        public void putExtra(String key, Object value) {
            SafeMaps.put(extras, key, value == null ? null : value.toString());
        }

        public Map<String, Object> getContents() {
            return contents;
        }

        public Map<String, String> getExtras() {
            return extras;
        }

        @Override
        public String toString() {
            // Prints only the content map, so extras do not appear in the output.
            return "NormalReportEvent{" +
                    "mContents=" + contents +
                    '}';
        }

    }


    public static class LabelReportEvent extends NormalReportEvent {
        public String label;

        public LabelReportEvent(String eid) {
            // Delegates with a null label, and that null is passed on to setLabel as well.
            this(eid, null);
        }

        public LabelReportEvent(String eid, String label) {
            super(eid);
            // The label is kept both in this field and in contents under "label".
            this.label = label;
            setLabel(label);
        }
    }

    public static class ErrorReportEvent extends NormalReportEvent {

        public ErrorReportEvent(String errorCode, String param, String message) {
            // The error code fills the eid slot, so error events are reported under their code.
            super(errorCode);
            SafeMaps.put(contents, "emsg", message);
            SafeMaps.put(contents, "parm", param);

        }
    }

    public static class ValueReportEvent extends NormalReportEvent {

        public ValueReportEvent(String eid, int value) {
            this(eid, null, value);
        }

        public ValueReportEvent(String eid, String label, int value) {
            super(eid);
            SafeMaps.put(contents, "label", label);
            // The value is stored as decimal text; for example, 42 becomes "42".
            SafeMaps.put(contents, "evalue", String.valueOf(value));
        }

    }
}
