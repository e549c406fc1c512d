/*
 * Binds game entries into a grid of cards, each with a cover image and a title drawn in two text
 * views. On focus the plain title is hidden and the focused title is shown and selected. The card
 * is then passed to AnimUtils.scaleView, and the event is forwarded to an optional outer listener.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.dallevex.nftv.R;

public class CategoryMainAdapter extends TvRecyclerAdapter<GameFixInfo> {

    private static final String TAG = "CategoryMainAdapter";
    private View.OnFocusChangeListener mOnFocusChangeListener;

    public CategoryMainAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_category_item_layout;
    }

    @Override
    protected void handleItem(int position, int index, GameFixInfo item, final ViewHolder holder) {
        holder.get(R.id.title_tv, TextView.class).setText(item.sGameFullName);
        holder.get(R.id.title_tv_focused, TextView.class).setText(item.sGameFullName);
        displayImage((TvImageView)holder.get(R.id.img_iv), item.sImageUrl);
        // The listener is attached on every bind, so it replaces the one left on a reused holder
        // by its previous item.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // INVISIBLE rather than GONE keeps the hidden title's space in the layout
                    // while the two titles swap.
                    holder.get(R.id.title_tv).setVisibility(View.INVISIBLE);
                    holder.get(R.id.title_tv_focused).setVisibility(View.VISIBLE);
                    holder.get(R.id.title_tv_focused).setSelected(true);
                }else {
                    holder.get(R.id.title_tv).setVisibility(View.VISIBLE);
                    holder.get(R.id.title_tv_focused).setVisibility(View.INVISIBLE);
                    holder.get(R.id.title_tv_focused).setSelected(false);
                }
                AnimUtils.scaleView(v, hasFocus);
                // The outer listener is read when the event fires, so a listener set after rows
                // are bound still receives their events.
                if (mOnFocusChangeListener != null) {
                    mOnFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        this.mOnFocusChangeListener = focusChangeListener;
    }
}
