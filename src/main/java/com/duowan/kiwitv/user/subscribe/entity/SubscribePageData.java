/*
 * Holds the parts of one subscription page, living and non-living lists, a guess-you-like block
 * and two tip strings, as public fields filled by the code that builds the page.
 */
package com.duowan.kiwitv.user.subscribe.entity;

import com.duowan.kiwitv.main.recommend.model.LivingSubscribeItem;
import com.duowan.kiwitv.main.recommend.model.NoLivingSubscribeItem;
import com.duowan.kiwitv.main.recommend.model.SubscribeGuessLikeItem;

import java.util.List;

/**
 *  订阅页面化的数据
 */
public class SubscribePageData {
    public List<LivingSubscribeItem> mLivingList = null;
    public SubscribeGuessLikeItem mGuessLike = null;
    public List<NoLivingSubscribeItem> mNoLivingList = null;
    public String mPageLimitTips = null;
    public String mModuleLimitTips = null;

    /**
     * Clears only the three content parts; both tip strings keep their values across a reset.
     */
    public void reset() {
        mLivingList = null;
        mGuessLike = null;
        mNoLivingList = null;
    }
}
