package com.dallevex.nftv.report.api

/**
 * Event ids for reporting, grouped by screen: top-level constants for general pages, then Live,
 * Video and LiveAndVideo for the player screens. Each value is the event id that lands in a
 * reporting table, so changing a string splits that event's history under two ids. Renaming a
 * Kotlin name only touches callers. A block comment sits after the constant it documents and lists
 * its event id, table, property id, description and enum values. A new constant should follow that
 * order, or its block will read as belonging to the next one.
 */
class  NFReportConst {
    /**
     * These are const vals, so every caller gets the string copied in when it compiles. After a
     * value changes, modules that reference it must be rebuilt, or they keep reporting the old id.
     */
    companion object {
        // 首页
        const val PAGEVIEW_FEEDBACK = "pageview/feedback"
        /*
              事件id: pageview/feedback
              事件表名: userAction
              属性id: ua_pageview_feedback
              属性说明: 反馈页
              属性值枚举: 无
              */
        const val CLICK_HOT_SEARCH_LIST = "click/hotsearch_list"
        /*
          事件id: click/hotsearch_list
          事件表名: userAction
          属性id: ua_click_hotsearch
          属性说明: 热搜列表按钮
          属性值枚举: 无
          */
        const val CLICK_LOGIN = "click/signin"
        /*
        事件id: click/signin
        事件表名: userAction
        属性id: ua_topbar_sign
        属性说明: 点击登录入口
        属性值枚举: 无
        */
        const val CLICK_SIGNIN_INFPAGE = "click/signin/infpage"
        /**
         * CLICK_SEARCH and CLICK_SIGNIN_INFPAGE have no block of their own. The block after the
         * next line belongs to CLICK_TOPBAR_SET, not to this constant.
         */
        const val CLICK_SEARCH = "click/search"
        /**
         * The block below this line describes click/topbar/set, in the userAction table.
         */
        const val CLICK_TOPBAR_SET = "click/topbar/set"
        /*
          事件id: click/topbar/set
          事件表名: userAction
          属性id: ua_topbar_setting
          属性说明: 顶部设置按钮
          属性值枚举: 无
          */
        const val SHOW_HOT_SEARCH_LIST = "show/hotsearch_list"
        /*
        事件id: show/hotsearch_list
        事件表名: userAction
        属性id: biz_hotsearch_list_load
        属性说明: 热搜列表加载
        属性值枚举: 无
        */
        const val SHOW_MORE_RELATED_ONLIVE_BUTTON =     "show/more_related_onlive_button"
        /*
        事件id: show/more_related_onlive_button
        事件表名: userAction
        属性id: biz_more_related_onlive_button_load
        属性说明: 更多相关内容按钮加载
        属性值枚举: 无
        */
        const val CLICK_MORE_RELATED_ONLIVE_BUTTON =     "click/more_related_onlive_button"
        /*
        事件id: click/more_related_onlive_button
        事件表名: userAction
        属性id: ua_more_related_onlive_button
        属性说明: 更多相关内容按钮
        属性值枚举: 无
        */
        const val PAGE_VIEW_PAGE = "pageview/page"
        /*
        开始事件 事件id: pageview/page
          事件表名: userAction
          属性id: ua_pageview_page
          属性说明: 页面
          属性值枚举: 无
        结束事件 事件id: pageview/page
          事件表名: userAction
          属性id: ua_pageview_page_end
          属性说明: 结束页面
          属性值枚举: 无
          */
        const val SHOW_SIGNIN = "show/signin"
        /*
         * 事件id: show/signin
         * 事件表名: userAction
         * 属性id: biz_login_pop_load
         * 属性说明: 登录弹窗加载
         * 属性值枚举: 无
         */
        const val SHOW_GUIDE_LOGIN_POPUP = "show/gudie_login_popup"
        /*
        事件id: show/gudie_login_popup
        事件表名: userAction
        属性id：biz_guide_login_popup_load
        属性说明：引导登录弹窗加载
        属性值枚举：无
        */
        const val STATE_CLOSE_GUIDE_LOGIN_POPUP = "state/close_gudie_login_popup"
        /*
        事件id: state/close_gudie_login_popup
        事件表名: userAction
        属性id：biz_close_guide_login_popup
        属性说明：关闭引导登录弹窗
        属性值枚举：无
        */
        const val SHOW_HOME_TAB_LIST = "click/tab"
        /*
           事件id: click/tab
           事件表名: userAction
           属性id：biz_tab_list
           属性说明：tab列表
           */
        const val SHOW_LOGIN_ENTRANCE = "show/login_entrance"
        /*
          事件id: show/login_entrance
           事件表名: userAction
           属性id：biz_login_entrance_load
           属性说明：个人中心登录弹窗加载
           */
        const val CLICK_LOGIN_ENTRANCE = "click/login_entrance"
        /*
           事件id: click/login_entrance
           事件表名: userAction
           属性id：ua_login_entrance
           属性说明：个人中心登录弹窗
           */
        const val STATUS_LOGIN = "status/login"
        /*
           事件id: status/login
           事件表名: userAction
           属性id：sys_status_login
           属性说明：登录状态变更
           */
        const val CLICK_EXIT_RETENTION_POPUP = "click/exit_retention_popup"
        /*
        事件id: click/exit_retention_popup
        事件表名: userAction
        属性id: ua_exit_retention_popup
        属性说明: 退出挽留弹窗
        属性值枚举: 无
       */
        const val SHOW_EXIT_RETENTION_POPUP = "show/exit_retention_popup"
        /*
       事件id: show/exit_retention_popup
       事件表名: userAction
       属性id: biz_exit_retention_popup_load
       属性说明: 退出挽留弹窗加载
       属性值枚举: 无
       */
        // 每日赚币，每日任务
        const val SHOW_DAILY_TASK_CENTER_SIGN = "show/daily_taskcenter_sign"
        /*
           事件id: show/daily_taskcenter_sign
           事件表名: userAction
           属性id: biz_daily_taskcenter_sign_load
           属性说明: 每日任务中心-签到栏加载
           属性值枚举: 无
           */
        const val CLICK_DAILY_TASK_CENTER_SIGN = "click/daily_taskcenter_sign"
        /*
        事件id: click/daily_taskcenter_sign
        事件表名: userAction
        属性id: ua_daily_taskcenter_sign
        属性说明: 每日任务中心-签到按钮
        属性值枚举: 无
       */
        const val CLICK_DAILY_TASK_CENTER_EXCHANGE = "click/daily_taskcenter_exchange"
        /*
        事件id: click/daily_taskcenter_exchange
        事件表名: userAction
        属性id: ua_daily_taskcenter_exchange
        属性说明: 每日任务中心-换VIP
        属性值枚举: 无
       */
        const val SHOW_DAILY_TASK_CENTER_TASK = "show/daily_taskcenter_task"
        /*
           事件id: show/daily_taskcenter_task
           事件表名: userAction
           属性id: biz_daily_taskcenter_task_load
           属性说明: 每日任务中心-任务入口加载
           属性值枚举: 无
           */
        const val CLICK_DAILY_TASK_CENTER_TASK = "click/daily_taskcenter_task"
        /*
          事件id: click/daily_taskcenter_task
          事件表名: userAction
          属性id: ua_daily_taskcenter_task
          属性说明: 每日任务中心-任务入口按钮
          属性值枚举: 无
          */
        const val STATE_FINISH_TAB_CIRCULATE = "state/finish_tab_circulate"
        /*
          事件id: state/finish_tab_circulate
          事件表名: userAction
          属性id: state_finish_tab_circulate
          属性说明: tab完成轮播
          属性值枚举: 无
          */
        const val STATE_CAROM_SWITCH_TAB = "state/carom_switch_tab"
        /*
          事件id: state/carom_switch_tab
          事件表名: userAction
          属性id: state_carom_switch_tab
          属性说明: tab轮播切换
          属性值枚举: 无
          */

        const val SHOW_SCHEDULE_CARD = "show/schedule_card"
        /*
          事件id: show/schedule_card
          事件表名: userAction
          属性id: biz_schedule_card_load
          属性说明: 赛程卡片加载
          属性值枚举: 无
          */

        const val CLICK_SCHEDULE_CARD = "click/schedule_card"
         /*
        事件id: click/schedule_card
        事件表名: userAction
        属性id: biz_schedule_card_load
        属性说明: 赛程卡片
        属性值枚举: 无
        */
        const val SHOW_VERSION_UPDATE_BUTTON = "show/version_update_button"
        /*
         事件id: show/version_update_button
         事件表名: userAction
         属性id: biz_version_update_button_load
         属性说明: 升级按钮加载
         属性值枚举: 无
         */
        const val CLICK_VERSION_UPDATE_BUTTON = "click/version_update_button"
        /*
         事件id: click/version_update_button
         事件表名: userAction
         属性id: ua_version_update_button
         属性说明: 升级按钮
         属性值枚举: 无
        */
        const val SHOW_VERSION_UPDATE_POPUP = "show/version_update_popup"
        /*
         事件id: show/version_update_popup
         事件表名: userAction
         属性id: biz_version_update_popup_load
         属性说明: 版本弹窗加载
         属性值枚举: 无
        */
        const val CLICK_VERSION_UPDATE_POPUP = "click/version_update_popup"
        /*
         事件id: click/version_update_popup
         事件表名: userAction
         属性id: ua_version_update_popup
         属性说明: 升级弹窗
         属性值枚举: 无
        */
        const val SHOW_MATCH_TAB = "show/match_tab"
        /*
         事件id: show/match_tab
         事件表名: userAction
         属性id: biz_match_tab_load
         属性说明: 赛事tab加载
         属性值枚举: 无
        */
        const val CLICK_MATCH_TAB = "click/match_tab"
        /*
         事件id: click/match_tab
         事件表名: userAction
         属性id: ua_match_tab
         属性说明: 赛事tab
         属性值枚举: 无
        */
        // 未开播订阅点击
        const val CLICK_NOTLIVE_SUBSCRIPTION = "click/notLive/subscription"
        /**
         * The constant just above, CLICK_NOTLIVE_SUBSCRIPTION, has only its one-line heading. The
         * block after this line belongs to pageview/version.
         */
        const val PAGEVIEW_VERSION = "pageview/version"
         /*
         事件id: pageview/version
         事件表名: userAction
         属性id: ua_pageview_version
         属性说明: 版本信息页
         属性值枚举: 无
        */
        const val PAGEVIEW_VIDEOROOM = "pageview/videoroom"
         /*
         事件id: pageview/videoroom
         事件表名: userAction
         属性id: ua_pageview_videoroom
         属性说明: 回看页
         属性值枚举: 无
        */
        const val PAGEVIEW_ALL_VIDEO = "pageview/allvideo"
         /*
         事件id: pageview/allvideo
         事件表名: userAction
         属性id: ua_pageview_allvideo
         属性说明: 全部视频页
         属性值枚举: 无
        */
        const val SHOW_ALL_COLLECT_HISTORY_CARD = "show/allcollect_history_card"
         /*
         事件id: show/allcollect_history_card
         事件表名: userAction
         属性id: biz_allcollect_history_card_load
         属性说明: 全部中歌曲收藏卡加载
         属性值枚举: 无
        */
        const val PLAY_START_CONTENT = "play_start/content"
         /*
         开始事件 事件id: play_start/content
         事件表名: userAction
         属性id: ct_play_start
         属性说明: 开始播放
         属性值枚举: 无
        */
        const val PLAY_END_CONTENT = "play_end/content"
         /*
        结束事件 事件id: play_end/content
         事件表名: userAction
         属性id: ct_play_end
         属性说明: 结束播放
         属性值枚举: 无
        */
        // 搜索
        const val SYS_PAGE_SHOW_ASSOCIATE = "sys/pageshow/associate"
        /**
         * SYS_PAGE_SHOW_ASSOCIATE above has no block. Keyboard events in this search group use the
         * "usr/click/" prefix, while the other search ids here are documented under the clientLog
         * table.
         */
        const val CLICK_SEARCH_BACKSPACE = "usr/click/backspace"
        /*
         用户单击搜索键盘backspace
        */
        const val CLICK_SEARCH_CLEAN_ALL = "usr/click/empty"
        /*
        用户单击搜索键盘clear
       */
        const val USR_CLICK_SEARCH = "usr/click/search"
        /*
        事件id: usr/click/search
        事件表名: clientLog
        属性id：usr_click_search
        属性说明：搜索
        属性值枚举: 无
       */
        const val USR_CLICK_SEARCH_RESULT = "usr/click/search_results"
        /**
         * USR_CLICK_SEARCH_RESULT above has no block. The block after this line describes
         * sys/pageshow/search.
         */
        const val SYS_PAGE_SHOW_SEARCH = "sys/pageshow/search"
        /*
        事件id: sys/pageshow/search
        事件表名: clientLog
        属性id：sys_pageshow_search
        属性说明：搜索页加载
        属性值枚举: 无
       */
        const val SYS_PAGE_SHOW_SEARCH_RESULT = "sys/pageshow/search_results"
        /*
        事件id: sys/pageshow/search_results
        事件表名: clientLog
        属性id：sys_pageshow_search_results
        属性说明：搜索结果页加载
        属性值枚举: 无
       */
        // 导航栏
        const val SYS_PAGE_SHOW_NAV = "sys/pageshow/nav"
        /*
            事件id: sys/pageshow/nav
            事件表名: clientLog
            属性id：sys_pageshow_nav
            属性说明：导航
            属性值枚举: 无
        */
        const val SYS_PAGE_SHOW_NAV_CONTENT = "sys/pageshow/nav-content"
        /*
            事件id: sys/pageshow/nav-content
            事件表名: clientLog
            属性id：sys_pageshow_nav_content
            属性说明：导航内容
            属性值枚举: 无
        */
        const val SYS_PAGE_SHOW_POSITION = "sys/pageshow/nav-topic-position"
        /*
            事件id: sys/pageshow/nav-topic-position
            事件表名: clientLog
            属性id：sys_pageshow_nav_topic_position
            属性说明：专题按钮
            属性值枚举: 无
        */
        const val USR_CLICK_POSITION = "usr/click/nav-topic-position"
        /*
                  事件id: usr/click/nav-topic-position
                  事件表名: clientLog
                  属性id：usr_click_nav_topic_position
                  属性说明：专题按钮点击
                  属性值枚举: 无
              */
        const val USR_CLICK_NAV_CONTENT = "usr/click/nav-content"
        /*
            事件id: usr/click/nav-content
            事件表名: clientLog
            属性id：usr_click_nav_content
            属性说明：二级菜单内容点击
            属性值枚举: 无
        */
        // 直播厅
        const val SYS_PAGE_SHOW_C_LIVE_LIST_CARD = "sys/pageshow/c-livelist/card"
        /*
          事件id: sys/pageshow/c-livelist/card
          事件表名: clientLog
          属性id：sys_pageshow_c_livelist_card
          属性说明：直播厅卡片曝光
          属性值枚举: 无
      */
        const val USR_CLICK_C_LIVE_LIST_CARD = "usr/click/c-livelist/card"
        /*
          事件id: usr/click/c-livelist/card
          事件表名: clientLog
          属性id：usr_click_c_livelist_card
          属性说明：直播厅卡片点击
          属性值枚举: 无
      */
        const val SYS_PAGE_SHOW_C_LIVE_LIST = "sys/pageshow/c-livelist"
        /*
          事件id: sys/pageshow/c-livelist
          事件表名: clientLog
          属性id：sys_pageshow_c_livelist
          属性说明：直播厅
          属性值枚举: 无
      */
        // 专题
        const val USR_CLICK_PRIVACY = "click/tinf-pop"
        /**
         * USR_CLICK_PRIVACY above sits under the topic heading and has no block; its value does
         * not follow the "usr/" or "sys/" form used by the rest of this group. The block after
         * this line describes sys/pageshow/single-topic.
         */
        const val SYS_PAGE_SHOW_SINGLE_TOPIC = "sys/pageshow/single-topic"
        /*
            事件id: sys/pageshow/single-topic
            事件表名: clientLog
            属性id：sys_pageshow_single_topic
            属性说明：页面-单专题
            属性值枚举: 无
        */
        const val SYS_PAGE_SHOW_SINGLE_TOPIC_CONTENT = "sys/pageshow/single-topic-content"
        /*
            事件id: sys/pageshow/single-topic-content
            事件表名: clientLog
            属性id：sys_pageshow_single_topic_content
            属性说明：页面-专题
            属性值枚举: 无
        */
        const val USR_CLICK_SINGLE_TOPIC_CONTENT = "usr/click/single-topic-content"
        /*
           事件id: usr/click/single-topic-content
           事件表名: clientLog
           属性id：usr_click_single_topic_content
           属性说明：点击-专题
           属性值枚举: 无
        */
        // 开机广告
        const val SYS_PAGE_SHOW_OPEN_SCREEN = "sys/pageshow/open-screen"
        /*
            事件id: sys/pageshow/open-screen
            事件表名: clientLog
            属性id：sys_pageshow_open_screen
            属性说明：开机广告
            属性值枚举: 无
        */
        const val SYS_PAGE_SHOW_APP = "sys/pageshow/app"
        /*
            事件id: sys/pageshow/app
            事件表名: clientLog
            属性id：sys_pageshow_app
            属性说明：首次打开
            属性值枚举: 无
        */
        const val SYS_PAGE_SHOW_CLOSE_AD = "sys/pageshow/close-ads"
        /*
           事件id: sys/pageshow/close-ads
           事件表名: clientLog
           属性id：sys_pageshow_close_ads
           属性说明：闭屏广告
           属性值枚举: 无
       */
        const val SYS_PAGE_SHOW_STANDBY_AD = "sys/pageshow/standby-ads"
        /*
           事件id: sys/pageshow/standby-ads
           事件表名: clientLog
           属性id：sys_pageshow_standby_ads
           属性说明：待机广告
           属性值枚举: 无
       */

        const val SYS_PAGE_SHOW_TOP_AD = "sys/pageshow/top-ads"
        /*
           事件id: sys/pageshow/top-ads
           事件表名: clientLog
           属性id：sys_pageshow_top_ads
           属性说明：顶部广告
           属性值枚举: 无
       */
        const val SYS_PAGE_SHOW_HOME_L_AD = "sys/pageshow/home-l-ads"
        /*
           事件id: sys/pageshow/home-l-ads
           事件表名: clientLog
           属性id：sys_pageshow_home_l_ads
           属性说明：首页大位
           属性值枚举: 无
       */
        const val SYS_PAGE_SHOW_HOME_S_AD = "sys/pageshow/home-s-ads"
        /*
           事件id: sys/pageshow/home-s-ads
           事件表名: clientLog
           属性id：sys_pageshow_home_s_ads
           属性说明：首页小位
           属性值枚举: 无
       */
        const val SYS_PAGE_SHOW_HOME_COLUMN_AD = "sys/pageshow/column-ads"
        /*
           事件id: sys/pageshow/column-ads
           事件表名: clientLog
           属性id：sys_pageshow_column_ads
           属性说明：栏目动态位
           属性值枚举: 无
       */
        // WEBTV
        const val SYS_PAGE_SHOW_TV_STATION_CARD = "sys/pageshow/tvstation/card"
          /*
          事件id: sys/pageshow/tvstation/card
          事件表名: clientLog
          属性id：sys_pageshow_tvstation_card
          属性说明：webtv卡片曝光
          属性值枚举: 无
        */
        // webtv列表曝光
        const val SYS_PAGE_SHOW_TV_STATION_PLAYLIST = "sys/pageshow/tvstation/playlist"
        /**
         * SYS_PAGE_SHOW_TV_STATION_PLAYLIST above is described only by its one-line heading. The
         * block after this line is for the subscription click.
         */
        const val USR_CLICK_TV_STATION_SUBSCRIPTION = "usr/click/tvstation/subscription"
         /*
          事件id: usr/click/tvstation/subscription
          事件表名: clientLog
          属性id：usr_click_tvstation_subscription
          属性说明：webtv订阅点击
          属性值枚举: 无
        */

        const val USR_PREVIEW_TV_STATION_STARTUP = "usr/preview/tvstation/startup"
         /*
          事件id: usr/preview/tvstation/startup
          事件表名: clientLog
          属性id：usr_preview_tvstation_startup
          属性说明：tvstation唤起
          属性值枚举: 无
        */
        const val USR_PREVIEW_TV_STATION_END_UP = "usr/preview/tvstation/endup"
            /*
          事件id: usr/preview/tvstation/endup
          事件表名: clientLog
          属性id：usr_preview_tvstation_endup
          属性说明：tvstation禁用
          属性值枚举: 无
        */
        const val USR_CLICK_TV_STATION_FULLSCREEN = "usr/click/tvstation/fullscreen"
         /*
          事件id: usr/click/tvstation/fullscreen
          事件表名: clientLog
          属性id：usr_click_tvstation_fullscreen
          属性说明：webtv全屏点击
          属性值枚举: 无
        */
        const val USR_CLICK_TV_STATION_PLAYLIST = "usr/click/tvstation/playlist"
         /*
          事件id: usr/click/tvstation/playlist
          事件表名: clientLog
          属性id：usr_click_tvstation_playlist
          属性说明：webtv列表点击
          属性值枚举: 无
        */
        // webtv左侧导航点击
        const val USR_CLICK_TV_STATION_NAV = "usr/click/tvstation/l-nav"
        // DLNA
        const val SYS_PAGE_SHOW_DLNA_VIDEO_PLAY = "sys/pageshow/dlnavideoplay"
        /*
          事件id: sys/pageshow/dlnavideoplay
          事件表名: clientLog
          属性id：sys_pageshow_dlna_video_play
          属性说明：dlna投屏视频
          属性值枚举: 无
        */
        const val SYS_PAGE_SHOW_DLNA_PLAY = "sys/pageshow/dlnaplay"
        /*
          事件id: sys/pageshow/dlnaplay
          事件表名: clientLog
          属性id：sys_pageshow_dlna_play
          属性说明：dlna投屏直播
          属性值枚举: 无
        */
        // 我的页
        const val SYS_PAGE_SHOW_LOGIN = "sys/pageshow/signin"
        /*
            事件id: sys/pageshow/signin
            事件表名: clientLog
            属性id：sys_pageshow_signin
            属性说明：设备登录
            属性值枚举: 无
        */
        const val USR_CLICK_SIGNOUT = "usr/click/signout"
        /*
            事件id: usr/click/signout
            事件表名: clientLog
            属性id：usr_click_signout
            属性说明：退出登录
            属性值枚举: 无
        */
        const val USR_CLICK_MY_SUBSCRIPTION = "usr/click/mysubscription"
        /*
            事件id: usr/click/mysubscription
            事件表名: clientLog
            属性id：usr_click_mysubscription
            属性说明：我的订阅点击
            属性值枚举: 无
      */
        const val USR_PAGE_SHOW_PRIVACY = "pageshow/heguihua"
        /*
           事件id: pageshow/heguihua
           事件表名: clientLog
           属性id：usr_pageshow_heguihua
           属性说明：pageshow/privacy
           属性值枚举: 无
     */
        const val USR_CLICK_PRIVACY_NO = "usr/click/hgh/no"
        /*
           事件id: usr/click/hgh/no
           事件表名: clientLog
           属性id：usr_click_hgh_no
           属性说明：usr/click/privacy/no
           属性值枚举: 无
        */
        const val USR_CLICK_PRIVACY_YES = "usr/click/hgh/yes"
        /*
           事件id: usr/click/hgh/yes
           事件表名: clientLog
           属性id：usr_click_hgh_yes
           属性说明：usr/click/privacy/yes
           属性值枚举: 无
        */

    }

