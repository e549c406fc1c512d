package app.core;

import com.bumptech.glide.util.Util;

import android.support.annotation.NonNull;

import com.bumptech.glide.request.target.Target;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A class for tracking, managing and broadcasting to multiple Targets' lifecycle events.
 */
public final class LifecycleTargetTracker implements LifecycleListener {
    public final Set<Target<?>> targets =
            Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

    /**
     * Adds the given {@link Target} to the set of Targets being managed.
     *
     * @param target The Target to manage.
     */
    public void track(@NonNull Target<?> target) {
        targets.add(target);
    }

    /**
     * Stops managing the given {@link Target}.
     *
     * @param target The Target to remove.
     */
    public void untrack(@NonNull Target<?> target) {
        targets.remove(target);
    }

    /**
     * Returns a {@link List} of the currently managed {@link Target Targets}.
     */
    @NonNull
    public List<Target<?>> getAll() {
        // A copy, so callers may iterate while targets are added or removed.
        return Util.getSnapshot(targets);
    }

    /**
     * Clears the currently managed {@link Target Targets}.
     */
    public void clearTargets() {
        targets.clear();
    }

    @Override
    public void onStart() {
        // Iterates a snapshot so a Target may track or untrack itself from within its callback
        // without a ConcurrentModificationException.
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onDestroy();
        }
    }
}
