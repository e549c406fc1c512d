/*
 * Keeps view models by string key and calls onCleared on each one it lets go of, whether it is
 * replaced by put or dropped by clear.
 */
package app.core;

import java.util.HashMap;

public class ViewModelStore {

    public final HashMap<String, ViewModel> viewModels = new HashMap<>();

    public final void clear() {
        for (ViewModel vm : viewModels.values()) {
            vm.onCleared();
        }
        viewModels.clear();
    }

    public final ViewModel get(String key) {
        return viewModels.get(key);
    }

    public final void put(String key, ViewModel viewModel) {
        ViewModel oldViewModel = viewModels.put(key, viewModel);
        // Only a non-null check is made, so putting the same instance again under its key still
        // calls onCleared on it.
        if (oldViewModel != null) {
            oldViewModel.onCleared();
        }
    }
}
