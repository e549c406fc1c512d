/*
 * Binds one row of topic covers to the row holder's fixed set of item holders, showing the slice
 * of the row item's content from start to end and hiding unused slots. Each visible slot gets the
 * shared focus animation and a click handler. The handler converts the whole content list into
 * topic infos, records a report reference, opens the recommend plate on the clicked topic and logs
 * a click event.
 */
package com.duowan.kiwitv.main.recommend.strategy

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import com.duowan.HUYA.RecommentTopicInfo
import com.duowan.HUYA.TVListItem
import com.dallevex.mtp.utils.DecimalUtils
import com.duowan.base.utils.AnimUtils
import com.duowan.biz.report.huya.Report
import com.duowan.biz.report.huya.ReportRef
import com.duowan.kiwitv.main.recommend.holder.TopicViewHolder
import com.duowan.kiwitv.main.recommend.model.TopicLineItem
import com.duowan.kiwitv.utils.ActivityNavigation

class TopicLineBindStrategy : BindStrategy<TopicViewHolder, TopicLineItem>() {

    companion object {

        const val TAG = "TopicLineBindStrategy"
    }

    override fun bindViewHolder(recycleView: RecyclerView?, holder: TopicViewHolder, position: Int, item: TopicLineItem) {


        // Hides every slot first so that slots beyond this row's slice stay gone when the holder
        // is reused for a shorter row.
        holder.resetVisible()
        var startPos = item.start
        val endPos = item.end
        var holderPos = 0
        // Slot holderPos shows content index startPos, so end minus start must not exceed the
        // number of item holders; for start 4 and end 8, slots 0 to 3 show content 4 to 7.
        while (startPos < endPos) {

            val topicHolder = holder.getItemHolders().get(holderPos) as TopicBindStrategy.TopicHolder
            topicHolder.itemView.visibility = View.VISIBLE

            topicHolder.mCover.display((item.content.get(startPos) as TVListItem).getSCoverUrl())
            topicHolder.itemView.setOnFocusChangeListener(AnimUtils.DEFAULT_ON_FOCUS_CHANGE_LISTENER)
            // Copies the current position because the listener would otherwise read the loop
            // variable after it has advanced to end.
            val index = startPos
            topicHolder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val recommendList = ArrayList<RecommentTopicInfo>()
                    for (tvListItem: TVListItem in item.content) {
                        var recommentTopicInfo = RecommentTopicInfo()
                        recommentTopicInfo.setITopicId(DecimalUtils.safelyParseInt(tvListItem.getSId(), 0))
                        recommentTopicInfo.setSImage(tvListItem.getSCoverUrl())
                        recommentTopicInfo.setSTitle(tvListItem.getSTitle())
                        recommentTopicInfo.setSActionUrl(tvListItem.getSAction())
                        recommendList.add(recommentTopicInfo)
                    }

                    ReportRef.getInstance().setRef("首页/推荐/爆款专题/" + (index + 1))
                    ActivityNavigation.toRecommendPlate(holder.itemView.context as Activity, recommendList.get(index), recommendList)
                    Report.event("Click/Home/Recommend/" + item.currentIndex, index.toString() + "")
                }

            })
            startPos++
            holderPos++
        }


    }

    private fun TopicViewHolder.resetVisible() {
        val size = getItemHolders().size
        var holder: TopicBindStrategy.TopicHolder
        for (i in 0..(size - 1)) {
            holder = getItemHolders().get(i)
            holder.itemView.visibility = View.GONE
        }
    }
}
