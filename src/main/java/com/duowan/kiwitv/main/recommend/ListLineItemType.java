/*
 * Each row kind in the list is paired with an int view type and the ListViewContext view item used
 * to draw it. Different constants can share the same view item; for example, GAME_LIVE_THEME,
 * COMPETITION_THEME and HOT_LIVE_THEME all use LIVE_THEME_VIEW.
 */
package com.duowan.kiwitv.main.recommend;

import com.duowan.kiwitv.main.recommend.view.ListViewContext;

/**
 * 通用行类型枚举，用于锁定行对应的View
 */
public enum ListLineItemType {


    LOAD_STATE(100, ListViewContext.LOAD_STATE_VIEW),
    BANNER(0, ListViewContext.BANNER_VIEW),
    GAME_LIVE_THEME(1,ListViewContext.LIVE_THEME_VIEW),
    GAME_THEME(2,ListViewContext.GAME_THEME_VIEW),
    COMPETITION_THEME(3,ListViewContext.LIVE_THEME_VIEW),
    TOPIC_THEME(4,ListViewContext.TOPIC_THEME_VIEW),
    HOT_LIVE_THEME(5,ListViewContext.LIVE_THEME_VIEW),
    SUBSCRIBE_NO_LIVING(102, ListViewContext.SUBSCRIBE_NOLIVING_SET_VIEW),
    SUBSCRIBE_LIVING(103, ListViewContext.SUBSCRIBE_LIVING_SET_VIEW),
    USER_SUBSCRIBE_NO_LIVING(106, ListViewContext.USER_SUBSCRIBE_NOLIVING_SET_VIEW),
    USER_SUBSCRIBE_LIVING(105, ListViewContext.USER_SUBSCRIBE_LIVING_SET_VIEW),
    TITLE(104, ListViewContext.TITLE_VIEW),
    COMMON_LINE(107, ListViewContext.COMMON_LINE_VIEW),
    MATCH_CONDITON(108, ListViewContext.MATCH_CONDITION_VIEW),
    HOT_LEAGUE_MATCH(109, ListViewContext.HOT_LEAGUE_MATCH_VIEW),
    BLANK_VIEW(108, ListViewContext.BLANK_VIEW),
    ;

    /**
     * Int type identifying the row's kind; it is assigned in the constructor and never changes.
     */
    public final int mViewType;

    /**
     * The ListViewContext item that draws the row; several constants may share one.
     */
    public final ListViewContext.Item mViewItem;

    ListLineItemType(int viewType, ListViewContext.Item viewItem) {
        mViewType = viewType;
        mViewItem = viewItem;
    }
}
