/*
 * Binds a list of subscribed-anchor rows, each with an optional date heading and up to six anchor
 * cards in fixed slots. handleItem fills the slots in order and hides the ones a row leaves empty.
 * The button on each card calls the subscribe module with the anchor's uid but does not change the
 * stored flag. subscribeByUid and unSubscribeByUid flip the flag of the matching anchor and rebind
 * its row, so the button text follows.
 */
package com.dallevex.nftv.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.subscribe.SubscribedListWithDateEntity;
import com.dallevex.nftv.subscribe.api.ISubscribeModule;
import com.dallevex.nftv.subscribe.api.SubscribedAnchorEntity;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import java.util.List;

public class SubscribedListExpAdapter extends TvRecyclerAdapter<SubscribedListWithDateEntity> {

    /**
     * Lets only the first binding of row 0 move focus to its first subscribe button; reset()
     * rearms it.
     */
    private boolean isFirstInit =true;

    public SubscribedListExpAdapter(Context mContext) {
        super(mContext);
    }

    public void reset() {
        isFirstInit = true;
    }

    @Override
    protected void handleItem(int pos, final int rowPos, final SubscribedListWithDateEntity data, TvRecyclerAdapter.ViewHolder holder) {
        // A row without anchors returns before the date heading or any slot is touched, so the
        // holder keeps whatever an earlier row put in it.
        if (data.dataList == null || data.dataList.size() <= 0) {
            return;
        }
        if (FP.empty(data.dateTitle)) {
            holder.get(R.id.subscribe_exp_time_tv).setVisibility(View.GONE);
        } else {
            holder.get(R.id.subscribe_exp_time_tv).setVisibility(View.VISIBLE);
            ((TextView) holder.get(R.id.subscribe_exp_time_tv)).setText(data.dateTitle);
        }
        // Flags are indexed like dataList; ListEx.get with a false default treats a missing entry
        // as not subscribed.
        final List<Boolean> isSubscribed = data.isSubscribed;
        for (int replacePos = 0, size = data.dataList.size(); replacePos < size; replacePos++) {
            final int dataPos = replacePos;
            View replaceView;
            // Indices 1 to 5 map to slots two to six; index 0 and any index above 5 take the
            // default, the first slot.
            switch (replacePos) {
                case 1:
                    replaceView = holder.get(R.id.exp_item2);
                    break;
                case 2:
                    replaceView = holder.get(R.id.exp_item3);
                    break;
                case 3:
                    replaceView = holder.get(R.id.exp_item4);
                    break;
                case 4:
                    replaceView = holder.get(R.id.exp_item5);
                    break;
                case 5:
                    replaceView = holder.get(R.id.exp_item6);
                    break;
                default:
                    replaceView = holder.get(R.id.exp_item1);
                    break;
            }
            replaceView.setVisibility(View.VISIBLE);
            final SubscribedAnchorEntity subscribedEntity = data.dataList.get(replacePos);
            TvImageView img = (TvImageView) replaceView.findViewById(R.id.avatar_sdv);
            img.display(subscribedEntity.avatar);

            if (subscribedEntity.isLiving) {
                replaceView.findViewById(R.id.live_status_tv).setVisibility(View.VISIBLE);
            } else {
                replaceView.findViewById(R.id.live_status_tv).setVisibility(View.GONE);
            }
            ((TextView) replaceView.findViewById(R.id.nickname_tv)).setText(subscribedEntity.nickname);
            ((TextView) replaceView.findViewById(R.id.cancel_or_subscribe_tv)).setText(ListEx.get(isSubscribed, replacePos, false) ? "取消订阅" : "订阅");
            // Both conditions must hold, so focus is taken by the first card of row 0 only once
            // until reset() is called.
            if (isFirstInit && rowPos == 0 && replacePos == 0) {
                isFirstInit = false;
                replaceView.findViewById(R.id.cancel_or_subscribe_tv).requestFocus();
            }
            // The flag is read when the click happens, not when the card is bound, so a flag
            // changed by subscribeByUid or unSubscribeByUid picks the matching call even before
            // the row is rebound.
            replaceView.findViewById(R.id.cancel_or_subscribe_tv).setOnClickListener(v -> {
                if (ListEx.get(isSubscribed, dataPos, false)) {
                    ServiceCenter.getService(ISubscribeModule.class).unSubscribeTo(subscribedEntity.uid, null);
                } else {
                    ServiceCenter.getService(ISubscribeModule.class).subscribeTo(subscribedEntity.uid, null);
                }
            });
        }
        // hide the unused item slots
        switch (data.dataList.size()) {
            // The cases fall through. A size of 2 hides slots three to five, then breaks to hide
            // slot six below. A size of 5 hides only slot six, and a size of 6 or more returns
            // with nothing hidden. Size 0 is never reached because of the early return.
            case 0:
                holder.get(R.id.exp_item1).setVisibility(View.GONE);
            case 1:
                holder.get(R.id.exp_item2).setVisibility(View.GONE);
            case 2:
                holder.get(R.id.exp_item3).setVisibility(View.GONE);
            case 3:
                holder.get(R.id.exp_item4).setVisibility(View.GONE);
            case 4:
                holder.get(R.id.exp_item5).setVisibility(View.GONE);
            case 5:
                break;
            default:
                return;
        }
        holder.get(R.id.exp_item6).setVisibility(View.GONE);
    }

    /**
     * Searches rows in order and stops at the first anchor with this uid: its flag is cleared and
     * only that row is rebound. The same uid in a later row keeps its flag.
     */
    public void unSubscribeByUid(long uid) {
        for (int i = 0; i < mItems.size(); i++) {
            SubscribedListWithDateEntity entity = ListEx.get(mItems, i, null);
            if (entity != null && entity.dataList != null) {
                for (int subIndex = 0; subIndex < entity.dataList.size(); subIndex++) {
                    if (getUid(entity, subIndex) == uid) {
                        ListEx.set(entity.isSubscribed, subIndex, false);
                        notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Same search as unSubscribeByUid, setting the flag to true for the first match only.
     */
    public void subscribeByUid(long uid) {
        for (int i = 0; i < mItems.size(); i++) {
            SubscribedListWithDateEntity entity = ListEx.get(mItems, i, null);
            if (entity != null && entity.dataList != null) {
                for (int subIndex = 0; subIndex < entity.dataList.size(); subIndex++) {
                    if (getUid(entity, subIndex) == uid) {
                        ListEx.set(entity.isSubscribed, subIndex, true);
                        notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * A missing or null anchor yields 0.
     */
    private long getUid(SubscribedListWithDateEntity entity, int index) {
        SubscribedAnchorEntity anchor = ListEx.get(entity.dataList, index, null);
        return anchor == null ? 0 : anchor.uid;
    }

    @Override
    protected int getItemLayout(int position) {
        return R.layout.huya_subscription_list_exp_item_layout;
    }

    /**
     * Six matches the six card slots handleItem fills.
     */
    public int getColumnCount() {
        return 6;
    }
}
