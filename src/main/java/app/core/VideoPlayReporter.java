/*
 * Builds a JsonObject with vid, source and traceid and sends it as the video/play/source event
 * through Report.event.
 */
package app.core;

import com.google.gson.JsonObject;
import com.dallevex.nftv.report.api.Report;

/**
 * Reports where a video play came from, for example a cast from the phone app or from a live room.
 */
public final class VideoPlayReporter {

    public static void reportPlaySource(long vid, String source, String traceId) {
        JsonObject param = new JsonObject();
        param.addProperty("vid", vid);
        param.addProperty("source", source);
        // All three keys are always present in the event, whatever the argument values.
        param.addProperty("traceid", traceId);
        Report.event("video/play/source", param);
    }
}
