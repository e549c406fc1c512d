/*
 * The host implements this contract; its two getters are its only members, with no defaults.
 */
package com.dallevex.mtp.api;

import android.app.Application;
import android.content.Context;

/**
 * Gives the mtp libraries the app's Application and Context.
 */
public interface ContextApi {
    Application getApplication();

    Context getContext();
}
