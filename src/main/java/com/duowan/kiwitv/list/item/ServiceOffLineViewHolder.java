/*
 * Shows an offline-service message as a full-width cell: the hint comes from the item's title, and
 * an optional button acts on the item's action URI. The cell itself reports that it cannot be
 * clicked, so only the button reacts. On the home page the button switches tabs by posting an
 * event; anywhere else it hands the whole URI to the router.
 */
package com.duowan.kiwitv.list.item;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.annotation.HolderDictionary;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.list.NFTVDynamicViewModelViewHolder;
import com.duowan.kiwitv.main.IHomePage;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.event.Events;
import com.dallevex.nftv.utils.UniversalClickUtil;
import com.dallevex.router.Router;
import com.dallevex.ui.tv.list.RecyclerViewHolderItemFactory;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class, type = 7, resourceId = R.layout.layout_state_off_line)
public class ServiceOffLineViewHolder extends NFTVDynamicViewModelViewHolder {

    private final TextView mTvHint;
    private final AppCompatTextView mButton;
    private final int mItemHeight;

    public ServiceOffLineViewHolder(View itemView) {
        super(itemView);
        mTvHint = itemView.findViewById(R.id.aptv_off_line_hint);
        mButton = itemView.findViewById(R.id.aptv_off_line_btn);
        // The fixed height is taken from a width-based dimension resource.
        mItemHeight = itemView.getResources().getDimensionPixelSize(R.dimen.dpw720);
    }

    public void setHint(@NonNull NFTVListItem nftvListItem) {
        // The focus edge position is reset on every bind, before any view is updated.
        resetFocusEdgePosition();
        mTvHint.setText(nftvListItem.sTitle);
        // When the action is empty, the button is hidden and its listener removed, so a recycled
        // cell cannot fire a previous item's action.
        if (FP.empty(nftvListItem.sAction)) {
            mButton.setVisibility(View.GONE);
            mButton.setOnClickListener(null);
            return;
        }

        mButton.setVisibility(View.VISIBLE);
        UniversalClickUtil.setOnClickListener(mButton, v -> {
            KLog.info("ServiceOffLineViewHolder", "===change tab action url:%s====", nftvListItem.sAction);
            Uri uri = Uri.parse(nftvListItem.sAction);
            // For example, an action whose query has tabId=5 posts ChangeTab("5") while a home
            // page is on top; if the action has no tabId there, nothing happens.
            if (BaseApp.gStack.getTopActivity() instanceof IHomePage) {
                String tabId = uri.getQueryParameter("tabId");
                if (!FP.empty(tabId)) {
                    ArkUtils.send(new Events.ChangeTab(tabId));
                }
            } else {
                Router.instance().send(uri);
            }
        });
    }

    @Override
    public boolean canClick() {
        return false;
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }
}
