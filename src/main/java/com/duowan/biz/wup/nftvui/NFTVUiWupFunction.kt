/*
 * Wraps each remote call of one backend servant as a small request object: an abstract base fixes
 * the servant name, and every nested class binds one request type to one response type and one
 * function name. A subclass hands a request struct to the superclass constructor, and then its
 * init block fills that struct's fields through the inherited `request` property. Most classes set
 * `tId` from `WupHelper.getUserId()` at construction time, next to their call-specific fields. Two
 * classes instead send a struct the caller built. Each class supplies a new empty response object
 * of the matching type and the name of the function to call.
 */
package com.duowan.biz.wup.nftvui

import com.duowan.HUYA.GetNFTVAppVideoInfoReq
import com.duowan.HUYA.GetNFTVAppVideoInfoRsp
import com.duowan.HUYA.GetNFTVCategoryListReq
import com.duowan.HUYA.GetNFTVCategoryListRsp
import com.duowan.HUYA.GetNFTVConfMatchTabThemeReq
import com.duowan.HUYA.GetNFTVConfMatchTabThemeRsp
import com.duowan.HUYA.GetNFTVLiveInfoByUidReq
import com.duowan.HUYA.GetNFTVLiveInfoByUidRsp
import com.duowan.HUYA.GetNFTVLiveListReq
import com.duowan.HUYA.GetNFTVLiveListRsp
import com.duowan.HUYA.GetNFTVLiveWatermarkReq
import com.duowan.HUYA.GetNFTVLiveWatermarkRsp
import com.duowan.HUYA.GetNFTVLivingInfoReq
import com.duowan.HUYA.GetNFTVLivingInfoRsp
import com.duowan.HUYA.GetNFTVLivingStatusReq
import com.duowan.HUYA.GetNFTVLivingStatusRsp
import com.duowan.HUYA.GetNFTVMainTabItemReq
import com.duowan.HUYA.GetNFTVMainTabItemRsp
import com.duowan.HUYA.GetNFTVMainTabThemeReq
import com.duowan.HUYA.GetNFTVMainTabThemeRsp
import com.duowan.HUYA.GetNFTVProgramListReq
import com.duowan.HUYA.GetNFTVProgramListRsp
import com.duowan.HUYA.GetNFTVRecommendLiveListReq
import com.duowan.HUYA.GetNFTVRecommendVideoListReq
import com.duowan.HUYA.GetNFTVRecommendedVideoListReq
import com.duowan.HUYA.GetNFTVRecommendedVideoListRsp
import com.duowan.HUYA.GetNFTVSubscribeGuessULikeReq
import com.duowan.HUYA.GetNFTVSubscribeGuessULikeRsp
import com.duowan.HUYA.GetNFTVSubscribeOfflineListReq
import com.duowan.HUYA.GetNFTVSubscribeOfflineListRsp
import com.duowan.HUYA.GetNFTVSubscribeUserListReq
import com.duowan.HUYA.GetNFTVSubscribeUserListRsp
import com.duowan.HUYA.GetNFTVTVStationListReq
import com.duowan.HUYA.GetNFTVTVStationListRsp
import com.duowan.HUYA.GetNFTVVideoAuditReq
import com.duowan.HUYA.GetNFTVVideoAuditRsp
import com.duowan.HUYA.GetNFTVVideoTabItemReq
import com.duowan.HUYA.GetNFTVVideoTabItemRsp
import com.duowan.HUYA.GetNFTVVideoTabThemeReq
import com.duowan.HUYA.GetNFTVVideoTabThemeRsp
import com.duowan.HUYA.GetNFTVVideoWatermarkReq
import com.duowan.HUYA.GetNFTVVideoWatermarkRsp
import com.duowan.HUYA.GetUserHDAvatarReq
import com.duowan.HUYA.GetUserHDAvatarRsp
import com.duowan.HUYA.GetUserProfileBatchReq
import com.duowan.HUYA.GetUserProfileBatchRsp
import com.duowan.HUYA.GetUserProfileReq
import com.duowan.HUYA.GetUserProfileRsp
import com.duowan.HUYA.NFTVRecVideoFilter
import com.duowan.HUYA.PresenterActivityReq
import com.duowan.HUYA.PresenterActivityRsp
import com.duowan.biz.wup.KiwiCallbackWupFunction
import com.duowan.biz.wup.WupConstants
import com.duowan.biz.wup.WupHelper
import com.duowan.taf.jce.JceStruct

import java.util.ArrayList

