/*
 * Defines the map keys used in report payloads and the event classes that carry them.
 * NormalReportEvent holds a HashMap seeded with the event id under eid. Its setters store values
 * under the shared keys, and int values are stored as their String form. ReportEvent, ValueReport
 * and ErrorReport add public fields that copy what their constructors put in the map.
 * ReportActivity and LiveReportEvent are plain holders outside that hierarchy.
 */
package com.duowan.biz.report.huya;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public interface ReportInterface {

    String EXTRA = "extra";

    String ID = "eid";

    String REF = "ref";

    String CREF = "cref";

    String AYYUID = "ayyuid";

    String PROP = "prop";

    String TRACE_ID = "traceid";

    String VALUE = "evalue";

    String PARM = "parm";

    String EMSG = "emsg";

    String LABEL = "label";

    String GAMEID = "gameid";

    String SHARE_PLATFORM = "share_platform";

    String VID="vid";


    /**
     * Pairs an activity with a flag. The flag is named resume but is set from the resumed
     * argument.
     */
    class ReportActivity {
        public Activity activity;
        public boolean resume;

        public ReportActivity(Activity activity, boolean resumed) {
            this.activity = activity;
            resume = resumed;
        }
    }

    class NormalReportEvent {
        /**
         * One map holds all fields, so a later put with the same key replaces the earlier value.
         * For example, putExtra with the REF key overwrites setRef. Being a HashMap, its iteration
         * order is not fixed.
         */
        protected Map<String, Object> mContents = new HashMap<>();

        public NormalReportEvent(String eventId) {
            mContents.put(ReportInterface.ID, eventId);
        }

        /**
         * Accepts any key, including the shared constants, so it can also replace the eid entry.
         */
        public void putExtra(String key, Object value) {
            mContents.put(key, value);
        }

        public void setRef(String ref) {
            mContents.put(ReportInterface.REF, ref);
        }

        public void setCref(String ref) {
            mContents.put(ReportInterface.CREF, ref);
        }

        /**
         * Returns "" when no ref is stored or when null was stored. Otherwise it returns the
         * stored value's toString.
         */
        public String getRef() {
            Object ref = mContents.get(ReportInterface.REF);
            if (null == ref) {
                return "";
            }
            return ref.toString();
        }

        public void setExtra(String extra) {
            mContents.put(ReportInterface.EXTRA, extra);
        }

        public void setLabel(String label) {
            mContents.put(ReportInterface.LABEL, label);
        }

        /**
         * Stores the int as a String, so 7 is kept as "7". setGameId does the same.
         */
        public void setValue(int value) {
            mContents.put(ReportInterface.VALUE, String.valueOf(value));
        }

        public void setGameId(int gameId) {
            mContents.put(ReportInterface.GAMEID, String.valueOf(gameId));
        }

        public Map<String, Object> getContents() {
            return mContents;
        }

        @Override
        public String toString() {
            return "NormalReportEvent{" +
                    "mContents=" + mContents +
                    '}';
        }
    }


    class ReportEvent extends NormalReportEvent {

        /**
         * These public copies are set once in the constructor. Changing them later does not touch
         * mContents, which is what ReportModule reads when sending.
         */
        public String id;
        public String label;

        public ReportEvent(String eventId) {
            // Delegates with a null label, so the map ends up holding the label key with a null
            // value.
            this(eventId, null);
        }

        public ReportEvent(String eventId, String label) {
            super(eventId);
            this.id = eventId;
            this.label = label;
            // The label is put even when it is null, so every ReportEvent map contains the label
            // key.
            setLabel(this.label);
        }
    }

    /**
     * 数值类型上报
     */
    class ValueReport extends NormalReportEvent {

        public String id;
        public String label;
        public int value;

        public ValueReport(String eventId, int value) {
            this(eventId, null, value);
        }

        public ValueReport(String eventId, String label, int value) {
            super(eventId);
            mContents.put(ReportInterface.LABEL, label);
            // The map gets the String form while the field keeps the int. A value of 3 is stored
            // as "3" and 3.
            mContents.put(ReportInterface.VALUE, String.valueOf(value));
            this.id = eventId;
            this.label = label;
            this.value = value;
        }
    }

    /**
     * 错误信息上报
     */
    class ErrorReport extends NormalReportEvent {

        public String id;
        public String parm;
        public String message;

        public ErrorReport(String eventId, String parm, String message) {
            super(eventId);
            // Both entries are put even when null, so emsg and parm are always present in the map.
            mContents.put(ReportInterface.EMSG, message);
            mContents.put(ReportInterface.PARM, parm);
            this.id = eventId;
            this.parm = parm;
            this.message = message;
        }
    }

    /**
     * Holds an event id and an extra string as final fields. It does not extend NormalReportEvent,
     * so the report methods that take that type cannot accept it.
     */
    class LiveReportEvent {
        public final String mEid;
        public final String mExtra;

        public LiveReportEvent(String eid, String extra) {
            mEid = eid;
            mExtra = extra;
        }
    }

}
