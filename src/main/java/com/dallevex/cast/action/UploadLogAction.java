/*
 * Defines the ConnectionManager UploadLog action, which carries feedback type, content, uid and
 * optional extra data as in-arguments. It is built either from a map of arguments or from the
 * three fields directly. The getters return the stored strings unchanged.
 */
package com.dallevex.cast.action;

import java.util.Map;

public class UploadLogAction extends Action {

    UploadLogAction(String contenType, String action) {
        super("urn:schemas-upnp-org:service:ConnectionManager:1", "UploadLog");
    }

    public UploadLogAction(Map<String, String> params) {
        super("urn:schemas-upnp-org:service:ConnectionManager:1", "UploadLog");
        addIntParams(params);
    }

    public UploadLogAction(String feedBackType, String content, long uid){
        super("urn:schemas-upnp-org:service:ConnectionManager:1", "UploadLog");
        addInArgument("feedBackType", feedBackType);
        addInArgument("content", content);
        // The uid is stored as its decimal text, so getUid returns a String rather than a long.
        addInArgument("uid", uid + "");
    }

    /**
     * Adds extraData after construction; getExtraData returns whatever was stored under that name.
     */
    public void addExtraData(String extraData) {
        addInArgument("extraData", extraData);
    }

    public String getExtraData() {
        return getInArgument("extraData");
    }

    public String getFeedBackType() {
        return getInArgument("feedBackType");
    }

    public String getContent() {
        return getInArgument("content");
    }

    public String getUid() {
        return getInArgument("uid");
    }
}
