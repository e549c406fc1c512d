/*
 * Drives a horizontal episode strip inside a room menu that lists the videos of a collection, tags
 * each with its payment state, and plays or buys the one clicked. Lists arrive through a binder
 * registered with IVideoModule: each update replaces the adapter data, moves the selection to the
 * focus index and may refocus a just-bought row. Scrolling sets `gesture`, and laying out an edge
 * row fetches the neighbouring page, with videoPageMap keeping each vid from triggering a second
 * request. Clicks run through onItemClick, which plays through setNewSelectedPosition or opens the
 * pay flow, whose result is handled by the helper registered in init; release must unregister
 * both.
 */
package com.dallevex.nftv.video.menu

import android.support.v7.widget.RecyclerView
import android.view.View
import app.core.ListSafeOps
import app.core.ReportUtil2
import app.core.SafeMaps
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.dallevex.nftv.ui.tv.decoration.LinearItemDecoration
import com.dallevex.nftv.room.Event.ToUserCenterEvent
import com.duowan.base.widget.TvToast
import com.duowan.HUYA.GetNFTVCollectionVidListRsp
import com.duowan.HUYA.NFTVVideoCollectionItem
import com.duowan.HUYA.VideoInfo
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.thread.KHandlerThread
import com.google.gson.JsonObject
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.pay.api.IMiniSeriesPayResultListenerHelper
import com.dallevex.nftv.pay.api.IPayModule
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter
import com.dallevex.nftv.ui.tv.focus.DirectionFocusHorizontalGridView
import com.dallevex.nftv.util.module.DataCallback
import com.dallevex.nftv.video.api.IVideoModule
import com.dallevex.nftv.video.api.bean.CollectionVidListEntity
import com.dallevex.nftv.video.room.R

/**
 * The page must contain gv_miniseries, because the `!!` on the field below throws during
 * construction otherwise.
 */
open class VideoCollectionMenuItem(private val menu: IBaseRoomMenu, indicator: View, private val page: View) : BaseMenuItem(TAG, menu, indicator, page) {

    /**
     * Set to true by playCollectionNextItem and back to false by any row click; the pay-result
     * handler reads it to choose the vid to refresh around and whether to continue playback.
     */
    private var autoPlayNextItem: Boolean = false
    /**
     * Time of the last page request started from a layout callback, used to drop repeats within
     * 1000 ms.
     */
    private var lastInsertListHeadTime: Long = 0L
    private val listview = page.findViewById<DirectionFocusHorizontalGridView>(R.id.gv_miniseries)!!

    /**
     * Adapter index of the playing episode, -1 until a focus index arrives; every prepended page
     * shifts it by its size so it keeps pointing at the same item.
     */
    private var selectedPosition = -1
    private var gesture = -1 // 0 向前拉取，1 向后拉取

