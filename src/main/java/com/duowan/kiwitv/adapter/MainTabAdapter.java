/*
 * Renders the top navigation tabs, each either an image or a text label. A tab is coloured from
 * its own skin when SkinHelper has one and from default selectors otherwise. handleItem binds a
 * tab, marks the selected position as selected and bold, and routes clicks to OnItemClick and
 * focus to a scale animation plus the outside focus listener. setSelectedPosition rebinds the old
 * and new tabs. changeTabColor reapplies the skin to the selected tab's on-screen view, found
 * through the RecyclerView passed at construction.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.NFTVMainTabItem;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.home.skin.SkinBgBuilder;
import com.dallevex.nftv.home.skin.SkinHelper;
import com.dallevex.nftv.home.skin.SkinTab;

public class MainTabAdapter extends TvRecyclerAdapter<NFTVMainTabItem> {
    private static final String TAG = MainTabAdapter.class.getSimpleName();
    private View.OnFocusChangeListener mOnFocusChangeListener;
    private int mSelectedPosition = -1;
    private OnItemClick mOnItemClick;
    private final SkinHelper mSkinHelper;
    private final ColorStateList mDefaultColor;
    private RecyclerView mRecyclerView;

    public MainTabAdapter(Context context, RecyclerView recyclerView, SkinHelper helper) {
        super(context);
        this.mSkinHelper = helper;
        this.mRecyclerView = recyclerView;
        // Fallback text colours, used for text tabs whenever no skin colour is available.
        mDefaultColor = context.getResources().getColorStateList(R.drawable.main_tab_text_selector);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_main_tab_item;
    }

    @Override
    protected void handleItem(int type, int pos, NFTVMainTabItem item, ViewHolder holder) {
        KLog.debug(TAG, "ITEM=%s", item);
        // The view requests focus before the callback, so the focus listener's scaling and bolding
        // run first. Nothing happens when no OnItemClick is set, and the position is read from the
        // holder at click time.
        holder.getItemView().setOnClickListener(v -> {
            if (mOnItemClick == null) {
                return;
            }
            v.requestFocus();
            mOnItemClick.onClick(holder.getAdapterPosition(), item);
        });

        TextView tabName = holder.get(R.id.main_tab_tv, TextView.class);
        View indicator = holder.get(R.id.main_tab_indicator, View.class);
        SimpleDraweeView tabImg = holder.get(R.id.main_tab_iv, SimpleDraweeView.class);

        // A non-empty image URL makes this an image tab; the label is hidden and checkSkinColor
        // leaves its text colour alone.
        if (!TextUtils.isEmpty(item.getSTabImage())) {
            tabName.setVisibility(View.GONE);
            tabImg.setVisibility(View.VISIBLE);
            tabImg.setImageURI(item.getSTabImage());
            checkSkinColor(holder.getItemView(), tabName, indicator, item.getSTabId(), false);
        } else {
            tabImg.setVisibility(View.GONE);
            tabName.setVisibility(View.VISIBLE);
            tabName.setText(item.getSTabName());
            checkSkinColor(holder.getItemView(), tabName, indicator, item.getSTabId(), true);
        }

        // The selected state is shown both as the item view's selected flag and as a fake-bold
        // label.
        holder.getItemView().setSelected(pos == mSelectedPosition);
        if (pos == mSelectedPosition) {
            tabName.getPaint().setFakeBoldText(true);
        } else {
            tabName.getPaint().setFakeBoldText(false);
        }

        // On each focus change the view scales and the label weight is recalculated before the
        // outside listener is called.
        holder.getItemView().setOnFocusChangeListener((v, hasFocus) -> {
            AnimUtils.scaleView(v, hasFocus);
            refreshTextFont(tabName);
            if (mOnFocusChangeListener != null) {
                mOnFocusChangeListener.onFocusChange(v, hasFocus);
            }
        });
    }

    /**
     * Text colour (text tabs only), item background and indicator each fall back to the defaults
     * separately when the skin builder returns null. An empty tab id or a missing skin sends all
     * three to the defaults below.
     */
    private void checkSkinColor(View itemView, TextView textView, View indicator, String tabId, boolean isTextTab) {
        if (!FP.empty(tabId)) {
            SkinTab skin = mSkinHelper.getSkin(tabId);
            if (skin != null) {
                if (isTextTab) {
                    ColorStateList colorStateList = SkinBgBuilder.buildTextColor(skin);
                    if (colorStateList != null) {
                        textView.setTextColor(colorStateList);
                    } else {
                        textView.setTextColor(mDefaultColor);
                    }
                }

                StateListDrawable textBg = SkinBgBuilder.buildTextBackground(skin);
                if (textBg != null) {
                    itemView.setBackground(textBg);
                } else {
                    itemView.setBackgroundResource(R.drawable.selector_tab_background);
                }

                StateListDrawable indicatorBg = SkinBgBuilder.buildIndicator(skin);
                if (indicatorBg != null) {
                    indicator.setBackground(indicatorBg);
                } else {
                    indicator.setBackgroundResource(R.drawable.selector_tab_indicator);
                }

                // Returning here keeps the default block from overwriting the skin just applied.
                return;
            }
        }

        itemView.setBackgroundResource(R.drawable.selector_tab_background);
        if (isTextTab) {
            textView.setTextColor(mDefaultColor);
        }
        indicator.setBackgroundResource(R.drawable.selector_tab_indicator);
    }

    private void refreshTextFont(TextView textView) {
        // Uses the label's own focus and selected state rather than the item view's.
        if (textView.hasFocus() || textView.isSelected()) {
            textView.getPaint().setFakeBoldText(true);
        } else {
            textView.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * Both old and new positions are marked changed before the field is updated. The rebind
     * happens in a later layout pass, so it reads the new value; moving from 2 to 5 rebinds tabs 2
     * and 5.
     */
    public void setSelectedPosition(int position) {
        if (mSelectedPosition != position) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(position);
            mSelectedPosition = position;
        }
    }

    /**
     * Only the selected tab is recoloured, and only if its holder is currently laid out. The
     * text-tab flag comes from an empty image URL, matching handleItem.
     */
    public void changeTabColor() {
        if (mSelectedPosition >= 0) {
            ViewHolder holder = (ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(mSelectedPosition);
            if (holder == null) {
                return;
            }
            NFTVMainTabItem item = getItem(mSelectedPosition);
            if (item != null) {
                checkSkinColor(holder.getItemView(), holder.get(R.id.main_tab_tv, TextView.class), holder.get(R.id.main_tab_indicator, View.class), item.getSTabId(), FP.empty(item.getSTabImage()));
            }
        }
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        mOnFocusChangeListener = listener;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onClick(int position, NFTVMainTabItem item);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }
}
