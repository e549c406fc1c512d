/*
 * Debug settings screen that is rebound each time the fragment becomes visible. onVisibleToUser
 * calls refreshSettings, which calls bindViews on the inflated root; bindViews then hands off to
 * the dynamic-config, HTTPS, channel and barrage/DLNA binders. Each row reads its current value
 * from a Config store or helper, shows it as a label or checked button, and installs a listener
 * that writes the new value back. The environment, time-verification, crash-report and channel
 * toggles schedule a process kill 500 ms after writing. The two DLNA fields are reloaded from
 * storage on every bind, while the static testModeEnabled is never loaded from storage.
 */
package com.dallevex.nftv.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KThread;
import com.duowan.ark.util.thread.ThreadUtils;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.dallevex.nftv.barrage.BarrageSettingConfig;
import com.dallevex.nftv.common.util.DebugUtil;
import com.dallevex.nftv.dialog.InputTextDialog;
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.ui.app.BaseFragment;
import com.dallevex.nftv.ui.view.HuyaRadioButton;
import com.dallevex.nftv.ui.view.HuyaRadioGroup;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;

import app.core.AppInfo;
import app.core.AppInfoHelper;
import app.core.NumberParser;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.duowan.base.widget.TvToast;
import com.dallevex.nftv.wup.util.NetConfigUtil;

import java.util.HashMap;
import java.util.Map;

public class UserTabNewSettingFragment  extends BaseFragment {

    /**
     * Mirrors the stored DLNA live-room mode: bindBarrageAndDlnaOptions loads it, the click
     * listener flips it, and updateLiveModeLabel reads it.
     */
    public boolean enterDlnaLive = false;
    /**
     * Same role as enterDlnaLive, for VOD playback, paired with updatePlaybackModeLabel.
     */
    public boolean enterDlnaVod = false;
    /**
     * Static and set only by the thread-test click, so it starts false in each new process and
     * survives fragment recreation within that process.
     */
    public static boolean testModeEnabled;

    @Override
    public View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false and returned unbound; views are looked up later through
        // getView() in bindViews.
        final View rootView = inflater.inflate(R.layout.fragment_user_tab_new_setting, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.info("UserTabNewSettingFragment","UserTabSettingFragment onPause");
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // Rebinding here reloads every label from its store, so values changed while the screen
        // was hidden are shown again.
        refreshSettings();
    }

    public void refreshSettings() {
        bindViews();
    }

