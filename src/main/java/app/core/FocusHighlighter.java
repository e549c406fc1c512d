/*
 * Draws one shared highlight view over whichever view has focus in an activity or dialog window,
 * sized from the focused view plus the padding of a background drawable chosen by the view's
 * string tag. A global focus listener, focusNow or focusLater records the newly focused view. Each
 * first calls resetFocus to undo the scale or text enlargement on the previous view, then
 * positions the highlight in updateHighlight. setupFocusables must walk the view tree first, so
 * that tagged views become focusable and RecyclerViews report scrolling. While a list settles the
 * highlight is hidden, and it is redrawn when scrolling stops.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.ui.R;
import com.dallevex.nftv.ui.app.BaseActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import com.dallevex.nftv.ui.tv.utils.AnimUtils;

public class FocusHighlighter {

    /**
     * Pairs a focus drawable with the padding read from it once at load; the padding says how far
     * the highlight reaches beyond the focused view on each side.
     */
    private static class FocusBackground {

        public Drawable drawable;
        public Rect padding;

        public FocusBackground(Drawable drawable, Rect padding) {
            this.drawable = drawable;
            this.padding = padding;
        }
    }

    /**
     * Only views tagged with one of these strings are made focusable by setupFocusables and get a
     * drawn background in the normal path; other focused views hide the highlight.
     */
    private static final Set<String> focusTags = new HashSet();

    static {
        SafeSetUtils.add(focusTags, "focusTab");
        SafeSetUtils.add(focusTags, "focusButton");
        SafeSetUtils.add(focusTags, "focusButtonCircle");
        SafeSetUtils.add(focusTags, "focusItem");
        SafeSetUtils.add(focusTags, "focusItemScale");
        SafeSetUtils.add(focusTags, "focusText");
    }

    /**
     * One reused view added to the window's decor view; each focus change moves it with
     * translation and resizes it through its layout params instead of adding a new view.
     */
    private View highlightView;
    private FrameLayout rootLayout;
    private Context context;

    /**
     * Holds the highlight scale animator started for focusItemScale, so the next update can cancel
     * it before resetting scale to 1.
     */
    private ObjectAnimator animator;

    /**
     * Keyed by tag; paired tags share one entry, see loadBackground.
     */
    private Map<String, FocusBackground> backgroundCache = new HashMap();

    private FocusBackground currentBackground;
    /**
     * The last view highlighted; resetFocus reads it to undo effects, and the scroll listener
     * highlights it again when scrolling stops.
     */
    private View focusedView;
    /**
     * While true, both highlight paths return before moving the highlight, so it stays hidden
     * during a fling.
     */
    private boolean scrolling = false;

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The highlight is hidden on settling so it does not sit at the old screen position
            // while the list moves; on idle, updateHighlight reads the focused view's new window
            // location.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                scrolling = true;
                highlightView.setVisibility(View.GONE);
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                FocusHighlighter.this.scrolling = false;
                updateHighlight(focusedView);
            }
        }
    };

    private ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(final View oldFocus, final View newFocus) {
            // Posting defers the work until after the focus callback returns; resetFocus runs
            // before focusedView is replaced, so it undoes the effects on the old view.
            BaseApp.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    resetFocus(null);
                    focusedView = newFocus;
                    updateHighlight(newFocus);
                }
            });
        }
    };

    /**
     * Recursively animates every TextView under view to 1.125 times its original size over 50 ms;
     * a view tagged focusTextInvalid is skipped together with its whole subtree.
     */
    private static void enlargeTextViews(View view) {
        if (null == view) {
            return;
        }

        Object o = view.getTag();
        if (o instanceof String && "focusTextInvalid".equals(o)) {
            return;
        }

        if (view instanceof TextView) {
            final TextView textView = (TextView) view;

            // The first call stores the unscaled size under a tag id and later calls reuse it, so
            // repeated focus grows 32px to 36px each time instead of compounding 32, 36, 40.5.
            final float fontSize;
            Object oldFontSize = textView.getTag(R.id.focus_item_text_font_size);
            if (oldFontSize instanceof Float) {
                fontSize = (Float) oldFontSize;
            } else {
                fontSize = textView.getTextSize();
                textView.setTag(R.id.focus_item_text_font_size, fontSize);
            }

            ValueAnimator animator = ValueAnimator.ofFloat(fontSize, fontSize * 1.125f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float newSize = (float) animation.getAnimatedValue();
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
                }
            });
            animator.setDuration(50);
            animator.start();

        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int index = 0, len = viewGroup.getChildCount(); index < len; index ++) {
                View child = viewGroup.getChildAt(index);
                enlargeTextViews(child);
            }
        }
    }

    /**
     * Mirrors enlargeTextViews, animating each TextView back to its stored original size; a
     * TextView that was never enlarged has no stored size and is left alone.
     */
    private static void shrinkTextViews(View view) {
        if (null == view) {
            return;
        }

        Object o = view.getTag();
        if (o instanceof String && "focusTextInvalid".equals(o)) {
            return;
        }

        if (view instanceof TextView) {
            final TextView textView = (TextView) view;

            Object tag = textView.getTag(R.id.focus_item_text_font_size);
            if (!(tag instanceof Float)) {
                return;
            }
            final float fontSize = (Float)tag;

            // Because the animation starts from getTextSize and not from the enlarged value, a
            // shrink that interrupts an unfinished enlarge still ends at the original size.
            ValueAnimator animator = ValueAnimator.ofFloat(textView.getTextSize(), fontSize);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float newSize = (float) animation.getAnimatedValue();
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
                }
            });
            animator.setDuration(50);
            animator.start();

        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int index = 0, len = viewGroup.getChildCount(); index < len; index ++) {
                View child = viewGroup.getChildAt(index);
                shrinkTextViews(child);
            }
        }
    }

    /**
     * 用于Activity
     */
    public FocusHighlighter(Activity activity) {
        context = activity;

        // The highlight is a child of the decor view, so window coordinates from
        // getLocationInWindow serve directly as its translation.
        rootLayout = (FrameLayout) activity.getWindow().getDecorView();

        rootLayout.getViewTreeObserver().addOnGlobalFocusChangeListener(this.focusChangeListener);

        highlightView = new View(activity);
        // Starts at 1x1 and hidden; updateHighlight sets the real size before showing it.
        rootLayout.addView(highlightView, new ViewGroup.LayoutParams(1, 1));
        highlightView.setVisibility(View.GONE);
    }

    /**
     * 用于Dialog
     */
    public FocusHighlighter(Dialog dialog) {
        context = dialog.getContext();
        // For a dialog whose activity is destroyed or finishing, the constructor returns before
        // creating the highlight or registering the listener.
        if (context instanceof BaseActivity && (((BaseActivity) context).isActivityDestroyed() || ((BaseActivity) context).isFinishing())) {
            return;
        }

        rootLayout = (FrameLayout) dialog.getWindow().getDecorView();
        rootLayout.getViewTreeObserver().addOnGlobalFocusChangeListener(this.focusChangeListener);

        highlightView = new View(context);
        rootLayout.addView(highlightView, new ViewGroup.LayoutParams(1, 1));
        highlightView.setVisibility(View.GONE);
    }

    /**
     * Starts from the window root so every tagged view in the window is prepared.
     */
    public void setupRootFocusables() {
        setupFocusables(highlightView.getRootView());
    }

    /**
     * Depth-first over the tree. A view with a known focus tag is made focusable, focusable in
     * touch mode and clickable, and its children are not visited; other groups are searched
     * further. Each RecyclerView reached gets the scroll listener.
     */
    public void setupFocusables(View view) {
        if (view == null) return;
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).addOnScrollListener(scrollListener);
        }

        boolean focusTag = false;
        Object o = view.getTag();
        if (o instanceof String) {
            String tag = (String) o;
            if (SafeSetUtils.contains(focusTags, tag, false)) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.setClickable(true);
                focusTag = true;
            }
        }

        if (!focusTag && view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0, len = viewGroup.getChildCount(); i < len; i++) {
                View child = viewGroup.getChildAt(i);
                setupFocusables(child);
            }
        }
    }

    public View getHighlightView() {
        return highlightView;
    }

    private void updateHighlight(View focusedView) {
        // Low-performance devices use a plain outline path that ignores tags and backgrounds.
        if (PUtil.isLowPerformance()) {
            updateHighlightLowPerf(focusedView);
            return;
        }

        if (null == focusedView) {
            highlightView.setVisibility(View.GONE);
            return;
        }

        Object o = focusedView.getTag();
        if (!(o instanceof String)) {
            highlightView.setVisibility(View.GONE);
            return;
        }

        String focusTag = (String) o;
        if (!SafeSetUtils.contains(focusTags, focusTag, false)) {
            highlightView.setVisibility(View.GONE);
            return;
        }
        // The tag checks above still hide the highlight for untagged views during scrolling; only
        // tagged views are deferred until idle.
        if (scrolling) {
            return;
        }

        // The drawable is reassigned only when the cached instance differs, so moving between
        // paired tags such as focusItem and focusItemScale keeps the same background.
        FocusBackground focusBackground = loadBackground(focusTag);
        if (null == currentBackground || currentBackground != focusBackground) {
            currentBackground = focusBackground;
            if (null != currentBackground) {
                highlightView.setBackgroundDrawable(currentBackground.drawable);
            }
        }
        highlightView.setVisibility(View.VISIBLE);

        // A null background gives zero padding, so the highlight matches the view's bounds
        // exactly.
        Rect paddings = null != currentBackground ? currentBackground.padding : new Rect();

        if (null != this.animator) {
            this.animator.cancel();
            this.animator = null;
        }
        // An ObjectAnimator stored on the highlight under this tag id is also cancelled and
        // cleared, so a running scale does not override the scale reset to 1 below.
        Object tag = highlightView.getTag(R.id.view_object_animator);
        if (tag instanceof ObjectAnimator) {
            ((ObjectAnimator) tag).cancel();
            highlightView.setTag(R.id.view_object_animator, null);
        }

        final int itemWidth = focusedView.getMeasuredWidth();
        final int itemHeight = focusedView.getMeasuredHeight();

        // Size grows by the padding and the origin moves back by it: a 200x100 view at window (50,
        // 60) with padding left 10, right 10, top 8, bottom 8 gives a 220x116 highlight translated
        // to (40, 52).
        if ("focusItemScale".equals(focusTag)) {
            final int backgroundWidth = itemWidth + paddings.left + paddings.right;
            final int backgroundHeight = itemHeight + paddings.bottom + paddings.top;

            int[] location = new int[2];
            focusedView.getLocationInWindow(location);

            final int backgroundTranslateX = SafeArrays.getInt(location, 0, 0) - paddings.left;
            final int backgroundTranslateY = SafeArrays.getInt(location, 1, 0) - paddings.top;

            // Scale is reset to 1 before resizing, so the scaling handed to AnimUtils.scaleView
            // begins from the unscaled highlight; the focused view is also passed with true, and
            // resetFocus later passes it with false.
            highlightView.setScaleY(1f);
            highlightView.setScaleX(1f);
            highlightView.setTranslationX(backgroundTranslateX);
            highlightView.setTranslationY(backgroundTranslateY);
            highlightView.getLayoutParams().width = backgroundWidth;
            highlightView.getLayoutParams().height = backgroundHeight;
            highlightView.requestLayout();
            highlightView.postInvalidate();
            animator = AnimUtils.scaleView(highlightView, true);
            AnimUtils.scaleView(focusedView, true);

        } else {

            final int backgroundWidth = itemWidth + paddings.left + paddings.right;
            final int backgroundHeight = itemHeight + paddings.top + paddings.bottom;

            int[] location = new int[2];
            focusedView.getLocationInWindow(location);

            final int backgroundTranslateX = SafeArrays.getInt(location, 0, 0) - paddings.left;
            final int backgroundTranslateY = SafeArrays.getInt(location, 1, 0) - paddings.top;

            highlightView.setTranslationX(backgroundTranslateX);
            highlightView.setTranslationY(backgroundTranslateY);
            highlightView.setScaleX(1f);
            highlightView.setScaleY(1f);
            highlightView.getLayoutParams().width = backgroundWidth;
            highlightView.getLayoutParams().height = backgroundHeight;
            highlightView.requestLayout();
            highlightView.postInvalidate();
            // Only the text and tab tags enlarge their text; resetFocus shrinks the text for the
            // same two tags.
            if ("focusText".equals(focusTag) || "focusTab".equals(focusTag)) {
                enlargeTextViews(focusedView);
            }
        }
    }

    /**
     * Uses the view's measured size and window location with no padding, no drawable change and no
     * tag check, so any focused view is outlined.
     */
    private void updateHighlightLowPerf(View focusedView) {
        if (null == focusedView) {
            highlightView.setVisibility(View.GONE);
            return;
        }
        if (scrolling) {
            return;
        }
        highlightView.setVisibility(View.VISIBLE);

        final int backgroundWidth = focusedView.getMeasuredWidth();
        final int backgroundHeight = focusedView.getMeasuredHeight();

        int[] location = new int[2];
        focusedView.getLocationInWindow(location);

        final int backgroundTranslateX = SafeArrays.getInt(location, 0, 0);
        final int backgroundTranslateY = SafeArrays.getInt(location, 1, 0);

        highlightView.setScaleY(1f);
        highlightView.setScaleX(1f);
        highlightView.setTranslationX(backgroundTranslateX);
        highlightView.setTranslationY(backgroundTranslateY);
        highlightView.getLayoutParams().width = backgroundWidth;
        highlightView.getLayoutParams().height = backgroundHeight;
        highlightView.requestLayout();
        highlightView.postInvalidate();
        AnimUtils.scaleView(highlightView, true);
    }

    /**
     * Undoes the effects on the given view, or on the last focused one when null; callers pass
     * null and call it before replacing focusedView.
     */
    private void resetFocus(View view) {
        if (null == view) {
            view = focusedView;
            if (null == view) {
                return;
            }
        }

        // When focus leaves the sink it is made unfocusable again, so directional navigation
        // cannot land on it later.
        if (view == focusSink) {
            focusSink.setFocusable(false);
        }

        // In low-performance mode the focused view is never scaled and its text never enlarged, so
        // there is nothing to undo.
        if (PUtil.isLowPerformance()) {
            return;
        }

        Object o = view.getTag();
        if (!(o instanceof String)) {
            return;
        }


        String focusTag = (String) o;
        if ("focusItemScale".equals(focusTag)) {
            AnimUtils.scaleView(view, false);
        } else if ("focusText".equals(focusTag)|| "focusTab".equals(focusTag)) {
            shrinkTextViews(view);
        }
    }

    /**
     * Loads the drawable on the first use of a tag and stores it under both tags of its pair, so a
     * focusItemScale lookup after focusItem returns the same object. A tag outside the three pairs
     * returns null.
     */
    private FocusBackground loadBackground(String tag) {
        FocusBackground focusBackground = SafeMaps.get(backgroundCache, tag, null);
        if (null == focusBackground) {
            Resources resources = context.getResources();

            if ("focusItem".equals(tag) || "focusItemScale".equals(tag)) {
                Drawable drawable = resources.getDrawable(R.mipmap.huya_focusable_item_bg_focused);
                Rect rect = new Rect();
                drawable.getPadding(rect);
                focusBackground = new FocusBackground(drawable, rect);
                SafeMaps.put(backgroundCache, "focusItem", focusBackground);
                SafeMaps.put(backgroundCache, "focusItemScale", focusBackground);

            } else if ("focusText".equals(tag) || "focusButton".equals(tag)) {
                Drawable drawable = resources.getDrawable(R.mipmap.huya_focusable_item_text_bg_focused);
                Rect rect = new Rect();
                drawable.getPadding(rect);
                focusBackground = new FocusBackground(drawable, rect);
                SafeMaps.put(backgroundCache, "focusText", focusBackground);
                SafeMaps.put(backgroundCache, "focusButton", focusBackground);

            } else if ("focusTab".equals(tag) || "focusButtonCircle".equals(tag)) {
                Drawable drawable = resources.getDrawable(R.mipmap.huya_navigation_tab_bg_focused);
                Rect rect = new Rect();
                drawable.getPadding(rect);
                focusBackground = new FocusBackground(drawable, rect);
                SafeMaps.put(backgroundCache, "focusTab", focusBackground);
                SafeMaps.put(backgroundCache, "focusButtonCircle", focusBackground);
            }
        }

        return focusBackground;
    }

    /**
     * Created lazily by requestSinkFocus; a 1x1 view with no background that can hold focus when
     * no tagged view should.
     */
    private View focusSink;

    /**
     * Focus landing on the sink fires the global listener; the sink has no string tag, so the
     * normal path hides the highlight.
     */
    public void requestSinkFocus() {
        if (null == focusSink) {
            focusSink = new View(context);
            rootLayout.addView(focusSink, new ViewGroup.LayoutParams(1, 1));
        }
        focusSink.setFocusable(true);
        focusSink.requestFocus();
    }

    /**
     * Focus moves at once, while the reset and the highlight are posted to the target and run in a
     * later main-thread pass.
     */
    public void focusNow(final View target) {
        if (null == target) {
            return;
        }
        target.requestFocus();
        target.post(new Runnable() {
            @Override
            public void run() {
                resetFocus(null);
                focusedView = target;
                updateHighlight(target);
            }
        });
    }

    /**
     * The focus request and the highlight are both posted, so the target gets focus only when its
     * queued runnable runs.
     */
    public void focusLater(final View target) {
        if (null == target) {
            return;
        }
        target.post(new Runnable() {
            @Override
            public void run() {
                target.requestFocus();
                resetFocus(null);
                focusedView = target;
                updateHighlight(target);
            }
        });

    }
}
