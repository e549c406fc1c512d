/*
 * Builds the user-tab panel that shows the app version, an update button and a column of link
 * entries for privacy documents, the account and the filing record. onCreate reads the dynamic
 * config flag showUpgradeFeature. That flag decides whether the view wires the button, binds to
 * the upgrade module's update info and reports pageviews, and whether onDestroyView unbinds. Each
 * update-info push stores the entity, recomputes hasNewVersion and refreshes the button text. A
 * click on the button both runs the update flow and counts toward a ten-tap debug-mode toggle,
 * whose counter resets whenever the button loses focus.
 */
package com.dallevex.nftv.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.authentication.NfcmUtilKt;
import com.dallevex.nftv.common.util.AppDebugSwitch;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.home.privacy.PrivacyAuthorityHelper;
import com.dallevex.nftv.home.privacy.PrivacyEntity;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.ui.app.BaseFragment;
import com.dallevex.nftv.ui.tv.DrawableSizeTextView;
import com.dallevex.nftv.upgrade.api.INewUpgradeModule;
import com.dallevex.nftv.upgrade.api.UpdateEntity;
import com.dallevex.nftv.upgrade.biz.NewUpgradeDialog;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.core.ActivityRouter;
import app.core.AppInfo;
import app.core.FocusKeyHelper;
import app.core.ReportUtil2;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.duowan.base.widget.TvToast;
import app.core.UpgradeManager;

public class NFTVUserTabUpdateAppFragment extends BaseFragment implements View.OnClickListener {

    public TextView versionText = null;
    public AppCompatTextView updateButton = null;

    /**
     * Counts taps on the update button toward the debug toggle; handleDebugTrigger increments it
     * and resets it at 10, and losing focus on the button resets it to 0.
     */
    public int versionClickCount = 0;

    public ViewGroup entryContainer = null;

    public boolean hasNewVersion = false;

    /**
     * Read from dynamic config in onCreate, default true; the same value gates the bind in
     * onViewCreated and the unbind in onDestroyView, keeping them paired.
     */
    public boolean showUpgradeFeature = true;

    public final PrivacyAuthorityHelper  privacyHelper = new PrivacyAuthorityHelper();

    public UpdateEntity updateEntity = null;

