package app.core;

import android.arch.lifecycle.HolderFragment;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.arch.lifecycle.ViewModelStore;
import android.arch.lifecycle.ViewModelStoreOwner;

public class ViewModelHelper {
    /**
     * Resolve the {@link ViewModelStore} of the given {@link FragmentActivity}.
     *
     * <p>
     * For a {@link ViewModelStoreOwner} {@link FragmentActivity}, its own store is returned; for others,
     * the store of the {@link HolderFragment} for that {@link FragmentActivity} is returned.
     *
     * @param activity the {@link FragmentActivity}.
     * @return the {@link ViewModelStore} used in this {@link FragmentActivity}.
     */
    @MainThread
    @NonNull
    public static ViewModelStore of(@NonNull FragmentActivity activity) {
        if (activity instanceof ViewModelStoreOwner) {
            return activity.getViewModelStore();
        }

        // holderFragmentFor adds a retained holder fragment when none exists yet. That is why this
        // must run on the main thread, and why the store outlives configuration changes.
        return HolderFragment.holderFragmentFor(activity).getViewModelStore();
    }

    /**
     * Resolve the {@link ViewModelStore} of the given {@link Fragment}.
     *
     * <p>
     * For a {@link ViewModelStoreOwner} {@link Fragment}, its own store is returned; for others,
     * the store of the {@link HolderFragment} for that {@link Fragment} is returned.
     *
     * @param fragment the {@link Fragment}.
     * @return the {@link ViewModelStore} used in this {@link Fragment}.
     */
    @MainThread
    @NonNull
    public static ViewModelStore of(@NonNull Fragment fragment) {
        if (fragment instanceof ViewModelStoreOwner) {
            return fragment.getViewModelStore();
        }

        // Same lookup as above, but keyed to the fragment rather than its activity, so child
        // fragments get separate stores.
        return HolderFragment.holderFragmentFor(fragment).getViewModelStore();
    }
}