    public final void bindViews() {
        // getView() must already return the view from onInitView; a null here would fail at the
        // first findViewById.
        final View rootView = getView();
        bindDynamicConfigViews(rootView);
        // 测试环境/线上环境 切换
        TextView envView = (TextView) rootView.findViewById(R.id.tv_user_env);
        envView.setText(ArkValue.isTestEnv() ? "关闭" : "打开");
        // The click flips the environment and clears local history with a null argument. It leaves
        // the label unchanged, since the process is killed 500 ms later.
        envView.setOnClickListener((view)->{
            ArkValue.switchTestEnv(!ArkValue.isTestEnv());
            ServiceCenter.getService(IUserInfoModule.class).deleteLocalHistory(null);
            BaseApp.runOnMainThreadDelayed(AppInfo::killProcess,500);
        });

        // 设备信息显示
        final TextView deviceView = (TextView) rootView.findViewById(R.id.tv_show_decive);
        boolean exhibitionDevice = DebugUtil.showDevice();
        if (exhibitionDevice) {
            deviceView.setText("展示");
        } else {
            deviceView.setText("隐藏");
        }
        deviceView.setOnClickListener((view)-> {
            // The label is set from the value changeShowDevice returns rather than re-read, so it
            // shows the state after the toggle.
            boolean exhibitionDevice2 = DebugUtil.changeShowDevice();
            if (exhibitionDevice2) {
                deviceView.setText("展示");
            } else {
                deviceView.setText("隐藏");
            }
        });
        // 直播间信息显示
        final TextView livingInfoView = (TextView) rootView.findViewById(R.id.tv_show_living_info);
        boolean showLivingInfo = DebugUtil.showLivingInfo();
        if (showLivingInfo) {
            livingInfoView.setText("展示");
        } else {
            livingInfoView.setText("隐藏");
        }
        livingInfoView.setOnClickListener(view -> {
            // Same pattern as the device row: the returned state after toggling drives the label.
            boolean showLivingInfo2 = DebugUtil.changeShowLivingInfo();
            if (showLivingInfo2) {
                livingInfoView.setText("展示");
            } else {
                livingInfoView.setText("隐藏");
            }
        });
        //测试UI线程
        final TextView threadTestView = (TextView) rootView.findViewById(R.id.tv_user_test_ui_thread);
        threadTestView.setText(testModeEnabled ? "打开" : "关闭");
        threadTestView.setOnClickListener(v -> {
            testModeEnabled = !testModeEnabled;
            // The static flag and ThreadUtils test mode are flipped together so the label and the
            // thread checks agree.
            ThreadUtils.setTestMode(testModeEnabled);
            threadTestView.setText(testModeEnabled ? "打开" : "关闭");
        });

        //测试crashreport
        View crashTestView = rootView.findViewById(R.id.tv_user_test_crash);
        crashTestView.setOnClickListener((view)-> {
            // On a background thread, substring(100) on the four-character "test" throws
            // StringIndexOutOfBoundsException, producing an uncaught crash off the UI thread.
            new KThread() {
                @Override
                public void run() {
                    super.run();
                    String s = "test";
                    KLog.info("TEST",s.substring(100));
                }
            }.start();
        });

        // bugly或虎牙统计
        Config config = Config.getInstance(BaseApp.gContext, "crash_report_config");
        // Defaults to true when the key is absent, so a fresh install shows "默认huya". The same
        // captured value goes to HiidoToggleListener, which stores its inverse.
        boolean enable = config.getBoolean("hyadr_force_use_hiido", true);
        final TextView reportView = (TextView) rootView.findViewById(R.id.tv_user_test_crash_report);
        reportView.setText(enable ? "默认huya" : "默认bugly");
        reportView.setOnClickListener(new HiidoToggleListener(this, enable));

        // pro is captured once per bind and the label is not redrawn on click, so each click
        // writes the inverse of the value shown when the row was bound.
        boolean pro = Config.getInstance(BaseApp.gContext).getBoolean("key_verify_time_pro", false);
        TextView proTime = rootView.findViewById(R.id.tv_user_test_time_pro);
        proTime.setText(pro ? "当前开关打开" : "当前开关关闭");
        proTime.setOnClickListener((view)-> {
            Config.getInstance(BaseApp.gContext).setBoolean("key_verify_time_pro", !pro);
            BaseApp.runOnMainThreadDelayed(AppInfo::killProcess,500);
        });


        // 视频地址切换
        // flv地址流
        final TextView flvView = (TextView) rootView.findViewById(R.id.tv_flv_show);
        boolean useFlvStream = DebugUtil.useFlvStream();
        if (useFlvStream) {
            flvView.setText("是");
        } else {
            flvView.setText("否");
        }
        flvView.setOnClickListener((view)-> {
            // changeFlv returns the new state, which picks "是" or "否" without another lookup.
            boolean useFlvStream2 = DebugUtil.changeFlv();
            if (useFlvStream2) {
                flvView.setText("是");
            } else {
                flvView.setText("否");
            }
        });

        bindHttpsOptions(rootView);

        bindChannelOptions(rootView);

        // DLNA相关
        bindBarrageAndDlnaOptions(rootView);
    }

