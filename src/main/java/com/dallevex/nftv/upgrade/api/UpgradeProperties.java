/*
 * Holds upgrade state that the whole app shares in static DependencyProperty fields, and decides
 * when to show the upgrade dialog. A pending SHOW_UPGRADE_DIALOG flag takes priority over the
 * dynamic-config path. The dynamic-config path is limited by a counter kept in Config and keyed by
 * the current version name. Version checks go through the INewUpgradeModule service. Store jumps
 * are chosen by exact match on the build channel.
 */
package com.dallevex.nftv.upgrade.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.Config;
import com.dallevex.nftv.upgrade.NewUpgradeModule;
import com.dallevex.nftv.upgrade.UpgradeStatus;
import com.dallevex.nftv.upgrade.biz.NewUpgradeDialog;
import com.dallevex.nftv.wup.WupHelper;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class UpgradeProperties {

    //引导更新弹窗
    public static final DependencyProperty<Boolean> SHOW_UPGRADE_DIALOG = new DependencyProperty<>(false);

    /**
     * Starts as null until some UpgradeStatus subclass instance is set.
     */
    public static final DependencyProperty<UpgradeStatus> S_UPGRADE_STATUS = new DependencyProperty<>(null);

    public static final DependencyProperty<GetMobileUpdateInfoRsp> S_UPGRADE_INFO = new DependencyProperty<>(null);

    /**
     * Returns false when no response has been stored yet. Only an iIsUpdate value of exactly 1
     * counts as an update.
     */
    public static boolean hasGrayUpdate() {
        GetMobileUpdateInfoRsp rsp = S_UPGRADE_INFO.get();
        return rsp != null && rsp.getIIsUpdate() == 1;
    }

    /**
     * The pending flag is reset before the dialog opens, so it triggers only one dialog, and a
     * later call falls through to the dynamic-config branch. That branch shows the dialog only
     * when the dynamic check passes and hasShowDynamicUpdateDialog is false, then raises the
     * per-version counter. Otherwise nothing is shown.
     */
    public static void checkUpdate(Activity activity, boolean autoCheck) {
        if (SHOW_UPGRADE_DIALOG.get()) {
            SHOW_UPGRADE_DIALOG.reset();
            NewUpgradeDialog.showInstance(activity, autoCheck);
        } else if (hasDynamicConfig(false) && !hasShowDynamicUpdateDialog) {
            NewUpgradeDialog.showInstance(activity, autoCheck);
            increaseDynamicConfigUpdateDialogCount();
        }
    }

    public static void checkMarketVersion() {
        ServiceCenter.getService(INewUpgradeModule.class).checkMarketVersion();
    }

    public static boolean hasNewVersion() {
        return ServiceCenter.getService(INewUpgradeModule.class).hasNewVersion();
    }

    /**
     * checkUpdate reads this flag but never sets it.
     */
    public static boolean hasShowDynamicUpdateDialog = false;

    /**
     * 通过动态配置降级的
     */
    public static boolean hasDynamicConfig(boolean beforeInitHuyaDynamic) {
        return ServiceCenter.getService(INewUpgradeModule.class).hasNewVersionFromDynamic(beforeInitHuyaDynamic);
    }

    public static class ExitAppByForceUpgradeEvent {

    }

    /**
     * Matches the same three channels that jumpToMarketUpdate handles. For any other channel,
     * jumpToMarketUpdate does nothing, so callers can check this first.
     */
    public static boolean canJumpMarketUpdate() {
        String channel = WupHelper.getChannel();
        return tclChannel(channel) || xiaomiChannel(channel) || chuangweiChannel(channel);
    }

    /**
     * 跳转应用商店升级
     */
    public static void jumpToMarketUpdate(Context context) {
        // Channel checks use exact, case-sensitive equals on the literal, so a null channel
        // matches none of them and nothing is launched.
        String channel = WupHelper.getChannel();
        if (tclChannel(channel)) {
            Intent intent = new Intent("com.tcl.appmarlet2.intent.action.APPDETAIL");
            Uri appUri = Uri.parse("appstore://?apkpkgname=" + context.getPackageName());
            intent.setData(appUri);
            startActivity(context, intent);
        } else if (xiaomiChannel(channel)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://appstore.mitv.xiaomi.com/details?id=" + 7893 + "&package=" + context.getPackageName()));
            startActivity(context, intent);
        } else if (chuangweiChannel(channel)) {
            Intent intent = new Intent("coocaa.intent.action.APP_STORE_DETAIL");
            intent.setPackage("com.tianci.appstore");
            intent.putExtra("id", context.getPackageName());
            startActivity(context, intent);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity. Any Throwable,
     * such as a missing store app, is logged instead of propagating to the caller.
     */
    private static void startActivity(Context context, Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable t) {
            KLog.error("", "jumpToMarketUpdate error", t);
        }
    }

    /**
     * TCL渠道包
     */
    private static boolean tclChannel(String channel) {
        return "tcl".equals(channel);
    }

    /**
     * 小米渠道包
     */
    private static boolean xiaomiChannel(String channel) {
        return "xiaomi01".equals(channel);
    }

    /**
     * 创维渠道包
     */
    public static boolean chuangweiChannel(String channel) {
        return "chuangwei".equals(channel);
    }

    /**
     * 是否创维渠道包
     */
    public static boolean chuangweiChannel() {
        String channel = WupHelper.getChannel();
        return chuangweiChannel(channel);
    }

    /**
     * 通过动态配置降级时，只提示5次
     */
    public static boolean shouldShowDynamicConfigUpdateDialog() {
        // The key is the current version name, so each new version starts counting from 0. For
        // example, after five calls to increaseDynamicConfigUpdateDialogCount the count is 5 and
        // this returns false.
        int count = Config.getInstance(BaseApp.gContext).getInt(ArkValue.versionName(), 0);
        return count < 5;
    }

    public static void increaseDynamicConfigUpdateDialogCount() {
        // Reads the count and writes it back plus one, so the first call stores 1.
        int count = Config.getInstance(BaseApp.gContext).getInt(ArkValue.versionName(), 0);
        Config.getInstance(BaseApp.gContext).setInt(ArkValue.versionName(), ++count);
    }
}
