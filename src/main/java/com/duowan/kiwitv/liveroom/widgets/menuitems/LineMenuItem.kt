/*
 * Builds the line picker and the bitrate picker of the live-room menu from the view model's
 * channel lines, current line index, current bitrate and hard-decode state. A change to the
 * channel lines rebuilds both lists. A change to the decode state rebuilds only the bitrate list,
 * which is filtered by that decoder's configured maximum bitrate. Clicking a line or a rate
 * forwards it to the view model, and a rate click also updates the indicator's description text.
 * Each adapter's selection comes from matching entries against the view model's current line index
 * or bitrate.
 */
package com.duowan.kiwitv.liveroom.widgets.menuitems

import android.arch.lifecycle.Observer
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.FP
import com.duowan.ark.util.KLog
import com.duowan.base.app.BaseActivity
import com.duowan.base.widget.v17.GridLayoutManager
import com.duowan.base.widget.v17.HorizontalGridView
import com.duowan.biz.report.huya.Report
import com.duowan.kiwitv.adapter.LivingLineAdapter
import com.duowan.kiwitv.adapter.LivingRateAdapter
import com.duowan.kiwitv.adapter.LivingRoomBaseAdapter
import com.duowan.kiwitv.liveroom.widgets.BaseMenuItem
import com.duowan.kiwitv.liveroom.widgets.LiveRoomMenu
import com.duowan.multiline.api.MultiLineEvent
import com.duowan.multiline.module.lineinfo.MultiLineConfig
import com.dallevex.nftv.R

class LineMenuItem(menu: LiveRoomMenu, indicator: View, page: View): BaseMenuItem(menu, indicator, page) {

    /**
     * Shows the title of the current rate in the indicator tab; both a rate click and setRates
     * write it.
     */
    private val mRateDesTextView = indicator.findViewById<TextView>(R.id.living_rate_line_tab_des)

    private val mLineGridView = page.findViewById<View>(R.id.living_line_container) as HorizontalGridView
    private val mRateAdapter: LivingRateAdapter
    private val mLineAdapter: LivingLineAdapter