    public final void bindDynamicConfigViews(View rootView) {
        View card = rootView.findViewById(R.id.card_dynamic_config);
        // Outside debuggable builds the card is hidden and no listeners are set, so the override
        // controls cannot be used.
        if (!ArkValue.debuggable()) {
            card.setVisibility(View.GONE);
            return;
        }

        card.setVisibility(View.VISIBLE);
        IDynamicConfigModule dynamicConfigModule = ServiceCenter.getService(IDynamicConfigModule.class);
        TextView overrideCountView = rootView.findViewById(R.id.tv_dynamic_config_override_count);
        TextView clearButton = rootView.findViewById(R.id.tv_dynamic_config_clear);
        // The label shows the size of the module's current override map, for example two entries
        // give "设置(2项)".
        updateOverrideCount(overrideCountView, dynamicConfigModule.getLocalTestOverrides().size());

        overrideCountView.setOnClickListener(view -> showLocalOverridesDialog(dynamicConfigModule, overrideCountView));
        clearButton.setOnClickListener(view -> {
            dynamicConfigModule.clearLocalTestOverrides();
            // The label is set to zero directly rather than re-queried from the module after
            // clearing.
            updateOverrideCount(overrideCountView, 0);
            TvToast.text("动态配置本地覆写已清空");
        });
    }

    public final void showLocalOverridesDialog(IDynamicConfigModule dynamicConfigModule, TextView overrideCountView) {
        InputTextDialog dialog = new InputTextDialog(getActivity());
        dialog.setHint("输入 JSON，例如：{\"key\":\"value\"}");
        // The dialog is pre-filled with the current overrides as JSON, for example {"a":"1"}, so
        // editing starts from the existing values.
        dialog.setInputText(JsonUtils.toJson(dynamicConfigModule.getLocalTestOverrides()));
        dialog.setNotifyEmptyInputOnCancel(false);
        dialog.setListener((text) -> {
            // Empty input is rejected rather than treated as a clear; clearing goes through the
            // clear button.
            if (FP.empty(text)) {
                TvToast.text("请输入 JSON；清空请使用清空按钮");
                return;
            }

            try {
                // If parsing throws, or the input yields null and the exception below is thrown,
                // the catch logs and toasts. In that case setLocalTestOverrides is not called, so
                // the module keeps its previous map.
                Map<String, String> overrides = JsonUtils.parseJson(text, new StringMapTypeToken(this).getType());
                if (overrides == null) {
                    throw new IllegalArgumentException("JSON must be an object");
                }
                // A new HashMap copy of the parsed entries is passed to the module. The count
                // shown below comes from the parsed map's size.
                dynamicConfigModule.setLocalTestOverrides(new HashMap<>(overrides));
                updateOverrideCount(overrideCountView, overrides.size());
                TvToast.text("动态配置本地覆写已生效");
            } catch (Exception e) {
                KLog.error("UserTabNewSettingFragment", "parse local dynamic-config overrides failed, %s", e);
                TvToast.text("JSON 格式错误，请输入字符串键值对");
            }
        });
        dialog.show();
    }

    public final void updateOverrideCount(TextView overrideCountView, int count) {
        // Example: count 3 gives "设置(3项)", while 0 or any negative count gives plain "设置".
        overrideCountView.setText(count > 0 ? "设置(" + count + "项)" : "设置");
    }

    public final void bindHttpsOptions(View rootView) {
        final HuyaRadioGroup groupDebug = rootView.findViewById(R.id.group_https_debug);
        final HuyaRadioButton autoDebug = groupDebug.findViewById(R.id.https_auto_debug);
        final HuyaRadioButton forceDebug = groupDebug.findViewById(R.id.https_force_debug);
        // Defaults to false, so the auto button is checked unless force HTTPS was stored.
        boolean isForceHttps = Config.getInstance(BaseApp.gContext).getBoolean("key_force_https", false);
        if (isForceHttps) {
            autoDebug.setChecked(false);
            forceDebug.setChecked(true);
        } else {
            autoDebug.setChecked(true);
            forceDebug.setChecked(false);
        }
        groupDebug.setOnCheckedChangeListener(checkedId -> {
            // The button whose id matches checkedId is checked and the other unchecked. The flag
            // is then persisted and NetConfigUtil.init() is called; unlike the toggles above, no
            // process kill is scheduled.
            autoDebug.setChecked(checkedId == R.id.https_auto_debug);
            forceDebug.setChecked(checkedId == R.id.https_force_debug);
            Config.getInstance(BaseApp.gContext)
                    .setBoolean("key_force_https", checkedId == R.id.https_force_debug);
            NetConfigUtil.init();
        });

    }

