/*
 * Shows server-supplied CornerMark entries as DrawableSizeTextView labels inflated into a
 * FrameLayout, each placed in one of four corners. Labels that share a corner sit side by side,
 * because mCornerMargin keeps a running offset per corner that grows by each label's width and
 * margin. cleanAllCornerMark removes the tagged labels and zeroes those offsets, so it should run
 * before a fresh update or new labels stack after the old ones. Text colour, icon and background
 * come from the mark's strings, and URL images load asynchronously and are applied through post.
 */
package com.dallevex.nftv.view;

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
import com.dallevex.nftv.R;
import com.dallevex.nftv.ui.tv.DrawableSizeTextView;
import com.dallevex.nftv.ui.util.ImageUtils;
import com.raldavex.collections.ArrayEx;

import java.util.List;

public class SimpleCornerMarkHelper {

    private static final String TAG = "SimpleCornerMarkHelper";
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#FFFFFF");


    private final FrameLayout mContainer;
    private final LayoutInflater mInflater;
    private final Drawable mEmptyIcon;
    private final int mCornerMarkLayout;
    /**
     * Running horizontal offset per corner, indexed top-left, top-right, bottom-left, bottom-right
     * like pos.
     */
    private int[] mCornerMargin = new int[4];
    /**
     * -1 means unset: the inflated layout's own bottom margin is kept.
     */
    private int mBottomMargin = -1;

    /**
     * -1 means unset: bottom-left labels use the layout's own leftMargin as their spacing.
     */
    private int mBottomLeftMargin = -1;

    public SimpleCornerMarkHelper(FrameLayout container, int cornerMarkLayout) {
        mContainer = container;
        mCornerMarkLayout = cornerMarkLayout;
        mInflater = LayoutInflater.from(mContainer.getContext());
        mEmptyIcon = mContainer.getResources().getDrawable(R.drawable.drawable_empty_icon);
    }

    public void setBottomMargin(int bottomMargin) {
        this.mBottomMargin = bottomMargin;
    }

    public void setBottomLeftMargin(int bottomLeftMargin) {
        this.mBottomLeftMargin = bottomLeftMargin;
    }

    public void cleanAllCornerMark() {
        // Walks backwards so removing a child doesn't shift the indices still to be visited; only
        // labels carrying the corner-mark tag are removed.
        for (int i = mContainer.getChildCount(); i > 0; i--) {
            View child = mContainer.getChildAt(i - 1);
            if (child instanceof DrawableSizeTextView && child.getTag(R.id.tag_corner_mark) != null) {
                mContainer.removeViewAt(i - 1);
            }
        }
        // Resets the per-corner offsets so the next update starts again at each corner's edge.
        for (int i = 0; i < mCornerMargin.length; i++) {
            ArrayEx.set(mCornerMargin, i, 0);
        }
    }

    public FrameLayout getContainer() {
        return mContainer;
    }

    // ---------  角标 ----------
    public void updateCornerMark(List<CornerMark> cornerMarks, int textSize) {
        updateCornerMarkReal(cornerMarks, textSize);
    }

    public void updateCornerMark(List<CornerMark> cornerMarks) {
        updateCornerMarkReal(cornerMarks, 0);
    }

    private void updateCornerMarkReal(List<CornerMark> cornerMarks, int textSize) {
        try {
            for (CornerMark mark : cornerMarks) {
                // Entries with no icon, text or background are skipped and add nothing to the
                // corner offsets.
                if (TextUtils.isEmpty(mark.sIcon) && TextUtils.isEmpty(mark.sText) && TextUtils.isEmpty(mark.iBackImage)) {
                    continue;
                }
                // Inflating with the container as parent but not attached gives the label
                // FrameLayout layout params, which the cast below relies on.
                DrawableSizeTextView tv = (DrawableSizeTextView) mInflater.inflate(mCornerMarkLayout, mContainer, false);
                tv.setText(mark.sText);
                tv.setTextColor(parseColor(mark.sTextColor));
                // A textSize of 0 or less keeps the size from the layout.
                if (textSize > 0) {
                    tv.setTextSize(textSize);
                }

                updateIcon(tv, mark.sIcon);
                updateBackground(tv, mark.iBackImage);
                ViewGroup.LayoutParams lp = tv.getLayoutParams();
                FrameLayout.LayoutParams params;
                if (lp == null) {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                } else {
                    params = (FrameLayout.LayoutParams) lp;
                }
                // iPos counts corners from 1, so 1 maps to top-left and 4 to bottom-right, and 5
                // wraps back to top-left.
                int pos = (mark.iPos - 1) % 4;
                int tag;
                int extraMargin = 0;

                switch (pos) {
                    case 0:
                        params.gravity = Gravity.LEFT | Gravity.TOP;
                        // The layout's own margin acts as the gap before each label and is added
                        // to this corner's running offset. Example: leftMargin 8 and a 60-pixel
                        // label give margins 8 then 76 for two top-left labels, and the offset
                        // grows 0, 68, 136.
                        extraMargin = params.leftMargin;
                        params.leftMargin = extraMargin + ArrayEx.get(mCornerMargin, 0, 0);
                        tag = R.id.corner_mark_left_top;
                        break;
                    case 1:
                        params.gravity = Gravity.TOP | Gravity.RIGHT;
                        extraMargin = params.rightMargin;
                        params.rightMargin = extraMargin + ArrayEx.get(mCornerMargin, 1, 0);

                        tag = R.id.corner_mark_right_top;
                        break;
                    case 2:
                        params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        // Bottom-left spacing can be overridden through setBottomLeftMargin.
                        extraMargin = mBottomLeftMargin == -1 ? params.leftMargin : mBottomLeftMargin;
                        params.leftMargin = extraMargin + ArrayEx.get(mCornerMargin, 2, 0);
                        tag = R.id.corner_mark_left_bottom;
                        break;
                    case 3:
                        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        extraMargin = params.rightMargin;
                        params.rightMargin = extraMargin + ArrayEx.get(mCornerMargin, 3, 0);
                        tag = R.id.corner_mark_right_bottom;
                        break;
                    default:
                        tag = -1;
                        break;
                }
                // When set, the bottom margin applies to labels in every corner, not only the
                // bottom ones.
                if (mBottomMargin != -1) {
                    params.bottomMargin = mBottomMargin;
                }
                tv.setTag(R.id.tag_corner_mark, tag);
                // The width is fixed to the measured text plus the total paddings, which on a
                // TextView include the left drawable and its padding; it is rounded up so the text
                // isn't clipped.
                float textWidth = StaticLayout.getDesiredWidth(tv.getText(), tv.getPaint());
                float labelWidth = textWidth + tv.getTotalPaddingLeft() + tv.getTotalPaddingRight();
                int pxWidth = (int) Math.ceil(labelWidth);
                params.width = pxWidth;
                mContainer.addView(tv, params);
                Log.d("LABEL", "label width is " + pxWidth);
                // Advances this corner's offset by the gap and the label width for the next label
                // there.
                ArrayEx.set(mCornerMargin, pos, ArrayEx.get(mCornerMargin, pos, 0) + extraMargin + pxWidth);
            }
        } catch (ClassCastException cast) {
            cast.printStackTrace();
            throw new IllegalArgumentException("the corner mark layout for SimpleCornerMarkHelper must be DrawableSizeTextView");
        }
    }

