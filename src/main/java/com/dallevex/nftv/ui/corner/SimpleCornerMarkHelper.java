/*
 * Turns a list of CornerMark records into text labels inflated from a given layout and adds them
 * to a FrameLayout, placing each label at one of four corners. Labels in the same corner sit side
 * by side: mCornerMargin keeps, per corner, how far the next label must be pushed in from the
 * edge. cleanAllCornerMark removes tagged labels and zeroes those offsets, so it should run before
 * the container is refilled, or new labels stack onto stale offsets. Text color, icon and
 * background come from string fields of each mark, and icon and background URLs are loaded
 * asynchronously and applied through the label's post.
 */
package com.dallevex.nftv.ui.corner;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.HUYA.CornerMark;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ui.R;
import com.dallevex.nftv.ui.tv.DrawableSizeTextView;
import com.dallevex.nftv.ui.util.ImageUtils;
import com.raldavex.collections.ArrayEx;

import java.util.List;

/**
 * 用textView模拟角标布局的辅助类
 * <p>
 * 利用了DrawableSizeTextView只用设置文字和背景即可
 * 提供各个方向的最大的margin，加的margin
 */
public class SimpleCornerMarkHelper {


    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#FFFFFF");

    private static final String TAG = "SimpleCornerMarkHelper";

    private final FrameLayout mContainer;
    // 角标的布局
    private final int mCornerMarkLayout;

    private final LayoutInflater mInflater;
    private final Drawable mEmptyIcon;
    /**
     * Per-corner running offset in pixels, indexed 0 top-left, 1 top-right, 2 bottom-left, 3
     * bottom-right; each added label grows its corner's entry by its own width plus its layout
     * margin.
     */
    private int[] mCornerMargin = new int[4];

    // 最底下的margin
    private int mBottomMargin = -1;
    /**
     * When not -1, replaces the layout's left margin for bottom-left labels only, whereas
     * mBottomMargin, when not -1, overrides the bottom margin of labels in every corner.
     */
    private int mBottomLeftMargin = -1;

    public SimpleCornerMarkHelper(final FrameLayout container, final int cornerMarkLayout) {
        this.mContainer = container;
        this.mCornerMarkLayout = cornerMarkLayout;

        mInflater = LayoutInflater.from(container.getContext());
        //占位图标
        mEmptyIcon = mContainer.getResources().getDrawable(R.drawable.drawable_empty_icon);
    }

    public void setBottomMargin(int bottomMargin) {
        mBottomMargin = bottomMargin;
    }

    public void setBottomLeftMargin(int bottomLeftMargin) {
        mBottomLeftMargin = bottomLeftMargin;
    }

    public void cleanAllCornerMark() {
        // 逆序循环。允许移除子view
        int cornerMarkIndex = mContainer.getChildCount();
        for (; cornerMarkIndex > 0; --cornerMarkIndex) {
            View child = mContainer.getChildAt(cornerMarkIndex - 1);
            // Only labels tagged with tag_corner_mark at creation are removed; any other children
            // of the container stay.
            if (child instanceof DrawableSizeTextView
                    && child.getTag(R.id.tag_corner_mark) != null) {
                mContainer.removeViewAt(cornerMarkIndex - 1);
            }
        }
        // Resetting the offsets makes the next update start each corner from its layout margin
        // again.
        for (int i = 0; i < mCornerMargin.length; i++) {
            ArrayEx.set(mCornerMargin, i, 0);
        }
    }

    public FrameLayout getContainer() {
        return mContainer;
    }

    public void updateCornerMark(List<CornerMark> cornerMarkList, int textSize) {
        updateCornerMarkReal(cornerMarkList, textSize);
    }

    public void updateCornerMark(List<CornerMark> cornerMarkList) {
        updateCornerMarkReal(cornerMarkList, 0);
    }

