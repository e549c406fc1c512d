/*
 * Binds a subscribe row for an anchor who is not live: nickname, a padded title, an avatar, and
 * either a nested list of replay videos or a "no video" panel. A click on the avatar routes to the
 * anchor's action URI, unless the anchor is limited (tExtra type 2); in that case it only shows a
 * toast. In both cases it forwards to the item's click listener. The replay list gets a new
 * adapter on each bind, and its cells report exposure and clicks under a cref built from the
 * item's itsPosition. checkAdapter resets any adapter already on the list first, and the list is
 * scrolled back to the start.
 */
package com.dallevex.nftv.home.main.recommend.strategy;

import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.ark.util.KLog;
import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.common.report.ReportSource;
import com.dallevex.nftv.home.main.recommend.holder.SubscribeNoLivingViewHolder;
import com.dallevex.nftv.home.main.recommend.model.NoLivingSubscribeItem;
import com.duowan.HUYA.GetNFTVSubscribeOfflineListItem;
import com.duowan.HUYA.NFTVListItem;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.report.impl.ReportRef;
import com.dallevex.nftv.ui.tv.adapter.BaseRecyclerViewAdapter;
import com.dallevex.nftv.ui.util.AnimUtils;
import com.dallevex.nftv.ui.widget.TvCoverImageView;
import com.duowan.base.widget.TvToast;
import com.dallevex.nftv.util.FocusUtils;
import com.dallevex.nftv.util.UniversalClickUtil;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.router.Router;

import java.util.List;

/**
 * 我订阅的-没在直播
 */
public class SubscribeNoLivingBindStrategy extends BindStrategy<SubscribeNoLivingViewHolder, NoLivingSubscribeItem> {

    private static final String TAG = "NoLivingSubscribeBindStrategy";

    /**
     * Prepended to the title, so the announce text starts after this run of spaces.
     */
    private static final String EMPTY_SPACE = "                 ";

