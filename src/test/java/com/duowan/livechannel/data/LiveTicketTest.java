package com.duowan.livechannel.data;

import static org.junit.Assert.assertEquals;

import com.duowan.ark.bind.ViewBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveTicketTest {

    @Test
    public void yyIdBindingDeliversTheYyIdNotTheTagId() {
        LiveTicket ticket = new LiveTicket();
        ticket.setYYId(42L);
        final long[] seen = {-1};
        Object view = new Object();
        ticket.bindingYYId(view, new ViewBinder<Object, Long>() {
            @Override
            public boolean bindView(Object v, Long yyId) {
                seen[0] = yyId;
                return false;
            }
        });
        assertEquals(42L, seen[0]);
    }
}
