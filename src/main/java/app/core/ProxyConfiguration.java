/*
 * A mutable settings holder: an executor, a fixed-pool flag, five verification flags that all
 * start true, and a list of classes to skip method verification for.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProxyConfiguration {
    /**
     * One static pool shared by every instance that keeps the default executor; as a cached pool
     * it creates threads on demand and reuses idle ones.
     */
    public static final ExecutorService DEFAULT_EXECUTOR =
            Executors.newCachedThreadPool();

    public ExecutorService executor = DEFAULT_EXECUTOR;

    public boolean fixedThreadPool;

    public boolean verifyMethods = true;
    public boolean verifyFields = true;
    public boolean verifyTypes = true;
    public boolean verifyNames = true;
    public boolean verifyBounds = true;

    public List<Class<?>> skippedMethodClasses;

    public ProxyConfiguration skipMethodVerificationFor(Class<?> clazz) {
        // The list is created lazily, so it stays null until the first call. Duplicates are kept,
        // and the same object is returned for chaining.
        if (skippedMethodClasses == null) {
            skippedMethodClasses = new ArrayList<>();
        }

        skippedMethodClasses.add(clazz);
        return this;
    }
}
