/*
 * Release flag check: newInstance returns an ActiveGuard. Once setReleased(true) has been called,
 * checkNotReleased throws IllegalStateException until setReleased(false) clears it.
 */
package app.core;

import android.support.annotation.NonNull;

public abstract class ReleaseGuard {

    @NonNull
    public static ReleaseGuard newInstance() {
        return new ActiveGuard();
    }

    public abstract void setReleased(boolean released);

    public abstract void checkNotReleased();

    public ReleaseGuard() {
    }

    public static class ActiveGuard extends ReleaseGuard {

        /**
         * Volatile, so a release on one thread is seen by checks on another.
         */
        public volatile boolean released;

        public ActiveGuard() {
            super();
        }

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }

        @Override
        public void checkNotReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
