/*
 * Binds the loading-state row by switching on the item's state. Loading shows a title and the
 * animated loading image. Error shows the error icon with a refresh button wired to the item's
 * listener. Common style shows whichever of icon, title, description and action hint the item
 * supplies, and any other state hides the whole row. The static helpers can be called directly on
 * a holder to change its state without a rebind; refreshItem applies the item's top padding first
 * and then delegates.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.main.recommend.holder.LoadStateViewHolder;
import com.duowan.kiwitv.main.recommend.model.LoadStateItem;
import com.dallevex.nftv.R;

/**
 * @usage: Config the loading layout.
 */
public class LoadStateBindStrategy extends BindStrategy<LoadStateViewHolder, LoadStateItem>{
    @Override
    public void bindViewHolder(RecyclerView recyclerView, final LoadStateViewHolder holder, int postion, LoadStateItem content) {
        // Delegates to refreshItem, so the first bind and later state refreshes go through one
        // path.
        refreshItem(holder, content);
    }

    public static void refreshItem(LoadStateViewHolder holder, LoadStateItem item) {
        holder.itemView.setPadding(0, item.paddingTop, 0, 0);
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
            // Any state other than the three named ones hides the row entirely.
            default:
                showDone(holder);
                break;
        }
    }
    /**
     * Every child view is set to shown or hidden on each call so nothing left over from a recycled
     * holder stays visible; the item view itself is shown again.
     */
    public static void showCommon(LoadStateViewHolder holder, LoadStateItem item) {
        holder.itemView.setVisibility(View.VISIBLE);
        holder.mLoadingImage.setVisibility(View.GONE);
        holder.mLoadRefreshTv.setVisibility(View.GONE);
        // An icon of 0 means no icon, and the image view is hidden.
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
        // The action button needs both a hint and a listener; with either missing it stays hidden.
        if (TextUtils.isEmpty(item.getClickHint()) || item.getOnClickListener() == null) {
            holder.mLoadRefreshTv.setVisibility(View.GONE);
        } else {
            holder.mLoadRefreshTv.setVisibility(View.VISIBLE);
            holder.mLoadRefreshTv.setText(item.getClickHint());
            holder.mLoadRefreshTv.setOnClickListener(item.getOnClickListener());
        }
    }

    /**
     * Hides only the item view and leaves the children's visibility as it was, which is why the
     * other states set every child again.
     */
    public static void showDone(LoadStateViewHolder holder) {
        holder.itemView.setVisibility(View.GONE);
    }

    public static void showLoading(final LoadStateViewHolder holder) {
        holder.itemView.setVisibility(View.VISIBLE);
        holder.mLoadTipsTitleTv.setVisibility(View.VISIBLE);
        holder.mLoadingImage.setVisibility(View.VISIBLE);
        holder.mErrorImage.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the space of the description and button while loading.
        holder.mLoadTipsContentTv.setVisibility(View.INVISIBLE);
        holder.mLoadRefreshTv.setVisibility(View.INVISIBLE);
        holder.mLoadTipsTitleTv.setText("加载中，请稍后...");
        holder.mLoadingImage.setBackgroundResource(R.drawable.huya_logo_loading_anim);
        // The background is set just above, and starting the animation is posted to the main
        // thread. Any failure, such as the background not being an AnimationDrawable, is swallowed
        // and leaves a still image.
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ((AnimationDrawable) holder.mLoadingImage.getBackground()).start();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Uses fixed resources for icon, title and button text, hides the description, and puts the
     * given listener on the refresh button.
     */
    public static void showError(LoadStateViewHolder holder, View.OnClickListener listener) {
        holder.itemView.setVisibility(View.VISIBLE);
        holder.mErrorImage.setVisibility(View.VISIBLE);
        holder.mLoadTipsContentTv.setVisibility(View.GONE);
        holder.mErrorImage.setImageResource(R.drawable.huya_load_error_icon);
        holder.mLoadRefreshTv.setVisibility(View.VISIBLE);
        holder.mLoadTipsTitleTv.setVisibility(View.VISIBLE);
        holder.mLoadingImage.setVisibility(View.GONE);
        holder.mLoadTipsTitleTv.setText(R.string.fetch_date_failure);
        holder.mLoadRefreshTv.setText(R.string.text_refresh);
        holder.mLoadRefreshTv.setOnClickListener(listener);
    }
}
