/*
 * Holds one date heading with a list of subscribed anchor entries and a list of Boolean flags,
 * both starting empty.
 */
package com.duowan.kiwitv.entity;

import com.duowan.biz.subscribe.api.SubscribedAnchorEntity;

import java.util.ArrayList;
import java.util.List;

public class SubscribedListWithDateEntity {

    public String dateTitle;
    public List<SubscribedAnchorEntity> dataList = new ArrayList<>();
    public List<Boolean> isSubscribed = new ArrayList<>();

}
