/*
 * Binds one offline subscribed streamer: nickname, announcement and avatar, with either a list of
 * past videos or a message in its place below them. Clicking the avatar opens the streamer's
 * action URL through the router. When the extra's type is 2 it shows a limit toast instead. Either
 * way it then calls the row item's listener with the offline item as the view tag.
 * NoLivingVideoAdapter fills the video list and calls report for its show and click events.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.duowan.HUYA.GetNFTVSubscribeOfflineListItem;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvToast;
import com.duowan.kiwitv.main.recommend.holder.SubscribeNoLivingViewHolder;
import com.duowan.kiwitv.main.recommend.model.NoLivingSubscribeItem;
import com.duowan.kiwitv.report.ReportUtil;
import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.report.impl.ReportRef;
import com.dallevex.nftv.utils.UniversalClickUtil;
import com.dallevex.router.Router;
import com.dallevex.ui.tv.adapter.BaseRecyclerViewAdapter;

import java.util.List;

// 我订阅的 未开播
public class SubscribeNoLivingBindStrategy extends BindStrategy<SubscribeNoLivingViewHolder, NoLivingSubscribeItem> {

    private static final String TAG = "NoLivingSubscribeBindStrategy";
    private static final String EMPTY_SPACE = "                 ";

    @Override
    public void bindViewHolder(RecyclerView recyclerView, final SubscribeNoLivingViewHolder viewHolder, final int position, NoLivingSubscribeItem content) {
        if (content == null || viewHolder == null) return;
        final GetNFTVSubscribeOfflineListItem offlineListItem = content.getContent();
        // Without tItem there is nothing to show, so the holder keeps whatever it last displayed.
        if (offlineListItem.tItem == null) return;
        viewHolder.mNickname.setText(offlineListItem.tItem.sNick);
        viewHolder.mLiveAnnounce.setText(EMPTY_SPACE + offlineListItem.tItem.sTitle);
        viewHolder.mAvatarImage.display(offlineListItem.tItem.sAvatar);

        // Limited only when extra data is present and its type is 2; a missing extra counts as not
        // limited.
        final boolean isLimited = offlineListItem.tItem.tExtra != null && offlineListItem.tItem.tExtra.iType == 2;
        UniversalClickUtil.setOnClickListener(viewHolder.mAvatarImage, v -> {
            // The limited path still notifies the row listener but skips the ref and the router.
            if (isLimited) {
                TvToast.text(R.string.subscribe_user_limit, Toast.LENGTH_LONG);
                if (content.getOnClickListener() != null) {
                    viewHolder.itemView.setTag(offlineListItem);
                    content.getOnClickListener().onClick(viewHolder.itemView);
                }
                return;
            }
            // A null action becomes an empty string, so Uri.parse is never handed null.
            String url = offlineListItem.tItem.sAction == null ? "" : offlineListItem.tItem.sAction;
            KLog.info(TAG, "===position is:%s, live action url:%s====", position, url);
            // The ref path ends with the row item's itsPosition.
            ReportRef.getInstance().setRef("我订阅的/未开播/主播" + "/" + content.itsPosition);
            ReportUtil.setRef("我订阅的/未开播/主播", "");
            Router.instance().send(Uri.parse(url));
            if (content.getOnClickListener() != null) {
                viewHolder.itemView.setTag(offlineListItem);
                content.getOnClickListener().onClick(viewHolder.itemView);
            }
        });

        viewHolder.mAvatarImage.setOnFocusChangeListener((v, hasFocus) -> {
            // Gaining avatar focus scrolls the video list back to its first card, but only when
            // the list has child views.
            if (hasFocus && viewHolder.mVideoList.getChildCount() > 0) {
                viewHolder.mVideoList.smoothScrollToPosition(0);
            }
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
                AnimUtils.scaleViewSmaller(v, hasFocus);

        });
        // Limited streamers and streamers with no videos share the empty layout and differ only in
        // the message: the extra's sData when limited, a fixed string otherwise.
        if (isLimited || FP.empty(offlineListItem.vItems)) {
            viewHolder.mVideoHisText.setVisibility(View.GONE);
            viewHolder.mVideoList.setVisibility(View.GONE);
            viewHolder.mVideoNone.setVisibility(View.VISIBLE);
            checkAdapter(viewHolder.mVideoList, null);
            if (isLimited)
                viewHolder.mTvVideoNone.setText(offlineListItem.tItem.tExtra.sData);
            else
                viewHolder.mTvVideoNone.setText(R.string.subscribe_video_his_none);
        } else {
            viewHolder.mVideoHisText.setVisibility(View.VISIBLE);
            viewHolder.mVideoList.setVisibility(View.VISIBLE);
            viewHolder.mVideoNone.setVisibility(View.GONE);
            // The old adapter's data is replaced first. A fresh NoLivingVideoAdapter built for
            // this streamer is then set, so its cref uses this row's itsPosition.
            checkAdapter(viewHolder.mVideoList, offlineListItem.vItems);
            NoLivingVideoAdapter adapter = new NoLivingVideoAdapter(this, viewHolder.getActivity(),
                    offlineListItem.vItems, R.layout.item_subscribe_no_live_video, content);
            viewHolder.mVideoList.setAdapter(adapter);
            viewHolder.mVideoList.post(() -> viewHolder.mVideoList.scrollToPosition(0));
        }
    }

    /**
     * Acts only when the list already has a BaseRecyclerViewAdapter: it replaces that adapter's
     * data with the given list, which is null from the empty branch, and posts a scroll to the
     * first position.
     */
    private void checkAdapter(RecyclerView recyclerView, List<NFTVListItem> data) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof BaseRecyclerViewAdapter) {
            ((BaseRecyclerViewAdapter<NFTVListItem>) adapter).clearAndAddList(data);
            recyclerView.post(() -> recyclerView.scrollToPosition(0));
        }
    }

    /**
     * Sends the video id, the cref built by the caller and the zero-based position under the route
     * key; unlike the guess-like report it carries a vid rather than a uid.
     */
    final void report(String routeKey, String vid, String cref, int position) {
        JsonObject param = new JsonObject();
        param.addProperty("vid", vid);
        param.addProperty("cref", cref);
        param.addProperty("position", position);
        Report.event(routeKey, param);
    }
}
