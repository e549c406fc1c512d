// Stand-in for the platform's servers, written for this project: the answers of the stand-in
// server. Each wup function decodes its request bean, builds its response bean from StandInData,
// and keeps what the user did (subscriptions, archives, watch history) for later calls. Billing
// answers unpaid; ads come from the data file.
package com.dallevex.standin.server;

import com.duowan.AdxServer.Ad;
import com.duowan.AdxServer.SlotAd;
import com.duowan.HUYA.*;
import com.dallevex.nftv.protocol.GetVideoMessageListRsp;
import com.dallevex.nftv.protocol.GetVideoMessageReq;
import com.dallevex.nftv.protocol.VideoBulletFormat;
import com.dallevex.nftv.protocol.VideoMessage;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StandInFunctions {
    /** Archive types as the app sends them: 1 favourites/subscriptions, 2 watch history. */
    static final int ARCHIVE_FAVOR = 1;
    static final int ARCHIVE_HISTORY = 2;
    static final int CONTENT_LIVE = 1;
    static final int CONTENT_VIDEO = 2;
    static final String IMG = "http://img.static.example/";
    /** The record pages' item view types (favourites, history), as the app's own local record lists give them. */
    static final int RECORD_FAVOR = 15;
    static final int RECORD_HISTORY = 16;
    /** A video's barrage comes a minute of the video at a time. */
    static final long VIDEO_MESSAGE_WINDOW_MS = 60_000;
    /** A video's seek previews are shot every 5 s. */
    static final int PREVIEW_SHOT_S = 5;

    /** An answer with a non-zero return code. */
    public static class CallError extends Exception {
        final int code;
        final JceStruct rsp;

        CallError(int code, JceStruct rsp) {
            super("code " + code);
            this.code = code;
            this.rsp = rsp;
        }
    }

    private final StandInData mData;
    /**
     * Room uids, in the order they were first followed. Adding a uid that is already here keeps
     * its old place, so the latest-first lists, which reverse this order, do not move a re-follow
     * to the front.
     */
    private final Set<Long> mSubscribed = new LinkedHashSet<>();
    /** The days signed in, one a day (today's sign-in through the sign link). */
    private final Set<java.time.LocalDate> mSignedDays = new LinkedHashSet<>();
    /** The daily tasks received, "day:id", and the user's points: signed days' and received tasks' awards. */
    private final Set<String> mReceivedTasks = new LinkedHashSet<>();
    /**
     * This only grows: signToday adds the day's points and receiveTask adds a task's award.
     */
    private int mPoints;
    /** Per archive type: "contentType:xid" -> time, oldest first. */
    private final Map<Integer, LinkedHashMap<String, Long>> mArchives = new HashMap<>();
    /**
     * Sent back to the client as the "personalized_recommend" setting by getNFTVSettingCollection.
     */
    private int mRecommendSwitch = 1;
    /** The link shortener's links, a short word being its link's place here. */
    private final List<String> mLongWords = new ArrayList<>();

    public StandInFunctions(StandInData data) {
        mData = data;
    }

    public StandInData data() {
        return mData;
    }

    /**
     * Dispatches on func alone; servant is not read. The call runs under this object's lock, which
     * also guards signToday and receiveTask, so the state above changes one call at a time. A
     * CallError carries a non-zero code with the response to send, and a function without a case
     * gets emptyAnswer.
     */
    public synchronized JceStruct call(String servant, String func, UniPacket p) throws CallError {
        switch (func) {
            case "getNFTVMainTabItem": return mainTabs();
            case "checkNFTVLocalTabContentVisible": {
                CheckNFTVLocalTabContentVisibleRsp rsp = new CheckNFTVLocalTabContentVisibleRsp();
                String tabId = req(p, new CheckNFTVLocalTabContentVisibleReq()).sTabId;
                // A tab id counts as visible when it names a home tab, one of their sub-tabs, or a
                // match.
                rsp.iVisible = mData.homeTab(tabId) != null || mData.match(tabId) != null ? 1 : 0;
                return rsp;
            }
            case "getNFTVPopupWindow": return new GetNFTVPopupWindowRsp();
            case "getNFTVHomePage": return homePage(req(p, new GetNFTVHomePageReq()));
            case "getNFTVMainTabTheme": return tabTheme(req(p, new GetNFTVMainTabThemeReq()));
            case "getNFTVRetentionPage": {
                GetNFTVRetentionPageRsp rsp = new GetNFTVRetentionPageRsp();
                rsp.vRcmdItem = liveItems(livingRooms(), 0, mData.pageSize);
                return rsp;
            }
            case "getNFTVCategoryList": return categories();
            case "getNFTVLivingInfo": return livingInfo(req(p, new GetNFTVLivingInfoReq()).lPid);
            case "getNFTVLivingStatus": {
                StandInData.Room room = mData.room(req(p, new GetNFTVLivingStatusReq()).lPid);
                GetNFTVLivingStatusRsp rsp = new GetNFTVLivingStatusRsp();
                rsp.eStatus = room != null && room.living ? 1 : 0;
                return rsp;
            }
            case "getNFTVPlayPageRcmdList": return playPageRcmd(req(p, new GetNFTVPlayPageRcmdListReq()));
            case "getTeamViewPortForAudience": return teamViewPorts(req(p, new GetTeamViewPortForAudienceReq()).lPid);
            case "getNFTVPlayPageReplayList": {
                // the replays among the asked presenter's videos
                StandInData.Room room = mData.room(req(p, new GetNFTVPlayPageReplayListReq()).lPid);
                GetNFTVPlayPageReplayListRsp rsp = new GetNFTVPlayPageReplayListRsp();
                rsp.vReplayItem = new ArrayList<>();
                for (StandInData.Video v : mData.videos) {
                    if (room != null && v.uid == room.uid && v.replay) {
                        NFTVListItem item = videoItem(v);
                        item.mMiscData.put("replay_available", room.replayTitle);
                        rsp.vReplayItem.add(item);
                    }
                }
                return rsp;
            }
            case "getNFTVAppVideoInfo": return videoInfo(req(p, new GetNFTVAppVideoInfoReq()).lVid);
            case "getMomentContent": {
                // the moment a video is posted in (looked up by video id)
                StandInData.Video v = mData.video(req(p, new MomentContentReq()).lVideoId);
                MomentContentRsp rsp = new MomentContentRsp();
                if (v == null) {
                    throw new CallError(-1, rsp);
                }
                rsp.tMoment = new MomentInfo();
                rsp.tMoment.lUid = v.uid;
                rsp.tMoment.sTitle = v.title;
                rsp.tMoment.tVideoInfo = videoInfo(v);
                return rsp;
            }
            case "getNFTVRecommendedVideoList": return presenterVideos(req(p, new GetNFTVRecommendedVideoListReq()));
            case "getNFTVVideoViewLimitInfo": {
                GetNFTVVideoViewLimitInfoRsp rsp = new GetNFTVVideoViewLimitInfoRsp();
                StandInData.Video v = mData.video(req(p, new GetNFTVVideoViewLimitInfoReq()).lVid);
                if (v != null && v.paymentPackageId != null) {
                    // Billing answers unpaid: a paid episode is limited, to be bought as a mini-series.
                    rsp.iLimitType = 1;
                    rsp.sPayUrl = "type-miniseries";
                } else if (v != null) {
                    rsp.vDefinitions = list(definition(v));
                }
                return rsp;
            }
            case "getNFTVVideoTabItem": return videoTabs();
            case "getNFTVVideoTabTheme": return videoTabTheme(req(p, new GetNFTVVideoTabThemeReq()));
            case "getNFTVVideoPage": return videoPage(req(p, new GetNFTVVideoPageReq()));
            case "getNFTVSearchResultAll2025": return searchAll(req(p, new GetNFTVSearchResultAll2025Req()).sKeyword);
            case "getNFTVSearchResultAll2025More": return searchMore(req(p, new GetNFTVSearchResultAll2025MoreReq()));
            case "getNFTVHotSearch2025": return hotSearch();
            case "getNFTVSearchSuggestion": return suggestions(req(p, new GetNFTVSearchSuggestionReq()).sKeyword);
            case "getNFTVSearchResultByType": return searchByType(req(p, new GetNFTVSearchResultByTypeReq()));
            case "getUserProfile": {
                GetUserProfileReq r = req(p, new GetUserProfileReq());
                GetUserProfileRsp rsp = new GetUserProfileRsp();
                StandInData.Room room = mData.room(r.lUid);
                // A uid or room id of a room in the data file gets that presenter's profile; any
                // other id gets the data file's user.
                rsp.tUserProfile = room != null ? profile(room) : userProfile(r.tId);
                return rsp;
            }
            case "getNFTVPersonalCenter": {
                GetNFTVPersonalCenterRsp rsp = new GetNFTVPersonalCenterRsp();
                rsp.tProfile = userProfile(req(p, new GetNFTVPersonalCenterReq()).tId);
                rsp.sHDAvatar = mData.user.avatar;
                return rsp;
            }
            case "getNFTVUserSignTaskEntry": {
                GetNFTVUserSignTaskEntryRsp rsp = new GetNFTVUserSignTaskEntryRsp();
                rsp.sDesc = "Daily sign-in";
                return rsp;
            }
            case "getNFTVUserSignTaskPanel": {
                GetNFTVUserSignTaskPanelRsp rsp = new GetNFTVUserSignTaskPanelRsp();
                rsp.sDesc = "Daily sign-in";
                rsp.tSign = signInfo();
                rsp.iPointCount = mPoints;
                rsp.vTask = dailyTasks();
                return rsp;
            }
            case "addNFTVUserArchiveBatch": {
                AddNFTVUserArchiveBatchReq r = req(p, new AddNFTVUserArchiveBatchReq());
                if (r.mpXid2Time != null) {
                    for (Map.Entry<Long, Long> en : r.mpXid2Time.entrySet()) {
                        archive(r.iArchiveType, r.iContentType, en.getKey(), en.getValue());
                    }
                }
                return new AddNFTVUserArchiveBatchRsp();
            }
            case "removeNFTVUserArchive": {
                RemoveNFTVUserArchiveReq r = req(p, new RemoveNFTVUserArchiveReq());
                // Removal goes by the exact xid given. Removing a live favourite also unfollows
                // the room.
                archives(r.iArchiveType).remove(r.iContentType + ":" + r.lXid);
                if (r.iArchiveType == ARCHIVE_FAVOR && r.iContentType == CONTENT_LIVE) {
                    unsubscribe(r.lXid);
                }
                return new RemoveNFTVUserArchiveRsp();
            }
            case "checkNFTVUserArchive": {
                CheckNFTVUserArchiveReq r = req(p, new CheckNFTVUserArchiveReq());
                CheckNFTVUserArchiveRsp rsp = new CheckNFTVUserArchiveRsp();
                // A followed room counts as a live favourite even without an archive entry.
                boolean subscribed = r.iArchiveType == ARCHIVE_FAVOR && r.iContentType == CONTENT_LIVE && isSubscribed(r.lXid);
                rsp.iFlag = subscribed || archives(r.iArchiveType).containsKey(r.iContentType + ":" + r.lXid) ? 1 : 0;
                return rsp;
            }
            case "getNFTVUserHistoryPage": return historyPage();
            case "getNFTVUserFavorPage": return favorPage(req(p, new GetNFTVUserFavorPageReq()));
            case "getNFTVListItem": return listItems(req(p, new GetNFTVListItemReq()));
            case "getNFTVSubscribeOfflineList": return offlineList(req(p, new GetNFTVSubscribeOfflineListReq()));
            case "setNFTVPersonalizedRecommendSwitch":
                mRecommendSwitch = req(p, new SetNFTVPersonalizedRecommendSwitchReq()).iFlag;
                return new SetNFTVPersonalizedRecommendSwitchRsp();
            case "getNFTVShortWord": {
                // the same link keeps its short word
                String longWord = req(p, new GetNFTVShortWordReq()).sLongWord;
                if (!mLongWords.contains(longWord)) mLongWords.add(longWord);
                GetNFTVShortWordRsp rsp = new GetNFTVShortWordRsp();
                rsp.sShortWord = "http://s.tvportal.example/" + Integer.toString(mLongWords.indexOf(longWord) + 1, 36);
                return rsp;
            }
            case "getNFTVSettingCollection": {
                GetNFTVSettingCollectionRsp rsp = new GetNFTVSettingCollectionRsp();
                rsp.mpKey2Value = new HashMap<>(mData.settings == null ? Collections.emptyMap() : mData.settings);
                rsp.mpKey2Value.put("personalized_recommend", String.valueOf(mRecommendSwitch));
                return rsp;
            }
            case "getNFTVTeenagerHomeList": return teenagerList(req(p, new NFTVYouthRecListReq()));
            case "getNFTVConfMatchTabTheme": {
                // a topic page asks by its match's id
                StandInData.Match topic = mData.match(req(p, new GetNFTVConfMatchTabThemeReq()).sTabId);
                GetNFTVConfMatchTabThemeRsp rsp = new GetNFTVConfMatchTabThemeRsp();
                // A topic page gets only its own match; any other tab id gets every match.
                rsp.vMatch = topic != null ? matchPages(mData.matches.indexOf(topic), 1) : matchPages(0, mData.matches.size());
                return rsp;
            }
            case "getNFTVDynamicPage": {
                GetNFTVDynamicPageReq r = req(p, new GetNFTVDynamicPageReq());
                // Paging is by offset: with pageSize 4 and 10 matches, contexts "", "4" and "8"
                // give 4, 4 and 2 matches. The last page has sContext "10" and iHasMore 0.
                int from = offset(r.sContext);
                GetNFTVDynamicPageRsp rsp = new GetNFTVDynamicPageRsp();
                rsp.vMatch = matchPages(from, mData.pageSize);
                rsp.sContext = String.valueOf(from + rsp.vMatch.size());
                rsp.iHasMore = from + rsp.vMatch.size() < mData.matches.size() ? 1 : 0;
                return rsp;
            }
            case "getNFTVMatchRoundPage": return roundPage(req(p, new GetNFTVMatchRoundPageReq()));
            case "getNFTVMatchRoundPageFromTab": {
                // every match's rounds by day; the match whose round group was chosen has the focus
                String action = req(p, new GetNFTVMatchRoundPageFromTabReq()).sAction;
                GetNFTVMatchRoundPageFromTabRsp rsp = new GetNFTVMatchRoundPageFromTabRsp();
                rsp.vGameGroup = new ArrayList<>();
                for (StandInData.Match m : mData.matches) {
                    NFTVMatchRoundGameGroup group = new NFTVMatchRoundGameGroup();
                    group.sId = String.valueOf(m.matchId);
                    group.sName = m.name;
                    group.vDateGroup = new ArrayList<>(dateGroups(m).values());
                    // The focus falls on the match whose roundsAction equals the sAction sent,
                    // which is the round group the user picked.
                    group.iDefaultFocus = roundsAction(m).equals(action) ? 1 : 0;
                    rsp.vGameGroup.add(group);
                }
                return rsp;
            }
            case "getMatchDataScheduleCurInfo": {
                long pid = req(p, new com.duowan.WebMatchData.GetMatchDataScheduleCurInfoReq()).lPid;
                StandInData.Round r = roundOfRoom(pid);
                com.duowan.WebMatchData.GetMatchDataScheduleCurInfoRsp rsp = new com.duowan.WebMatchData.GetMatchDataScheduleCurInfoRsp();
                if (r != null) {
                    // the room's round, in its first game
                    rsp.tCurInfo = new com.duowan.WebMatchData.MatchDataScheduleCurInfo();
                    // Round ids are narrowed to int here. realtimePanel, playerPanel and prospect
                    // receive that int back as iBaseScheduleId.
                    rsp.tCurInfo.iBaseScheduleId = (int) r.roundId;
                    rsp.tCurInfo.sName = r.name;
                    rsp.tCurInfo.lStartTime = r.start;
                    rsp.tCurInfo.iBattleBoNum = 1;
                    rsp.tCurInfo.iCurBoNum = 1;
                    rsp.tCurInfo.vRoleOption = roleOptions(r);
                }
                return rsp;
            }
            case "getMatchDataScheduleRealtime": {
                com.duowan.WebMatchData.GetMatchDataScheduleRealtimeReq r = req(p, new com.duowan.WebMatchData.GetMatchDataScheduleRealtimeReq());
                com.duowan.WebMatchData.GetMatchDataScheduleRealtimeRsp rsp = new com.duowan.WebMatchData.GetMatchDataScheduleRealtimeRsp();
                rsp.tRealtimePanel = realtimePanel(r.iBaseScheduleId, r.iBo);
                return rsp;
            }
            case "checkNFTVMatchDataPannelEntrance": {
                com.duowan.WebMatchData.CheckNFTVMatchDataPannelEntranceRsp rsp = new com.duowan.WebMatchData.CheckNFTVMatchDataPannelEntranceRsp();
                long pid = req(p, new com.duowan.WebMatchData.CheckNFTVMatchDataPannelEntranceReq()).lPid;
                rsp.iFlag = roundOfRoom(pid) != null ? 1 : 0;
                return rsp;
            }
            case "getMatchDataScheduleProspect": {
                com.duowan.WebMatchData.MatchDataQuery q = req(p, new com.duowan.WebMatchData.GetMatchDataScheduleProspectReq()).tQuery;
                com.duowan.WebMatchData.GetMatchDataScheduleProspectRsp rsp = new com.duowan.WebMatchData.GetMatchDataScheduleProspectRsp();
                rsp.tScheduleProspect = prospect(q == null ? 0 : q.iBaseScheduleId);
                return rsp;
            }
            case "getMatchDataScheduleRealtimePlayer": {
                com.duowan.WebMatchData.GetMatchDataScheduleRealtimePlayerReq r = req(p, new com.duowan.WebMatchData.GetMatchDataScheduleRealtimePlayerReq());
                com.duowan.WebMatchData.GetMatchDataScheduleRealtimePlayerRsp rsp = new com.duowan.WebMatchData.GetMatchDataScheduleRealtimePlayerRsp();
                rsp.tPlayerPanel = playerPanel(r.iBaseScheduleId, r.iBo, r.iRoleType);
                return rsp;
            }
            case "getNFTVPayContentList": return payContent(req(p, new GetNFTVPayContentListReq()));
            case "getNFTVVideoCollectionDetail": return collectionDetail(req(p, new GetNFTVVideoCollectionDetailReq()));
            case "createNFTVVideoCollectionPayOrder": {
                // Billing stand-in: an order is made but never paid.
                CreateNFTVVideoCollectionPayOrderReq r = req(p, new CreateNFTVVideoCollectionPayOrderReq());
                CreateNFTVVideoCollectionPayOrderRsp rsp = new CreateNFTVVideoCollectionPayOrderRsp();
                rsp.sOrderId = "order-" + r.iCollectionId + "-" + System.currentTimeMillis();
                rsp.sPayUrl = "http://pay.tvportal.example/order?id=" + rsp.sOrderId;
                return rsp;
            }
            case "getNFTVVideoCollectionProdPannel": return prodPanel(req(p, new GetNFTVVideoCollectionProdPannelReq()));
            case "getNFTVUserPayVideoCollectionOrder": {
                // Billing stand-in: nothing is ever paid, so there are no orders.
                GetNFTVUserPayVideoCollectionOrderRsp rsp = new GetNFTVUserPayVideoCollectionOrderRsp();
                rsp.vOrderInfo = new ArrayList<>();
                return rsp;
            }
            case "getNFTVPaidCollectionList": {
                GetNFTVPaidCollectionListRsp rsp = new GetNFTVPaidCollectionListRsp();
                rsp.vItem = new ArrayList<>();
                return rsp;
            }
            case "reportNFTVScreenCastDevice": return new ReportNFTVScreenCastDeviceRsp();
            case "getNFTVUpdatePopupWindow": return new GetNFTVUpdatePopupWindowRsp();
            case "getNFTVAd": return ad(req(p, new NFTVAdReq()).iType);
            case "getCdnTokenInfoEx": {
                GetCdnTokenExReq r = req(p, new GetCdnTokenExReq());
                GetCdnTokenExRsp rsp = new GetCdnTokenExRsp();
                // The token carries a time one hour ahead, in hex seconds, which matches the
                // iExpireTime of 3600 s.
                rsp.sFlvToken = "wsTime=" + Long.toHexString(System.currentTimeMillis() / 1000 + 3600) + "&line=" + r.iLineIndex;
                rsp.iExpireTime = 3600;
                return rsp;
            }
            case "getMediaAuthInfo": {
                GetMediaAuthInfoRsp rsp = new GetMediaAuthInfoRsp();
                rsp.sToken = "standin-media-" + uid(req(p, new GetMediaAuthInfoReq()).tId);
                return rsp;
            }
            case "userViewVideo": {
                UserViewVideoReq r = req(p, new UserViewVideoReq());
                // A non-numeric id reads as 0 and an unknown id finds no video. Either way nothing
                // is archived, but an answer still comes back.
                long vid = parseLong(r.sVideoId);
                if (mData.video(vid) != null) {
                    archive(ARCHIVE_HISTORY, CONTENT_VIDEO, vid, System.currentTimeMillis() / 1000);
                }
                UserViewVideoRsp rsp = new UserViewVideoRsp();
                rsp.sViewId = "view-" + vid + "-" + System.nanoTime();
                rsp.iHeartbeatFre = 60;
                return rsp;
            }
            case "userClickVideo": {
                // the user opening a video to play it: the video goes into the watch history
                long vid = parseLong(req(p, new UserClickVideoReq()).sVideoId);
                if (mData.video(vid) != null) {
                    archive(ARCHIVE_HISTORY, CONTENT_VIDEO, vid, System.currentTimeMillis() / 1000);
                }
                return new UserClickVideoRsp();
            }
            case "OnUserEvent": {
                // a signed-in user's event in the channel of a room whose stream plays (entering or
                // leaving it): the room goes into the watch history
                UserEventReq r = req(p, new UserEventReq());
                // r.lPid may be a uid or a room id; the history always keys the room by its uid.
                if (!r.bAnonymous && r.bWatchVideo && mData.room(r.lPid) != null) {
                    archive(ARCHIVE_HISTORY, CONTENT_LIVE, mData.room(r.lPid).uid, System.currentTimeMillis() / 1000);
                }
                return new UserEventRsp();
            }
            case "userViewVideoHeartBeat": return new UserViewVideoHeartBeatRsp();
            case "userViewVideoEnd": return new UserViewVideoEndRsp();
            case "getMobileUpdateInfo": {
                GetMobileUpdateInfoRsp rsp = new GetMobileUpdateInfoRsp();
                StandInData.Upgrade u = mData.upgrade;
                // Offered only to an older client: its version is the second field of its UA
                // (platform&version&channel&sdk).
                UserId id = req(p, new GetMobileUpdateInfoReq()).tId;
                // For example, a UA of platform&2.9.1&channel&sdk has 2.9.1 at index 1. An upgrade
                // version of 2.10.0 is newer, so the offer is filled in; an upgrade version of
                // 2.9.1 leaves iIsUpdate unset.
                String[] ua = id == null ? new String[0] : id.sHuYaUA.split("&");
                if (u != null && ua.length > 1 && newer(u.version, ua[1])) {
                    rsp.iIsUpdate = 1;
                    rsp.sNewVersion = u.version;
                    rsp.iVersionCode = u.versionCode;
                    rsp.sAppUrl = u.url;
                    rsp.sMd5 = u.md5;
                    rsp.sFileMd5 = u.md5;
                    rsp.sInfo = u.info;
                    rsp.iIsUpdateType = u.updateType;
                }
                return rsp;
            }
            case "reportMobileUpdateResult":
                // kept with every call (StandInServer.reports()); the report has no answer body
                return null;
            case "getVideoMessage": return videoMessages(req(p, new GetVideoMessageReq()));
            case "getNFTVVideoPreviewImages": return previewImages(req(p, new GetNFTVVideoPreviewImagesReq()).lVid);
            case "getConfig": {
                GetConfigRsp rsp = new GetConfigRsp();
                rsp.mpConfig = new HashMap<>(mData.dynamicConfig == null ? Collections.emptyMap() : mData.dynamicConfig);
                rsp.mpExperiment = new HashMap<>();
                return rsp;
            }
            case "addSubscribe": {
                long key = req(p, new ModRelationReq()).lUid;
                StandInData.Room room = mData.room(key);
                if (room == null) {
                    ModRelationRsp rsp = new ModRelationRsp();
                    rsp.sMessage = "no such streamer";
                    throw new CallError(-1, rsp);
                }
                mSubscribed.add(room.uid);
                return new ModRelationRsp();
            }
            case "getUserSubscribeLiveList": {
                // the rooms the user follows that are live, the latest followed first
                SubScribeListUserRecItemRsp rsp = new SubScribeListUserRecItemRsp();
                rsp.vLiveSubscribers = new ArrayList<>();
                List<Long> uids = new ArrayList<>(mSubscribed);
                Collections.reverse(uids);
                for (long uid : uids) {
                    StandInData.Room room = mData.room(uid);
                    if (room.living) {
                        UserRecItem item = new UserRecItem();
                        item.lUid = room.uid;
                        item.sNickName = room.nick;
                        item.sAvatar = avatar(room.uid);
                        item.sTitle = room.title;
                        item.sCoverUrl = cover(room);
                        item.sGameName = mData.gameName(room.gameId);
                        item.iContentType = CONTENT_LIVE;
                        item.sTraceId = "standin";
                        rsp.vLiveSubscribers.add(item);
                    }
                }
                return rsp;
            }
            case "delSubscribe":
                unsubscribe(req(p, new ModRelationReq()).lUid);
                return new ModRelationRsp();
            case "getSubscribeStatus": {
                SubscribeStatusReq r = req(p, new SubscribeStatusReq());
                SubscribeStatusResp rsp = new SubscribeStatusResp();
                long key = r.tTo == null ? 0 : parseLong(r.tTo.sKey);
                rsp.iStatus = isSubscribed(key) ? 1 : 0;
                rsp.iSubscribedCount = rsp.iStatus;
                return rsp;
            }
            case "doLaunch": {
                // the platform hands each device its guid at the first launch
                LiveLaunchReq r = req(p, new LiveLaunchReq());
                String device = r.tLiveUB == null || r.tLiveUB.tUAEx == null ? "" : String.valueOf(r.tLiveUB.tUAEx.sDeviceId);
                LiveLaunchRsp rsp = new LiveLaunchRsp();
                // The guid is a name-based UUID of the device id with its dashes removed (32 hex
                // digits). The same device always gets the same guid, and every request without a
                // device id shares one guid.
                rsp.sGuid = UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
                return rsp;
            }
            default:
                return emptyAnswer(func);
        }
    }

    // ---- home page, tabs and lists

    private GetNFTVMainTabItemRsp mainTabs() {
        GetNFTVMainTabItemRsp rsp = new GetNFTVMainTabItemRsp();
        rsp.vTabItem = new ArrayList<>();
        rsp.mpPos2TabId = new HashMap<>();
        for (StandInData.Tab tab : mData.homeTabs) {
            NFTVMainTabItem item = new NFTVMainTabItem();
            item.sTabId = tab.id;
            item.sTabName = tab.name;
            // Weights count down in data order: three tabs get 3, 2 and 1.
            item.iWeight = mData.homeTabs.size() - rsp.vTabItem.size();
            item.vSub = new ArrayList<>();
            for (StandInData.Tab sub : tab.sub) {
                NFTVSubTabItem s = new NFTVSubTabItem();
                s.sTabId = sub.id;
                s.sTabName = sub.name;
                item.vSub.add(s);
            }
            // Positions are the 0-based places in vTabItem.
            rsp.mpPos2TabId.put(rsp.vTabItem.size(), tab.id);
            rsp.vTabItem.add(item);
        }
        rsp.sDefaultTabId = mData.defaultTab;
        return rsp;
    }

    /** The default tab's sections, a page at a time; sContext carries the next offset. */
    private GetNFTVHomePageRsp homePage(GetNFTVHomePageReq r) {
        // homeTab returns the parent for a sub-tab id, so a default tab that is a sub-tab shows
        // its parent's sections.
        StandInData.Tab tab = mData.homeTab(mData.defaultTab);
        List<NFTVListThemeV2> all = themes(tab.sections);
        int from = offset(r.sContext);
        GetNFTVHomePageRsp rsp = new GetNFTVHomePageRsp();
        rsp.vTheme = page(all, from, mData.pageSize);
        rsp.sContext = String.valueOf(from + rsp.vTheme.size());
        rsp.iHasMore = from + rsp.vTheme.size() < all.size() ? 1 : 0;
        rsp.sRebootContext = r.sRebootContext;
        return rsp;
    }

    /** A tab's sections by page index; "game-N" tabs list the rooms of category N. */
    private GetNFTVMainTabThemeRsp tabTheme(GetNFTVMainTabThemeReq r) {
        List<NFTVListThemeV2> all = new ArrayList<>();
        // A non-empty sub-tab id wins over the tab id.
        String tabId = r.sSubTabId != null && !r.sSubTabId.isEmpty() ? r.sSubTabId : r.sTabId;
        if (tabId != null && tabId.startsWith("game-")) {
            int gameId = (int) parseLong(tabId.substring(5));
            List<StandInData.Room> rooms = new ArrayList<>();
            for (StandInData.Room room : mData.rooms) {
                if (room.gameId == gameId) {
                    rooms.add(room);
                }
            }
            // The game's rooms are cut into themes of pageSize rooms, each named by its start
            // offset. Ten rooms under game-12 with pageSize 4 give game-12-0, game-12-4 and
            // game-12-8 (4, 4 and 2 rooms). Those themes are then paged again below.
            for (int i = 0; i < rooms.size(); i += mData.pageSize) {
                all.add(theme(tabId + "-" + i, mData.gameName(gameId), 1, 1, liveItems(rooms, i, mData.pageSize)));
            }
        } else if (mData.section(String.valueOf(tabId)) != null) {
            all = themes(Collections.singletonList(tabId));
        } else if (mData.homeTab(String.valueOf(tabId)) != null) {
            all = themes(mData.homeTab(tabId).sections);
        }
        GetNFTVMainTabThemeRsp rsp = new GetNFTVMainTabThemeRsp();
        // iIndex is a page number, not an offset: index 1 with pageSize 4 starts at theme 4, and
        // sContext names the next index.
        int from = r.iIndex * mData.pageSize;
        rsp.vTheme = page(all, from, mData.pageSize);
        rsp.iHasMore = from + rsp.vTheme.size() < all.size() ? 1 : 0;
        rsp.sContext = String.valueOf(r.iIndex + 1);
        return rsp;
    }

    private List<NFTVListThemeV2> themes(List<String> sectionIds) {
        List<NFTVListThemeV2> out = new ArrayList<>();
        for (String id : sectionIds) {
            StandInData.Section s = mData.section(id);
            // Unknown section ids are skipped. Items come as the listed rooms, then the listed
            // videos, then every living room of the section's game.
            if (s == null) {
                continue;
            }
            ArrayList<NFTVListItem> items = new ArrayList<>();
            if (s.rooms != null) {
                for (long uid : s.rooms) {
                    items.add(liveItem(mData.room(uid)));
                }
            }
            if (s.videos != null) {
                for (long vid : s.videos) {
                    items.add(videoItem(mData.video(vid)));
                }
            }
            if (s.game > 0) {
                for (StandInData.Room room : mData.rooms) {
                    if (room.gameId == s.game && room.living) {
                        items.add(liveItem(room));
                    }
                }
            }
            out.add(theme(s.id, s.title, s.mainViewType, s.rows, items));
        }
        return out;
    }

    private GetNFTVCategoryListRsp categories() {
        GetNFTVCategoryListRsp rsp = new GetNFTVCategoryListRsp();
        rsp.vCatInfos = new ArrayList<>();
        for (StandInData.Category c : mData.categories) {
            NFTVCategoryInfo info = new NFTVCategoryInfo();
            info.iGameId = c.gameId;
            info.sName = c.name;
            info.sLogoUrl = c.logo;
            rsp.vCatInfos.add(info);
        }
        rsp.vAd = new ArrayList<>();
        return rsp;
    }

    // ---- live rooms

    private GetNFTVLivingInfoRsp livingInfo(long pid) throws CallError {
        StandInData.Room room = mData.room(pid);
        GetNFTVLivingInfoRsp rsp = new GetNFTVLivingInfoRsp();
        if (room == null) {
            rsp.sMessage = "no such room";
            throw new CallError(-1, rsp);
        }
        rsp.bIsLiving = room.living ? 1 : 0;
        rsp.tUserProfile = profile(room);
        BeginLiveNotice n = new BeginLiveNotice();
        n.lPresenterUid = room.uid;
        n.iGameId = room.gameId;
        n.sGameName = mData.gameName(room.gameId);
        n.lLiveId = room.living ? room.liveId : 0;
        n.sNick = room.nick;
        n.lAttendeeCount = room.attendees;
        n.sLiveDesc = room.title;
        n.sAvatarUrl = avatar(room.uid);
        n.sVideoCaptureUrl = cover(room);
        n.iRoomId = room.roomId;
        n.lChannelId = room.uid;
        n.lSubChannelId = room.uid;
        n.vStreamInfo = new ArrayList<>();
        if (room.living) {
            StreamInfo s = new StreamInfo();
            s.sCdnType = "SA";
            s.iIsMaster = 1;
            s.lPresenterUid = room.uid;
            s.lChannelId = room.uid;
            s.lSubChannelId = room.uid;
            s.sStreamName = streamName(room);
            s.sFlvUrl = "http://flv.live.example/src";
            s.sFlvUrlSuffix = "flv";
            s.sFlvAntiCode = "";
            s.sHlsUrl = "http://hls.live.example/src";
            s.sHlsUrlSuffix = "m3u8";
            s.sHlsAntiCode = "";
            s.iLineIndex = 1;
            s.iIsMultiStream = 1;
            n.vStreamInfo.add(s);
        }
        // The rates a living room offers (the line menu's rate row).
        n.vMultiStreamInfo = new ArrayList<>();
        // A living room offers two rates, 0 (原画) and 2000 (高清); a room off the air offers none.
        for (int rate : room.living ? new int[]{0, 2000} : new int[0]) {
            MultiStreamInfo m = new MultiStreamInfo();
            m.iBitRate = rate;
            m.sDisplayName = rate == 0 ? "原画" : "高清";
            n.vMultiStreamInfo.add(m);
        }
        rsp.tNotice = n;
        return rsp;
    }

    private GetNFTVPlayPageRcmdListRsp playPageRcmd(GetNFTVPlayPageRcmdListReq r) {
        GetNFTVPlayPageRcmdListRsp rsp = new GetNFTVPlayPageRcmdListRsp();
        rsp.vRcmdItem = new ArrayList<>();
        // a video page (type 2) is recommended the videos outside a series first, its own among them
        for (StandInData.Video v : mData.videos) {
            if (r.iCurrentType == 2 && v.collectionId == 0) {
                rsp.vRcmdItem.add(videoItem(v));
            }
        }
        // Next come the living rooms, leaving out the one being played. For types other than 2,
        // these are the only items.
        for (StandInData.Room room : livingRooms()) {
            if (room.uid != r.lCurrentId) {
                rsp.vRcmdItem.add(liveItem(room));
            }
        }
        return rsp;
    }

    /** The view ports of the asked presenter's room (none for a room without them), and the room's round. */
    private GetTeamViewPortForAudienceRsp teamViewPorts(long pid) {
        StandInData.Room room = mData.room(pid);
        StandInData.Round round = roundOfRoom(pid);
        GetTeamViewPortForAudienceRsp rsp = new GetTeamViewPortForAudienceRsp();
        rsp.lPid = pid;
        rsp.lSheduleId = round == null ? 0 : round.roundId;
        rsp.vViewPortInfo = new ArrayList<>();
        // Ports are looked up by the room's uid, so pid may be either the uid or the room id.
        for (StandInData.ViewPort port : room == null ? new ArrayList<StandInData.ViewPort>() : mData.teamViewPorts.getOrDefault(room.uid, new ArrayList<>())) {
            ViewPortAudioStream v = new ViewPortAudioStream();
            v.lTeamId = port.teamId;
            v.sViewPortName = port.name;
            v.sIconUrl = IMG + "team/" + port.teamId + ".png";
            v.vAudienceStreamInfo = new ArrayList<>();
            for (StandInData.PortStream s : port.streams) {
                AudienceStreamInfo a = new AudienceStreamInfo();
                a.sStreamName = s.name;
                a.iAVType = s.avType;
                v.vAudienceStreamInfo.add(a);
            }
            rsp.vViewPortInfo.add(v);
        }
        return rsp;
    }

    // ---- videos

    /**
     * The video's barrage in the window from the asked time, in the order of its times; the next begin
     * time is the window's end while barrage follows it, else 0 (nothing further).
     */
    private GetVideoMessageListRsp videoMessages(GetVideoMessageReq r) {
        GetVideoMessageListRsp rsp = new GetVideoMessageListRsp();
        rsp.vVideoMessages = new ArrayList<>();
        StandInData.Video v = mData.video(r.lVideoId);
        // A sorted copy is walked, but each message id comes from the line's place in the data
        // file's own list: for vid 7, the third line there gets 7003.
        List<StandInData.Barrage> lines = new ArrayList<>(v == null ? Collections.emptyList() : v.barrage);
        lines.sort(java.util.Comparator.comparingDouble(b -> b.time));
        long end = r.lBeginTime + VIDEO_MESSAGE_WINDOW_MS;
        for (StandInData.Barrage b : lines) {
            long at = (long) (b.time * 1000);
            // For example, begin 60000 makes the window end at 120000. Lines at 30, 65, 90 and 130
            // s return the 65 and 90 s ones, and the 130 s line sets lNextBeginTime to 120000 and
            // iHasMore to 1. When no line lies past the window, both are left unset.
            if (at >= end) {
                rsp.lNextBeginTime = end;
                rsp.iHasMore = 1;
                break;
            }
            if (at >= r.lBeginTime) {
                VideoMessage m = new VideoMessage();
                m.lVideoId = v.vid;
                m.lMessageId = v.vid * 1000 + v.barrage.indexOf(b) + 1;
                m.lMessageTime = at;
                m.sContent = b.text;
                m.sNickName = b.sender;
                m.tBulletFormat = new VideoBulletFormat();
                rsp.vVideoMessages.add(m);
            }
        }
        return rsp;
    }

    /**
     * The video's seek previews: a shot every PREVIEW_SHOT_S seconds of its data-file duration, four
     * shots (2 x 2 cells of 80 x 45) to a combined picture, the pictures plain placeholders.
     */
    private GetNFTVVideoPreviewImagesRsp previewImages(long vid) throws CallError {
        StandInData.Video v = mData.video(vid);
        GetNFTVVideoPreviewImagesRsp rsp = new GetNFTVVideoPreviewImagesRsp();
        if (v == null || v.duration == null) {
            throw new CallError(-1, rsp);
        }
        long seconds = 0;
        // Durations are colon-separated fields read in base 60: "1:03" is 63 s and "1:02:03" is
        // 3723 s.
        for (String part : v.duration.split(":")) {
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        rsp.iImageWidth = 80;
        rsp.iImageHeight = 45;
        rsp.iShotInterval = PREVIEW_SHOT_S;
        rsp.iShot2Combine = 4;
        rsp.vCombinedImages = new ArrayList<>();
        // Shots round up, and pictures round up again: 63 s gives 13 shots and 4 pictures (0.jpg
        // to 3.jpg).
        long shots = (seconds + PREVIEW_SHOT_S - 1) / PREVIEW_SHOT_S;
        for (int i = 0; i * rsp.iShot2Combine < shots; i++) {
            rsp.vCombinedImages.add(IMG + "preview/" + v.vid + "/" + i + ".jpg");
        }
        return rsp;
    }

    private GetNFTVAppVideoInfoRsp videoInfo(long vid) throws CallError {
        StandInData.Video v = mData.video(vid);
        GetNFTVAppVideoInfoRsp rsp = new GetNFTVAppVideoInfoRsp();
        if (v == null) {
            throw new CallError(-1, rsp);
        }
        rsp.tInfo = videoInfo(v);
        rsp.iCanBeSubscribed = 1;
        // Subscription is checked by the video's presenter uid.
        rsp.iSubscribeStatus = isSubscribed(v.uid) ? 1 : 0;
        return rsp;
    }

    /** Videos of the filter's streamer (all when none), iPageIndex-th page. */
    private GetNFTVRecommendedVideoListRsp presenterVideos(GetNFTVRecommendedVideoListReq r) {
        List<StandInData.Video> videos = new ArrayList<>();
        long uid = r.tFilter == null ? 0 : r.tFilter.lUid;
        for (StandInData.Video v : mData.videos) {
            if (uid == 0 || v.uid == uid) {
                videos.add(v);
            }
        }
        // iPageIndex counts pages from 0, and a negative index is read as 0.
        int from = Math.max(0, r.iPageIndex) * mData.pageSize;
        GetNFTVRecommendedVideoListRsp rsp = new GetNFTVRecommendedVideoListRsp();
        rsp.vVideos = new ArrayList<>();
        for (StandInData.Video v : page(videos, from, mData.pageSize)) {
            rsp.vVideos.add(videoInfo(v));
        }
        rsp.isMore = from + rsp.vVideos.size() < videos.size() ? 1 : 0;
        return rsp;
    }

    private GetNFTVVideoTabItemRsp videoTabs() {
        GetNFTVVideoTabItemRsp rsp = new GetNFTVVideoTabItemRsp();
        rsp.vTabItem = new ArrayList<>();
        for (StandInData.Tab tab : mData.videoTabs) {
            NFTVVideoTabItem item = new NFTVVideoTabItem();
            item.sTabId = tab.id;
            item.sTabName = tab.name;
            item.iWeight = mData.videoTabs.size() - rsp.vTabItem.size();
            rsp.vTabItem.add(item);
        }
        return rsp;
    }

    private GetNFTVVideoTabThemeRsp videoTabTheme(GetNFTVVideoTabThemeReq r) {
        List<StandInData.Video> videos = new ArrayList<>();
        for (StandInData.Video v : mData.videos) {
            if (v.tab.equals(r.sTabId)) {
                videos.add(v);
            }
        }
        int from = r.iIndex * mData.pageSize;
        GetNFTVVideoTabThemeRsp rsp = new GetNFTVVideoTabThemeRsp();
        rsp.vTheme = new ArrayList<>();
        List<StandInData.Video> slice = page(videos, from, mData.pageSize);
        if (!slice.isEmpty()) {
            // An empty page adds no theme. The theme id is the tab id with the page index
            // appended.
            rsp.vTheme.add(theme(r.sTabId + "-" + r.iIndex, "", 2, 1, videoItems(slice)));
        }
        rsp.iHasMore = from + slice.size() < videos.size() ? 1 : 0;
        return rsp;
    }

    /** The "TV station": every video in turn, sContext carrying the next offset. */
    private GetNFTVVideoPageRsp videoPage(GetNFTVVideoPageReq r) {
        int from = offset(r.sContext);
        GetNFTVVideoPageRsp rsp = new GetNFTVVideoPageRsp();
        rsp.vRcmdItem = videoItems(page(mData.videos, from, mData.pageSize));
        rsp.sContext = String.valueOf(from + rsp.vRcmdItem.size());
        rsp.iHasMore = from + rsp.vRcmdItem.size() < mData.videos.size() ? 1 : 0;
        return rsp;
    }

    // ---- search

    private GetNFTVSearchResultAll2025Rsp searchAll(String keyword) {
        List<StandInData.Room> rooms = matchingRooms(keyword);
        GetNFTVSearchResultAll2025Rsp rsp = new GetNFTVSearchResultAll2025Rsp();
        rsp.sHighlightName = keyword;
        rsp.vTopItem = new ArrayList<>();
        for (StandInData.Room room : rooms) {
            // Top items are the rooms whose nick equals the trimmed keyword, ignoring case; they
            // can also appear in vLiveItem.
            if (room.nick.equalsIgnoreCase(keyword.trim())) {
                rsp.vTopItem.add(liveItem(room));
            }
        }
        rsp.vLiveItem = liveItems(rooms, 0, mData.pageSize);
        // vLiveContext holds the next offset as text bytes, or null when the first page holds
        // every match.
        rsp.vLiveContext = context(rsp.vLiveItem.size(), rooms.size());
        rsp.vVideoItem = videoItems(matchingVideos(keyword));
        // Template 2 shows the results without the no-result hint that any other template shows.
        rsp.iTemplate = rsp.vLiveItem.isEmpty() && rsp.vVideoItem.isEmpty() ? 0 : 2;
        return rsp;
    }

    /** Further live results after the offset vContext holds. */
    private GetNFTVSearchResultAll2025MoreRsp searchMore(GetNFTVSearchResultAll2025MoreReq r) {
        List<StandInData.Room> rooms = matchingRooms(r.sKeyword);
        int from = r.vContext == null ? 0 : offset(new String(r.vContext, StandardCharsets.UTF_8));
        GetNFTVSearchResultAll2025MoreRsp rsp = new GetNFTVSearchResultAll2025MoreRsp();
        rsp.vItem = liveItems(rooms, from, mData.pageSize);
        rsp.vContext = context(from + rsp.vItem.size(), rooms.size());
        return rsp;
    }

    /** iType 2 lists matching videos, any other type matching live rooms. */
    private GetNFTVSearchResultByTypeRsp searchByType(GetNFTVSearchResultByTypeReq r) {
        GetNFTVSearchResultByTypeRsp rsp = new GetNFTVSearchResultByTypeRsp();
        List<StandInData.Room> rooms = matchingRooms(r.sKeyword);
        // Live results come unpaged here, because the count passed is the whole list's size.
        rsp.vItem = r.iType == CONTENT_VIDEO ? videoItems(matchingVideos(r.sKeyword)) : liveItems(rooms, 0, rooms.size());
        return rsp;
    }

    private GetNFTVHotSearch2025Rsp hotSearch() {
        GetNFTVHotSearch2025Rsp rsp = new GetNFTVHotSearch2025Rsp();
        rsp.vItem = new ArrayList<>();
        for (String word : mData.hotWords) {
            NFTVHotSearchItem2025 item = new NFTVHotSearchItem2025();
            item.sId = "hot-" + rsp.vItem.size();
            item.sKeyword = word;
            rsp.vItem.add(item);
        }
        return rsp;
    }

    /** Hot words, streamer names and category names that contain the keyword. */
    private GetNFTVSearchSuggestionRsp suggestions(String keyword) {
        // The set drops repeats and keeps first-seen order: hot words, then streamer names, then
        // category names.
        Set<String> words = new LinkedHashSet<>();
        List<String> candidates = new ArrayList<>(mData.hotWords);
        for (StandInData.Room room : mData.rooms) {
            candidates.add(room.nick);
        }
        for (StandInData.Category c : mData.categories) {
            candidates.add(c.name);
        }
        for (String word : candidates) {
            if (contains(word, keyword)) {
                words.add(word);
            }
        }
        GetNFTVSearchSuggestionRsp rsp = new GetNFTVSearchSuggestionRsp();
        rsp.vItem = new ArrayList<>();
        for (String word : words) {
            NFTVSearchSuggestionItem item = new NFTVSearchSuggestionItem();
            item.sId = "sug-" + rsp.vItem.size();
            item.sKeyword = word;
            rsp.vItem.add(item);
        }
        return rsp;
    }

    List<StandInData.Room> matchingRooms(String keyword) {
        List<StandInData.Room> out = new ArrayList<>();
        for (StandInData.Room room : mData.rooms) {
            if (contains(room.title, keyword) || contains(room.nick, keyword) || contains(mData.gameName(room.gameId), keyword)) {
                out.add(room);
            }
        }
        return out;
    }

    private List<StandInData.Video> matchingVideos(String keyword) {
        List<StandInData.Video> out = new ArrayList<>();
        for (StandInData.Video v : mData.videos) {
            StandInData.Room owner = mData.room(v.uid);
            if (contains(v.title, keyword) || owner != null && contains(owner.nick, keyword)) {
                out.add(v);
            }
        }
        return out;
    }

    /**
     * A null or blank keyword matches nothing. Matching ignores case and the keyword's outer
     * spaces.
     */
    private static boolean contains(String text, String keyword) {
        return keyword != null && !keyword.trim().isEmpty() && text != null
                && text.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT));
    }

    // ---- the user's subscriptions, favourites and history

    private void archive(int archiveType, int contentType, long xid, long time) {
        LinkedHashMap<String, Long> map = archives(archiveType);
        String key = contentType + ":" + xid;
        map.remove(key);
        map.put(key, time);
        // A live favourite also follows the room, by its uid, even when xid was a room id.
        if (archiveType == ARCHIVE_FAVOR && contentType == CONTENT_LIVE && mData.room(xid) != null) {
            mSubscribed.add(mData.room(xid).uid);
        }
    }

    private LinkedHashMap<String, Long> archives(int archiveType) {
        return mArchives.computeIfAbsent(archiveType, k -> new LinkedHashMap<>());
    }

    private boolean isSubscribed(long key) {
        StandInData.Room room = mData.room(key);
        return room != null && mSubscribed.contains(room.uid);
    }

    private void unsubscribe(long key) {
        StandInData.Room room = mData.room(key);
        if (room != null) {
            mSubscribed.remove(room.uid);
            archives(ARCHIVE_FAVOR).remove(CONTENT_LIVE + ":" + room.uid);
        }
    }

    /** Archived items of one type and content, newest first. */
    private ArrayList<NFTVListItem> archivedItems(int archiveType, int contentType) {
        ArrayList<NFTVListItem> items = new ArrayList<>();
        // Keys are walked newest first; keys whose room or video is no longer in the data give no
        // item.
        List<String> keys = new ArrayList<>(archives(archiveType).keySet());
        Collections.reverse(keys);
        for (String key : keys) {
            if (!key.startsWith(contentType + ":")) {
                continue;
            }
            long xid = parseLong(key.substring(key.indexOf(':') + 1));
            if (contentType == CONTENT_LIVE && mData.room(xid) != null) {
                items.add(liveItem(mData.room(xid)));
            } else if (contentType == CONTENT_VIDEO && mData.video(xid) != null) {
                items.add(videoItem(mData.video(xid)));
            }
        }
        return items;
    }

    private GetNFTVUserHistoryPageRsp historyPage() {
        GetNFTVUserHistoryPageRsp rsp = new GetNFTVUserHistoryPageRsp();
        rsp.vTheme = new ArrayList<>();
        ArrayList<NFTVListItem> live = archivedItems(ARCHIVE_HISTORY, CONTENT_LIVE);
        ArrayList<NFTVListItem> video = archivedItems(ARCHIVE_HISTORY, CONTENT_VIDEO);
        if (!live.isEmpty()) {
            rsp.vTheme.add(theme("history-live", "Live rooms watched", RECORD_HISTORY, 1, records(live, RECORD_HISTORY)));
        }
        if (!video.isEmpty()) {
            rsp.vTheme.add(theme("history-video", "Videos watched", RECORD_HISTORY, 1, records(video, RECORD_HISTORY)));
        }
        rsp.vRcmdTheme = new ArrayList<>();
        return rsp;
    }

    /** Subscribed rooms (content type 1) or favourite videos, a page from the sContext offset. */
    private GetNFTVUserFavorPageRsp favorPage(GetNFTVUserFavorPageReq r) {
        ArrayList<NFTVListItem> all;
        if (r.iContentType == CONTENT_VIDEO) {
            all = archivedItems(ARCHIVE_FAVOR, CONTENT_VIDEO);
        } else {
            all = new ArrayList<>();
            // Live favourites come from the followed set, not from the archive, with the newest
            // follow first.
            List<Long> uids = new ArrayList<>(mSubscribed);
            Collections.reverse(uids);
            for (long uid : uids) {
                all.add(liveItem(mData.room(uid)));
            }
        }
        int from = offset(r.sContext);
        GetNFTVUserFavorPageRsp rsp = new GetNFTVUserFavorPageRsp();
        rsp.vTheme = new ArrayList<>();
        ArrayList<NFTVListItem> slice = new ArrayList<>(page(all, from, mData.pageSize));
        if (!slice.isEmpty()) {
            rsp.vTheme.add(theme("favor-" + r.iContentType, "", RECORD_FAVOR, 1, records(slice, RECORD_FAVOR)));
        }
        rsp.sContext = String.valueOf(from + slice.size());
        rsp.iHasMore = from + slice.size() < all.size() ? 1 : 0;
        rsp.vRcmdTheme = new ArrayList<>();
        return rsp;
    }

    /** For each given streamer who is off the air, living rooms of the same category. */
    private GetNFTVSubscribeOfflineListRsp offlineList(GetNFTVSubscribeOfflineListReq r) {
        GetNFTVSubscribeOfflineListRsp rsp = new GetNFTVSubscribeOfflineListRsp();
        rsp.vList = new ArrayList<>();
        if (r.vOffLineUids != null) {
            for (long uid : r.vOffLineUids) {
                StandInData.Room room = mData.room(uid);
                // Unknown rooms and live rooms are skipped. Each offline room gets the living
                // rooms of its own game.
                if (room == null || room.living) {
                    continue;
                }
                GetNFTVSubscribeOfflineListItem item = new GetNFTVSubscribeOfflineListItem();
                item.tItem = liveItem(room);
                item.vItems = new ArrayList<>();
                for (StandInData.Room other : livingRooms()) {
                    if (other.gameId == room.gameId) {
                        item.vItems.add(liveItem(other));
                    }
                }
                rsp.vList.add(item);
            }
        }
        rsp.sModuleTips = "Off the air now";
        return rsp;
    }

    // ---- teenager mode, matches, paid series, ads

    private NFTVYouthRecListRsp teenagerList(NFTVYouthRecListReq r) {
        List<NFTVYouthRecItem> all = new ArrayList<>();
        for (long uid : mData.teenager.rooms) {
            StandInData.Room room = mData.room(uid);
            NFTVYouthRecItem item = new NFTVYouthRecItem();
            item.iContentType = CONTENT_LIVE;
            item.lUid = room.uid;
            item.sTitle = room.title;
            item.sSubTitle = room.nick;
            item.sCoverUrl = cover(room);
            item.sAction = liveAction(room);
            item.vStreamInfo = room.living ? list(simpleStream(room)) : new ArrayList<>();
            all.add(item);
        }
        for (long vid : mData.teenager.videos) {
            StandInData.Video v = mData.video(vid);
            NFTVYouthRecItem item = new NFTVYouthRecItem();
            item.iContentType = CONTENT_VIDEO;
            item.lUid = v.uid;
            item.sTitle = v.title;
            item.sCoverUrl = cover(v);
            item.sAction = videoAction(v);
            item.tVideoInfo = videoInfo(v);
            all.add(item);
        }
        // The context is decimal text in bytes. With 6 items and pageSize 4, the contexts run "",
        // "4" and "6"; the call with "6" returns no items and sends "6" again.
        int from = r.vContext == null ? 0 : offset(new String(r.vContext, StandardCharsets.UTF_8));
        NFTVYouthRecListRsp rsp = new NFTVYouthRecListRsp();
        rsp.vRecItems = new ArrayList<>(page(all, from, mData.pageSize));
        // the presenter stops on an empty page, so the last page too carries the next offset
        rsp.vContext = String.valueOf(from + rsp.vRecItems.size()).getBytes(StandardCharsets.UTF_8);
        return rsp;
    }

    private ArrayList<NFTVMatchPageData> matchPages(int from, int count) {
        ArrayList<NFTVMatchPageData> out = new ArrayList<>();
        for (StandInData.Match m : page(mData.matches, from, count)) {
            NFTVMatchPageData data = new NFTVMatchPageData();
            data.lMatchId = m.matchId;
            data.sMatchName = m.name;
            NFTVMatchPageModule module = new NFTVMatchPageModule();
            module.lMatchId = m.matchId;
            module.iModuleId = 1;
            module.sTitle = m.name;
            module.iShowTitle = 1;
            module.vRound = new ArrayList<>();
            for (StandInData.Round round : m.rounds) {
                module.vRound.add(round(round));
            }
            // the schedule row: the match's rounds under a tab named after the match
            module.iModuleType = 10011;
            NFTVMatchRoundGroup group = new NFTVMatchRoundGroup();
            group.sId = String.valueOf(m.matchId);
            group.sTitle = m.name;
            group.sAction = roundsAction(m);
            group.vRound = module.vRound;
            module.vRoundGroup = list(group);
            data.vModule = list(module);
            if (!m.topics.isEmpty()) {
                // a text topic row: each item opens its match's topic page ("topic:<matchId>")
                NFTVMatchPageModule topics = new NFTVMatchPageModule();
                topics.lMatchId = m.matchId;
                topics.iModuleId = 2;
                topics.iModuleType = 10009;
                topics.sTitle = "Topics";
                topics.iShowTitle = 1;
                ArrayList<NFTVListItem> items = new ArrayList<>();
                for (long id : m.topics) {
                    NFTVListItem item = new NFTVListItem();
                    // Each topic id must name a match in the data; its item shows that match's
                    // name.
                    item.sTitle = mData.match(String.valueOf(id)).name;
                    item.sAction = "topic:" + id;
                    items.add(item);
                }
                topics.vList = list(new NFTVMatchListItem("", items));
                data.vModule.add(topics);
            }
            out.add(data);
        }
        return out;
    }

    /** The days asked for (vDateGroupId) of one match's rounds (sGameGroupId). */
    private GetNFTVMatchRoundPageRsp roundPage(GetNFTVMatchRoundPageReq r) {
        StandInData.Match m = mData.match(r.sGameGroupId);
        GetNFTVMatchRoundPageRsp rsp = new GetNFTVMatchRoundPageRsp();
        rsp.mpId2DateGroup = new HashMap<>();
        Map<String, NFTVMatchRoundDateGroup> days = m == null ? Collections.emptyMap() : dateGroups(m);
        if (r.vDateGroupId != null) {
            for (String id : r.vDateGroupId) {
                if (days.containsKey(id)) {
                    rsp.mpId2DateGroup.put(id, days.get(id));
                }
            }
        }
        return rsp;
    }

    /** The action of a match's round group, sent back to ask for its rounds by day. */
    private static String roundsAction(StandInData.Match m) {
        return "rounds:" + m.matchId;
    }

    /** A match's rounds by day (id yyyyMMdd, name MM.dd), in the order of the data file. */
    private LinkedHashMap<String, NFTVMatchRoundDateGroup> dateGroups(StandInData.Match m) {
        LinkedHashMap<String, NFTVMatchRoundDateGroup> days = new LinkedHashMap<>();
        for (StandInData.Round round : m.rounds) {
            // round.start is in seconds. Days are cut in the JVM's default time zone, so rounds on
            // the same local day share one group.
            Date day = new Date(round.start * 1000);
            String id = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(day);
            NFTVMatchRoundDateGroup group = days.get(id);
            if (group == null) {
                group = new NFTVMatchRoundDateGroup();
                group.sId = id;
                group.sName = new SimpleDateFormat("MM.dd", Locale.ROOT).format(day);
                group.vRound = new ArrayList<>();
                days.put(id, group);
            }
            group.vRound.add(round(round));
        }
        return days;
    }

    private NFTVMatchRound round(StandInData.Round r) {
        NFTVMatchRound round = new NFTVMatchRound();
        round.lRoundId = r.roundId;
        round.sRoundName = r.name;
        round.sCompleteTitle = r.left + " vs " + r.right;
        round.lStartTime = r.start;
        round.iStatus = r.status;
        // Team ids are the round id times 10, plus 1 or 2: round 57 gives 571 and 572, the same
        // ids that prospect gives the teams.
        round.tLeft = team(r.roundId * 10 + 1, r.left);
        round.tRight = team(r.roundId * 10 + 2, r.right);
        round.sVsScore = r.score;
        round.lReplayVid = r.replayVid;
        round.iIsShowOutside = 1;
        // the form the round cards hand on (hyaction): a live round opens its room, a finished one its replay
        round.sAction = r.roomUid > 0 ? "smtv://dallevex.com/" + r.roomUid + "?hyaction=live&liveuid=" + r.roomUid
                : r.replayVid > 0 ? "smtv://dallevex.com/" + r.replayVid + "?hyaction=recordedvideo&vid=" + r.replayVid : "";
        return round;
    }

    private static NFTVMatchTeamBase team(long id, String name) {
        NFTVMatchTeamBase team = new NFTVMatchTeamBase();
        team.lTeamId = id;
        team.sTeamName = name;
        team.sTeamLogo = IMG + "team/" + id + ".png";
        return team;
    }

    /** The data panel of a round's current game: both teams' gold and win rate, the gold lead by minute. */
    private com.duowan.WebMatchData.MatchDataScheduleRealtimePanel realtimePanel(int roundId, int bo) {
        StandInData.Round round = null;
        for (StandInData.Match m : mData.matches) {
            for (StandInData.Round r : m.rounds) {
                // With no break, the last round with this id and realtime data wins, whereas
                // roundById returns the first round with the id.
                if (r.roundId == roundId && r.realtime != null) {
                    round = r;
                }
            }
        }
        if (round == null) {
            return null;
        }
        StandInData.Realtime rt = round.realtime;
        com.duowan.WebMatchData.MatchDataScheduleRealtimePanel panel = new com.duowan.WebMatchData.MatchDataScheduleRealtimePanel();
        panel.iBaseScheduleId = roundId;
        panel.iBo = bo;
        panel.tTeamPanel = new com.duowan.WebMatchData.MatchDataScheduleRealtimeTeamPanel();
        panel.tTeamPanel.tRealtimeTeam = new ArrayList<>();
        panel.tTeamPanel.tRealtimeTeam.add(realtimeTeam(1, round.left, rt.leftGold, rt.leftWinRate));
        panel.tTeamPanel.tRealtimeTeam.add(realtimeTeam(2, round.right, rt.rightGold, rt.rightWinRate));
        panel.tTeamPanel.tTeamChart = new com.duowan.WebMatchData.MatchDataScheduleRealtimeTeamChart();
        panel.tTeamPanel.tTeamChart.sDesc = rt.desc;
        panel.tTeamPanel.tTeamChart.vGoldTrend = goldTrend(rt);
        return panel;
    }

    private static ArrayList<com.duowan.WebMatchData.MatchDataScheduleGoldTrendItem> goldTrend(StandInData.Realtime rt) {
        ArrayList<com.duowan.WebMatchData.MatchDataScheduleGoldTrendItem> trend = new ArrayList<>();
        for (long[] point : rt.goldTrend) {
            com.duowan.WebMatchData.MatchDataScheduleGoldTrendItem item = new com.duowan.WebMatchData.MatchDataScheduleGoldTrendItem();
            // Minutes become milliseconds: the pair [5, 1200] is 300000 ms with a lead of 1200.
            item.lTimeMillis = point[0] * 60_000L;
            item.lGoldDiff = point[1];
            trend.add(item);
        }
        return trend;
    }

    /** The data panel's player tab: the pair of the asked role in the round's current game, the pair's gold lead by minute. */
    private com.duowan.WebMatchData.MatchDataScheduleRealtimePlayerPanel playerPanel(int roundId, int bo, int role) {
        StandInData.Round round = roundById(roundId);
        for (StandInData.Players pair : round == null ? new ArrayList<StandInData.Players>() : round.players) {
            if (pair.role == role && pair.realtime != null) {
                com.duowan.WebMatchData.MatchDataScheduleRealtimePlayerPanel panel = new com.duowan.WebMatchData.MatchDataScheduleRealtimePlayerPanel();
                panel.iBaseScheduleId = roundId;
                panel.iBo = bo;
                panel.iRoleType = role;
                panel.vPlayer = list(realtimePlayer(1, pair, pair.left, pair.realtime.leftGold, pair.realtime.leftWinRate),
                        realtimePlayer(2, pair, pair.right, pair.realtime.rightGold, pair.realtime.rightWinRate));
                panel.tPlayerChart = new com.duowan.WebMatchData.MatchDataScheduleRealtimePlayerChart();
                panel.tPlayerChart.sDesc = pair.realtime.desc;
                panel.tPlayerChart.vGoldTrend = goldTrend(pair.realtime);
                return panel;
            }
        }
        return null;
    }

    private static com.duowan.WebMatchData.MatchDataScheduleRealtimePlayer realtimePlayer(int place, StandInData.Players pair, String name, String gold, String winRate) {
        com.duowan.WebMatchData.MatchDataScheduleRealtimePlayer player = new com.duowan.WebMatchData.MatchDataScheduleRealtimePlayer();
        player.iPlaceId = place;
        player.iRoleType = pair.role;
        player.tPlayerInfo = playerInfo(pair, name);
        player.sTotalGold = gold;
        player.sPredictWinRate = winRate;
        return player;
    }

    private static com.duowan.WebMatchData.MatchWikiPlayerInfo playerInfo(StandInData.Players pair, String name) {
        com.duowan.WebMatchData.MatchWikiPlayerInfo info = new com.duowan.WebMatchData.MatchWikiPlayerInfo();
        info.sName = name;
        info.iRoleType = pair.role;
        info.sRole = pair.roleName;
        return info;
    }

    /** The roles of a round's players, in the data file's order. */
    private static ArrayList<com.duowan.WebMatchData.MatchDataPlayerRoleOption> roleOptions(StandInData.Round round) {
        ArrayList<com.duowan.WebMatchData.MatchDataPlayerRoleOption> roles = new ArrayList<>();
        for (StandInData.Players pair : round.players) {
            com.duowan.WebMatchData.MatchDataPlayerRoleOption role = new com.duowan.WebMatchData.MatchDataPlayerRoleOption();
            role.iRoleType = pair.role;
            role.sRole = pair.roleName;
            roles.add(role);
        }
        return roles;
    }

    /**
     * A round's season data: both teams (the round cards' team ids), each with its side of the
     * season figures and, by role, its player with that player's side of the pair's figures.
     */
    private com.duowan.WebMatchData.MatchDataScheduleProspect prospect(int roundId) {
        StandInData.Round round = roundById(roundId);
        if (round == null || round.season == null) {
            return null;
        }
        com.duowan.WebMatchData.MatchDataScheduleProspect prospect = new com.duowan.WebMatchData.MatchDataScheduleProspect();
        prospect.vRoleOption = roleOptions(round);
        prospect.vTeamInfo = new ArrayList<>();
        prospect.mTeamPlayerStats = new HashMap<>();
        for (int side = 1; side <= 2; side++) {
            com.duowan.WebMatchData.MatchWikiTeamInfo team = new com.duowan.WebMatchData.MatchWikiTeamInfo();
            team.iBaseTeamId = (int) (round.roundId * 10 + side);
            team.sName = side == 1 ? round.left : round.right;
            team.sLogo = IMG + "team/" + team.iBaseTeamId + ".png";
            prospect.vTeamInfo.add(team);
            com.duowan.WebMatchData.MatchDataTeamPlayerStatsComparison stats = new com.duowan.WebMatchData.MatchDataTeamPlayerStatsComparison();
            stats.vComparisonDetail = comparison(round.season, side);
            stats.mRolePlayerStats = new HashMap<>();
            for (StandInData.Players pair : round.players) {
                com.duowan.WebMatchData.MatchDataPlayerStatsComparison player = new com.duowan.WebMatchData.MatchDataPlayerStatsComparison();
                player.tPlayerInfo = playerInfo(pair, side == 1 ? pair.left : pair.right);
                player.vComparisonDetail = comparison(pair.season, side);
                stats.mRolePlayerStats.put(pair.role, list(player));
            }
            prospect.mTeamPlayerStats.put(team.iBaseTeamId, stats);
        }
        return prospect;
    }

    /** One side (1 left, 2 right) of [figure, left, right] rows; the bar weighs the figure's number. */
    private static ArrayList<com.duowan.WebMatchData.MatchDataComparisonDetail> comparison(List<String[]> rows, int side) {
        ArrayList<com.duowan.WebMatchData.MatchDataComparisonDetail> details = new ArrayList<>();
        for (String[] row : rows) {
            com.duowan.WebMatchData.MatchDataComparisonDetail detail = new com.duowan.WebMatchData.MatchDataComparisonDetail();
            detail.sDimDesc = row[0];
            detail.sDimValue = row[side];
            // The bar value is the figure without its percent sign: "53.2%" gives 53.2 and "12"
            // gives 12.
            detail.dDimValuePercentage = Double.parseDouble(row[side].replace("%", ""));
            details.add(detail);
        }
        return details;
    }

    private StandInData.Round roundById(int roundId) {
        for (StandInData.Match m : mData.matches) {
            for (StandInData.Round r : m.rounds) {
                if (r.roundId == roundId) {
                    return r;
                }
            }
        }
        return null;
    }

    private static com.duowan.WebMatchData.MatchDataScheduleRealtimeTeam realtimeTeam(int place, String name, String gold, String winRate) {
        com.duowan.WebMatchData.MatchDataScheduleRealtimeTeam team = new com.duowan.WebMatchData.MatchDataScheduleRealtimeTeam();
        team.iPlaceId = place;
        team.tTeamInfo = new com.duowan.WebMatchData.MatchWikiTeamInfo();
        team.tTeamInfo.sName = name;
        team.sTotalGold = gold;
        team.sPredictWinRate = winRate;
        return team;
    }

    private StandInData.Round roundOfRoom(long pid) {
        StandInData.Room room = mData.room(pid);
        for (StandInData.Match m : mData.matches) {
            for (StandInData.Round r : m.rounds) {
                // Only the first round whose room is this room counts. A pid that names no room
                // gives null.
                if (room != null && r.roomUid == room.uid) {
                    return r;
                }
            }
        }
        return null;
    }

    private GetNFTVPayContentListRsp payContent(GetNFTVPayContentListReq r) {
        GetNFTVPayContentListRsp rsp = new GetNFTVPayContentListRsp();
        rsp.vItem = new ArrayList<>();
        int from = r.vContext == null ? 0 : offset(new String(r.vContext, StandardCharsets.UTF_8));
        // The one series item comes only on the first page. There the next offset, 1, equals the
        // total, 1, so vContext is null and no further page is offered.
        if (mData.paidSeries != null && from == 0) {
            NFTVVideoCollectionPayContent content = new NFTVVideoCollectionPayContent();
            content.tBaseInfo = seriesInfo();
            NFTVPayContentItem item = new NFTVPayContentItem();
            item.iDataType = 1;
            item.vData = content.toByteArray();
            rsp.vItem.add(item);
        }
        rsp.vContext = context(from + rsp.vItem.size(), mData.paidSeries == null ? 0 : 1);
        return rsp;
    }

    private NFTVVideoCollectionBaseInfo seriesInfo() {
        StandInData.Series s = mData.paidSeries;
        NFTVVideoCollectionBaseInfo info = new NFTVVideoCollectionBaseInfo();
        info.iCollectionId = s.collectionId;
        info.sCollectionName = s.name;
        info.sCollectionDesc = s.desc;
        info.sCollectionCover = IMG + "series/" + s.collectionId + ".jpg";
        info.iVideoNums = s.videos.size();
        info.iStatus = 1;
        // The package id is built from the collection id, not taken from the episodes'
        // paymentPackageId.
        info.sPaymentPackageId = "package-" + s.collectionId;
        return info;
    }

    /** The series' episodes, the iPage-th page; the user never owns it (billing answers unpaid). */
    /** The series' one price package: the whole series at the data's price. */
    private GetNFTVVideoCollectionProdPannelRsp prodPanel(GetNFTVVideoCollectionProdPannelReq r) throws CallError {
        StandInData.Series s = mData.paidSeries;
        GetNFTVVideoCollectionProdPannelRsp rsp = new GetNFTVVideoCollectionProdPannelRsp();
        if (s == null || s.collectionId != r.iCollectionId) {
            throw new CallError(-1, rsp);
        }
        rsp.iCollectionId = s.collectionId;
        rsp.sTitle = s.name;
        rsp.sSubTitle = s.desc;
        VideoCollectionProdInfo prod = new VideoCollectionProdInfo();
        prod.iProdType = 1;
        prod.sProdName = "Whole series";
        prod.sProdDesc = s.videos.size() + " episodes";
        prod.vVids = new ArrayList<>(s.videos);
        // price is parsed as a decimal number, and the original price is set equal to it.
        prod.dPrice = Double.parseDouble(s.price);
        prod.dOriginPrice = prod.dPrice;
        rsp.vProdInfo = list(prod);
        return rsp;
    }

    private GetNFTVVideoCollectionDetailRsp collectionDetail(GetNFTVVideoCollectionDetailReq r) throws CallError {
        StandInData.Series s = mData.paidSeries;
        GetNFTVVideoCollectionDetailRsp rsp = new GetNFTVVideoCollectionDetailRsp();
        if (s == null || s.collectionId != r.iCollectionId) {
            rsp.sMessage = "no such collection";
            throw new CallError(-1, rsp);
        }
        rsp.tBaseInfo = seriesInfo();
        rsp.sProdDesc = "Whole series " + s.price;
        rsp.vItem = new ArrayList<>();
        // pages count from 1, the focus page index from 0
        int from = Math.max(0, r.iPage - 1) * mData.pageSize;
        List<Long> vids = page(s.videos, from, mData.pageSize);
        for (int i = 0; i < vids.size(); i++) {
            NFTVVideoCollectionItem item = new NFTVVideoCollectionItem();
            item.iVideoNo = from + i + 1;
            item.tItem = videoItem(mData.video(vids.get(i)));
            rsp.vItem.add(item);
            // iFocusIndex is set only when lVid is on this page; otherwise it is left unset.
            if (vids.get(i) == r.lVid) {
                rsp.iFocusIndex = i;
            }
        }
        rsp.iFocusPageIndex = Math.max(0, r.iPage - 1);
        rsp.iHasMore = from + vids.size() < s.videos.size() ? 1 : 0;
        rsp.vMayLike = new ArrayList<>();
        return rsp;
    }

    /** The data file's ad of this type (0 splash, 1 home, 2 screensaver); none when it has none. */
    private NFTVAdRsp ad(int type) {
        NFTVAdRsp rsp = new NFTVAdRsp();
        // With no break, the last ad of the type in the data file is answered; with none, tItem is
        // left unset.
        for (StandInData.AdEntry entry : mData.ads) {
            if (entry.type != type) {
                continue;
            }
            Ad ad = new Ad();
            ad.id = entry.id;
            ad.title = entry.title;
            ad.imageUrl = entry.image;
            ad.traceid = entry.id + "-" + System.currentTimeMillis();
            SlotAd slot = new SlotAd();
            slot.id = type;
            slot.ads = list(ad);
            NFTVAdItem item = new NFTVAdItem();
            item.iType = type;
            item.iTick = entry.tick;
            item.iLeastTick = 0;
            item.iCanSkip = entry.canSkip;
            item.sPrioritizedImageUrl = entry.image;
            item.tSlotAd = slot.toByteArray();
            rsp.tItem = item;
        }
        return rsp;
    }

    /** The list items of the asked rooms (by uid) and videos, as the watch history shows them. */
    private GetNFTVListItemRsp listItems(GetNFTVListItemReq r) {
        GetNFTVListItemRsp rsp = new GetNFTVListItemRsp();
        rsp.mpPid2ListItem = new HashMap<>();
        rsp.mpVid2ListItem = new HashMap<>();
        for (Long pid : r.vPid == null ? new ArrayList<Long>() : r.vPid) {
            StandInData.Room room = mData.room(pid);
            if (room != null) {
                rsp.mpPid2ListItem.put(pid, liveItem(room));
            }
        }
        for (Long vid : r.vVid == null ? new ArrayList<Long>() : r.vVid) {
            StandInData.Video v = mData.video(vid);
            if (v != null) {
                rsp.mpVid2ListItem.put(vid, videoItem(v));
            }
        }
        return rsp;
    }

    /** A function without data of its own: its empty response (GetXxx -> GetXxxRsp by the beans' naming). */
    private static JceStruct emptyAnswer(String func) throws CallError {
        // For example, getFoo becomes GetFooRsp in com.duowan.HUYA. A class that is missing, has
        // no no-argument constructor, or is not a JceStruct gives CallError -404 with no response.
        String name = Character.toUpperCase(func.charAt(0)) + func.substring(1) + "Rsp";
        try {
            return (JceStruct) Class.forName("com.duowan.HUYA." + name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new CallError(-404, null);
        }
    }

    // ---- building the beans

    private NFTVListItem liveItem(StandInData.Room room) {
        NFTVListItem item = new NFTVListItem();
        item.sId = String.valueOf(room.uid);
        item.iViewType = 1;
        item.iContentType = CONTENT_LIVE;
        item.sTitle = room.title;
        item.sCoverUrl = cover(room);
        item.sBigCoverUrl = cover(room);
        item.sAction = liveAction(room);
        item.lUid = room.uid;
        item.sNick = room.nick;
        item.sAvatar = avatar(room.uid);
        item.iAttendeeCount = room.attendees;
        item.iGameId = room.gameId;
        item.iRoomId = room.roomId;
        item.sGameName = mData.gameName(room.gameId);
        // A room off the air reports live id 0 and no stream.
        item.lLiveId = room.living ? room.liveId : 0;
        item.vStreamInfo = room.living ? list(simpleStream(room)) : new ArrayList<>();
        item.iPreviewPlayType = room.previewPlayType;
        // mMiscData is created only when there is a replay title, so other rooms' items leave it
        // unset.
        if (room.replayTitle != null) {
            item.mMiscData = new HashMap<>();
            item.mMiscData.put("replay_available", room.replayTitle);
        }
        item.sTraceId = "standin";
        return item;
    }

    private NFTVListItem videoItem(StandInData.Video v) {
        NFTVListItem item = new NFTVListItem();
        StandInData.Room owner = mData.room(v.uid);
        item.sId = String.valueOf(v.vid);
        item.iViewType = 2;
        item.iContentType = CONTENT_VIDEO;
        item.lVid = v.vid;
        item.sTitle = v.title;
        item.sCoverUrl = cover(v);
        item.sBigCoverUrl = cover(v);
        item.sAction = videoAction(v);
        item.lUid = v.uid;
        item.sNick = owner == null ? "" : owner.nick;
        item.sAvatar = avatar(v.uid);
        item.vDefinitions = list(definition(v));
        item.mMiscData = new HashMap<>();
        if (v.collectionId > 0) {
            item.mMiscData.put("collectionId", String.valueOf(v.collectionId));
        }
        payment(v, item.mMiscData);
        item.sTraceId = "standin";
        return item;
    }

    private VideoInfo videoInfo(StandInData.Video v) {
        StandInData.Room owner = mData.room(v.uid);
        VideoInfo info = new VideoInfo();
        info.lVid = v.vid;
        info.lUid = v.uid;
        info.sNickName = owner == null ? "" : owner.nick;
        info.sAvatarUrl = avatar(v.uid);
        info.sVideoTitle = v.title;
        info.sVideoCover = cover(v);
        info.sVideoBigCover = cover(v);
        info.sVideoDuration = v.duration;
        info.sVideoUrl = videoUrl(v);
        info.sCategory = owner == null ? "" : mData.gameName(owner.gameId);
        info.vDefinitions = list(definition(v));
        info.canPlay = 1;
        info.mMiscData = new HashMap<>();
        if (v.collectionId > 0) {
            info.mMiscData.put("collectionId", String.valueOf(v.collectionId));
        }
        payment(v, info.mMiscData);
        return info;
    }

    /** A paid episode's package and its payment status: "1", not paid (billing answers unpaid). */
    private static void payment(StandInData.Video v, Map<String, String> misc) {
        if (v.paymentPackageId != null) {
            misc.put("payment_package_id", v.paymentPackageId);
            misc.put("payment_status", "1");
        }
    }

    private static VideoDefinition definition(StandInData.Video v) {
        VideoDefinition d = new VideoDefinition();
        d.sUrl = videoUrl(v);
        d.sDefinition = "1080";
        d.sDefName = "1080P";
        d.sWidth = "1920";
        d.sHeight = "1080";
        d.sDuration = v.duration;
        d.iLineIndex = 1;
        return d;
    }

    private static SimpleStreamInfo simpleStream(StandInData.Room room) {
        SimpleStreamInfo s = new SimpleStreamInfo();
        s.sStreamName = streamName(room);
        s.sFlvUrl = "http://flv.live.example/src";
        s.sFlvUrlSuffix = "flv";
        s.sFlvAntiCode = "";
        s.sHlsUrl = "http://hls.live.example/src";
        s.sHlsUrlSuffix = "m3u8";
        s.sHlsAntiCode = "";
        s.iLineIndex = 1;
        s.lLiveId = room.liveId;
        return s;
    }

    private UserProfile profile(StandInData.Room room) {
        UserProfile p = new UserProfile();
        p.tUserBase = new UserBase();
        p.tUserBase.lUid = room.uid;
        p.tUserBase.sNickName = room.nick;
        p.tUserBase.sAvatarUrl = avatar(room.uid);
        // This is 0 or 1, meaning whether the user follows this presenter; it is not a count of
        // followers.
        p.tUserBase.iSubscribedCount = mSubscribed.contains(room.uid) ? 1 : 0;
        p.tPresenterBase = new PresenterBase();
        p.tPresenterBase.lUid = room.uid;
        p.tPresenterBase.sPresenterName = room.nick;
        p.tPresenterBase.iRoomId = room.roomId;
        p.tPresenterBase.iIsPresenter = 1;
        p.tRecentLive = new GameLiveInfo();
        p.tRecentLive.lUid = room.uid;
        p.tRecentLive.sNick = room.nick;
        p.tRecentLive.iGameId = room.gameId;
        p.tRecentLive.sGameName = mData.gameName(room.gameId);
        p.tRecentLive.lLiveId = room.living ? room.liveId : 0;
        p.tRecentLive.sLiveDesc = room.title;
        p.tRecentLive.sVideoCaptureUrl = cover(room);
        p.tRecentLive.iAttendeeCount = room.attendees;
        return p;
    }

    /** Signs the user in for today (the phone opened the sign link); false when already signed today. */
    public synchronized boolean signToday() {
        if (!mSignedDays.add(java.time.LocalDate.now())) {
            return false;
        }
        // that day's points: its place in the days signed in a row
        mPoints += mData.signTask.days.get(Math.min(signInfo().iContinuousDayNum, mData.signTask.days.size()) - 1);
        return true;
    }

    /** Takes today's points of a done daily task (the phone opened its claim link); false when not done or already taken. */
    public synchronized boolean receiveTask(int id) {
        for (StandInData.DailyTask task : mData.dailyTasks) {
            // The "day:id" key lets a task pay once a day, and its progress must first reach the
            // target.
            if (task.id == id && progress(task) >= task.target && mReceivedTasks.add(today() + ":" + id)) {
                mPoints += task.award;
                return true;
            }
        }
        return false;
    }

    /** A daily task's progress: the live rooms or videos watched today, as the app reported them (the watch history's times). */
    private int progress(StandInData.DailyTask task) {
        int watched = 0;
        for (Map.Entry<String, Long> e : archives(ARCHIVE_HISTORY).entrySet()) {
            // task.room > 0 selects live rooms; otherwise videos are counted. The archive keeps
            // one entry per item, so each room or video counts once, and watching it again moves
            // its time to today.
            if (e.getKey().startsWith((task.room > 0 ? CONTENT_LIVE : CONTENT_VIDEO) + ":") && day(e.getValue()).equals(today())) {
                watched++;
            }
        }
        return watched;
    }

    /** The day of a time in seconds, and today, on the clock the watch history's times are taken on. */
    private static java.time.LocalDate day(long seconds) {
        return java.time.Instant.ofEpochSecond(seconds).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }

    private static java.time.LocalDate today() {
        return day(System.currentTimeMillis() / 1000);
    }

    /** The daily tasks as the account page shows them: title, points, progress, received, the room or video to watch and the claim link. */
    private ArrayList<NFTVUserTaskInfo> dailyTasks() {
        ArrayList<NFTVUserTaskInfo> tasks = new ArrayList<>();
        for (StandInData.DailyTask t : mData.dailyTasks) {
            NFTVUserTaskInfo task = new NFTVUserTaskInfo();
            task.iId = t.id;
            task.sTitle = t.title;
            task.iTarget = t.target;
            task.iProgress = progress(t);
            task.iHasReceived = mReceivedTasks.contains(today() + ":" + t.id) ? 1 : 0;
            task.sToFinishAction = t.room > 0 ? liveAction(mData.room(t.room)) : videoAction(mData.video(t.video));
            task.sToReceiveAction = t.receive;
            NFTVUserTaskAward award = new NFTVUserTaskAward();
            award.iCount = t.award;
            award.sIcon = IMG + "sign/points.png";
            task.vAward = list(award);
            tasks.add(task);
        }
        return tasks;
    }

    /** The daily sign-in as the panel shows it: the sign link, the days in a row and each day's points. */
    private NFTVUserSignInfo signInfo() {
        NFTVUserSignInfo sign = new NFTVUserSignInfo();
        if (mData.signTask == null) {
            return sign;
        }
        java.time.LocalDate today = java.time.LocalDate.now();
        sign.sAction = mData.signTask.action;
        sign.iIsSignedToday = mSignedDays.contains(today) ? 1 : 0;
        // The streak counts back from today when the user has signed in today, and from yesterday
        // otherwise, so it is not broken before today's sign-in. Any missed day ends it.
        java.time.LocalDate day = sign.iIsSignedToday == 1 ? today : today.minusDays(1);
        while (mSignedDays.contains(day)) {
            sign.iContinuousDayNum++;
            day = day.minusDays(1);
        }
        sign.vSign = new ArrayList<>();
        for (int i = 0; i < mData.signTask.days.size(); i++) {
            NFTVUserSignDailyItem item = new NFTVUserSignDailyItem();
            item.sDesc = "Day " + (i + 1);
            // 2: signed (dimmed), 1: today's to take, 0: later
            item.iStatus = i < sign.iContinuousDayNum ? 2 : i == sign.iContinuousDayNum && sign.iIsSignedToday == 0 ? 1 : 0;
            NFTVUserSignAward award = new NFTVUserSignAward();
            award.iCount = mData.signTask.days.get(i);
            award.sIcon = IMG + "sign/points.png";
            item.vAward = list(award);
            sign.vSign.add(item);
        }
        return sign;
    }

    /** The signed-in viewer: the data file's user (sign-in is a stand-in, one account). */
    private UserProfile userProfile(UserId id) {
        UserProfile p = new UserProfile();
        p.tUserBase = new UserBase();
        // The asked uid is echoed back when positive. Nick, avatar and account always come from
        // the data file's user.
        p.tUserBase.lUid = id != null && id.lUid > 0 ? id.lUid : mData.user.uid;
        p.tUserBase.sNickName = mData.user.nick;
        p.tUserBase.sAvatarUrl = mData.user.avatar;
        p.tUserBase.lYYId = mData.user.account;
        p.tUserBase.iSubscribedCount = mSubscribed.size();
        return p;
    }

    /** The record pages' items: their view type, and the hyaction link the record holders read (a room by liveuid, a video by videoid) to open or delete them. */
    private static ArrayList<NFTVListItem> records(ArrayList<NFTVListItem> items, int viewType) {
        for (NFTVListItem item : items) {
            item.iViewType = viewType;
            // This overwrites each item's action, so a record opens by a different link than the
            // same item does on other pages.
            item.sAction = item.iContentType == CONTENT_LIVE
                    ? "smtv://dallevex.com/" + item.lUid + "?hyaction=live&liveuid=" + item.lUid
                    : "smtv://dallevex.com/" + item.lVid + "?hyaction=video&videoid=" + item.lVid;
        }
        return items;
    }

    private static NFTVListThemeV2 theme(String id, String title, int mainViewType, int rows, ArrayList<NFTVListItem> items) {
        NFTVListThemeV2 theme = new NFTVListThemeV2();
        theme.sId = id;
        theme.sTitle = title;
        theme.iMainViewType = mainViewType;
        theme.iRowCount = rows;
        theme.vItem = items;
        return theme;
    }

    private List<StandInData.Room> livingRooms() {
        List<StandInData.Room> out = new ArrayList<>();
        for (StandInData.Room room : mData.rooms) {
            if (room.living) {
                out.add(room);
            }
        }
        return out;
    }

    private ArrayList<NFTVListItem> liveItems(List<StandInData.Room> rooms, int from, int count) {
        ArrayList<NFTVListItem> out = new ArrayList<>();
        for (StandInData.Room room : page(rooms, from, count)) {
            out.add(liveItem(room));
        }
        return out;
    }

    private ArrayList<NFTVListItem> videoItems(List<StandInData.Video> videos) {
        ArrayList<NFTVListItem> out = new ArrayList<>();
        for (StandInData.Video v : videos) {
            out.add(videoItem(v));
        }
        return out;
    }

    private static String cover(StandInData.Room room) {
        return IMG + "room/" + room.uid + ".jpg";
    }

    private static String cover(StandInData.Video v) {
        return IMG + "video/" + v.vid + ".jpg";
    }

    private static String avatar(long uid) {
        return IMG + "avatar/" + uid + ".png";
    }

    private static String streamName(StandInData.Room room) {
        return "standin-" + room.uid;
    }

    private static String videoUrl(StandInData.Video v) {
        return "http://video.static.example/" + v.vid + ".mp4";
    }

    private static String liveAction(StandInData.Room room) {
        // The route reads uid; the room players read the app's own live-link fields (liveuid, and
        // channelid/subid for a living room, as nftv.subscribe.ItemParser writes them).
        return "smtv://dallevex.com/live?uid=" + room.uid + "&liveuid=" + room.uid
                + (room.living ? "&channelid=" + room.uid + "&subid=" + room.uid : "");
    }

    private static String videoAction(StandInData.Video v) {
        return "smtv://dallevex.com/video?vid=" + v.vid;
    }

    // ---- decoding and paging

    static <T extends JceStruct> T req(UniPacket packet, T proto) {
        // When the packet holds no request under REQ_KEY, the empty proto comes back, and fields
        // read from it have their defaults.
        T decoded = packet.getByClass(StandInServer.REQ_KEY, proto);
        return decoded == null ? proto : decoded;
    }

    static <T> ArrayList<T> page(List<T> all, int from, int count) {
        // An offset below 0 or past the end gives an empty page rather than an error.
        if (from < 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    /** An offset sent back by the client as a context string; empty or unreadable means 0. */
    static int offset(String context) {
        // A negative context is read as 0.
        return (int) Math.max(0, parseLong(context));
    }

    /** The next offset as a context, or null when nothing is left. */
    private static byte[] context(int next, int total) {
        return next < total ? String.valueOf(next).getBytes(StandardCharsets.UTF_8) : null;
    }

    /** Whether dotted version a is above b, field by field as numbers ("2.10.0" above "2.9.1"). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Missing fields and unreadable fields both count as 0, so "2.1" and "2.1.0" are equal
            // and give false.
            long d = parseLong(i < x.length ? x[i] : "0") - parseLong(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long uid(UserId id) {
        return id == null ? 0 : id.lUid;
    }

    @SafeVarargs
    private static <T> ArrayList<T> list(T... items) {
        ArrayList<T> out = new ArrayList<>();
        Collections.addAll(out, items);
        return out;
    }
}
