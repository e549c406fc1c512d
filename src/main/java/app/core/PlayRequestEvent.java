/*
 * Mutable play request: priority 0, enabled, no tag and no forced refresh by default; the String
 * constructor sets only the tag.
 */
package app.core;

public class PlayRequestEvent {
    public int priority = 0;
    public boolean enabled = true;
    public String tag = null;
    public boolean forceRefresh = false;

    public PlayRequestEvent() {

    }

    public PlayRequestEvent(String tag) {
        this.tag = tag;
    }


}