/**
 * Base for every call in this document; `Req` and `Rsp` are both bounded by `JceStruct`, so
 * request and response objects are JCE structs.
 */
abstract class NFTVUiWupFunction<Req : JceStruct, Rsp : JceStruct>(req: Req) :
    KiwiCallbackWupFunction<Req, Rsp>(req), WupConstants.NFTVUi {
    /**
     * This servant name is shared by every nested class, because none of them overrides this
     * method.
     */
    override fun getServantName(): String {
        return "nftvui"
    }

    /**
     * 获取推荐视频
     * @param vid
     * @param pid
     * @param entryType
     */
    class getNFTVRecommendVideoList (vid: Long, pid: Long, entryType: Int) :
        NFTVUiWupFunction<GetNFTVRecommendVideoListReq, GetNFTVRecommendedVideoListRsp>(
            GetNFTVRecommendVideoListReq()
        ) {
        /**
         * Returns a new response instance on each call, never a cached one; this response type is
         * also used by getNFTVPresenterVideoList.
         */
        override fun getRspProxy(): GetNFTVRecommendedVideoListRsp {
            return GetNFTVRecommendedVideoListRsp()
        }

        /**
         * The function name sent to the server matches the class name here, but several classes
         * below send a name that differs from their class name.
         */
        override fun getFuncName(): String {
            return "getNFTVRecommendVideoList"
        }

        /**
         * In Kotlin an init block runs after the superclass constructor returns, even when it is
         * written after the overrides, so `request` already holds the struct passed up above.
         * `tId` is read from `WupHelper` now, so a later change of user does not reach an already
         * built request.
         */
        init {
            request.apply {
                this.tId = WupHelper.getUserId();
                lVid = vid;
                lPid  = pid;
                iEntryType = entryType;
            }
        }
    }
    /**
     * Fetches one page of the live list: `index` goes straight into `iPageIndex`, with no range
     * check in this code.
     */
    class getNFTVLiveList(index: Int) : NFTVUiWupFunction<GetNFTVLiveListReq, GetNFTVLiveListRsp>(GetNFTVLiveListReq()) {
        init {
            request.apply {
                tId = WupHelper.getUserId()
                iPageIndex = index
            }
        }
        override fun getRspProxy(): GetNFTVLiveListRsp {
            return GetNFTVLiveListRsp()
        }

        override fun getFuncName(): String {
            return "getNFTVLiveList"
        }
    }


    /**
     * 获取推荐直播列表
     */
    class getNFTVRecommendLiveList(pid: Long) : NFTVUiWupFunction<GetNFTVRecommendLiveListReq, GetNFTVLiveListRsp>(GetNFTVRecommendLiveListReq()) {
        /**
         * Takes only the `pid` and the user id; the reply is decoded into the same response type
         * that getNFTVLiveList uses.
         */
        init {
            request.apply {
                tId = WupHelper.getUserId()
                lPid = pid
            }
        }

        /**
         * Shares `GetNFTVLiveListRsp` with getNFTVLiveList, so code handling the reply can treat
         * both calls alike.
         */
        override fun getRspProxy(): GetNFTVLiveListRsp {
            return GetNFTVLiveListRsp()
        }

        override fun getFuncName(): String {
            return "getNFTVRecommendLiveList"
        }

    }

    /**
     * 获取首页标签内容数据
     * @param tabId
     * @param index
     * @param deviceInfo
     */
    class getNFTVHomePageList (
        tabId:String,
        index:Int,
        deviceInfo: String
    ) : NFTVUiWupFunction<GetNFTVMainTabThemeReq, GetNFTVMainTabThemeRsp>(
        GetNFTVMainTabThemeReq()
    ) {
        /**
         * The response type is the main-tab theme type, matching the function name below rather
         * than the class name.
         */
        override fun getRspProxy(): GetNFTVMainTabThemeRsp {
            return GetNFTVMainTabThemeRsp()
        }

        /**
         * The class is named for the home page list, but the server function it invokes is
         * getNFTVMainTabTheme.
         */
        override fun getFuncName(): String {
            return "getNFTVMainTabTheme"
        }

        /**
         * Copies all three arguments unchanged; `deviceInfo` is passed through as given, in
         * contrast to getNFTVStationSubList, which takes no device info from its caller.
         */
        init {
            request.apply {
                this.sTabId = tabId;
                this.tId = WupHelper.getUserId();
                iIndex = index;
                sDeviceInfo= deviceInfo;
            }
        }
    }

    /**
     * 获取视频水印
     * @param vid
     */
    class getNFTVVideoWatermark (vid: Long) : NFTVUiWupFunction<GetNFTVVideoWatermarkReq, GetNFTVVideoWatermarkRsp>(
        GetNFTVVideoWatermarkReq()
    ) {
        /**
         * A new empty watermark response is returned on each call.
         */
        override fun getRspProxy(): GetNFTVVideoWatermarkRsp {
            return GetNFTVVideoWatermarkRsp()
        }

        override fun getFuncName(): String {
            return "getNFTVVideoWatermark"
        }

        /**
         * `WupHelper` is written fully qualified here; it names the same object as the imported
         * `WupHelper` used elsewhere.
         */
        init{
            request.apply {
                lVid = vid
                tId = com.duowan.biz.wup.WupHelper.getUserId()
            }

        }
    }

    /**
     * 获取关注中未开播主播列表
     * @param offlineUidList 未开播主播uid列表
     */
    class getNFTVSubscribeOfflineList(offlineUidList: ArrayList<Long>) : NFTVUiWupFunction<GetNFTVSubscribeOfflineListReq, GetNFTVSubscribeOfflineListRsp>(GetNFTVSubscribeOfflineListReq()) {
        /**
         * Only the uid list is set, with no `tId`. The caller's list object itself is assigned,
         * not copied, so changes the caller makes to it afterwards are visible through the
         * request.
         */
        init {
            request.apply {
                vOffLineUids = offlineUidList
            }
        }
        override fun getRspProxy(): GetNFTVSubscribeOfflineListRsp {
            return GetNFTVSubscribeOfflineListRsp()
        }

        override fun getFuncName(): String {
            return "getNFTVSubscribeOfflineList"
        }

    }

    /**
     * 获取关注主播列表
     * @param localUid
     * @param uid
     */
    class GetSubscribeList(localUid : ArrayList<Long>,
                           uid : Long
    ) : NFTVUiWupFunction<GetNFTVSubscribeUserListReq, GetNFTVSubscribeUserListRsp>(GetNFTVSubscribeUserListReq()) {
        /**
         * Returns a new subscribe-user-list response for each call.
         */
        override fun getRspProxy(): GetNFTVSubscribeUserListRsp {
            return GetNFTVSubscribeUserListRsp()
        }

        /**
         * The class name is GetSubscribeList, but the function sent is getNFTVSubscribeUserList.
         */
        override fun getFuncName(): String {
            return "getNFTVSubscribeUserList"
        }

        /**
         * `uid` fills `lUid` and the `localUid` list fills `vUid`; the list is assigned by
         * reference, the same way as in getNFTVSubscribeOfflineList.
         */
        init {
            request.apply {
                tId = WupHelper.getUserId()
                lUid = uid
                vUid = localUid
            }
        }
    }
    /**
     * 根据uids获取直播间信息
     * @param req
     */
    class getLiveInfoListsByUids constructor(
        req: GetNFTVLiveInfoByUidReq
    ) : NFTVUiWupFunction<GetNFTVLiveInfoByUidReq, GetNFTVLiveInfoByUidRsp>(req) {
        /**
         * This class has no init block: the caller builds and fills the whole request, including
         * any `tId`, before passing it in.
         */
        override fun getRspProxy(): GetNFTVLiveInfoByUidRsp {
            return GetNFTVLiveInfoByUidRsp()
        }

        /**
         * The function sent is getNFTVLiveInfoListsByUids, which differs from the class name.
         */
        override fun getFuncName(): String {
            return "getNFTVLiveInfoListsByUids"
        }
    }

    /**
     * Requests living info for one `pid` along with the current user id.
     */
    class getNFTVLivingInfo (pid: Long) : NFTVUiWupFunction<GetNFTVLivingInfoReq, GetNFTVLivingInfoRsp>(
        GetNFTVLivingInfoReq()
    ) {
        override fun getRspProxy(): GetNFTVLivingInfoRsp {
            return GetNFTVLivingInfoRsp()
        }

        override fun getFuncName(): String {
            return "getNFTVLivingInfo"
        }

        /**
         * Overrides the base flag to return true; getNFTVLivingStatus is the only other class in
         * this document that does the same.
         */
        override fun needPrintEntity(): Boolean {
            return true
        }
        init {
            request.apply {
                this.tId = WupHelper.getUserId()
                this.lPid = pid;
            }
        }
    }

    /**
     * `enterLiveTime` is an `Int` and goes unchanged into `iEntryTs`, with no conversion; the
     * caller must pass it in whatever unit the field expects.
     */
    class getNFTVLivingStatus (pid: Long, enterLiveTime: Int) : NFTVUiWupFunction<GetNFTVLivingStatusReq, GetNFTVLivingStatusRsp>(GetNFTVLivingStatusReq()) {
        override fun getRspProxy(): GetNFTVLivingStatusRsp {
            return GetNFTVLivingStatusRsp()
        }

        override fun getFuncName(): String {
            return "getNFTVLivingStatus"
        }

        override fun needPrintEntity(): Boolean {
            return true
        }

        init {
            request.apply {
                this.iEntryTs= enterLiveTime;
                this.tId = WupHelper.getUserId()
                this.lPid = pid;
            }
        }
    }

    /**
     * The class name is spelled getUserProFile, while the function sent is getUserProfile.
     */
    class getUserProFile constructor(uid :Long) : NFTVUiWupFunction<GetUserProfileReq, GetUserProfileRsp>(GetUserProfileReq()) {
        override fun getRspProxy(): GetUserProfileRsp {
            return GetUserProfileRsp()
        }

        override fun getFuncName(): String {
            return "getUserProfile"
        }

        /**
         * The only class in this document that overrides the retry count, to 3; every other class
         * keeps the base class value.
         */
        override fun getMaxRetryTimes(): Int {
            return 3
        }

        init{
            request.apply {
                this.tId = WupHelper.getUserId()
                this.lUid = uid
            }
        }
    }

    /**
     * The constructor parameter `lVid` shares its name with the request field, so `this.lVid`
     * inside `apply` refers to the request's field.
     */
    class getNFTVAppVideoInfo (lVid: Long) : NFTVUiWupFunction<GetNFTVAppVideoInfoReq, GetNFTVAppVideoInfoRsp>(
        GetNFTVAppVideoInfoReq()
    ) {
        override fun getRspProxy(): GetNFTVAppVideoInfoRsp {
            return GetNFTVAppVideoInfoRsp()
        }

        override fun getFuncName(): String {
            return "getNFTVAppVideoInfo"
        }

        init {
            request.apply {
                this.tId = WupHelper.getUserId()
                this.lVid = lVid;
            }
        }
    }

    /**
     * Sends `uid` as `lUid` together with the current user id.
     */
    class getPresenterActivity constructor(uid :Long) : NFTVUiWupFunction<PresenterActivityReq, PresenterActivityRsp>(PresenterActivityReq()) {
        override fun getRspProxy(): PresenterActivityRsp {
            return PresenterActivityRsp()
        }

        override fun getFuncName(): String {
            return "getPresenterActivity"
        }

        init{
            request.apply {
                this.tId = WupHelper.getUserId()
                this.lUid = uid
            }
        }
    }

    /**
     * The parameter is declared nullable, but the init block dereferences it with `!!`.
     */
    class getUserProfileBatch constructor(uidList: List<Long>?) : NFTVUiWupFunction<GetUserProfileBatchReq, GetUserProfileBatchRsp>(GetUserProfileBatchReq()) {
        override fun getRspProxy(): GetUserProfileBatchRsp {
            return GetUserProfileBatchRsp()
        }

        override fun getFuncName(): String {
            return "getUserProfileBatch"
        }

        /**
         * Passing a null list throws NullPointerException while the object is being constructed. A
         * non-null list is copied into a new `ArrayList`, so changes made to the caller's list
         * later do not reach `vUid`; an empty list gives an empty `vUid`.
         */
        init {
            request.apply {
                this.vUid = ArrayList(uidList!!)
                this.tId = WupHelper.getUserId()
            }
        }
    }

    /**
     * Sends `uid` as `lUid` along with the current user id.
     */
    class getUserHDAvatar constructor(uid :Long) : NFTVUiWupFunction<GetUserHDAvatarReq, GetUserHDAvatarRsp>(
        GetUserHDAvatarReq()
    ) {
        override fun getRspProxy(): GetUserHDAvatarRsp {
            return GetUserHDAvatarRsp()
        }

        override fun getFuncName(): String {
            return "getUserHDAvatar"
        }

        init{
            request.apply {
                this.tId = WupHelper.getUserId()
                this.lUid = uid
            }
        }
    }


    /**
     *  获取直播间节目单
     *  @param lPid 直播id
     */

    class getNFTVLiveProgramList(lPid :Long) : NFTVUiWupFunction<GetNFTVProgramListReq, GetNFTVProgramListRsp>(GetNFTVProgramListReq()) {
        /**
         * Returns a new program-list response for each call.
         */
        override fun getRspProxy(): GetNFTVProgramListRsp {
            return GetNFTVProgramListRsp()
        }

        override fun getFuncName(): String {
            return "getNFTVProgramList"
        }

        /**
         * `this.lPid` is the request field, and the bare `lPid` on the right is the constructor
         * parameter of the same name.
         */
        init {
            request.apply {
                this.tId = WupHelper.getUserId()
                this.lPid = lPid
            }
        }
    }

    /**
     *  获取tv台列表
     */

    class getNFTVStationSubList(tabId: String, iIndex: Int) :
        NFTVUiWupFunction<GetNFTVTVStationListReq, GetNFTVTVStationListRsp>(
            GetNFTVTVStationListReq()
        ) {
        /**
         * Returns a new station-list response for each call.
         */
        override fun getRspProxy(): GetNFTVTVStationListRsp {
            return GetNFTVTVStationListRsp()
        }

        /**
         * The class is named for a sub list, but the function sent is getNFTVTVStationList.
         */
        override fun getFuncName(): String {
            return "getNFTVTVStationList"
        }

        /**
         * `sTabId` and `iIndex` come from the caller, as in getNFTVHomePageList.
         */
        init {
            request.apply {
                this.sTabId = tabId
                this.tId = WupHelper.getUserId()
                this.iIndex = iIndex
                // Unlike getNFTVHomePageList and getNFTVConfMatchTabTheme, this class takes no
                // device info argument, so the field always gets the same constant.
                this.sDeviceInfo= ""
            }
        }
    }

    /**
     *  获取直播间水印
     */
    class getNFTVLiveWatermark(lPid :Long) : NFTVUiWupFunction<GetNFTVLiveWatermarkReq, GetNFTVLiveWatermarkRsp>(
        GetNFTVLiveWatermarkReq()
    ) {
        /**
         * Returns a new live-watermark response for each call.
         */
        override fun getRspProxy(): GetNFTVLiveWatermarkRsp {
            return GetNFTVLiveWatermarkRsp()
        }

        override fun getFuncName(): String {
            return "getNFTVLiveWatermark"
        }
        /**
         * `this.lPid` is the request field, and the bare `lPid` is the constructor parameter.
         */
        init {
            request.apply {
                this.lPid= lPid
                this.tId = WupHelper.getUserId()
            }
        }
    }

    /**
    获取首页标签
     */

    class getNFTVMainTabItem: NFTVUiWupFunction<GetNFTVMainTabItemReq, GetNFTVMainTabItemRsp>(GetNFTVMainTabItemReq()) {
        /**
         * This class takes no constructor arguments.
         */
        override fun getRspProxy(): GetNFTVMainTabItemRsp {
            return GetNFTVMainTabItemRsp()
        }

        override fun getFuncName(): String {
            return "getNFTVMainTabItem"
        }

        /**
         * The user id is the only field set on this request.
         */
        init {
            request.apply {
                this.tId = WupHelper.getUserId()
            }
        }
    }

    /**
     * 获取视频页标签
     */

    class getNFTVVideoTabItem: NFTVUiWupFunction<GetNFTVVideoTabItemReq, GetNFTVVideoTabItemRsp>(GetNFTVVideoTabItemReq()) {

        /**
         * This class takes no constructor arguments.
         */
        override fun getRspProxy(): GetNFTVVideoTabItemRsp {
            return GetNFTVVideoTabItemRsp()
        }

        override fun getFuncName(): String {
            return "getNFTVVideoTabItem"
        }

        /**
         * As in getNFTVMainTabItem, only the user id is set.
         */
        init {
            request.apply {
                this.tId = WupHelper.getUserId()
            }
        }
    }

    /**
     * 获取视频页标签内容数据
     */
    class getNFTVVideoTabTheme(tabId:String, index:Int):
        NFTVUiWupFunction<GetNFTVVideoTabThemeReq,GetNFTVVideoTabThemeRsp>(GetNFTVVideoTabThemeReq()){

        /**
         * Returns a new video-tab theme response for each call.
         */
        override fun getRspProxy(): GetNFTVVideoTabThemeRsp {
            return GetNFTVVideoTabThemeRsp()
        }

        override fun getFuncName(): String {
            return "getNFTVVideoTabTheme"
        }

        /**
         * Sets the tab and index like the main-tab theme call, but this request is given no device
         * info field.
         */
        init {
            request.apply {
                tId  = WupHelper.getUserId()
                iIndex = index
                sTabId = tabId
            }
        }
    }


    /**
     *  获取主播视频列表
     *  @param pageNumber 页码
     *  @param uid 主播uid
     */

    class getNFTVPresenterVideoList(pageNumber:Int, uid:Long) : NFTVUiWupFunction<GetNFTVRecommendedVideoListReq, GetNFTVRecommendedVideoListRsp>(
        GetNFTVRecommendedVideoListReq()
    ) {
        /**
         * Shares its response type with getNFTVRecommendVideoList, although the request types
         * differ.
         */
        override fun getRspProxy(): GetNFTVRecommendedVideoListRsp {
            return GetNFTVRecommendedVideoListRsp()
        }

        /**
         * The class is named for a presenter video list, but the function sent is
         * getNFTVRecommendedVideoList; a filter narrows the results to one presenter.
         */
        override fun getFuncName(): String {
            return "getNFTVRecommendedVideoList"
        }

        /**
         * `pageNumber` goes into `iPageIndex`, and the presenter uid travels inside the filter
         * rather than as a top-level field.
         */
        init {
            request.apply {
                tId  = WupHelper.getUserId()
                iPageIndex= pageNumber
                // A new `NFTVRecVideoFilter` is built on every construction, and only its `lUid`
                // is set here.
                tFilter =  NFTVRecVideoFilter().apply {
                    this.lUid = uid
                }

            }
        }

    }
    /**
     * 获取视频审核信息
     * @param vid
     */
    class getNFTVVideoAudit(vid:Long) : NFTVUiWupFunction<GetNFTVVideoAuditReq , GetNFTVVideoAuditRsp>(
        GetNFTVVideoAuditReq()
    ) {
        /**
         * Returns a new audit response for each call.
         */
        override fun getRspProxy(): GetNFTVVideoAuditRsp {
            return GetNFTVVideoAuditRsp()
        }

        override fun getFuncName(): String {
            return "getNFTVVideoAudit"
        }
        /**
         * Sends the video id together with the current user id.
         */
        init {
            request.apply {
                tId = WupHelper.getUserId()
                lVid = vid
            }
        }
    }
    /**
     * Fills the same four fields in the same way as getNFTVHomePageList, but it uses its own
     * request and response types and function name.
     */
    class getNFTVConfMatchTabTheme(tabId: String ,
                                   index: Int ,
                                   deviceInfo: String)
        :NFTVUiWupFunction<GetNFTVConfMatchTabThemeReq,GetNFTVConfMatchTabThemeRsp>(
        GetNFTVConfMatchTabThemeReq()
    ){
        override fun getRspProxy(): GetNFTVConfMatchTabThemeRsp {
            return GetNFTVConfMatchTabThemeRsp()
        }

        override fun getFuncName(): String {
            return "getNFTVConfMatchTabTheme"
        }
        init {
            request.apply {
                this.sTabId = tabId;
                this.tId = WupHelper.getUserId();
                iIndex = index;
                sDeviceInfo= deviceInfo;
            }
        }
    }

    /**
     * Sends only the user id and the caller's `deviceInfo` string.
     */
    class GetNFTVCategoryList  constructor (deviceInfo : String):
        NFTVUiWupFunction<GetNFTVCategoryListReq,GetNFTVCategoryListRsp>(
        GetNFTVCategoryListReq()
    ){
        override fun getRspProxy(): GetNFTVCategoryListRsp {
            return GetNFTVCategoryListRsp()
        }

        override fun getFuncName(): String {
            return "getNFTVCategoryList"
        }

        init {
            request.apply {
                tId = WupHelper.getUserId()
                sDeviceInfo =deviceInfo
            }
        }
    }

    /**
     *  获取关注猜你喜欢列表
     *  @param request
     */
    class getNFTVSubscribeGuessULike constructor( request: GetNFTVSubscribeGuessULikeReq
    ) : NFTVUiWupFunction<GetNFTVSubscribeGuessULikeReq, GetNFTVSubscribeGuessULikeRsp>(request) {
        /**
         * As with getLiveInfoListsByUids, the caller supplies the complete request struct, and
         * this class does not change any of its fields.
         */
        override fun getRspProxy(): GetNFTVSubscribeGuessULikeRsp {
            return GetNFTVSubscribeGuessULikeRsp()
        }

        /**
         * The function sent matches the class name.
         */
        override fun getFuncName(): String {
            return "getNFTVSubscribeGuessULike"
        }

    }
}
