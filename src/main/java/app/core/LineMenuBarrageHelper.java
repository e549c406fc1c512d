/*
 * Binds the barrage mode radio buttons in a room menu and keeps them in step with the stored
 * barrage setting and DLNA reporting. showBarrage decides whether the controls are enabled and
 * then binds them; binding caches the three buttons, checks the one matching the stored mode and
 * installs a listener that saves a new mode, hides the menu and reports it. Modes are 0 for close,
 * 1 for full and 2 for simple. switchBarrage applies a mode chosen elsewhere without reporting it,
 * and acts only once binding has cached the buttons.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.barrage.BarrageSettingConfig;
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper;
import com.dallevex.nftv.live.R;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.room.PlayerEnterRoomConfig;
import com.dallevex.nftv.room.helper.RoomUI;
import com.dallevex.nftv.room.menu.IBaseRoomMenu;
import com.dallevex.nftv.room.menu.MenuHelper;
import com.dallevex.nftv.ui.view.HuyaRadioButton;
import com.dallevex.nftv.ui.view.HuyaRadioGroup;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * 弹幕设置辅助类
 */
public class LineMenuBarrageHelper {

    public final IBaseRoomMenu menu;

    public LineMenuBarrageHelper(IBaseRoomMenu menu) {
        this.menu = menu;
    }

    /**
     * Cached by bindBarrageButtons only when barrage control is enabled; otherwise they stay null
     * and switchBarrage does nothing.
     */
    public HuyaRadioButton mBarrageBtnClose = null;
    public HuyaRadioButton mBarrageBtnSimple = null;
    public HuyaRadioButton mBarrageBtnFull = null;

    /**
     * True only when playing over DLNA and the feature config allows barrage; it gates binding and
     * the focus links in setButtonNextFocus.
     */
    public boolean barrageDlnaEnabled = false;

    public void showBarrage(View container, boolean isPlayDlna) {
        barrageDlnaEnabled = isPlayDlna && DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(true);
        bindBarrageButtons(container);
    }

    /**
     * Only forwards the mode to DlnaController; the stored setting and the buttons are left
     * unchanged.
     */
    public void setBarrageMode(int barrageMode){
        DlnaController.reportProgress(true, barrageMode);
    }

    public void switchBarrage(int barrageMode) {
        KLog.info("LineMenuBarrageHelper", "switchBarrage barrageMode = " + barrageMode
                + ", mBarrageBtnFull = " + mBarrageBtnFull + ", mBarrageBtnClose = " + mBarrageBtnClose + ", this : " + this.hashCode());
        // Passing false stores and shows the mode and hides the menu but skips the DLNA state
        // report and toast.
        if (mBarrageBtnFull != null && mBarrageBtnClose != null) {
            applyBarrageMode(mBarrageBtnFull, mBarrageBtnSimple, mBarrageBtnClose, barrageMode, false);
        }
    }

    public final void checkRadioButtons(HuyaRadioButton fullButton,
                                        HuyaRadioButton simpleButton,
                                        HuyaRadioButton closeButton,
                                        int checkMode) {

        // Any mode other than 0 or 2 takes the last branch, so both 1 and an unknown value such as
        // 5 check the full button.
        if (checkMode == 0) {
            fullButton.setChecked(false);
            simpleButton.setChecked(false);
            closeButton.setChecked(true);
        } else if (checkMode == 2) {
            simpleButton.setChecked(true);
            fullButton.setChecked(false);
            closeButton.setChecked(false);
        } else {
            fullButton.setChecked(true);
            simpleButton.setChecked(false);
            closeButton.setChecked(false);
        }
    }