    public final void bindChannelOptions(View rootView) {
        final HuyaRadioGroup groupChannel = rootView.findViewById(R.id.group_channel);
        final HuyaRadioButton officialChannel = rootView.findViewById(R.id.channel_official);
        final HuyaRadioButton darBeiChannel = rootView.findViewById(R.id.channel_darbei);
        final HuyaRadioButton shafaChannel = rootView.findViewById(R.id.channel_shafa);
        final HuyaRadioButton customChannel = rootView.findViewById(R.id.channel_custom);

        // Mapping of the stored channel: "dangbei" and "shafa" check their own buttons. Any other
        // non-empty value except "official" becomes the custom button's text; for example, "abc"
        // checks custom labelled "abc". Empty or "official" checks the official button.
        String channel = AppInfoHelper.getChannel();
        if ("dangbei".equals(channel)) {
            darBeiChannel.setChecked(true);
        } else if ("shafa".equals(channel)) {
            shafaChannel.setChecked(true);
        } else if (!FP.empty(channel) && !"official".equals(channel)) {
            customChannel.setText(channel);
            customChannel.setChecked(true);
        } else {
            officialChannel.setText("默认official");
            officialChannel.setChecked(true);
        }

        // Preset channels are written and the process is killed 500 ms later. Custom opens a
        // dialog and writes nothing unless the text is non-empty.
        groupChannel.setOnCheckedChangeListener(checkedId -> {
            if (checkedId == R.id.channel_official) {
                AppInfoHelper.setChannel("official");
                BaseApp.runOnMainThreadDelayed(AppInfo::killProcess, 500);
            } else if (checkedId == R.id.channel_darbei) {
                AppInfoHelper.setChannel("dangbei");
                BaseApp.runOnMainThreadDelayed(AppInfo::killProcess, 500);
            } else if (checkedId == R.id.channel_shafa) {
                AppInfoHelper.setChannel("shafa");
                BaseApp.runOnMainThreadDelayed(AppInfo::killProcess, 500);
            } else if (checkedId == R.id.channel_custom) {
                InputTextDialog dialog = new InputTextDialog(getActivity());
                dialog.setListener((text) -> {
                    KLog.debug("UserTabNewSettingFragment", "text:"+text);
                    if (!FP.empty(text)) {
                        // The text is stored lowercased, for example "MyStore" becomes "mystore",
                        // before the custom button is checked and the kill is scheduled.
                        AppInfoHelper.setChannel(text.toLowerCase());
                        customChannel.setChecked(true);
                        BaseApp.runOnMainThreadDelayed(AppInfo::killProcess, 500);
                    }
                });
                dialog.show();
            }
        });
    }

