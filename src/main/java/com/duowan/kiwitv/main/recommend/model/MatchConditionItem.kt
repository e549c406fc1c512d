package com.duowan.kiwitv.main.recommend.model

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem
import com.duowan.HUYA.GroupGameSchedule

/**
 *赛程
 */
class MatchConditionItem(content: GroupGameSchedule)  :
    AbstractLineItem<GroupGameSchedule>(108, content) {
}