    /**
     * Event ids for the live room. Callers reach them as NFReportConst.Live.NAME. Some names
     * repeat ones in Video, such as CLICK_LIVE_SUBSCRIPTION and CLICK_VIDEO_SUBSCRIPTION. Their
     * values differ by path segment ("live" against "videoroom"), so the two screens report under
     * separate ids.
     */
    class Live {
        /**
         * Most entries here are documented under the clientLog table. PAGEVIEW_LIVE,
         * PAGEVIEW_LIVE_HOME and CLICK_LIVE_HOME are documented under userAction, so check each
         * block for its table rather than going by the prefix.
         */
        companion object {
            // 直播
            const val CLICK_LIVE_RECOMMEND_VIDEO = "usr/click/live/recommend_video"
            /*
            事件id: usr/click/live/recommend_video
            事件表名: clientLog
            属性id：usr_click_reommend_video
            属性说明：同框更多
            属性值枚举: 无
            */
            const val CLICK_LIVE_ANCHOR_VIDEO = "usr/click/live/anchor_video"
            /*
            事件id: usr/click/live/anchor_video
            事件表名: clientLog
            属性id：usr_click_live_anchor_video
            属性说明：更多切换
            属性值枚举: 无
            */
            const val CLICK_LIVE_CLARITY = "usr/click/live/clarity"
            /*
            事件id: usr/click/live/clarity
            事件表名: clientLog
            属性id：usr_click_clarity
            属性说明：清晰度
            属性值枚举: 无
            */
            const val CLICK_LIVE_LIVE_LIST = "usr/click/live/livelist"
            /*
            事件id: usr/click/live/livelist
            事件表名: clientLog
            属性id：usr_click_live_livelist
            属性说明：直播列表
            属性值枚举: 无
            */
            const val PAGESHOW_LIVE_FUNCTION = "sys/pageshow/live/function"
            /*
            事件id: sys/pageshow/live/function
            事件表名: clientLog
            属性id：sys_pageshow_live_function
            属性说明：直播功能展示
            属性值枚举: 无
            */
            const val CLICK_LIVE_SUBSCRIPTION = "usr/click/live/subscription"
            /*
            事件id: usr/click/live/subscription
            事件表名: clientLog
            属性id：usr_click_live_subscription
            属性说明：订阅
            属性值枚举: 无
            */
            const val CLICK_LIVE_UNSUBSCRIPTION = "usr/click/live/unsubscription"
            /*
            事件id: usr/click/live/unsubscription
            事件表名: clientLog
            属性id：usr_click_live_unsubscription
            属性说明：取消订阅
            属性值枚举: 无
            */
            const val CLICK_LIVE_DECODE = "usr/click/live/decode"
            /*
            事件id: usr/click/live/decode
            事件表名: clientLog
            属性id：usr_click_live_decode
            属性说明：直播解码方式
            属性值枚举: 无
            */
            const val PAGEVIEW_LIVE = "pageview/live"
            /*
            事件id: pageview/live
            事件表名: userAction
            属性id：ua_pageview_live
            属性说明：直播页
            属性值枚举: 无
            */
            const val PAGEVIEW_LIVE_HOME = "pageview/live/home"
            /*
            事件id: pageview/live/home
            事件表名: userAction
            属性id：ua_pageview_home_live
            属性说明：首页直播
            属性值枚举: 无
            */
            const val CLICK_LIVE_HOME = "click/live/home"
            /*
            事件id: click/live/home
            事件表名: userAction
            属性id：ua_live_home
            属性说明：首页开播
            属性值枚举: 无
            */
            const val STATUS_LIVE_DEFINITION = "sys/status/live/definition"
            /*
            事件id: sys/status/live/definition
            事件表名: clientLog
            属性id：sys_status_live_definition
            属性说明：直播清晰度切换
            属性值枚举: 无
            */
            const val STATUS_LIVE_DECODE = "sys/status/live/decode"
            /*
            事件id: sys/status/live/decode
            事件表名: clientLog
            属性id：sys_status_live_decode
            属性说明：直播解码能力变更
            属性值枚举: 无
            */
            const val SHOW_MATCH_DATA_PANEL_TABPAGE = "show/match_data_panel_tabpage"
            /*
            事件id: show/match_data_panel_tabpage
            事件表名: clientLog
            属性id：biz_match_data_panel_tabpage_load
            属性说明：赛事数据面板标签加载
            属性值枚举: 无
            */
            const val SHOW_MATCH_DATA_PANEL_SUBTABPAGE = "show/match_data_panel_subtabpage"
            /*
            事件id: show/match_data_panel_subtabpage
            事件表名: clientLog
            属性id：biz_match_data_panel_subtabpage_load
            属性说明：赛事数据面板子标签加载
            属性值枚举: 无
            */
            const val SHOW_AI_WINNING_PREDICTION_POPUP = "show/ai_winning_prediction_popup"
            /*
            事件id: show/ai_winning_prediction_popup
            事件表名: clientLog
            属性id：biz_ai_winning_prediction_popup_load
            属性说明：AI胜负预测弹窗
            属性值枚举: 无
            */
            const val CLICK_AI_WINNING_PREDICTION_POPUP = "click/ai_winning_prediction_popup"
            /*
            事件id: click/ai_winning_prediction_popup
            事件表名: clientLog
            属性id：ua_ai_winning_prediction_popup
            属性说明：AI胜负预测弹窗
            属性值枚举: 无
            */
            const val SHOW_INTERNAL_VOICE_CHANNEL = "show/internal_voice_channel"
            /*
            事件id: show/internal_voice_channel
            事件表名: clientLog
            属性id：biz_internal_voice_channel_load
            属性说明：语音频道
            属性值枚举: 无
            */
            const val CLICK_INTERNAL_VOICE_CHANNEL = "click/internal_voice_channel"
            /*
            事件id: click/internal_voice_channel
            事件表名: clientLog
            属性id：ua_internal_voice_channel
            属性说明：语音频道
            属性值枚举: 无
            */
        }
    }

