/*
 * Hosts a settings screen as a vertical strip of tab views beside a fragment container, showing
 * one tab's fragment at a time. initTabItems builds mTabItems from the launch intent and tags each
 * view with its TabItem, so onClick and onFocusChange can find the item again. Focus and clicks go
 * through selectTabDelayed, which keeps at most one pending switch on the main handler. selectTab
 * then adds or shows the chosen fragment and hides the rest in one transaction. While resumed, the
 * activity binds to the upgrade module so the version label follows update availability.
 */
package com.dallevex.nftv.user;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.base.BaseScreensaverActivity;
import com.dallevex.nftv.common.util.AppDebugSwitch;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.teenager.api.ITeenagerComponent;
import com.dallevex.nftv.upgrade.api.INewUpgradeModule;
import com.dallevex.nftv.upgrade.api.UpdateEntity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.core.AppInfo;
import app.core.AppInfoHelper;
import app.core.FocusKeyHelper;
import app.core.ListSafeOps;
import app.core.SafeMaps;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.duowan.base.widget.TvToast;
import app.core.UpgradeManager;

/**
 * 设置页面
 */
public class SettingActivity extends BaseScreensaverActivity implements View.OnClickListener, View.OnFocusChangeListener {

    public static final String TAB_BASE_SETTING = "tab_base_setting";
    public static final String TAB_TEENAGER = "tab_teenager";
    public static final String TAB_SETTING = "tab_setting";
    public static final String TAB_UPDATE_APP = "tab_update_app";
    public static final String TAB_FEEDBACK = "tab_feedback";
    public static final String EXTRA_TAB = "extra_tab";

    /**
     * Order matters: the first entry gets initial focus and the focus binding in onCreate.
     */
    public final List<TabItem> mTabItems = new LinkedList<>();
    public TextView tvVersionText;
    /**
     * Counts clicks on the update tab since the last focus change on any tab; reset in
     * onFocusChange.
     */
    public int mUpdateTabClickCount = 0;
    /**
     * Tags for which an add was queued in selectTab; entries are only ever set to true here.
     */
    public final Map<String, Boolean> mFragmentAddFlagMap = new HashMap<>();
    /**
     * The one pending switch; replaced by each selectTabDelayed call and removed on blur and in
     * onDestroy.
     */
    public Runnable mSelectTabTask;
    /**
     * False until the first tab gains focus, so the initial selection runs after 5 ms and later
     * ones after 400 ms.
     */
    public boolean mFlag = false;

    public final void selectTabDelayed(String tabValue, long delayed) {
        // Cancels any earlier switch first, so moving focus quickly across tabs only switches to
        // the last one reached.
        if (null != mSelectTabTask) {
            BaseApp.gMainHandler.removeCallbacks(mSelectTabTask);
        }

        mSelectTabTask = () -> selectTab(tabValue);

        BaseApp.gMainHandler.postDelayed(mSelectTabTask, delayed);
    }

    public final void focusFirstTab() {
        TabItem first = ListSafeOps.get(mTabItems, 0, null);
        if (first == null) {
            return;
        }
        first.tabView.requestFocus();
    }

