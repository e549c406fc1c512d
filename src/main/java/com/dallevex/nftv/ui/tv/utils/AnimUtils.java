/*
 * Animates views for focus scaling, edge shakes and translations. The scale and shake helpers
 * share one slot per view, the view tag under R.id.view_object_animator, which holds the animator
 * currently driving it. Scaling first stops whatever animator that tag holds. A shake is skipped
 * while the tagged animator is still running. Each animator clears the tag again when it ends or
 * is cancelled. translateView does not use the tag, so its animators are not tracked.
 */
package com.dallevex.nftv.ui.tv.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.view.View;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ui.tv.R;
import com.raldavex.collections.ArrayEx;

public class AnimUtils {

    private static final int ANIMATOR_SCALE_DURATION = 150;
    private static final int ANIMATOR_SHAKE_DURATION = 400;

    /**
     * Shake amplitude in pixels, set through setShakeSwing. Until it is set the value is 0, so
     * shakeView runs but the view does not move.
     */
    private static float ANIMATOR_SHAKE_SWING = 0f;

    public static void setShakeSwing(float ANIMATOR_SHAKE_SWING) {
        AnimUtils.ANIMATOR_SHAKE_SWING = ANIMATOR_SHAKE_SWING;
    }

    /**
     * Focused items grow to 109% (104% for the smaller variant) and unfocused items return to
     * their normal size.
     */
    public static final float ZOOM_IN_SCALE = 1.09f;
    public static final float ZOOM_IN_SCALE_SMALL = 1.04f;
    public static final float ZOOM_OUT_SCALE = 1f;

