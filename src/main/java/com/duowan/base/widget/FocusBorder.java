/*
 * Draws one shared highlight view over whichever tagged view has focus in an activity or dialog
 * window. A global focus listener posts work to BaseApp.gMainHandler, where dealOldFocus undoes
 * the scale or text zoom on the previous focus and dealNewFocus sizes, positions and skins the
 * border view from the new view's String tag, using background drawables cached per tag type.
 * attach walks a view tree to make tagged views focusable and to hook RecyclerView scrolling,
 * which hides the border while settling and redraws it when idle. mLastFocus is the state these
 * paths share: it is the view to restore next and the view to redraw after a scroll.
 */
package com.duowan.base.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.base.R;
import com.duowan.base.app.BaseActivity;
import com.duowan.base.utils.AnimUtils;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.MapEx;
import com.raldavex.collections.SetEx;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FocusBorder {
    public static final String FOCUS_TYPE_TAB = "focusTab";
    public static final String FOCUS_TYPE_BUTTON = "focusButton";
    public static final String FOCUS_TYPE_BUTTON_CIRCLE = "focusButtonCircle";
    public static final String FOCUS_TYPE_ITEM = "focusItem";
    public static final String FOCUS_TYPE_ITEM_SCALE = "focusItemScale";
    public static final String FOCUS_TYPE_TEXT = "focusText";

    /**
     * Tag that makes zoomInTextView and zoomOutTextView skip a view and its whole subtree; it is
     * not in FOCUS_TYPE_SET, so a view focused with this tag gets no border either.
     */
    public static final String FOCUS_TEXT_INVALID = "focusTextInvalid";

    /**
     * The tags that count as bordered types; dealNewFocus and attach both test membership here, so
     * a new type must be added here and in getBorderBackground.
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
     * Length in milliseconds of each text-size animation in zoomInTextView and zoomOutTextView.
     */
    public static final int TEXT_ANIMATOR_DURATION = 50;

    private Context mContext;
    private FrameLayout mRootView;
    //实际的边框控件
    private View mBorderView;

    /**
     * The background last applied to mBorderView, compared by identity so the drawable is only
     * reset when the focus moves to a different type pair.
     */
    private BorderBackground mLastBorderBackground;

    //临时控件，用来移走上一次聚焦控件的焦点
    private View mTmpFocusView;

    //保存背景图相关资源，包括Drawable和边框Padding
    // 效率考虑，控件应该复用，不创建新的BorderBackground对象
    private Map<String, BorderBackground> mBorderBackgroundMap = new HashMap<>();

    /**
     * The scale animator returned by AnimUtils.scaleView for FOCUS_TYPE_ITEM_SCALE, kept so the
     * next dealNewFocus can cancel it before moving the border.
     */
    private ObjectAnimator mBorderZoomInAnimator;

    /**
     * True while a RecyclerView settles; dealNewFocus then returns early after its type checks, so
     * the border stays hidden until the scroll goes idle.
     */
    private boolean mIsScroll = false;

    private RecyclerView.OnScrollListener mRecyclerScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only SETTLING hides the border, and DRAGGING leaves it as it is; IDLE runs
            // dealNewFocus on mLastFocus again, which places the border at the view's new scrolled
            // position.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                mIsScroll = true;
                mBorderView.setVisibility(View.GONE);
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                mIsScroll = false;
                dealNewFocus(mLastFocus);
            }
        }
    };

    /**
     * The view last handed to dealNewFocus by the focus listener or showFocusBorder.
     */
    private View mLastFocus;

    /**
     * 焦点改变，调整上一次focus的大小，重置边框背景，若新的焦点是需要边框的控件，则显示边框
     */
    private ViewTreeObserver.OnGlobalFocusChangeListener mFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, final View newFocus) {

            // The listener's oldFocus argument is not used; dealOldFocus(null) restores mLastFocus
            // instead, so the undo always matches the view this class last handled.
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
     * The decor view must be a FrameLayout, or the cast throws. The border starts as a hidden 1x1
     * child; dealNewFocus later sizes it through its layout params and moves it with translations.
     */
    public FocusBorder(Activity context) {
        mContext = context;

        mRootView = (FrameLayout)context.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalFocusChangeListener(mFocusChangeListener);
        mBorderView = new View(context);
        mRootView.addView(mBorderView, new ViewGroup.LayoutParams(1, 1));

        mBorderView.setVisibility(View.GONE);
    }

    /**
     * Same setup as the Activity constructor, but on the dialog's window, and skipped when the
     * owning BaseActivity is destroyed or finishing.
     */
    public FocusBorder(Dialog dialog) {
        mContext = dialog.getContext();

        if (mContext instanceof BaseActivity) {
            if (((BaseActivity) mContext).isActivityDestroyed() || ((BaseActivity) mContext).isFinishing()) {
                // When the owning activity is finishing, the constructor returns early and
                // mRootView and mBorderView stay null, so attach() and requestTmpFocus() do nothing.
                return;
            }
        }

        mRootView = (FrameLayout)dialog.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalFocusChangeListener(mFocusChangeListener);
        mBorderView = new View(mContext);
        mRootView.addView(mBorderView, new ViewGroup.LayoutParams(1, 1));

        mBorderView.setVisibility(View.GONE);
    }

    /**
     * 恢复上一次聚焦控件，并执行_OUT相关动画
     * @param oldFocus 为null，则处理上一次聚焦的控件
     *                 否之则按照oldFocus处理
     */
    private void dealOldFocus(View oldFocus) {
        // A null argument means restore mLastFocus; if nothing was focused yet there is nothing to
        // undo.
        if (oldFocus == null) {
            if (mLastFocus == null) {
                return;
            }
            oldFocus = mLastFocus;
        }

        // Once the temporary view loses focus it is made unfocusable, so normal navigation cannot
        // land on it until requestTmpFocus enables it again.
        if (oldFocus == mTmpFocusView) {
            mTmpFocusView.setFocusable(false);
        }

        // Only ITEM_SCALE and TEXT/TAB views had an effect applied on entry; the other types only
        // used the border, so they need no undo.
        Object tag = oldFocus.getTag();
        if (!(tag instanceof String)) {
            return;
        }

        String type = (String)tag;
        if (FocusBorder.FOCUS_TYPE_ITEM_SCALE.equals(type)) {
            AnimUtils.scaleView(oldFocus, false);
        } else if (FocusBorder.FOCUS_TYPE_TEXT.equals(type) || FocusBorder.FOCUS_TYPE_TAB.equals(type)) {
            zoomOutTextView(oldFocus);
        }
    }

    /**
     * 从map中查询对应类型的边框背景，若map内没存缓存，则生成边框样式
     * @param type 边框类型
     * @return 边框背景，未知类型返回null
     */
    private BorderBackground getBorderBackground(String type) {
        // Each drawable is loaded once and stored under both types of its pair, e.g. the first
        // FOCUS_TYPE_BUTTON call loads the text drawable and caches it under TEXT and BUTTON. The
        // shared object lets dealNewFocus's identity check skip resetting the background. Unknown
        // types return null and are not cached.
        BorderBackground border = MapEx.get(mBorderBackgroundMap, type, null);
        if (border == null) {
            Resources resources = mContext.getResources();
            if (FOCUS_TYPE_ITEM.equals(type) || FOCUS_TYPE_ITEM_SCALE.equals(type)) {
                Drawable drawable = resources.getDrawable(R.mipmap.huya_focusable_item_bg_focused);
                Rect padding = new Rect();
                // getPadding fills the Rect with the drawable's inner padding, or zeros if it has
                // none; dealNewFocus grows the border by this amount on every side.
                drawable.getPadding(padding);

                border = new BorderBackground(drawable, padding);
                MapEx.put(mBorderBackgroundMap, FOCUS_TYPE_ITEM, border);
                MapEx.put(mBorderBackgroundMap, FOCUS_TYPE_ITEM_SCALE, border);
            } else if (FOCUS_TYPE_TEXT.equals(type) || FOCUS_TYPE_BUTTON.equals(type)) {
                Drawable drawable = resources.getDrawable(R.mipmap.huya_focusable_item_text_bg_focused);
                Rect padding = new Rect();
                drawable.getPadding(padding);

                border = new BorderBackground(drawable, padding);
                MapEx.put(mBorderBackgroundMap, FOCUS_TYPE_TEXT, border);
                MapEx.put(mBorderBackgroundMap, FOCUS_TYPE_BUTTON, border);
            } else if (FOCUS_TYPE_TAB.equals(type) || FOCUS_TYPE_BUTTON_CIRCLE.equals(type)) {
                Drawable drawable = resources.getDrawable(R.mipmap.huya_navigation_tab_bg_focused);
                Rect padding = new Rect();
                drawable.getPadding(padding);

                border = new BorderBackground(drawable, padding);
                MapEx.put(mBorderBackgroundMap, FOCUS_TYPE_TAB, border);
                MapEx.put(mBorderBackgroundMap, FOCUS_TYPE_BUTTON_CIRCLE, border);
            }
        }

        return border;
    }

    /**
     * 当进入新控件时，根据新控件大小重置边框大小，并选择背景，执行_IN相关动画
     */
    private void dealNewFocus(View newFocus) {
        // Focus on an untagged view, or on a tag outside FOCUS_TYPE_SET, hides the border.
        if (newFocus == null || !(newFocus.getTag() instanceof String)) {
            mBorderView.setVisibility(View.GONE);
            return;
        }

        String type = (String)newFocus.getTag();
        if (!SetEx.contains(FOCUS_TYPE_SET, type, false)) {
            mBorderView.setVisibility(View.GONE);
            return;
        }

        if (mIsScroll) {
            return;
        }

        BorderBackground border = getBorderBackground(type);

        // Moving between the two types of one pair, such as TEXT and BUTTON, yields the same
        // cached object, so the background is not set again.
        if (mLastBorderBackground == null || mLastBorderBackground != border) {
            mLastBorderBackground = border;

            if (mLastBorderBackground != null) {
                mBorderView.setBackgroundDrawable(mLastBorderBackground.drawable);
            }
        }

        mBorderView.setVisibility(View.VISIBLE);

        // 根据Drawable上的padding设置边框控件位置
        Rect padding = mLastBorderBackground != null ? mLastBorderBackground.padding : new Rect();

        // 获取到新控件位置与大小，进行放大缩小进入/退出动画
        if (mBorderZoomInAnimator != null) {
            // Cancelled before repositioning so an unfinished zoom from the previous item cannot
            // keep scaling the border at its new place.
            mBorderZoomInAnimator.cancel();
            mBorderZoomInAnimator = null;
        }

        // An animator stored on the border view under R.id.view_object_animator is cancelled and
        // the tag cleared, so it cannot keep animating the view after it is moved.
        Object object = mBorderView.getTag(R.id.view_object_animator);
        if (object instanceof ObjectAnimator) {
            ((ObjectAnimator)object).cancel();
            mBorderView.setTag(R.id.view_object_animator, null);
        }

        // The border is the measured size plus the drawable padding, placed in window coordinates;
        // e.g. a 200x100 view at (50, 80) with 10px padding on each side gives a 220x120 border
        // translated to (40, 70).
        int width = newFocus.getMeasuredWidth();
        int height = newFocus.getMeasuredHeight();

        // For ITEM_SCALE the border and the focused view both start a scale animation from scale
        // 1; the border's animator is kept for cancelling, and dealOldFocus later scales the view
        // back.
        if (FocusBorder.FOCUS_TYPE_ITEM_SCALE.equals(type)) {
            width += padding.left + padding.right;
            height += padding.bottom + padding.top;

            int[] location = new int[2];
            newFocus.getLocationInWindow(location);
            int beginLeft = ArrayEx.get(location, 0, 0) - padding.left;
            int beginTop = ArrayEx.get(location, 1, 0) - padding.top;

            // Scale is reset to 1 first so a scale left over from an earlier ITEM_SCALE focus is
            // not carried into the new placement.
            mBorderView.setScaleY(1.0f);
            mBorderView.setScaleX(1.0f);
            mBorderView.setTranslationX(beginLeft);
            mBorderView.setTranslationY(beginTop);
            mBorderView.getLayoutParams().width = width;
            mBorderView.getLayoutParams().height = height;

            mBorderView.requestLayout();
            mBorderView.postInvalidate();

            mBorderZoomInAnimator = AnimUtils.scaleView(mBorderView, true);
            AnimUtils.scaleView(newFocus, true);

        } else {
            width += padding.left + padding.right;
            height += padding.top + padding.bottom;
            int[] location = new int[2];
            newFocus.getLocationInWindow(location);
            int beginLeft = ArrayEx.get(location, 0, 0) - padding.left;
            int beginTop = ArrayEx.get(location, 1, 0) - padding.top;

            mBorderView.setTranslationX(beginLeft);
            mBorderView.setTranslationY(beginTop);
            // Non-scaling types also reset scale to 1, and only TEXT and TAB additionally zoom
            // their text.
            mBorderView.setScaleX(1.0f);
            mBorderView.setScaleY(1.0f);
            mBorderView.getLayoutParams().width = width;
            mBorderView.getLayoutParams().height = height;

            mBorderView.requestLayout();
            mBorderView.postInvalidate();

            if (FocusBorder.FOCUS_TYPE_TEXT.equals(type) || FocusBorder.FOCUS_TYPE_TAB.equals(type)) {
                zoomInTextView(newFocus);
            }
        }
    }

    /**
     * Starts from the root of the border view's hierarchy, covering the whole window; this does
     * nothing after the dialog constructor returned early.
     */
    public void attach() {
        if (mBorderView == null) {
            return;
        }

        attach(mBorderView.getRootView());
    }

    /**
     * 需要聚焦改变时的边框变化的控件，在此进行设置
     * @param view 实现变化的控件
     */
    public void attach(View view) {
        // Only views present at call time are visited. A view with a bordered tag is made
        // focusable and clickable and its children are not visited; any other ViewGroup is walked
        // recursively. A RecyclerView gets the scroll listener whether or not it is tagged.
        if (view == null) {
            return;
        }

        if (view instanceof RecyclerView) {
            ((RecyclerView)view).addOnScrollListener(mRecyclerScrollListener);
        }

        Object tag = view.getTag();
        if (tag instanceof String && SetEx.contains(FOCUS_TYPE_SET, (String)tag, false)) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setClickable(true);

        } else if (view instanceof ViewGroup) {
            int childCount =  ((ViewGroup)view).getChildCount();
            for (int i = 0; i < childCount; i++) {
                attach(((ViewGroup)view).getChildAt(i));
            }
        }
    }

    /**
     * 让控件获取焦点，并显示边框
     */
    public void showFocusBorder(final View view) {
        // Focus is requested at once and the border update is posted to the view. The global
        // listener may also handle the same change, in which case dealOldFocus and dealNewFocus
        // run again on the same view, undoing and re-applying its effect.
        if (view == null) {
            return;
        }

        view.requestFocus();
        view.post(new Runnable() {
            @Override
            public void run() {
                dealOldFocus(null);

                mLastFocus = view;
                dealNewFocus(view);
            }
        });
    }

    /**
     * 延后让控件获取焦点，并显示边框
     */
    public void showFocusBorderDelayed(final View view) {
        // Both the focus request and the border update wait until View.post runs the runnable, and
        // if the view is not attached yet, until it is attached.
        if (view == null) {
            return;
        }

        view.post(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();

                dealOldFocus(null);

                mLastFocus = view;
                dealNewFocus(view);
            }
        });
    }

    /**
     * Creates once a 1x1 helper view in the root and moves focus to it, taking focus off the
     * current view. Having no tag, it makes dealNewFocus hide the border.
     */
    public void requestTmpFocus() {
        if (mRootView == null) {
            return;
        }

        if (mTmpFocusView == null) {
            mTmpFocusView = new View(mContext);
            mRootView.addView(mTmpFocusView, new ViewGroup.LayoutParams(1, 1));
        }

        mTmpFocusView.setFocusable(true);
        mTmpFocusView.requestFocus();
    }

    /**
     * Returns null when the dialog constructor returned early.
     */
    public View getBorderView() {
        return mBorderView;
    }

    /**
     * Pairs a border drawable with its padding; one instance is shared by the two type keys of its
     * pair.
     */
    private static class BorderBackground {
        /**
         * 边框的Drawable，表现效果。
         * 注意：TextView与Item等类型背景差别很大，使用的Drawable也不一样
         */
        Drawable drawable;
        /**
         * 背景需要排除Drawable上内边框，需要对边框进行扩大，调整
         */
        Rect padding;

        public BorderBackground(Drawable d, Rect r) {
            drawable = d;
            padding = r;
        }
    }

    /**
     * @see TextView 设置TextView的放大缩小动画
     * @param view 控件
     */
    @SuppressLint("RestrictedApi")
    private static void zoomInTextView(final View view) {
        // null指针排除
        if (view == null) {
            return;
        }

        // The focused view may be a TextView or a ViewGroup holding TextViews; each TextView found
        // is grown, and other views are ignored.
        Object tag = view.getTag();
        if (tag instanceof String && FocusBorder.FOCUS_TEXT_INVALID.equals(tag)) {
            return;
        }

        if (view instanceof TextView) {
            final TextView textView = (TextView)view;

            // 在Tag中存储TextView初始Size, 恢复时直接使用这个值
            Object object = textView.getTag(R.id.focus_item_text_font_size);
            // The original size is stored on the first zoom-in and reused afterwards, so repeated
            // zoom-ins always start from it instead of compounding.
            float defaultSize;
            if (object instanceof Float) {
                defaultSize = ((Float)object).floatValue();
            } else {
                defaultSize =  textView.getTextSize();
                textView.setTag(R.id.focus_item_text_font_size, defaultSize);
            }

            // Grows the text by one eighth, e.g. 20px becomes 20 * 1.125 = 22.5px.
            float zoomInTextSize = defaultSize * (0.125f + 1.0f);
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(defaultSize, zoomInTextSize);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float textSize = (float) animation.getAnimatedValue();
                    // Pixel units are needed because getTextSize returns pixels; the default
                    // scaled unit would resize the text again.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            });
            valueAnimator.setDuration(TEXT_ANIMATOR_DURATION);
            valueAnimator.start();
        } else if (view instanceof ViewGroup) {
            int childCount = ((ViewGroup)view).getChildCount();
            for (int i = 0; i< childCount; i++) {
                zoomInTextView(((ViewGroup)view).getChildAt(i));
            }
        }
    }

    /**
     * @see TextView 设置TextView的放大缩小动画
     * @param view 控件
     */
    @SuppressLint("RestrictedApi")
    public static void zoomOutTextView(final View view) {
        // Animates each TextView from its current size back to the size stored by zoomInTextView;
        // TextViews without a stored Float are left alone. The stored size is kept for later
        // zoom-ins.
        if (view == null) {
            return;
        }

        Object tag = view.getTag();
        if (tag instanceof String && FocusBorder.FOCUS_TEXT_INVALID.equals(tag)) {
            return;
        }

        if (view instanceof TextView) {
            final TextView textView = (TextView)view;
            Object object = textView.getTag(R.id.focus_item_text_font_size);
            if (!(object instanceof Float)) {
                return;
            }

            float startSize = textView.getTextSize();
            float endSize = (float)object;
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(startSize, endSize);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float textSize = (float) animation.getAnimatedValue();
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            });
            valueAnimator.setDuration(TEXT_ANIMATOR_DURATION);
            valueAnimator.start();
        } else if (view instanceof ViewGroup) {
            int childCount =  ((ViewGroup)view).getChildCount();
            for (int i = 0; i < childCount; i++) {
                zoomOutTextView(((ViewGroup)view).getChildAt(i));
            }
        }
    }
}