    /**
     * Keyed by vid; true means a request was already made from that vid, so requestNextPage and
     * show skip it; a purchase clears the whole map so pages can be fetched again.
     */
    private val videoPageMap = HashMap<Long, Boolean>() // state = false 未拉取 true 已拉取
    private val helper: IMiniSeriesPayResultListenerHelper
    /**
     * Vid whose pay page was opened last; while it is 0 a pay result only shows the success toast.
     */
    private var clickPayVid = 0L
    /**
     * Current vid captured when the pay page opens; the pay result compares it with the vid then
     * playing before auto-playing the bought episode.
     */
    private var currentPlayVid = 0L
    private val color222222 = BaseApp.gContext.resources.getColor(R.color.color_222222)
    private val colorWhite = BaseApp.gContext.resources.getColor(R.color.color_white)
    private val adapter = object : BaseRecyclerViewAdapter<NFTVVideoCollectionItem>(page.context, null, R.layout.item_pay_miniseries_ep) {
        override fun convert(viewHolder: RecyclerViewHolder, entity: NFTVVideoCollectionItem, position: Int) {
            viewHolder.setText2(R.id.tv_ep, entity.iVideoNo.toString() + "")
            // Only the row at selectedPosition is drawn selected, so any change of
            // selectedPosition must notify both the old and the new row.
            viewHolder.itemView.isSelected = selectedPosition == position
            // A missing misc map hides the tag; payment_status "0" (also the default when the key
            // is absent) hides it, "1" shows 付费 on a gold shape with dark text, and any other
            // value shows 已购 on blue with white text.
            if (entity.tItem?.mMiscData == null) {
                viewHolder.setVisibility(R.id.tv_top_corner, View.GONE)
            } else {
                entity.tItem?.mMiscData?.apply {
                    if ("0" == SafeMaps.get(this, "payment_status", "0")) {
                        viewHolder.setVisibility(R.id.tv_top_corner, View.GONE)
                    } else if ("1" == SafeMaps.get(this, "payment_status", "0")) { // 付费
                        setHolder(viewHolder, "付费", R.drawable.shape_f2c777_r4dp_bl_tr, color222222)
                    } else { // 已购
                        setHolder(viewHolder, "已购", R.drawable.shape_4579ff_r4dp_bl_tr, colorWhite)
                    }
                }
            }
            viewHolder.setClickListener {
                autoPlayNextItem = false
                val cvid = ServiceCenter.getService(IVideoModule::class.java).getCurrentVid()
                // A click on the selected row that holds the current vid only resumes a paused
                // player and reports nothing; if resumeIfOnPauseState returns false the click is
                // reported and replayed. The menu must be a VideoRoomMenu here or the cast throws.
                if (entity.tItem?.lVid == cvid && (position == selectedPosition) && (menu as VideoRoomMenu).resumeIfOnPauseState()) { // 当前播放视频
                    return@setClickListener
                }
                // collect_id falls back to 0 without a misc map; is_paid maps payment_status "0"
                // to -1, "1" to 0 and anything else to 1, and is left out entirely when the misc
                // map is missing.
                val jsonObject = JsonObject()
                if (entity.tItem?.mMiscData != null) {
                    jsonObject.addProperty("collect_id", ServiceCenter.getService(IVideoModule::class.java).getCollectionId(entity.tItem?.mMiscData))
                } else {
                    jsonObject.addProperty("collect_id", 0)
                }
                jsonObject.addProperty("episode_num", entity.iVideoNo)
                jsonObject.addProperty("vid", entity.tItem?.lVid ?: 0)
                entity.tItem?.mMiscData?.apply {
                    when (SafeMaps.get(this, "payment_status", "0")) {
                        "0" -> {
                            jsonObject.addProperty("is_paid", -1)
                        }
                        "1" -> {// 付费
                            jsonObject.addProperty("is_paid", 0)
                        }
                        else -> {// 已购
                            jsonObject.addProperty("is_paid", 1)
                        }
                    }
                }
                ReportUtil2.reportEventWithPageAndProps("click/skit_episode", "播放页", "", jsonObject);
                // Items without tItem are reported with vid 0, which onItemClick ignores.
                onItemClick(entity.tItem?.lVid ?: 0, position)
            }
            // Pressing up from any row moves focus to the media controller.
            viewHolder.itemView.nextFocusUpId = R.id.video_room_media_controller
        }
    }

