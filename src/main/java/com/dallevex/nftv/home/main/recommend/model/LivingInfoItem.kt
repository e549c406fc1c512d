/*
 * Wraps one LivingInfo as a line item, passing the constant 140.
 */
package com.dallevex.nftv.home.main.recommend.model

class LivingInfoItem(content: LivingInfo) : AbstractLineItem<LivingInfo>(140, content)
