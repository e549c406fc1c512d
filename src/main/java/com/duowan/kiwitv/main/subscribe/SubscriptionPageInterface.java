/*
 * Calls FixSubscribePagePresenter makes to put its line items into the subscription page, beyond
 * those of UpdatablePageInterface.
 */
package com.duowan.kiwitv.main.subscribe;

import com.duowan.kiwitv.main.UpdatablePageInterface;
import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem;

import java.util.List;

public interface SubscriptionPageInterface extends UpdatablePageInterface {
    void setLineItems(List<AbstractLineItem> lineItems);

    void refreshData(List<AbstractLineItem> items);

    void addData(List<AbstractLineItem> items);
}
