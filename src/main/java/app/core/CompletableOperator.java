/*
 * Maps a downstream CompletableObserver to the observer handed upstream, and may throw.
 */
package app.core;

import io.reactivex.annotations.NonNull;
import io.reactivex.CompletableObserver;

public interface CompletableOperator {

      @NonNull
      CompletableObserver apply(@NonNull CompletableObserver observer) throws Exception;
}
