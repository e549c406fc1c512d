/*
 * Carries a watch-history entity and a boolean result as public, mutable fields.
 */
package com.duowan.event;

import com.duowan.db.WatchHistoryEntity;

public class AddWatchHistoryEvent {
    public WatchHistoryEntity entity;
    public boolean result;

    public AddWatchHistoryEvent(WatchHistoryEntity entity, boolean result) {
        this.entity = entity;
        this.result = result;
    }
}
