/*
 * Declares one method, checkLog, which takes no arguments and returns nothing.
 */
package com.dallevex.nftv.report.api.uploadlog;

public interface IQueryIsNeedUploadLog {

    void checkLog();
}
