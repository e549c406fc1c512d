/*
 * Wraps a list of SubscriberStat entries as a recommend-list line of item type 106, passing the
 * list unchanged to the base constructor.
 */
package com.duowan.kiwitv.main.recommend.model;

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import android.support.annotation.NonNull;

import com.duowan.HUYA.SubscriberStat;

import java.util.List;

public class UserNoLivingSubscribeItem extends AbstractLineItem<List<SubscriberStat>> {
  public UserNoLivingSubscribeItem(@NonNull List<SubscriberStat> data) {
    super(106, data);
  }
}