    init {
        indicator.visibility = View.VISIBLE
        listview.ableFastMove()
        listview.addItemDecoration(LinearItemDecoration(0, page.context.resources.getDimensionPixelSize(R.dimen.dpw24)))

        listview.adapter = adapter
        // A backward scroll (gesture 0) fetches when row 0 is laid out and a forward scroll
        // (gesture 1) when the last row is; while gesture is still -1 nothing is fetched.
        listview.setOnChildLaidOutListener { parent, view, position, id ->
            when (gesture) {
                0 -> {
                    if (position == 0) {
                        // 向前拉取列表
                        requestNextPage(position)
                    }
                }
                1 -> {
                    if (position == adapter.itemCount -1) {
                        // 向后拉取列表
                        requestNextPage(position)
                    }
                }
            }
        }


        listview.addOnScrollListener(object :RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Any dx of zero or below counts as backward; for example dx = -40 sets 0, so
                // laying out row 0 then loads earlier episodes.
                gesture = if (dx > 0) {
                    1
                } else {
                    0
                }

            }
        })

        // Runs when the module's collection map changes; the entry for the original vid is used
        // and a missing entry leaves the strip untouched.
        ServiceCenter.getService(IVideoModule::class.java).bindingCurrentCollection(this, object : ViewBinder<VideoCollectionMenuItem, HashMap<Long, CollectionVidListEntity>>() {
            override fun bindView(vci: VideoCollectionMenuItem?, hashMap: HashMap<Long, CollectionVidListEntity>): Boolean {
                val entity = SafeMaps.get(hashMap, ServiceCenter.getService(IVideoModule::class.java).getOriginalVid(), null) ?: return false
                if (entity.rsp.iIsCollection == 1) {
                    // On the first fill, if the current vid is the list's last item it is marked
                    // as requested, so reaching the end row does not start a page request from it.
                    if (adapter.itemCount == 0) {
                        val cvid = ServiceCenter.getService(IVideoModule::class.java).getCurrentVid()
                        val list = entity.rsp.vItem
                        if (list != null) {
                            if (list.size > 0) {
                                val item = ListSafeOps.get(list, list.size - 1, null)
                                if (item != null && item?.tItem != null && cvid == item?.tItem?.lVid) {
                                    KLog.info(TAG, "current vid is last item")
                                    SafeMaps.put(videoPageMap, cvid, true)
                                }
                            }
                        }
                    }
                    // Replaces the whole list, so pages added earlier by requestNextPage are
                    // dropped.
                    adapter.clearAndAddList(entity.rsp.vItem)
                    show()
                    // 移动焦点
                    val size = entity.rsp.vItem?.size ?: 0
                    KLog.infoFormat(TAG, "iFocusIndex:" + entity.rsp.iFocusIndex + ", size=%s", FP.size(entity.rsp.vItem))
                    // The focus index must lie in [0, size); with size 10 an index of 10 or -1
                    // leaves selection and focus as they were.
                    if (entity.rsp.iFocusIndex in 0 until size) {
                        selectedPosition = entity.rsp.iFocusIndex
                        listview.setSelectedPosition(selectedPosition)
                        adapter.notifyItemChanged(selectedPosition)
                        requestFocusItem(entity)
                    }
                }
                return false
            }
        })
        // A null notice is ignored. Otherwise the module shows the toast, and when clickPayVid is
        // set, a refresh runs 1000 ms later on the main thread: it clears the page map and
        // re-requests the collection around clickPayVid if autoPlayNextItem is true at that
        // moment, else around the vid read when the result came. Playback moves to the row after
        // the selection only when auto-play was on and the current vid still equals
        // currentPlayVid.
        helper = ServiceCenter.getService(IPayModule::class.java).createMiniSeriesPayResultListenerHelper("") { _, notice ->
            if (notice == null) {
                return@createMiniSeriesPayResultListenerHelper
            }
            ServiceCenter.getService(IVideoModule::class.java).onPaySuccess(notice?.sToast ?: "")
            KLog.info(TAG, "pay success, vid:" + clickPayVid)
            if (clickPayVid == 0L) {
                return@createMiniSeriesPayResultListenerHelper
            }
            val nowVid = ServiceCenter.getService(IVideoModule::class.java).getCurrentVid()
            KHandlerThread.runOnMainThread({
                SafeMaps.clear(videoPageMap)
                ServiceCenter.getService(IVideoModule::class.java).checkVideoCollectionChild(if (autoPlayNextItem) clickPayVid else nowVid , 0,0L, true, null)
            },1000L) // 等待剧集购买后刷新
            KLog.info(TAG, "check need auto play next item: autoPlayNextItem=$autoPlayNextItem, currentPlayVid=$currentPlayVid, currentVid=$nowVid")
            if(autoPlayNextItem && currentPlayVid == nowVid) { // 付费触发自动播放下一个item
                onItemClick(clickPayVid, selectedPosition + 1)
            }
        }
        // Stays registered until release calls unregister.
        helper.register()
    }

    private fun setHolder(viewHolder: BaseRecyclerViewAdapter.RecyclerViewHolder, text: String, bg: Int, color: Int) {
        viewHolder.setViewBackground(R.id.tv_top_corner, bg)
        viewHolder.setText2(R.id.tv_top_corner, text)
        viewHolder.setTextColor2(R.id.tv_top_corner, color)
        viewHolder.setVisibility(R.id.tv_top_corner, View.VISIBLE)
    }

    /**
     * Only acts for entities flagged clearCache; posting defers the work until the new rows are
     * laid out, and rows matching clickPayVid that have no view holder yet, such as off-screen
     * ones, are skipped.
     */
    private fun requestFocusItem(entity: CollectionVidListEntity) {
        if(entity.clearCache) {
            listview.post({
                if(entity?.rsp?.vItem == null) {
                    return@post
                }
                entity?.rsp?.vItem?.forEachIndexed { index, nftvVideoCollectionItem ->
                    if(nftvVideoCollectionItem?.tItem?.lVid == clickPayVid) {
                        listview.findViewHolderForAdapterPosition(index)?.itemView?.requestFocus()
                    }
                }
            })
        }
    }


    private fun requestNextPage(position: Int) {
        val item = adapter.getDataObject(position)
        item?.let {
            // Items without tItem fall back to vid 0, which then serves as their map key.
            val vid = it?.tItem?.lVid ?: 0L
            val state = SafeMaps.get(videoPageMap, vid, false)
            if (state) {
                KLog.info(TAG, "requestNextPage, return 1")
                return
            }
            // 1s内相继触发
            if (System.currentTimeMillis() - lastInsertListHeadTime < 1000 &&
                    (gesture == 0 && position != 0|| gesture == 1 && position != adapter.itemCount -1)) {
                // Reached only when a call comes within 1000 ms of the last one and the position
                // is not the edge for the current gesture; edge calls pass and are limited by the
                // map alone.
                KLog.info(TAG, "requestNextPage, return 2")
                return
            }
            // Stamped before the request so a burst of layout callbacks measures from the first
            // one.
            lastInsertListHeadTime = System.currentTimeMillis()
            requestNextPage(vid, position, gesture)
        }
    }

    override fun onResume() {
        // Resuming the menu item is forwarded to the video module.
        ServiceCenter.getService(IVideoModule::class.java).onViewResume()
    }

    override fun release() {
        // After this, pay results and collection updates no longer reach this item.
        super.release()
        helper.unregister()
        ServiceCenter.getService(IVideoModule::class.java).unbindingCurrentCollection(this)
    }

    fun onPause() {
    }

    override fun select() {
        // Selecting the item reveals the strip and unSelect hides it again.
        super.select()
        listview?.visibility = View.VISIBLE
    }

    override fun show() {
        super.show()
        // The first time the menu opens with an empty list, one collection request is made for the
        // original vid; the map entry stops repeat requests while it is pending, and is cleared
        // again when the request fails or returns no usable list.
        if (menu.isShowing && page.getVisibility() != View.VISIBLE){
            // Runs only while the menu is showing and the page is not yet visible; the request
            // branch returns before the log line.
            if (adapter.itemCount <= 0) {
                val vid = ServiceCenter.getService(IVideoModule::class.java).getOriginalVid()
                val state = SafeMaps.get(videoPageMap, vid, false)
                if (state) {
                    return
                }
                SafeMaps.put(videoPageMap, vid, true)
                KLog.info(TAG, "show, check request")
                ServiceCenter.getService(IVideoModule::class.java).checkVideoCollectionChild(vid, 0, 0L, false, object : DataCallback<GetNFTVCollectionVidListRsp> {
                    override fun onDataResult(result: Boolean, data: GetNFTVCollectionVidListRsp?) {
                        // A usable result keeps the entry true, and the list then arrives through
                        // the binder set up in init.
                        if (!result || data == null || data.iIsCollection != 1 || FP.empty(data.vItem)) {
                            SafeMaps.put(videoPageMap, vid, false)
                        }
                    }
                })
                return
            } else {
                // With a filled list the indicator takes focus only when canShowAtWhenTime allows
                // it.
                if (canShowAtWhenTime()) {
                    indicator.requestFocus()
                }
            }
        }
        KLog.info(TAG, "VideoCollectionMenuItem menu show")
    }

    override fun unSelect() {
        super.unSelect()
        listview?.visibility = View.GONE
    }

    /**
     * The vid is marked before the call and then set to the returned state, so a failed request
     * lets it retry. Gesture 0 prepends and shifts the selection, e.g. selected 3 with 5 items
     * prepended becomes 8; gesture 1 appends and reports true. An empty or null page reports
     * false, and a prepend never reports success.
     */
    private fun requestNextPage(vid: Long, position: Int, gesture: Int, callback: DataCallback<Boolean>? = null) {
        SafeMaps.put(videoPageMap, vid, true)
        KLog.info(TAG, "requestNextPage, position=$position, gesture=$gesture, lastVid=$vid")
        // The edge vid goes in the third argument with 0 first, whereas show and
        // playCollectionNextItem pass a vid first and 0L third.
        ServiceCenter.getService(IVideoModule::class.java).checkVideoCollectionChild(0, gesture, vid, false, object : DataCallback<GetNFTVCollectionVidListRsp> {
            override fun onDataResult(state: Boolean, data: GetNFTVCollectionVidListRsp?) {
                SafeMaps.put(videoPageMap, vid, state)
                if (data != null && !FP.empty(data.vItem)) {
                    if (gesture == 0) {
                        selectedPosition += FP.size(data.vItem)
                        adapter.addData2Head(data.vItem)
                    } else {
                        adapter.addData2End(data.vItem)
                        callback?.onDataResult(true, true)
                    }
                } else {
                    callback?.onDataResult(false, false)
                }
            }
        })
    }

    /**
     * Vid 0 is ignored. A failed or empty info query shows the busy toast; free videos play at
     * once, while pay videos first fetch limit info.
     */
    private fun onItemClick(vid: Long, position: Int) {
        if(vid == 0L) {
            return // 异常数据
        }
        ServiceCenter.getService(IVideoModule::class.java).queryVideoInfo(vid, object : DataCallback<VideoInfo> {
            override fun onDataResult(state: Boolean, videoInfo: VideoInfo?) {
                if (videoInfo != null && state) {

                    if (ServiceCenter.getService(IPayModule::class.java).isPayVideo(videoInfo)) {
                        ServiceCenter.getService(IPayModule::class.java).getVideoLimitInfo(videoInfo.lVid) { s, limitInfo ->
                            if(limitInfo == null) {
                                TvToast.text("服务器繁忙，请重试")
                            } else {
                                // Null limit info shows the busy toast; type 2 captures the video
                                // then sends ToUserCenterEvent; type 1 opens the pay page only
                                // when isPayMiniseries holds and otherwise does nothing; any other
                                // type copies the allowed definitions and plays.
                                when (limitInfo.iLimitType) {
                                    2 -> {
                                        (menu as VideoRoomMenu).videoCapture {
                                            ArkUtils.send(ToUserCenterEvent())
                                        }
                                    }
                                    1 -> {
                                        if (ServiceCenter.getService(IPayModule::class.java).isPayMiniseries(limitInfo)) {

                                            val packageId = ServiceCenter.getService(IPayModule::class.java).getPaymentPackageId(videoInfo)
                                            // Stops before any pay state below is set.
                                            if (packageId == null || packageId.isEmpty()) {
                                                TvToast.text("服务器繁忙，请重试")
                                                return@getVideoLimitInfo
                                            }
                                            val cid = ServiceCenter.getService(IVideoModule::class.java).getVidCollectionId(ServiceCenter.getService(IVideoModule::class.java).getOriginalVid())
                                            // The package id, bought vid and playing vid are
                                            // stored before the pay page opens so the pay-result
                                            // handler can read them.
                                            helper.setPaymentPackageId(packageId)
                                            clickPayVid = videoInfo.lVid
                                            currentPlayVid = ServiceCenter.getService(IVideoModule::class.java).getCurrentVid()
                                            ServiceCenter.getService(IVideoModule::class.java).callPayPageSource(2)
                                            (menu as VideoRoomMenu).videoCapture({
                                                ArkUtils.send(IPayModule.ToMiniSeriesPayActivityEvent(cid, videoInfo.lVid, packageId))
                                            })
                                        }
                                    }
                                    else -> {
                                        videoInfo.vDefinitions = limitInfo.vDefinitions
                                        setNewSelectedPosition(position, videoInfo)
                                    }
                                }
                            }
                        }
                    } else {
                        setNewSelectedPosition(position, videoInfo)
                    }
                } else {
                    TvToast.text("服务器繁忙，请重试")
                }
            }
        })
    }

    /**
     * Does nothing when the position is already selected. Otherwise both rows are redrawn, the
     * menu hides, the original vid's collection id is copied to the new vid, and the info is
     * handed to the module, which sets it.
     */
    private fun setNewSelectedPosition(position: Int, videoInfo:VideoInfo) {
        if (selectedPosition != position) {
            adapter.notifyItemChanged(selectedPosition)
            adapter.notifyItemChanged(position)
            selectedPosition = position
            listview.setSelectedPosition(selectedPosition)
            menu.hide()
            val cvid = ServiceCenter.getService(IVideoModule::class.java).getVidCollectionId(ServiceCenter.getService(IVideoModule::class.java).getOriginalVid())
            ServiceCenter.getService(IVideoModule::class.java).setVidCollectionId(videoInfo.lVid, cvid)
            ServiceCenter.getService(IVideoModule::class.java).setVideoInfo(videoInfo)
        }
    }

    /**
     * Plays the module's next collection item at the row after the selection; returns false when
     * the module has none.
     */
    private fun playNextItem():Boolean {
        KLog.info(TAG, "playNextItem")
        val item = ServiceCenter.getService(IVideoModule::class.java).nextCollectionItem()
        if(item != null) {
            onItemClick(item.tItem?.lVid ?: 0L, selectedPosition + 1)
            return true
        }
        return false
    }

    /**
     * If the module already knows a next item it plays at once. With an empty list the collection
     * is requested for the current vid, then playNextItem runs or the end view shows. With a
     * filled list, an unrequested current vid fetches the following page forward first; a
     * requested one means no next page, so the end view shows.
     */
    fun playCollectionNextItem():Boolean {
        autoPlayNextItem = true
        if(playNextItem()){
            return true
        }

        val vid = ServiceCenter.getService(IVideoModule::class.java).getCurrentVid()
        if (adapter.itemCount == 0) {
            KLog.info(TAG, "playCollectionNextItem, itemCount=0, check request")
            ServiceCenter.getService(IVideoModule::class.java).checkVideoCollectionChild(vid, 0, 0L, false, object : DataCallback<GetNFTVCollectionVidListRsp> {
                       override fun onDataResult(result: Boolean, data: GetNFTVCollectionVidListRsp?) {
                           if(data?.iIsCollection == 1 && FP.size(data.vItem)> 0) {
                                playNextItem()
                            } else {
                                (menu as VideoRoomMenu).showPlayEndRecommendView()
                            }
                       }
                    })
        } else {
            // True here means a page after the current vid was already fetched, or it was marked
            // as the last item.
            val state = SafeMaps.get(videoPageMap, vid, false)
            if (!state) {
                KLog.info(TAG, "playCollectionNextItem, currentVid has not requested")
                gesture = 1
                requestNextPage(vid, selectedPosition, gesture, object : DataCallback<Boolean> {
                    override fun onDataResult(result: Boolean, innerResult: Boolean?) {
                        if(result) {
                            playNextItem()
                        } else {
                            (menu as VideoRoomMenu).showPlayEndRecommendView()
                        }
                    }
                })

            } else { // 没有下一个item
                KLog.info(TAG, "playCollectionNextItem, currentVid has requested")
                (menu as VideoRoomMenu).showPlayEndRecommendView()
            }
        }
        // Also true when only the end view was shown or a request is still pending.
        return true
    }

    companion object {
        /**
         * Used as the log tag and passed to BaseMenuItem.
         */
        const val TAG = "VideoCollectionMenuItem"
    }
}
