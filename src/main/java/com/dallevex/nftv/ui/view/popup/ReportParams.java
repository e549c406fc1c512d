/*
 * Plain mutable holder of report fields; every field starts non-null, with ids as "0" and style
 * and close type preset.
 */
package com.dallevex.nftv.ui.view.popup;

/**
 * <p>
 * 外露数据的上报实体
 */
public class ReportParams {

    public String mCurPage = "";
    public String mCurLocation = "";
    public String mTabId = "";
    public String mPid = "0";
    public String mVid = "0";
    public String mStyle = "corner";
    public String mCloseType = "auto";
}
