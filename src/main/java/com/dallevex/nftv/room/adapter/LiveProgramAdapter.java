/*
 * Binds a horizontal list of scheduled programs and marks the one airing now with a playing
 * indicator. setListData works out the airing index from the clock, hands the items to the base
 * adapter, then selects and scrolls to that index. showCurrentPlaying repeats the calculation on
 * the current items and moves the indicator between bound holders only when the index changed.
 * mCurrentSelected is shared by binding, selection and refresh, and mCurrentHolder remembers the
 * holder whose indicator was last shown.
 */
package com.dallevex.nftv.room.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.HUYA.NFTVProgramListItem;
import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.room.common.R;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.raldavex.collections.ListEx;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class LiveProgramAdapter extends TvRecyclerAdapter<NFTVProgramListItem> {


    private SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Index of the program airing now; -1 until the first calculation, never negative afterwards,
     * so selectNow does nothing before then.
     */
    private int mCurrentSelected = -1;

    private ViewHolder mCurrentHolder = null;

    private int mWidth_300 = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw300);
    private int mWidth_340 = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw340);

    public LiveProgramAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_live_program_item;
    }

    @Override
    protected void handleItem(int viewType, int position, NFTVProgramListItem item, ViewHolder holder) {
        holder.get(R.id.program_cover_iv, TvImageView.class).display(mContext, item.sVideoCover, 0, null);
        holder.get(R.id.program_desc_tv, TextView.class).setText(item.sVideoTitle);

        //时间
        holder.get(R.id.program_tv_time, TextView.class).setText(mTimeFormat.format(item.iStartPlayTime));

        //开始直播的动画
        if (position == mCurrentSelected) {
            showLivingAnimation(holder);
        } else {
            hideLivingAnimation(holder);
        }

        ViewGroup.LayoutParams layoutParams = holder.get(R.id.ll_item_container).getLayoutParams();
        // The last item gets the narrower width and the others the wider one; it is set on every
        // bind because holders are recycled between positions.
        if (position == getItemCount() - 1) {
            layoutParams.width = mWidth_300;
        } else {
            layoutParams.width = mWidth_340;
        }

    }

    private void hideLivingAnimation(ViewHolder holder) {
        holder.get(R.id.item_ll_playing).setVisibility(View.GONE);
    }

    private void showLivingAnimation(ViewHolder holder) {
        holder.get(R.id.item_ll_playing).setVisibility(View.VISIBLE);
        // Remembered so showCurrentPlaying can hide this indicator when the airing program
        // changes.
        mCurrentHolder = holder;
    }

    public void setListData(HorizontalGridView recyclerView, List<NFTVProgramListItem> items) {
        calculateCurrentPlayItem(items);
        setItems(items);
        selectNow(recyclerView);
    }

    private void calculateCurrentPlayItem(List<NFTVProgramListItem> items) {
        long now = System.currentTimeMillis();

        // Counts items until one whose start and end bracket now, both ends inclusive. If none
        // matches, the index ends equal to the list size and the first item is chosen instead:
        // with three programs none of which is airing, the loop ends at 3, which is >= size, so 0
        // is selected.
        int currentPlayIdx = 0;
        for (NFTVProgramListItem item : items) {
            if (now >= item.iStartPlayTime && now <= item.iEndPlayTime) {
                break;
            }

            currentPlayIdx++;
        }

        if (currentPlayIdx >= FP.size(items)) {
            mCurrentSelected = 0;
        } else {
            NFTVProgramListItem select = ListEx.get(items, currentPlayIdx, null);
            if (select != null) {
                mCurrentSelected = currentPlayIdx;
            } else {
                mCurrentSelected = 0;
            }
        }
    }

    private void selectNow(HorizontalGridView recyclerView) {
        if (mCurrentSelected >= 0) {
            recyclerView.setSelectedPosition(mCurrentSelected);
            recyclerView.smoothScrollToPosition(mCurrentSelected);
        }
    }

    public void showCurrentPlaying(HorizontalGridView recyclerView) {
        List<NFTVProgramListItem> items = getItems();
        if (FP.empty(items)) {
            return;
        }

        int old = mCurrentSelected;

        calculateCurrentPlayItem(items);

        // Holders are updated directly instead of rebinding; the new position's holder is found
        // only if it is currently laid out, otherwise its indicator appears when handleItem binds
        // it.
        if (old != mCurrentSelected) {
            if (mCurrentHolder != null) {
                hideLivingAnimation(mCurrentHolder);
            }

            RecyclerView.ViewHolder now = recyclerView.findViewHolderForAdapterPosition(mCurrentSelected);
            if (now instanceof ViewHolder) {
                showLivingAnimation((ViewHolder) now);
            }
        }

        selectNow(recyclerView);
    }
}
