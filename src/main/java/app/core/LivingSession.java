/*
 * Holds the live-room ticket for the current session. It starts with an empty LiveTicket and is
 * replaced by one taken from an Intent or by a given ticket.
 */
package app.core;

import android.content.Intent;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveTicket;
import com.dallevex.nftv.player.live.impl.liveinfo.data.LiveTicket;

import java.util.ArrayList;
import java.util.List;

public class LivingSession {
    public static final List<String> trustedPackages = new ArrayList<>();
    public ILiveTicket ticket;

    static {
        ListSafeOps.add(trustedPackages, "com.duowan.lolbox");
        ListSafeOps.add(trustedPackages, "com.duowan.test");
    }

    public LivingSession() {
        ticket = new LiveTicket();
    }

    public ILiveTicket getTicket() {
        return ticket;
    }

    /**
     * Always replaces the ticket with one exchanged from the Intent.
     */
    public void updateTicket(Intent intent) {
        LiveTicket lt = LiveIntents.exchangeTicket(intent);
        KLog.info("LivingSession", "ticket updated, new ticket1 = %s", lt);
        this.ticket = lt;
    }

    /**
     * A non-null ticket wins; null falls back to exchanging one from the Intent, as updateTicket
     * does.
     */
    public void updateTicketWith(Intent intent, ILiveTicket ticket) {
        if (ticket == null) {
            this.ticket = LiveIntents.exchangeTicket(intent);
            KLog.info("LivingSession", "ticket updated, new ticket2 = %s", this.ticket);
            return;
        }

        this.ticket = ticket;
        KLog.info("LivingSession", "ticket updated, new ticket3 = %s", this.ticket);
    }

}
