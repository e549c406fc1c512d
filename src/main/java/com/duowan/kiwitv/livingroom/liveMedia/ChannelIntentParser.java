/*
 * Base contract for writing channel details from a source of type T into an Intent.
 */
package com.duowan.kiwitv.livingroom.liveMedia;

import android.content.Intent;

public abstract class ChannelIntentParser<T> {
    public abstract void fill(Intent intent, T concrete);
}
