package com.dallevex.nftv.report.api.pushlog;

/**
 * 推送module
 */
public interface IPushLogModule {

}
