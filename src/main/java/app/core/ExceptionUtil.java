/*
 * Static helpers for rethrowing throwables; the constructor throws, so no instance can exist.
 */
package app.core;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.util.ExceptionHelper;

public final class ExceptionUtil {

    public ExceptionUtil() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * 将异常包装成 RuntimeException 后抛出.
     */
    @NonNull
    public static RuntimeException propagate(@NonNull final Throwable t) {
        // Never returns normally; the RuntimeException return type lets a caller write throw
        // propagate(t) so the compiler sees that the path ends.
        throw ExceptionHelper.wrapOrThrow(t);
    }

    /**
     * 判断是否是不可恢复的异常，继承{@link VirtualMachineError}或者{@link ThreadDeath}，或者是
     * {@link LinkageError}，认为是不可恢复的异常.
     */
    public static void throwIfFatal(@NonNull final Throwable throwable) {
        // Returns quietly for any throwable that is not one of these three Error kinds.
        if (throwable instanceof VirtualMachineError) {
            throw (VirtualMachineError) throwable;
        } else if (throwable instanceof ThreadDeath) {
            throw (ThreadDeath) throwable;
        } else if (throwable instanceof LinkageError) {
            throw (LinkageError) throwable;
        }
    }
}
