/*
 * Draws one shared border view around whichever focused view carries a known string tag, inside an
 * activity's or dialog's window. A global focus listener posts to the main handler, undoes the
 * effects on the previously recorded focus, records the new one and then sizes and places the
 * border from the view's window location widened by the border drawable's padding. Border
 * drawables are loaded on first use and cached under two tags each. RecyclerViews bound through
 * attach hide the border while settling and redraw it for the recorded focus when idle.
 * requestTmpFocus parks focus on an invisible 1x1 view, which loses focusability once focus moves
 * on.
 */
package com.dallevex.nftv.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.ui.R;
import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.ui.tv.utils.AnimUtils;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.MapEx;
import com.raldavex.collections.SetEx;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FocusBorder {

    /**
     * Length in milliseconds of the text-size grow and shrink animations.
     */
    public static final int TEXT_ANIMATOR_DURATION = 50;

    public static final String FOCUS_TYPE_TAB = "focusTab";
    public static final String FOCUS_TYPE_BUTTON = "focusButton";
    public static final String FOCUS_TYPE_BUTTON_CIRCLE = "focusButtonCircle";
    public static final String FOCUS_TYPE_ITEM = "focusItem";
    public static final String FOCUS_TYPE_ITEM_SCALE = "focusItemScale";
    public static final String FOCUS_TYPE_TEXT = "focusText";
    /**
     * Not part of FOCUS_TYPE_SET; a view tagged with it is skipped by the text zoom, including as
     * a child while recursing.
     */
    public static final String FOCUS_TEXT_INVALID = "focusTextInvalid";

    /**
     * Tags that get a border; attach and dealNewFocus both check membership here.
     */
    public static final Set<String> FOCUS_TYPE_SET = new HashSet<>();

    static {
        SetEx.add(FOCUS_TYPE_SET, FOCUS_TYPE_TAB);
        SetEx.add(FOCUS_TYPE_SET, FOCUS_TYPE_BUTTON);
        SetEx.add(FOCUS_TYPE_SET, FOCUS_TYPE_BUTTON_CIRCLE);
        SetEx.add(FOCUS_TYPE_SET, FOCUS_TYPE_ITEM);
        SetEx.add(FOCUS_TYPE_SET, FOCUS_TYPE_ITEM_SCALE);
        SetEx.add(FOCUS_TYPE_SET, FOCUS_TYPE_TEXT);
    }

    /**
     * A border drawable plus its padding, which sets how far the border extends past the focused
     * view on each side.
     */
    private static class BorderBackground {
        Drawable drawable;
        Rect padding;

        public BorderBackground(Drawable drawable, Rect padding) {
            this.drawable = drawable;
            this.padding = padding;
        }
    }

    /**
     * Keyed by tag; each drawable is stored under two tags, so six tags share three entries.
     */
    private Map<String, BorderBackground> mBorderBackgroundMap = new HashMap<>();
    private Context mContext;
    private FrameLayout mRootView;
    private View mBorderView;
    /**
     * The view last handed to dealNewFocus; used to undo its zoom on the next change and to redraw
     * after a scroll ends.
     */
    private View mLastFocus;
    private View mTmpFocusView;
    private BorderBackground mLastBorderBackground;
    /**
     * True while a RecyclerView is settling; dealNewFocus then leaves the border hidden.
     */
    private boolean mIsScroll = false;

    private RecyclerView.OnScrollListener mRecyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Settling hides the border because the focused view is moving; idle redraws it at the
            // final position, and dragging changes nothing.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                mIsScroll = true;
                mBorderView.setVisibility(View.GONE);
            } else {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mIsScroll = false;
                    dealNewFocus(mLastFocus);
                }
            }
        }
    };
    /**
     * Scale animation of the border for FOCUS_TYPE_ITEM_SCALE; cancelled before every redraw so an
     * old run can't override the new scale.
     */
    private ObjectAnimator mBorderZoomInAnimator;

    public FocusBorder(Activity activity) {
        mContext = activity;
        // The border is added to the decor view at 1x1 and resized for each focus.
        mRootView = (FrameLayout) activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalFocusChangeListener(mFocusChangeListener);

        mBorderView = new View(activity);
        mRootView.addView(mBorderView, new ViewGroup.LayoutParams(1, 1));
        mBorderView.setVisibility(View.GONE);
    }

    public FocusBorder(Dialog dialog) {
        mContext = dialog.getContext();
        if (mContext instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) mContext;
            if (activity.isActivityDestroyed() || activity.isFinishing()) {
                // Returning here leaves the root view null; the border view stays detached and
                // hidden.
                mBorderView = new View(mContext);
                mBorderView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
                mBorderView.setVisibility(View.GONE);
                return;
            }
        }
        mRootView = (FrameLayout) dialog.getWindow().getDecorView();
        // The listener is registered only when a root view exists.
        mRootView.getViewTreeObserver().addOnGlobalFocusChangeListener(mFocusChangeListener);

        mBorderView = new View(mContext);
        mRootView.addView(mBorderView, new ViewGroup.LayoutParams(1, 1));
        mBorderView.setVisibility(View.GONE);
    }

    private ViewTreeObserver.OnGlobalFocusChangeListener mFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(final View oldFocus, final View newFocus) {
            // Handling is posted to the next main-loop turn; the oldFocus argument is unused
            // because mLastFocus is undone instead.
            BaseApp.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dealOldFocus(null);
                    mLastFocus = newFocus;
                    dealNewFocus(newFocus);
                }
            });
        }
    };

    /**
     * A null argument falls back to mLastFocus; with neither there is nothing to undo.
     */
    private void dealOldFocus(View oldFocus) {
        if (oldFocus == null) {
            if (mLastFocus != null) {
                oldFocus = mLastFocus;
            } else {
                return;
            }
        }
        // The placeholder view becomes unfocusable once focus leaves it, so navigation can't land
        // on it again.
        if (oldFocus == mTmpFocusView) {
            mTmpFocusView.setFocusable(false);
        }

        Object tagObject = oldFocus.getTag();
        if (tagObject instanceof String) {
            final String tag = (String) tagObject;
            // Reverses the zoom that dealNewFocus applied for scale and text or tab tags.
            if (FOCUS_TYPE_ITEM_SCALE.equals(tag)) {
                AnimUtils.scaleView(oldFocus, false);
            } else if (FOCUS_TYPE_TEXT.equals(tag) || FOCUS_TYPE_TAB.equals(tag)) {
                zoomOutTextView(oldFocus);
            }
        }
    }

    /**
     * Returns null for any tag outside the three pairs. Example: the first lookup of
     * FOCUS_TYPE_BUTTON loads the text background and caches it under FOCUS_TYPE_TEXT and
     * FOCUS_TYPE_BUTTON.
     */
    private BorderBackground getBorderBackground(String theTag) {
        BorderBackground borderBackground = MapEx.get(mBorderBackgroundMap, theTag, null);
        if (borderBackground == null) {
            Resources resources = mContext.getResources();
            if (FOCUS_TYPE_ITEM.equals(theTag) || FOCUS_TYPE_ITEM_SCALE.equals(theTag)) {
                Drawable drawable = resources.getDrawable(R.mipmap.huya_focusable_item_bg_focused);
                Rect bgRect = new Rect();
                drawable.getPadding(bgRect);
                borderBackground = new BorderBackground(drawable, bgRect);
                MapEx.put(mBorderBackgroundMap, FOCUS_TYPE_ITEM, borderBackground);
                MapEx.put(mBorderBackgroundMap, FOCUS_TYPE_ITEM_SCALE, borderBackground);

            } else if (FOCUS_TYPE_TEXT.equals(theTag) || FOCUS_TYPE_BUTTON.equals(theTag)) {
                Drawable drawable = resources.getDrawable(R.mipmap.huya_focusable_item_text_bg_focused);
                Rect bgRect = new Rect();
                drawable.getPadding(bgRect);
                borderBackground = new BorderBackground(drawable, bgRect);
                MapEx.put(mBorderBackgroundMap, FOCUS_TYPE_TEXT, borderBackground);
                MapEx.put(mBorderBackgroundMap, FOCUS_TYPE_BUTTON, borderBackground);

            } else if (FOCUS_TYPE_TAB.equals(theTag) || FOCUS_TYPE_BUTTON_CIRCLE.equals(theTag)) {
                Drawable drawable = resources.getDrawable(R.mipmap.huya_navigation_tab_bg_focused);
                Rect bgRect = new Rect();
                drawable.getPadding(bgRect);
                borderBackground = new BorderBackground(drawable, bgRect);
                MapEx.put(mBorderBackgroundMap, FOCUS_TYPE_TAB, borderBackground);
                MapEx.put(mBorderBackgroundMap, FOCUS_TYPE_BUTTON_CIRCLE, borderBackground);

            }
        }

        return borderBackground;
    }

    private void dealNewFocus(View newFocus) {
        // A focus without a string tag, or with a tag outside the set, hides the border.
        if (newFocus == null || !(newFocus.getTag() instanceof String)) {
            mBorderView.setVisibility(View.GONE);
            return;
        }
        final String newFocusTag = (String) newFocus.getTag();
        if (!SetEx.contains(FOCUS_TYPE_SET, newFocusTag, false)) {
            mBorderView.setVisibility(View.GONE);
            return;
        }
        // During a scroll the border stays hidden; the idle callback redraws it later.
        if (mIsScroll) {
            return;
        }

        BorderBackground borderBackground = getBorderBackground(newFocusTag);
        // The background is swapped only when the drawable group changes.
        if (mLastBorderBackground == null || mLastBorderBackground != borderBackground) {
            mLastBorderBackground = borderBackground;
            if (borderBackground != null) {
                mBorderView.setBackgroundDrawable(borderBackground.drawable);
            }
        }
        mBorderView.setVisibility(View.VISIBLE);

        // An empty rect is used when no border background has been loaded, so the border then
        // matches the view's size.
        Rect bgRect = mLastBorderBackground != null ? mLastBorderBackground.padding : new Rect();
        if (mBorderZoomInAnimator != null) {
            mBorderZoomInAnimator.cancel();
            mBorderZoomInAnimator = null;
        }
        // Any animator stored on the border under that tag id is also cancelled.
        Object object = mBorderView.getTag(R.id.view_object_animator);
        if (object instanceof ObjectAnimator) {
            ((ObjectAnimator) object).cancel();
            mBorderView.setTag(R.id.view_object_animator, null);
        }

        int viewWidth = newFocus.getMeasuredWidth();
        int viewHeight = newFocus.getMeasuredHeight();

        if (FOCUS_TYPE_ITEM_SCALE.equals(newFocusTag)) {
            // Example: a 200 by 100 view with padding 10 on every side gives a 220 by 120 border
            // placed 10 px up and left of the view.
            int borderWidth = viewWidth + bgRect.left + bgRect.right;
            int borderHeight = viewHeight + bgRect.bottom + bgRect.top;

            int[] loc = new int[2];
            newFocus.getLocationInWindow(loc);
            int initX = ArrayEx.get(loc, 0, 0);
            int initY = ArrayEx.get(loc, 1, 0);
            int borderX = initX - bgRect.left;
            int borderY = initY - bgRect.top;

            // Scale is reset before resizing so the zoom animation starts from the new base size.
            mBorderView.setScaleY(1.0f);
            mBorderView.setScaleX(1.0f);
            mBorderView.setTranslationX(borderX);
            mBorderView.setTranslationY(borderY);
            mBorderView.getLayoutParams().width = borderWidth;
            mBorderView.getLayoutParams().height = borderHeight;
            mBorderView.requestLayout();
            mBorderView.postInvalidate();

            // Kept so the next focus change can cancel it; the focused view itself is scaled up
            // too.
            mBorderZoomInAnimator = AnimUtils.scaleView(mBorderView, true);
            AnimUtils.scaleView(newFocus, true);

        } else {
            int borderWidth = viewWidth + bgRect.left + bgRect.right;
            int borderHeight = viewHeight + bgRect.top + bgRect.bottom;

            int[] loc = new int[2];
            newFocus.getLocationInWindow(loc);
            int initX = ArrayEx.get(loc, 0, 0);
            int initY = ArrayEx.get(loc, 1, 0);
            int borderX = initX - bgRect.left;
            int borderY = initY - bgRect.top;

            mBorderView.setTranslationX(borderX);
            mBorderView.setTranslationY(borderY);
            mBorderView.setScaleX(1.0f);
            mBorderView.setScaleY(1.0f);
            mBorderView.getLayoutParams().width = borderWidth;
            mBorderView.getLayoutParams().height = borderHeight;
            mBorderView.requestLayout();
            mBorderView.postInvalidate();

            // Text and tab tags enlarge their text; dealOldFocus shrinks it back later.
            if (FOCUS_TYPE_TEXT.equals(newFocusTag) || FOCUS_TYPE_TAB.equals(newFocusTag)) {
                zoomInTextView(newFocus);
            }
        }
    }

    /**
     * Recursive over ViewGroups. TextViews grow to 1.125 times the size stored under
     * focus_item_text_font_size, so repeated zoom-ins don't compound, e.g. 32 px becomes 36 px.
     */
    private static void zoomInTextView(final View view) {
        if (view == null) {
            return;
        }
        Object tagObject = view.getTag();
        if (tagObject instanceof String && FOCUS_TEXT_INVALID.equals(tagObject)) {
            return;
        }

        if (view instanceof TextView) {
            final TextView textView = (TextView) view;
            float initSize;
            Object initTextSizeTag = textView.getTag(R.id.focus_item_text_font_size);
            if (initTextSizeTag instanceof Float) {
                initSize = (float) initTextSizeTag;
            } else {
                initSize = textView.getTextSize();
                // The first zoom records the original size, and zoomOutTextView returns to it.
                textView.setTag(R.id.focus_item_text_font_size, initSize);
            }
            float finalSize = initSize * 1.125f;
            ValueAnimator animator = ValueAnimator.ofFloat(initSize, finalSize);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fontSize = (float) animation.getAnimatedValue();
                    // Pixel units are used because getTextSize reports pixels.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                }
            });
            animator.setDuration(TEXT_ANIMATOR_DURATION);
            animator.start();
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            final int size = viewGroup.getChildCount();
            for (int idx = 0; idx < size; idx++) {
                View childView = viewGroup.getChildAt(idx);
                zoomInTextView(childView);
            }
        }
    }

    /**
     * Animates from the current size back to the stored original; a TextView that was never zoomed
     * in has no stored size and is left alone.
     */
    public static void zoomOutTextView(final View view) {
        if (view == null) {
            return;
        }
        Object tagObject = view.getTag();
        if (tagObject instanceof String && FOCUS_TEXT_INVALID.equals(tagObject)) {
            return;
        }

        if (view instanceof TextView) {
            final TextView textView = (TextView) view;
            Object initTextSizeTag = textView.getTag(R.id.focus_item_text_font_size);
            if (!(initTextSizeTag instanceof Float)) {
                return;
            }
            final float curSize = textView.getTextSize();
            final float destSize = (float) initTextSizeTag;
            ValueAnimator animator = ValueAnimator.ofFloat(curSize, destSize);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fontSize = (float) animation.getAnimatedValue();
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                }
            });
            animator.setDuration(TEXT_ANIMATOR_DURATION);
            animator.start();
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            final int size = viewGroup.getChildCount();
            for (int idx = 0; idx < size; idx++) {
                View childView = viewGroup.getChildAt(idx);
                zoomOutTextView(childView);
            }
        }
    }

    /**
     * 绑定整个VIEW树下相应的元素
     */
    public void attach() {
        // Walks the whole window tree, starting from the border view's root.
        attach(mBorderView.getRootView());
    }

    /**
     * 绑定指定VIEW
     */
    public void attach(View view) {
        // Recursion stops at a view with a set tag, so its children are not made focusable; only
        // children present at call time are visited.
        if (view == null) {
            return;
        }
        // A RecyclerView still has its children visited after the scroll listener is added.
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(mRecyclerScrollListener);
        }
        if (view.getTag() instanceof String) {
            final String tag = (String) view.getTag();
            if (SetEx.contains(FOCUS_TYPE_SET, tag, false)) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.setClickable(true);
                return;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            final int size = viewGroup.getChildCount();
            for (int idx = 0; idx < size; idx++) {
                View childView = viewGroup.getChildAt(idx);
                attach(childView);
            }
        }
    }

    @UiThread
    public void showFocusBorder(final View focusView) {
        if (focusView == null) {
            return;
        }
        // Focus is requested now, and the border is posted so it is drawn after the view's layout
        // pass.
        focusView.requestFocus();
        focusView.post(new Runnable() {
            @Override
            public void run() {
                dealOldFocus(null);
                mLastFocus = focusView;
                dealNewFocus(focusView);
            }
        });
    }

    /**
     * 延后到下一次消息循环再请求焦点并显示焦点框
     *
     * @param focusView 需要获取焦点的VIEW
     */
    @UiThread
    public void showFocusBorderDelayed(final View focusView) {
        if (focusView == null) {
            return;
        }
        focusView.post(new Runnable() {
            @Override
            public void run() {
                // Unlike showFocusBorder, focus itself is requested only on the next loop turn.
                focusView.requestFocus();
                dealOldFocus(null);
                mLastFocus = focusView;
                dealNewFocus(focusView);
            }
        });
    }

    /**
     * 请求一个临时获取焦点的View
     */
    @UiThread
    public void requestTmpFocus() {
        // No root view for a dialog whose activity was already finishing; nothing can hold focus.
        if (mRootView == null) {
            return;
        }
        // The placeholder is created and added to the root once, then reused.
        if (mTmpFocusView == null) {
            mTmpFocusView = new View(mContext);
            mRootView.addView(mTmpFocusView, new ViewGroup.LayoutParams(1, 1));
        }
        // Focusability is restored each time because dealOldFocus clears it when focus leaves.
        mTmpFocusView.setFocusable(true);
        mTmpFocusView.requestFocus();
    }

    @NonNull
    public View getBorderView() {
        // Always non-null; when the dialog's activity was finishing, it is a detached view that
        // stays hidden.
        return mBorderView;
    }
}
