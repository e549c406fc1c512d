/*
 * Lays privacy labels out in wrapping rows. setData measures each name with the label layout's
 * text size and padding, appends the label to the current horizontal row while it fits, and
 * otherwise starts a new row. Each label is a focusable TextView that opens the entity's protocol
 * page when clicked.
 */
package com.dallevex.nftv.home.privacy;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dallevex.nftv.R;

import java.util.ArrayList;

import app.core.ActivityRouter;
import app.core.ActivityUtils;

public class PrivacyLabelView extends LinearLayout{
    public PrivacyLabelView(Context context) {
        super(context);
    }

    public PrivacyLabelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacyLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Used as the gap after each label, as the top gap of each row, and inside the width budget in
     * setData.
     */
    public final int margin = getResources().getDimensionPixelOffset(R.dimen.dpw_privacy_label_margin);

    public final void addLabelView(ViewGroup layout, PrivacyEntity entity) {
        TextView textview = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_privacy_label, layout, false);
        // The cast holds because the label is inflated against a LinearLayout row, which gives it
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LayoutParams) textview.getLayoutParams();
        params.setMargins(0, 0, margin, 0);
        // Focusable so focus navigation can land on each label.
        textview.setFocusable(true);
        textview.setFocusableInTouchMode(true);
        textview.setOnClickListener(view -> {
            ActivityRouter.openProtocolPage(ActivityUtils.getActivity(getContext()), entity);
        });
        textview.setText(entity.name);

        layout.addView(textview);
    }
    public final LinearLayout createRowLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // The top margin separates rows, including the first one.
        layoutParams.setMargins(0,margin,0,0);
        layout.setLayoutParams(layoutParams);
        return layout;
    }

    /**
     * 重置最后一个子View的右边距
     */
    public final void resetLastChildMargin(ViewGroup layout) {
        final int childCount = layout.getChildCount();
        if (childCount > 0) {
            final int lastChildIndex = childCount - 1;
            View childView = layout.getChildAt(lastChildIndex);
            // Clears the gap after a row's last label so the row ends flush with it. Empty rows
            // are skipped.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
            layoutParams.rightMargin = 0;
            childView.setLayoutParams(layoutParams);
        }
    }

    public void setData(ArrayList<PrivacyEntity> mList){
        removeAllViews();
        Paint paint = new Paint();
        // Inflated only to read its padding and text size for measuring; it is never added to the
        // view tree.
        TextView sampleTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_privacy_label, this, false);
        int padding = sampleTextView.getPaddingLeft() + sampleTextView.getPaddingRight() ;
        paint.setTextSize(sampleTextView.getTextSize());
        int remainWidth = getWidth();

        LinearLayout layout = createRowLayout();
        addView(layout);
        for (PrivacyEntity entity : mList) {
            final float tailWidth = paint.measureText(entity.name) + padding;
            // The comparison is strict, so a label exactly as wide as the space left goes to a new
            // row. Example with width 600, margin 20 and three labels of tailWidth 250: 600>250
            // adds it, leaving 330; 330>250 adds it, leaving 60; 60 fails, so the row is closed
            // and the third label starts a new row, leaving 600-250-20=330.
            if (remainWidth > tailWidth) {
                addLabelView(layout, entity);
            } else {
                resetLastChildMargin(layout);
                layout = createRowLayout();
                addLabelView(layout, entity);
                addView(layout);
                remainWidth = getWidth();
            }
            remainWidth = (int) (remainWidth - tailWidth - margin);

        }
        resetLastChildMargin(layout);
    }
}