    @Nullable
    @Override
    public View onInitView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View  uiView = inflater.inflate(R.layout.layout_user_tab_update_app, container, false);
        versionText = uiView.findViewById(R.id.user_tab_version_text);
        updateButton = uiView.findViewById(R.id.update_button);
        TextView accountInfoText = uiView.findViewById(R.id.tv_account_info);
        entryContainer = (ViewGroup) uiView.findViewById(R.id.id_entries_container);
        accountInfoText.setText(getString(R.string.tab_account_info, NfcmUtilKt.getAccount()));
        // Highlights the version label while the button is focused; leaving the button restarts
        // the debug-tap count, so all ten taps must happen during one stay of focus.
        updateButton.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                versionText.setTextColor(BaseApp.gContext.getResources().getColor(R.color._B3FF9200));
            } else {
                versionClickCount = 0;
                versionText.setTextColor(BaseApp.gContext.getResources().getColor(R.color._FFFFFFFF));
            }
        });
        if (showUpgradeFeature) {
            updateButton.setOnClickListener(this);
        } else {
            updateButton.setText(null);
            updateButton.setCompoundDrawables(null, null, null, null);
        }
        return uiView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        versionText.setText(getString(R.string.text_user_page_version_code, AppInfo.getVersionName()));
        if (AppDebugSwitch.isDebuggable()) {
            versionText.append("-" + AppInfo.getVersionCode());
            versionText.append("-" + ArkValue.hotfixVersion());
        }
        if (showUpgradeFeature) {
            // Each push from the upgrade module replaces the stored entity and recomputes
            // hasNewVersion from hasUpdate(true); a null entity counts as no update.
            ServiceCenter.getService(INewUpgradeModule.class).bindUpdateInfo(this, new ViewBinder<NFTVUserTabUpdateAppFragment, UpdateEntity>() {
                @Override
                public boolean bindView(NFTVUserTabUpdateAppFragment NFTVUserTabUpdateAppFragment, UpdateEntity updateEntity) {
                    setUpdateEntity(updateEntity);
                    setHasNewVersion(updateEntity != null && updateEntity.hasUpdate(true));
                    refreshUpdateButton();
                    return false;
                }
            });
        }
        // The helper is initialized before addPrivacyEntries reads its config list; the three add
        // calls append in this order, so privacy entries come first and the filing entry last in
        // the container.
        privacyHelper.initProtocol();
        addPrivacyEntries();
        addAccountEntry();
        addFilingEntry();
    }

    private void setUpdateEntity(UpdateEntity entity){
        this.updateEntity = entity;
    }

    private void setHasNewVersion(boolean hasNewVersion){
        this.hasNewVersion = hasNewVersion;
    }

    private void refreshUpdateButton(){
        updateButtonText();
    }

    public final void updateButtonText(){
        ReportUtil2.reportEvent2("show/version_update_button");
        updateButton.setText(hasNewVersion ? R.string.tab_update_app_update : R.string.tab_update_app_newest);
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        if (showUpgradeFeature) {
            if (hasNewVersion) {
                ReportUtil2.reportEventWithArg("pageview/version", "旧版");
            } else {
                ReportUtil2.reportEventWithArg("pageview/version", "最新版");
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (showUpgradeFeature) {
            ServiceCenter.getService(INewUpgradeModule.class).unbindUpdateInfo(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.update_button) {
            // Every click runs both steps, the update flow first and then the debug tap count,
            // even when an update dialog opens.
            performUpdateAction();
            handleDebugTrigger();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IDynamicConfigModule configService = ServiceCenter.getService(IDynamicConfigModule.class);
        showUpgradeFeature = configService.getBoolean("key_show_upgrade_feature", true);
    }

    public final void addFilingEntry() {
        IDynamicConfigModule module = ServiceCenter.getService(IDynamicConfigModule.class);
        String beiAnText = module.getString("key_gxb_bei_an_text", "");
        // Missing or empty filing text means no entry is added at all.
        if (FP.empty(beiAnText)) {
            return;
        }
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        TextView textView = createEntryView(activity, beiAnText);
        textView.setOnClickListener(v -> {
            // The link is read at click time, so a later config change applies; an empty link
            // makes the click do nothing.
            IDynamicConfigModule configService = ServiceCenter.getService(IDynamicConfigModule.class);
            String url = configService.getString("key_gxb_bei_an_url", "");
            if (!TextUtils.isEmpty(url)) {
                WebActivity.start(url);
            }
        });
    }

    public final void addAccountEntry() {
        ILoginModule loginModule = ServiceCenter.getService(ILoginModule.class);
        // The account entry is shown only to logged-in users and opens AccountHintActivity from
        // the captured activity.
        if (!loginModule.isLogin()) {
            return;
        }
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        TextView textView = createEntryView(activity, activity.getString(R.string.tab_account_is_perfect));
        textView.setOnClickListener(v -> {
            AccountHintActivity.start(activity);
        });
    }

    public final void addPrivacyEntries() {
        List<PrivacyEntity> privacyEntityList = privacyHelper.getConfigList();
        if (FP.empty(privacyEntityList)) {
            return;
        }
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // One entry per configured document; each listener captures its own entity and looks up
        // the activity again at click time.
        for (PrivacyEntity entity : privacyEntityList) {
            TextView textView = createEntryView(activity, entity.name);
            textView.setOnClickListener(v -> ActivityRouter.openProtocolPage(getActivity(), entity));
        }
    }

    public final DrawableSizeTextView createEntryView(Activity context, String text) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with the container as parent but without attaching gives the item the
        // container's layout params; the addView below then appends it after any existing entries.
        DrawableSizeTextView view = (DrawableSizeTextView) inflater.inflate(R.layout.layout_privacy_item, entryContainer, false);
        FocusKeyHelper.bindFocusIds(view, R.id.tab_update_app_ll, View.FOCUS_LEFT);
        view.setText(text);
        entryContainer.addView(view);
        return view;
    }

    public final void handleDebugTrigger() {
        // Worked example: taps 1 to 4 are silent, and tap 7 shows that 3 more are needed. Tap 10
        // resets the count, sets the debug switch to the opposite of its current state, shows a
        // toast and kills the process after a 500 ms delay.
        versionClickCount++;
        boolean enable = !AppDebugSwitch.isSwitchOn();
        KLog.info("UserTabUpdateAppFragment", "version click count: " + versionClickCount + ", enable: " + enable);
        if (versionClickCount >= 10) {
            versionClickCount = 0;
            AppDebugSwitch.setDebuggable(enable);
            TvToast.text(enable ? "已开启调试模式，应用即将重启" : "已关闭调试模式，应用即将重启");
            BaseApp.runOnMainThreadDelayed(AppInfo::killProcess, 500);
        } else if (versionClickCount >= 5) {
            TvToast.text("再点击 " + (10 - versionClickCount) + " 次" + (enable ? "开启" : "关闭") + "调试模式");
        }
    }

    public final void performUpdateAction() {
        // Without a pending update the click only toasts the newest-version message; the click
        // event is reported only past this check, and a null updateEntity then does nothing more.
        if (!hasNewVersion) {
            TvToast.text(R.string.tab_update_app_newest);
            return;
        }
        ReportUtil2.reportEvent2("click/version_update_button");
        if(updateEntity != null){
            // Gray updates always use the in-app dialog. Normal updates go to the market when
            // installJumpToMarket accepts the response. Other kinds go to the market when a market
            // channel exists, and each remaining case falls back to the dialog.
            if (updateEntity.isGrayUpdate()) {
                NewUpgradeDialog.showInstance(getActivity(), PUtil.allPageUseGrayMode());
            } else if (updateEntity.isNormalUpdate()) {
                if (UpgradeManager.installJumpToMarket(updateEntity.getNormalUpdateRsp())) {
                    UpgradeManager.jumpToMarket(getActivity());
                } else {
                    NewUpgradeDialog.showInstance(getActivity(), PUtil.allPageUseGrayMode());
                }
            } else {
                if (UpgradeManager.hasMarketChannel()) {
                    UpgradeManager.jumpToMarket(getActivity());
                } else {
                    NewUpgradeDialog.showInstance(getActivity(), PUtil.allPageUseGrayMode());
                }
            }
        }
    }
}
