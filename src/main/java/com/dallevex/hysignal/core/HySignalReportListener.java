/*
 * Single-method callback that takes a file name and returns nothing.
 */
package com.dallevex.hysignal.core;

public interface HySignalReportListener {
    //库调用此方法，业务自行判断上报哪些数据
    void onReport(String filename);
}