    public final void bindBarrageButtons(View container) {
        // When disabled, the radio group and its title are hidden and no buttons are cached.
        if (barrageDlnaEnabled) {
            HuyaRadioGroup radioGroup = (HuyaRadioGroup) container.findViewById(R.id.living_barrage_radio_container);
            HuyaRadioButton closeButton = (HuyaRadioButton) radioGroup.findViewById(R.id.living_barrage_close_button);
            HuyaRadioButton simpleButton = (HuyaRadioButton) radioGroup.findViewById(R.id.living_barrage_simple_button);
            HuyaRadioButton fullButton = (HuyaRadioButton) radioGroup.findViewById(R.id.living_barrage_full_button);

            mBarrageBtnClose = closeButton;
            mBarrageBtnSimple = simpleButton;
            mBarrageBtnFull = fullButton;
            KLog.info("LineMenuBarrageHelper", "showBarrageSwitch mBarrageBtnFull = " + mBarrageBtnFull + ", mBarrageBtnClose = " + mBarrageBtnClose + ", this : " + this.hashCode());
            FocusKeyHelper.bindFocusIds(mBarrageBtnFull, 0, View.FOCUS_RIGHT);
            FocusKeyHelper.bindFocusIds(mBarrageBtnClose, 0, View.FOCUS_LEFT);
            // The buttons are checked from the stored mode here, before the change listener is
            // installed below.
            int checkMode = BarrageSettingConfig.getLiveBarrageMode();
            checkRadioButtons(fullButton, simpleButton, closeButton, checkMode);
            // The listener receives the id of the checked button and maps it to a mode: the full
            // id to 1, the simple id to 2, any other id to 0; every path saves, checks and reports
            // the mode with DLNA notification turned on.
            radioGroup.setOnCheckedChangeListener(barrageMode -> {
                int time = 0;
                if (barrageMode == R.id.living_barrage_full_button) {
                    time = 1;
                    applyBarrageMode(fullButton, simpleButton, closeButton, time, true);
                } else if (barrageMode == R.id.living_barrage_simple_button) {
                    time = 2;
                    applyBarrageMode(fullButton, simpleButton, closeButton, time, true);
                } else {
                    time = 0;
                    applyBarrageMode(fullButton, simpleButton, closeButton, time, true);
                }
                // The status report carries the presenter uid read from the live info service at
                // the moment of the change.
                MenuHelper.INSTANCE.reportBarrageStatus(true,
                        true,
                        time,
                        ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid());
            });
            // When the decoder menu is shown, down-focus leads from close to the hard-decode
            // button and from simple and full to the soft-decode button; otherwise down-focus from
            // the row is cleared.
            if (PlayerEnterRoomConfig.liveShowDecoderMenu()){
                mBarrageBtnClose.setNextFocusDownId(R.id.living_hard_decode_button);
                mBarrageBtnSimple.setNextFocusDownId(R.id.living_soft_decode_button);
                mBarrageBtnFull.setNextFocusDownId(R.id.living_soft_decode_button);
            }else {
                mBarrageBtnFull.setNextFocusDownId(View.NO_ID);
                mBarrageBtnSimple.setNextFocusDownId(View.NO_ID);
                mBarrageBtnClose.setNextFocusDownId(View.NO_ID);
            }
        } else {
            container.findViewById(R.id.living_barrage_radio_container).setVisibility(View.GONE);
            container.findViewById(R.id.tv_barrage_title_text).setVisibility(View.GONE);
        }
    }

    /**
     * On every call it saves the mode, mirrors it on the buttons and hides the menu; the DLNA
     * play-state report and the toast happen only when needNotifyDlna is true.
     */
    public final void applyBarrageMode(HuyaRadioButton fullButton,
                                       HuyaRadioButton simpleButton,
                                       HuyaRadioButton closeButton,
                                       int barrageMode,
                                       Boolean needNotifyDlna){
        BarrageSettingConfig.setLiveBarrageMode(barrageMode);
        checkRadioButtons(fullButton, simpleButton, closeButton, barrageMode);
        menu.hide();
        if(needNotifyDlna){
            DlnaController.reportPlayState(true, true, barrageMode);
            RoomUI.INSTANCE.toast(barrageMode);
        }
    }

    /**
     * Points up-focus from the two given buttons at the barrage row only when barrage controls are
     * enabled; otherwise their earlier up-focus targets are left as they were.
     */
    public void setButtonNextFocus(@NonNull HuyaRadioButton fsSwitchSize,
                                   @NonNull HuyaRadioButton liveLineSwitchRadioline){
        if (barrageDlnaEnabled) {
            fsSwitchSize.setNextFocusUpId(R.id.living_barrage_close_button);
            liveLineSwitchRadioline.setNextFocusUpId(R.id.living_barrage_simple_button);
        }
    }
}
