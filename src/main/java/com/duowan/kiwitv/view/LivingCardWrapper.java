/*
 * Card wrapper that draws a live-room info panel with title, description and audience count, each
 * as a label drawable. Two layer stacks are built lazily in buildInfo: a normal one that applies
 * in any state and an active one for the focused state. The base class receives them as state
 * drawables. The text setters rebuild the label layouts, and refreshInfoBounds then sizes both
 * panels from those layout heights and the anchor rectangle last passed to updateInfoBounds.
 * buildInfo must run before the setters, since they write to labels and sizes created there.
 */
package com.duowan.kiwitv.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.Gravity;

import com.dallevex.nftv.R;
import com.dallevex.ui.tv.drawable.LayerDrawableCompact;
import com.dallevex.ui.tv.label.LabelDrawable;
import com.dallevex.nftv.ui.tv.label.LabelHelper;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

public class LivingCardWrapper extends AbsCardWrapper {
    private static final String TAG = "LivingCardWrapper";
    
    /**
     * Pixel sizes read from dimension resources in buildInfoLayer; mDp20 is derived as twice
     * mDp10, not read.
     */
    private int mDp10, mDp13, mDp20, mDp15, mDp6, mDp4;
    private int mTextSizeTitle;
    private int mTextSizeDescNormal;
    private int mTextSizeDescActive;
    private int mActiveTitleWidth;
    private int mDescMaxWidth;
    // 非focus状态下的宽高
    private int mNormalWidth;
    private int mNormalHeight;
    // focus状态下的宽高
    private int mActiveWidth;
    private int mActiveHeight;
    
    private List<StateDrawable> mInfo;
    private LayerDrawableCompact mNormal;
    private LayerDrawableCompact mActive;
    
    /**
     * Copy of the last bounds given to updateInfoBounds; reused whenever text changes relayout the
     * panels.
     */
    private Rect mAnchorBounds = new Rect();
    
    private Layout mTitleNormal, mTitleActive;
    private LabelDrawable mNormalTitleLabel, mActiveTitleLabel;
    
    private Layout mDescNormal, mDescActive;
    private LabelDrawable mNormalDescLabel, mActiveDescLabel;
    
    private LabelDrawable mNormalAudienceLabel, mActiveAudienceLabel;
    /**
     * Resource id of the current audience icon; 0 means no icon and is also the starting value.
     */
    private int mAudienceId;
    
    private static final int[] sActiveState = new int[] { android.R.attr.state_focused };
    
    public LivingCardWrapper(Context context) {
        super(context);
    }

    public LivingCardWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivingCardWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    private void buildInfoLayer() {
        // Runs once: after both stacks exist, later calls keep the existing list, labels and
        // sizes.
        if (mNormal != null && mActive != null) {
            return;
        }
        mInfo = new ArrayList<>();
        mTextSizeTitle = getResources().getDimensionPixelOffset(R.dimen.sp30);
        mTextSizeDescNormal = getResources().getDimensionPixelOffset(R.dimen.sp24);
        mTextSizeDescActive = getResources().getDimensionPixelOffset(R.dimen.sp22);
        mActiveTitleWidth = getResources().getDimensionPixelOffset(R.dimen.dpw370);
        mDescMaxWidth = getResources().getDimensionPixelOffset(R.dimen.dpw280);
        mNormalWidth = getResources().getDimensionPixelOffset(R.dimen.dpw408);
        mActiveWidth = getResources().getDimensionPixelOffset(R.dimen.dpw396);
        mDp10 = getResources().getDimensionPixelOffset(R.dimen.dph10);
        // Twice mDp10, so 10 px gives 20 px.
        mDp20 = mDp10 << 1;
        mDp13 = getResources().getDimensionPixelOffset(R.dimen.dpw13);
        mDp15 = getResources().getDimensionPixelOffset(R.dimen.dpw15);
        mDp6 = getResources().getDimensionPixelOffset(R.dimen.dpw6);
        mDp4 = getResources().getDimensionPixelOffset(R.dimen.dph4);
        
        mNormal = new LayerDrawableCompact();
        mActive = new LayerDrawableCompact();
        
        // Two separate getDrawable calls, so each stack holds its own drawable object for the same
        // selector.
        Drawable normal = getResources().getDrawable(R.drawable.selector_no_shape_trans_normal_ff8000_focus);
        Drawable active = getResources().getDrawable(R.drawable.selector_no_shape_trans_normal_ff8000_focus);
        
        mNormal.addLayer(normal);
        mActive.addLayer(active);
        
        StateDrawable sdActive = new StateDrawable(sActiveState, mActive);
        ListEx.add(mInfo, sdActive);
        
        // WILD_CARD matches every state, so this entry is added after the focused one; ahead of
        // it, a first-match lookup would pick the normal stack even when focused.
        StateDrawable sdNormal = new StateDrawable(StateSet.WILD_CARD, mNormal);
        ListEx.add(mInfo, sdNormal);
        
        // Each label joins its stack under its own id; the normal and active stacks reuse the same
        // three ids.
        mNormalTitleLabel = new LabelDrawable(R.id.live_info_title);
        mNormalTitleLabel.setMargin(0, mDp10, 0, 0);
        mNormalTitleLabel.setGravity(Gravity.TOP | Gravity.LEFT);
        addLayer(mNormal, mNormalTitleLabel);
        
        mNormalDescLabel = new LabelDrawable(R.id.live_info_desc);
        mNormalDescLabel.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        addLayer(mNormal, mNormalDescLabel);
        
        mNormalAudienceLabel = new LabelDrawable(R.id.audience_corner);
        mNormalAudienceLabel.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        addLayer(mNormal, mNormalAudienceLabel);
        
        mActiveTitleLabel = new LabelDrawable(R.id.live_info_title);
        // Active labels sit inside the inset active panel, with the title mDp13 from the left and
        // mDp20 from the top.
        mActiveTitleLabel.setMargin(mDp13, mDp20, 0, 0);
        mActiveTitleLabel.setGravity(Gravity.TOP | Gravity.LEFT);
        addLayer(mActive, mActiveTitleLabel);
        
        mActiveDescLabel = new LabelDrawable(R.id.live_info_desc);
        mActiveDescLabel.setMargin(mDp13, 0, 0, mDp20);
        mActiveDescLabel.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        addLayer(mActive, mActiveDescLabel);
        
        mActiveAudienceLabel = new LabelDrawable(R.id.audience_corner);
        mActiveAudienceLabel.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        mActiveAudienceLabel.setMargin(0, 0, mDp15, mDp20);
        addLayer(mActive, mActiveAudienceLabel);
    }
    
