// Stand-in for the platform's signal long link (its server side), written for this project: the
// stand-in server takes a link as an HTTP exchange it holds open (GET /longlink?link=ID), on which it
// writes each frame it pushes (a WSPushMessage) after its length in 4 bytes, an empty frame every few
// seconds as the link's heartbeat; tasks on the link (POST /longlink/cmdid/N?link=ID) register its
// groups (16, WSRegisterGroupReq) and unregister them (17). A group is a room's ("live:<uid>",
// "chat:<uid>", "slive:<uid>-<sid>"): a registration naming a group of no room is refused. To each live
// group registered on a link it pushes the barrage the room's viewers send: the data file's lines of
// the room, one every few seconds, as MessageNotice (1400).
package com.dallevex.standin.server;

import com.dallevex.hysignal.jce.WSPushMessage;
import com.dallevex.hysignal.jce.WSRegisterGroupReq;
import com.dallevex.hysignalwrapper.jce.WSRegisterGroupRsp;
import com.dallevex.hysignalwrapper.jce.WSUnRegisterGroupReq;
import com.dallevex.hysignalwrapper.jce.WSUnRegisterGroupRsp;
import com.duowan.HUYA.MessageNotice;
import com.duowan.HUYA.SenderInfo;
import com.duowan.taf.jce.JceInputStream;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class StandInLongLink {
    static final int CMD_REGISTER_GROUP = 16;
    static final int CMD_UNREGISTER_GROUP = 17;
    static final int URI_MESSAGE_NOTICE = 1400;
    static final long PUSH_APART_MS = 3000;

    private final StandInData mData;
    /** Each open link's registered groups, with the number of lines pushed to each. */
    private final Map<String, Map<String, Integer>> mLinks = new ConcurrentHashMap<>();
    private final AtomicLong mMsgId = new AtomicLong();

    public StandInLongLink(StandInData data) {
        mData = data;
    }

    /** Holds the link open and pushes to its live groups, until the client goes away or the server stops. */
    void open(String link, OutputStream os) throws IOException, InterruptedException {
        Map<String, Integer> groups = new ConcurrentHashMap<>();
        mLinks.put(link, groups);
        try {
            DataOutputStream out = new DataOutputStream(os);
            out.write("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            while (true) {
                Thread.sleep(PUSH_APART_MS);
                out.writeInt(0);
                for (String group : groups.keySet()) {
                    StandInData.Room room = room(group);
                    Integer pushed = groups.computeIfPresent(group, (g, n) -> n + 1);
                    if (!group.startsWith("live:") || pushed == null || room.barrage.isEmpty()) {
                        continue;
                    }
                    StandInData.Barrage line = room.barrage.get((pushed - 1) % room.barrage.size());
                    MessageNotice notice = new MessageNotice();
                    notice.tUserInfo = new SenderInfo();
                    notice.tUserInfo.sNickName = line.sender;
                    notice.sContent = line.text;
                    byte[] frame = new WSPushMessage(URI_MESSAGE_NOTICE, notice.toByteArray(), mMsgId.incrementAndGet(), group).toByteArray();
                    out.writeInt(frame.length);
                    out.write(frame);
                }
                out.flush();
            }
        } finally {
            mLinks.remove(link, groups);
        }
    }

    /** One task on an open link: its answer (result code 0: done), or null for a command it has not. */
    byte[] task(String link, int cmdId, byte[] body) {
        Map<String, Integer> groups = mLinks.get(link);
        if (cmdId == CMD_REGISTER_GROUP) {
            WSRegisterGroupReq req = new WSRegisterGroupReq();
            req.readFrom(new JceInputStream(body));
            boolean known = groups != null && req.vGroupId != null;
            for (int i = 0; known && i < req.vGroupId.size(); i++) {
                known = room(req.vGroupId.get(i)) != null;
            }
            for (int i = 0; known && i < req.vGroupId.size(); i++) {
                groups.putIfAbsent(req.vGroupId.get(i), 0);
            }
            return new WSRegisterGroupRsp(known ? 0 : -1, new ArrayList<>()).toByteArray();
        }
        if (cmdId == CMD_UNREGISTER_GROUP) {
            WSUnRegisterGroupReq req = new WSUnRegisterGroupReq();
            req.readFrom(new JceInputStream(body));
            if (groups != null && req.getVGroupId() != null) {
                groups.keySet().removeAll(req.getVGroupId());
            }
            return new WSUnRegisterGroupRsp(groups != null ? 0 : -1).toByteArray();
        }
        return null;
    }

    /** The room a group belongs to ("kind:<uid>[-<sid>]"), or null. */
    private StandInData.Room room(String group) {
        String id = group.substring(group.indexOf(':') + 1).split("-")[0];
        return id.matches("\\d{1,18}") ? mData.room(Long.parseLong(id)) : null;
    }
}
