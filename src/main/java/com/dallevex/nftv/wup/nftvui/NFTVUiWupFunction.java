/*
 * Each nested class is one call to the "nftvui" servant. Its constructor creates the request
 * struct, passes it to super and then fills the object getRequest returns. getRspProxy gives a new
 * empty response struct of the matching type, and getFuncName gives the server function's name,
 * which does not always match the class name. The two static helpers turn booleans into the
 * archive and content codes that the add, check and remove archive calls share.
 */
package com.dallevex.nftv.wup.nftvui;

import com.duowan.HUYA.AddNFTVUserArchiveBatchReq;
import com.duowan.HUYA.AddNFTVUserArchiveBatchRsp;
import com.duowan.HUYA.CheckNFTVLocalTabContentVisibleReq;
import com.duowan.HUYA.CheckNFTVLocalTabContentVisibleRsp;
import com.duowan.HUYA.CheckNFTVUserArchiveReq;
import com.duowan.HUYA.CheckNFTVUserArchiveRsp;
import com.duowan.HUYA.CreateNFTVVideoCollectionPayOrderReq;
import com.duowan.HUYA.CreateNFTVVideoCollectionPayOrderRsp;
import com.duowan.HUYA.GetNFTVAppVideoInfoReq;
import com.duowan.HUYA.GetNFTVAppVideoInfoRsp;
import com.duowan.HUYA.GetNFTVCategoryListReq;
import com.duowan.HUYA.GetNFTVCategoryListRsp;
import com.duowan.HUYA.GetNFTVCollectionVidListReq;
import com.duowan.HUYA.GetNFTVCollectionVidListRsp;
import com.duowan.HUYA.GetNFTVConfMatchTabThemeReq;
import com.duowan.HUYA.GetNFTVConfMatchTabThemeRsp;
import com.duowan.HUYA.GetNFTVDynamicPageReq;
import com.duowan.HUYA.GetNFTVDynamicPageRsp;
import com.duowan.HUYA.GetNFTVHomePageReq;
import com.duowan.HUYA.GetNFTVHomePageRsp;
import com.duowan.HUYA.GetNFTVListItemReq;
import com.duowan.HUYA.GetNFTVListItemRsp;
import com.duowan.HUYA.GetNFTVLiveInfoByUidReq;
import com.duowan.HUYA.GetNFTVLiveInfoByUidRsp;
import com.duowan.HUYA.GetNFTVLiveWatermarkReq;
import com.duowan.HUYA.GetNFTVLiveWatermarkRsp;
import com.duowan.HUYA.GetNFTVLivingInfoReq;
import com.duowan.HUYA.GetNFTVLivingInfoRsp;
import com.duowan.HUYA.GetNFTVLivingStatusReq;
import com.duowan.HUYA.GetNFTVLivingStatusRsp;
import com.duowan.HUYA.GetNFTVMainTabItemReq;
import com.duowan.HUYA.GetNFTVMainTabItemRsp;
import com.duowan.HUYA.GetNFTVMainTabThemeReq;
import com.duowan.HUYA.GetNFTVMainTabThemeRsp;
import com.duowan.HUYA.GetNFTVMatchRoundPageFromTabReq;
import com.duowan.HUYA.GetNFTVMatchRoundPageFromTabRsp;
import com.duowan.HUYA.GetNFTVMatchRoundPageReq;
import com.duowan.HUYA.GetNFTVMatchRoundPageRsp;
import com.duowan.HUYA.GetNFTVPaidCollectionListReq;
import com.duowan.HUYA.GetNFTVPaidCollectionListRsp;
import com.duowan.HUYA.GetNFTVPayContentListReq;
import com.duowan.HUYA.GetNFTVPayContentListRsp;
import com.duowan.HUYA.GetNFTVPersonalCenterReq;
import com.duowan.HUYA.GetNFTVPersonalCenterRsp;
import com.duowan.HUYA.GetNFTVPlayPageRcmdListReq;
import com.duowan.HUYA.GetNFTVPlayPageRcmdListRsp;
import com.duowan.HUYA.GetNFTVPlayPageReplayListReq;
import com.duowan.HUYA.GetNFTVPlayPageReplayListRsp;
import com.duowan.HUYA.GetNFTVPopupWindowReq;
import com.duowan.HUYA.GetNFTVPopupWindowRsp;
import com.duowan.HUYA.GetNFTVProgramListReq;
import com.duowan.HUYA.GetNFTVProgramListRsp;
import com.duowan.HUYA.GetNFTVRecommendedVideoListReq;
import com.duowan.HUYA.GetNFTVRecommendedVideoListRsp;
import com.duowan.HUYA.GetNFTVRetentionPageReq;
import com.duowan.HUYA.GetNFTVRetentionPageRsp;
import com.duowan.HUYA.GetNFTVSearchResultAll2025MoreReq;
import com.duowan.HUYA.GetNFTVSearchResultAll2025MoreRsp;
import com.duowan.HUYA.GetNFTVSearchResultAll2025Req;
import com.duowan.HUYA.GetNFTVSearchResultAll2025Rsp;
import com.duowan.HUYA.GetNFTVSettingCollectionReq;
import com.duowan.HUYA.GetNFTVSettingCollectionRsp;
import com.duowan.HUYA.GetNFTVSubscribeGuessULikeReq;
import com.duowan.HUYA.GetNFTVSubscribeGuessULikeRsp;
import com.duowan.HUYA.GetNFTVSubscribeOfflineListReq;
import com.duowan.HUYA.GetNFTVSubscribeOfflineListRsp;
import com.duowan.HUYA.GetNFTVShortWordReq;
import com.duowan.HUYA.GetNFTVShortWordRsp;
import com.duowan.HUYA.GetNFTVUpdatePopupWindowReq;
import com.duowan.HUYA.GetNFTVUpdatePopupWindowRsp;
import com.duowan.HUYA.GetNFTVUserFavorPageReq;
import com.duowan.HUYA.GetNFTVUserFavorPageRsp;
import com.duowan.HUYA.GetNFTVUserHistoryPageReq;
import com.duowan.HUYA.GetNFTVUserHistoryPageRsp;
import com.duowan.HUYA.GetNFTVUserPayVideoCollectionOrderReq;
import com.duowan.HUYA.GetNFTVUserPayVideoCollectionOrderRsp;
import com.duowan.HUYA.GetNFTVUserSignTaskEntryReq;
import com.duowan.HUYA.GetNFTVUserSignTaskEntryRsp;
import com.duowan.HUYA.GetNFTVUserSignTaskPanelReq;
import com.duowan.HUYA.GetNFTVUserSignTaskPanelRsp;
import com.duowan.HUYA.GetNFTVVideoAuditReq;
import com.duowan.HUYA.GetNFTVVideoAuditRsp;
import com.duowan.HUYA.GetNFTVVideoCollectionDetailReq;
import com.duowan.HUYA.GetNFTVVideoCollectionDetailRsp;
import com.duowan.HUYA.GetNFTVVideoCollectionProdPannelReq;
import com.duowan.HUYA.GetNFTVVideoCollectionProdPannelRsp;
import com.duowan.HUYA.GetNFTVVideoPageReq;
import com.duowan.HUYA.GetNFTVVideoPageRsp;
import com.duowan.HUYA.GetNFTVVideoPreviewImagesReq;
import com.duowan.HUYA.GetNFTVVideoPreviewImagesRsp;
import com.duowan.HUYA.GetNFTVVideoTabItemReq;
import com.duowan.HUYA.GetNFTVVideoTabItemRsp;
import com.duowan.HUYA.GetNFTVVideoTabThemeReq;
import com.duowan.HUYA.GetNFTVVideoTabThemeRsp;
import com.duowan.HUYA.GetNFTVVideoViewLimitInfoReq;
import com.duowan.HUYA.GetNFTVVideoViewLimitInfoRsp;
import com.duowan.HUYA.GetNFTVVideoWatermarkReq;
import com.duowan.HUYA.GetNFTVVideoWatermarkRsp;
import com.duowan.HUYA.GetUserHDAvatarReq;
import com.duowan.HUYA.GetUserHDAvatarRsp;
import com.duowan.HUYA.GetUserProfileReq;
import com.duowan.HUYA.GetUserProfileRsp;
import com.duowan.HUYA.NFTVRecVideoFilter;
import com.duowan.HUYA.NFTVYouthRecListReq;
import com.duowan.HUYA.NFTVYouthRecListRsp;
import com.duowan.HUYA.RemoveNFTVUserArchiveReq;
import com.duowan.HUYA.RemoveNFTVUserArchiveRsp;
import com.duowan.HUYA.ReportNFTVGrayUpdatedReq;
import com.duowan.HUYA.ReportNFTVGrayUpdatedRsp;
import com.duowan.HUYA.ReportNFTVScreenCastDeviceReq;
import com.duowan.HUYA.ReportNFTVScreenCastDeviceRsp;
import com.duowan.HUYA.SendNFTVScreenCastNoticeReq;
import com.duowan.HUYA.SendNFTVScreenCastNoticeRsp;
import com.duowan.HUYA.SetNFTVPersonalizedRecommendSwitchReq;
import com.duowan.HUYA.SetNFTVPersonalizedRecommendSwitchRsp;
import com.duowan.HUYA.VideoCollectionProdInfo;
import com.dallevex.nftv.wup.KiwiCallbackWupFunction;
import com.dallevex.nftv.wup.WupConstants;
import com.dallevex.nftv.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Calls to the "nftvui" servant: each nested class names one server function, its request and
 * its response type; every request carries the current user id.
 */
