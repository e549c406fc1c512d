/*
 * Provides focus-scale, shake and translate animations for views. Scale and shake animators are
 * stored on the view under the R.id.view_object_animator tag, and their listeners clear that tag
 * when the animation is cancelled or ends. customScaleView stops whatever animator the tag holds
 * before it starts a new one. shakeView refuses to start while the tagged animator is still
 * running, and isAnimRunning reads the same tag. translateView builds a separate AnimatorSet that
 * never touches the tag.
 */
package com.duowan.base.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.view.View;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.base.R;
import com.raldavex.collections.ArrayEx;

public class AnimUtils {

    /**
     * Length of one scale step, in milliseconds.
     */
    private static final int ANIMATOR_SCALE_DURATION = 150;
    private static final int ANIMATOR_SHAKE_DURATION = 600;
    public static final float ZOOM_IN_SCALE = 1.1f;
    public static final float ZOOM_IN_SCALE_SMALL = 1.05f;
    public static final float ZOOM_OUT_SCALE = 1.0f;
    /**
     * Shake amplitude in pixels, read from R.dimen.dpw5 on the first shakeView call and then
     * shared by all views. A value of 0 means it has not been read yet.
     */
    private static float ANIMATOR_SHAKE_SWING;

    public static ObjectAnimator scaleView(final View view, final boolean isFocused) {
        return scaleView(view, isFocused, null);
    }

    /**
     * Uses the smaller 1.05 zoom on focus instead of 1.1, and takes no listener.
     */
    public static ObjectAnimator scaleViewSmaller(final View view, final boolean isFocused) {
        return customScaleView(view, isFocused ? ZOOM_IN_SCALE_SMALL : ZOOM_OUT_SCALE, null);
    }

    public static ObjectAnimator scaleView(final View view, final boolean isFocused, final AnimatorListenerAdapter listener) {
        return customScaleView(view, isFocused ? ZOOM_IN_SCALE : ZOOM_OUT_SCALE, listener);
    }

