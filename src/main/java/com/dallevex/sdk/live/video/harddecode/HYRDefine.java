/*
 * Plain data holders for a region-of-interest mask. HySafeRoiMaskProto carries the per-frame
 * header (version, dts, frame size), a list of HyMaskShape and a map from id to MaskImage. Each
 * HyMaskShape holds geometry, colour, points, priorities, picture ids, blur, style, fallback
 * flags, an image and extra text. The classes add nothing beyond toString for logging, which
 * prints placeholder text for null or empty collections instead of throwing.
 */
package com.dallevex.sdk.live.video.harddecode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HYRDefine {

    public static class HyMaskShape {
        public long type;
        public long x;
        public long y;
        public long w;
        public long h;
        public int pixelColor;
        public List<Long> points;
        public List<Integer> priority;
        public int picId;
        public int picIdFallback;
        public int blurriness;
        public int style;
        public Map<Integer, Boolean> fallbackInfo;//key: effectiveId, value: true fallbackFlag  false normalFlag
        public HYRMaskShapes.MaskImage image;
        public String ext;

        @Override
        public String toString() {
            StringBuilder descriptor = new StringBuilder();
            descriptor.append("{type: ").append(type).append(", ")
                    .append("style: ").append(style).append(", ")
                    .append("x: ").append(x).append(", ")
                    .append("y: ").append(y).append(", ")
                    .append("w: ").append(w).append(", ")
                    .append("h: ").append(h).append(", ")
                    .append("pixelColor: ").append(String.format("#%08X", pixelColor)).append(", ");

            // A null list and an empty list produce the same "empty points" text, so the log
            // cannot tell them apart.
            if (points == null || points.isEmpty()) {
                descriptor.append("empty points, ");
            } else {
                descriptor.append("points: ").append(points).append(", ");
            }

            if (priority == null || priority.isEmpty()) {
                descriptor.append("empty priority, ");
            } else {
                descriptor.append("priority: ").append(priority).append(", ");
            }

            descriptor.append("picId: ").append(picId).append(", ")
                    .append("picIdFallback: ").append(picIdFallback).append(", ")
                    .append("blurriness: ").append(blurriness).append(", ")
                    .append("style:").append(style).append(", ");
            // Entries print in the map's own iteration order, each followed by ", ", including the
            // last one before the closing brace.
            if (fallbackInfo == null || fallbackInfo.isEmpty()) {
                descriptor.append("empty fallbackInfo, ");
            } else {
                descriptor.append("fallbackInfo: {");
                for (Map.Entry<Integer, Boolean> fallback : fallbackInfo.entrySet()) {
                    descriptor.append(fallback.getKey()).append(":").append(fallback.getValue()).append(", ");
                }
                descriptor.append("}, ");
            }

            // The image is printed through its own toString.
            if (image == null) {
                descriptor.append("image is null, ");
            } else {
                descriptor.append("image: ").append(image).append(", ");
            }

            descriptor.append("ext: ").append(ext).append("}");



            return descriptor.toString();
        }
    }

    public static class HySafeRoiMaskProto {
        public String ext;
        public long verNo;
        public long dts;
        public long frameWidth;
        public long frameHeight;
        public List<HyMaskShape> contrs; //0~n
        /**
         * Keyed by image id, so each id maps to at most one MaskImage.
         */
        public HashMap<Integer, HYRMaskShapes.MaskImage> imageInfo;

        @Override
        public String toString() {
            StringBuilder descriptor = new StringBuilder();
            // The header prints the dts value and then the frame size as [w, h].
            descriptor.append("dst: ").append(dts).append(" ");
            descriptor.append("[w, h]:")
                    .append("[").append(frameWidth).append(", ").append(frameHeight).append("]");

            if (contrs == null || contrs.isEmpty()) {
                descriptor.append("empty mask shapes;");
            } else {
                descriptor.append("[shape info:");
                // Shapes are appended back to back with no separator. Each one is wrapped in its
                // own braces by HyMaskShape.toString.
                for (HyMaskShape shape : contrs) {
                    descriptor.append(shape);
                }
                descriptor.append("]");

            }

            if (imageInfo == null || imageInfo.isEmpty()) {
                descriptor.append("empty images");
            } else {
                descriptor.append("[image info:");
                // Each image prints as {id-key, image-value}, in the HashMap's unspecified order.
                for (Map.Entry<Integer, HYRMaskShapes.MaskImage> entry : imageInfo.entrySet()) {
                    descriptor.append("{").append("id-").append(entry.getKey()).append(", ")
                            .append("image-").append(entry.getValue())
                            .append("}");
                }
                descriptor.append("]");
            }

            return descriptor.toString();
        }
    }

}
