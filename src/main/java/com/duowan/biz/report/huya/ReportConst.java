/*
 * Holds the string constants used as statistics event ids, plus a few label phrases and short tag
 * keys. Every field in an interface is implicitly public, static and final, so each one is a
 * compile-time constant that the compiler copies into the classes that use it. Changing a value
 * only takes effect in classes that are recompiled. Most ids are slash-separated paths of an
 * action or measure, then a page, then an element. Casing is not uniform across them. A change of
 * case or of a trailing character makes a different string.
 */
package com.duowan.biz.report.huya;

public interface ReportConst {

    /**
     * A pair of plain Chinese phrases, not path-style ids. One marks that viewing history exists
     * and the other that it does not.
     */
    String LABEL_HISTORY = "有观看记录";
    String LABEL_NO_HISTORY = "无观看记录";

    /**
     * Another phrase value rather than an event path. It contains no slash.
     */
    String VALUE_SUGGESTION_LIVE = "推荐直播";

    /**
     * A phrase value in the same style as the labels above. Nothing here shapes it as an event id.
     */
    String TYPE_SUBSCRIBE_LOGIN = "已登录订阅";

    /**
     * A presence and absence pair for subscription records, written in the same form as the
     * viewing-history pair.
     */
    String VALUE_HAVE_SUB_RECORD = "有订阅记录";
    String VALUE_HAVE_NO_SUB_RECORD = "无订阅记录";

    /**
     * Short tag keys in lower case with underscores. This is a naming style separate from both the
     * phrases and the event paths.
     */
    String KEY_BOARD_TAG_NIGHT = "t_night";
    String KEY_BOARD_TAG_ALL = "all";


    /**
     * Two ids that share the getlivinginfo/ prefix and differ only in their last segment.
     */
    String GETLIVINGINFO_WITH_PRESENTERUID = "getlivinginfo/withuid";
    String GETLIVINGINFO_WITHOUT_PRESENTERUID = "getlivinginfo/withoutuid";

    /**
     * Holds just a single slash character, not a path with segments.
     */
    String SPLASH = "/";

    /**
     * Error ids use an error/ prefix, followed by a camelCase segment.
     */
    String ERROR_HARDRELEASE = "error/hardRelease";

    /**
     * 标示为切换硬解,软解
     */
    String EVENT_LIVE_PLAYER_SWITCH_DECODE = "event/live_player/switch_decode";

    /**
     * 标示系统判定流畅播放
     */
    String EVENT_LIVE_PLAYER_DETERMINE_DECODE = "event/live_player/determine_decode";

    /**
     * This id and the next put the verb or measure first and the subject second, the same order
     * the click and pageview ids use.
     */
    String PLAY_CONFIG_CHANGE = "change/playConfig";

    /**
     * Uses a capitalised first segment, unlike the lower-case change/ ids nearby. Each form is
     * kept exactly as written.
     */
    String LENGTH_LIVE = "Length/Live";

    /**
     * Navigation ids: a change event and a page view under related nav subjects.
     */
    String CHANGE_NAV = "change/navset";
    String PAGE_VIEW_NAV = "pageview/navmangement";

    /**
     * The value starts with click/, the same form as the three ids after it, whatever the STATUS_
     * name suggests.
     */
    String STATUS_NAV = "click/navset";
    String CLICK_RESET = "click/reset";
    String CLICK_NAVMANGEMENT = "click/navmangement";
    String CLICK_NAVMANGEMENT_SEARCH = "click/navmangement/search";

    /**
     * 端外页面流入打点：场景,渠道,栏目,区域名,区域索引,位置索引,游戏ID,房间UID,视频ID
     */

    String HUYA_PAGEVIEW_POSITION = "pageview/position";
    /**
     * Lower-case pageview/ and click/ ids. Three of these constants carry a HUYA_ name prefix that
     * does not appear in the values.
     */
    String HUYA_PAGEVIEW_BANNER = "pageview/banner";
    String HUYA_CLICK_POSITION = "click/position";
    String CLICK_BANNER = "click/banner";


