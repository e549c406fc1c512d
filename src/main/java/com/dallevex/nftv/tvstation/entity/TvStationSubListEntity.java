/*
 * Holds paging state for one sub-list: the loaded items, a request page index starting at 1, and
 * volatile flags for an in-flight request and for having loaded everything.
 */
package com.dallevex.nftv.tvstation.entity;

import com.duowan.HUYA.NFTVListItem;

import java.util.ArrayList;
import java.util.List;

public class TvStationSubListEntity {
    public volatile boolean hasLoadedAll = false;
    public volatile boolean isRequesting = false;
    public int requestPageIndex = 1;
    public List<NFTVListItem> list = new ArrayList<>();
}
