/*
 * Groups small payload classes, each carrying the fields of one live-room event: leaving or
 * entering a room, picking a living room with an optional stream list and trace id, a
 * living-status change, a bitrate choice, and entering a video room.
 */
package com.dallevex.nftv.live;

import android.support.v4.app.FragmentActivity;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.SimpleStreamInfo;
import com.dallevex.nftv.live.status.LivingStatus;

import java.util.ArrayList;

public class LiveEvent {

    /**
     * The exitRoom flag is fixed at construction, but activity is not set by the constructor and
     * stays null unless the sender assigns it afterwards.
     */
    public static class LiveRoomEvent {
        public final boolean exitRoom;
        /**
         * 跳转直播间来源的页面
         */
        public         FragmentActivity activity = null;

        public LiveRoomEvent(boolean exitRoom) {
            this.exitRoom = exitRoom;
        }
    }

    public static class LivingSelectEvent {
        public final GameLiveInfo               mGameLiveInfo;
        public final ArrayList<SimpleStreamInfo> mStreamList;
        public  String                           mTraceId;

        /**
         * This constructor leaves mStreamList null, so readers must treat null as "no stream list
         * supplied" rather than as an empty list.
         */
        public LivingSelectEvent(GameLiveInfo gameLiveInfo, String traceId) {
            mGameLiveInfo = gameLiveInfo;
            mStreamList = null;
            mTraceId = traceId;
        }

        public LivingSelectEvent(GameLiveInfo gameLiveInfo, ArrayList<SimpleStreamInfo> streamList, String traceId) {
            mGameLiveInfo = gameLiveInfo;
            mStreamList = streamList;
            mTraceId = traceId;
        }
    }

    /**
     * mStatus and mValue are both mutable, and mValue is not set by the constructor, so it stays
     * null until a sender assigns it.
     */
    public static class OnLivingStatusChanged {
        public LivingStatus mStatus;

        public String mValue;

        public OnLivingStatusChanged(LivingStatus status) {
            mStatus = status;
        }
    }

    public static class BitrateChoiceEvent {
        public final int bitrate;

        public BitrateChoiceEvent(int bitrate) {
            this.bitrate = bitrate;
        }
    }

    public static class EnterVideoRoomEvent{
        public NFTVListItem item;
        public EnterVideoRoomEvent(NFTVListItem item) {
            this.item = item;
        }
    }
}