    /**
     * Each mark with at least one of icon, text or background set becomes one label; a textSize of
     * 0 or less keeps the layout's size. A layout that does not produce a DrawableSizeTextView
     * fails the cast and is reported as IllegalArgumentException, while labels added before the
     * failure stay in the container.
     */
    private void updateCornerMarkReal(List<CornerMark> cornerMarkList, int textSize) {
        try {
            for (CornerMark mark : cornerMarkList) {
                if (TextUtils.isEmpty(mark.sIcon) && TextUtils.isEmpty(mark.sText)
                        && TextUtils.isEmpty(mark.iBackImage)) {//当icon、文字和背景都为空则不显示角标
                    continue;
                }
                DrawableSizeTextView label = (DrawableSizeTextView) mInflater.inflate(mCornerMarkLayout, mContainer, false);
                label.setText(mark.sText);
                label.setTextColor(parseColor(mark.sTextColor));
                if (textSize > 0) {
                    // TextView.setTextSize(float) takes this value in scaled pixels.
                    label.setTextSize(textSize);
                }
                updateIcon(label, mark.sIcon);
                updateBackground(label, mark.iBackImage);
                ViewGroup.LayoutParams layoutParams = label.getLayoutParams();
                // Inflating with attachToRoot false keeps the layout's own params, which are used
                // as FrameLayout params; if there are none, the label wraps its content.
                FrameLayout.LayoutParams params = layoutParams == null ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : (FrameLayout.LayoutParams) layoutParams;
                int addedMargin = 0;
                // iPos values 1 to 4 map to indexes 0 to 3, and larger values wrap, e.g. 6 gives
                // (6 - 1) % 4 = 1, top-right; 0 or below gives a negative index that matches no
                // case, so the label keeps its default gravity and tag -1.
                int index = (mark.iPos - 1) % 4; // 1-左上 2-右上 3-左下 4-右下，
                int tagId = -1;
                switch (index) {
                    case 0:
                        // 左上
                        params.gravity = Gravity.TOP | Gravity.LEFT;
                        // addedMargin keeps the layout's own margin from before the offset is
                        // added, so the offset stored at the end includes it.
                        addedMargin = params.leftMargin;
                        params.leftMargin += ArrayEx.get(mCornerMargin, 0, 0);
                        tagId = R.id.corner_mark_left_top;
                        break;
                    case 1:
                        // 右上
                        params.gravity = Gravity.TOP | Gravity.RIGHT;
                        addedMargin = params.rightMargin;
                        params.rightMargin += ArrayEx.get(mCornerMargin, 1, 0);
                        tagId = R.id.corner_mark_right_top;
                        break;
                    case 2:
                        // 左下
                        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        // Bottom-left alone assigns rather than adds, so mBottomLeftMargin, when
                        // set, replaces the layout margin and is also added to the running offset.
                        addedMargin = mBottomLeftMargin == -1 ? params.leftMargin : mBottomLeftMargin;
                        params.leftMargin = ArrayEx.get(mCornerMargin, 2, 0) + addedMargin;
                        tagId = R.id.corner_mark_left_bottom;
                        break;
                    case 3:
                        // 右下
                        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        addedMargin = params.rightMargin;
                        params.rightMargin += ArrayEx.get(mCornerMargin, 3, 0);
                        tagId = R.id.corner_mark_right_bottom;
                        break;
                }
                // This override applies to every corner, the top ones included.
                if (mBottomMargin != -1) {
                    params.bottomMargin = mBottomMargin;
                }
                // tagId records the corner, and the tag's presence is what cleanAllCornerMark uses
                // to find labels.
                label.setTag(R.id.tag_corner_mark, tagId);
                // The width is computed from the text plus the total padding, which includes the
                // left compound drawable, because the freshly inflated label has not been laid out
                // yet.
                int width = (int) Math.ceil(StaticLayout.getDesiredWidth(label.getText(), label.getPaint())
                        + label.getTotalPaddingLeft() + label.getTotalPaddingRight());
                params.width = width;
                mContainer.addView(label, params);

                Log.d("LABEL", "label width is " + width);
                // e.g. a top-left label with layout leftMargin 8 and width 40, placed at offset 0,
                // is drawn at 8 and raises the offset to 48; the next top-left label gets
                // leftMargin 8 + 48 = 56 and raises the offset to 8 + 40 + 48 = 96.
                ArrayEx.set(mCornerMargin, index, addedMargin + width + ArrayEx.get(mCornerMargin, index, 0));
            }
        }catch (ClassCastException e){
            e.printStackTrace();
            throw  new IllegalArgumentException("the corner mark layout for SimpleCornerMarkHelper must be DrawableSizeTextView");
        }
    }

