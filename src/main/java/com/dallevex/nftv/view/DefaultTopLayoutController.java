/*
 * Drives the home screen's top bar found under top_info_view: settings and search buttons with
 * focus styling, an upgrade badge, a minute clock, an ad image, a timed notice marquee, a case
 * number and debug device info. The constructor looks up and wires these views, but returns early
 * and leaves every view field null when the bar is absent. onStart registers the @Subscribe
 * handlers and starts the clock. release undoes both, unbinds upgrade info and tears down the
 * login helper, so the two calls pair up. refreshState and refreshDynamicViews re-read remote
 * config and upgrade state to adjust what is visible.
 */
package com.dallevex.nftv.view;

import android.app.Activity;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import com.duowan.AdxServer.Ad;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.ad.AdHelper;
import com.dallevex.nftv.ad.api.IAdModule;
import com.dallevex.nftv.common.util.DebugUtil;
import com.dallevex.nftv.device.DeviceLevelEntity;
import com.dallevex.nftv.device.DeviceUtil;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.previewplayer.immersion.HomePreviewPlayerHelper;
import com.dallevex.nftv.setting.api.IAppConfig;
import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.ui.glide.ImageLoader;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.dallevex.nftv.upgrade.api.INewUpgradeModule;
import com.dallevex.nftv.upgrade.api.UpdateEntity;
import com.dallevex.nftv.user.login.LoginViewButtonHelper;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import app.core.ActivityRouter;
import app.core.ActivityUtils;
import app.core.FocusKeyHelper;
import app.core.FragmentHost;
import app.core.MinuteClockView;
import app.core.NumberParser;
import app.core.ReportUtil2;
import app.core.SafeArrays;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.ui.tv.utils.AnimUtils;

public class DefaultTopLayoutController {

    public View rootView = null;
    public AppCompatTextView settingButton = null;
    public View upgradeBadge = null;
    public View searchButton = null;
    public View deviceInfoView = null;
    public TextView noticeMarquee = null;
    public TvImageView adImage = null;
    public TextView caseNumberView = null;
    /**
     * Last parsed ad. The click listener reads this field, so it refers to whatever the latest ad
     * callback stored.
     */
    public Ad adInfo = null;
    /**
     * Clock driving the time_minute text; it ticks between onStart and release.
     */
    public MinuteClockView previewController = null;
    public final LoginViewButtonHelper loginViewButtonHelper = new LoginViewButtonHelper();


    public DefaultTopLayoutController(BaseActivity activity) {
        View topLayout = activity.findView(R.id.top_info_view);
        if (topLayout == null) {
            return;
        }
        rootView = topLayout;
        settingButton = topLayout.findViewById(R.id.settings_button);
        upgradeBadge = topLayout.findViewById(R.id.upgrade_tag);
        FocusKeyHelper.bindFocusIds(settingButton, 0, View.FOCUS_RIGHT);

        searchButton = topLayout.findViewById(R.id.search_btn);

        noticeMarquee = topLayout.findViewById(R.id.marquee_notice);
        caseNumberView = topLayout.findViewById(R.id.case_number);
        applyFocusStyle(settingButton);
        initViews(activity, topLayout);
        observeUpdateInfo();
    }

    /**
     * Replaces any focus listener already on the view. On gaining focus the view is handed to
     * HomePreviewPlayerHelper. On both gain and loss it is scaled, and text views are recolored
     * between the focused and normal top-bar colors.
     */
    public final void applyFocusStyle(View view) {
        if (view == null) {
            return;
        }
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                HomePreviewPlayerHelper.INSTANCE.setFocusView(v);
            }

