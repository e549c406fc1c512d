/*
 * Holds string constants for wup calls, grouped by servant. Each nested interface extends
 * WupConstants, so the shared keys can also be read through any group. Most groups pair a servant
 * name with a FuncName interface listing the function names that servant takes. Fields of an
 * interface are implicitly public static final compile-time constants, so their values are copied
 * into the code that uses them. Changing a value therefore means rebuilding every module that
 * reads it. CommUi, UserUI and WcmAppUi have empty FuncName interfaces and no servant name.
 */
package com.duowan.biz.wup;

public interface WupConstants {
    /**
     * Switch keys, kept apart from the request and response keys below.
     */
    String KEY_TEST_ENABLED = "key_test_enabled";
    String KEY_ENABLE_GZIP = "enable_gzip";

    /**
     * The default key names for the request struct and the response struct.
     */
    String DEFAULT_REQ_KEY = "tReq";
    String DEFAULT_RSP_KEY = "tRsp";

    String KEY_CODE = "";

    interface GameLive extends WupConstants {
        /**
         * This group calls its servant constant GAME_LIVE_SERVER_NAME rather than SERVANT_NAME;
         * HuyaUserUI and MobileUi also use their own prefixed names. Code must therefore use each
         * group's exact field name.
         */
        String GAME_LIVE_SERVER_NAME = "liveui";

        interface FuncName {
            String GET_CDN_TOKEN_INFO_EX = "getCdnTokenInfoEx";
            // 获得用户Media鉴权
            String GET_MEDIA_AUTH_INFO = "getMediaAuthInfo";
            /**
             * 主播是否预约
             */
            String GET_SUBSCRIBE_STATUS = "getSubscribeStatus";

        }
    }

    interface HuyaUserUI extends WupConstants {
        String USER_UI_SERVER_NAME = "huyauserui";

        interface FuncName {
            String ADD_SUBSCRIBE = "addSubscribe";
            String DEL_SUBSCRIBE = "delSubscribe";
        }
    }

    interface PresenterUi extends WupConstants {
        /**
         * SERVANT_NAME is declared in several sibling groups. None of them extends another, so the
         * name must always be qualified by its group, as in PresenterUi.SERVANT_NAME.
         */
        String SERVANT_NAME = "presenterui";

        interface FuncName {
            String GET_PRESENTER_LIVE_SCHEDULE_INFO = "getPresenterLiveScheduleInfo";
        }
    }

    interface MobileUi extends WupConstants {
        String MOBILE_MOBILE_UI_SERVANT_NAME = "mobileui";

        interface FuncName {
            String GET_MOBILE_UPDATE_INFO = "getMobileUpdateInfo";
            String REPORT_MOBILE_UPDATE_RESULT = "reportMobileUpdateResult";
            String GET_CONFIG = "getConfig";
        }
    }


    interface Launch extends WupConstants {
        String SERVANT_NAME = "launch";

        interface FuncName {
            String LAUNCH_REQUEST = "doLaunch";
        }
    }

    interface VideoInfoUI extends WupConstants {
        /**
         * Unlike the other servant names, this value has an upper-case letter; it is used exactly
         * as written.
         */
        String SERVANT_NAME = "videoInfo";

        interface FuncName {
            String GET_VIDEO_WEB_DOMAIN_NAMES = "getVideoWebDomainNames";
        }
    }

    interface VideoUI extends WupConstants {
        String SERVANT_NAME = "videoui";

        interface FuncName {
            String USER_CLICK_VIDEO = "userClickVideo";
            String USER_VIEW_VIDEO = "userViewVideo";
            String USER_VIEW_VIDEO_HEART_BEAT = "userViewVideoHeartBeat";
            String USER_VIEW_VIDEO_END = "userViewVideoEnd";
            String USER_REAL_PLAY_VIDEO = "userRealPlayVideo";

        }
    }

    interface NFTVUi extends WupConstants {
        String SERVANT_NAME = "nftvui";

