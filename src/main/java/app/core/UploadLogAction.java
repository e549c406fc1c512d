/*
 * Builds a UPnP "UploadLog" action on the ConnectionManager service. Feedback type, content and an
 * optional uid are added as string input arguments, which the getters read back.
 */
package app.core;

import android.support.annotation.Nullable;

import java.util.Map;

public class UploadLogAction extends UpnpAction {
    public UploadLogAction(@Nullable Map<String, String> params) {
        super("urn:schemas-upnp-org:service:ConnectionManager:1", "UploadLog");
        addIntParams(params);
    }

    public UploadLogAction(String feedBackType, String feedBackContent) {
        super("urn:schemas-upnp-org:service:ConnectionManager:1", "UploadLog");
        addInArgument("feedBackType", feedBackType);
        addInArgument("content", feedBackContent);
    }

    public UploadLogAction(String feedBackType, String feedBackContent, long uid) {
        super("urn:schemas-upnp-org:service:ConnectionManager:1", "UploadLog");
        addInArgument("feedBackType", feedBackType);
        addInArgument("content", feedBackContent);
        // The uid is stored as its decimal string, so 42 becomes "42".
        addInArgument("uid", uid + "");
    }

    @Nullable
    public String getUid() {
        // Null when no uid argument was added.
        return getInArgument("uid");
    }

    @Nullable
    public String getFeedBackType() {
        return getInArgument("feedBackType");
    }

    @Nullable
    public String getContent() {
        return getInArgument("content");
    }
}
