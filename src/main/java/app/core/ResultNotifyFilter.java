/*
 * Base filter whose three checks all default to true. A subclass overrides one of them to turn off
 * the filter or suppress one kind of result notice.
 */
package app.core;

import java.util.Map;

public abstract class ResultNotifyFilter {
    public boolean isEnabled(){
        return true;
    }

    public boolean needNotifyExperimentResult(Map<String, String> info){
        return true;
    }

    public boolean needNotifyDynamicResult(Map<String, String> info){
        return true;
    }
}
