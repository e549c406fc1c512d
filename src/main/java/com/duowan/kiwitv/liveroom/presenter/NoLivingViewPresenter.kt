/*
 * Loads a presenter's recommended videos page by page and appends them to a list adapter as rows
 * of four clickable video cards. loadMoreData() runs only after setHasMoreData(true) or a response
 * reporting more pages, and not while a request is in flight. Each successful response for the
 * current mVideoUid advances the page counter, turns the videos into rows through buildRow4Item()
 * and inserts them at the end of the adapter. Videos that do not fill a row are held back while
 * more pages are expected and placed at the front of the next page.
 */
package com.duowan.kiwitv.liveroom.presenter

import android.view.View

import com.duowan.HUYA.VideoInfo
import com.duowan.ark.util.FP
import com.duowan.ark.util.KLog
import com.duowan.biz.video.api.IVideoModule
import com.duowan.kiwitv.liveroom.widgets.Callback
import com.duowan.kiwitv.main.recommend.BaseListAdapter
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem
import com.duowan.kiwitv.main.recommend.model.NFTVVideo4RowItem
import com.duowan.module.ServiceRepository
import com.dallevex.nftv.R

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class NoLivingViewPresenter(private val mAdapter: BaseListAdapter) {
    var mCallBack: Callback? = null
    /**
     * Owner of the video list being paged; responses carrying any other uid are discarded.
     */
    var mVideoUid = 0L

    private var mHasMore = false
    private fun hasMoreData() = mHasMore
    fun setHasMoreData(hasMore: Boolean) {
        mHasMore = hasMore
    }

    /**
     * Next page to request; starts at 1 and advances only after a successful response.
     */
    private val mCurrentIndex = AtomicInteger(1)
    /**
     * Set before a request and cleared in its callback, so repeated loadMoreData() calls while
     * waiting are ignored.
     */
    private val isLoading = AtomicBoolean(false)
    fun loadMoreData() {
        if (!hasMoreData()) {
            return
        }
        if (isLoading.get()) {
            return
        }
        isLoading.set(true)
        loadDataAction()
    }

    /**
     * Videos carried over from the previous page because they did not fill a row of four.
     */
    private val mLeftVideoList = ArrayList<VideoInfo>()
    fun buildRow4Item(listItems: List<VideoInfo>?, hasMore: Boolean): ArrayList<AbstractLineItem<*>> {
        val videoList = ArrayList<AbstractLineItem<*>>()
        val itemList = ArrayList<VideoInfo>(listItems ?: emptyList())
        KLog.info("NoLivingViewPresenter", "==buildRow4Item:%s, %s", itemList.size, mLeftVideoList.size)
        if (!FP.empty(mLeftVideoList)) {
            itemList.addAll(0, mLeftVideoList)
            mLeftVideoList.clear()
        }
        var index = 0
        // With hasMore true, 10 videos give rows 0 and 1 and keep 2 back; a next page of 7 then
        // starts from 9 items, giving rows 0 and 1 and keeping 1. With hasMore false, 10 videos
        // give rows of 4, 4 and 2.
        while (itemList.size > 0) {
            val itemData = ArrayList<VideoInfo>(4)
            if (itemList.size < 4) {
                if (hasMore) {
                    mLeftVideoList.addAll(itemList)
                    break
                } else {
                    itemData.addAll(itemList)
                }
            } else {
                itemData.addAll(itemList.subList(0, 4))
            }
            // The row index restarts at 0 on each call.
            val item = NFTVVideo4RowItem(itemData, index++)
            item.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Each slot id maps to the video at the same position in this row's list.
                    when (view.id) {
                        R.id.video_item0 -> {
                            mCallBack?.toVideoRoom(itemData[0])
                        }
                        R.id.video_item1 -> {
                            mCallBack?.toVideoRoom(itemData[1])
                        }
                        R.id.video_item2 -> {
                            mCallBack?.toVideoRoom(itemData[2])
                        }
                        R.id.video_item3 -> {
                            mCallBack?.toVideoRoom(itemData[3])
                        }
                    }
                }
            })
            videoList.add(item)
            // removeAll drops every element equal to a placed video, so a duplicate later in the
            // list is removed as well.
            itemList.removeAll(itemData)
        }
        return videoList
    }

    private fun loadDataAction() {
        val index = mCurrentIndex.get()
        ServiceRepository.instance().getService(IVideoModule::class.java).getPresenterRecVideoList(
            mVideoUid,
            index,
            object : IVideoModule.PresenterVideoListCallback {
                override fun onResult(it: IVideoModule.PresenterVideoListEvent) {
                    // Responses for an earlier mVideoUid are ignored, but still clear isLoading. A
                    // failed request keeps the page index, so the next call retries the same page.
                    isLoading.set(false)
                    if (mVideoUid != it.uid) {
                        return
                    }
                    if (it.success) {
                        // A missing response counts as no more pages and yields no rows.
                        mHasMore = it.rsp?.isMore == 1
                        mCurrentIndex.set(index + 1)
                        val list = buildRow4Item(it.rsp?.vVideos ?: ArrayList(), mHasMore)
                        val startPosition = mAdapter.getItems().size
                        mAdapter.getItems().addAll(list)
                        // count can be 0 when every video was held back for the next page.
                        val count = mAdapter.getItems().size - startPosition
                        mAdapter.notifyItemRangeInserted(startPosition, count)
                    }
                }
            }
        )
    }
}
