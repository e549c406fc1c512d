/*
 * Fragment base whose subclasses must implement initView, which runs with the new view right after
 * super.onViewCreated.
 */
package com.duowan.ark.ui;

import android.os.Bundle;
import android.view.View;

public abstract class BaseDebugFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public abstract void initView(View view);
}