    @Override
    public void bindViewHolder(RecyclerView recyclerView, SubscribeNoLivingViewHolder holder, int position, NoLivingSubscribeItem dataObj) {

        // A null item or holder returns before any view is touched.
        if (dataObj == null || holder == null) {
            return;
        }

        GetNFTVSubscribeOfflineListItem item = dataObj.getContent();
        // Without tItem, nothing is bound and the row keeps the values from its previous bind.
        if (item.tItem == null) {
            return;
        }
        //赋值
        holder.mNickname.setText(item.tItem.sNick);
        holder.mLiveAnnounce.setText(EMPTY_SPACE + item.tItem.sTitle);
        holder.mAvatarImage.display(item.tItem.sAvatar);
        // An anchor counts as limited only when tExtra is present and its iType is 2; tExtra is
        // null-checked here, so later code reads it only when limited is true.
        final boolean limited = item.tItem.tExtra != null && item.tItem.tExtra.iType == 2;

        UniversalClickUtil.setOnClickListener(holder.mAvatarImage, v -> {
            // For a limited anchor, the click shows a toast and notifies the listener, but sets no
            // ref and does no routing.
            if (limited) {
                TvToast.text(R.string.subscribe_user_limit, 1);
                if (dataObj.getOnClickListener() != null) {
                    holder.itemView.setTag(item);
                    dataObj.getOnClickListener().onClick(holder.itemView);
                }
                return;
            }
            // A null action becomes an empty string before it is logged and parsed.
            String url = item.tItem.sAction == null ?  "" : item.tItem.sAction;

            KLog.info(TAG, "===position is:%s, live action url:%s====", position, url);
            // The ref ends with dataObj.itsPosition as it is, with no offset added.
            ReportRef.getInstance().setRef("\u6211\u8ba2\u9605\u7684/\u672a\u5f00\u64ad/\u4e3b\u64ad/" + dataObj.itsPosition);
            ReportSource.setRef("\u6211\u8ba2\u9605\u7684/\u672a\u5f00\u64ad/\u4e3b\u64ad", "");
            Router.instance().send(Uri.parse(url));
            if (dataObj.getOnClickListener() != null) {
                holder.itemView.setTag(item);
                dataObj.getOnClickListener().onClick(holder.itemView);
            }
        });
        // When the avatar gains focus and the video list has children, the list scrolls back
        // smoothly to its first video.
        holder.mAvatarImage.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && holder.mVideoList.getChildCount() > 0) {
                holder.mVideoList.smoothScrollToPosition(0);
            }
            // The scale animation runs only below Lollipop, for both the avatar and the video
            // cells.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                AnimUtils.scaleViewSmaller(v, hasFocus);
            }
        });

        //无回播，提示没有回播
        if (limited || FP.empty(item.vItems)) {
            // Limited anchors and anchors with no videos both hide the header and list and show
            // the empty panel.
            holder.mVideoHisText.setVisibility(View.GONE);
            holder.mVideoList.setVisibility(View.GONE);
            holder.mVideoNone.setVisibility(View.VISIBLE);
            // Any adapter already on the hidden list is given null in place of a list, and the
            // list is scrolled to the start.
            checkAdapter(holder.mVideoList, null);
            if (limited) {
                // The limited text comes from tExtra.sData; the other case uses the fixed string
                // resource.
                holder.mTvVideoNone.setText(item.tItem.tExtra.sData);
            } else {
                holder.mTvVideoNone.setText(R.string.subscribe_video_his_none);
            }
            return;
        }
        holder.mVideoHisText.setVisibility(View.VISIBLE);
        holder.mVideoList.setVisibility(View.VISIBLE);
        holder.mVideoNone.setVisibility(View.GONE);

        // An existing adapter receives the new videos before the new adapter below replaces it.
        checkAdapter(holder.mVideoList, item.vItems);

        //回播
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter<NFTVListItem>(holder.getActivity(),
                item.vItems, R.layout.item_subscribe_no_live_video) {
            @Override
            public void convert(RecyclerViewHolder holder, final NFTVListItem his, final int position) {

                holder.setText2(R.id.tv_subscribe_no_living_video, his.sTitle);
                TvCoverImageView cover = (TvCoverImageView) holder.getView(R.id.iv_subscribe_no_living_video);
                cover.display(his.sCoverUrl);
                // The cref embeds itsPosition. For itsPosition 3, it is the label path with "3"
                // between the anchor and video parts; the exposure and click reports both use it.
                String cref = String.format("\u6211\u8ba2\u9605\u7684/\u672a\u5f00\u64ad/\u4e3b\u64ad/%s/\u89c6\u9891", dataObj.itsPosition);
                SubscribeNoLivingBindStrategy.this.report("sys/pageshow/nav-content", his.sId, cref, position);

                UniversalClickUtil.setOnClickListener(holder.itemView, (v) -> {
                    // The ref appends a one-based index, while the reported position stays
                    // zero-based.
                    ReportRef.getInstance().setRef(cref + "/" + (position + 1));
                    ReportSource.setRef(cref, "");
                    ActivityNavigation.enterPlayRoom(v, his, "SubscribeNoLivingBindStrategy");
                    SubscribeNoLivingBindStrategy.this.report("usr/click/nav-content", his.sId, cref, position);
                });
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    holder.itemView.setOnFocusChangeListener((v, hasFocus) -> AnimUtils.scaleViewSmaller(v, hasFocus));
                }
                // The last video passes 0 to FocusUtils.setNextFocus for FOCUS_RIGHT, and every
                // other video passes -1. With three videos, only position 2 gets 0.
                if (position == getItemCount() - 1) {
                    FocusUtils.setNextFocus(holder.itemView, 0, View.FOCUS_RIGHT);
                } else {
                    FocusUtils.setNextFocus(holder.itemView, -1, View.FOCUS_RIGHT);
                }

            }

        };
        holder.mVideoList.setAdapter(adapter);
        // The scroll is posted so it runs after the adapter swap, and the row opens on its first
        // video.
        holder.mVideoList.post(() -> {
            holder.mVideoList.scrollToPosition(0);
        });

    }


    /**
     * Acts only when the list already holds a BaseRecyclerViewAdapter. It swaps in the given
     * items, which may be null, and posts a scroll back to position 0; any other adapter, or no
     * adapter, is left untouched.
     */
    private void checkAdapter(RecyclerView listView, List<NFTVListItem> items) {
        RecyclerView.Adapter adapter = listView.getAdapter();
        if (adapter instanceof BaseRecyclerViewAdapter) {
            ((BaseRecyclerViewAdapter<NFTVListItem>) adapter).clearAndAddList(items);
            listView.post(() -> {
                listView.scrollToPosition(0);
            });
        }
    }


    /**
     * Sends the event with the video id, the caller's cref and the zero-based position as JSON
     * dimensions.
     */
    private void report(String eventId, String vid, String cref, int position) {
        JsonObject dimens = new JsonObject();
        dimens.addProperty("vid", vid);
        dimens.addProperty("cref", cref);
        dimens.addProperty("position", position);
        Report.event(eventId, dimens);
    }


}
