/*
 * Holds a home category row's category list and an optional ad; isAd reports whether an ad is
 * attached.
 */
package com.dallevex.nftv.home.category.entity;

import com.duowan.AdxServer.Ad;
import com.duowan.HUYA.NFTVCategoryInfo;

import java.util.List;

public class HomeCategoryEntity {
    public List<NFTVCategoryInfo> mList;
    public Ad mAd;

    public boolean isAd() {
        return mAd != null;
    }
}
