/*
 * Inflates the layout id that a BaseFragment reports through getContentViewId. It then runs the
 * inherited init with the new view briefly exposed as the view root, so annotated view fields can
 * bind to it. Any other fragment gets no view, only a logged error.
 */
package com.duowan.ark.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;

@Deprecated
public class FragmentHelper extends UiHelper<Fragment> {
    public static final String TAG = "FragmentHelper";
    public View mRootView;

    public FragmentHelper(Fragment accept) {
        super(accept);
    }

    @Override
    public FragmentManager getFragmentManager() {
        return mAccept.getFragmentManager();
    }

    @Override
    public Object getViewRoot() {
        return mRootView;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = null;
        if (mAccept instanceof BaseFragment) {
            int contentViewId = ((BaseFragment) mAccept).getContentViewId();
            // attachToRoot is false because the framework adds the returned view to the container
            // itself.
            view = inflater.inflate(contentViewId, container, false);
            mRootView = view;
        } else {
            KLog.error(TAG, "This is no a BaseFragment!!!! ");
        }

        init(Fragment.class.getName());
        // The root is exposed only during init, so getViewRoot returns null outside this method.
        mRootView = null;
        return view;
    }
}
