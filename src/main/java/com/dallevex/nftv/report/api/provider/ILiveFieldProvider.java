/*
 * Supplies the presenter's UID as a long on request.
 */
package com.dallevex.nftv.report.api.provider;

public interface ILiveFieldProvider {
    /**
     * 获取主播UID
     */
    long getPresenterUid();
}
