/*
 * Lottie content that, besides receiving the contents drawn below and above it, supplies a Path.
 */
package app.core;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;

import java.util.List;

public interface PathContent extends Content {
    @Override
    void setContents(List<Content> contentsBelow, List<Content> contentsAbove);

    Path getPath();
}
