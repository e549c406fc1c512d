/*
 * Callback for the Back key; the boolean result tells whether the key was handled.
 */
package com.dallevex.nftv.search.listener;

/**
 * @类描述 处理Back键
 */

public interface OnBackKeyHandler {
    boolean onHandleBackKey();
}