    /**
     * 首页,视频页
     */
    String PAGEVIEW_HOME_LIVELIST = "pageview/home/livelist";
    /**
     * Each id extends the home livelist path by one or two segments, so each deeper id begins with
     * the text of the shorter one.
     */
    String CLICK_HOME_LIVELIST = "click/home/livelist";
    String CLICK_HOME_LIVELIST_MORE = "click/home/livelist/more";
    String CLICK_HOME_LIVELIST_LIVEROOM = "click/home/livelist/liveroom";

    /**
     * Uses the capitalised Click/Home/ form. The lower-case click/home/ ids elsewhere in this
     * interface are different strings.
     */
    String CLICK_HOME_BANNER = "Click/Home/Banner";

    /**
     * 直播页
     */
    String PAGETVIEW_LIVE_ANCHORVIDEO = "PageView/Live/AnchorVideo";
    /**
     * Live-page ids written with the capitalised PageView/ and Click/ prefixes.
     */
    String CLICK_LIVE_ANCHORVIDEO = "Click/Live/AnchorVideo";
    String PAGETVIEW_LIVE_DEFINITION = "PageView/Live/Definition";


    /**
     * Upgrade-box ids. The constant names say UPDATE while the values say UpgradeBox.
     */
    String CLICK_UPDATE_CLOSE = "Click/UpgradeBox/Close";
    String CLICK_UPDATE_NOW = "Click/UpgradeBox/UpgradeNow";
    String CLICK_UPDATE_INSTALLATION = "Click/UpgradeBox/Installation";

    /**
     * Search-page clicks under click/search/, all in lower case, with underscores inside segments
     * such as hot_keywords.
     */
    String CLICK_SEARCH_HOT_KEYWORDS = "click/search/hot_keywords";
    String CLICK_SEARCH_KEYWORDS_ALL = "click/search/keywords_all";
    String CLICK_SEARCH_HISTORY = "click/search/history";
    String CLICK_SEARCH_HISTORY_CLEAR = "click/search/history/cleary";
    String CLICK_SEARCH_EMPTY = "click/search/empty";
    String CLICK_SEARCH_BACKSPACE = "click/search/backspace";
    String CLICK_SEARCH_ASSOCIATION = "click/search/association";
    String CLICK_SEARCH_HOT_GAME = "click/search/hot_game";
    String CLICK_SEARCH_HOT_ANCHOR = "click/search/hot_anchor";
    String CLICK_SEARCH_SCAN_CODE = "click/search/scan_code";

    /**
     * Result-tab clicks share click/search/results/ and end in one tab name. The page-view block
     * below uses the same five tab names.
     */
    String CLICK_SEARCH_RESULTS_ALL = "click/search/results/all";
    String CLICK_SEARCH_RESULTS_GAME = "click/search/results/game";
    String CLICK_SEARCH_RESULTS_ANCHOR = "click/search/results/anchor";
    String CLICK_SEARCH_RESULTS_LIVE = "click/search/results/live";
    String CLICK_SEARCH_RESULTS_VIDEO = "click/search/results/video";

    /**
     * 搜索打点,pv
     */
    String PAGEVIEW_SEARCH_KEYBOARD = "pageview/search";
    /**
     * Search page views. The keyboard page is plain pageview/search, and each result tab appends
     * results/ and then the tab name.
     */
    String PAGEVIEW_SEARCH_RESULTS_ALL = "pageview/search/results/all";
    String PAGEVIEW_SEARCH_RESULTS_GAME = "pageview/search/results/game";
    String PAGEVIEW_SEARCH_RESULTS_ANCHOR = "pageview/search/results/anchor";
    String PAGEVIEW_SEARCH_RESULTS_LIVE = "pageview/search/results/live";
    String PAGEVIEW_SEARCH_RESULTS_VIDEO = "pageview/search/results/video";

