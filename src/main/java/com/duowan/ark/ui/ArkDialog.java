/*
 * DialogFragment base that logs each lifecycle callback through LifeCycleLogger after the
 * superclass has run it. On create it updates the host activity's density through
 * ResolutionCompatUtils. Its view comes from an IAFragment annotation on the concrete subclass:
 * the annotated layout is inflated and fields are injected into this. Without the annotation no
 * view is returned.
 */
package com.duowan.ark.ui;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ui.annotation.IAFragment;
import com.dallevex.mtp.utils.ResolutionCompatUtils;

import core.ViewInjector;
import core.LifeCycleLogger;

public class ArkDialog extends DialogFragment {

    /**
     * Name of this class, passed to ViewInjector.inject along with the fragment and its view.
     */
    public static final String BASE_CLASS_NAME = ArkDialog.class.getName();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LifeCycleLogger.logEvent("onActivityCreated", this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LifeCycleLogger.logEvent("onAttach", this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResolutionCompatUtils.updateActivityDensity(getActivity());
        LifeCycleLogger.logEvent("onCreate", this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        LifeCycleLogger.logEvent("onCreateView", this);
        //layout inject
        IAFragment iaFragment = getClass().getAnnotation(IAFragment.class);
        if (iaFragment != null) {
            int layout = iaFragment.value();
            // Inflated with attachToRoot false because the framework attaches the returned view
            // itself. Injection runs only once the view exists.
            view = inflater.inflate(layout, container, false);
            ViewInjector.inject(this, view, BASE_CLASS_NAME);
        }
        // Null when no IAFragment annotation is present.
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LifeCycleLogger.logEvent("onDestroy", this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LifeCycleLogger.logEvent("onDestroyView", this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LifeCycleLogger.logEvent("onDetach", this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LifeCycleLogger.logEvent("onPause", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LifeCycleLogger.logEvent("onResume", this);
    }

    @Override
    public void onStart() {
        super.onStart();
        LifeCycleLogger.logEvent("onStart", this);
    }
}