        interface FuncName {
            /**
             * Here and below, the constant names do not always match their values. For example,
             * GET_NFTV_USER_PROFILE holds "getUserProfile", GET_NFTV_HOT_SEARCH holds
             * "getNFTVHotSearchNew", and GET_NFTV_TV_PROGRAM_LIST holds "getNFTVProgramList". The
             * value, not the constant name, is what names the function.
             */
            String GET_NFTV_USER_PROFILE = "getUserProfile";
            String GET_NFTV_USER_HD_AVATAR = "getUserHDAvatar";
            String GET_NFTV_USER_PROFILE_BATCH = "getUserProfileBatch";
            String GET_NFTV_HOT_SEARCH = "getNFTVHotSearchNew";
            String GET_NFTV_TV_STATION_LIST = "getNFTVTVStationList";
            String GET_NFTV_TV_PROGRAM_LIST = "getNFTVProgramList";
            String GET_NFTV_LIVE_LIST = "getNFTVLiveList";
            String GET_NFTV_LIVE_WATERMARK = "getNFTVLiveWatermark";
            String GET_NFTV_LIVE_INFO_LISTS_BY_UIDS = "getNFTVLiveInfoListsByUids";
            String GET_NFTV_LIVING_INFO = "getNFTVLivingInfo";
            String GET_NFTV_LIVING_STATUS = "getNFTVLivingStatus";
            String GET_NFTV_CATEGORY_LIST = "getNFTVCategoryList";
            String GET_NFTV_SUBSCRIBE_USER_LIST = "getNFTVSubscribeUserList";
            String GET_NFTV_SUBSCRIBE_GUESS_ULIKE = "getNFTVSubscribeGuessULike";
            String GET_NFTV_SUBSCRIBE_OFFLINE_LIST = "getNFTVSubscribeOfflineList";
            String GET_NFTV_CONF_MATCH_TAB_THEME = "getNFTVConfMatchTabTheme";
            String GET_NFTV_CONF_MATCH_MORE = "getNFTVConfMatchMore";
            String GET_NFTV_MAIN_TAB_THEME = "getNFTVMainTabTheme";
            String GET_NFTV_MAIN_TAB_ITEM = "getNFTVMainTabItem";
            String GET_NFTV_VIDEO_TAB_THEME = "getNFTVVideoTabTheme";
            String GET_NFTV_VIDEO_TAB_ITEM = "getNFTVVideoTabItem";
            String GET_NFTV_SEARCH_PAGEINFO = "getNFTVSearchPageInfo";
            String GET_NFTV_SEARCH_RESULT_BY_KEYWORD = "getNFTVSearchResultByKeyword";
            String GET_NFTV_SEARCH_MOMENT_BY_KEYWORD = "getNFTVSearchMomentByKeyword";
            String GET_NFTV_GUESS_SEARCH_BY_KEYWORD = "getNFTVGuessSearchByKeyword";
            String GET_NFTV_SEARCH_LIVE_LIST_BY_GAMEID = "getNFTVSearchLiveListByGameId";
            String GET_NFTV_PRESENTER_ACTIVITY = "getPresenterActivity";
            /**
             * GET_NFTV_RECOMMEND_VIDEO_LIST and GET_NFTV_RECOMMENDED_VIDEO_LIST are two distinct
             * function names, not duplicates.
             */
            String GET_NFTV_RECOMMEND_VIDEO_LIST = "getNFTVRecommendVideoList";
            String GET_NFTV_APP_VIDEO_INFO = "getNFTVAppVideoInfo";
            String GET_NFTV_RECOMMENDED_VIDEO_LIST = "getNFTVRecommendedVideoList";
            String GET_NFTV_VIDEO_AUDIT = "getNFTVVideoAudit";
            String GET_NFTV_RECOMMEND_LIVE_LIST = "getNFTVRecommendLiveList";
            String GET_NFTV_VIDEO_WATERMARK = "getNFTVVideoWatermark";

        }
    }

    interface CommUi extends WupConstants {
        interface FuncName {
        }
    }

    interface UserUI extends WupConstants {
        interface FuncName {
        }
    }

    interface WcmAppUi extends WupConstants {
        interface FuncName {
        }
    }
}