            AnimUtils.scaleView(v, hasFocus);

            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                if (hasFocus) {
                    textView.setTextColor(BaseApp.gContext.getResources().getColor(R.color.color_top_layout_text_focused));
                } else {
                    textView.setTextColor(BaseApp.gContext.getResources().getColor(R.color.color_top_layout_text_normal));
                }
            }
        });
    }

    public final void observeUpdateInfo() {
        // Update info is bound with this controller as owner, and release unbinds with the same
        // owner. A null entity counts as no update and hides the badge.
        ServiceCenter.getService(INewUpgradeModule.class).bindUpdateInfo(this, new ViewBinder<DefaultTopLayoutController, UpdateEntity>() {
            @Override
            public boolean bindView(DefaultTopLayoutController activity, UpdateEntity entity) {
                boolean hasNew = entity != null && entity.hasUpdate(true);
                setUpgradeBadgeVisible(hasNew);

                return false;
            }
        });
    }

    public void setUpgradeBadgeVisible(boolean visible) {
        if (upgradeBadge == null) {
            return;
        }
        if (visible) {
            upgradeBadge.setVisibility(View.VISIBLE);
        } else {
            upgradeBadge.setVisibility(View.GONE);
        }
    }

    public void release() {
        loginViewButtonHelper.onDestroy();
        ArkUtils.unregister(this);
        if (previewController != null) {
            previewController.stopTicking();
        }
        ServiceCenter.getService(INewUpgradeModule.class).unbindUpdateInfo(this);
    }

    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    public final void initViews(BaseActivity activity, View root) {
        loginViewButtonHelper.initView(activity, root);
        settingButton.setOnClickListener(view -> {
            ActivityRouter.openSettings(activity, false);
            ReportUtil2.reportEvent2("click/topbar/set");
        });

        TextView minuteTimeView = root.findViewById(R.id.time_minute);
        previewController = new MinuteClockView(minuteTimeView);
        FocusKeyHelper.bindFocusIds(root, 0, View.FOCUS_RIGHT);
        // Focus that lands on the bar's root container is passed on to the search button.
        root.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                searchButton.requestFocus();
            }
        });
        loadAd(activity, root);

        AppCompatTextView deviceInfoText = root.findViewById(R.id.device_level);
        deviceInfoView = deviceInfoText;
        // Only in debuggable builds, this shows one line with the feature flag, version, score to
        // two decimals, level and the two bitrate caps. refreshState can later show or hide it
        // through DebugUtil.showDevice.
        if (ArkValue.debuggable()) {
            DeviceLevelEntity entity = DeviceUtil.getDeviceLevelIgnoreFeatureEnable();
            if (entity != null) {
                String txt = String.format("设备信息:%s-%s-%.2f-%s-%s-%s",
                        DeviceUtil.isFeatureEnabled(),
                        entity.version, entity.score, entity.level,
                        entity.maxLiveBitrate, entity.maxVideoBitrate);
                deviceInfoText.setText(txt);
                deviceInfoText.setVisibility(View.VISIBLE);
            }
        }
        // The case number view stays hidden unless the app config supplies a value for
        // home_page_case_number.
        String caseNumber = ServiceCenter.getService(IAppConfig.class).getAppConfig("home_page_case_number");
        if (!FP.empty(caseNumber)) {
            caseNumberView.setText(caseNumber);
            caseNumberView.setVisibility(View.VISIBLE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getUserInfoResult(IUserInfoModule.SyncStateFlag event) {
        loginViewButtonHelper.onGetUserInfoResult();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLogout(EventLogin.LoginOut event) {
        loginViewButtonHelper.onLogout();
    }

    /**
     * Overload of onLogout for EventLogin.LoginResultEvent; the bus picks the handler by parameter
     * type, and this one reports a login success to the helper.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLogout(EventLogin.LoginResultEvent event) {
        loginViewButtonHelper.onLoginSuccess();
    }

    /**
     * Re-evaluates the debug device toggle, the notice, the login button state and the upgrade
     * badge, taking the badge from hasNewVersion rather than from the bound update info.
     */
    public void refreshState() {
        if (deviceInfoView != null) {
            if (DebugUtil.showDevice()) {
                deviceInfoView.setVisibility(View.VISIBLE);
            } else {
                deviceInfoView.setVisibility(View.GONE);
            }
        }
        updateNotice();
        loginViewButtonHelper.onResume();
        boolean hasNewVersion = ServiceCenter.getService(INewUpgradeModule.class).hasNewVersion();
        setUpgradeBadgeVisible(hasNewVersion);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLivePlayEvent(FragmentHost event) {
        KLog.info("DefaultTopLayoutController", "===onLivePlayEvent:" + event.enabled);
        // The notice is re-read only when the event reports enabled.
        if (event.enabled) {
            updateNotice();
        }
    }

    /**
     * The ad stays hidden until the request callback yields a parsed ad. Once parsed, the image is
     * shown and its exposure reported at once, but it becomes focusable and clickable only if
     * checkWhetherHasDetail answers true. A click opens the detail page only while the activity is
     * still visible to the user.
     */
    public final void loadAd(BaseActivity activity, View root) {
        adImage = root.findViewById(R.id.ad_iv);
        adImage.setFocusable(false);
        ServiceCenter.getService(IAdModule.class).requestAd(3, nftvAdItem -> {
            adInfo = ServiceCenter.getService(IAdModule.class).parseAd(nftvAdItem);
            if (adInfo != null) {
                adImage.setVisibility(View.VISIBLE);
                ImageLoader.display(activity, adImage, adInfo.imageUrl);
                ServiceCenter.getService(IAdModule.class).checkWhetherHasDetail(adInfo, hasDetail -> {
                    if (hasDetail != null && hasDetail) {
                        adImage.setFocusable(true);
                        FocusKeyHelper.bindFocusIds(adImage, 0, View.FOCUS_RIGHT);
                        adImage.setOnClickListener(v -> {
                            ServiceCenter.getService(IAdModule.class).clickAd(adInfo, v, adDetailParams -> {
                                if (activity.isVisibleToUser()) {
                                    ServiceCenter.getService(IAdModule.class).startDetailActivity(adDetailParams);
                                }
                            });
                        });
                    }
                });
                AdHelper.exposeAd(adInfo, adImage);
                ReportUtil2.reportEventWithProperty("sys/pageshow/top-ads", "content", adInfo.title);
            }
        });
    }

    public void refreshDynamicViews() {
        updateNotice();
        updateSearchButton();
    }

    public final void updateNotice() {
        if (noticeMarquee == null) {
            return;
        }

        // config format: "<end time in seconds>|<notice text>"
        String noticeConfig = ServiceCenter.getService(IDynamicConfigModule.class).getString("key_notice_marquee_text", null);
        if (FP.empty(noticeConfig)) {
            setNoticeVisible(false);
            return;
        }
        // The separator is escaped because split takes a regex, where a bare | would match the
        // empty string and split between every character.
        String[] configs = noticeConfig.split("\\|");
        String endTime = SafeArrays.getString(configs, 0, "");
        // The end time is in seconds and is compared with the current time in seconds. A missing
        // or unparsable value becomes 0, which is already past, so the notice hides. Example: an
        // end of 1000 hides the notice once System.currentTimeMillis() exceeds 1000000.
        long endTimeMs = NumberParser.parseLongOr(endTime, 0L);
        if (endTimeMs < System.currentTimeMillis() / 1000) {
            setNoticeVisible(false);
            return;
        }
        String noticeText = SafeArrays.getString(configs, 1, "");
        if (FP.empty(noticeText)) {
            setNoticeVisible(false);
            return;
        }
        noticeMarquee.setText(noticeText);
        setNoticeVisible(true);
    }

    /**
     * Selection is what lets a marquee TextView scroll without focus. INVISIBLE keeps the notice's
     * space in the layout while it is off.
     */
    public final void setNoticeVisible(boolean visible) {
        if (visible) {
            noticeMarquee.setVisibility(View.VISIBLE);
            noticeMarquee.setSelected(true);
        } else {
            noticeMarquee.setVisibility(View.INVISIBLE);
            noticeMarquee.setSelected(false);
        }
    }

    public final void updateSearchButton() {
        if (searchButton == null) {
            return;
        }

        // The button is visible by default when the dynamic config has no value.
        boolean shouldShow = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_home_search_button_show", true);
        if (shouldShow) {
            searchButton.setVisibility(View.VISIBLE);
            applyFocusStyle(searchButton);
            // Focus styling and this listener are set again on every refresh. The activity comes
            // from the button's context, falling back to the top of the app's activity stack when
            // that yields none.
            searchButton.setOnClickListener(v -> {
                Activity activity = ActivityUtils.getActivity(v.getContext());
                if (activity == null) {
                    activity = (Activity) BaseApp.gStack.getTopActivity();
                }
                ActivityRouter.openSearch(activity);
                ReportUtil2.reportEvent2("click/search");
            });
            FocusKeyHelper.bindFocusIds(searchButton, R.id.viewpager, View.FOCUS_DOWN);
        } else {
            searchButton.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void onStart() {
        ArkUtils.register(this);
        if (previewController != null) {
            previewController.startTicking();
        }
    }
}
