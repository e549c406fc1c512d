/*
 * Orders server names for one identifier by consistent hashing, so the same identifier and server
 * set always give the same order. sortServers rebuilds a ring of CRC32-hashed virtual nodes
 * through addServers and finds the first node whose hash is above the identifier's hash. It then
 * walks the ring from there, wrapping round, and keeps each server name once in first-seen order.
 * The node list is instance state that each sortServers call clears and refills.
 */
package com.dallevex.nftv.player.live.impl.multiline.module.lineinfo;

import com.dallevex.mtp.utils.FP;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.SetEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.zip.CRC32;

public class ConsistenHash {

    /**
     * Each server gets this many ring points, which spreads servers more evenly round the ring.
     */
    private final static int VIRTUAL_NUMBER = 3;

    private final List<ServerNode> mServerNodeList = new ArrayList<>();

    /**
     * Appends to the current list and then sorts by hash, ascending. Equal hashes keep insertion
     * order, since Collections.sort is stable.
     */
    void addServers(List<String> serverList) {

        if (FP.empty(serverList)) {
            return;
        }

        for (String serverName: serverList) {
            for(int i = 0; i < VIRTUAL_NUMBER; i++){
                String hashStr = serverName + "&&VN" + i;
                long hashValue = getHashValue(hashStr);

                ListEx.add(mServerNodeList, new ServerNode(serverName, hashValue));
            }
        }

        Collections.sort(mServerNodeList, (o1, o2) -> {
            if(o1.getHashValue() < o2.getHashValue()){
                return -1;
            } else if (o1.getHashValue() > o2.getHashValue()) {
                return 1;
            } else {
                return 0;
            }
        });
    }

    /**
     * CRC32 yields an unsigned 32-bit value, 0 to 4294967295, held in a long, so the comparisons
     * never see negatives. getBytes uses the platform default charset.
     */
    private long getHashValue(String hashStr) {

        CRC32 crc32 = new CRC32();
        crc32.update(hashStr.getBytes());
        return crc32.getValue();
    }

    public List<String> sortServers(String sIdentify, List<String> serverList) {

        mServerNodeList.clear();
        addServers(serverList);

        LinkedHashSet<String> result = new LinkedHashSet<>();

        long hashValue = getHashValue(sIdentify);

        int size = mServerNodeList.size();

        int serverIndex = -1;
        for (int i = 0; i < size; i++) {
            ServerNode serverNode = ListEx.get(mServerNodeList, i, null);
            // The test is strictly greater: an identifier whose hash equals a node's hash starts
            // at the next node.
            if (serverNode != null && serverNode.getHashValue() > hashValue) {

                SetEx.add(result, serverNode.getServerName());
                serverIndex = i;
                break;
            }
        }

        if (serverIndex != -1) {
            // Starts again at serverIndex, and the set ignores the repeated first name.
            for (int i = serverIndex; i < size; i++) {
                ServerNode serverNode = ListEx.get(mServerNodeList, i, null);
                if (serverNode != null) {
                    SetEx.add(result, serverNode.getServerName());
                }
            }

            // Wraps past the end to cover the nodes below the starting point.
            for (int i = 0; i < serverIndex; i++) {
                ServerNode serverNode = ListEx.get(mServerNodeList, i, null);
                if (serverNode != null) {
                    SetEx.add(result, serverNode.getServerName());
                }
            }
        } else {
            // No node lies above the identifier's hash, so the ring wraps and the walk starts at
            // the lowest node.
            for (int i = 0; i < size; i++) {
                ServerNode serverNode = ListEx.get(mServerNodeList, i, null);
                if (serverNode != null) {
                    SetEx.add(result, serverNode.getServerName());
                }
            }
        }

        return new ArrayList<>(result);
    }

    /**
     * Inner, non-static class, so each node is created through a ConsistenHash instance.
     */
    public class ServerNode
    {
        /**
         * 服务器名称
         */
        private String mServerName;

        /**
         * Hash值
         */
        private long mHashValue;

        public ServerNode(String name, long hashValue)
        {
            this.mServerName = name;
            this.mHashValue = hashValue;
        }

        public String getServerName()
        {
            return mServerName;
        }

        public void setServerName(String name)
        {
            this.mServerName = name;
        }

        public long getHashValue() {
            return mHashValue;
        }

        public void setHashValue(long hashValue) {
            this.mHashValue = hashValue;
        }
    }
}
