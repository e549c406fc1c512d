/*
 * A service-offline notice for view type 7 with a message and an optional action button. setHint
 * fills the message and, when the item has an action url, wires the button. On the home page
 * activity a click sends a TabChangeEvent built from the url's tabId query parameter; on any other
 * activity the whole url goes through Router.
 */
package com.dallevex.nftv.list.item;

import android.app.Activity;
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
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.home.main.IHomePageActivity;
import com.dallevex.nftv.list.NFTVDynamicViewModelViewHolder;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;
import com.dallevex.nftv.util.UniversalClickUtil;
import com.dallevex.router.Router;

import app.core.TabChangeEvent;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
        resourceId = R.layout.item_service_off_line,
        type = 7)
public class ServiceOffLineViewHolder extends NFTVDynamicViewModelViewHolder {

    public final TextView mTvHint;

    public final AppCompatTextView mButton;

    public final int mItemHeight;

    public ServiceOffLineViewHolder(View itemView) {
        super(itemView);
        mTvHint = itemView.findViewById(R.id.aptv_off_line_hint);
        mButton = itemView.findViewById(R.id.aptv_off_line_btn);
        // Uses the same dph_no_content_height as NoContentNoIconViewHolder.
        mItemHeight = itemView.getResources().getDimensionPixelSize(R.dimen.dph_no_content_height);
    }

    @Override
    public int getItemHeight() {
        return mItemHeight;
    }

    public void setHint(@NonNull NFTVListItem item) {
        resetFocusEdgePosition();

        mTvHint.setText(item.sTitle);

        // An empty sAction hides the button and also removes its listener, so a reused holder
        // cannot fire the previous item's action.
        if (FP.empty(item.sAction)) {
            mButton.setVisibility(View.GONE);
            mButton.setOnClickListener(null);
        } else {
            mButton.setVisibility(View.VISIBLE);
            // The lambda captures this item, so a click uses the action of the item most recently
            // bound to the button.
            UniversalClickUtil.setOnClickListener(mButton, v -> {
                KLog.info("ServiceOffLineViewHolder", "===change tab action url:%s====", item.sAction);

                // 在首页时按 tabId 切换tab，其他页面走路由跳转
                Uri jumpUri = Uri.parse(item.sAction);
                // The top activity is checked at click time, not at bind time.
                Activity home = (Activity) BaseApp.gStack.getTopActivity();
                if (home instanceof IHomePageActivity) {
                    String tabId = jumpUri.getQueryParameter("tabId");
                    // On the home page a url without tabId does nothing and is not routed either.
                    // For example, ?tabId=5 sends TabChangeEvent("5"), while a url with no query
                    // sends nothing.
                    if (!FP.empty(tabId)) {
                        ArkUtils.send(new TabChangeEvent(tabId));
                    }
                } else {
                    // Other activities receive the full parsed uri, query included.
                    Router.instance().send(jumpUri);
                }
            });
        }
    }

    @Override
    public boolean canClick() {
        // The row itself reports non-clickable; only the inner button handles clicks.
        return false;
    }
}
