/*
 * Helpers that gate a restart. isInBackground inverts BaseApp.isForeGround. ScreenState registers
 * a screen-off receiver that removes itself before it calls the listener.
 */
package com.dallevex.mtp.hyhotfix.tinker.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.duowan.ark.app.BaseApp;

/**
 * When a patched process may be restarted: in the background at once, in the foreground once the
 * screen goes off.
 */
public class Utils {

    public static boolean isInBackground() {
        return !BaseApp.isForeGround();
    }

    /**
     * Calls the listener once, at the next screen-off.
     */
    public static class ScreenState {
        public interface IOnScreenOff {
            void onScreenOff();
        }

        public ScreenState(final Context context, final IOnScreenOff onScreenOffInterface) {
            // The receiver is registered in the constructor, and the ScreenState object keeps no
            // reference to it. Only a screen-off event unregisters it; until then the Context
            // holds it.
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                        // Unregistering comes before the callback, so a later screen-off cannot
                        // call the listener again, even if onScreenOff throws. A null listener
                        // just consumes the event.
                        context.unregisterReceiver(this);
                        if (onScreenOffInterface != null) {
                            onScreenOffInterface.onScreenOff();
                        }
                    }
                }
            }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
    }
}
