/*
 * Value object that describes one render target: the surface object, its size, its parent's size,
 * its rotation, its orientation and its scale mode. Sizes default to 64 and scale mode to
 * AspectFit. equals and hashCode both cover all eight fields, so two instances match only when
 * every setting is the same.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.api.HYConstant;

public class HYOutputSurface {
    public Object surface;
    public int width = 64;
    public int height = 64;
    public int parentWidth = 64;
    public int parentHeight = 64;
    public int rotateAngle = 0;
    public HYMConstant.OrientationType orientationType = HYMConstant.OrientationType.Normal;
    public HYConstant.ScaleMode scaleMode = HYConstant.ScaleMode.AspectFit;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Compares exact classes, so an instance of a subclass never equals an instance of this
        // class.
        if (o == null || HYOutputSurface.class != o.getClass()) {
            return false;
        }
        HYOutputSurface that = (HYOutputSurface) o;
        if (width != that.width) {
            return false;
        }
        if (height != that.height) {
            return false;
        }
        if (parentWidth != that.parentWidth) {
            return false;
        }
        if (parentHeight != that.parentHeight) {
            return false;
        }
        if (rotateAngle != that.rotateAngle) {
            return false;
        }

        // Uses the surface's own equals. Two null surfaces count as equal.
        if (surface != null ? !surface.equals(that.surface) : that.surface != null) {
            return false;
        }

        if (orientationType != that.orientationType) {
            return false;
        }
        return scaleMode == that.scaleMode;
    }

    @Override
    public int hashCode() {
        // Mixes the fields with the usual multiplier of 31. With a null surface, default sizes and
        // angle 0, the running value reaches 61075456 before the enum hashes are added. Enum
        // hashes are identity-based, so the final value can differ between processes.
        int result = surface != null ? surface.hashCode() : 0;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + parentWidth;
        result = 31 * result + parentHeight;
        result = 31 * result + rotateAngle;
        result = 31 * result + (orientationType != null ? orientationType.hashCode() : 0);
        result = 31 * result + (scaleMode != null ? scaleMode.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HYOutputSurface{" +
                "surface=" + surface +
                ", width=" + width +
                ", height=" + height +
                ", parentWidth=" + parentWidth +
                ", parentHeight=" + parentHeight +
                ", rotateAngle=" + rotateAngle +
                ", orientationType=" + orientationType +
                ", scaleMode=" + scaleMode +
                '}';
    }
}