    init {
        mLineGridView.horizontalSpacing = BaseApp.gContext.resources.getDimensionPixelSize(R.dimen.dpw30)
        val rateGridView = page.findViewById<View>(R.id.living_rate_container) as HorizontalGridView
        rateGridView.horizontalSpacing = BaseApp.gContext.resources.getDimensionPixelSize(R.dimen.dpw30)

        // Gives the first item an extra left inset, and every item the same top and bottom insets.
        mLineGridView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.getChildLayoutPosition(view) == 0)
                    outRect.left = BaseApp.gContext.resources.getDimension(R.dimen.dpw60).toInt()
                outRect.top = BaseApp.gContext.resources.getDimension(R.dimen.dpw20).toInt()
                outRect.bottom = BaseApp.gContext.resources.getDimension(R.dimen.dpw20).toInt()
            }
        })

        (mLineGridView.layoutManager as GridLayoutManager?)!!.apply {
            setFocusScrollStrategy(1)
            setFocusOutAllowed(true, true,
                true, true)
        }
        (rateGridView.layoutManager as GridLayoutManager?)!!.apply {
            setFocusScrollStrategy(1)
            setFocusOutAllowed(true, true,
                true, true)
        }
        // Uses the same insets as the line grid, so both rows line up.
        rateGridView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if (parent.getChildLayoutPosition(view) == 0)
                    outRect.left = BaseApp.gContext.resources.getDimension(R.dimen.dpw60).toInt()
                outRect.top = BaseApp.gContext.resources.getDimension(R.dimen.dpw20).toInt()
                outRect.bottom = BaseApp.gContext.resources.getDimension(R.dimen.dpw20).toInt()
            }
        })

        mRateAdapter = LivingRateAdapter()
        mLineAdapter = LivingLineAdapter()
        mLineGridView.adapter = mLineAdapter  //-- 多码率多线路展示
        rateGridView.adapter = mRateAdapter

        mRateAdapter.setOnItemClickListener(object : LivingRoomBaseAdapter.onItemClickListener<MultiLineEvent.BitrateInfo>{
            override fun onSelectionChange(info: MultiLineEvent.BitrateInfo) {
                Report.event("click/live/definition", info.title)
                mRateDesTextView.text = info.title
                menu.viewModel.switchRate(info)
            }
        })

        mLineAdapter.setOnItemClickListener(object : LivingRoomBaseAdapter.onItemClickListener<MultiLineEvent.LineStreamInfo>{
            override fun onSelectionChange(info: MultiLineEvent.LineStreamInfo) {
                menu.viewModel.switchLine(info)
            }
        })

        // Lines are refreshed before rates, because the rate list is read from whichever line
        // matches the current index.
        menu.viewModel.mChannelLines.observe(indicator.context as BaseActivity, Observer {
            refreshLines()
            //--- 根据软硬解状态，刷新码率列表
            refreshRateList()
        })
        // Pressing down from the rate row sends focus back to the indicator tab.
        rateGridView.nextFocusDownId = indicator.id

        // The decoder choice changes only which bitrates are allowed, so the line list is left as
        // it is.
        menu.viewModel.mHardDecodeState.observe(page.context as BaseActivity, Observer {
            refreshRateList()
        })
    }

    //---- 线路，跟码率以及软硬解无关 ---
    private fun refreshLines() {
        mLineAdapter.setData(getLines())
        // setSelected is called for each entry whose lineIndex equals the current index; when
        // nothing matches, no selection call is made.
        for (i in getLines().indices) {
            if (getLines()[i].lineIndex == getLineIndex()) {
                mLineAdapter.setSelected(i)
            }
        }
        mLineAdapter.notifyDataSetChanged()

        // With a single line there is nothing to choose, so the row is hidden. INVISIBLE keeps its
        // layout space.
        if (getLines().size == 1) {
            mLineGridView.visibility = View.INVISIBLE
        }
    }

    /**
     * 按当前解码方式的最大码率过滤当前线路的码率列表。
     */
    private fun refreshRateList() {
        KLog.debug(TAG, "refreshRateList")
        val bitrateInfoList: MutableList<MultiLineEvent.BitrateInfo> = ArrayList<MultiLineEvent.BitrateInfo>()
        // Returns without touching the list while the decode state is still unknown.
        val hardDecode = (menu.viewModel.mHardDecodeState.value ?: return)
        val selectedStreamInfo = getSelectedStreamInfo()
        if (selectedStreamInfo == null || FP.empty(selectedStreamInfo.bitrates)) {
            KLog.error(TAG, "need to return cause lines is empty")
            return
        }

        val maxBir: Int = if (hardDecode) {
            //硬解最大码率
            MultiLineConfig.getInstance().maxHardDecodeBitrate
        } else {
            //软解最大码率
            MultiLineConfig.getInstance().maxSoftDecodeBitrate
        }

        // Example: maxBir 4000 and bitrates [0, 2000, 8000]. If originalBitrate is 10000, only
        // 2000 is kept; if originalBitrate is 3000, both 0 and 2000 are kept. A 0 entry is judged
        // by originalBitrate instead of its own value.
        for (bitrateInfo in selectedStreamInfo.bitrates) {
            //当前线路码率无法取得
            if (bitrateInfo.bitrate == 0) {
                //但是原始码率比较小
                if (MultiLineConfig.getInstance().originalBitrate <= maxBir) {
                    bitrateInfoList.add(bitrateInfo)
                }
            } else {
                //其他码率
                if (bitrateInfo.bitrate <= maxBir) {
                    bitrateInfoList.add(bitrateInfo)
                }
            }
        }
        //none bitrate, get the low one
        if (bitrateInfoList.size == 0) {
            KLog.warn(TAG,"bitrateInfoList.size == 0 and need  to set bitrate")
            // Index 0 exists because an empty bitrates list returned earlier.
            var minBitrate = selectedStreamInfo.bitrates[0]
            for (bitrateInfo in selectedStreamInfo.bitrates) {
                if (minBitrate.bitrate > bitrateInfo.bitrate) {
                    minBitrate = bitrateInfo
                }
            }
            bitrateInfoList.add(minBitrate)
        }

        KLog.info(TAG,"isHardDecode =%b,bitrateInfoList =%s", hardDecode, bitrateInfoList.toString())
        //--- 刷新列表
        setRates(bitrateInfoList )
    }

    /**
     * Returns the first line whose lineIndex equals the current index, or null when none does
     * (including when no lines have arrived).
     */
    private fun getSelectedStreamInfo(): MultiLineEvent.LineStreamInfo? {
        for (info in getLines()) {
            if (info.lineIndex == getLineIndex()) {
                return info
            }
        }
        return null
    }

    private fun getLineIndex(): Int {
        return menu.viewModel.currentLineIndex
    }

    private fun getLines(): List<MultiLineEvent.LineStreamInfo> {
        // A null LiveData value becomes an empty list, so callers can iterate without null checks.
        return menu.viewModel.mChannelLines.value  ?: ArrayList()
    }

    /**
     * Selects the first entry whose bitrate equals the view model's current bitrate and copies its
     * title to the indicator. If none matches, no selection is made and the previous title stays.
     */
    private fun setRates(bitrateInfoList: List<MultiLineEvent.BitrateInfo>) {
        val cur = getBitrate()
        KLog.info(TAG, "bitrateInfoList $bitrateInfoList, current $cur")
        mRateAdapter.setData(bitrateInfoList)
        for (i in bitrateInfoList.indices) {
            if (bitrateInfoList[i].bitrate == cur) {
                mRateAdapter.setSelected(i)
                mRateDesTextView.text = bitrateInfoList[i].title
                break
            }
        }
        mRateAdapter.notifyDataSetChanged()
    }

    private fun getBitrate(): Int {
        return menu.viewModel.currentBitrate
    }

    override fun select() {
        super.select()
        // Reports the page view after the base selection has run.
        Report.event("pageview/live/definition")
    }

    companion object {
        const val TAG = "LineMenuItem"
    }
}
