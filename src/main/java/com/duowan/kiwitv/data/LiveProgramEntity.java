/*
 * Holds an id and its program item list; both fields are final, and the list is stored as given.
 */
package com.duowan.kiwitv.data;

import com.duowan.HUYA.NFTVProgramListItem;

import java.util.List;

public class LiveProgramEntity {
    public final long pid;
    public final List<NFTVProgramListItem> programList;

    public LiveProgramEntity (long pid, List<NFTVProgramListItem> programList){
        this.pid = pid;
        this.programList = programList;
    }
}
