package app.core;

import android.graphics.Path;

import java.util.List;

/**
 * Content that provides a Path as well as receiving the contents below and above it.
 */
public interface PathContent extends ContentModel {
    @Override
    void setContents(List<ContentModel> contentsBelow, List<ContentModel> contentsAbove);

    Path getPath();
}
