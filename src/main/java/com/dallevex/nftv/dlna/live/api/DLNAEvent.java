/*
 * Event types; BackToHomePageEvent carries no data, and its type is the signal.
 */
package com.dallevex.nftv.dlna.live.api;

public class DLNAEvent {
    /**
     * 通知返回首页
     */

    public static class BackToHomePageEvent {

    }
}
