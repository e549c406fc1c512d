/*
 * Keeps the current live ticket for a session: it starts as an empty LiveTicket, each updateIntent
 * call replaces it, and getLiveTicket returns whichever ticket was stored last.
 */
package com.dallevex.nftv.live.media;

import android.content.Intent;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.live.helper.ChannelHelper;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveTicket;
import com.dallevex.nftv.player.live.impl.liveinfo.data.LiveTicket;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

public class LivingSessionIntentParser {
    private static final List<String> NOT_SYNC_LOGIN = new ArrayList<>();
    private ILiveTicket mLiveTicket = new LiveTicket();

    static {
        ListEx.add(NOT_SYNC_LOGIN, "com.duowan.lolbox");
        ListEx.add(NOT_SYNC_LOGIN, "com.duowan.test");
    }

    public void updateIntent(Intent intent) {
        LiveTicket liveTicket = ChannelHelper.exchangeTicket(intent);
        KLog.info("LivingSession", "ticket updated, new ticket1 = %s", liveTicket);
        mLiveTicket = liveTicket;
    }

    /**
     * A non-null ticket is stored as is and the Intent is ignored. Only a null ticket makes the
     * Intent the source, so callers that already hold a ticket skip parsing.
     */
    public void updateIntent(Intent intent, ILiveTicket ticket) {
        if (ticket == null) {
            mLiveTicket = ChannelHelper.exchangeTicket(intent);
            KLog.info("LivingSession", "ticket updated, new ticket2 = %s", mLiveTicket);
        } else {
            mLiveTicket = ticket;
            KLog.info("LivingSession", "ticket updated, new ticket3 = %s", mLiveTicket);
        }
    }

    public ILiveTicket getLiveTicket() {
        return mLiveTicket;
    }
}