    public final void selectTab(String tabValue) {
        // A delayed task can arrive after the activity is closing, so fragment work is skipped
        // then.
        if (isActivityDestroyed() || isFinishing()) {
            return;
        }

        boolean hasThisTab = false;
        for (TabItem item : mTabItems) {
            if (item.tabTag.equals(tabValue)) {
                hasThisTab = true;
                break;
            }
        }

        // An unknown tag falls back to feedback, which every tab layout built in initTabItems
        // includes.
        if (!hasThisTab) {
            tabValue = TAB_FEEDBACK;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        for (TabItem item : mTabItems) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(item.tabTag);
            if (item.tabTag.equals(tabValue)) {
                item.tabView.setSelected(true);
                item.selected = true;

                if (fragment == null) {
                    // The add from an earlier call may still be queued, since commits run
                    // asynchronously and findFragmentByTag then still returns null. Returning here
                    // keeps a second copy from being added under the same tag.
                    Boolean isAddFrag = SafeMaps.get(mFragmentAddFlagMap,tabValue,false);
                    if (isAddFrag != null && isAddFrag) {
                        return;
                    }
                    if (TAB_FEEDBACK.equals(tabValue)) {
                        fragment = new UserTabFeedbackFragment();
                    } else if (TAB_UPDATE_APP.equals(tabValue)) {
                        fragment = new NFTVUserTabUpdateAppFragment();
                    } else if (TAB_BASE_SETTING.equals(tabValue)) {
                        fragment = new UserBaseSettingFragment();
                    } else if (TAB_TEENAGER.equals(tabValue)) {
                        fragment = ServiceCenter.getService(ITeenagerComponent.class).getUI().createTeenagerDescriptionFragment();
                    } else {
                        fragment = new UserTabNewSettingFragment();
                    }

                    SafeMaps.put(mFragmentAddFlagMap, tabValue, true);
                    // The tab value doubles as the fragment tag, which findFragmentByTag relies on
                    // in later calls.
                    transaction.add(R.id.fl_tab_fragment_container, fragment, tabValue);
                } else {
                    transaction.show(fragment);
                }
            } else {
                item.tabView.setSelected(false);
                item.selected = false;
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
        }
        if (!isActivityDestroyed() && !isFinishing()) {
            transaction.commitAllowingStateLoss();
        }
    }

    public final void setVersionTextByUpdate(boolean hasUpdate) {
        // The config key defaults to true, so when an update exists the update label is shown
        // unless config turns it off.
        boolean show = hasUpdate && ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_show_upgrade_feature", true);
        tvVersionText.setText(show ? "版本更新" : "关于我们");
    }

    public final void initTabItems() {
        Intent intent = getIntent();

        // With the extra set, only the feedback tab exists and the red point is hidden. Otherwise
        // the order is update, base setting, feedback, the debug-only setting tab, then teenager.
        if (intent != null && intent.getBooleanExtra(EXTRA_TAB, false)) {
            ListSafeOps.add(mTabItems, new TabItem(TAB_FEEDBACK, findView(R.id.tab_feedback)));
            findView(R.id.tab_red_point).setVisibility(View.GONE);
        } else {
            ListSafeOps.add(mTabItems, new TabItem(TAB_UPDATE_APP, findView(R.id.tab_update)));
            ListSafeOps.add(mTabItems, new TabItem(TAB_BASE_SETTING, findView(R.id.tab_base_setting)));
            ListSafeOps.add(mTabItems, new TabItem(TAB_FEEDBACK, findView(R.id.tab_feedback)));
            findView(R.id.tab_red_point).setVisibility(View.VISIBLE);
            if (AppDebugSwitch.isDebuggable()) {
                View tabSetting = findView(R.id.tab_setting);
                tabSetting.setVisibility(View.VISIBLE);
                ListSafeOps.add(mTabItems, new TabItem(TAB_SETTING, (LinearLayout) tabSetting));
            }
            ListSafeOps.add(mTabItems, new TabItem(TAB_TEENAGER, findView(R.id.tab_teenager)));
        }

        for (TabItem item : mTabItems) {
            item.tabView.setOnClickListener(this);
            item.tabView.setOnFocusChangeListener(this);
            // Stores the item on its view so both listeners can recover it and ignore views
            // without one.
            item.tabView.setTag(R.id.id_key_tab_item, item);
        }
    }

    @Override
    public void onBackPressed() {

        TabItem selectedItem = null;
        boolean tabViewHasFocus = false;

        for (TabItem item : mTabItems) {
            if (item.selected) {
                selectedItem = item;
            }

            if (item.tabView.hasFocus()) {
                tabViewHasFocus = true;
            }
        }

        // Back from a tab leaves the screen; back from inside a fragment first returns focus to
        // the selected tab.
        if (tabViewHasFocus) {
            //自身拥有焦点，交给系统处理
            super.onBackPressed();
        } else if (null != selectedItem) {
            //正在切换至其他Tab，将焦点给上次的，然后这里在执行onBackPress就是退出了啊～
            selectedItem.tabView.requestFocus();
        }
        //否则不做处理～
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.id_key_tab_item);
        if (!(tag instanceof TabItem)) {
            return;
        }
        TabItem item = (TabItem) tag;
        // Requesting focus may also run onFocusChange, which schedules the same switch and resets
        // the click count.
        item.tabView.requestFocus();
        selectTabDelayed(item.tabTag, 5);

        if (TAB_UPDATE_APP.equals(item.tabTag)) {
            mUpdateTabClickCount++;

            // Example: the 10th click without a focus change shows the toast, and every click
            // after it does too, since the count keeps rising.
            if (mUpdateTabClickCount < 10) {
                return ;
            }

            // The info toast is allowed only in debuggable builds or when the dynamic config key
            // is on, which defaults to off.
            if (!ArkValue.debuggable() &&
                    !ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_show_app_info", false)) {
                return;
            }

            StringBuilder buff = new StringBuilder();

            buff.append(AppInfo.getVersionName())
                    .append(" ");

            // The version code is added only for snapshot builds; if the lookup fails it is logged
            // and the dash stays in the text.
            if (ArkValue.isSnapshot()) {
                try {
                    buff.append("-");
                    buff.append(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
                } catch (Exception e) {
                    KLog.error(this, "get version code fail: %s", e);
                }
            }

            buff.append("-").append(ArkValue.hotfixVersion())
                    .append(" ")
                    .append(AppInfoHelper.getChannel())
                    .append(" ")
                    .append(Build.VERSION.SDK_INT)
                    .append(" ")
                    .append(Build.MODEL.toLowerCase())
                    .append(" ");

            TvToast.text(buff.toString());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        tvVersionText = (TextView) findView(R.id.tv_version_text);
        initTabItems();
        /*
         * Tab个数是动态，需要动态功能Key
         */
        TabItem firstTab = ListSafeOps.get(mTabItems, 0, null);
        if (firstTab != null) {
            FocusKeyHelper.bindFocusIds(firstTab.tabView, 0, View.FOCUS_UP);
        }
        // Focusing the first tab fires onFocusChange, which selects its fragment after 5 ms, so no
        // explicit selectTab call is needed here.
        focusFirstTab();
        // The upgrade check runs only when UpgradeManager.noGrayUpdate() is true.
        if (UpgradeManager.noGrayUpdate()) {
            ServiceCenter.getService(INewUpgradeModule.class).checkUpgradeInfo(false);
        }
    }

    @Override
    public void onDestroy() {
        // Drops a still-pending switch so it does not fire after the activity is gone.
        if (null != mSelectTabTask) {
            BaseApp.gMainHandler.removeCallbacks(mSelectTabTask);
        }
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Object tag = v.getTag(R.id.id_key_tab_item);

        if (!(tag instanceof TabItem)) {
            return;
        }

        // Any focus gain or loss on a tab restarts the update tab's click count.
        mUpdateTabClickCount = 0;

        TabItem item = (TabItem) tag;

        ViewGroup viewGroup = (ViewGroup) v;
        // Assumes every tab layout has an ImageView at child 0 and a TextView at child 1;
        // otherwise these casts throw.
        ImageView iconView = (ImageView) viewGroup.getChildAt(0);
        TextView textView = (TextView) viewGroup.getChildAt(1);

        iconView.setSelected(hasFocus);
        textView.setSelected(hasFocus);

        if (hasFocus) {
            selectTabDelayed(item.tabTag,mFlag ? 400 : 5);
            mFlag = true;
        } else if (null != mSelectTabTask) {
            // Losing focus cancels the pending switch, so a tab only passed over during navigation
            // never shows its fragment.
            BaseApp.gMainHandler.removeCallbacks(mSelectTabTask);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        focusFirstTab();
    }

    @Override
    public void onPause() {
        super.onPause();
        ServiceCenter.getService(INewUpgradeModule.class).unbindUpdateInfo(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bound here and unbound in onPause, so the label only updates while the screen is in
        // front; a null entity counts as no update.
        ServiceCenter.getService(INewUpgradeModule.class).bindUpdateInfo(this, new ViewBinder<SettingActivity, UpdateEntity>() {
            @Override
            public boolean bindView(SettingActivity viewHost, UpdateEntity updateEntity) {
                setVersionTextByUpdate(null != updateEntity && updateEntity.hasUpdate(true));
                return false;
            }
        });
    }

    /**
     * Pairs a tab tag with its view. selected mirrors the view's selected state and is written by
     * selectTab and read by onBackPressed.
     */
    public static class TabItem {
        public final String tabTag;
        public final LinearLayout tabView;
        public boolean selected;

        public TabItem( String tag ,LinearLayout tabView ) {
            this.tabTag = tag ;
            this.tabView = tabView ;
        }
    }

}