public abstract class NFTVUiWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiCallbackWupFunction<Req, Rsp>
        implements WupConstants.NFTVUi {

    public NFTVUiWupFunction(Req req) {
        super(req);
    }

    @Override
    public String getServantName() {
        // Every nested class uses this one servant name; only the function name and the struct
        // types differ between them.
        return "nftvui";
    }

    /** Archive type of a user archive: 1 for subscriptions (favourites), 2 for watch history. */
    static int archiveType(boolean isSubscribe) {
        // The add and remove calls pass the caller's flag here; the check call always passes true.
        return isSubscribe ? 1 : 2;
    }

    /** Content type of an archived item, as NFTVListItem.iContentType: 1 live, 2 video. */
    static int contentType(boolean isLive) {
        // For example, isLive false gives 2, and the same code goes to add, check and remove
        // alike.
        return isLive ? 1 : 2;
    }

    /**
     * Asks for the home page; all four arguments go into the request as given, nulls included,
     * next to the current user id.
     */
    public static class GetNFTVHomePage extends NFTVUiWupFunction<GetNFTVHomePageReq, GetNFTVHomePageRsp> {

        public GetNFTVHomePage(String deviceInfo, String context, String rebootContext, Map<String, String> extra) {
            super(new GetNFTVHomePageReq());
            GetNFTVHomePageReq r = getRequest();
            // The user id is read when the call object is built, so a login change after that does
            // not reach a call object already made; the same holds for every class below.
            r.tId = WupHelper.getUserId();
            r.sDeviceInfo = deviceInfo;
            r.sContext = context;
            r.sRebootContext = rebootContext;
            // The map is assigned, not copied, so the request shares the caller's map object.
            r.mpExtra = extra;
        }

        @Override
        public GetNFTVHomePageRsp getRspProxy() {
            // A new empty response object on every call, so no two calls share one.
            return new GetNFTVHomePageRsp();
        }

        @Override
        public String getFuncName() {
            // The name must match the server function exactly; a misspelling still compiles, which
            // is why the odd names below are kept as they are.
            return "getNFTVHomePage";
        }
    }

    /**
     * The class name differs from the server function: this sends getNFTVMainTabTheme with a
     * GetNFTVMainTabThemeReq for one tab, one sub-tab and an index, plus device info and context.
     */
    public static class GetNFTVHomePageList extends NFTVUiWupFunction<GetNFTVMainTabThemeReq, GetNFTVMainTabThemeRsp> {

        public GetNFTVHomePageList(String tabId, String subTabId, int index, String deviceInfo, String context) {
            super(new GetNFTVMainTabThemeReq());
            GetNFTVMainTabThemeReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.sTabId = tabId;
            r.sSubTabId = subTabId;
            r.iIndex = index;
            r.sDeviceInfo = deviceInfo;
            r.sContext = context;
        }

        @Override
        public GetNFTVMainTabThemeRsp getRspProxy() {
            return new GetNFTVMainTabThemeRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVMainTabTheme";
        }
    }

    /**
     * Asks for one tab's dynamic page. The argument order here is tab, context, device info, while
     * GetNFTVHomePageList takes device info before context, so callers must not swap them.
     */
    public static class GetNFTVDynamicPage extends NFTVUiWupFunction<GetNFTVDynamicPageReq, GetNFTVDynamicPageRsp> {

        public GetNFTVDynamicPage(String tabId, String context, String deviceInfo) {
            super(new GetNFTVDynamicPageReq());
            GetNFTVDynamicPageReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.sTabId = tabId;
            r.sContext = context;
            r.sDeviceInfo = deviceInfo;
        }

        @Override
        public GetNFTVDynamicPageRsp getRspProxy() {
            return new GetNFTVDynamicPageRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVDynamicPage";
        }
    }

    /**
     * Has the same shape as GetNFTVHomePageList without the sub-tab and context: tab id, index and
     * device info.
     */
    public static class GetNFTVConfMatchTabTheme extends NFTVUiWupFunction<GetNFTVConfMatchTabThemeReq, GetNFTVConfMatchTabThemeRsp> {

        public GetNFTVConfMatchTabTheme(String tabId, int index, String deviceInfo) {
            super(new GetNFTVConfMatchTabThemeReq());
            GetNFTVConfMatchTabThemeReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.sTabId = tabId;
            r.iIndex = index;
            r.sDeviceInfo = deviceInfo;
        }

        @Override
        public GetNFTVConfMatchTabThemeRsp getRspProxy() {
            return new GetNFTVConfMatchTabThemeRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVConfMatchTabTheme";
        }
    }

    /**
     * Only the device info and the user id are sent.
     */
    public static class GetNFTVCategoryList extends NFTVUiWupFunction<GetNFTVCategoryListReq, GetNFTVCategoryListRsp> {

        public GetNFTVCategoryList(String deviceInfo) {
            super(new GetNFTVCategoryListReq());
            GetNFTVCategoryListReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.sDeviceInfo = deviceInfo;
        }

        @Override
        public GetNFTVCategoryListRsp getRspProxy() {
            return new GetNFTVCategoryListRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVCategoryList";
        }
    }

    /**
     * Takes no arguments; the request carries only the user id.
     */
    public static class GetNFTVMainTabItem extends NFTVUiWupFunction<GetNFTVMainTabItemReq, GetNFTVMainTabItemRsp> {

        public GetNFTVMainTabItem() {
            super(new GetNFTVMainTabItemReq());
            GetNFTVMainTabItemReq r = getRequest();
            r.tId = WupHelper.getUserId();
        }

        @Override
        public GetNFTVMainTabItemRsp getRspProxy() {
            return new GetNFTVMainTabItemRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVMainTabItem";
        }
    }

    /**
     * Sends a single tab id to checkNFTVLocalTabContentVisible; the answer arrives in the matching
     * response struct.
     */
    public static class CheckNFTVLocalTabContentVisible extends NFTVUiWupFunction<CheckNFTVLocalTabContentVisibleReq, CheckNFTVLocalTabContentVisibleRsp> {

        public CheckNFTVLocalTabContentVisible(String tabId) {
            super(new CheckNFTVLocalTabContentVisibleReq());
            CheckNFTVLocalTabContentVisibleReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.sTabId = tabId;
        }

        @Override
        public CheckNFTVLocalTabContentVisibleRsp getRspProxy() {
            return new CheckNFTVLocalTabContentVisibleRsp();
        }

        @Override
        public String getFuncName() {
            return "checkNFTVLocalTabContentVisible";
        }
    }

    /**
     * The tab id, the xid and the scene type are copied into the request unchanged.
     */
    public static class GetNFTVPopupWindow extends NFTVUiWupFunction<GetNFTVPopupWindowReq, GetNFTVPopupWindowRsp> {

        public GetNFTVPopupWindow(String tabId, long xid, int sceneType) {
            super(new GetNFTVPopupWindowReq());
            GetNFTVPopupWindowReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.sTabId = tabId;
            r.lXid = xid;
            r.iSceneType = sceneType;
        }

        @Override
        public GetNFTVPopupWindowRsp getRspProxy() {
            return new GetNFTVPopupWindowRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVPopupWindow";
        }
    }

    /**
     * Takes no arguments; only the user id is sent.
     */
    public static class GetNFTVRetentionPage extends NFTVUiWupFunction<GetNFTVRetentionPageReq, GetNFTVRetentionPageRsp> {

        public GetNFTVRetentionPage() {
            super(new GetNFTVRetentionPageReq());
            GetNFTVRetentionPageReq r = getRequest();
            r.tId = WupHelper.getUserId();
        }

        @Override
        public GetNFTVRetentionPageRsp getRspProxy() {
            return new GetNFTVRetentionPageRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVRetentionPage";
        }
    }

    /**
     * Sends only the device info; it shares that shape with ReportNFTVGrayUpdated and differs from
     * it only in struct types and function name.
     */
    public static class GetNFTVUpdatePopupWindow extends NFTVUiWupFunction<GetNFTVUpdatePopupWindowReq, GetNFTVUpdatePopupWindowRsp> {

        public GetNFTVUpdatePopupWindow(String deviceInfo) {
            super(new GetNFTVUpdatePopupWindowReq());
            GetNFTVUpdatePopupWindowReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.sDeviceInfo = deviceInfo;
        }

        @Override
        public GetNFTVUpdatePopupWindowRsp getRspProxy() {
            return new GetNFTVUpdatePopupWindowRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVUpdatePopupWindow";
        }
    }

    /**
     * Sends only the device info, like GetNFTVUpdatePopupWindow, but to its own function.
     */
    public static class ReportNFTVGrayUpdated extends NFTVUiWupFunction<ReportNFTVGrayUpdatedReq, ReportNFTVGrayUpdatedRsp> {

        public ReportNFTVGrayUpdated(String deviceInfo) {
            super(new ReportNFTVGrayUpdatedReq());
            ReportNFTVGrayUpdatedReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.sDeviceInfo = deviceInfo;
        }

        @Override
        public ReportNFTVGrayUpdatedRsp getRspProxy() {
            return new ReportNFTVGrayUpdatedRsp();
        }

        @Override
        public String getFuncName() {
            return "reportNFTVGrayUpdated";
        }
    }

    /**
     * Takes no arguments; only the user id is sent.
     */
    public static class GetNFTVSettingCollection extends NFTVUiWupFunction<GetNFTVSettingCollectionReq, GetNFTVSettingCollectionRsp> {

        public GetNFTVSettingCollection() {
            super(new GetNFTVSettingCollectionReq());
            GetNFTVSettingCollectionReq r = getRequest();
            r.tId = WupHelper.getUserId();
        }

        @Override
        public GetNFTVSettingCollectionRsp getRspProxy() {
            return new GetNFTVSettingCollectionRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVSettingCollection";
        }
    }

    public static class SetNFTVPersonalizedRecommendSwitch extends NFTVUiWupFunction<SetNFTVPersonalizedRecommendSwitchReq, SetNFTVPersonalizedRecommendSwitchRsp> {

        public SetNFTVPersonalizedRecommendSwitch(boolean enabled) {
            super(new SetNFTVPersonalizedRecommendSwitchReq());
            SetNFTVPersonalizedRecommendSwitchReq r = getRequest();
            r.tId = WupHelper.getUserId();
            // The boolean becomes an int flag: true sends 1 and false sends 0.
            r.iFlag = enabled ? 1 : 0;
        }

        @Override
        public SetNFTVPersonalizedRecommendSwitchRsp getRspProxy() {
            return new SetNFTVPersonalizedRecommendSwitchRsp();
        }

        @Override
        public String getFuncName() {
            return "setNFTVPersonalizedRecommendSwitch";
        }
    }

    /**
     * Sends one long word string, stored as given.
     */
    public static class GetNFTVShortWord extends NFTVUiWupFunction<GetNFTVShortWordReq, GetNFTVShortWordRsp> {

        public GetNFTVShortWord(String longWord) {
            super(new GetNFTVShortWordReq());
            GetNFTVShortWordReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.sLongWord = longWord;
        }

        @Override
        public GetNFTVShortWordRsp getRspProxy() {
            return new GetNFTVShortWordRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVShortWord";
        }
    }

    public static class GetNFTVLivingInfo extends NFTVUiWupFunction<GetNFTVLivingInfoReq, GetNFTVLivingInfoRsp> {

        public GetNFTVLivingInfo(long pid, boolean sourceNftv, int mode) {
            super(new GetNFTVLivingInfoReq());
            GetNFTVLivingInfoReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.lPid = pid;
            // The mode argument is sent as iSpecialEntrance, and the pid as lPid.
            r.iSpecialEntrance = mode;
        }

        @Override
        public GetNFTVLivingInfoRsp getRspProxy() {
            return new GetNFTVLivingInfoRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVLivingInfo";
        }
    }

    public static class GetNFTVLivingStatus extends NFTVUiWupFunction<GetNFTVLivingStatusReq, GetNFTVLivingStatusRsp> {

        public GetNFTVLivingStatus(long pid, int enterLiveTime) {
            super(new GetNFTVLivingStatusReq());
            GetNFTVLivingStatusReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.lPid = pid;
            // enterLiveTime is sent unchanged in the int field iEntryTs.
            r.iEntryTs = enterLiveTime;
        }

        @Override
        public GetNFTVLivingStatusRsp getRspProxy() {
            return new GetNFTVLivingStatusRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVLivingStatus";
        }
    }

    /**
     * Asks for a live watermark by pid; the video watermark below is a separate function keyed by
     * vid.
     */
    public static class GetNFTVLiveWatermark extends NFTVUiWupFunction<GetNFTVLiveWatermarkReq, GetNFTVLiveWatermarkRsp> {

        public GetNFTVLiveWatermark(long pid) {
            super(new GetNFTVLiveWatermarkReq());
            GetNFTVLiveWatermarkReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.lPid = pid;
        }

        @Override
        public GetNFTVLiveWatermarkRsp getRspProxy() {
            return new GetNFTVLiveWatermarkRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVLiveWatermark";
        }
    }

    /**
     * Asks for a video watermark by vid; it otherwise mirrors GetNFTVLiveWatermark.
     */
    public static class GetNFTVVideoWatermark extends NFTVUiWupFunction<GetNFTVVideoWatermarkReq, GetNFTVVideoWatermarkRsp> {

        public GetNFTVVideoWatermark(long vid) {
            super(new GetNFTVVideoWatermarkReq());
            GetNFTVVideoWatermarkReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.lVid = vid;
        }

        @Override
        public GetNFTVVideoWatermarkRsp getRspProxy() {
            return new GetNFTVVideoWatermarkRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVVideoWatermark";
        }
    }

    /**
     * The class name adds "Live", but the function and structs are the plain program-list ones,
     * keyed by pid.
     */
    public static class GetNFTVLiveProgramList extends NFTVUiWupFunction<GetNFTVProgramListReq, GetNFTVProgramListRsp> {

        public GetNFTVLiveProgramList(long pid) {
            super(new GetNFTVProgramListReq());
            GetNFTVProgramListReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.lPid = pid;
        }

        @Override
        public GetNFTVProgramListRsp getRspProxy() {
            return new GetNFTVProgramListRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVProgramList";
        }
    }

    public static class GetNFTVPlayPageRcmdList extends NFTVUiWupFunction<GetNFTVPlayPageRcmdListReq, GetNFTVPlayPageRcmdListRsp> {

        /**
         * The current id, its type and the scene are sent as given.
         */
        public GetNFTVPlayPageRcmdList(long currentId, int currentType, int scene) {
            super(new GetNFTVPlayPageRcmdListReq());
            GetNFTVPlayPageRcmdListReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.lCurrentId = currentId;
            r.iCurrentType = currentType;
            r.iScene = scene;
        }

        /**
         * The two-argument form sends scene 0.
         */
        public GetNFTVPlayPageRcmdList(long currentId, int currentType) {
            this(currentId, currentType, 0);
        }

        @Override
        public GetNFTVPlayPageRcmdListRsp getRspProxy() {
            return new GetNFTVPlayPageRcmdListRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVPlayPageRcmdList";
        }
    }

    /**
     * Sends both a pid and a vid in one request.
     */
    public static class GetNFTVPlayPageReplayList extends NFTVUiWupFunction<GetNFTVPlayPageReplayListReq, GetNFTVPlayPageReplayListRsp> {

        public GetNFTVPlayPageReplayList(long pid, long vid) {
            super(new GetNFTVPlayPageReplayListReq());
            GetNFTVPlayPageReplayListReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.lPid = pid;
            r.lVid = vid;
        }

        @Override
        public GetNFTVPlayPageReplayListRsp getRspProxy() {
            return new GetNFTVPlayPageReplayListRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVPlayPageReplayList";
        }
    }

    public static class GetNFTVListItem extends NFTVUiWupFunction<GetNFTVListItemReq, GetNFTVListItemRsp> {

        public GetNFTVListItem(List<Long> pids, List<Long> vids) {
            super(new GetNFTVListItemReq());
            GetNFTVListItemReq r = getRequest();
            r.tId = WupHelper.getUserId();
            // Each list is copied into a new ArrayList, so later changes to the caller's list do
            // not reach the request, and a null list stays null instead of becoming empty. For
            // example, pids [1, 2] with vids null sends vPid [1, 2] and vVid null.
            r.vPid = pids == null ? null : new ArrayList<>(pids);
            r.vVid = vids == null ? null : new ArrayList<>(vids);
        }

        @Override
        public GetNFTVListItemRsp getRspProxy() {
            return new GetNFTVListItemRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVListItem";
        }
    }

    /**
     * Takes a request the caller already built instead of making one, and keeps it as is apart
     * from the user id.
     */
    public static class GetLiveInfoListsByUids extends NFTVUiWupFunction<GetNFTVLiveInfoByUidReq, GetNFTVLiveInfoByUidRsp> {

        public GetLiveInfoListsByUids(GetNFTVLiveInfoByUidReq req) {
            super(req);
            GetNFTVLiveInfoByUidReq r = getRequest();
            // The user id is filled in only when the caller left it null, so an id set by the
            // caller is kept.
            if (r.tId == null) {
                r.tId = WupHelper.getUserId();
            }
        }

        @Override
        public GetNFTVLiveInfoByUidRsp getRspProxy() {
            return new GetNFTVLiveInfoByUidRsp();
        }

        @Override
        public String getFuncName() {
            // The function name has "Lists", while the structs are named GetNFTVLiveInfoByUid.
            return "getNFTVLiveInfoListsByUids";
        }
    }

    public static class GetUserProFile extends NFTVUiWupFunction<GetUserProfileReq, GetUserProfileRsp> {

        public GetUserProFile(long uid) {
            super(new GetUserProfileReq());
            GetUserProfileReq r = getRequest();
            r.tId = WupHelper.getUserId();
            // lUid is the user whose profile is asked for; the sender's own id still goes in tId.
            // The function is spelled getUserProfile, unlike the class.
            r.lUid = uid;
        }

        @Override
        public GetUserProfileRsp getRspProxy() {
            return new GetUserProfileRsp();
        }

        @Override
        public String getFuncName() {
            return "getUserProfile";
        }
    }

    /**
     * Has the same shape as GetUserProFile: the target uid in lUid and the sender in tId.
     */
    public static class GetUserHDAvatar extends NFTVUiWupFunction<GetUserHDAvatarReq, GetUserHDAvatarRsp> {

        public GetUserHDAvatar(long uid) {
            super(new GetUserHDAvatarReq());
            GetUserHDAvatarReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.lUid = uid;
        }

        @Override
        public GetUserHDAvatarRsp getRspProxy() {
            return new GetUserHDAvatarRsp();
        }

        @Override
        public String getFuncName() {
            return "getUserHDAvatar";
        }
    }

    /**
     * Takes no arguments; only the user id is sent.
     */
    public static class GetNFTVPersonalCenter extends NFTVUiWupFunction<GetNFTVPersonalCenterReq, GetNFTVPersonalCenterRsp> {

        public GetNFTVPersonalCenter() {
            super(new GetNFTVPersonalCenterReq());
            GetNFTVPersonalCenterReq r = getRequest();
            r.tId = WupHelper.getUserId();
        }

        @Override
        public GetNFTVPersonalCenterRsp getRspProxy() {
            return new GetNFTVPersonalCenterRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVPersonalCenter";
        }
    }

    public static class AddNFTVUserArchiveBatch extends NFTVUiWupFunction<AddNFTVUserArchiveBatchReq, AddNFTVUserArchiveBatchRsp> {

        public AddNFTVUserArchiveBatch(Map<Long, Long> xid2Time, boolean isSubscribe, boolean isLive) {
            super(new AddNFTVUserArchiveBatchReq());
            AddNFTVUserArchiveBatchReq r = getRequest();
            r.tId = WupHelper.getUserId();
            // The map is assigned, not copied, so the request shares the caller's map of xid to
            // time.
            r.mpXid2Time = xid2Time;
            // For example, isSubscribe true and isLive false send archive type 1 and content type
            // 2, so one batch holds a single archive type and a single content type.
            r.iArchiveType = archiveType(isSubscribe);
            r.iContentType = contentType(isLive);
        }

        @Override
        public AddNFTVUserArchiveBatchRsp getRspProxy() {
            return new AddNFTVUserArchiveBatchRsp();
        }

        @Override
        public String getFuncName() {
            return "addNFTVUserArchiveBatch";
        }
    }

    public static class CheckNFTVUserArchive extends NFTVUiWupFunction<CheckNFTVUserArchiveReq, CheckNFTVUserArchiveRsp> {

        public CheckNFTVUserArchive(long xid, boolean isLive) {
            super(new CheckNFTVUserArchiveReq());
            CheckNFTVUserArchiveReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.lXid = xid;
            // The archive type is always 1, the subscription code, whatever the caller holds; only
            // the content type follows isLive.
            r.iArchiveType = archiveType(true);
            r.iContentType = contentType(isLive);
        }

        @Override
        public CheckNFTVUserArchiveRsp getRspProxy() {
            return new CheckNFTVUserArchiveRsp();
        }

        @Override
        public String getFuncName() {
            return "checkNFTVUserArchive";
        }
    }

    /**
     * Uses the same two codes as the add call, but for a single xid.
     */
    public static class RemoveNFTVUserArchive extends NFTVUiWupFunction<RemoveNFTVUserArchiveReq, RemoveNFTVUserArchiveRsp> {

        public RemoveNFTVUserArchive(long xid, boolean isSubscribe, boolean isLive) {
            super(new RemoveNFTVUserArchiveReq());
            RemoveNFTVUserArchiveReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.lXid = xid;
            r.iArchiveType = archiveType(isSubscribe);
            r.iContentType = contentType(isLive);
        }

        @Override
        public RemoveNFTVUserArchiveRsp getRspProxy() {
            return new RemoveNFTVUserArchiveRsp();
        }

        @Override
        public String getFuncName() {
            return "removeNFTVUserArchive";
        }
    }

    /**
     * Sends a context string and an extra map as given.
     */
    public static class GetNFTVUserFavorPage extends NFTVUiWupFunction<GetNFTVUserFavorPageReq, GetNFTVUserFavorPageRsp> {

        public GetNFTVUserFavorPage(String context, Map<String, String> extra) {
            super(new GetNFTVUserFavorPageReq());
            GetNFTVUserFavorPageReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.sContext = context;
            r.mpExtra = extra;
        }

        @Override
        public GetNFTVUserFavorPageRsp getRspProxy() {
            return new GetNFTVUserFavorPageRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVUserFavorPage";
        }
    }

    /**
     * Sends only the extra map; unlike the favour page, there is no context string.
     */
    public static class GetNFTVUserHistoryPage extends NFTVUiWupFunction<GetNFTVUserHistoryPageReq, GetNFTVUserHistoryPageRsp> {

        public GetNFTVUserHistoryPage(Map<String, String> extra) {
            super(new GetNFTVUserHistoryPageReq());
            GetNFTVUserHistoryPageReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.mpExtra = extra;
        }

        @Override
        public GetNFTVUserHistoryPageRsp getRspProxy() {
            return new GetNFTVUserHistoryPageRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVUserHistoryPage";
        }
    }

    /**
     * Takes a prepared request and follows the same rule as GetLiveInfoListsByUids: the user id is
     * set only if it is null.
     */
    public static class GetNFTVSubscribeGuessULike extends NFTVUiWupFunction<GetNFTVSubscribeGuessULikeReq, GetNFTVSubscribeGuessULikeRsp> {

        public GetNFTVSubscribeGuessULike(GetNFTVSubscribeGuessULikeReq req) {
            super(req);
            GetNFTVSubscribeGuessULikeReq r = getRequest();
            if (r.tId == null) {
                r.tId = WupHelper.getUserId();
            }
        }

        @Override
        public GetNFTVSubscribeGuessULikeRsp getRspProxy() {
            return new GetNFTVSubscribeGuessULikeRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVSubscribeGuessULike";
        }
    }

    public static class GetNFTVSubscribeOfflineList extends NFTVUiWupFunction<GetNFTVSubscribeOfflineListReq, GetNFTVSubscribeOfflineListRsp> {

        public GetNFTVSubscribeOfflineList(ArrayList<Long> offlineUids) {
            super(new GetNFTVSubscribeOfflineListReq());
            // This request struct carries no user id, only the uid list.
            GetNFTVSubscribeOfflineListReq r = getRequest();
            // The list is assigned, not copied, so the request shares the caller's list.
            r.vOffLineUids = offlineUids;
        }

        @Override
        public GetNFTVSubscribeOfflineListRsp getRspProxy() {
            return new GetNFTVSubscribeOfflineListRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVSubscribeOfflineList";
        }
    }

    /**
     * Takes no arguments; it shares that shape with GetNFTVUserSignTaskPanel and differs only in
     * types and function name.
     */
    public static class GetNFTVUserSignTaskEntry extends NFTVUiWupFunction<GetNFTVUserSignTaskEntryReq, GetNFTVUserSignTaskEntryRsp> {

        public GetNFTVUserSignTaskEntry() {
            super(new GetNFTVUserSignTaskEntryReq());
            GetNFTVUserSignTaskEntryReq r = getRequest();
            r.tId = WupHelper.getUserId();
        }

        @Override
        public GetNFTVUserSignTaskEntryRsp getRspProxy() {
            return new GetNFTVUserSignTaskEntryRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVUserSignTaskEntry";
        }
    }

    /**
     * Takes no arguments; only the user id is sent.
     */
    public static class GetNFTVUserSignTaskPanel extends NFTVUiWupFunction<GetNFTVUserSignTaskPanelReq, GetNFTVUserSignTaskPanelRsp> {

        public GetNFTVUserSignTaskPanel() {
            super(new GetNFTVUserSignTaskPanelReq());
            GetNFTVUserSignTaskPanelReq r = getRequest();
            r.tId = WupHelper.getUserId();
        }

        @Override
        public GetNFTVUserSignTaskPanelRsp getRspProxy() {
            return new GetNFTVUserSignTaskPanelRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVUserSignTaskPanel";
        }
    }

    /**
     * Sends a single keyword for the first search request.
     */
    public static class GetNFTVSearchResultAll2025 extends NFTVUiWupFunction<GetNFTVSearchResultAll2025Req, GetNFTVSearchResultAll2025Rsp> {

        public GetNFTVSearchResultAll2025(String keyword) {
            super(new GetNFTVSearchResultAll2025Req());
            GetNFTVSearchResultAll2025Req r = getRequest();
            r.tId = WupHelper.getUserId();
            r.sKeyword = keyword;
        }

        @Override
        public GetNFTVSearchResultAll2025Rsp getRspProxy() {
            return new GetNFTVSearchResultAll2025Rsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVSearchResultAll2025";
        }
    }

    /**
     * Sends the keyword again together with a byte context; the array is assigned, not copied.
     */
    public static class GetNFTVSearchResultAll2025More extends NFTVUiWupFunction<GetNFTVSearchResultAll2025MoreReq, GetNFTVSearchResultAll2025MoreRsp> {

        public GetNFTVSearchResultAll2025More(String keyword, byte[] context) {
            super(new GetNFTVSearchResultAll2025MoreReq());
            GetNFTVSearchResultAll2025MoreReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.sKeyword = keyword;
            r.vContext = context;
        }

        @Override
        public GetNFTVSearchResultAll2025MoreRsp getRspProxy() {
            return new GetNFTVSearchResultAll2025MoreRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVSearchResultAll2025More";
        }
    }

    /**
     * The class name says Teenager, while the structs are NFTVYouthRecListReq and
     * NFTVYouthRecListRsp; a byte context is sent as given.
     */
    public static class GetNFTVTeenagerHomeList extends NFTVUiWupFunction<NFTVYouthRecListReq, NFTVYouthRecListRsp> {

        public GetNFTVTeenagerHomeList(byte[] context) {
            super(new NFTVYouthRecListReq());
            NFTVYouthRecListReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.vContext = context;
        }

        @Override
        public NFTVYouthRecListRsp getRspProxy() {
            return new NFTVYouthRecListRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVTeenagerHomeList";
        }
    }

    /**
     * Sends one context string as given.
     */
    public static class GetNFTVVideoPage extends NFTVUiWupFunction<GetNFTVVideoPageReq, GetNFTVVideoPageRsp> {

        public GetNFTVVideoPage(String context) {
            super(new GetNFTVVideoPageReq());
            GetNFTVVideoPageReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.sContext = context;
        }

        @Override
        public GetNFTVVideoPageRsp getRspProxy() {
            return new GetNFTVVideoPageRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVVideoPage";
        }
    }

    /**
     * Takes no arguments; only the user id is sent.
     */
    public static class GetNFTVVideoTabItem extends NFTVUiWupFunction<GetNFTVVideoTabItemReq, GetNFTVVideoTabItemRsp> {

        public GetNFTVVideoTabItem() {
            super(new GetNFTVVideoTabItemReq());
            GetNFTVVideoTabItemReq r = getRequest();
            r.tId = WupHelper.getUserId();
        }

        @Override
        public GetNFTVVideoTabItemRsp getRspProxy() {
            return new GetNFTVVideoTabItemRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVVideoTabItem";
        }
    }

    /**
     * Sends a tab id and an index, with no device info.
     */
    public static class GetNFTVVideoTabTheme extends NFTVUiWupFunction<GetNFTVVideoTabThemeReq, GetNFTVVideoTabThemeRsp> {

        public GetNFTVVideoTabTheme(String tabId, int index) {
            super(new GetNFTVVideoTabThemeReq());
            GetNFTVVideoTabThemeReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.sTabId = tabId;
            r.iIndex = index;
        }

        @Override
        public GetNFTVVideoTabThemeRsp getRspProxy() {
            return new GetNFTVVideoTabThemeRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVVideoTabTheme";
        }
    }

    /**
     * Sends one vid.
     */
    public static class GetNFTVAppVideoInfo extends NFTVUiWupFunction<GetNFTVAppVideoInfoReq, GetNFTVAppVideoInfoRsp> {

        public GetNFTVAppVideoInfo(long vid) {
            super(new GetNFTVAppVideoInfoReq());
            GetNFTVAppVideoInfoReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.lVid = vid;
        }

        @Override
        public GetNFTVAppVideoInfoRsp getRspProxy() {
            return new GetNFTVAppVideoInfoRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVAppVideoInfo";
        }
    }

    public static class GetNFTVPresenterVideoList extends NFTVUiWupFunction<GetNFTVRecommendedVideoListReq, GetNFTVRecommendedVideoListRsp> {

        public GetNFTVPresenterVideoList(int pageIndex, long uid) {
            super(new GetNFTVRecommendedVideoListReq());
            GetNFTVRecommendedVideoListReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.iPageIndex = pageIndex;
            // A new filter is made on each call and only its lUid is set, so the filter's other
            // fields keep the struct's defaults.
            r.tFilter = new NFTVRecVideoFilter();
            r.tFilter.lUid = uid;
        }

        @Override
        public GetNFTVRecommendedVideoListRsp getRspProxy() {
            return new GetNFTVRecommendedVideoListRsp();
        }

        @Override
        public String getFuncName() {
            // The function is getNFTVRecommendedVideoList; the class name says PresenterVideoList,
            // and the page index and uid decide what is sent.
            return "getNFTVRecommendedVideoList";
        }
    }

    /**
     * Sends one vid.
     */
    public static class GetNFTVVideoPreviewImages extends NFTVUiWupFunction<GetNFTVVideoPreviewImagesReq, GetNFTVVideoPreviewImagesRsp> {

        public GetNFTVVideoPreviewImages(long vid) {
            super(new GetNFTVVideoPreviewImagesReq());
            GetNFTVVideoPreviewImagesReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.lVid = vid;
        }

        @Override
        public GetNFTVVideoPreviewImagesRsp getRspProxy() {
            return new GetNFTVVideoPreviewImagesRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVVideoPreviewImages";
        }
    }

    public static class GetNFTVCollectionVidList extends NFTVUiWupFunction<GetNFTVCollectionVidListReq, GetNFTVCollectionVidListRsp> {

        /**
         * The vid, the gesture and the last vid are sent as given.
         */
        public GetNFTVCollectionVidList(long vid, int gesture, long lastVid) {
            super(new GetNFTVCollectionVidListReq());
            GetNFTVCollectionVidListReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.lVid = vid;
            r.iGesture = gesture;
            r.lLastVid = lastVid;
        }

        @Override
        public GetNFTVCollectionVidListRsp getRspProxy() {
            return new GetNFTVCollectionVidListRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVCollectionVidList";
        }
    }

    /**
     * Sends one vid.
     */
    public static class GetNFTVVideoAudit extends NFTVUiWupFunction<GetNFTVVideoAuditReq, GetNFTVVideoAuditRsp> {

        public GetNFTVVideoAudit(long vid) {
            super(new GetNFTVVideoAuditReq());
            GetNFTVVideoAuditReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.lVid = vid;
        }

        @Override
        public GetNFTVVideoAuditRsp getRspProxy() {
            return new GetNFTVVideoAuditRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVVideoAudit";
        }
    }

    /**
     * Sends one vid; it has the same shape as the audit call but goes to its own function.
     */
    public static class GetNFTVVideoViewLimitInfo extends NFTVUiWupFunction<GetNFTVVideoViewLimitInfoReq, GetNFTVVideoViewLimitInfoRsp> {

        public GetNFTVVideoViewLimitInfo(long vid) {
            super(new GetNFTVVideoViewLimitInfoReq());
            GetNFTVVideoViewLimitInfoReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.lVid = vid;
        }

        @Override
        public GetNFTVVideoViewLimitInfoRsp getRspProxy() {
            return new GetNFTVVideoViewLimitInfoRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVVideoViewLimitInfo";
        }
    }

    /**
     * Sends a byte context as given, assigned rather than copied.
     */
    public static class GetNFTVPayContentList extends NFTVUiWupFunction<GetNFTVPayContentListReq, GetNFTVPayContentListRsp> {

        public GetNFTVPayContentList(byte[] context) {
            super(new GetNFTVPayContentListReq());
            GetNFTVPayContentListReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.vContext = context;
        }

        @Override
        public GetNFTVPayContentListRsp getRspProxy() {
            return new GetNFTVPayContentListRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVPayContentList";
        }
    }

    /**
     * Sends one seed value as given.
     */
    public static class GetNFTVPaidCollectionList extends NFTVUiWupFunction<GetNFTVPaidCollectionListReq, GetNFTVPaidCollectionListRsp> {

        public GetNFTVPaidCollectionList(long seed) {
            super(new GetNFTVPaidCollectionListReq());
            GetNFTVPaidCollectionListReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.lSeed = seed;
        }

        @Override
        public GetNFTVPaidCollectionListRsp getRspProxy() {
            return new GetNFTVPaidCollectionListRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVPaidCollectionList";
        }
    }

    /**
     * Sends one timestamp as given.
     */
    public static class GetNFTVUserPayVideoCollectionOrder extends NFTVUiWupFunction<GetNFTVUserPayVideoCollectionOrderReq, GetNFTVUserPayVideoCollectionOrderRsp> {

        public GetNFTVUserPayVideoCollectionOrder(long timeStamp) {
            super(new GetNFTVUserPayVideoCollectionOrderReq());
            GetNFTVUserPayVideoCollectionOrderReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.lTimeStamp = timeStamp;
        }

        @Override
        public GetNFTVUserPayVideoCollectionOrderRsp getRspProxy() {
            return new GetNFTVUserPayVideoCollectionOrderRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVUserPayVideoCollectionOrder";
        }
    }

    public static class GetNFTVVideoCollectionDetail extends NFTVUiWupFunction<GetNFTVVideoCollectionDetailReq, GetNFTVVideoCollectionDetailRsp> {

        /**
         * The collection id, the vid and the page are sent as given.
         */
        public GetNFTVVideoCollectionDetail(int collectionId, long vid, int page) {
            super(new GetNFTVVideoCollectionDetailReq());
            GetNFTVVideoCollectionDetailReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.iCollectionId = collectionId;
            r.lVid = vid;
            r.iPage = page;
        }

        @Override
        public GetNFTVVideoCollectionDetailRsp getRspProxy() {
            return new GetNFTVVideoCollectionDetailRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVVideoCollectionDetail";
        }
    }

    public static class GetNFTVVideoCollectionProdPanel extends NFTVUiWupFunction<GetNFTVVideoCollectionProdPannelReq, GetNFTVVideoCollectionProdPannelRsp> {

        public GetNFTVVideoCollectionProdPanel(int collectionId, long vid) {
            super(new GetNFTVVideoCollectionProdPannelReq());
            GetNFTVVideoCollectionProdPannelReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.iCollectionId = collectionId;
            r.lVid = vid;
        }

        @Override
        public GetNFTVVideoCollectionProdPannelRsp getRspProxy() {
            return new GetNFTVVideoCollectionProdPannelRsp();
        }

        @Override
        public String getFuncName() {
            // The server name is spelled "Pannel", as in the struct types, while the class name
            // uses "Panel", so a search for one spelling misses the other.
            return "getNFTVVideoCollectionProdPannel";
        }
    }

    public static class CreateNFTVVideoCollectionPayOrder extends NFTVUiWupFunction<CreateNFTVVideoCollectionPayOrderReq, CreateNFTVVideoCollectionPayOrderRsp> {

        /**
         * The product info and the extension map are assigned, not copied; the pay method and the
         * mac address are sent as given.
         */
        public CreateNFTVVideoCollectionPayOrder(VideoCollectionProdInfo prodInfo, int collectionId, String payMethod, String macAddr, Map<String, String> extInfo) {
            super(new CreateNFTVVideoCollectionPayOrderReq());
            CreateNFTVVideoCollectionPayOrderReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.tProdInfo = prodInfo;
            r.iCollectionId = collectionId;
            r.sPayMethod = payMethod;
            r.sMacAddr = macAddr;
            r.mpExtInfo = extInfo;
        }

        @Override
        public CreateNFTVVideoCollectionPayOrderRsp getRspProxy() {
            return new CreateNFTVVideoCollectionPayOrderRsp();
        }

        @Override
        public String getFuncName() {
            return "createNFTVVideoCollectionPayOrder";
        }
    }

    public static class GetNFTVMatchRoundPage extends NFTVUiWupFunction<GetNFTVMatchRoundPageReq, GetNFTVMatchRoundPageRsp> {

        public GetNFTVMatchRoundPage(String gameGroupId, ArrayList<String> dateGroupId) {
            super(new GetNFTVMatchRoundPageReq());
            GetNFTVMatchRoundPageReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.sGameGroupId = gameGroupId;
            // The date group list is assigned, not copied.
            r.vDateGroupId = dateGroupId;
        }

        @Override
        public GetNFTVMatchRoundPageRsp getRspProxy() {
            return new GetNFTVMatchRoundPageRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVMatchRoundPage";
        }
    }

    public static class GetNFTVMatchRoundPageFromTab extends NFTVUiWupFunction<GetNFTVMatchRoundPageFromTabReq, GetNFTVMatchRoundPageFromTabRsp> {

        /**
         * Sends one action string as given.
         */
        public GetNFTVMatchRoundPageFromTab(String action) {
            super(new GetNFTVMatchRoundPageFromTabReq());
            GetNFTVMatchRoundPageFromTabReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.sAction = action;
        }

        @Override
        public GetNFTVMatchRoundPageFromTabRsp getRspProxy() {
            return new GetNFTVMatchRoundPageFromTabRsp();
        }

        @Override
        public String getFuncName() {
            return "getNFTVMatchRoundPageFromTab";
        }
    }

    /**
     * Its structs come from a different package than every other call here and are written with
     * full names, yet the call goes to the same servant.
     */
    public static class CheckNFTVMatchDataPanelEntrance extends NFTVUiWupFunction<com.duowan.WebMatchData.CheckNFTVMatchDataPannelEntranceReq, com.duowan.WebMatchData.CheckNFTVMatchDataPannelEntranceRsp> {

        public CheckNFTVMatchDataPanelEntrance(long pid) {
            super(new com.duowan.WebMatchData.CheckNFTVMatchDataPannelEntranceReq());
            com.duowan.WebMatchData.CheckNFTVMatchDataPannelEntranceReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.lPid = pid;
        }

        @Override
        public com.duowan.WebMatchData.CheckNFTVMatchDataPannelEntranceRsp getRspProxy() {
            return new com.duowan.WebMatchData.CheckNFTVMatchDataPannelEntranceRsp();
        }

        @Override
        public String getFuncName() {
            // This name uses "Pannel", like its structs, while the class says "Panel".
            return "checkNFTVMatchDataPannelEntrance";
        }
    }

    public static class ReportNFTVScreenCastDevice extends NFTVUiWupFunction<ReportNFTVScreenCastDeviceReq, ReportNFTVScreenCastDeviceRsp> {

        public ReportNFTVScreenCastDevice(String deviceName, String clientId, boolean online, Map<String, String> extension) {
            super(new ReportNFTVScreenCastDeviceReq());
            ReportNFTVScreenCastDeviceReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.sDeviceName = deviceName;
            r.sClientId = clientId;
            // true sends status 1 and false sends 0.
            r.iStatus = online ? 1 : 0;
            // The extension map goes in as mpKey2Value, assigned rather than copied.
            r.mpKey2Value = extension;
        }

        @Override
        public ReportNFTVScreenCastDeviceRsp getRspProxy() {
            return new ReportNFTVScreenCastDeviceRsp();
        }

        @Override
        public String getFuncName() {
            return "reportNFTVScreenCastDevice";
        }
    }

    public static class SendNFTVScreenCastNotice extends NFTVUiWupFunction<SendNFTVScreenCastNoticeReq, SendNFTVScreenCastNoticeRsp> {

        public SendNFTVScreenCastNotice(String connectionId, Map<String, String> action) {
            super(new SendNFTVScreenCastNoticeReq());
            SendNFTVScreenCastNoticeReq r = getRequest();
            r.tId = WupHelper.getUserId();
            r.sConnectionId = connectionId;
            // The action map is also sent as mpKey2Value, next to the connection id.
            r.mpKey2Value = action;
        }

        @Override
        public SendNFTVScreenCastNoticeRsp getRspProxy() {
            return new SendNFTVScreenCastNoticeRsp();
        }

        @Override
        public String getFuncName() {
            return "sendNFTVScreenCastNotice";
        }
    }

}
