package com.dallevex.nftv.subscribe;

import com.dallevex.nftv.subscribe.api.SubscribedAnchorEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 带着相同订阅日期的列表
 */
public class SubscribedListWithDateEntity {
    /**
     * 列表主播
     */
    public List<SubscribedAnchorEntity> dataList = new ArrayList<>();

    /**
     * 日期名称（今日，昨日等）
     */
    public String dateTitle;

    /**
     * 是否已订阅
     */
    public List<Boolean> isSubscribed = new ArrayList<>();
}
