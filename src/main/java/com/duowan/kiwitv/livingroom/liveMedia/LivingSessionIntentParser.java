/*
 * Holds the live ticket for the current room. It is replaced either by exchanging an incoming
 * intent through ChannelHelper or by a ticket passed in directly. It starts as an empty
 * LiveTicket, so getLiveTicket returns a value before any update.
 */
package com.duowan.kiwitv.livingroom.liveMedia;

import android.content.Intent;

import com.duowan.ark.util.KLog;
import com.duowan.kiwi.liveinfo.api.ILiveTicket;
import com.duowan.kiwi.liveinfo.data.LiveTicket;
import com.duowan.kiwitv.livingroom.tools.ChannelHelper;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

public class LivingSessionIntentParser {

    private ILiveTicket mLiveTicket = new LiveTicket();
    private static final List<String> NOT_SYNC_LOGIN = new ArrayList<String>();

    static {
        ListEx.add(NOT_SYNC_LOGIN, "com.duowan.lolbox");
        ListEx.add(NOT_SYNC_LOGIN, "com.duowan.test");
    }

    public void updateIntent(Intent lastIntent) {
        LiveTicket ticket = ChannelHelper.exchangeTicket(lastIntent);
        KLog.info("LivingSession", "ticket updated, new ticket1 = %s", ticket);
        mLiveTicket = ticket;
    }

    public void updateIntent(Intent lastIntent, ILiveTicket ticket) {
        // A null ticket falls back to exchanging the intent, so the stored ticket comes from the
        // intent unless the caller supplies one.
        if (ticket == null) {
            mLiveTicket = ChannelHelper.exchangeTicket(lastIntent);
            KLog.info("LivingSession", "ticket updated, new ticket2 = %s", mLiveTicket);
        } else {
            mLiveTicket = ticket;
            KLog.info("LivingSession", "ticket updated, new ticket3 = %s", ticket);
        }
    }

    public ILiveTicket getLiveTicket() {
        return mLiveTicket;
    }
}