    /**
     * A mixed block of live-room ids with capitalised prefixes, plus one lower-case id under
     * invalid/.
     */
    String LIVE_SIZE_INVALID = "invalid/liveSize";
    String CLICK_LIVE_FEEDBACK = "Click/Live/Feedback";
    String CLICK_LIVE_LIVE = "Click/Live/Line";
    String CLICK_LIVE_RECOMMEND = "Click/Live/Recommend";
    String CLICK_LIVE_SUBSCRIPTION = "Click/Live/Subscription";
    String CLICK_LIVE_UNSUBSCRIPTION = "Click/Live/UnSubscription";
    String PAGEVIEW_LIVE_ANCHORINF = "PageView/Live/AnchorInf";
    String PAGEVIEW_LIVE_RECOMMEND = "PageView/Live/Recommend";
    String PAGEVIEW_LIVE_SET = "PageView/Live/Set";
    /**
     * Status/ ids under the My/Set path, one for each of the player, barrage and decoding
     * settings.
     */
    String STATUS_MY_SET_PLAYER = "Status/My/Set/Player";
    String STATUS_MY_SET_BARRAGE = "Status/My/Set/Barrage";
    String STATUS_MY_SET_DECODING = "Status/My/Set/Decoding";
    /**
     * Live-list clicks. The page-level ids below use LiveListPage as a separate segment.
     */
    String CLICK_LIVELIST = "Click/LiveList";
    String CLICK_LIVELIST_SUBSCRIPTION = "Click/LiveList/Subscription";
    String CLICK_LIVELIST_FULLSCREEN = "Click/LiveList/FullScreen";
    String CLICK_LIVELISTPAGE_SEARCH = "Click/LiveListPage/Search";
    String CLICK_LIVELISTPAGE_ADDNAV = "Click/LiveListPage/AddNav";
    String CLICK_LIVELISTPAGE_REMOVENAV = "Click/LiveListPage/RemoveNav";
    String PAGEVIEW_LIVELISTPAGE = "PageView/LiveListPage";

    /**
     * A lower-case id with its own tv30/ prefix and a camelCase last segment.
     */
    String TV_30_OUT_OF_MEMORY = "tv30/outOfMemory";

    String CLICK_HOME_TOP = "Click/Home/Top";
    String CLICK_HOME_CATEGORY = "click/home/category";
    /**
     * Ends with a slash, unlike its neighbours. Any text appended to this value lands after the
     * separator as a further segment.
     */
    String CLICK_HOME_RECOMMEND = "Click/Home/Recommend/";
    String CLICK_HOME_SEARCH = "Click/Home/Search";
    String CLICK_HOME_MORE = "Click/Home/More";
    String CLICK_HOME_PLAYER = "click/home/player";
    String CLICK_CLASSIFICATIONPAGE_SECNAV_CATEGORY = "Click/ClassificationPage/SecNav/Category";
    String CLICK_CLASSIFICATIONPAGE_CATEGORY = "Click/ClassificationPage/Category";
    String CLICK_HOME_HISTORY = "Click/Home/History";
    String CLICK_TOPICLISTPAGE_TOPIC = "Click/TopicListPage/Topic";
    String CLICK_TOPICLISTPAGE_CONTENTLIST = "Click/TopicListPage/ContentList";
    String CLICK_TOPICLISTPAGE_FULLSCREEN = "Click/TopicListPage/FullScreen";
    String CLICK_YQK_LIST_SECNAV = "Click/yqk_List/SecNav";
    /**
     * Also ends in a slash, like the home recommend id.
     */
    String CLICK_EVENTVIDEOPAGE_RECOMMEND = "Click/EventVideoPage/Recommend/";
    String CLICK_EVENTLIVE_TOPEVENT = "Click/EventLive/TopEvent";
    String CLICK_EVENTLIVE_ALLEVENTLIST = "Click/EventLive/AllEventList";
    String CLICK_EVENTLIVE_SCHEDULE = "Click/EventLive/Schedule";
    String CLICK_VIDEOROOM_ENTERLIVE = "Click/VideoRoom/EnterLive";
    String CLICK_VIDEOROOM_VIDEOLIST = "Click/VideoRoom/VideoList";
    String CLICK_VIDEOROOM_PLAY = "Click/VideoRoom/Play";
    String CLICK_VIDEOROOM_STOP = "Click/VideoRoom/Stop";
    /**
     * My-page subscription and history ids. The two Subscription ids that follow them drop the My
     * segment.
     */
    String CLICK_MY_SUBSCRIPTION_MANAGEMENT = "Click/My/Subscription/Management";
    String CLICK_MY_SUBSCRIPTION_SUBSCRIBE = "Click/My/Subscription/Subscribe";
    String CLICK_MY_SUBSCRIPTION_UNSUBSCRIBE = "Click/My/Subscription/Unsubscribe";
    String CLICK_MY_SUBSCRIPTION_LIVE = "Click/My/Subscription/Live";
    String CLICK_MY_SUBSCRIPTION_NOTLIVE = "Click/My/Subscription/NotLive";
    String CLICK_MY_HISTORY_MANAGEMENT = "Click/My/History/Management";
    String CLICK_MY_HISTORY_DELETE = "Click/My/History/Delete";
    String CLICK_SUBSCRIPTION_LIVE = "Click/Subscription/Live";
    String CLICK_SUBSCRIPTION_NOTLIVE = "Click/Subscription/NotLive";


