/*
 * Controls a three-part menu (top view, info view, bottom view) and its ordered tab list. Showing
 * the menu makes all three visible and posts a five-second auto-hide on the main handler; focus
 * gained by any tab and each UserOperateEvent restart that timer. isShowing is judged by the
 * bottom view alone. As the OnStateChangeListener of every tab, it keeps exactly the newly
 * selected tab marked selected and hides the other containers. register and unRegister cascade to
 * every tab.
 */
package com.duowan.kiwitv.view.living.menu;

import android.support.annotation.NonNull;
import android.view.View;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.base.utils.AnimUtils;
import com.duowan.kiwitv.view.living.menu.tab.BaseTab;
import com.duowan.kiwitv.view.living.menu.tab.ITab;
import com.duowan.kiwitv.view.living.menu.tab.RateLineTab;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间界面的菜单交互逻辑类（包括menu、tab、container）
 */
public class LivingMenu implements ITab.OnStateChangeListener{
    /**
     * LivingRoomCover passes its title TextView here.
     */
    private final View mTopView;
    private final View mInfoView;
    private final View mBottomView;
    /**
     * Kept in add order; index 0 is the fallback focus target in requestDefaultFocus.
     */
    private final List<ITab> mTabs = new ArrayList<>();
    /**
     * A single instance, so removeCallbacks can cancel the previously posted hide.
     */
    private Runnable mHiddenTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public LivingMenu(View topView, View infoView, View bottomView) {
        mTopView = topView;
        mInfoView = infoView;
        mBottomView = bottomView;
    }

    /**
     * Keeps the default focus animation and also restarts the auto-hide timer whenever a tab gains
     * focus.
     */
    private final View.OnFocusChangeListener mDefaultOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            AnimUtils.DEFAULT_ON_FOCUS_CHANGE_LISTENER.onFocusChange(v, hasFocus);
            if (hasFocus) {
                refreshHiddenDelay(null);
            }
        }
    };
    public View.OnFocusChangeListener getChangeListener() {
        return mDefaultOnFocusChangeListener;
    }

    /**
     * Remove-then-post hides the menu 5000 ms after the latest call. For example, calls at 0 s and
     * 3 s give a hide at 8 s. Internal callers pass a null event.
     */
    @Subscribe
    public void refreshHiddenDelay(UserOperateEvent event) {
        BaseApp.gMainHandler.removeCallbacks(mHiddenTask);
        BaseApp.gMainHandler.postDelayed(mHiddenTask, 5000);
    }

    /**
     * Installs the shared focus listener and makes this menu the tab's state listener. Tabs are
     * not checked for duplicates.
     */
    public void addTab(@NonNull ITab tab) {

        tab.setDefaultOnFocusChangeListener(mDefaultOnFocusChangeListener);
        mTabs.add(tab);
        tab.setOnStateChangeListener(this);
    }



    /**
     * 直接显示
     */
    public void show() {
        // An already visible menu is left as is, with no timer reset. When the current bitrate
        // title is empty, only the indicator is shown; otherwise the rate-line tab is focused.
        if (mBottomView.getVisibility() == View.VISIBLE) {
            return;
        }

        String currentTitle = ServiceRepository.instance().getService(IMultiLineModule.class).getCurrentBitrateTitle();
        if (FP.empty(currentTitle)) {
            showTabIndicator();
            return;
        } else {
            show(RateLineTab.class);
        }

    }

    public void showTabIndicator() {
        if (mBottomView.getVisibility() == View.VISIBLE) {
            return;
        }

        mInfoView.setVisibility(View.VISIBLE);
        mTopView.setVisibility(View.VISIBLE);
        mBottomView.setVisibility(View.VISIBLE);
        refreshHiddenDelay(null);
    }

    public void update() {
        for (ITab tab : mTabs) {
            tab.update();
        }
    }

    public boolean isShowing() {
        // Only the bottom view's visibility counts; the top and info views are ignored.
        return mBottomView != null && mBottomView.getVisibility() == View.VISIBLE;
    }

    /**
     * Also runs from mHiddenTask on the main handler. It deselects, unfocuses and hides the
     * container of every tab.
     */
    public void hide() {
        mInfoView.setVisibility(View.GONE);
        mTopView.setVisibility(View.GONE);
        mBottomView.setVisibility(View.GONE);
        // 取消所有tab的选中和焦点，并隐藏其内容
        for (ITab tab : mTabs) {
            tab.getView().setSelected(false);
            tab.getView().clearFocus();
            tab.getContainer().hide();
        }
    }

    @Override
    public void onTabStateChange(@NonNull ITab currentTab, boolean currentTabSelected) {
        if (!currentTabSelected) {//NOTE:这里不处理失去焦点的事件
            return;
        }
        //如果一个选中,则将其它的全部隐藏并取消选中状态
        for (ITab tab : mTabs) {
            if (currentTab.getContainer().getView() != tab.getContainer().getView()) {
                tab.getContainer().hide();
            }
            tab.getView().setSelected(false);
        }
        //选中自己
        currentTab.getView().setSelected(true);
    }

    public void register() {
        ArkUtils.register(this);
        for (ITab tab : mTabs) {
            tab.register();
        }
    }

    public void unRegister() {
        ArkUtils.unregister(this);
        for (ITab tab : mTabs) {
            tab.unRegister();
        }
    }

    /**
     * Focus inside the info view does not count.
     */
    public boolean hasFocus() {
        return mTopView.hasFocus() || mBottomView.hasFocus();
    }

    /**
     * Acts only if a RateLineTab is in the list: a visible rate-line tab takes focus, otherwise
     * the first tab does.
     */
    public void requestDefaultFocus() {
        //码率tab可见时焦点给它，否则给第一个tab
        for (ITab tab : mTabs) {
            if (tab instanceof RateLineTab) {
                if (tab.getView().getVisibility() == View.VISIBLE) {
                    tab.getView().requestFocus();
                } else {
                    mTabs.get(0).getView().requestFocus();
                }
                break;
            }
        }
    }

    /**
     * 显示指定类型的菜单
     */
    public void show(Class<? extends BaseTab> tabClass) {
        // Called before the focus request, so the menu views are visible and can take focus; if the
        // menu is already visible it only moves focus and does not reset the hide timer.
        showTabIndicator();
        // Every matching tab requests focus in list order, so if several match, the last one holds
        // focus.
        for (ITab tab : mTabs) {
            if (tabClass.isInstance(tab)) {
                tab.getView().requestFocus();
            }
        }
    }

    /**
     * Each event posted while the menu is registered restarts the auto-hide timer through
     * refreshHiddenDelay.
     */
    public static class UserOperateEvent {

    }

    public static class LivingSelectEvent {
        public final GameLiveInfo mGameLiveInfo;

        public LivingSelectEvent(GameLiveInfo gameLiveInfo) {
            mGameLiveInfo = gameLiveInfo;
        }
    }

    /**
     * 弹幕状态发生改变
     */
    public static class DanmuChangeEvent {
        public final boolean isShow;

        public DanmuChangeEvent(boolean isShow) {
            this.isShow = isShow;
        }
    }

    /**
     * 显示推荐直播
     */
    public static class ShowRecommendLiveEvent {

    }

    /**
     * 码率改变
     */
    public static class RateChangeEvent {

    }

    public static class LineChangeEvent {

    }

    /**
     * 更新码率
     */
    public static class UpdateRateEvent {
        public String mTitle;

        public UpdateRateEvent(String title) {
            mTitle = title;
        }
    }
}
