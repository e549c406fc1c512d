/*
 * Defines the calls a living-room fragment offers: menu setup, resume and finishing checks,
 * delayed pause, finish.
 */
package com.duowan.kiwitv.livingroom;

public interface ILivingRoomFragment {
    public static final String TAG = "LivingRoomFragment";

    void initLiveMenuFragment();
    boolean isActivityResumed();
    void delayPauseAction(int delay);
    boolean menuShowing();
    boolean isFinishing();
    void finish();
}
