/*
 * Static helpers that connect an ad list item view to the ad module service: exposure reporting,
 * page-show reporting, deciding whether the view may take focus, and installing a click listener.
 * Focusability answers are cached by ad image URL in one map shared by every caller until
 * clearFocusableCache empties it. On a click, the helper records the current tab and top activity.
 * It opens the ad detail only if both are unchanged when the ad module calls back.
 */
package com.dallevex.nftv.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.duowan.AdxServer.Ad;
import com.duowan.ark.app.BaseApp;
import com.google.gson.JsonObject;
import com.dallevex.nftv.ad.api.IAdModule;
import com.dallevex.nftv.tab.ITabModule;
import com.dallevex.nftv.util.UniversalClickUtil;

import app.core.ReportUtil2;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class AdHelper {
    /**
     * Maps an ad image URL to whether that ad has a detail page, so ads with the same image URL
     * share one entry. A stored null counts as a miss on the next lookup.
     */
    public static final ArrayMap<String, Boolean> focusableCache = new ArrayMap<>(10);

    public static void clearFocusableCache() {
        focusableCache.clear();
    }

    public static void exposeAd(Ad ad, View v) {
        ServiceCenter.getService(IAdModule.class).exposureAd(ad, v);
    }

    /**
     * Uses the cached answer when there is one, otherwise asks the ad module and stores its reply.
     * A null ad makes the view unfocusable and returns without calling the callback.
     */
    public static void checkCanFocus(View view, @Nullable Ad ad, @Nullable IAdModule.IRequestResult<Boolean> callback) {
        if (ad == null) {
            view.setFocusable(false);
            return;
        }

        Boolean hasDetail = focusableCache.get(ad.imageUrl);
        if (hasDetail != null) {
            view.setFocusable(hasDetail);
            if (callback != null) {
                callback.onResult(hasDetail);
            }
        } else {
            // The reply may be null. It is still cached and passed to the callback, but the view's
            // focusability is left as it was.
            ServiceCenter.getService(IAdModule.class).checkWhetherHasDetail(ad, b -> {
                focusableCache.put(ad.imageUrl, b);
                if (b != null) {
                    view.setFocusable(b);
                }
                if (callback != null) {
                    callback.onResult(b);
                }
            });
        }
    }

    public static void reportPageShow(Ad ad, String source) {
        JsonObject params = new JsonObject();
        params.addProperty("content", ad.title);
        params.addProperty("sourcepage", source);
        ReportUtil2.reportEventWithPage("sys/pageshow/column-ads", params);
    }

    public static void setHolderClickListener(View view, @Nullable Ad ad) {
        setHolderClickListenerInternal(view, ad, null);
    }

    public static void setHolderClickListener(View view, @Nullable Ad ad, @NonNull IAdClickCallback callback) {
        setHolderClickListenerInternal(view, ad, callback);
    }

    /**
     * A null ad passes a null listener to UniversalClickUtil instead of installing one. Otherwise
     * a click hands the ad to the ad module, and the optional callback runs before the detail
     * activity starts.
     */
    public static void setHolderClickListenerInternal(View view, @Nullable Ad ad, @Nullable IAdClickCallback callback) {
        if (ad == null) {
            UniversalClickUtil.setOnClickListener(view, null);
            return;
        }

        UniversalClickUtil.setOnClickListener(view, v -> {
            // Snapshot of the tab and top activity at click time. A null tab name here means the
            // detail never opens.
            String strFrsTab = ServiceCenter.getService(ITabModule.class).currentTabName();
            final Context activityFrs = BaseApp.gStack.getTopActivity();
            ServiceCenter.getService(IAdModule.class).clickAd(ad, v, params -> {
                Context activity = BaseApp.gStack.getTopActivity();
                String strCurTab = ServiceCenter.getService(ITabModule.class).currentTabName();
                // open the detail only if the user is still on the same page and tab
                if (activityFrs == activity &&
                        strFrsTab != null &&
                        strFrsTab.equals(strCurTab)) {
                    if (callback != null) {
                        callback.onAdClick();
                    }
                    ServiceCenter.getService(IAdModule.class).startDetailActivity(params);
                }
            });
        });
    }

    public interface IAdClickCallback {
        void onAdClick();
    }
}