    /**
     * Animates scaleX and scaleY from the view's current values to scale over 150 ms, so a focus
     * change in mid-animation continues from wherever the view is. Returns the started animator.
     * If anything throws, it reports the throwable to ArkUtils.crashIfDebug and the log, then
     * returns null.
     */
    public static ObjectAnimator customScaleView(final View view, final float scale, final AnimatorListenerAdapter listener) {
        try {
            Object o = view.getTag(R.id.view_object_animator);
            if (o instanceof ObjectAnimator) {
                ObjectAnimator running = (ObjectAnimator) o;
                String name = running.getPropertyName();
                // A shake is ended rather than cancelled so the view settles at its resting translation.
                if ("translationX".equals(name) || "translationY".equals(name)) {
                    running.end();
                } else {
                    // Any other tagged animator, such as an earlier scale, is cancelled so it
                    // stops at its current value. Its own listener, including any listener a
                    // caller supplied, is notified before the new animator is tagged.
                    running.cancel();
                }
                view.setTag(R.id.view_object_animator, null);
            }
            PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("scaleY", scale);
            PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("scaleX", scale);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, holderY, holderX);
            animator.setInterpolator(new FastOutLinearInInterpolator());
            animator.setDuration(ANIMATOR_SCALE_DURATION);
            // Tagged before start, so a shake or another scale requested during this animation
            // finds it.
            view.setTag(R.id.view_object_animator, animator);
            // On both cancel and end, the caller's listener runs first. The tag is then cleared
            // from the animation's target, so isAnimRunning and shakeView stop seeing this
            // animator.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    if(listener != null){
                        listener.onAnimationCancel(animation);
                    }
                    Object o = ((ObjectAnimator) animation).getTarget();
                    if (o instanceof View) {
                        ((View) o).setTag(R.id.view_object_animator, null);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if(listener != null){
                        listener.onAnimationEnd(animation);
                    }
                    Object o = ((ObjectAnimator) animation).getTarget();
                    if (o instanceof View) {
                        ((View) o).setTag(R.id.view_object_animator, null);
                    }
                }
            });
            animator.start();
            return animator;
        } catch (Throwable e) {
            ArkUtils.crashIfDebug("excepiton:%s", e);
            KLog.error(AnimUtils.class, e);
        }
        return null;
    }

    /**
     * Sees only a tagged scale or shake animator. Animations from translateView are never detected
     * here.
     */
    public static boolean isAnimRunning(final View view) {
        boolean result = false;
        Object o = view.getTag(R.id.view_object_animator);
        if (o instanceof ObjectAnimator) {
            if (((ObjectAnimator) o).isRunning()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Plays a 600 ms wobble along the axis given by direction, starting and ending at the view's
     * current translation. While a tagged animator is running it returns null without animating,
     * so shakes do not stack. A tagged animator that is not running is simply overwritten.
     */
    public static ObjectAnimator shakeView(final View view, final int direction) {
        if (ANIMATOR_SHAKE_SWING == 0.0f)
            ANIMATOR_SHAKE_SWING = view.getContext().getResources().getDimension(R.dimen.dpw5);

        ObjectAnimator animator = null;
        Object o = view.getTag(R.id.view_object_animator);
        if (o instanceof ObjectAnimator) {
            if (((ObjectAnimator) o).isRunning()) {
                return null;
            }
        }
        // Up, down and any unrecognised direction shake along translationY; left and right shake
        // along translationX.
        String propertyName = "translationY";
        float baseValue = view.getTranslationY();
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            propertyName = "translationX";
            baseValue = view.getTranslationX();
        }
        float[] vslues;
        // Right, down and unrecognised directions swing positive first; left and up swing negative
        // first. Example with a swing of 10 and a base translation of 4: the keyframes become 4,
        // 14, 4, -6, 4, 14, 4, -6, 4, which is two full swings ending where the view started.
        if (direction != View.FOCUS_LEFT && direction != View.FOCUS_UP) {
            vslues = new float[]{
                    0.0f, ANIMATOR_SHAKE_SWING, 0.0f, -ANIMATOR_SHAKE_SWING,
                    0.0f, ANIMATOR_SHAKE_SWING, 0.0f, -ANIMATOR_SHAKE_SWING,
                    0.0f,
            };
            // Adds the current translation to each keyframe, so the shake happens around where the
            // view already sits rather than around 0.
            for (int i = 0, len = vslues.length; i < len; i++) {
                ArrayEx.set(vslues, i, ArrayEx.get(vslues, i, 0.0f) + baseValue);
            }
            animator = ObjectAnimator.ofFloat(view, propertyName, vslues);
        } else {
            vslues = new float[]{
                    0.0f, -ANIMATOR_SHAKE_SWING, 0.0f, ANIMATOR_SHAKE_SWING,
                    0.0f, -ANIMATOR_SHAKE_SWING, 0.0f, ANIMATOR_SHAKE_SWING,
                    0.0f
            };
            for (int i = 0, len = vslues.length; i < len; i++) {
                ArrayEx.set(vslues, i, ArrayEx.get(vslues, i, 0.0f) + baseValue);
            }
            animator = ObjectAnimator.ofFloat(view, propertyName, vslues);
        }

        // Tagged so that isAnimRunning, a later shake and customScaleView can all find it. The
        // listener below clears the tag again.
        view.setTag(R.id.view_object_animator, animator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                Object o = ((ObjectAnimator) animation).getTarget();
                if (o instanceof View) {
                    ((View) o).setTag(R.id.view_object_animator, null);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Object o = ((ObjectAnimator) animation).getTarget();
                if (o instanceof View) {
                    ((View) o).setTag(R.id.view_object_animator, null);
                }
            }
        });
        animator.setDuration(ANIMATOR_SHAKE_DURATION);
        animator.start();
        return animator;
    }

    public static AnimatorSet translateView(View view, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, AnimatorListenerAdapter listener) {
        // The default duration is 100 ms.
        return translateView(view, fromXDelta, toXDelta, fromYDelta, toYDelta, listener, 100);
    }

    /**
     * Both axes animate together. The from and to values are absolute translation values, not
     * offsets from the current translation. The listener is added before start, so it also
     * receives onAnimationStart. A failure to start is only logged, and the set is returned either
     * way.
     */
    public static AnimatorSet translateView(View view, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, AnimatorListenerAdapter listener, long duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", new float[]{fromXDelta, toXDelta}),
                ObjectAnimator.ofFloat(view, "translationY", new float[]{fromYDelta, toYDelta}));
        animatorSet.setDuration(duration);

        if (listener != null) {
            animatorSet.addListener(listener);
        }

        try{
            animatorSet.start();
        }catch (Exception e){
            KLog.error("AnimUtils", e);
        }

        return animatorSet;
    }

    /**
     * Scales a view up to 1.1 when it gains focus and back to 1.0 when it loses focus. It keeps no
     * state, so any number of views can share it.
     */
    public static final View.OnFocusChangeListener DEFAULT_ON_FOCUS_CHANGE_LISTENER = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            scaleView(view, hasFocus);
        }
    };
}
