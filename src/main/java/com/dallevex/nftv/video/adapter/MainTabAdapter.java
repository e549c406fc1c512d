/*
 * Binds main tabs into RecyclerView rows that show either a text label or an image, chosen by
 * whether the item's default image URL is empty. Text tabs take their text colour and background
 * from a skin looked up by tab id, falling back to the default selector and colour. Image tabs
 * switch between default, focus and browsing images as focus moves, and each loaded image resizes
 * its view. mSelectedPosition is shared by binding, focus handling and changeTabColor, and the
 * RecyclerView passed in must be the one that shows this adapter.
 */
package com.dallevex.nftv.video.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.HUYA.NFTVMainTabItem;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.google.zxing.client.android.R;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.home.skin.SkinHelper;
import com.dallevex.nftv.ui.glide.ImageLoader;
import com.dallevex.nftv.ui.widget.ITvImageView;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter;

import app.core.DensityAdapter;
import app.core.StateDrawableFactory;
import app.core.StateStyle;

/**
 * @description: Main tab adapter
 */
public class MainTabAdapter extends TvRecyclerAdapter<NFTVMainTabItem> {
    public static final String TAG = MainTabAdapter.class.getSimpleName();
    /**
     * Supplies the StateStyle for a tab id; a null result means the tab falls back to the default
     * look.
     */
    public final SkinHelper mSkinHelper;
    /**
     * Used to find the selected row's holder, to post deferred image swaps, and its own focus
     * state decides between browsing and default images.
     */
    public RecyclerView mRecyclerView;
    /**
     * Fallback text colour used when there is no skin or the skin yields no colour.
     */
    public final ColorStateList mDefaultColor;
    /**
     * Optional listener that gets every row's focus change before any image swap.
     */
    public View.OnFocusChangeListener mOnFocusChangeListener;
    /**
     * Upper bound in pixels on an image tab's width, read from the global app context when the
     * adapter is created.
     */
    public final int IMAGE_MAX_WIDTH = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw_main_tab_image_max_width);
    /**
     * -1 means nothing is selected, and changeTabColor does nothing in that state.
     */
    public int mSelectedPosition = -1;

    public interface OnItemClick {
        void onItemClick(int position, NFTVMainTabItem tabItem);
    }

    public OnItemClick mOnItemClick;

    public MainTabAdapter(Context context, RecyclerView mainTabRecycler, SkinHelper skinHelper) {
        super(context);
        mSkinHelper = skinHelper;
        mRecyclerView = mainTabRecycler;

        mDefaultColor = context.getResources().getColorStateList(R.color.huya_main_tab_font_color_selector);
    }

    /**
     * Only the selected row is restyled; it stops silently if that row is not currently laid out,
     * because findViewHolderForAdapterPosition then returns null.
     */
    public void changeTabColor() {
        if (mSelectedPosition < 0) return;
        ViewHolder viewHolder = (ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(mSelectedPosition);
        if (viewHolder == null) return;
        NFTVMainTabItem item = getItem(mSelectedPosition);
        if (item == null || !TextUtils.isEmpty(item.sDefaultTabImage)) {
            return;
        }
        // Image tabs return above, so they keep their transparent background and untouched text.
        checkSkinColor(viewHolder.getItemView(), viewHolder.get(R.id.id_tab_tv, TextView.class),
                null,item.sTabId, true);
    }

    /**
     * Once a skin is found, the return below keeps the default background from overwriting it.
     * With an empty tab id or no skin, the row gets selector_tab_background and, if asked,
     * mDefaultColor.
     */
    private void checkSkinColor(View contentView, TextView textTab, View lineView, String sTabId, boolean needChangeTextColor) {
        if (!FP.empty(sTabId)) {
            StateStyle skinStyle = mSkinHelper.getSkin(sTabId);
            if (skinStyle != null) {
                if (needChangeTextColor) {
                    ColorStateList color = StateDrawableFactory.buildTextColor(skinStyle);
                    if (color != null) {
                        textTab.setTextColor(color);
                    } else {
                        textTab.setTextColor(mDefaultColor);
                    }
                }
                StateListDrawable focusTextBG = StateDrawableFactory.buildTextBackground(skinStyle);
                if (focusTextBG != null) {
                    contentView.setBackground(focusTextBG);
                } else {
                    contentView.setBackgroundResource(R.drawable.selector_tab_background);
                }
                return;
            }
        }
        contentView.setBackgroundResource(R.drawable.selector_tab_background);
        if (needChangeTextColor) {
            textTab.setTextColor(mDefaultColor);
        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        mOnFocusChangeListener = listener;
    }

    public void setOnItemClick(OnItemClick itemClick) {
        mOnItemClick = itemClick;
    }

    /**
     * Both the old and the new rows are rebound, so handleItem clears the old row's selected state
     * and sets the new one; for example, moving from 2 to 5 refreshes rows 2 and 5. The same
     * position is a no-op.
     */
    public void setSelectedPosition(int position) {
        if (mSelectedPosition != position) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(position);
            mSelectedPosition = position;
        }
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_main_tab;
    }

    @Override
    public void handleItem(int state, int position, NFTVMainTabItem data, ViewHolder vh) {
        KLog.debug(TAG, "ITEM=%s", data);
        vh.getItemView().setOnClickListener(view -> {
            if (mOnItemClick != null) {
                // Focus moves to the clicked tab before the callback, which also fires the focus
                // listener that swaps image tabs.
                view.requestFocus();
                // The adapter position is read at click time, because the bind-time position may
                // be stale by then.
                mOnItemClick.onItemClick(vh.getAdapterPosition(), data);
            }
        });

        TextView tvTab = vh.get(R.id.id_tab_tv, TextView.class);
        TvImageView mTabIv = vh.get(R.id.id_tab_tiv, TvImageView.class);
        if (TextUtils.isEmpty(data.sDefaultTabImage)) {
            mTabIv.setVisibility(View.GONE);
            tvTab.setVisibility(View.VISIBLE);
            tvTab.setText(data.sTabName);
            checkSkinColor(vh.getItemView(), tvTab, null, data.sTabId, true);
        } else {
            tvTab.setVisibility(View.GONE);
            mTabIv.setVisibility(View.VISIBLE);
            // A transparent background clears any skin background left on a recycled holder that
            // last showed a text tab.
            vh.getItemView().setBackgroundColor(BaseApp.gContext.getResources().getColor(R.color.transparent));
            // The first image is chosen from whether the row holds focus when it is bound.
            setDisplayImage(mTabIv, data, vh.getItemView().hasFocus(), position);
        }
        // The selected flag drives the selector drawables and colours for the current position.
        vh.getItemView().setSelected(position == mSelectedPosition);

        vh.getItemView().setOnFocusChangeListener((v, hasFocus) -> {
            if (mOnFocusChangeListener != null) {
                mOnFocusChangeListener.onFocusChange(v, hasFocus);
            }
            // Text tabs only forward the focus event; they have no images to swap.
            if (TextUtils.isEmpty(data.sDefaultTabImage)) {
                return;
            }
            setDisplayImage(mTabIv, data, hasFocus, position);
        });
    }

    /**
     * On focus, the focus image loads only if its URL is present; otherwise the current image
     * stays. On focus loss, the check is deferred by postDelayed, so it reads the list's focus and
     * mSelectedPosition after the delay. The browsing image is used only when the whole list is
     * unfocused, this row is selected and a browsing URL exists; for example, selected row 3 shows
     * its browsing image once focus leaves the list, while other rows show their default image.
     */
    private void setDisplayImage(TvImageView view, NFTVMainTabItem data, boolean hasFocus, int position) {
        if (hasFocus) {
            if (!FP.empty(data.sFocusTabImage)) {
                ImageLoader.display(mContext, view, data.sFocusTabImage, Integer.MIN_VALUE, createListener(view, data.sFocusTabImage), true);
            }
        } else {
            mRecyclerView.postDelayed(() -> {
                if (!mRecyclerView.hasFocus() && position == mSelectedPosition && !FP.empty(data.sBrowsingTabImage)) {
                    ImageLoader.display(mContext, view, data.sBrowsingTabImage, Integer.MIN_VALUE, createListener(view, data.sBrowsingTabImage), true);
                } else {
                    ImageLoader.display(mContext, view, data.sDefaultTabImage, Integer.MIN_VALUE, createListener(view, data.sDefaultTabImage), true);
                }
            }, 0x0A);
        }
    }

    /**
     * A null resource leaves the layout untouched. Otherwise the width is the intrinsic width
     * times the cached density, capped at IMAGE_MAX_WIDTH: 60 px at density 1.5 gives 90, or 80 if
     * the cap is 80. A density of 0 or less uses the raw width. A non-positive intrinsic width
     * switches to WRAP_CONTENT with a max width instead.
     */
    private ITvImageView.ImageLoadResultListener createListener(TvImageView imageView, String imgUrl) {
        return resource -> {
            if (resource != null) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                final int imageWidth = resource.getIntrinsicWidth();
                if (imageWidth > 0) {
                    if (DensityAdapter.getCachedDensity() > 0) {
                        layoutParams.width = Math.min((int) (imageWidth * DensityAdapter.getCachedDensity()), IMAGE_MAX_WIDTH);
                    } else {
                        layoutParams.width = Math.min(imageWidth, IMAGE_MAX_WIDTH);
                    }
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    imageView.setMaxWidth(IMAGE_MAX_WIDTH);
                }
                imageView.setLayoutParams(layoutParams);
            }
        };
    }
}
