/*
 * Forwards each static call unchanged to Glide, so singleton setup, teardown, cache directories
 * and request-manager lookup behave as Glide's own methods do. The with overloads differ only in
 * the scope Glide ties the request manager to: a Context, Activity, support or framework Fragment,
 * or View. Each overload casts the result to AdaptiveRequestManager.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.File;
import com.bumptech.glide.GlideBuilder;

/**
 * Static entry points that delegate to {@link Glide}.
 */
public final  class GlideHelper {

    @NonNull
    public static Glide get(@NonNull Context context) {
        return Glide.get(context);
    }


    /**
     * The cast throws ClassCastException unless Glide is set up to hand out AdaptiveRequestManager
     * instances.
     */
    @NonNull
    public static AdaptiveRequestManager with(@NonNull Context context) {
        return (AdaptiveRequestManager) Glide.with(context);
    }

    @NonNull
    public static AdaptiveRequestManager with(@NonNull Activity activity) {
        return (AdaptiveRequestManager) Glide.with(activity);
    }

    @NonNull
    public static AdaptiveRequestManager with(@NonNull FragmentActivity fragmentActivity) {
        return (AdaptiveRequestManager) Glide.with(fragmentActivity);
    }

    @NonNull
    public static AdaptiveRequestManager with(@NonNull Fragment fragment) {
        return (AdaptiveRequestManager) Glide.with(fragment);
    }

    @Deprecated
    @NonNull
    public static AdaptiveRequestManager with(@NonNull android.app.Fragment fragment) {
        return (AdaptiveRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static AdaptiveRequestManager with(@NonNull View view) {
        return (AdaptiveRequestManager) Glide.with(view);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        // Clears Glide's singleton; the next get or with call builds it again.
        Glide.tearDown();
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(com.bumptech.glide.Glide glide) {
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull GlideBuilder options) {
        // Builds the singleton from the given GlideBuilder options instead of the default
        // configuration.
        Glide.init(context, options);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // Nullable because Glide returns null when no cache directory can be made.
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }
}
