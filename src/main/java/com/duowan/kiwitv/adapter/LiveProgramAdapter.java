/*
 * Shows a horizontal row of program schedule entries with cover, title and start time formatted as
 * HH:mm. The entry whose start/end window contains the current time is marked with a looping
 * "playing" animation. setListData finds that entry, hands the list to the base adapter and
 * scrolls to it. showCurrentPlaying later recomputes the entry and moves the animation from the
 * last animated holder to the new one. mCurrentSelected and mCurrentHolder are shared between
 * binding and these refreshes.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.HUYA.NFTVProgramListItem;
import com.duowan.ark.app.BaseApp;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.ui.tv.webp.FrescoFileWebpView;
import com.raldavex.collections.ListEx;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class LiveProgramAdapter extends TvRecyclerAdapter<NFTVProgramListItem> {

    private SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Stays -1 until the first calculation; after that calculateCurrentPlayItem always stores 0 or
     * a matching index.
     */
    private int mCurrentSelected = -1;
    private ViewHolder mCurrentHolder = null;

    private int mWidth_300;
    private int mWidth_340;

    public LiveProgramAdapter(Context context) {
        super(context);
        // Both widths are read once here; handleItem gives the narrower one to the last card and
        // the wider one to all others.
        mWidth_300 = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw300);
        mWidth_340 = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw340);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_live_program_item;
    }


    @Override
    protected void handleItem(int type, int pos, NFTVProgramListItem item, ViewHolder holder) {
        holder.get(R.id.program_cover_iv, TvCoverImageView.class).display(item.getSVideoCover());
        holder.get(R.id.program_desc_tv, TextView.class).setText(item.getSVideoTitle());
        // The start time is treated as epoch milliseconds, the same unit calculateCurrentPlayItem
        // compares against System.currentTimeMillis.
        holder.get(R.id.program_tv_time, TextView.class).setText(mTimeFormat.format(Long.valueOf(item.getIStartPlayTime())));
        // Non-selected positions cancel the animation, so a recycled holder that last showed the
        // current program does not keep playing it.
        if (pos == mCurrentSelected) {
            showLivingAnimation(holder);
        } else {
            hideLivingAnimation(holder);
        }

        ViewGroup.LayoutParams layoutParams = holder.get(R.id.ll_item_container).getLayoutParams();
        if (pos == getItemCount() - 1) {
            layoutParams.width = mWidth_300;
        } else {
            layoutParams.width = mWidth_340;
        }
    }

    private void hideLivingAnimation(@NonNull ViewHolder holder) {
        holder.get(R.id.item_tv_current_anim, FrescoFileWebpView.class).cancel();
        holder.get(R.id.item_ll_playing).setVisibility(View.GONE);
    }

    private void showLivingAnimation(ViewHolder holder) {
        holder.get(R.id.item_ll_playing).setVisibility(View.VISIBLE);
        holder.get(R.id.item_tv_current_anim, FrescoFileWebpView.class).setMaxLoopTimes(1000000);
        holder.get(R.id.item_tv_current_anim, FrescoFileWebpView.class).start("asset:///living_webp.webp");
        // Only the latest animated holder is remembered; showCurrentPlaying hides it before
        // animating another one.
        this.mCurrentHolder = holder;
    }


    public void setListData(HorizontalGridView listView, List<NFTVProgramListItem> data) {
        // The selection is computed before setItems so that the bind pass already sees the new
        // index; selectNow then moves focus to it.
        calculateCurrentPlayItem(data);
        setItems(data);
        selectNow(listView);
    }

    /**
     * Finds the first item whose window contains now, with both bounds inclusive. With now at
     * 10:15 and items 9:00–10:00 and 10:00–11:00, the loop stops at index 1. If nothing matches,
     * index ends equal to the list size and the selection falls back to 0.
     */
    private void calculateCurrentPlayItem(List<NFTVProgramListItem> data) {
        long now = System.currentTimeMillis();
        int index = 0;
        for (NFTVProgramListItem item : data) {
            if (now >= item.getIStartPlayTime() && now <= item.getIEndPlayTime()) {
                break;
            }
            index++;
        }

        if (index >= FP.size(data)) {
            mCurrentSelected = 0;
        } else if (ListEx.get(data, index, null) != null) {
            mCurrentSelected = index;
        } else {
            mCurrentSelected = 0;
        }
    }

    private void selectNow(HorizontalGridView listView) {
        // Skips selection while the index is still the initial -1.
        if (mCurrentSelected >= 0) {
            listView.setSelectedPosition(mCurrentSelected);
            listView.smoothScrollToPosition(mCurrentSelected);
        }
    }

    public void showCurrentPlaying(HorizontalGridView listView) {
        List<NFTVProgramListItem> data = getItems();
        // An empty list returns early and leaves the previous selection and animation untouched.
        if (FP.empty(data)) {
            return;
        }
        int old = mCurrentSelected;
        calculateCurrentPlayItem(data);
        if (old != mCurrentSelected) {
            if (mCurrentHolder != null) {
                hideLivingAnimation(mCurrentHolder);
            }
            // The lookup returns null when the new position is off screen; in that case handleItem
            // starts the animation once that position is bound.
            RecyclerView.ViewHolder holder = listView.findViewHolderForAdapterPosition(mCurrentSelected);
            if (holder instanceof ViewHolder) {
                showLivingAnimation((ViewHolder) holder);
            }
        }
        // Runs even when the selection is unchanged, so the row scrolls back to the current
        // program on every call.
        selectNow(listView);
    }
}