    /** 缩放 */
    public static final View.OnFocusChangeListener DEFAULT_ON_FOCUS_CHANGE_LISTENER = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            scaleView(v, hasFocus);
        }
    };
    /**
     * Scales up on focus gain and back to normal on focus loss. DEFAULT_ON_FOCUS_CHANGE_LISTENER
     * calls this method.
     */
    public static ObjectAnimator scaleView(View view, boolean hasFocus) {
        return scaleView(view, hasFocus, null);
    }

    public static ObjectAnimator scaleViewSmaller(View view, boolean hasFocus) {
        return customScaleView(view, hasFocus ? ZOOM_IN_SCALE_SMALL : ZOOM_OUT_SCALE, null);
    }

    public static ObjectAnimator scaleView(View view, boolean hasFocus, final AnimatorListenerAdapter listener) {
        return customScaleView(view, hasFocus ? ZOOM_IN_SCALE : ZOOM_OUT_SCALE, listener);
    }

    /**
     * Stops any scale or shake animator stored under view_object_animator first, so only one
     * animator drives the view at a time. Returns null if anything throws.
     */
    public static ObjectAnimator customScaleView(final View view, float scale, final AnimatorListenerAdapter listener) {
        try {
            Object animObj = view.getTag(R.id.view_object_animator);
            if (animObj instanceof ObjectAnimator) {
                ObjectAnimator running = (ObjectAnimator) animObj;
                String name = running.getPropertyName();
                // A shake is ended rather than cancelled so the view settles at its resting translation.
                if ("translationX".equals(name) || "translationY".equals(name)) {
                    running.end();
                } else {
                    running.cancel();
                }
                view.setTag(R.id.view_object_animator, null);
            }

            // Only the end value is given, so the animation starts from the current scale. A
            // zoom-out that cancels a half-finished zoom-in therefore shrinks from where the
            // zoom-in stopped.
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", scale);
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", scale);

            final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhY, pvhX);
            animator.setInterpolator(new FastOutLinearInInterpolator());
            animator.setDuration(ANIMATOR_SCALE_DURATION);

            // The tag is set before start so that isAnimRunning and shakeView see this animator at
            // once.
            view.setTag(R.id.view_object_animator, animator);

            animator.addListener(new AnimatorListenerAdapter() {
                @Override

                public void onAnimationCancel(Animator animation) {

                    if (listener != null) {
                        listener.onAnimationCancel(animation);
                    }
                    // The tag is cleared through the animator's target, not the captured view, so
                    // it stays tied to the view this animator was built for.
                    Object object = ((ObjectAnimator) animation).getTarget();
                    if (object instanceof View) {
                        ((View) object).setTag(R.id.view_object_animator, null);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    if (listener != null) {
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
            // Any failure is reported through ArkUtils.crashIfDebug and logged, and the caller
            // gets null instead of an animator.
            ArkUtils.crashIfDebug("excepiton:%s",e);
            KLog.error(AnimUtils.class,e);
            return null;
        }
    }

    /**
     * Returns true only if the view's tag holds an ObjectAnimator that is running. A scale and a
     * shake both count.
     */
    public static boolean isAnimRunning(View view) {
        Object animObj = view.getTag(R.id.view_object_animator);
        if (animObj instanceof ObjectAnimator) {
            return ((ObjectAnimator) animObj).isRunning();
        }
        return false;
    }

    public static ObjectAnimator shakeView(View view, int direction) {
        ObjectAnimator toStart;

        Object animObj = view.getTag(R.id.view_object_animator);

        if (animObj instanceof ObjectAnimator) {
            // A running scale blocks a shake too, so pressing at the edge during a focus zoom does
            // not shake the view.
            if (((ObjectAnimator) animObj).isRunning()) {
                return null;
            }
        }

        // Left and right shake along X, and up, down and any other value shake along Y. The start
        // value is the view's current translation, so the shake moves around where the view
        // already sits.
        float start = 0;
        String ax = "translationY";
        switch (direction) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                ax = "translationX";
                start = view.getTranslationX();
                break;
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                ax = "translationY";
                start = view.getTranslationY();
                break;
            default:
                ax = "translationY";
                start = view.getTranslationY();
                break;

        }

        // Left and up swing negative first. For example, with a swing of 10 and a start of 5, the
        // keyframes become 5, -5, 5, 15, 5, -5, 5, 15, 5, and the view ends where it began.
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_UP) {
            float[] translate = {0, -ANIMATOR_SHAKE_SWING, 0, ANIMATOR_SHAKE_SWING, 0, -ANIMATOR_SHAKE_SWING, 0, ANIMATOR_SHAKE_SWING, 0};

            // Each keyframe is moved by the start offset in place. The array is local, so the next
            // call starts again from the plain pattern.
            for (int i = 0; i < translate.length; ++i) {
                float a = ArrayEx.get(translate, i, 0f);
                ArrayEx.set(translate, i, a + start);
            }
            toStart = ObjectAnimator.ofFloat(view, ax, translate);
        } else {
            // Right, down and other directions use the mirrored pattern, swinging positive first.
            float[] translate = {0, ANIMATOR_SHAKE_SWING, 0, -ANIMATOR_SHAKE_SWING, 0, ANIMATOR_SHAKE_SWING, 0, -ANIMATOR_SHAKE_SWING, 0};
            for (int i = 0; i < translate.length; ++i) {
                float a = ArrayEx.get(translate, i, 0f);
                ArrayEx.set(translate, i, a + start);
            }
            toStart = ObjectAnimator.ofFloat(view, ax, translate);
        }

        // Storing the shake in the tag lets customScaleView find it and end it, which puts the
        // view back at its resting translation.
        view.setTag(R.id.view_object_animator, toStart);

        toStart.addListener(new AnimatorListenerAdapter() {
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

        // 400 ms spread over nine keyframes gives two full swings in each direction.
        toStart.setDuration(ANIMATOR_SHAKE_DURATION);
        toStart.start();

        return toStart;
    }

    /**
     * Uses a default duration of 100 ms.
     */
    public static AnimatorSet translateView(View view, float fromX, float toX, float fromY, float toY, AnimatorListenerAdapter listener) {
        return translateView(view, fromX, toX, fromY, toY, listener, 100);
    }

    /**
     * Animates X and Y together from the given start values, not from the current ones. If start
     * throws, the error is only logged and the set is still returned.
     */
    public static AnimatorSet translateView(View view, float fromX, float toX, float fromY, float toY, AnimatorListenerAdapter listener, long duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, "translationX", new float[] { fromX, toX });
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(view, "translationY", new float[] { fromY, toY });
        animatorSet.playTogether(oa1, oa2);
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        try {
            animatorSet.start();
        } catch (Exception e) {
            KLog.error("AnimUtils", e);
        }
        return animatorSet;
    }


}
