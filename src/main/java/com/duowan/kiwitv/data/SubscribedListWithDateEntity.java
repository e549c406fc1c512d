/*
 * Groups subscribed anchor entries under one date title, with isSubscribed kept alongside; both
 * lists start empty.
 */
package com.duowan.kiwitv.data;

import com.dallevex.nftv.subscribe.api.SubscribedAnchorEntity;

import java.util.ArrayList;
import java.util.List;

public class SubscribedListWithDateEntity {
    public List<SubscribedAnchorEntity> dataList = new ArrayList<>();
    public List<Boolean> isSubscribed =new ArrayList<>();
    public String dateTitle;
}
