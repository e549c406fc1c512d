/*
 * Adapter for the TV station sub list: it binds cover, title and nick, a top mark holding the game
 * name, and a bottom mark from the first corner mark. It also plays a looping animation on the
 * selected row. The selection is tied to the main list entry it belongs to: saved main and sub
 * indexes record where it lives, and checkCurrentMainIndex restores it or clears it to -1 when
 * another main entry is shown. mCurrentHolder remembers the row showing the animation, so a click
 * can switch rows without a rebind.
 */
package com.dallevex.nftv.tvstation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.duowan.HUYA.CornerMark;
import com.duowan.HUYA.NFTVListItem;
import com.dallevex.nftv.tvstation.ITvStationContract;
import com.dallevex.nftv.ui.tv.webp.FrescoFileWebpView;
import com.dallevex.nftv.ui.widget.TvCoverImageView;
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter;
import com.raldavex.collections.ListEx;

public class TvStationSubListAdapter extends TvRecyclerAdapter<NFTVListItem> {
    private int mSelectedPosition = 0;
    private ViewHolder mCurrentHolder = null;
    private int mCurrentMainIndex = 0;
    private int mCurrentSubIndex = 0;
    private final ITvStationContract.IItemDisplayCallback mCallback;

    public TvStationSubListAdapter(Context context, ITvStationContract.IItemDisplayCallback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Reports each row as it comes on screen, with a 1-based position (adapter position + 1);
        // rows without an item are not reported.
        NFTVListItem item = getItem(holder.getAdapterPosition());
        if (item != null) {
            mCallback.display(item, holder.getAdapterPosition() + 1);
        }
    }

    @Override
    protected int getItemLayout(int position) {
        return R.layout.item_tv_station_sub_list;
    }

    @Override
    protected void handleItem(int position, int offset, NFTVListItem item, ViewHolder holder) {
        holder.get(R.id.item_tv_station_sub_iv, TvCoverImageView.class).display(item.sCoverUrl);
        holder.get(R.id.item_tv_station_sub_tv_title, TextView.class).setText(item.sTitle);
        holder.get(R.id.item_tv_station_sub_tv_nick, TextView.class).setText(item.sNick);

        TextView topMarkText = holder.get(R.id.item_tv_station_top_tv_mark, TextView.class);
        if (FP.empty(item.sGameName)) {
            topMarkText.setVisibility(View.GONE);
        } else {
            topMarkText.setText(item.sGameName);
            topMarkText.setVisibility(View.VISIBLE);
        }

        TextView bottomMarkText = holder.get(R.id.item_tv_station_tv_bottom_mark, TextView.class);
        // Only the first corner mark is shown; an empty list or a null first entry hides the
        // label.
        if (FP.empty(item.vCornerMarks)) {
            bottomMarkText.setVisibility(View.GONE);
        } else {
            CornerMark cornerMark = ListEx.get(item.vCornerMarks, 0, null);
            if (cornerMark != null) {
                bottomMarkText.setText(cornerMark.sText);
                bottomMarkText.setVisibility(View.VISIBLE);
            } else {
                bottomMarkText.setVisibility(View.GONE);
            }
        }

        // Views are recycled, so every bind must show or hide the animation explicitly; otherwise
        // a reused view could keep the animation of another row.
        if (offset == mSelectedPosition) {
            showLivingAnimation(holder);
        } else {
            hideLivingAnimation(holder);
        }
    }

    public void saveCurrentMainIndex(int mainIndex) {
        this.mCurrentMainIndex = mainIndex;
    }

    public void saveCurrentSubIndex(int subIndex) {
        this.mCurrentSubIndex = subIndex;
    }

    public void setSelection(int position) {
        if (mSelectedPosition != position) {
            // The range checks skip redraws for -1 (no selection) or for positions past the end,
            // but the new value is still stored.
            if (mSelectedPosition >= 0 && mSelectedPosition < getItemCount()) {
                notifyItemChanged(mSelectedPosition);
            }
            if (position >= 0 && position < getItemCount()) {
                notifyItemChanged(position);
            }
            mSelectedPosition = position;
        }
    }

    public void checkCurrentMainIndex(int mainIndex) {
        if (mainIndex == mCurrentMainIndex) {
            setSelection(mCurrentSubIndex);
        } else {
            // -1 matches no row offset, so no row animates while another main entry is shown, and
            // the remembered holder is dropped.
            setSelection(-1);
            mCurrentHolder = null;
        }
    }

    private void showLivingAnimation(ViewHolder holder) {
        holder.itemView.setSelected(true);
        holder.get(R.id.item_tv_station_select_anim).setVisibility(View.VISIBLE);
        // A very large loop count keeps the animation running for as long as the row stays
        // selected.
        holder.get(R.id.item_tv_station_select_anim, FrescoFileWebpView.class).setMaxLoopTimes(1_000_000);
        holder.get(R.id.item_tv_station_select_anim, FrescoFileWebpView.class).start("asset:///living_webp.webp");
        holder.get(R.id.item_tv_station_select_bg).setVisibility(View.VISIBLE);
        // Remembered so a later click can hide this row's animation directly, without a rebind.
        mCurrentHolder = holder;
    }

    private void hideLivingAnimation(ViewHolder holder) {
        holder.get(R.id.item_tv_station_select_anim).setVisibility(View.GONE);
        holder.get(R.id.item_tv_station_select_anim, FrescoFileWebpView.class).cancel();
        holder.get(R.id.item_tv_station_select_bg).setVisibility(View.GONE);
        holder.itemView.setSelected(false);
    }

    public void onClickItem(ViewHolder holder, int position) {
        // Changes the animation directly on the views instead of through notifyItemChanged.
        // Clicking the row that is already animating does nothing, and mCurrentSubIndex is not
        // changed here.
        if (holder == mCurrentHolder && position == mSelectedPosition) {
            return;
        }
        // The previous row is hidden only when it is a different holder, so clicking the same view
        // at a new position does not stop and restart its animation.
        if (mCurrentHolder != null && mCurrentHolder != holder) {
            hideLivingAnimation(mCurrentHolder);
        }
        mSelectedPosition = position;
        showLivingAnimation(holder);
    }

    public NFTVListItem hasNextItem() {
        // Peeks without changing the selection: with no selection (-1) it returns item 0, and on
        // the last of 5 items (index 4, next 5) it returns null.
        int nextIndex = mSelectedPosition + 1;
        KLog.info("TvStationSubListAdapter", "nextIndex:%s, itemCount:%s", nextIndex, getItemCount());
        if (nextIndex >= getItemCount()) {
            return null;
        }
        return getItem(nextIndex);
    }

    /**
     * Advances the saved sub index and the selection together, so a later checkCurrentMainIndex
     * with the same main index restores this row. At the end of the list it returns null and
     * changes nothing.
     */
    public NFTVListItem selectNextItem() {
        int nextIndex = mSelectedPosition + 1;
        if (nextIndex >= getItemCount()) {
            return null;
        }
        NFTVListItem nextItem = getItem(nextIndex);
        if (nextItem != null) {
            saveCurrentSubIndex(nextIndex);
            setSelection(nextIndex);
        }
        return nextItem;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }
}
