/*
 * Base for menu containers whose show() only calls initViewIfNeed, so subclasses can inflate their
 * ViewStub into mView on first display.
 */
package com.duowan.kiwitv.view.living.menu;

import android.view.View;
import android.view.ViewStub;

/**
 * 只有display属性，渲染时才进行初始化UI，不需要的View在其不显示时不进行初始化，节省内存（通过 ViewStub 加载UI）
 */
public abstract class BaseContainer implements IContainer {

    public ViewStub mViewStub;
    public View mView;

    @Override
    public void show() {
        initViewIfNeed();
    }

    public abstract void initViewIfNeed();
}
