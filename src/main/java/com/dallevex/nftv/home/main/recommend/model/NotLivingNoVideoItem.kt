/*
 * Wraps one entity so that the list can carry it as a line item.
 */
package com.dallevex.nftv.home.main.recommend.model

class NotLivingNoVideoItem(entity: NotLivingNoVideoEntity) : AbstractLineItem<NotLivingNoVideoEntity>(500,entity){

}