    private static void addLayer(LayerDrawableCompact drawable, LabelDrawable label) {
        // addLayer returns the new layer's index, which then gets the label's gravity.
        drawable.setLayerGravity(drawable.addLayer(label, label.getId()), label.getGravity());
    }

    @Override
    protected List<StateDrawable> buildInfo() {
        // Repeat calls return the same list, because buildInfoLayer builds only once.
        buildInfoLayer();
        return mInfo;
    }

    @Override
    protected void updateInfoBounds(List<StateDrawable> drawables, Rect bounds) {
        // The bounds are copied, so later changes to the caller's Rect do not move the panels; the
        // drawables argument is not used.
        mAnchorBounds.set(bounds);
        refreshInfoBounds(mAnchorBounds);
    }
    
    /**
     * Recomputes the panels from the stored anchor, for use after setters called with immediate
     * set to false.
     */
    public void refreshInfoBounds() {
        refreshInfoBounds(mAnchorBounds);
    }
    
    private void refreshInfoBounds(Rect bounds) {
        if (bounds == null) {
            return;
        }
        int textH = 0;
        int activeTextH = 0;
        // Title and description heights count only when both their normal and active layouts
        // exist.
        if (mTitleNormal != null && mTitleActive != null) {
            textH += mTitleNormal.getHeight();
            activeTextH += mTitleActive.getHeight();
        }
        if (mDescNormal != null && mDescActive != null) {
            textH += mDescNormal.getHeight();
            activeTextH += mDescActive.getHeight();
        }
        if (textH != 0 && activeTextH != 0) {
            // Example with mDp10 = 10, mDp4 = 4, mDp6 = 6, anchor (0, 0, 400, 300), title heights
            // 40 and 80, description heights 30 and 28: normal height 84 gives (0, 300, 400, 384);
            // active height 108 + 40 + 10 = 158, half 79, gives (6, 221, 394, 379).
            mNormalHeight = textH + mDp10 + mDp4;
            // mDp20 << 1 is four times mDp10, so the active panel adds 5 * mDp10 of padding to its
            // text.
            mActiveHeight = activeTextH + (mDp20 << 1) + mDp10;
            int half = mActiveHeight / 2;
            Rect normal = new Rect(bounds.left, bounds.bottom, bounds.right, bounds.bottom + mNormalHeight);
            // The active panel is inset by mDp6 on each side and centred on the anchor's bottom
            // edge; half is truncated, so an odd height spans one pixel less.
            Rect active = new Rect(bounds.left + mDp6, bounds.bottom - half, bounds.right - mDp6, bounds.bottom + half);
            mNormal.setBoundsAndForceUpdate(normal);
            mActive.setBoundsAndForceUpdate(active);
        } else {
            // With no text yet, both heights reset to 0 and the layer bounds stay as they were.
            mNormalHeight = mActiveHeight = 0;
        }
    }
    
