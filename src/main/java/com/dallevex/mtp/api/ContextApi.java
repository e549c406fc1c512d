package com.dallevex.mtp.api;

import android.app.Application;
import android.content.Context;

/**
 * Gives the mtp libraries the app's Application (a) and Context (b).
 */
public interface ContextApi {
    Application a();

    Context b();
}