    /**
     * Returns white for an empty string and prefixes a missing '#', so "FF0000" becomes "#FF0000";
     * an unparsable value is passed to ArkUtils.crashIfDebug, and white is returned if that call
     * returns.
     */
    private int parseColor(String color) {
        try {
            if (FP.empty(color)) {
                return DEFAULT_TEXT_COLOR;
            } else {
                if (!FP.empty(color) && color.charAt(0) != '#') {
                    color = "#" + color;
                }
                return Color.parseColor(color);
            }
        } catch (IllegalArgumentException e) {
            ArkUtils.crashIfDebug(e, "parse color:%s error", color);
        }
        return DEFAULT_TEXT_COLOR;
    }

    /**
     * 角标文字背景色或背景图（背景图绘制时会自动拉伸）
     */
    private void updateBackground(final DrawableSizeTextView corner, String background) {
        if (!TextUtils.isEmpty(background)) {
            // A URL background is loaded as a bitmap stretched over the label, with
            // default_corner_bg used on failure; any other string is treated as a color and drawn
            // with rounded corners.
            if (background.startsWith("http:") || background.startsWith("https:")) {
                ImageUtils.loadImage(corner.getContext(), background, corner.getMeasuredWidth(), corner.getMeasuredHeight(),
                        new ImageUtils.BitmapLoadListener(){

                            @Override
                            public void onLoadingComplete(Bitmap bitmap) {
                                // Setting the background through post keeps the view change on the
                                // UI thread, whichever thread runs the listener.
                                corner.post(() -> {
                                    corner.setBackground(new BitmapDrawable(null, bitmap));
                                });

                            }

                            @Override
                            public void onLoadingFail(String error) {
                                KLog.error(TAG, "[updateBackground] error " + error);
                                corner.post(() -> {
                                    corner.setBackgroundResource(R.drawable.default_corner_bg);
                                });
                            }
                        });
            } else {
                // 直接配色时加圆角
                float cornerRadius = corner.getContext().getResources().getDimension(R.dimen.dpw4);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(cornerRadius);
                drawable.setColor(parseColor(background));
                corner.setBackground(drawable);
            }
        }
    }

    /**
     * 角标图标
     */
    private void updateIcon(final DrawableSizeTextView corner, String icon) {
        // An empty icon removes the left drawable. A string starting with http shows the
        // placeholder while the image loads at the left drawable's set size, and keeps the
        // placeholder on failure. "1" selects attendee_icon_selector, and any other string shows
        // the placeholder.
        final Resources resources = corner.getResources();
        if (TextUtils.isEmpty(icon)) {
            corner.setCompoundDrawablesInSetSize(null, null, null, null);
        } else if (icon.startsWith("http") || icon.startsWith("https")) {
            corner.setCompoundDrawablesInSetSize(mEmptyIcon, null, null, null);
            ImageUtils.loadImage(corner.getContext(), icon, corner.getDrawableLeftWidth(),
                    corner.getDrawableLeftHeight(), new ImageUtils.BitmapLoadListener() {
                        @Override
                        public void onLoadingComplete(Bitmap bitmap) {
                            corner.post(() -> {
                                corner.setCompoundDrawablesInSetSize(new BitmapDrawable(corner.getResources(), bitmap),
                                        null, null, null);
                            });
                        }

                        @Override
                        public void onLoadingFail(String error) {
                            KLog.error(TAG, "[updateIcon] error " + error);
                            corner.post(() -> {
                                corner.setCompoundDrawablesInSetSize(mEmptyIcon, null, null, null);
                            });
                        }
                    });
        } else if (TextUtils.equals("1", icon)) {
            Drawable drawable = resources.getDrawable(R.drawable.attendee_icon_selector);
            corner.setCompoundDrawablesInSetSize(drawable, null, null, null);
        } else {
            corner.setCompoundDrawablesInSetSize(mEmptyIcon, null, null, null);
        }
    }
}
