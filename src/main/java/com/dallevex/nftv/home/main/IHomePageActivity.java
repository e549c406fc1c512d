/*
 * Contract the home activity adds to IHomePage: setup, tab switching and colour, skins, popup
 * container, login callback and access to HomePage itself.
 */
package com.dallevex.nftv.home.main;

import android.widget.FrameLayout;

import com.dallevex.nftv.common.api.IHomePage;

import app.core.StateStyle;
import app.core.TabChangeEvent;

public interface IHomePageActivity extends IHomePage {
    void init();
    void displayUI();
    void doChangeTab(TabChangeEvent event);
    void changeTabColor();
    StateStyle getSkin(String name);
    FrameLayout getPopupWindowContainer();
    void onLoginSuccess();
    HomePage getActivity();
}
