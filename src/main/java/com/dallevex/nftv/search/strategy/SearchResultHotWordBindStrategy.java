/*
 * Binds rows of hot-search or history keywords into a fixed array of slot holders. The list-row
 * overload passes isHot true, so keywords are trimmed and cut to a display width; the match-view
 * overload shows them in full. A click posts a SearchKeywordEvent on the ArkUtils bus, which
 * SearchResultPresenter passes to its search callback, and sends click reports keyed by the row's
 * type. The first row of each block also sends a page-show report.
 */
package com.dallevex.nftv.search.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.NFTVHotSearchItem2025;
import com.duowan.ark.ArkUtils;
import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.TextHelper;
import com.dallevex.nftv.common.util.PreferenceUtils;
import com.dallevex.nftv.event.IDataEvent;
import com.dallevex.nftv.home.main.HolderUtilKt;
import com.dallevex.nftv.home.main.recommend.strategy.BindStrategy;
import com.dallevex.nftv.search.holder.SearchResultHolder;
import com.dallevex.nftv.search.holder.SearchResultHotMatchViewHolder;
import com.dallevex.nftv.search.holder.SearchResultHotViewHolder;
import com.dallevex.nftv.search.model.SearchResultHotWordItem;

import java.util.List;

import app.core.ListSafeOps;
import app.core.ReportUtil2;
import app.core.SafeArrays;

public class SearchResultHotWordBindStrategy extends BindStrategy<SearchResultHotViewHolder, SearchResultHotWordItem> {

    /**
     * Cuts content by display width, adding TextHelper.getCharLength for each character and
     * stopping at the first character that pushes the total over count. Strings shorter than
     * count/2 characters are returned without measuring. Example: count 12 and 20 characters of
     * width 1 give a total of 13 at index 12, so the first 12 characters are returned.
     */
    public static String subString(String content, int count) {
        if (content == null) {
            return "";
        }
        if (content.length() < count / 2) {
            return content;
        }

        int length = 0;
        char[] chars = content.toCharArray();
        int i;
        for (i = 0; i < chars.length; i++) {
            length += TextHelper.getCharLength(SafeArrays.getChar(chars, i, ' '));
            if (length > count) {
                break;
            }
        }
        // i below the length means the loop stopped early; otherwise the whole string fits and is
        // returned as it is.
        if (i < chars.length) {
            return TextHelper.safelySubstring(content, 0, i);
        }
        return content;
    }

    @Override
    public void bindViewHolder(RecyclerView parent, SearchResultHotViewHolder holder, int position, SearchResultHotWordItem item) {
        bindViewHolder(holder.mItemHolders, item, true);
    }

    public void bindViewHolder(SearchResultHotMatchViewHolder holder, SearchResultHotWordItem item) {
        bindViewHolder(holder.mItemHolders, item, false);
    }


    private void bindViewHolder(SearchResultHolder[] itemHolders, SearchResultHotWordItem item, boolean isHot) {
        List<NFTVHotSearchItem2025> list = item.getContent();

        // The loop runs over the holder slots, not the keywords; with 5 slots and 3 keywords,
        // slots 3 and 4 become INVISIBLE, keeping their space, and lose their focus listener.
        int size = FP.size(itemHolders);
        for (int i = 0; i < size; i++) {
            SearchResultHolder holder = SafeArrays.get(itemHolders, i, null);
            if (holder == null) {
                continue;
            }
            if (i >= list.size()) {
                holder.itemView.setVisibility(View.INVISIBLE);
                holder.itemView.setOnFocusChangeListener(null);
                continue;
            }
            final NFTVHotSearchItem2025 hotSearchItem = ListSafeOps.get(list, i, null);
            // A null entry skips the slot without changing its visibility or listeners.
            if (hotSearchItem == null) {
                continue;
            }
            // Hot rows show the trimmed keyword cut to width 12; the click still sends the full
            // keyword.
            String displayKeyword = isHot ? subString(hotSearchItem.sKeyword.trim(), 12) : hotSearchItem.sKeyword;
            holder.itemView.setVisibility(View.VISIBLE);
            holder.getMResultTv().setText(displayKeyword);
            holder.itemView.setOnClickListener(v -> {
                ArkUtils.send(new IDataEvent.SearchKeywordEvent(hotSearchItem.sKeyword));
                reportClickEvent(hotSearchItem.sKeyword, item.getType());
            });
            // Uses the history title strategy's shared listener, which is null when no history
            // title has been bound since the last reset.
            holder.itemView.setOnFocusChangeListener(HolderUtilKt.getSearchHistoryTitleBindStrategy().getListener());
        }
        reportPageShowEvent(item);
    }

    /**
     * A type with no module name (anything other than 121 or 1000) sends no report; type 1000 also
     * sends the hot-search list click event.
     */
    private void reportClickEvent(String keyword, int type) {
        String module = getModuleString(type);
        if (FP.empty(module)) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("keyword", keyword);
        jsonObject.addProperty("module", module);
        ReportUtil2.reportEventWithPage("usr/click/search", jsonObject);
        if (type == 1000) {
            ReportUtil2.reportEventWithProperty("click/hotsearch_list", "hotsearch_text", keyword);
        }
    }

    private void reportPageShowEvent(SearchResultHotWordItem item) {
        // Only the first row of a block reports, so a block of several rows sends one page-show
        // event each time its first row is bound.
        if (item.isFirstItem) {
            JsonObject jsonObject = new JsonObject();
            String module = getModuleString(item.getType());
            // The keyword field carries the keyboard mode (T9 or full keyboard), not a search
            // term.
            jsonObject.addProperty("keyword", PreferenceUtils.isShowKeyboard9() ? "T9键盘" : "全键盘");
            jsonObject.addProperty("module", module);
            ReportUtil2.reportEventWithPage("sys/pageshow/search", jsonObject);

        }
    }

    private String getModuleString(int type) {
        switch (type) {
            case 121:
                return "我搜过的";
            case 1000:
                return "热门搜索";
            default:
                return "";
        }
    }
}
