/*
 * Binds a load-state row (loading, error, a custom message, or done) onto a reused
 * LoadStateViewHolder by switching the visibility and content of its views. bindViewHolder
 * delegates to refreshItem, which applies the top padding and then dispatches on the item's
 * content to one of four public static show methods. Callers can also invoke these methods
 * directly to redraw a holder. Holders are reused, so every show method except showDone sets the
 * visibility of each child view it relies on, and each one makes itemView visible again after a
 * done state has hidden the whole row.
 */
package com.dallevex.nftv.home.main.recommend.strategy;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.R;
import com.dallevex.nftv.home.main.recommend.holder.LoadStateViewHolder;
import com.dallevex.nftv.home.main.recommend.model.LoadStateItem;

public class LoadStateBindStrategy extends BindStrategy<LoadStateViewHolder, LoadStateItem> {
    @Override
    public void bindViewHolder(RecyclerView parent, LoadStateViewHolder holder, int position, LoadStateItem loadStateItem) {
        refreshItem(holder, loadStateItem);
    }

    public static void refreshItem(LoadStateViewHolder holder, LoadStateItem item) {
        // Padding is applied in every state, including done, where the row is then hidden anyway.
        holder.itemView.setPadding(0, item.paddingTop, 0, 0);
        // Any content value other than the three named cases falls to showDone and hides the row.
        switch (item.getContent()) {
            case LOADING:
                showLoading(holder);
                break;
            case ERROR:
                showError(holder, item.getOnClickListener());
                break;
            case COMMON_STYLE:
                showCommon(holder, item);
                break;
            default:
                showDone(holder);
        }
    }

    /**
     * Sets itemView visible, so a holder last bound as done is shown again here.
     */
    public static void showCommon(LoadStateViewHolder holder, LoadStateItem item) {
        holder.itemView.setVisibility(View.VISIBLE);
        holder.mLoadingImage.setVisibility(View.GONE);
        holder.mLoadRefreshTv.setVisibility(View.GONE);
        // An icon of 0 means no drawable resource, so the image view is hidden instead of showing
        // a stale icon.
        if (item.getIcon() != 0) {
            holder.mErrorImage.setVisibility(View.VISIBLE);
            holder.mErrorImage.setImageResource(item.getIcon());
        } else {
            holder.mErrorImage.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.getTitle())) {
            holder.mLoadTipsTitleTv.setVisibility(View.GONE);
        } else {
            holder.mLoadTipsTitleTv.setVisibility(View.VISIBLE);
            holder.mLoadTipsTitleTv.setText(item.getTitle());
        }
        if (TextUtils.isEmpty(item.getDesc())) {
            holder.mLoadTipsContentTv.setVisibility(View.GONE);
        } else {
            holder.mLoadTipsContentTv.setVisibility(View.VISIBLE);
            holder.mLoadTipsContentTv.setText(item.getDesc());
        }
        // The refresh button appears only when there is both hint text and a listener, so a tap
        // hint is never shown without an action behind it.
        if (TextUtils.isEmpty(item.getClickHint()) || item.getOnClickListener() == null) {
            holder.mLoadRefreshTv.setVisibility(View.GONE);
        } else {
            holder.mLoadRefreshTv.setVisibility(View.VISIBLE);
            holder.mLoadRefreshTv.setText(item.getClickHint());
            holder.mLoadRefreshTv.setOnClickListener(item.getOnClickListener());
        }
    }

    public static void showDone(LoadStateViewHolder holder) {
        // Only itemView is hidden and the child views keep whatever state they had, which is why
        // the other show methods reset every child they use.
        holder.itemView.setVisibility(View.GONE);
    }


    public static void showLoading(LoadStateViewHolder holder) {
        holder.itemView.setVisibility(View.VISIBLE);

        holder.mLoadTipsTitleTv.setVisibility(View.VISIBLE);
        holder.mLoadingImage.setVisibility(View.VISIBLE);
        holder.mErrorImage.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the space of these views, so the title and spinner stay
        // where they sit in the other states.
        holder.mLoadTipsContentTv.setVisibility(View.INVISIBLE);
        holder.mLoadRefreshTv.setVisibility(View.INVISIBLE);
        holder.mLoadTipsTitleTv.setText("加载中，请稍后...");
        // The loading animation is set as a background drawable here and only started in the
        // runnable below.
        holder.mLoadingImage.setBackgroundResource(R.drawable.huya_logo_loading_anim);
        // start the animation on the main thread, ignoring any failure
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The cast throws ClassCastException when the background is not an
                    // AnimationDrawable, and the empty catch absorbs it.
                    AnimationDrawable ad = (AnimationDrawable) holder.mLoadingImage.getBackground();
                    ad.start();
                } catch (Exception ignored) {
                }
            }
        });

    }

    /**
     * Uses a fixed icon and fixed strings; a null listener clears any earlier click handler, but
     * the refresh button stays visible.
     */
    public static void showError(LoadStateViewHolder holder, View.OnClickListener refreshClickListener) {
        holder.itemView.setVisibility(View.VISIBLE);
        holder.mErrorImage.setVisibility(View.VISIBLE);
        holder.mLoadTipsContentTv.setVisibility(View.GONE);
        holder.mErrorImage.setImageResource(R.drawable.huya_load_error_icon);
        holder.mLoadRefreshTv.setVisibility(View.VISIBLE);
        holder.mLoadTipsTitleTv.setVisibility(View.VISIBLE);
        holder.mLoadingImage.setVisibility(View.GONE);
        holder.mLoadTipsTitleTv.setText(R.string.fetch_date_failure);
        holder.mLoadRefreshTv.setText(R.string.text_refresh);
        holder.mLoadRefreshTv.setOnClickListener(refreshClickListener);
    }


}
