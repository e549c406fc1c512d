/*
 * Drives focus feedback for views: a scale that grows a focused view and restores it when focus
 * leaves, a shake that wiggles a view along one axis and returns it, and a plain two-axis move.
 * The scale and shake paths share one slot per view, the tag R.id.view_object_animator. That slot
 * holds the current ObjectAnimator and is cleared by the animator's own listener on end or cancel.
 * A new scale replaces whatever is in the slot, while a shake is refused as long as the slot's
 * animator runs. translateView never uses the slot.
 */
package com.dallevex.nftv.ui.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.view.View;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ui.R;
import com.raldavex.collections.ArrayEx;

public class AnimUtils {
    public static final float ZOOM_IN_SCALE = 1.1f;
    public static final float ZOOM_IN_SCALE_SMALL = 1.05f;
    public static final float ZOOM_OUT_SCALE = 1.0f;

    private static final int ANIMATOR_SCALE_DURATION = 150;
    private static final int ANIMATOR_SHAKE_DURATION = 600;
    /**
     * Shake amplitude in pixels, cached in a static the first time shakeView resolves
     * R.dimen.dpw5; zero means not yet loaded, so the lookup repeats for as long as the value
     * stays zero.
     */
    private static float ANIMATOR_SHAKE_SWING = 0f;

