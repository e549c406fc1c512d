/*
 * Holds the subscribe tab's three lists: live items in their original form, live items as TV list
 * entries, and anchors not live. Each starts as an empty list.
 */
package com.duowan.biz.subscribe.api;

import com.duowan.HUYA.NFTVSubscribeLiveItem;
import com.duowan.HUYA.TVListItem;

import java.util.ArrayList;
import java.util.List;

public class SubscribeTabEntity {
    public List<NFTVSubscribeLiveItem> livingOriginalList = new ArrayList<>();
    public List<TVListItem> livingList = new ArrayList<>();
    public List<SubscribedAnchorEntity> unLiveList = new ArrayList<>();
}
