/*
 * Container for one subscription tab: live entries in two list forms, entries that are not live, a
 * local-source flag and optional page tips. Every list starts empty rather than null.
 */
package com.dallevex.nftv.subscribe.api;

import com.duowan.HUYA.NFTVSubscribeLiveItem;
import com.duowan.HUYA.TVListItem;

import java.util.ArrayList;
import java.util.List;

public class SubscribeTabEntity {
    public boolean isLocal = false;
    public String mPageTips = null;
    public List<NFTVSubscribeLiveItem> livingOriginalList = new ArrayList<>();
    public List<TVListItem> livingList = new ArrayList<>();
    public List<SubscribedAnchorEntity> unLiveList = new ArrayList<>();
}
