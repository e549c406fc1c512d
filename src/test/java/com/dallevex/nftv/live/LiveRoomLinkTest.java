/*
 * Drives two link paths. ChannelIntentUriParser fills an Intent from a smtv link, and
 * LiveIntents.exchangeTicket turns that Intent into a LiveTicket. RoomModule.setCurrentPlayAction
 * reads a link into the shared RoomModule.INSTANCE, whose video title is then read back.
 */
package com.dallevex.nftv.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.dallevex.nftv.live.media.ChannelIntentUriParser;
import com.dallevex.nftv.player.live.api.liveinfo.LiveRoomType;
import com.dallevex.nftv.player.live.impl.liveinfo.data.LiveTicket;
import com.dallevex.nftv.room.RoomModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.LiveIntents;

/** A live room link becomes the ticket the room is joined with. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomLinkTest {

    @Test
    public void roomLinkGivesTicketOfThatRoom() {
        Intent intent = new Intent();
        // The query values liveuid=88, channelid=5 and subid=6 are expected back as the ticket's
        // presenter uid, sid and sub sid.
        new ChannelIntentUriParser().fill(intent,
                Uri.parse("smtv://dallevex.com/live?liveuid=88&channelid=5&subid=6&sourcetype=2&screentype=0"));
        LiveTicket ticket = LiveIntents.exchangeTicket(intent);

        assertEquals(88L, ticket.getPresenterUid());
        assertEquals(5L, ticket.getSid());
        assertEquals(6L, ticket.getSubSid());
        assertTrue(ticket.isLiving());
        assertEquals(LiveRoomType.SJ_ROOM, LiveRoomType.getType(ticket));
    }

    @Test
    public void strayPercentReplayTitleGivesEmptyTitle() {
        // replay_available reads back as "50%", which is not a valid escape.
        RoomModule.INSTANCE.setCurrentPlayAction(
                Uri.parse("smtv://dallevex.com/live?uid=88&replay_available=50%25"), 88L);

        // The escaped %25 decodes once to a lone percent sign, so the title is expected to fall
        // back to the empty string.
        assertEquals("", RoomModule.INSTANCE.getVideoTitle());
    }
}
