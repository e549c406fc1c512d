/*
 * Picks the Glide view target that matches the resource class a load is transcoded to.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;

public class ImageViewTargetFactory {

    @NonNull
    public <Z> ViewTarget<ImageView, Z> buildTarget(@NonNull ImageView view, @NonNull Class<Z> clazz) {
        // Bitmap needs an exact class match, while Drawable accepts any subtype, so a
        // BitmapDrawable request gets a DrawableImageViewTarget. Any other class, such as File,
        // throws.
        if (Bitmap.class.equals(clazz)) {
            // The cast is unchecked but holds, because Z was just matched against the resource
            // type the target handles.
            return (ViewTarget<ImageView, Z>) new BitmapImageViewTarget(view);
        } else if (Drawable.class.isAssignableFrom(clazz)) {
            return (ViewTarget<ImageView, Z>) new DrawableImageViewTarget(view);
        } else {
            throw new IllegalArgumentException(
                    "Unhandled class: " + clazz + ", try .as*(Class).transcode(ResourceTranscoder)");
        }
    }
}