    /**
     * Shared listener: gaining focus scales to ZOOM_IN_SCALE and losing it scales back to
     * ZOOM_OUT_SCALE, each over ANIMATOR_SCALE_DURATION ms.
     */
    @NonNull
    public static final View.OnFocusChangeListener DEFAULT_ON_FOCUS_CHANGE_LISTENER = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            scaleView(v, hasFocus);
        }
    };

    @Nullable
    public static ObjectAnimator scaleView(@NonNull final View view, final boolean hasFocus) {
        return scaleView(view, hasFocus, null);
    }

    @Nullable
    public static ObjectAnimator scaleViewSmaller(@NonNull final View view, final boolean hasFocus) {

        // Same as scaleView but grows only to ZOOM_IN_SCALE_SMALL, and takes no listener.
        return customScaleView(view, hasFocus ? ZOOM_IN_SCALE_SMALL : ZOOM_OUT_SCALE, null);
    }

    @Nullable
    public static ObjectAnimator scaleView(@NonNull final View view, final boolean hasFocus, final AnimatorListenerAdapter listener) {

        return customScaleView(view, hasFocus ? ZOOM_IN_SCALE : ZOOM_OUT_SCALE, listener);
    }

    /**
     * Animates scaleX and scaleY together to scale over 150 ms and stores the animator in the
     * view's tag. The caller's listener sees cancel and end before the tag is cleared. Any
     * Throwable, including one thrown by start, crashes debug builds through crashIfDebug and
     * otherwise is logged and returns null, so callers must handle null.
     */
    @Nullable
    public static ObjectAnimator customScaleView(@NonNull final View view, final float scale, final AnimatorListenerAdapter listener) {
        try {
            final Object tag = view.getTag(R.id.view_object_animator);
            // A scale request stops any running animator first, so a new focus change always
            // wins, unlike shakeView, which yields to a running one. A shake is ended rather than
            // cancelled so the view settles back at its resting translation.
            if (tag instanceof ObjectAnimator) {
                ObjectAnimator running = (ObjectAnimator) tag;
                String name = running.getPropertyName();
                if ("translationX".equals(name) || "translationY".equals(name)) {
                    running.end();
                } else {
                    running.cancel();
                }
                view.setTag(R.id.view_object_animator, null);
            }
            // Only the end value is given, so the animation starts from the view's present scale,
            // e.g. from 1.1 back to 1.0 when focus leaves partway through a zoom.
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("scaleY", scale),
                    PropertyValuesHolder.ofFloat("scaleX", scale));

            animator.setInterpolator(new FastOutLinearInInterpolator());
            animator.setDuration(ANIMATOR_SCALE_DURATION);
            view.setTag(R.id.view_object_animator, animator);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    if (null != listener) {
                        listener.onAnimationCancel(animation);
                    }
                    // Clearing the tag makes isAnimRunning report false and lets shakeView start
                    // again once this scale finishes.
                    Object object = ((ObjectAnimator) animation).getTarget();
                    if (object instanceof View) {
                        ((View) object).setTag(R.id.view_object_animator, null);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (null != listener) {
                        listener.onAnimationEnd(animation);
                    }
                    Object object = ((ObjectAnimator) animation).getTarget();
                    if (object instanceof View) {
                        ((View) object).setTag(R.id.view_object_animator, null);
                    }
                }
            });
            animator.start();

            return animator;
        } catch (Throwable e) {
            ArkUtils.crashIfDebug("excepiton:%s", e);
            KLog.error(AnimUtils.class, e);
            return null;
        }
    }

    /**
     * True only for a tagged, running scale or shake; translateView animations are never tagged,
     * so they never count here.
     */
    public static boolean isAnimRunning(@NonNull final View view) {
        Object object = view.getTag(R.id.view_object_animator);
        return object instanceof ObjectAnimator && ((ObjectAnimator) object).isRunning();
    }

    @Nullable
    public static ObjectAnimator shakeView(@NonNull final View view, final int direction) {
        if (0 == ANIMATOR_SHAKE_SWING) {
            ANIMATOR_SHAKE_SWING = view.getContext().getResources().getDimension(R.dimen.dpw5);
        }
        // A running scale or shake blocks the shake: null is returned and nothing starts.
        Object object = view.getTag(R.id.view_object_animator);
        if (object instanceof ObjectAnimator) {
            if (((ObjectAnimator) object).isRunning()) {
                return null;
            }
        }
        final float position;
        final String translate;
        // Left and right shake on X; every other direction value, including values that are not
        // focus directions, shakes on Y.
        if (View.FOCUS_LEFT == direction || View.FOCUS_RIGHT == direction) {
            translate = "translationX";
            position = view.getTranslationX();
        } else {
            translate = "translationY";
            position = view.getTranslationY();
        }
        final ObjectAnimator animator;
        // Up and left move to the negative side first, down and right to the positive side; both
        // sequences pass through zero between swings and end at zero.
        if (View.FOCUS_UP == direction || View.FOCUS_LEFT == direction) {
            float[] keyFrames = new float[]{0f, -ANIMATOR_SHAKE_SWING, 0f, ANIMATOR_SHAKE_SWING, 0f, -ANIMATOR_SHAKE_SWING, 0f, ANIMATOR_SHAKE_SWING, 0f};
            // Shifting each offset by the current translation makes the view shake around where it
            // already is and stop there. With position 10 and swing s, the frames run 10, 10-s,
            // 10, 10+s and so on, ending at 10.
            for (int i = 0; i < keyFrames.length; i++) {
                ArrayEx.set(keyFrames, i, ArrayEx.get(keyFrames, i, 0f) + position);
            }
            animator = ObjectAnimator.ofFloat(view, translate, keyFrames);
        } else {
            float[] keyFrames = new float[]{0f, ANIMATOR_SHAKE_SWING, 0f, -ANIMATOR_SHAKE_SWING, 0f, ANIMATOR_SHAKE_SWING, 0f, -ANIMATOR_SHAKE_SWING, 0f};
            for (int i = 0; i < keyFrames.length; i++) {
                ArrayEx.set(keyFrames, i, ArrayEx.get(keyFrames, i, 0f) + position);
            }
            animator = ObjectAnimator.ofFloat(view, translate, keyFrames);
        }

        // Stored only after the running check, so a second shakeView call during this one returns
        // null.
        view.setTag(R.id.view_object_animator, animator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                Object object = ((ObjectAnimator) animation).getTarget();
                if (object instanceof View) {
                    ((View) object).setTag(R.id.view_object_animator, null);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Object object = ((ObjectAnimator) animation).getTarget();
                if (object instanceof View) {
                    ((View) object).setTag(R.id.view_object_animator, null);
                }
            }
        });
        // Nine evenly spaced keyframes over 600 ms give eight segments of 75 ms each.
        animator.setDuration(ANIMATOR_SHAKE_DURATION);
        animator.start();
        return animator;
    }

    /**
     * Same as the full overload, with a fixed 100 ms duration.
     */
    public static AnimatorSet translateView(@NonNull final View view, float fromX, float toX, float fromY, float toY, AnimatorListenerAdapter listener) {
        return translateView(view, fromX, toX, fromY, toY, listener, 100);
    }

    /**
     * Plays the X and Y moves together over duration, with the listener on the set rather than on
     * either child. The view tag is not touched, so customScaleView won't stop this move and
     * shakeView won't wait for it.
     */
    public static AnimatorSet translateView(@NonNull final View view, float fromX, float toX, float fromY, float toY, AnimatorListenerAdapter listener, long duration) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", fromX, toX);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        set.playTogether(translationX, translationY);
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        // A failure to start is only logged, and the set is returned either way, left unstarted in
        // that case.
        try {
            set.start();
        } catch (Exception e) {
            KLog.error("AnimUtils", e);
        }

        return set;
    }
}
