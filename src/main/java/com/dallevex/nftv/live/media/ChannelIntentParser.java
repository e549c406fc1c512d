/*
 * Common base for classes that write one source type into channel Intent extras.
 */
package com.dallevex.nftv.live.media;

import android.content.Intent;

public abstract class ChannelIntentParser<T> {

    public abstract void fill(Intent intent, T target);
}
