package app.core;

import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.layer.BaseLayer;

/**
 * Turns a parsed model into the content drawn for the given drawable and layer.
 */
public interface ContentFactory {

    /***
     * Gets the corresponding content for this model.
     * @return null result indicates that there is no content for this model.
     */
    @Nullable
    Content toContent(LottieDrawable drawable, BaseLayer layer);
}
