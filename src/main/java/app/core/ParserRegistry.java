/*
 * Collects image header parsers in insertion order and keeps duplicates; add and getParsers both
 * lock on the registry instance.
 */
package app.core;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ParserRegistry {
    public final List<ImageHeaderParser> parsers = new ArrayList<>();

    public synchronized void add(@NonNull ImageHeaderParser parser) {
        parsers.add(parser);
    }

    @NonNull
    public synchronized List<ImageHeaderParser> getParsers() {
        return parsers;
    }
}