    /**
     * Event ids for the replay (video room) screen, reached as NFReportConst.Video.NAME.
     * PLAY_START_VIDEO and PLAY_END_VIDEO are separate ids that each carry their own property id.
     * A play session is reported as a start id followed by an end id.
     */
    class Video {
        /**
         * Every block in this group names the userAction table, including the "usr/click/" and
         * "sys/" ids that the top-level and Live groups document under clientLog.
         */
        companion object {
            // 回看
            const val PLAY_START_VIDEO = "play_start/video"
            /*
            开始事件 事件id: play_start/video
            事件表名: userAction
            属性id: ct_play_start_video
            属性说明: 开始播放视频
            属性值枚举: 无
            */
            const val PLAY_END_VIDEO = "play_end/video"
             /*
            结束事件 事件id: play_end/video
            事件表名: userAction
            属性id: ct_play_end_video
            属性说明: 结束播放视频
            属性值枚举: 无
            */
            const val CLICK_VIDEO_RECOMMEND_VIDEO = "usr/click/videoroom/recommend_video"
            /*
            事件id: usr/click/videoroom/recommend_video
            事件表名: userAction
            属性id: usr_click_videoroom_recommend_video
            属性说明: 回放相关视频
            属性值枚举: 无
            */
            const val CLICK_VIDEO_ANCHOR_VIDEO = "usr/click/videoroom/anchor_video"
             /*
            事件id: usr/click/videoroom/anchor_video
            事件表名: userAction
            属性id: usr_click_videoroom_anchor_video
            属性说明: 开播相关视频
            属性值枚举: 无
            */
            const val CLICK_VIDEO_SUBSCRIPTION = "usr/click/videoroom/subscription"
            /*
            事件id: usr/click/videoroom/subscription
            事件表名: userAction
            属性id: usr_click_videoroom_subscription
            属性说明: 订阅
            属性值枚举: 无
            */
            const val CLICK_VIDEO_UNSUBSCRIPTION = "usr/click/videoroom/unsubscription"
             /*
            事件id: usr/click/videoroom/unsubscription
            事件表名: userAction
            属性id: usr_click_videoroom_unsubscription
            属性说明: 取消订阅
            属性值枚举: 无
            */
            const val CLICK_VIDEO_LIVE_LIST = "usr/click/videoroom/livelist"
             /*
            事件id: usr/click/videoroom/livelist
            事件表名: userAction
            属性id: usr_click_videoroom_livelist
            属性说明: 视频直播列表
            属性值枚举: 无
            */
            const val CLICK_VIDEO_WATCH_LIVE = "usr/click/videoroom/watch_live"
             /*
            事件id: usr/click/videoroom/watch_live
            事件表名: userAction
            属性id: usr_click_videoroom_watch_live
            属性说明: 观看直播
            属性值枚举: 无
            */
            const val CLICK_VIDEO_CLARITY = "usr/click/videoroom/clarity"
             /*
            事件id: usr/click/videoroom/clarity
            事件表名: userAction
            属性id: usr_click_videoroom_clarity_live
            属性说明: 视频清晰度
            属性值枚举: 无
            */
            const val PAGESHOW_VIDEO_FUNCTION = "sys/pageshow/videoroom/function"
             /*
            事件id: sys/pageshow/videoroom/function
            事件表名: userAction
            属性id: sys_pageshow_videoroom_function
            属性说明: 视频功能展示
            属性值枚举: 无
            */
            const val STATUS_VIDEO_CLARITY = "sys/status/videoroom/definition"
             /*
            事件id: sys/status/videoroom/definition
            事件表名: userAction
            属性id: sys_status_videoroom_definition
            属性说明: 视频清晰度切换
            属性值枚举: 无
            */
            const val CLICK_VIDEO_DECODE = "usr/click/video/decode"
            /*
           事件id: usr/click/video/decode
           事件表名: userAction
           属性id: usr_click_video_definition
           属性说明: 回看解码方式
           属性值枚举: 无
           */
            const val SHOW_GUIDE_TOUPING_POPUP = "show/guide_touping_popup"
            /*
            事件id: show/guide_touping_popup
            事件表名: userAction
            属性id: biz_guide_touping_popup
            属性说明: 投屏引导
            属性值枚举: 无
            */
            const val CLICK_GUIDE_TOUPING_POPUP_CLOSE = "click/guide_touping_popup_close"
             /*
            事件id: click/guide_touping_popup_close
            事件表名: userAction
            属性id: click_guide_touping_popup_close
            属性说明: 投屏引导关闭
            属性值枚举: 无
            */
        }

    }

