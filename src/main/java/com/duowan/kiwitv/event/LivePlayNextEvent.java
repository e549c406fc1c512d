/*
 * Event naming the list item that live playback should switch to next.
 */
package com.duowan.kiwitv.event;

import com.duowan.HUYA.NFTVListItem;

public class LivePlayNextEvent {
    public NFTVListItem nextPlayItem;

    public LivePlayNextEvent(NFTVListItem nextPlayItem) {
        this.nextPlayItem = nextPlayItem;
    }
}