    private int parseColor(String colorText) {
        try {
            if (FP.empty(colorText)) {
                return DEFAULT_TEXT_COLOR;
            }

            // A missing '#' is added, so "FF0000" is parsed as "#FF0000"; empty or unparsable text
            // gives the white default.
            if (!FP.empty(colorText) && colorText.charAt(0) != '#') {
                colorText = '#' + colorText;
            }
            return Color.parseColor(colorText);
        } catch (IllegalArgumentException ex) {
            ArkUtils.crashIfDebug(ex, "parse color:%s error", colorText);
            return DEFAULT_TEXT_COLOR;
        }
    }

    private void updateBackground(DrawableSizeTextView corner, String iBackImage) {
        if (!TextUtils.isEmpty(iBackImage)) {
            // Any value without an http: or https: prefix is read as a colour and drawn as a
            // rounded rectangle with the dpw4 radius.
            if (!iBackImage.startsWith("http:") && !iBackImage.startsWith("https:")) {
                float radius = corner.getContext().getResources().getDimension(R.dimen.dpw4);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(radius);
                drawable.setColor(parseColor(iBackImage));
                corner.setBackground(drawable);
            } else {
                // A URL background loads asynchronously; failure falls back to default_corner_bg.
                ImageUtils.loadImage(corner.getContext(), iBackImage,
                        corner.getMeasuredWidth(),
                        corner.getMeasuredHeight(), new ImageUtils.BitmapLoadListener() {
                            @Override
                            public void onLoadingComplete(Bitmap bitmap) {
                                // The result is applied through post so the view is changed on its
                                // UI thread.
                                corner.post(() -> {
                                            corner.setBackground(new BitmapDrawable(null, bitmap));
                                        }
                                );
                            }

                            @Override
                            public void onLoadingFail(String reason) {
                                KLog.error(TAG, "[updateBackground] error " + reason);
                                corner.post(() -> {
                                    corner.setBackgroundResource(R.drawable.default_corner_bg);
                                });
                            }
                        });

            }
        }
    }

    private void updateIcon(DrawableSizeTextView corner, String sIcon) {
        Resources resources = corner.getResources();
        if (TextUtils.isEmpty(sIcon)) {
            corner.setCompoundDrawablesInSetSize(null, null, null, null);
        } else if (sIcon.startsWith("http") || sIcon.startsWith("https")) {
            corner.setCompoundDrawablesInSetSize(mEmptyIcon, null, null, null);
            ImageUtils.loadImage(corner.getContext(), sIcon,
                    corner.getDrawableLeftWidth(),
                    corner.getDrawableLeftHeight(), new ImageUtils.BitmapLoadListener() {
                        @Override
                        public void onLoadingComplete(Bitmap bitmap) {
                            corner.post(() -> {
                                        corner.setCompoundDrawablesInSetSize(new BitmapDrawable(corner.getResources(), bitmap)
                                                , null, null, null);
                                    }
                            );
                        }

                        @Override
                        public void onLoadingFail(String reason) {
                            KLog.error(TAG, "[updateIcon] error " + reason);
                            corner.post(() -> {
                                corner.setCompoundDrawablesInSetSize(mEmptyIcon, null, null, null);
                            });
                        }
                    });
        } else if (TextUtils.equals("1", sIcon)) {
            corner.setCompoundDrawablesInSetSize(resources.getDrawable(R.drawable.attendee_icon_selector),
                    null, null, null);
        } else {
            corner.setCompoundDrawablesInSetSize(mEmptyIcon, null, null, null);
        }
    }
}
