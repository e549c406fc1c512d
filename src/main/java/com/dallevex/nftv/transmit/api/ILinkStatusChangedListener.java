/*
 * A single callback reporting whether the long-lived link is currently usable.
 */
package com.dallevex.nftv.transmit.api;

/**
 * 长链状态变更通知
 */
public interface ILinkStatusChangedListener{

    void onLinkStateChanged(boolean isLinkOk);
}
