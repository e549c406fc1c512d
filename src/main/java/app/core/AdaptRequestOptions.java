/*
 * Subclass of Glide's RequestOptions whose static bitmapTransform builds a new instance of this
 * type and casts the result of transform back to it.
 */
package app.core;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type that GlideRequest and AdaptiveRequestManager keep on every request:
 * a RequestOptions whose option calls (inherited) carry the options set before them, since
 * GlideRequest first applies the current options onto a fresh instance.
 */
public class AdaptRequestOptions extends RequestOptions {

    public static AdaptRequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
        // The cast relies on transform returning an AdaptRequestOptions.
        return (AdaptRequestOptions) new AdaptRequestOptions().transform(transformation);
    }
}