    public final void bindBarrageAndDlnaOptions(View rootView) {
        // 投屏观看直播间模式
        final TextView tvLiveMode = rootView.findViewById(R.id.tv_enter_dlna_live_mode);
        // The boolean argument selects live (true) or VOD (false) in the helper. The field is
        // overwritten from storage on each bind.
        enterDlnaLive = DLNAFeatureConfigHelper.INSTANCE.getUserConfigEnterDLNAMode(true);
        updateLiveModeLabel(tvLiveMode);
        tvLiveMode.setOnClickListener(v -> {
            // Order matters: flip the field, persist it, then redraw, because updateLiveModeLabel
            // reads the field rather than storage.
            enterDlnaLive = !enterDlnaLive;

            DLNAFeatureConfigHelper.INSTANCE.setUserConfigEnterDLNAMode(true, enterDlnaLive);

            updateLiveModeLabel(tvLiveMode);

        });

        // 投屏观看点播模式
        final TextView tvPlaybackMode = rootView.findViewById(R.id.tv_enter_dlna_playback_mode);
        enterDlnaVod = DLNAFeatureConfigHelper.INSTANCE.getUserConfigEnterDLNAMode(false);
        updatePlaybackModeLabel(tvPlaybackMode);
        tvPlaybackMode.setOnClickListener(v -> {
            // Same flip, persist, redraw order as the live-mode row, using the false selector for
            // VOD.
            enterDlnaVod = !enterDlnaVod;

            DLNAFeatureConfigHelper.INSTANCE.setUserConfigEnterDLNAMode(false, enterDlnaVod);

            updatePlaybackModeLabel(tvPlaybackMode);
        });

        //弹幕来源切换
        final HuyaRadioGroup groupBarrage = rootView.findViewById(R.id.group_barrage);
        final HuyaRadioButton btnHyBarrage = groupBarrage.findViewById(R.id.btn_hy);
        final HuyaRadioButton btnLocalBarrage = groupBarrage.findViewById(R.id.btn_local);
        //弹幕显示
        if (BarrageSettingConfig.useHyBarrage()) {
            btnHyBarrage.setChecked(true);
            btnLocalBarrage.setChecked(false);
        } else {
            btnHyBarrage.setChecked(false);
            btnLocalBarrage.setChecked(true);
        }
        groupBarrage.setOnCheckedChangeListener(checkedId -> {
            btnHyBarrage.setChecked(checkedId == R.id.btn_hy);
            btnLocalBarrage.setChecked(checkedId == R.id.btn_local);
            BarrageSettingConfig.useHyBarrage(checkedId == R.id.btn_hy);
        });


        //弹幕类型切换
        final HuyaRadioGroup groupBarrageType = rootView.findViewById(R.id.group_barrage_type);
        final HuyaRadioButton btnNormal = groupBarrageType.findViewById(R.id.btn_normal);
        final HuyaRadioButton btnRadical = groupBarrageType.findViewById(R.id.btn_radical);
        //弹幕显示
        if (BarrageSettingConfig.isNormalBarrage()) {
            btnNormal.setChecked(true);
            btnRadical.setChecked(false);
        } else {
            btnNormal.setChecked(false);
            btnRadical.setChecked(true);
        }
        groupBarrageType.setOnCheckedChangeListener(checkedId -> {
            btnNormal.setChecked(checkedId == R.id.btn_normal);
            btnRadical.setChecked(checkedId == R.id.btn_radical);
            BarrageSettingConfig.setNormalBarrage(checkedId == R.id.btn_normal);
        });

        //每秒最大弹幕数设置
        final EditText editText = rootView.findViewById(R.id.barrage_count_limit);
        // Pre-filled with the stored per-second limit as a decimal string.
        editText.setText(String.valueOf(BarrageSettingConfig.getMaxCountOneSecond()));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change stores a value: empty text stores 0, and other text goes
                // through parseIntOr with 0 as the fallback argument. For example, "15" is passed
                // to the parser and its result is stored.
                if (FP.empty(s)) {
                    BarrageSettingConfig.setMaxCountOneSecond(0);
                } else {
                    int limit = NumberParser.parseIntOr(s.toString(), 0);
                    BarrageSettingConfig.setMaxCountOneSecond(limit);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void updateLiveModeLabel(TextView tvLiveMode) {
        // The label comes from the field, not storage, so callers must update enterDlnaLive first.
        if (enterDlnaLive) {
            tvLiveMode.setText("投屏直播间");
        } else {
            tvLiveMode.setText("正常直播间");
        }
    }

    public final void updatePlaybackModeLabel(TextView tvPlaybackMode) {
        // Like updateLiveModeLabel, this reads enterDlnaVod, which must be set before the call.
        if (enterDlnaVod) {
            tvPlaybackMode.setText("投屏点播间");
        } else {
            tvPlaybackMode.setText("正常点播间");
        }
    }
}
