/*
 * Lazily resolves and caches a view. get() first turns an id name into an id through the root's
 * resources if needed, then calls findViewById on the root, which must be a View or an Activity.
 */
package com.duowan.ark.ui;

import android.app.Activity;
import android.view.View;

/**
 * A view looked up by id (or id name) in a root (a View or an Activity) when first used.
 */
public class ArkView<V extends View> {
    private final Object mRoot;
    private int mId;
    private final String mIdName;
    private V mView;

    public ArkView(Object root, int id) {
        mRoot = root;
        mId = id;
        mIdName = null;
    }

    public ArkView(Object root, String idName) {
        mRoot = root;
        // mId stays 0 here, which is what makes get() resolve the name.
        mIdName = idName;
    }

    @SuppressWarnings("unchecked")
    public V get() {
        // A failed lookup leaves mView null, so the search is repeated on every later call.
        if (mView == null) {
            if (mId == 0 && mIdName != null) {
                android.content.Context context = mRoot instanceof View ? ((View) mRoot).getContext()
                        : mRoot instanceof Activity ? (Activity) mRoot : null;
                if (context != null) {
                    mId = context.getResources().getIdentifier(mIdName, "id", context.getPackageName());
                }
            }
            if (mRoot instanceof View) {
                mView = (V) ((View) mRoot).findViewById(mId);
            } else if (mRoot instanceof Activity) {
                mView = (V) ((Activity) mRoot).findViewById(mId);
            }
        }
        return mView;
    }

    /**
     * Does nothing when the view cannot be found.
     */
    public void setVisibility(int visibility) {
        V view = get();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
