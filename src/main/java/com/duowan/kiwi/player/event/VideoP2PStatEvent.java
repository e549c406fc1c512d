/*
 * Event that wraps a map from integer stat keys to long values.
 */
package com.duowan.kiwi.player.event;

import java.util.Map;

public class VideoP2PStatEvent {
    public final Map<Integer, Long> statMap;

    public VideoP2PStatEvent(Map<Integer, Long> statMap) {
        this.statMap = statMap;
    }
}
