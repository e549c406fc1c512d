package com.duowan.kiwitv.main.recommend.model

/**
 * 一行空白
 * @property height Int
 */
class BlankItem(var height:Int) : AbstractLineItem<Int>(108,height) {
}