    /**
     * Event ids for controls shared by the live and replay screens, so one id covers both. The
     * screen has to be told apart by something other than the id.
     */
    class LiveAndVideo{
        /**
         * The tables differ within this group. Most are userAction, SLIDE_VIDEO_PROGRESS_BAR names
         * a Slide table, and the barrage switch pair names clientLog.
         */
        companion object{
            /**
             * SHOW_ and CLICK_ constants come in pairs for the same control, one for when it is
             * displayed and one for when it is activated. For example, show/report_icon goes with
             * click/report_icon, and show/collect_icon with click/collect_icon. Keep a new
             * control's pair in step.
             */
            const val SHOW_REPORT_ICON = "show/report_icon"
            /*
            事件id: show/report_icon
            事件表名: userAction
            属性id: biz_report_icon_load
            属性说明: 侧面反馈图标
            属性值枚举: 无
            */
            const val CLICK_REPORT_ICON = "click/report_icon"
            /*
            事件id: click/report_icon
            事件表名: userAction
            属性id: ua_report_icon
            属性说明: 侧面反馈图标
            属性值枚举: 无
            */
            const val SHOW_COLLECT_ICON = "show/collect_icon"
            /*
            事件id: show/collect_icon
            事件表名: userAction
            属性id: biz_collect_icon
            属性说明: 收藏图标
            属性值枚举: 无
            */
            const val CLICK_COLLECT_ICON = "click/collect_icon"
            /*
            事件id: click/collect_icon
            事件表名: userAction
            属性id: ua_collect_icon
            属性说明: 收藏图标
            属性值枚举: 无
            */
            const val SHOW_RELATED_LIVELIST = "show/related_livelist"
            /*
            事件id: show/related_livelist
            事件表名: userAction
            属性id: biz_related_livelist
            属性说明: 相关内容直播卡片
            属性值枚举: 无
            */
            const val SHOW_RELATED_VIDEOLIST = "show/related_videolist"
            /*
            事件id: show/related_videolist
            事件表名: userAction
            属性id: biz_related_videolist
            属性说明: 回看相关卡片
            属性值枚举: 无
            */
            const val SLIDE_VIDEO_PROGRESS_BAR = "slide/video_progress_bar"
            /*
           事件id: slide/video_progress_bar
           事件表名: Slide
           属性id: slide_video_progress_bar
           属性说明: 回看进度条滑动
           属性值枚举: 无
           */
            const val SHOW_BARRAGE_SWITCH = "show/barrageswitch"
            /*
            事件id: show/barrageswitch
            事件表名: clientLog
            属性id：biz_barrage_switch
            属性说明：弹幕开关
            属性值枚举: 无
            */
            const val CLICK_BARRAGE_SWITCH = "click/barrageswitch"
            /*
            事件id: click/barrageswitch
            事件表名: clientLog
            属性id：ul_barrage_switch
            属性说明：弹幕开关
            属性值枚举: 无
            */
            const val SHOW_PAGE_MANAGEMENT_MODULE = "show/play_management_module"
            /*
            事件id: show/play_management_module
            事件表名: userAction
            属性id：biz_play_management_module
            属性说明：播放管理模块
            属性值枚举: 无
            */
        }
    }

}
