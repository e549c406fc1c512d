/*
 * Fills a channel Intent from an ILiveInfo by delegating entirely to LiveIntents.putLiveInfo.
 */
package com.dallevex.nftv.live.media;

import android.content.Intent;

import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfo;

import app.core.LiveIntents;

public class ChannelIntentLiveInfoParser extends ChannelIntentParser<ILiveInfo> {
    @Override
    public void fill(Intent intent, ILiveInfo liveInfo) {
        LiveIntents.putLiveInfo(intent, liveInfo);
    }
}