    /**
     * Lower-case notLive ids, which are separate strings from the capitalised NotLive ids above.
     */
    String CLICK_NOTLIVE_ANCHOR_VIDEO = "click/notLive/anchor_video";
    String CLICK_NOTLIVE_GAME = "click/notLive/game";

    /**
     * Capitalised page-view ids, one for each page named in the capitalised click ids above.
     */
    String PAGEVIEW_YQK_LIST_SECNAV = "PageView/yqk_List/SecNav";
    String PAGEVIEW_TOPICLISTPAGE = "PageView/TopicListPage";
    String PAGEVIEW_HOME = "PageView/Home";
    String PAGEVIEW_HOME_BANNER = "PageView/Home/Banner";
    String PAGEVIEW_EVENTVIDEOPAGE = "PageView/EventVideoPage";
    String PAGEVIEW_EVENTLIVEPAGE = "PageView/EventLivePage";
    String PAGEVIEW_CLASSIFICATIONPAGE_SECNAV = "PageView/ClassificationPage/SecNav";
    String PAGEVIEW_CLASSIFICATIONPAGE = "PageView/ClassificationPage";
    String PAGEVIEW_VIDEOROOM_VIDEOLIST = "PageView/VideoRoom/VideoList";
    String PAGEVIEW_MY_SUBSCRIPTION = "PageView/My/Subscription";
    String PAGEVIEW_MY_SUBSCRIPTIONMANAGER = "PageView/My/SubscriptionManage";
    String PAGEVIEW_MY_HISTORYMANAGER = "PageView/My/HistoryManage";
    String PAGEVIEW_SUBSCRIPTIONPAGE = "PageView/SubscriptionPage";
    String PAGEVIEW_UPGRADEBOX = "PageView/UpgradeBox";
    /**
     * State/ ids for the live room's line, definition and barrage.
     */
    String STATE_LIVE_LINE = "State/Live/Line";
    String STATE_LIVE_DEFINITION = "State/Live/Definition";
    String STATE_LIVE_BARRAGE = "State/Live/Barrage";

    /**
     * 用户订阅成功 emsg : 成功
     */
    String RESULT_SUBSCRIBE_SUCCESS = "success/subscription";

    /**
     * extra:关注时的位置
     */
    String FOLLOW = "follow";

    /**
     * extra:取消关注时的位置
     */
    String FOLLOW_CANCEL = "follow_cancel";

    /**
     * 视频页数据排序打点
     */
    String TAG_ORDER = "order";

    /**
     * 视频页数据顺序加载完成
     */
    String TAG_ADD = "add";

    /**
     * 视频页数据顺序全部加载完成
     */
    String TAG_REMOVE = "remove";

    /**
     * Lower-case ids for the not-logged-in subscription page and for empty subscription or history
     * lists.
     */
    String PAGEVIEW_SUB_NOT_LOGIN = "pageview/sub_notlogged";
    String CLICK_SUB_NOT_LOGIN_TO_LOGIN = "click/sub_notlogged/login";
    String CLICK_SUB_NOT_LOGIN_TO_LOCAL_SUB = "click/sub_notlogged/local";
    String CLICK_TAB_NO_SUBSCRIPTION_RECOMMEND = "click/my/subscription/no_record";
    String CLICK_HOME_NO_SUBSCRIPTION_RECOMMEND = "click/home/subscription/no_record";
    String CLICK_MY_HISTORY_NO_RECORD = "click/my/history/no_record";
    /**
     * Time/ ids named after loading phases. The values themselves carry no unit.
     */
    String TIME_LINESWITCHLOADING = "Time/LineSwitchLoading";

    String TIME_MULTISTREAMSWITCHLOADING = "Time/MultistreamSwitchLoading";
    String TIME_VIDEOLIVELOADING = "Time/VideoLiveLoading";

}
