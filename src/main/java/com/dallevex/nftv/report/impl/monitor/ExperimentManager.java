/*
 * Keeps one process-wide experiment name that starts as "default", and tells a single registered
 * listener when setExperiment changes it. getExperimentMap returns a new map that holds the name
 * under the "experiment" key.
 */
package com.dallevex.nftv.report.impl.monitor;

import android.text.TextUtils;

import com.raldavex.collections.MapEx;

import java.util.HashMap;
import java.util.Map;

public class ExperimentManager {

    public static final String KEY_EXPERIMENT = "experiment";
    public static final String DEFAULT = "default";

    private static final ExperimentManager ourInstance = new ExperimentManager();
    private String experiment = DEFAULT;

    private ExperimentChange mExperimentChange;

    private ExperimentManager() {
    }

    public static ExperimentManager getInstance() {
        return ourInstance;
    }

    public String getExperiment() {
        return experiment;
    }

    public void setExperiment(String experiment) {
        // Null or empty input resets the name to "default". The listener fires only when the value
        // really changes, so setting the same value again does not notify it.
        if (TextUtils.isEmpty(experiment)) {
            experiment = DEFAULT;
        }
        if (!this.experiment.equals(experiment)) {
            this.experiment = experiment;
            if(mExperimentChange != null) {
                mExperimentChange.onChange(experiment);
            }
        }
    }

    public void setExperimentChange(ExperimentChange experimentChange) {
        // Only one listener is kept; setting another replaces it, and passing null removes it.
        mExperimentChange = experimentChange;
    }

    public Map<String, String> getExperimentMap() {
        Map<String, String> map = new HashMap<>();
        MapEx.put(map, KEY_EXPERIMENT, experiment);
        return map;
    }

    public interface ExperimentChange {
        void onChange(String experiment);
    }
}
