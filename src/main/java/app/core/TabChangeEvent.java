/*
 * Carries the id of the tab to switch to; its subscriber ignores empty ids.
 */
package app.core;

public class TabChangeEvent {
    public String tabId;

    public TabChangeEvent(String id) {
        tabId = id;
    }
}
