/*
 * Binds rows of hot search words into an array of item holders for two holder types. The
 * RecyclerView path shortens keywords to a display length of 12, while the hot-match path keeps
 * them whole. Clicking a visible word broadcasts a search event through ArkUtils, adds the keyword
 * to the search history through the search module and reports the click with a module name derived
 * from the entry type. Focus handling comes from the shared history-title strategy's listener.
 * After the slots are bound, a page-show event is reported for entries flagged as the first item.
 */
package com.duowan.kiwitv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.SearchRankWordInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.kiwitv.event.IDataEvent;
import com.duowan.kiwitv.main.HolderUtilKt;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.model.SearchResultHotWordItem;
import com.duowan.kiwitv.main.recommend.strategy.BindStrategy;
import com.duowan.kiwitv.search.holder.SearchResultHolder;
import com.duowan.kiwitv.search.holder.SearchResultHotMatchViewHolder;
import com.duowan.kiwitv.search.holder.SerachResultHotViewHolder;
import com.duowan.kiwitv.search.module.ISearchModule;
import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.TextHelper;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.ListEx;

import java.util.List;

public class SearchResultHotWordBindStrategy extends BindStrategy<SerachResultHotViewHolder, SearchResultHotWordItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, SerachResultHotViewHolder itemHolder, int pos, SearchResultHotWordItem entry) {
        // The RecyclerView path always limits keyword length.
        bindViewHolder(itemHolder.mItemHolders, entry, true);
    }

    public void bindViewHolder(SearchResultHotMatchViewHolder itemHolder, SearchResultHotWordItem entry) {
        // Public entry for the hot-match holder; its keywords are neither trimmed nor shortened.
        bindViewHolder(itemHolder.mItemHolders, entry, false);
    }

    /**
     * Iterates over holder slots, not words, so the number of holders caps how many words appear;
     * slots beyond the word count are hidden and their focus listener removed.
     */
    private void bindViewHolder(SearchResultHolder[] holders, SearchResultHotWordItem entry, boolean isLimitLength) {
        List<SearchRankWordInfo> infos = entry.getContent();
        int len = FP.size(holders);
        for (int i = 0; i < len; i++) {
            SearchResultHolder holder = ArrayEx.get(holders, i, null);
            if (holder != null) {
                if (i >= infos.size()) {
                    holder.itemView.setVisibility(View.INVISIBLE);
                    holder.itemView.setOnFocusChangeListener(null);
                } else {
                    SearchRankWordInfo info = ListEx.get(infos, i, null);
                    if (info != null) {
                        // Only the displayed text is trimmed and clipped; the click handler still
                        // sends, stores and reports the full info.keyword.
                        String keyword = isLimitLength ? subString(info.keyword.trim(), 12) : info.keyword;
                        holder.itemView.setVisibility(View.VISIBLE);
                        ItemEntryUtilKt.loadSearchResultUI(holder, keyword);
                        holder.itemView.setOnClickListener(
                                v -> {
                                    ArkUtils.send(new IDataEvent.SearchResult(info.keyword));

                                    // A new SearchRankWordInfo carrying only the keyword is stored
                                    // in history, not the ranked info itself.
                                    SearchRankWordInfo historySearch = new SearchRankWordInfo();
                                    historySearch.keyword = info.keyword;
                                    ServiceCenter.getService(ISearchModule.class).addHistoryResult(historySearch);

                                    reportClickEvent(info.keyword, entry.getType());
                                }
                        );

                        // Uses the listener of the strategy returned by
                        // HolderUtilKt.getSearchHistoryTitleBindStrategy();
                        // SearchHistoryTitleBindStrategy.getListener is null until that strategy
                        // has bound a holder, and in that case the focus listener is cleared.
                        holder.itemView.setOnFocusChangeListener(HolderUtilKt.getSearchHistoryTitleBindStrategy().getListener());
                    }
                }

            }
        }

        // Called on every bind, but reportPageShowEvent only reports when entry.isFirstItem is
        // set.
        reportPageShowEvent(entry);
    }

    /**
     * Cuts the string once the running total of TextHelper.getCharLength weights exceeds strLength
     * and keeps the characters before that point. Strings shorter than strLength / 2 (under 6 for
     * a limit of 12) are returned unchanged. For example, if every character weighed 2, the sum
     * would pass 12 at index 6 and the first six characters would be kept.
     */
    private static String subString(String str, int strLength) {
        if (str == null) return "";
        if (str.length() < strLength / 2) return str;
        char[] chArray = str.toCharArray();
        int sum = 0;
        for (int i = 0; i < chArray.length; i++) {
            // The weights of all characters are added from the start, so the cut index is the
            // first character that pushes the total over the limit.
            sum += TextHelper.getCharLength(ArrayEx.get(chArray, i, ' '));
            if (sum > strLength) {
                return i < chArray.length ? TextHelper.safelySubstring(str, 0, i) : str;
            }
        }
        return str;
    }


    /**
     * 热门赛事，直播，游戏
     */
    private void reportPageShowEvent(SearchResultHotWordItem entry) {
        if (entry.isFirstItem) {
            JsonObject extendInfo = new JsonObject();
            String moduleStr = getModuleString(entry.getType());
            // The "keyword" property records the keyboard mode (T9 or full keyboard), not a search
            // word.
            extendInfo.addProperty("keyword", PreferenceUtils.getIsShowKeyboard9() ? "T9键盘" : "全键盘");
            extendInfo.addProperty("module", moduleStr);
            Report.event("sys/pageshow/search", extendInfo);
        }
    }

    private void reportClickEvent(String clickWord, int type) {
        String module = getModuleString(type);
        // Only the types known to getModuleString are reported as clicks; any other type gives an
        // empty module and no event.
        if (FP.empty(module)) {
            return;
        }

        JsonObject extendInfo = new JsonObject();
        extendInfo.addProperty("keyword", clickWord);
        extendInfo.addProperty("module", module);
        Report.event("usr/click/search", extendInfo);
    }

    /**
     * Maps the entry type codes 115, 116, 1000 and 121 to module labels; any other code gives an
     * empty string.
     */
    private String getModuleString(int type) {
        String module = "";
        switch (type) {
            case 115:
                module = "热门主播";
                break;
            case 116:
                module = "热搜游戏";
                break;
            case 1000:
                module = "热播赛事";
                break;
            case 121:
                module = "我搜过的";
                break;
        }

        return module;
    }
}
