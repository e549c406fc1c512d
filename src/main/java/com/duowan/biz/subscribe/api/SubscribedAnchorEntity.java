/*
 * Describes one subscribed anchor for display. The count is kept as a string, which parseCount
 * sets by formatting a raw number through NumberUtil.getNum.
 */
package com.duowan.biz.subscribe.api;

import com.duowan.base.utils.NumberUtil;

public class SubscribedAnchorEntity {
    public String avatar;
    public String nickname;
    public String count;
    public long uid;
    public long subscribeTime = 0;
    public boolean isLiving = false;

    public void parseCount(long count) {
        this.count = NumberUtil.getNum(count);
    }
}
