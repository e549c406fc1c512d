/*
 * Read-only result object with no setters: a success flag and the service's description, both
 * printed by toString for logging.
 */
package com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.Response;

/**
 * JSON answer of the feedback service to the device details sent before a log upload.
 */
public class AddDeviceDetailsRsp {
    private boolean addSucceed;
    private String description;

    public boolean isAddSucceed() {
        return addSucceed;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "AddDeviceDetailsRsp{addSucceed=" + addSucceed + ", description=" + description + "}";
    }
}
