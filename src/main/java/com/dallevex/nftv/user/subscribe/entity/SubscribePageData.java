/*
 * Holds one subscribe page: live subscriptions, a guess-like item, offline subscriptions and two
 * tip strings.
 */
package com.dallevex.nftv.user.subscribe.entity;

import com.dallevex.nftv.home.main.recommend.model.LivingSubscribeItem;
import com.dallevex.nftv.home.main.recommend.model.NoLivingSubscribeItem;
import com.dallevex.nftv.home.main.recommend.model.SubscribeGuessLikeItem;

import java.util.List;

public class SubscribePageData {
    public List<LivingSubscribeItem> mLivingList = null;
    public SubscribeGuessLikeItem mGuessLike = null;
    public List<NoLivingSubscribeItem> mNoLivingList = null;

    public String mPageLimitTips = null;
    public String mModuleLimitTips = null;


    /**
     * Clears only the three content fields; both tip strings keep their values.
     */
    public void reset() {
        mLivingList = null;
        mGuessLike = null;
        mNoLivingList = null;
    }
}
