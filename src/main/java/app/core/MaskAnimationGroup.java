/*
 * Creates one path animation and one opacity animation per mask. They are stored in lists parallel
 * to masks, so index i in all three lists refers to the same mask.
 */
package app.core;

import android.graphics.Path;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.model.content.Mask;
import com.airbnb.lottie.model.content.ShapeData;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the path and opacity animations created for each mask.
 */
public class MaskAnimationGroup {
    public final List<Mask> masks;
    public final List<BaseKeyframeAnimation<ShapeData, Path>> maskAnimations;
    public final List<BaseKeyframeAnimation<Integer, Integer>> opacityAnimations;

    /**
     * Both lists are sized to the mask count and filled in mask order. The masks list itself is
     * stored by reference.
     */
    public MaskAnimationGroup(List<Mask> masks) {
        this.masks = masks;
        maskAnimations = new ArrayList<>(masks.size());
        opacityAnimations  = new ArrayList<>(masks.size());
        for (int i = 0; i < masks.size(); i++) {
            maskAnimations.add(masks.get(i).getMaskPath().createAnimation());
            opacityAnimations.add(masks.get(i).getOpacity().createAnimation());
        }
    }

    public List<BaseKeyframeAnimation<ShapeData, Path>> getMaskAnimations() {
        return maskAnimations;
    }

    public List<Mask> getMasks() {
        return masks;
    }

    public List<BaseKeyframeAnimation<Integer, Integer>> getOpacityAnimations() {
        return opacityAnimations;
    }


}
