/*
 * Holds process-wide upgrade state and decides when to prompt for a new app version. Three sources
 * are merged into the single UpdateEntity held in updateEntity: a gray update response, a normal
 * popup response and a dynamic config. Each setter either updates the existing entity and
 * re-notifies, or creates an entity holding only its own part. setUpdateFlags raises
 * forceUpdateFlag, and checkUpdate consumes it to show the dialog; a per-version counter in Config
 * limits how often the prompt repeats. Channel checks decide whether an app-market page can be
 * opened instead of installing in-app.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.HUYA.GetNFTVUpdatePopupWindowRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.upgrade.api.HasNewVersionEvent;
import com.dallevex.nftv.upgrade.api.UpdateEntity;
import com.dallevex.nftv.upgrade.api.VersionDynamicConfig;
import com.dallevex.nftv.upgrade.biz.NewUpgradeDialog;

import org.json.JSONObject;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class UpgradeManager {

    /**
     * Raised by setUpdateFlags; checkUpdate reads it and resets it before showing the dialog.
     */
    public final static DependencyProperty<Boolean> forceUpdateFlag = new DependencyProperty<>(false);
    public final static DependencyProperty<PopupState> popupState = new DependencyProperty<>(null);
    public final static DependencyProperty<UpdateEntity> updateEntity = new DependencyProperty<>(null);
    /**
     * Read only by checkUpdate. While it is false, a client dynamic update can still show the
     * dialog.
     */
    public static boolean updateChecked = false;
    /**
     * Set only by checkMarketVersion after the market reports a higher version code.
     * shouldShowNewVersion requires it on that same channel.
     */
    public static boolean newVersionFound = false;

    public static boolean hasMarketChannel() {
        String channel = AppInfoHelper.getChannel();
        return isTclChannel(channel) || isXiaomiChannel(channel) || isChuangweiChannel(channel);
    }

    /**
     * Runs for only one market channel, and only when the dynamic config flags a new version. It
     * then fetches the store's version code and posts HasNewVersionEvent if that code is above the
     * installed one.
     */
    public static void checkMarketVersion() {
        if (!UpgradeManager.isChuangweiDevice()) {
            return;
        }
        IDynamicConfigModule configModule = ServiceCenter.getService(IDynamicConfigModule.class);
        final boolean hasNewVersion = configModule.getBoolean("key_has_new_version", false);
        if (!hasNewVersion) {
            return;
        }
        final String detailInfoUrl = "http://tc.skysrt.com/appstore/appstorev3/appDetailV2?cSource=huya&pkg=" + BaseApp.gContext.getPackageName();
        // The callback ignores its first argument. Empty content or any parsing failure leaves
        // newVersionFound unchanged.
        OkHttpRequester.request(detailInfoUrl, (ok, content) -> {
            if (FP.empty(content)) {
                return;
            }
            try {
                JSONObject all = new JSONObject(content);
                String object = all.optString("data");
                if (FP.empty(object)) {
                    return;
                }
                all = new JSONObject(object);
                String marketVersionCode = all.getString("versioncode");
                KLog.info("UpgradeModule", "market versionCode:" + marketVersionCode);
                if (FP.empty(marketVersionCode)) {
                    return;
                }
                // A code that cannot be parsed becomes 0 and never passes this check. For example,
                // a market code of 120 against an installed 118 goes on to set the flag.
                if (NumberParser.parseIntOr(marketVersionCode, 0) <= ArkValue.versionCode()) {
                    return;
                }
                newVersionFound = true;
                ArkUtils.send(new HasNewVersionEvent());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Does nothing in the background. A raised forceUpdateFlag always shows the dialog but adds to
     * the count only for a normal update. Otherwise, while updateChecked is false, a client
     * dynamic update both shows the dialog and adds to the count.
     */
    public static void checkUpdate(Activity activity, boolean showImmediately) {
        if (!BaseApp.isForeGround()) {
            KLog.error("UpgradeModule", "checkUpdate but not foreground");
            return;
        }
        if (forceUpdateFlag.get()) {
            forceUpdateFlag.reset();
            UpdateEntity entity = updateEntity.get();
            if (entity != null && entity.isNormalUpdate()) {
                incrementUpdateCount();
            }
            NewUpgradeDialog.showInstance(activity, showImmediately);
        } else if (!updateChecked) {
            UpdateEntity entity = updateEntity.get();
            if (entity != null && entity.isClientDynamicUpdate(false)) {
                NewUpgradeDialog.showInstance(activity, showImmediately);
                incrementUpdateCount();
            }
        }
    }

    public static boolean isChuangweiDevice() {
        return isChuangweiChannel(AppInfoHelper.getChannel());
    }

    public static boolean isChuangweiChannel(String channel) {
        return "chuangwei".equals(channel);
    }

    public static boolean hasUpdate() {
        UpdateEntity entity = updateEntity.get();
        return entity != null && entity.hasUpdate(true);
    }

    /**
     * Checks run in this order: the dynamic config flag, then the checkMarketVersion result on
     * that one channel, then grayArea. When grayArea is true, the shown-count limit is skipped.
     */
    public static boolean shouldShowNewVersion(boolean grayArea) {
        IDynamicConfigModule configModule = ServiceCenter.getService(IDynamicConfigModule.class);
        final boolean hasNewVersion = configModule.getBoolean("key_has_new_version", false);
        if (!hasNewVersion) {
            return false;
        }
        if (isChuangweiDevice() && !newVersionFound) {
            return false;
        }
        if (grayArea) {
            return true;
        }
        return shouldShowUpdatePrompt();
    }

    @Nullable
    public static GetMobileUpdateInfoRsp getGrayUpdateInfo() {
        UpdateEntity entity = updateEntity.get();
        return entity != null ? entity.getGrayUpdateRsp() : null;
    }

    /**
     * The counter key is the current version name, so a new version name starts again from 0.
     */
    public static void incrementUpdateCount() {
        int count = Config.getInstance(BaseApp.gContext).getInt(ArkValue.versionName(), 0);
        Config.getInstance(BaseApp.gContext).setInt(ArkValue.versionName(), count + 1);
    }

    public static boolean hasGrayUpdate(@Nullable GetMobileUpdateInfoRsp rsp) {
        return rsp != null && rsp.getIIsUpdate() == 1;
    }

    public static boolean hasNormalUpdate(@Nullable GetNFTVUpdatePopupWindowRsp rsp) {
        return rsp != null && rsp.iType !=0;
    }

    /**
     * An empty config string becomes a null dynamic config. The entity is updated in place and
     * re-notified, or created with only this part. The new-version event is then posted only if
     * the entity reports a client dynamic update and the app is in the foreground.
     */
    public static void refreshDynamicConfig() {
        IDynamicConfigModule configModule = ServiceCenter.getService(IDynamicConfigModule.class);
        String config = configModule.getString("key_has_new_version_config", "");
        VersionDynamicConfig versionDynamicConfig = FP.empty(config) ? null : JsonUtils.parseJson(config, VersionDynamicConfig.class);
        UpdateEntity entity = updateEntity.get();
        if (entity != null) {
            entity.setDynamicConfig(versionDynamicConfig);
            updateEntity.reNotify();
        } else {
            entity = new UpdateEntity(null, null, versionDynamicConfig);
            updateEntity.set(entity);
        }
        notifyNewVersion(entity.isClientDynamicUpdate(false));
    }

    /**
     * iType 1 selects in-app install, 2 selects a market jump (only on a market channel), and 0
     * counts as no update in hasNormalUpdate.
     */
    public static boolean installInAppItSelf(@Nullable GetNFTVUpdatePopupWindowRsp rsp) {
        return rsp != null && rsp.iType == 1;
    }

    public static boolean installJumpToMarket(@Nullable GetNFTVUpdatePopupWindowRsp rsp) {
        return rsp != null && rsp.iType == 2 && hasMarketChannel();
    }

    /**
     * Builds a store intent specific to the channel. On a channel that none of the three checks
     * match, nothing happens.
     */
    public static void jumpToMarket(Context context) {
        String channel = AppInfoHelper.getChannel();
        if (isTclChannel(channel)) {
            Intent intent = new Intent("com.tcl.appmarlet2.intent.action.APPDETAIL");
            intent.setData(Uri.parse("appstore://?apkpkgname=" + context.getPackageName()));
            startMarketIntent(context, intent);
        } else if (isXiaomiChannel(channel)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://appstore.mitv.xiaomi.com/details?id=7893&package=" + context.getPackageName()));
            startMarketIntent(context, intent);
        } else if (isChuangweiChannel(channel)) {
            Intent intent = new Intent("coocaa.intent.action.APP_STORE_DETAIL");
            intent.setPackage("com.tianci.appstore");
            intent.putExtra("id", context.getPackageName());
            startMarketIntent(context, intent);
        }
    }

    public static boolean noGrayUpdate() {
        return getGrayUpdateInfo() == null;
    }

    public static void setGrayUpdateInfo(GetMobileUpdateInfoRsp rsp) {
        UpdateEntity entity = updateEntity.get();
        if (entity != null) {
            entity.setGrayUpdateRsp(rsp);
            updateEntity.reNotify();
        } else {
            entity = new UpdateEntity(rsp, null, null);
            updateEntity.set(entity);
        }
    }

    /**
     * A response that fails hasNormalUpdate is stored as null, so later checks see no normal
     * update.
     */
    public static void setNormalUpdateInfo(GetNFTVUpdatePopupWindowRsp rsp) {
        UpdateEntity entity = updateEntity.get();
        rsp = hasNormalUpdate(rsp) ? rsp : null;
        if (entity != null) {
            entity.setNormalUpdateRsp(rsp);
            updateEntity.reNotify();
        } else {
            entity = new UpdateEntity(null, rsp, null);
            updateEntity.set(entity);
        }
    }

    /**
     * Example: after five calls to incrementUpdateCount for this version, the count is 5 and this
     * returns false.
     */
    public static boolean shouldShowUpdatePrompt() {
        int count = Config.getInstance(BaseApp.gContext).getInt(ArkValue.versionName(), 0);
        return count < 5;
    }

    /**
     * NEW_TASK lets a non-Activity context start the store. Any failure to start, such as no
     * matching app, is logged and swallowed.
     */
    public static void startMarketIntent(Context context, Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            KLog.error("", "jumpToMarketUpdate error", e);
        }
    }

    public static boolean isTclChannel(String channel) {
        return PUtil.isTclChannel(channel);
    }

    public static void notifyNewVersion(boolean notifyParam) {
        if (BaseApp.isForeGround() && notifyParam) {
            ArkUtils.send(new HasNewVersionEvent());
        }
    }

    /**
     * With default_show_dialog the flag is always raised; otherwise it is raised only while the
     * shown count is under the limit. Both paths then post the event, subject to notifyParam and
     * the foreground check.
     */
    public static void setUpdateFlags(boolean default_show_dialog, boolean notifyParam) {
        if (default_show_dialog) {
            forceUpdateFlag.set(true);
            notifyNewVersion(notifyParam);
        } else {
            if (shouldShowUpdatePrompt()) {
                forceUpdateFlag.set(true);
            }
            notifyNewVersion(notifyParam);
        }
    }

    public static boolean isXiaomiChannel(String channel) {
        return "xm01".equals(channel);
    }

    public static class UpgradeStub {

    }
}
