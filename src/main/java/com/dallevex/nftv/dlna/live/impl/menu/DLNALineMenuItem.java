/*
 * Line menu for cast sessions. Bitrate picks are reported through DLNAUtil. When the barrage
 * feature is enabled, a pair of open and close radio buttons is wired up; otherwise the barrage
 * row is hidden. A user tap saves the mode, updates both buttons and sends a notification.
 * switchBarrage applies a mode pushed from elsewhere without notifying, using mSyncingBarrage to
 * make the group listener ignore the checks it causes.
 */
package com.dallevex.nftv.dlna.live.impl.menu;

import android.view.View;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.barrage.BarrageSettingConfig;
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper;
import com.dallevex.nftv.dlna.DLNAUtil;
import com.dallevex.nftv.dlna.live.impl.R;
import com.dallevex.nftv.live.menu.items.LineMenuItem;
import com.dallevex.nftv.room.PlayerEnterRoomConfig;
import com.dallevex.nftv.room.menu.IBaseRoomMenu;
import com.dallevex.nftv.ui.view.HuyaRadioButton;
import com.dallevex.nftv.ui.view.HuyaRadioGroup;
import com.dallevex.nftv.util.FocusUtils;

public class DLNALineMenuItem extends LineMenuItem {
    public static final String TAG = "DLNALineMenuItem";

    private HuyaRadioButton mBarrageBtnOpen = null;
    private HuyaRadioButton mBarrageBtnClose = null;
    /**
     * True only while switchBarrage changes the checks itself. The listener then returns early, so
     * those changes are not saved twice or notified back.
     */
    private boolean mSyncingBarrage = false;

    public DLNALineMenuItem(boolean isDLNA, IBaseRoomMenu uiHandler, View contentView, View rootView) {
        super(isDLNA, TAG, uiHandler, contentView, rootView);
        showBarrageSwitch(rootView);
    }

    @Override
    public void onBitrateItemOnClick(int bitrateType) {
        DLNAUtil.notifyBitrate(true, bitrateType);
    }

    @Override
    public void setButtonNextFocus(HuyaRadioButton openButton, HuyaRadioButton closeButton) {
        // Uses the same feature check as showBarrageSwitch, so up-focus points at the barrage
        // buttons only when they are shown.
        boolean result = DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(true);
        if (result) {
            openButton.setNextFocusUpId(R.id.living_barrage_open_button);
            closeButton.setNextFocusUpId(R.id.living_barrage_close_button);
        }
    }

    public void showBarrageSwitch(View rootView) {
        boolean result = DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(true);
        if (result) {
            HuyaRadioGroup radioGroup = rootView.findViewById(R.id.living_barrage_radio_container);
            HuyaRadioButton openBtn = radioGroup.findViewById(R.id.living_barrage_open_button);
            HuyaRadioButton closeBtn = radioGroup.findViewById(R.id.living_barrage_close_button);
            mBarrageBtnOpen = openBtn;
            mBarrageBtnClose = closeBtn;

            KLog.info(TAG, "showBarrageSwitch mBarrageBtnOpen = " + mBarrageBtnOpen + ", mBarrageBtnClose = " + mBarrageBtnClose + ", this : " + this.hashCode());

            FocusUtils.setNextFocus(mBarrageBtnOpen, 0, View.FOCUS_LEFT);
            FocusUtils.setNextFocus(mBarrageBtnClose, 0, View.FOCUS_RIGHT);

            // The saved mode is applied before the listener is attached, so this initial check
            // neither saves nor notifies.
            setBarrageMode(openBtn, closeBtn, BarrageSettingConfig.barrageModeIsOpen());
            radioGroup.setOnCheckedChangeListener(i -> {
                if (mSyncingBarrage) {
                    return;
                }
                if (i == R.id.living_barrage_open_button) {
                    switchBarrageInner(openBtn, closeBtn, true, true);
                } else if (i == R.id.living_barrage_close_button) {
                    switchBarrageInner(openBtn, closeBtn, false, true);
                }
            });

            // Down-focus goes to the hard and soft decode buttons only when the decoder menu is
            // shown; otherwise it is cleared.
            if (PlayerEnterRoomConfig.liveShowDecoderMenu()) {
                mBarrageBtnOpen.setNextFocusDownId(R.id.living_hard_decode_button);
                mBarrageBtnClose.setNextFocusDownId(R.id.living_soft_decode_button);
            } else {
                mBarrageBtnOpen.setNextFocusDownId(View.NO_ID);
                mBarrageBtnClose.setNextFocusDownId(View.NO_ID);
            }
        } else {
            // With the feature off, both button fields stay null, so switchBarrage does nothing.
            rootView.findViewById(R.id.living_barrage_radio_container).setVisibility(View.GONE);
        }
    }

    public void switchBarrage(boolean isOpen) {
        KLog.info(TAG, "switchBarrage open = "+isOpen + ", mBarrageBtnOpen = " + mBarrageBtnOpen + ", mBarrageBtnClose = " + mBarrageBtnClose + ", this : " + this.hashCode());
        // Does nothing when the barrage switch was never set up.
        if(mBarrageBtnOpen != null && mBarrageBtnClose != null) {
            mSyncingBarrage = true;
            // The finally block clears the flag even if applying the mode throws, so later user
            // taps are still handled.
            try {
                switchBarrageInner(mBarrageBtnOpen, mBarrageBtnClose, isOpen, false);
            } finally {
                mSyncingBarrage = false;
            }
        }
    }


    /**
     * The mode is saved before the buttons are updated. needNotify is true only for user taps from
     * the group listener.
     */
    private void switchBarrageInner(HuyaRadioButton openBtn, HuyaRadioButton closeBtn, boolean isOpen, boolean needNotify) {
        BarrageSettingConfig.setBarrageMode(isOpen);
        setBarrageMode(openBtn, closeBtn, isOpen);

        if(needNotify) {
            DLNAUtil.notifyBarrageSwitch(true, true, isOpen);
        }
    }

    /**
     * Both buttons are set explicitly, so they always show opposite states.
     */
    private void setBarrageMode(HuyaRadioButton openBtn, HuyaRadioButton closeBtn, boolean isOpen) {
        if (isOpen) {
            openBtn.setChecked(true);
            closeBtn.setChecked(false);
        } else {
            openBtn.setChecked(false);
            closeBtn.setChecked(true);
        }
    }
}
