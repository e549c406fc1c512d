/*
 * Orders a list of servers for a given key using consistent hashing. Each server gets three
 * virtual nodes hashed with CRC32. The nodes are sorted into a ring, and sortServers walks the
 * ring from the key's hash, so a key keeps the same server order as long as the server set does
 * not change. The ring lives in instance state that every sortServers call clears and refills, so
 * calls on one instance must not overlap.
 */
package com.duowan.base.utils;

import com.dallevex.mtp.utils.FP;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.SetEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.zip.CRC32;

public class ConsistenHash {

    private static final int VIRTUAL_NUMBER = 3;//每个服务器的虚拟节点数

    /**
     * Holds the virtual nodes in ascending hash order once addServers has sorted them.
     */
    private final List<ServerNode> mServerNodeList = new ArrayList<>();

    /**
     * Appends three nodes per server, hashed from name&&VN0 to name&&VN2, then sorts the whole
     * list again. A server named twice adds duplicate nodes, which sortServers collapses. An empty
     * list returns before sorting.
     */
    void addServers(List<String> serverList){
        if(FP.empty(serverList)){
            return;
        }
        for(String serverName : serverList){
            for(int i=0; i<VIRTUAL_NUMBER; i++){
                long hashValue = getHashValue(serverName + "&&VN" + i);
                ListEx.add(mServerNodeList, new ServerNode(serverName, hashValue));
            }
        }
        // Nodes are sorted by hash value; equal hashes compare as equal.
        Collections.sort(mServerNodeList, (ServerNode o1, ServerNode o2) -> {
                if (o1.getHashValue() < o2.getHashValue()) {
                    return -1;
                } else if (o1.getHashValue() > o2.getHashValue())
                    return 1;
                else
                    return 0;
        });
    }

    /**
     * CRC32 of the string's bytes in the platform default charset. The result is an unsigned
     * 32-bit value held in a long, so it is never negative.
     */
    private long getHashValue(String string){
        CRC32 crc = new CRC32();
        crc.update(string.getBytes());
        return crc.getValue();
    }

    /**
     * Each call builds the ring from this call's servers alone. The result is each server once, in
     * ring order starting at the first node whose hash is above the name's hash and wrapping around.
     */
    public List<String> sortServers(String name, List<String> serverList){
        mServerNodeList.clear();
        addServers(serverList);
        LinkedHashSet<String> sortedServers = new LinkedHashSet<>();
        long nodeValue = getHashValue(name);
        int size = mServerNodeList.size();
        int currentIent = -1;
        // Looks for the first node strictly above the key's hash. Example: nodes hashed 10, 20 and
        // 30 for servers A, B and A, with a key hash of 15, give a start index of 1 and the result
        // B, A.
        for (int i = 0; i < size; i++) {
            final ServerNode node = ListEx.get(mServerNodeList, i, null);
            if (node != null && node.getHashValue() > nodeValue) {
                currentIent = i;
                SetEx.add(sortedServers, node.getServerName());
                break;
            }
        }

        // The LinkedHashSet keeps only the first occurrence of each name, so a server's rank is
        // set by its virtual node nearest after the key.
        if(-1 != currentIent){
            for (int i = currentIent; i < size; i++) {
                final ServerNode node = ListEx.get(mServerNodeList, i, null);
                if (node != null) {
                    SetEx.add(sortedServers, node.getServerName());
                }
            }
            for (int i = 0; i < currentIent; i++) {
                final ServerNode node = ListEx.get(mServerNodeList, i, null);
                if (node != null) {
                    SetEx.add(sortedServers, node.getServerName());
                }
            }
        } else {
            // No node is above the key's hash, so the walk wraps around and starts at the lowest
            // node.
            for (int i = 0; i < size; i++) {
                final ServerNode node = ListEx.get(mServerNodeList, i, null);
                if (node != null) {
                    SetEx.add(sortedServers, node.getServerName());
                }
            }
        }

        return new ArrayList<>(sortedServers);
    }

    /**
     * A single virtual node: the server name paired with the CRC32 of its virtual key.
     */
    public class ServerNode{
        public ServerNode(String serverName, long hashValue){
            this.mServerName = serverName;
            this.mHashValue = hashValue;
        }

        private String mServerName;
        private long mHashValue;


        public String getServerName() {
            return mServerName;
        }

        public void setServerName(String serverName) {
            mServerName = serverName;
        }

        public long getHashValue() {
            return mHashValue;
        }

        public void setHashValue(long hashValue) {
            mHashValue = hashValue;
        }
    }
}
