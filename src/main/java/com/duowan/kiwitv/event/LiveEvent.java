/*
 * Holds event payloads for the live room: a room exit flag, a request to show the menu, and the
 * next item to play.
 */
package com.duowan.kiwitv.event;

import com.duowan.HUYA.NFTVListItem;

public class LiveEvent {
    public static class LiveRoomEvent {
        public final boolean exitRoom;

        public LiveRoomEvent(boolean exitRoom) {
            this.exitRoom = exitRoom;
        }
    }

    /**
     * Has no fields; its type alone is the signal.
     */
    public static class ShowMenuEvent {
    }

    public static class LivePlayNextEvent {
        public NFTVListItem nextPlayItem;

        public LivePlayNextEvent(NFTVListItem nextPlayItem) {
            this.nextPlayItem = nextPlayItem;
        }
    }
}
