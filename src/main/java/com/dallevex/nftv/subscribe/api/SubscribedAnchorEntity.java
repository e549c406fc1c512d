/*
 * Plain data for one subscribed anchor; isLiving defaults to false and subscribeTime to 0.
 */
package com.dallevex.nftv.subscribe.api;

import com.dallevex.nftv.util.NumberUtil;

public class SubscribedAnchorEntity {
    /**
     * 主播id
     */
    public long uid;

    /**
     * 主播昵称
     */
    public String nickname;

    /**
     * 主播是否在直播
     */
    public boolean isLiving = false;

    /**
     * 主播头像
     */
    public String avatar;

    /**
     * 订阅时间
     */
    public long subscribeTime = 0;


    /**
     * 主播订阅数
     */
    public String count;

    /**
     * Replaces count with the text that NumberUtil.getNum makes from mCount; the raw number itself
     * is not kept.
     */
    public void parseCount(long mCount) {
        /**
         * 粉丝数
         */
        this.count = NumberUtil.getNum(mCount);
    }
}
