/*
 * Service contract for starting the log-upload check, implemented by QueryIsNeedUploadLogModule.
 */
package com.duowan.biz.startupload.api;

public interface IQueryIsNeedUploadLog {

    void checkLog();

}
