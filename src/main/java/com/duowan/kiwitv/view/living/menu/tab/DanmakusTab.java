/*
 * Menu tab for barrage settings whose visibility depends on an OS version check and on whether a
 * current bitrate title exists. Setting the default focus listener walks the container's whole
 * view tree, so every focusable view inside it reports to the same listener as the tab.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.support.annotation.IdRes;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.FP;
import com.dallevex.nftv.barrage.BarrageSettingConfig;
import com.duowan.kiwitv.view.living.menu.IContainer;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;

public class DanmakusTab extends BaseTab {

    public DanmakusTab(View view, IContainer container) {
        super(view, container);
        // Registers on the event bus at construction instead of waiting for register.
        ArkUtils.register(this);

    }

    @Override
    public void update() {

        // Barrage shielded on this system version hides the tab whatever the bitrate state.
        if (BarrageSettingConfig.checkOsVersionIsLimitLowest()) {
            mView.setVisibility(View.GONE);
            return;
        }

        final String currentBitrateTitle = ServiceRepository.instance().getService(IMultiLineModule.class).getCurrentBitrateTitle();
        // An empty title hides the tab and any other title shows it; this check runs only when the
        // OS check passes.
        if (FP.empty(currentBitrateTitle)) {
            mView.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
        }
    }

    public static class StateMsg {
        public boolean show;

        public StateMsg(boolean show) {
            this.show = show;
        }
    }

    /**
     * Recurses depth-first into nested groups, so focusable views at any depth get the listener; a
     * focusable group gets it before its children are visited.
     */
    private void setFocusRoute(@IdRes int tabId, ViewGroup viewGroup) {
        if (viewGroup == null) return;

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i).isFocusable()) {
                viewGroup.getChildAt(i).setOnFocusChangeListener(mDefaultOnFocusChangeListener);
            }

            if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                setFocusRoute(tabId, ((ViewGroup) viewGroup.getChildAt(i)));
            }
        }
    }

    @Override
    public void setDefaultOnFocusChangeListener(OnFocusChangeListener listener) {
        super.setDefaultOnFocusChangeListener(listener);
        // Runs after super so the field already holds the new listener; the container's view is
        // cast to ViewGroup, so its root must be one.
        setFocusRoute(getView().getId(), (ViewGroup) getContainer().getView());
    }

}
