/*
 * Event object that carries a map of integer keys to integer statistics values, fixed when the
 * event is built.
 */
package com.duowan.kiwi.player.event;

import java.util.Map;

public class VideoViewerStatEvent {
    public VideoViewerStatEvent(Map<Integer, Integer> statMap) {
        this.statMap = statMap;
    }

    public final Map<Integer, Integer> statMap;
}
