package com.duowan.kiwitv.main.recommend.model

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem

/**
 * 一行空白
 * @property height Int
 */
class BlankItem(var height:Int) : AbstractLineItem<Int>(108,height) {
}
