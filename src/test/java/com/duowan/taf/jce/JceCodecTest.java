/*
 * Round-trips a nested bean holding a map of lists, first through toByteArray and JceInputStream
 * and then inside a version-3 UniPacket alongside a second int entry stored under an empty key. It
 * finishes by checking that reading a required tag that is absent from the bytes throws
 * JceDecodeException.
 */
package com.duowan.taf.jce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.duowan.HUYA.DiscoverGameSchedule;
import com.duowan.HUYA.DiscoverTeamInfo;
import com.duowan.HUYA.GroupGameSchedule;
import com.duowan.jce.wup.UniPacket;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

public class JceCodecTest {

    @Test
    public void roundTripsNestedBeanThroughStreamsAndPacket() {
        DiscoverGameSchedule game = new DiscoverGameSchedule();
        // The non-ASCII team name exercises string encoding, and a pid above Integer.MAX_VALUE
        // (2147483647) exercises the long path.
        game.tTeamAInfo = new DiscoverTeamInfo(70000, "队伍A", "a.png");
        game.lPid = 3000000000L;
        game.program_id = 12345;
        ArrayList<DiscoverGameSchedule> games = new ArrayList<>();
        games.add(game);
        GroupGameSchedule sent = new GroupGameSchedule(new HashMap<>());
        sent.mapDiscoverGameSchedule.put("today", games);

        GroupGameSchedule read = new GroupGameSchedule();
        read.readFrom(new JceInputStream(sent.toByteArray()));
        // This relies on the beans' equals comparing field values, including the nested map and
        // list.
        assertEquals(sent, read);

        UniPacket request = new UniPacket();
        request.useVersion3();
        request.setServantName("svc");
        request.setFuncName("fn");
        request.put("tRsp", sent);
        request.put("", 7);
        UniPacket response = new UniPacket();
        response.decode(request.encode());
        assertEquals("fn", response.getFuncName());
        // The value passed in only sets the type to decode into; the result must equal what was
        // sent.
        assertEquals(sent, response.getByClass("tRsp", new GroupGameSchedule()));
        assertEquals(7, (int) response.get("", 0, -1));

        // read(0L, 20, true) asks for tag 20 as required; the bytes hold no such tag, so decoding
        // must throw rather than return the default 0L.
        assertThrows(JceDecodeException.class, () -> new JceInputStream(game.toByteArray()).read(0L, 20, true));
    }
}
