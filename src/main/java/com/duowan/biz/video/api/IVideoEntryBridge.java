/*
 * Single query through which an entry reports whether it is the all tab.
 */
package com.duowan.biz.video.api;

public interface IVideoEntryBridge {
    boolean isAllTab();
}
