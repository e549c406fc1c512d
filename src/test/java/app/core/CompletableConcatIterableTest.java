/*
 * Checks that CompletableConcatIterable keeps subscribing to the remaining sources after one of
 * them fails, and reports the failure only at the end.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.observers.TestObserver;

import org.junit.Test;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertTrue;

public class CompletableConcatIterableTest {

    @Test
    public void errorIsHeldUntilEverySourceHasRun() {
        IOException failure = new IOException("first source failed");
        AtomicBoolean secondRan = new AtomicBoolean();
        Completable second = Completable.fromAction(() -> secondRan.set(true));

        TestObserver<Void> observer = new CompletableConcatIterable(
                Arrays.asList(Completable.error(failure), second)).test();

        // The second source ran even though the first had already failed.
        assertTrue(secondRan.get());
        // The observer received the very exception object from the first source.
        observer.assertError(failure);
    }
}
