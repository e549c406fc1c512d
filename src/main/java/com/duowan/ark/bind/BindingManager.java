/*
 * Index from bound objects to the property entities they were bound to, so one object's bindings
 * can be undone in one call. Each method updates this index under its own lock and then calls the
 * entity, which keeps the binder itself.
 */
package com.duowan.ark.bind;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps which objects are bound to which property entities, so they can be unbound together.
 */
public class BindingManager {
    /**
     * IdentityHashMap keys by reference, so two objects that are equal() still keep separate
     * binding lists.
     */
    private final Map<Object, List<DependencyProperty.Entity<?>>> mBindings = new IdentityHashMap<>();

    public <V, Data> void bind(V view, DependencyProperty.Entity<Data> entity, ViewBinder<V, Data> binder) {
        synchronized (mBindings) {
            List<DependencyProperty.Entity<?>> entities = mBindings.get(view);
            if (entities == null) {
                entities = new ArrayList<>();
                mBindings.put(view, entities);
            }
            // Binding the same entity twice records it once, but the entity call below still runs
            // and replaces the binder.
            if (!entities.contains(entity)) {
                entities.add(entity);
            }
        }
        // Called outside the lock: the entity immediately calls the binder with the current value,
        // and that code should not run while mBindings is held.
        entity.bind(view, binder);
    }

    public void unbind(Object view, DependencyProperty.Entity<?> entity) {
        synchronized (mBindings) {
            List<DependencyProperty.Entity<?>> entities = mBindings.get(view);
            if (entities != null) {
                entities.remove(entity);
                // Dropping empty lists keeps the map from holding objects that no longer have any
                // bindings.
                if (entities.isEmpty()) {
                    mBindings.remove(view);
                }
            }
        }
        entity.unbind(view);
    }

    public void unbindAll() {
        Map<Object, List<DependencyProperty.Entity<?>>> copy;
        synchronized (mBindings) {
            // Copy and clear under the lock, then unbind outside it, so entity callbacks never run
            // while mBindings is held.
            copy = new IdentityHashMap<>(mBindings);
            mBindings.clear();
        }
        for (Map.Entry<Object, List<DependencyProperty.Entity<?>>> e : copy.entrySet()) {
            for (DependencyProperty.Entity<?> entity : e.getValue()) {
                entity.unbind(e.getKey());
            }
        }
    }
}
