/*
 * Orders server names for a client IP by consistent hashing over a ring of CRC32 values.
 * sortServers rebuilds the ring from the given servers, placing several virtual points for each
 * one. It then walks the ring from the first point past the IP's hash, wrapping around and keeping
 * only each server's first appearance.
 */
package com.dallevex.httpdns.consistenhash;

import com.duowan.ark.util.FP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.CRC32;

public class ConsistenHash {

    private static final int VIRTUAL_NUMBER = 3;

    /**
     * Ring nodes, sorted by ascending hash after each addServers call.
     */
    private List<ServerNode> mServerNodeList = new ArrayList<>();

    void addServers(List<String> serverList) {
        if (FP.empty(serverList)) {
            return;
        }
        long hashval ;
        for (String server : serverList) {
            // each server gets several virtual nodes on the hash ring
            for (int i = 0; i < VIRTUAL_NUMBER; i++) {
                hashval = getHashValue(server + "&&VN" + i);
                mServerNodeList.add(new ServerNode(server, hashval));
            }
        }
        // Ascending order lets sortServers find the IP's successor with a single forward scan.
        Collections.sort(mServerNodeList, new Comparator<ServerNode>() {
            @Override
            public int compare(ServerNode serverNode, ServerNode t1) {
                if(serverNode.getHashValue() < t1.getHashValue()){
                    return -1;
                } else if (serverNode.getHashValue() > t1.getHashValue()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * CRC32 gives an unsigned 32-bit value, so hashes run from 0 to 2^32-1 and are never negative.
     */
    private long getHashValue(String key) {
        CRC32 crc = new CRC32();
        crc.update(key.getBytes());

        return crc.getValue();
    }

    public List<String> sortServers(String ip, List<String> serverList) {
        // The ring holds this call's servers alone; an empty or null list gives an empty result.
        mServerNodeList.clear();
        addServers(serverList);

        // Keeps first-visit order and drops the later virtual nodes of a server already added.
        Set<String> sortedServer = new LinkedHashSet<>();

        long identify = getHashValue(ip);
        // Stays -1 when no node hash exceeds the IP's, so the walk then starts at index 0.
        int pos = -1;
        int serverSize = mServerNodeList.size();
        // first node on the ring whose hash is above the key's hash
        for (int i = 0; i < serverSize; i++) {
            if (mServerNodeList.get(i).getHashValue() > identify) {
                pos = i;
                sortedServer.add(mServerNodeList.get(i).getServerName());
                break;
            }
        }

        // Example: hashes 10(A), 20(B), 30(A), 40(C) with IP hash 25 give pos 2, visiting A, C, A,
        // B and returning [A, C, B].
        if (pos != -1) {
            for (int i = pos; i <serverSize; i++) {
                sortedServer.add(mServerNodeList.get(i).getServerName());
            }
            for (int j = 0; j < pos; j++) {
                sortedServer.add(mServerNodeList.get(j).getServerName());
            }
        } else {
            for (int i = 0; i < serverSize; i++) {
                sortedServer.add(mServerNodeList.get(i).getServerName());
            }
        }

        return new ArrayList<>(sortedServer);
    }

}
