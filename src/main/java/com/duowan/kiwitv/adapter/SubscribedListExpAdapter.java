/*
 * Renders date-grouped rows of subscribed anchors, each row using up to six fixed slots that show
 * an avatar, a live badge, a nickname and a subscribe or unsubscribe button. The button label
 * comes from entity.isSubscribed, a flag list that runs parallel to dataList by index. A click
 * calls ISubscribeModule but does not change the flag itself. The label changes only when
 * subscribeByUid or unSubscribeByUid flips that flag and redraws the row. isFirstInit gives the
 * first button of row 0 focus once, until reset() arms it again.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.dallevex.nftv.subscribe.SubscribedListWithDateEntity;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.subscribe.api.ISubscribeModule;
import com.dallevex.nftv.subscribe.api.SubscribedAnchorEntity;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import java.util.List;

public class SubscribedListExpAdapter extends TvRecyclerAdapter<SubscribedListWithDateEntity> {
    public SubscribedListExpAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int row) {
        return R.layout.huya_subscription_list_exp_item_layout;
    }

    /**
     * One-shot flag: cleared by the first focus request in handleItem and set back to true only by
     * reset().
     */
    private boolean isFirstInit = true;

    public void reset() {
        isFirstInit = true;
    }

    @Override
    protected void handleItem(final int position, final int row, SubscribedListWithDateEntity entity, ViewHolder holder) {
        // Rows whose dataList is null or empty are not bound at all.
        if (entity.dataList != null && entity.dataList.size() > 0) {
            if (FP.empty(entity.dateTitle)) {
                holder.get(R.id.subscribe_exp_time_tv).setVisibility(View.GONE);
            } else {
                holder.get(R.id.subscribe_exp_time_tv).setVisibility(View.VISIBLE);
                ((TextView) holder.get(R.id.subscribe_exp_time_tv)).setText(entity.dateTitle);
            }
            // A missing flag reads as false through ListEx.get, so the anchor shows "订阅".
            final List<Boolean> isSubscribed = entity.isSubscribed;
            int i = 0;
            for (final SubscribedAnchorEntity subscribedAnchorEntity : entity.dataList) {
                View view = null;
                // Maps anchor index to a slot: 1 to 5 go to exp_item2 through exp_item6, and the
                // default covers 0 as well as any index above 5.
                switch (i) {
                    case 1:
                        view = holder.get(R.id.exp_item2);
                        break;
                    case 2:
                        view = holder.get(R.id.exp_item3);
                        break;
                    case 3:
                        view = holder.get(R.id.exp_item4);
                        break;
                    case 4:
                        view = holder.get(R.id.exp_item5);
                        break;
                    case 5:
                        view = holder.get(R.id.exp_item6);
                        break;
                    default:
                        view = holder.get(R.id.exp_item1);
                        break;
                }
                view.setVisibility(View.VISIBLE);
                displayImage((TvImageView) view.findViewById(R.id.avatar_sdv), subscribedAnchorEntity.avatar);
                if (subscribedAnchorEntity.isLiving) {
                    view.findViewById(R.id.live_status_tv).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.live_status_tv).setVisibility(View.GONE);
                }
                ((TextView) view.findViewById(R.id.nickname_tv)).setText(subscribedAnchorEntity.nickname);
                ((TextView) view.findViewById(R.id.cancel_or_subscribe_tv)).setText(ListEx.get(isSubscribed, i, false) ? "取消订阅" : "订阅");
                // Requests focus only for the first anchor of row 0, and only while isFirstInit is
                // still set.
                if (isFirstInit && row == 0 && i == 0) {
                    isFirstInit = false;
                    view.findViewById(R.id.cancel_or_subscribe_tv).requestFocus();
                }

                // A stable copy of the loop counter for the click lambda, since i keeps changing.
                final int final_i = i;
                view.findViewById(R.id.cancel_or_subscribe_tv).setOnClickListener(v -> {
                    // The flag is read when the click happens, from the same list that
                    // subscribeByUid and unSubscribeByUid change in place.
                    if (ListEx.get(isSubscribed, final_i, false)) {
                        ServiceCenter.getService(ISubscribeModule.class).unSubscribeTo(subscribedAnchorEntity.uid, null);
                    } else {
                        ServiceCenter.getService(ISubscribeModule.class).subscribeTo(subscribedAnchorEntity.uid, null);
                    }
                });
                i++;
            }
            // Falls through on purpose, hiding every slot from index size onward. For example, a
            // size of 2 enters case 2 and hides exp_item3 through exp_item6. A size of 6 or more
            // matches no case and hides nothing.
            switch (entity.dataList.size()) {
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
                    holder.get(R.id.exp_item6).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Searches the rows in order and clears the flag of the first anchor whose uid matches, then
     * redraws only that row. It returns after the first match, so a duplicate uid in a later row
     * is left unchanged.
     */
    public void unSubscribeByUid(long uid) {
        for (int i = 0; i < mItems.size(); i++) {
            SubscribedListWithDateEntity entity = ListEx.get(mItems, i, null);
            if (entity != null) {
                for (int j = 0; j < entity.dataList.size(); j++) {
                    if (getUid(entity, j) == uid) {
                        ListEx.set(entity.isSubscribed, j, false);
                        notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Mirror of unSubscribeByUid: sets the flag of the first matching anchor to true and redraws
     * that row.
     */
    public void subscribeByUid(long uid) {
        for (int i = 0; i < mItems.size(); i++) {
            SubscribedListWithDateEntity entity = ListEx.get(mItems, i, null);
            if (entity != null) {
                for (int j = 0; j < entity.dataList.size(); j++) {
                    if (getUid(entity, j) == uid) {
                        ListEx.set(entity.isSubscribed, j, true);
                        notifyItemChanged(i);
                        return;
                    }
                }
            }
        }

    }

    /**
     * A missing anchor reads as uid 0.
     */
    private long getUid(SubscribedListWithDateEntity entity, int index) {
        SubscribedAnchorEntity anchorEntity = ListEx.get(entity.dataList, index, null);
        return anchorEntity == null ? 0 : anchorEntity.uid;
    }

    /**
     * Matches the six slots from exp_item1 to exp_item6.
     */
    public int getColumnCount() {
        return 6;
    }
}
