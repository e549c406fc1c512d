/*
 * Binds a blank recommendation item as a no-op: bindViewHolder returns Unit and never touches the
 * holder, position or item.
 */
package com.duowan.kiwitv.main.recommend.strategy

import android.support.v7.widget.RecyclerView
import com.duowan.kiwitv.main.recommend.holder.BlankHolder
import com.duowan.kiwitv.main.recommend.model.BlankItem

class BlankBindStrategy : BindStrategy<BlankHolder, BlankItem>() {
    override fun bindViewHolder(recyclerView: RecyclerView?, holder: BlankHolder?, position: Int, item: BlankItem?) = Unit
}
