/*
 * Live-room operations: schedule or cancel watch-history recording, and handle switching
 * fragments.
 */
package com.duowan.biz.livingRoom;

public interface ILivingRoomModule {
     void addHistoryFeature();

     void cancelWatchHistoryTask();

     void onEnterOtherFragment();
}
