/*
 * Settings tab with two controls: a test-environment toggle and a channel-source picker. Each time
 * the tab becomes visible, init reads the current environment flag and the stored channel source,
 * then sets the label and the checked radio button from them before attaching listeners. Every
 * change is saved first, and CommonUtils.restartApp is then scheduled 500 ms later on the main
 * thread.
 */
package com.duowan.kiwitv.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.app.BaseFragment;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.kiwitv.view.HuyaRadioButton;
import com.duowan.kiwitv.view.HuyaRadioGroup;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.dialog.InputTextDialog;
import com.dallevex.nftv.history.ILiveHistoryModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class UserTabNewSettingFragment extends BaseFragment {

    private static final String TAG = "UserTabNewSettingFragment";

    @Override
    protected View onInitView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.huya_new_setting_fragment, container, false);
    }

    /**
     * Called from onVisibleToUser, so the label, the checked button and the listeners are rebuilt
     * from stored values on every visit.
     */
    public void init() {
        initTestConfig();
    }

    private void initTestConfig() {

        View parentView = getView();

        TextView tvTestConfig = parentView.findViewById(R.id.setting_test_tv);
        tvTestConfig.setText(ArkValue.isTestEnv() ? "关闭" : "打开");
        tvTestConfig.setOnClickListener(v -> {
            // The steps run in this order: flip the environment flag, clear all watch history
            // through the history module, then schedule the restart.
            ArkValue.switchTestEnv(!ArkValue.isTestEnv());
            ServiceCenter.getService(ILiveHistoryModule.class).deleteAllWatchHistory(0, null);
            BaseApp.runOnMainThreadDelayed(CommonUtils::restartApp, 500);
        });
        if (parentView != null){
            initChannel(parentView);
        }
    }

    /**
     * Maps the stored source to one radio button. "dangbei" and "shafa" each have their own
     * button, and an empty value or "official" selects the default button. Any other value checks
     * the input button and becomes its text, so a stored "abc" shows as "abc".
     */
    private void initChannel(View view) {
        HuyaRadioGroup rgChannel = view.findViewById(R.id.rg_channel);
        HuyaRadioButton rbChannelDentu = view.findViewById(R.id.rb_channel_default);
        HuyaRadioButton rbChannelDangbei = view.findViewById(R.id.rb_channel_dangbei);
        HuyaRadioButton rbChannelShafa = view.findViewById(R.id.rb_channel_shafa);
        HuyaRadioButton rbChannelInput = view.findViewById(R.id.rb_channel_input);
        String channelSource = PreferenceUtils.getChannelSource();

        // The matches are exact and case-sensitive. The input path below stores lowercase, so
        // typing "ABC" is saved and later shown as "abc".
        if ("dangbei".equals(channelSource)){
            rbChannelDangbei.setChecked(true);
        } else if ("shafa".equals(channelSource)) {
            rbChannelShafa.setChecked(true);
        } else if (FP.empty(channelSource) || "official".equals(channelSource)) {
            rbChannelDentu.setText("默认official");
            rbChannelDentu.setChecked(true);
        } else {
            rbChannelInput.setText(channelSource);
            rbChannelInput.setChecked(true);
        }

        // Set only after the saved choice has been checked above. The default button stores an
        // empty string, which reads back through the FP.empty branch on the next init.
        rgChannel.setOnCheckedChangeListener(checkedId -> {
            if (checkedId == R.id.rb_channel_default){
                PreferenceUtils.setChannelSource("");
                BaseApp.runOnMainThreadDelayed(CommonUtils::restartApp, 500);
            } else if (checkedId == R.id.rb_channel_dangbei){
                PreferenceUtils.setChannelSource("dangbei");
                BaseApp.runOnMainThreadDelayed(CommonUtils::restartApp, 500);
            } else if (checkedId == R.id.rb_channel_shafa){
                PreferenceUtils.setChannelSource("shafa");
                BaseApp.runOnMainThreadDelayed(CommonUtils::restartApp, 500);
            } else if (checkedId == R.id.rb_channel_input){
                // Nothing is stored until the dialog returns non-empty text. Empty input leaves
                // the saved source as it was, and no restart is scheduled.
                InputTextDialog dialog = new InputTextDialog(getActivity());
                dialog.setListener(text -> {
                    KLog.debug(TAG, "text:" + text);
                    if (!FP.empty(text)){
                        PreferenceUtils.setChannelSource(text.toLowerCase());
                        rbChannelInput.setChecked(true);
                        BaseApp.runOnMainThreadDelayed(CommonUtils::restartApp, 500);
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.info(TAG, "UserTabSettingFragment onPause");
    }
}
