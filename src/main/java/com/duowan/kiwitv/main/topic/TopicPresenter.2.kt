package com.duowan.kiwitv.main.topic

import com.duowan.HUYA.TVListItem
import com.duowan.HUYA.TVRecTheme

/**
 * Appends only items whose sId is not already in vItems, so a repeated page adds nothing;
 * duplicates inside items itself are still all added.
 */
fun TVRecTheme.addIfNoExist(items: List<TVListItem>) {
    if (vItems == null) {
        vItems = arrayListOf()
    }
    items.filter { item -> vItems.none { existing -> item.sId == existing.sId } }
        .let {
            vItems.addAll(it)
        }
}
