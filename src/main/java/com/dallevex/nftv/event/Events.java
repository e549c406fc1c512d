/*
 * Holds the payload classes for UI events shared across the app. Empty classes work only as
 * signals, and the others carry the data a subscriber needs, such as a tab id, an instance id or a
 * loaded tab background.
 */
package com.dallevex.nftv.event;

import android.graphics.Bitmap;

/*
 * 应用内容UI事件
 */
public class Events {

    public static class BeforePagerSelected {
    }

    public static class ChangeTab {
        public String tabId;
        public ChangeTab(String tabId) {
            this.tabId = tabId;
        }
    }

    public static class StopVideoPlay {
    }

    /**
     * 停止其他实例(id标识)的自动播放
     */
    public static class StopOtherAutoPlayEvent {

        /**
         * The id that identifies the instance on whose behalf the other instances' autoplay is
         * stopped.
         */
        public final long id;

        public StopOtherAutoPlayEvent(long id) {
            this.id = id;
        }
    }

    public static class SkinEvent {
    }


    public static class AppExitEvent {
    }

    public static class TabBackgroundFinish {

        /**
         * The loaded background image, together with the tab it belongs to and the URL it was
         * loaded from.
         */
        final public Bitmap bitmap;
        final public String tabId;
        final public String url;

        public TabBackgroundFinish(Bitmap bitmap, String tabId, String url) {
            this.bitmap = bitmap;
            this.tabId = tabId;
            this.url = url;
        }
    }
}
