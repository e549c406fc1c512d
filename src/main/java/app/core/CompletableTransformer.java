package app.core;

import io.reactivex.Completable;
import io.reactivex.annotations.NonNull;
import io.reactivex.CompletableSource;

/**
 * Interface for defining a transformation from one Completable to another.
 */
public interface CompletableTransformer {

    /**
     * Applies a function to the upstream Completable and returns a new Completable.
     *
     * @param upstream the upstream Completable instance
     * @return the transformed CompletableSource instance
     */
    @NonNull
    CompletableSource apply(@NonNull Completable upstream);
}
