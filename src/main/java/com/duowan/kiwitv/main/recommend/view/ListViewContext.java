/*
 * Gives each list row kind a layout resource and a holder class, and turns a kind into an integer
 * view type. The type is the kind's index in ALL_VIEWS, so both binding strategies and adapters
 * that compare view types depend on that array's order.
 */
package com.duowan.kiwitv.main.recommend.view;

import com.duowan.ark.ArkUtils;
import com.dallevex.nftv.home.main.recommend.holder.BlankHolder;
import com.dallevex.nftv.home.main.recommend.holder.CommonViewHolder;
import com.dallevex.nftv.home.main.recommend.holder.LoadStateViewHolder;
import com.dallevex.nftv.home.main.recommend.holder.SubscribeLivingViewHolder;
import com.dallevex.nftv.home.main.recommend.holder.SubscribeNoLivingViewHolder;
import com.duowan.kiwitv.main.recommend.holder.ThemeViewHolder;
import com.dallevex.nftv.home.main.recommend.holder.TitleViewHolder;
import com.duowan.kiwitv.main.recommend.holder.UserSubscribeLivingViewHolder;
import com.duowan.kiwitv.main.recommend.holder.UserSubscribeNoLivingViewHolder;
import com.dallevex.nftv.R;
import com.raldavex.collections.ArrayEx;

public class ListViewContext {
    private static final String TAG = "ListViewContext";

    /**
     * Pairs a layout id with a holder class. Its constructor is private, so only the constants
     * declared in this class exist.
     */
    public static class Item {
        final int mLayoutId;

        final Class mHolderClass;

        private Item(int layoutId, Class holderClass) {
            mLayoutId = layoutId;
            mHolderClass = holderClass;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "mLayoutId=" + mLayoutId +
                    ", mHolderClass=" + mHolderClass +
                    '}';
        }
    }

    /**
     * LIVE_THEME_VIEW and TOPIC_THEME_VIEW share ThemeViewHolder but are separate objects, so each
     * gets its own view type.
     */
    public static final Item LIVE_THEME_VIEW = new Item(R.layout.huya_live_theme_layout, ThemeViewHolder.class);
    public static final Item TOPIC_THEME_VIEW = new Item(R.layout.huya_topic_theme_layout, ThemeViewHolder.class);
    public static final Item LOAD_STATE_VIEW = new Item(R.layout.huya_loading_layout, LoadStateViewHolder.class);
    public static final Item SUBSCRIBE_LIVING_SET_VIEW = new Item(R.layout.subscribe_living_layout, SubscribeLivingViewHolder.class);
    public static final Item SUBSCRIBE_NOLIVING_SET_VIEW = new Item(R.layout.subscribe_no_living_layout, SubscribeNoLivingViewHolder.class);
    public static final Item USER_SUBSCRIBE_LIVING_SET_VIEW = new Item(R.layout.user_subscribe_living_layout, UserSubscribeLivingViewHolder.class);

    public static final Item USER_SUBSCRIBE_NOLIVING_SET_VIEW = new Item(R.layout.user_subscribe_no_living_layout, UserSubscribeNoLivingViewHolder.class);
    public static final Item TITLE_VIEW = new Item(R.layout.huya_title_layout, TitleViewHolder.class);
    public static final Item COMMON_LINE_VIEW = new Item(R.layout.common_list_view_item, CommonViewHolder.class);
    public static final Item BLANK_VIEW = new Item(R.layout.blank_view_item, BlankHolder.class);

    /**
     * A kind's index here is its view type: LIVE_THEME_VIEW is 0 and BLANK_VIEW is 9. Reordering
     * or inserting entries renumbers every type after that point.
     */
    private static final Item[] ALL_VIEWS = {
            LIVE_THEME_VIEW,
            TOPIC_THEME_VIEW,
            LOAD_STATE_VIEW,
            SUBSCRIBE_LIVING_SET_VIEW,
            SUBSCRIBE_NOLIVING_SET_VIEW,
            USER_SUBSCRIBE_LIVING_SET_VIEW,
            USER_SUBSCRIBE_NOLIVING_SET_VIEW,
            TITLE_VIEW,
            COMMON_LINE_VIEW,
            BLANK_VIEW};

    /**
     * The match is by object identity, not equals, so only the constants above are found. A linear
     * scan is enough for ten entries.
     */
    public static int getViewType(Item item) {
        for (int i = 0; i < ALL_VIEWS.length; i++) {
            if (item == ArrayEx.get(ALL_VIEWS, i, null)) {
                return i;
            }
        }
        // An unknown item is reported through crashIfDebug, and the method then returns 0, which
        // is the same type as LIVE_THEME_VIEW.
        ArkUtils.crashIfDebug("illegal item " + item);
        return 0;
    }
}
