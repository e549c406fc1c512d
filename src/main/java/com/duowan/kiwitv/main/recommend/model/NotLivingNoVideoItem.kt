/*
 * Wraps a NotLivingNoVideoEntity as a line item, passing 500 to the base constructor.
 */
package com.duowan.kiwitv.main.recommend.model

class NotLivingNoVideoItem(entity: NotLivingNoVideoEntity) : AbstractLineItem<NotLivingNoVideoEntity>(500, entity)