    /**
     * 设置标题
     * @param text 标题内容
     * @param immediate 是否立即重新布局
     */
    public void setTitle(CharSequence text, boolean immediate) {
        // A new white, anti-aliased paint on each call; mTextSizeTitle stays 0 until
        // buildInfoLayer has run.
        TextPaint paint = new TextPaint();
        paint.setColor(0xffffffff);
        paint.setTextSize(mTextSizeTitle);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT);
        // The normal title is one line at the panel width; the active title gets up to two lines
        // at the narrower mActiveTitleWidth.
        mTitleNormal = LabelHelper.TextBuilder.obtain(text, paint).setWidth(mNormalWidth).setMaxLines(1).build();
        mNormalTitleLabel.setText(mTitleNormal);
        mTitleActive = LabelHelper.TextBuilder.obtain(text, paint).setWidth(mActiveTitleWidth).setMaxLines(2).build();
        mActiveTitleLabel.setText(mTitleActive);
        
        // With immediate false, only the layouts change; the panels keep their old size until
        // refreshInfoBounds or updateInfoBounds runs.
        if (immediate) {
            refreshInfoBounds(mAnchorBounds);
        }
    }
    
    /**
     * 设置描述
     * @param text 描述内容
     * @param immediate 是否立即重新布局
     */
    public void setDesc(CharSequence text, boolean immediate) {
        // Normal text is grey at the larger size and active text white at the smaller one; both
        // are limited to mDescMaxWidth.
        mDescNormal = LabelHelper.buildSimpleLabel(text, getResources().getColor(R.color.color_999999), mTextSizeDescNormal, mDescMaxWidth);
        mNormalDescLabel.setText(mDescNormal);
        mDescActive = LabelHelper.buildSimpleLabel(text, 0xffffffff, mTextSizeDescActive, mDescMaxWidth);
        mActiveDescLabel.setText(mDescActive);
        
        if (immediate) {
            refreshInfoBounds(mAnchorBounds);
        }
    }
    
    /**
     * 设置HOT图标和观众人数
     * @param id HOT图标
     * @param text 观众人数
     * @param immediate 是否立即重新布局
     */
    public void setAudience(@DrawableRes int id, String text, boolean immediate) {
        // Audience text has no width limit and does not count toward the panel heights computed in
        // refreshInfoBounds.
        Layout normal = LabelHelper.buildSimpleLabel(text, getResources().getColor(R.color.color_999999), mTextSizeDescNormal);
        mNormalAudienceLabel.setText(normal);
        
        Layout whiteLayout = LabelHelper.buildSimpleLabel(text, 0xffffffff, mTextSizeDescActive);
        mActiveAudienceLabel.setText(whiteLayout);
        
        // The icon is reloaded only when the id changes; 0 clears both backgrounds, and a first
        // call with 0 changes nothing because mAudienceId starts at 0.
        if (id != mAudienceId) {
            mAudienceId = id;
            int density = getResources().getDisplayMetrics().densityDpi;
            // Loaded twice at the screen's density, so each label holds its own drawable and the
            // two can keep different states.
            Drawable normalDrawable = mAudienceId != 0 ? getResources().getDrawableForDensity(mAudienceId, density) : null;
            Drawable activeDrawable = mAudienceId != 0 ? getResources().getDrawableForDensity(mAudienceId, density) : null;
            if (activeDrawable != null) {
                // Only the active copy is put in the focused state, so a selector icon shows its
                // focused look in the active panel.
                activeDrawable.setState(sActiveState);
            }
            mNormalAudienceLabel.setBackground(normalDrawable);
            mActiveAudienceLabel.setBackground(activeDrawable);
        }
        
        if (immediate) {
            refreshInfoBounds(mAnchorBounds);
        }
    }
    
    public void addLabel2Content(LabelDrawable label) {
        // Adds the label to the base class's content stack under its id, applies its gravity and
        // schedules a redraw; postInvalidate may be called off the UI thread.
        final int toLayer = getContentLayer().addLayer(label, label.getId());
        getContentLayer().setLayerGravity(toLayer, label.getGravity());
        postInvalidate();
    }
    
    public void addLabel2Desc(LabelDrawable label) {
        // Same steps as addLabel2Content, but for the description stack.
        final int toLayer = getDescLayer().addLayer(label, label.getId());
        getDescLayer().setLayerGravity(toLayer, label.getGravity());
        postInvalidate();
    }
}
