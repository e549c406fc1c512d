/*
 * Wraps a LivingInfo as a line item, passing 140 to the AbstractLineItem constructor.
 */
package com.duowan.kiwitv.main.recommend.model

class LivingInfoItem(content: LivingInfo) : AbstractLineItem<LivingInfo>(140, content) {
    override var content: LivingInfo = content
}
