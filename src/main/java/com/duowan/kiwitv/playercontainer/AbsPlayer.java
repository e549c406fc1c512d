/*
 * Defines the operations PlayerProxy calls on either player, plus the state classes posted as
 * event-bus payloads. Only StateError carries data: its message text and whether a refresh is
 * offered.
 */
package com.duowan.kiwitv.playercontainer;

import android.content.Context;
import android.view.ViewGroup;

public abstract class AbsPlayer {
    public static final String TAG = AbsPlayer.class.getSimpleName();

    /**
     * Returns the view the proxy inserts into its container.
     */
    public abstract ViewGroup initMediaPlayer(Context context);

    public abstract void removeAllView();

    public abstract void changeDecode(boolean isHardDecode);

    public abstract void startMedia(boolean isNeedGetLivingInfo);

    public abstract void stopMedia();


    public abstract void registerListener();


    public abstract void unregisterListener();

    public abstract void switchRateOrLine();



    public static class StateStart {

    }

    public static class StateSlow {

    }

    public static class HideStateSlow {

    }

    public static class StateLoading {

    }

    public static class StateError {
        public final String des;
        public final boolean couldRefresh;

        public StateError(String des, boolean isCouldRefresh) {
            this.des = des;
            this.couldRefresh = isCouldRefresh;
        }
    }

    public static class StateEnd {

    }

    public static class StateNoLiving {
    }



}
