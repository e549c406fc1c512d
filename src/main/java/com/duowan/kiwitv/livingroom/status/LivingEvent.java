/*
 * Groups the event payload types used by the living room. Alert helpers subscribe to
 * OnLivingStatusChanged, whose mStatus picks the alert and whose optional mValue supplies text for
 * the not-living alert. LivingSelectEvent carries live info together with its stream list.
 */
package com.duowan.kiwitv.livingroom.status;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.SimpleStreamInfo;

import java.util.ArrayList;

public class LivingEvent {

    public static class LivingSelectEvent {
        public final GameLiveInfo mGameLiveInfo;

        public final ArrayList<SimpleStreamInfo> mStreamList;

        public LivingSelectEvent(GameLiveInfo info, ArrayList<SimpleStreamInfo> list) {
            mGameLiveInfo = info;
            mStreamList = list;
        }
    }


    /**
     * 直播间切换线路的消息
     */
    public static class LineChangeEvent {

    }

    public static class RateChangeEvent {

    }
    public static class OnLivingStatusChanged {

        public LivingStatus mStatus;

        /**
         * Not set by the constructor, so it is null unless the poster assigns it.
         */
        public String mValue;

        public OnLivingStatusChanged(LivingStatus status) {
            mStatus = status;
        }
    }
}
