/*
 * Holds plain event payloads; the two edit-mode classes carry no fields, so their type alone is
 * the message.
 */
package com.dallevex.nftv.user;

/**
 * Events of the history / favourites / followed lists: edit mode on and off, an item deleted, the
 * menu key.
 */
public interface RecordEvent {

    class OnEditModeEvent {
    }

    class ExitEditModeEvent {
    }

    class OnDeleteItemEvent {
        /**
         * The delete event's fields are final and set once in the constructor, so no receiver can
         * change them for the others.
         */
        public final long uid;
        public final long vid;
        /** the flag of the page the item was deleted on, as its sender gives it */
        public final boolean subscribe;

        public OnDeleteItemEvent(long uid, long vid, boolean subscribe) {
            this.uid = uid;
            this.vid = vid;
            this.subscribe = subscribe;
        }
    }

    class OnMenuKeyEvent {
        /**
         * This flag is the menu key event's only payload, set as its sender gives it.
         */
        public final boolean down;

        public OnMenuKeyEvent(boolean down) {
            this.down = down;
        }
    }
}
