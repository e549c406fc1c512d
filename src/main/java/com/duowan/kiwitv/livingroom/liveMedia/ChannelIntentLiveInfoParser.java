/*
 * Adapts ILiveInfo to the ChannelIntentParser contract by handing the intent and info straight to
 * ChannelHelper.fillIntent, which does all the copying.
 */
package com.duowan.kiwitv.livingroom.liveMedia;

import android.content.Intent;

import com.duowan.kiwi.liveinfo.api.ILiveInfo;
import com.duowan.kiwitv.livingroom.tools.ChannelHelper;

public class ChannelIntentLiveInfoParser extends ChannelIntentParser<ILiveInfo> {
    @Override
    public void fill(Intent intent, ILiveInfo liveInfo) {
        ChannelHelper.fillIntent(intent, liveInfo);
    }
}
