/*
 * Pairs an id with its program list; both references are final, so the pairing is fixed once
 * built.
 */
package com.dallevex.nftv.room.api.entity;

import com.duowan.HUYA.NFTVProgramListItem;

import java.util.List;

public class LiveProgramEntity {

    public final long pid;
    public final List<NFTVProgramListItem> programList;

    public LiveProgramEntity(long pid, List<NFTVProgramListItem> programList) {
        this.pid = pid;
        this.programList = programList;
    }
}
