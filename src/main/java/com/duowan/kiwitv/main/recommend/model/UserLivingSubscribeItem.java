/*
 * Wraps a list of TVListItem entries as a recommend-list line of item type 105, passing the list
 * to the base constructor.
 */
package com.duowan.kiwitv.main.recommend.model;

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;
import android.support.annotation.NonNull;

import com.duowan.HUYA.TVListItem;

import java.util.List;

public class UserLivingSubscribeItem extends AbstractLineItem<List<TVListItem>> {
  public UserLivingSubscribeItem(@NonNull List<TVListItem> data) {
    super(105, data);
  }
}
