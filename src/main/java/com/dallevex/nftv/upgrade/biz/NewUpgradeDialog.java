/*
 * Shows the upgrade popup as a DialogFragment built from the UpdateEntity held in
 * UpgradeManager.updateEntity. showInstance either refreshes a dialog already attached under TAG
 * or adds a new one. onCreate reads the gray-mode flag and, for gray or in-app updates, subscribes
 * to UpgradeManager.popupState so download progress reaches the view. onCreateView then runs
 * initView, which fills a NewUpgradeView and wires its buttons. Content and clicks test the entity
 * in the same order: gray update, then normal update (downloaded in the app or sent to a market),
 * then the dynamic config. mIsForce, set through setForceMode, hides the reject button, blocks
 * outside-touch cancel, keeps gray and dynamic dialogs open after the update click, and makes
 * cancel post an exit event.
 */
package com.dallevex.nftv.upgrade.biz;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.HUYA.GetNFTVUpdatePopupWindowRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.upgrade.R;
import com.dallevex.nftv.upgrade.api.INewUpgradeModule;
import com.dallevex.nftv.upgrade.api.UpdateEntity;
import com.dallevex.nftv.upgrade.api.UpgradeProperties;
import com.dallevex.nftv.upgrade.api.VersionDynamicConfig;
import com.dallevex.nftv.util.ColorModeHelper;
import com.dallevex.nftv.wup.mobileui.MobileUiWupFunction;

import app.core.ActivityUtils;
import app.core.BindingHelper;
import app.core.PopupState;
import app.core.ReportUtil2;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.duowan.base.widget.TvToast;
import app.core.UpgradeManager;

public class NewUpgradeDialog extends DialogFragment {

    /**
     * Serves as both the log tag and the fragment tag that showInstance uses to find a dialog
     * already attached.
     */
    public static final String TAG = "UpgradeDialog";

    /**
     * Created in initView during onCreateView; the popupState binder ignores updates while it is
     * still null.
     */
    public NewUpgradeView mUpgradeView = null;

    /**
     * Copied from UpgradeManager.updateEntity in onCreate and replaced by showInstance when the
     * dialog is already attached; every content and click decision reads it.
     */
    public UpdateEntity updateEntity;

    /**
     * Changed only by setForceMode, and it stays false for normal updates, so only gray and
     * dynamic updates can be forced.
     */
    public boolean mIsForce = false;

    public ColorModeHelper mColorModeHelper = null;

    /**
     * Restored from the arguments bundle in onCreate and passed to ColorModeHelper.checkColorMode
     * in onResume.
     */
    public boolean mNeedGrayMode = false;

    public static final String KEY_NEED_GRAY_MODE = "key_need_gray_mode";

    /**
     * Returns silently when the activity is null, there is no update, or the app is in the
     * background. A second call while the dialog is attached only rebinds the content, so one
     * activity never stacks two popups.
     */
    public static void showInstance(final Activity activity, final boolean needGrayMode) {
        if (activity == null) {
            KLog.error(TAG, "show upgrade dialog but activity null");
            return;
        }

        KLog.debug(TAG, "showInstance, called by " + activity.getClass().getSimpleName());

        final UpdateEntity updateEntity = UpgradeManager.updateEntity.get();
        if (updateEntity == null || !updateEntity.hasUpdate(false)) {
            return;
        }
        if (!BaseApp.isForeGround()) {
            KLog.error(TAG, "activity is not foreground!");
            return;
        }

        KLog.info(TAG, "show NewUpgradeDialog");
        FragmentManager fm = activity.getFragmentManager();
        final NewUpgradeDialog dialog = (NewUpgradeDialog) fm.findFragmentByTag(TAG);
        if (dialog != null) {
            dialog.updateEntity = updateEntity;
            dialog.bindUpdateContent();
        } else {
            FragmentTransaction ft = fm.beginTransaction();
            final NewUpgradeDialog fragment = new NewUpgradeDialog();
            Bundle bundle = new Bundle();
            // The flag goes in the arguments bundle so onCreate can read it again after the
            // fragment is recreated.
            bundle.putBoolean(KEY_NEED_GRAY_MODE, needGrayMode);
            fragment.setArguments(bundle);
            fragment.show(ft, TAG);
            ActivityUtils.recordFragment(TAG, fm);
        }
    }

    // 版本信息 更新/关闭
    public final void initView(final Context context) {
        mUpgradeView = new NewUpgradeView(context);
        bindUpdateContent();
        final INewUpgradeModule module = ServiceCenter.getService(INewUpgradeModule.class);

        // Only gray updates and normal in-app updates can have a downloaded package; market and
        // dynamic updates leave this false.
        boolean hasDownloaded = false;
        if (updateEntity.isGrayUpdate()) {
            hasDownloaded = module.hasUpgradeDownloaded(updateEntity.getGrayUpdateRsp());
        } else if (updateEntity.installInAppItSelf()) {
            hasDownloaded = module.hasUpgradeDownloaded(updateEntity.getNormalUpdateRsp());
        }
        if (hasDownloaded) {
            // A package already on disk hides the progress area and re-enables the update button
            // before anything is clicked.
            mUpgradeView.onFinish();
        }
        // An effectively final copy for the lambda; when the package is already downloaded,
        // clicking update shows no download toast.
        final boolean shouldSetDownloadFinish = hasDownloaded;
        mUpgradeView.setUpdateNowListener(v -> {
            if (updateEntity.isGrayUpdate()) {
                final boolean hasStartDownload = ServiceCenter.getService(INewUpgradeModule.class).onDownloadUpgrade(updateEntity.getGrayUpdateRsp());
                // A forced gray update shows no toast and stays open, so the popupState binder can
                // show progress, which it does only in force mode.
                if (!mIsForce) {
                    if (!shouldSetDownloadFinish) {
                        if (NetworkUtils.isNetworkAvailable()) {
                            TvToast.text(BaseApp.gContext.getText(R.string.upgrade_start_download));
                        } else {
                            TvToast.text(BaseApp.gContext.getText(R.string.current_network_error));
                        }
                    }
                    // The dialog closes only when onDownloadUpgrade reports that a download
                    // started; otherwise it stays open so the user can try again.
                    if (hasStartDownload) {
                        dismiss();
                    }
                }
            } else if (updateEntity.isNormalUpdate()) {
                if (updateEntity.installInAppItSelf()) {
                    // This path dismisses even in force mode, which cannot happen here because
                    // bindUpdateContent always passes false to setForceMode for normal updates.
                    final boolean hasStartDownload = ServiceCenter.getService(INewUpgradeModule.class).onDownloadUpgrade(updateEntity.getNormalUpdateRsp());
                    if (!shouldSetDownloadFinish) {
                        if (NetworkUtils.isNetworkAvailable()) {
                            TvToast.text(BaseApp.gContext.getText(R.string.upgrade_start_download));
                        } else {
                            TvToast.text(BaseApp.gContext.getText(R.string.current_network_error));
                        }
                    }
                    if (hasStartDownload) {
                        dismiss();
                    }
                } else {
                    // The market route reports the version when a response is present, jumps to
                    // the market and always dismisses.
                    final boolean hasMarketChannel = UpgradeManager.hasMarketChannel();
                    GetNFTVUpdatePopupWindowRsp rsp = updateEntity.getNormalUpdateRsp();
                    if (rsp != null) {
                        ServiceCenter.getService(INewUpgradeModule.class).onJumpToMarketOrHint(rsp.sVersion, hasMarketChannel);
                    }
                    UpgradeManager.jumpToMarket(context);
                    dismiss();
                }
            } else if (updateEntity.isClientDynamicUpdate(true)) {
                final boolean hasMarketChannel = UpgradeManager.hasMarketChannel();
                final VersionDynamicConfig dynamicConfig = updateEntity.getDynamicConfig();
                if (dynamicConfig != null) {
                    ServiceCenter.getService(INewUpgradeModule.class).onJumpToMarketOrHint(dynamicConfig.getVersion(), hasMarketChannel);
                }
                UpgradeManager.jumpToMarket(context);
                // A forced dynamic update keeps the dialog open after the market jump, so the user
                // cannot get past it.
                if (!mIsForce) {
                    dismiss();
                }
            } else {
                // No known update kind matched, so the click just closes the popup.
                dismiss();
            }

            // Reports the button's own text when it has one; the literal is only the fallback used
            // by reportClick.
            reportClick(v, "立刻更新", "1");
        });
        mUpgradeView.setUpdateCancelListener(v -> {
            // Dismiss comes before ignore, so the popup closes even if recording the ignore fails.
            dismiss();
            module.ignore();
            reportClick(v, "残忍拒绝", "1");
        });
    }

    /**
     * Sets UpgradeManager.updateChecked only when a response or config is present. When none is
     * present, the view keeps its inflated defaults and no show event is reported.
     */
    public final void bindUpdateContent() {
        if (updateEntity.isGrayUpdate()) {
            final GetMobileUpdateInfoRsp rsp = updateEntity.getGrayUpdateRsp();
            if (rsp != null) {
                UpgradeManager.updateChecked = true;
                String upgradeNote = rsp.getPatchNote();
                String version = rsp.getVersionName();
                // The gray view is filled only when both the note and the version are non-empty,
                // but the show event is still reported with status 1.
                if (!FP.empty(upgradeNote) && !FP.empty(version)) {
                    if (mUpgradeView != null) {
                        mUpgradeView.setUpdateVersion(version);
                        mUpgradeView.setUpdatePatchNote(upgradeNote);
                        mUpgradeView.setUpdateButtonVisible();
                        // Forced only when iIsUpdateType equals the UPDATE_TYPE_FORCE constant;
                        // any other value gives a cancellable dialog.
                        setForceMode(rsp.iIsUpdateType == MobileUiWupFunction.getMobileUpdateInfo.UPDATE_TYPE_FORCE);
                    }
                }
                ReportUtil2.reportEventWithProperty("show/version_update_popup", "status", "1");
            }
        } else if (updateEntity.isNormalUpdate()) {
            final GetNFTVUpdatePopupWindowRsp rsp = updateEntity.getNormalUpdateRsp();
            if (rsp != null) {
                UpgradeManager.updateChecked = true;
                mUpgradeView.setTitle(rsp.sTitle);
                mUpgradeView.setSubTitle(rsp.sSubTitle);
                mUpgradeView.setUpdateDesc(rsp.vText);

                // Update and reject buttons appear only when the package can be installed in the
                // app or a market channel exists; otherwise only the close button is offered.
                if (updateEntity.installInAppItSelf() || UpgradeManager.hasMarketChannel()) {
                    mUpgradeView.setUpdateButtonVisible();
                    setForceMode(false);
                    ReportUtil2.reportEventWithProperty("show/version_update_popup", "status", "1");
                } else {
                    showJustHintMode();
                }
            }
        } else {
            // This branch does not test isClientDynamicUpdate; it relies on getDynamicConfig being
            // null when there is nothing to show.
            final VersionDynamicConfig dynamicConfig = updateEntity.getDynamicConfig();
            if (dynamicConfig != null) {
                UpgradeManager.updateChecked = true;
                mUpgradeView.setUpdateVersion(dynamicConfig.getVersion());
                mUpgradeView.setUpdatePatchNote(dynamicConfig.getDesc());

                if (UpgradeManager.hasMarketChannel()) {
                    mUpgradeView.setUpdateButtonVisible();
                    setForceMode(dynamicConfig.getForce());
                    ReportUtil2.reportEventWithProperty("show/version_update_popup", "status", "1");
                } else {
                    showJustHintMode();
                }
            }
        }
    }

    /**
     * If v is a TextView with non-null text, that text is reported as button_name; anything else
     * falls back to defaultText.
     */
    public final void reportClick(View v, String defaultText, String status) {
        if (v instanceof TextView) {
            final TextView tv = (TextView) v;
            if (tv.getText() != null) {
                ReportUtil2.reportEventWithTwoProperties("click/version_update_popup", "status", status, "button_name", tv.getText().toString());
                return;
            }
        }
        ReportUtil2.reportEventWithTwoProperties("click/version_update_popup", "status", status, "button_name", defaultText);
    }

    /**
     * Status "0" on both the show and the close click marks popups that can only inform the user
     * and cannot start an update.
     */
    public final void showJustHintMode() {
        mUpgradeView.setJustHintMode();
        mUpgradeView.setUpdateCloseListener(v -> {
            dismiss();
            reportClick(v, "关闭", "0");
        });

        ReportUtil2.reportEventWithProperty("show/version_update_popup", "status", "0");
    }

    /**
     * Relies on getDialog() being non-null, which holds here because it is reached from
     * onCreateView and from showInstance on an attached dialog.
     */
    public final void setForceMode(boolean isForce) {
        mIsForce = isForce;
        getDialog().setCanceledOnTouchOutside(!mIsForce);
        if (mIsForce) {
            mUpgradeView.setUpdateCancelButtonVisibility(View.GONE);
        } else {
            mUpgradeView.setUpdateCancelButtonVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling a forced dialog, such as with the back key, posts ExitAppByForceUpgradeEvent:
        // the app's event center then leaves the app.
        if (mIsForce) {
            ArkUtils.send(new UpgradeProperties.ExitAppByForceUpgradeEvent());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());

        // Arguments come first; savedInstanceState is read only when no arguments were set.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            mNeedGrayMode = bundle.getBoolean(KEY_NEED_GRAY_MODE);
        }

        updateEntity = UpgradeManager.updateEntity.get();
        // Nothing to show, so the fragment removes itself; onCreateView then returns null for the
        // same check.
        if (updateEntity == null || !updateEntity.hasUpdate(false)) {
            dismissAllowingStateLoss();
            return;
        }

        // Market-only and dynamic updates download nothing, so they never subscribe to popupState.
        if (updateEntity.isGrayUpdate() || updateEntity.installInAppItSelf()) {
            BindingHelper.bindingView(this, UpgradeManager.popupState, new ViewBinder<NewUpgradeDialog, PopupState>() {
                @Override
                public boolean bindView(NewUpgradeDialog nullView, PopupState popupState) {
                    if (mUpgradeView != null) {
                        // Progress is drawn only in force mode, because non-forced dialogs dismiss
                        // once onDownloadUpgrade reports a started download.
                        if (popupState instanceof PopupState.ActiveUpgradeState && mIsForce) {
                            mUpgradeView.onProgress(((PopupState.ActiveUpgradeState) popupState).progress);
                        } else if (popupState instanceof PopupState.Finished) {
                            if (((PopupState.Finished) popupState).success) {
                                mUpgradeView.onFinish();
                            } else {
                                mUpgradeView.onFail();
                            }
                        } else if (popupState instanceof PopupState.Started) {
                            mUpgradeView.onStart();
                        } else if (popupState instanceof PopupState.OfflineUpgradeState) {
                            // OfflineUpgradeState disables the update button and shows a pause
                            // text chosen by network type.
                            mUpgradeView.onPause();
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (updateEntity == null || !updateEntity.hasUpdate(false)) {
            return null;
        }
        initView(getActivity());
        return mUpgradeView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the popupState binding made in onCreate; it also runs for dialogs that never
        // subscribed.
        BindingHelper.unbinding(this, UpgradeManager.popupState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The helper is created once and kept; the color check is skipped when onCreateView
        // returned no view.
        if (null == mColorModeHelper) {
            mColorModeHelper = new ColorModeHelper();
        }

        final View decorView = getView();
        if (decorView == null) {
            return;
        }
        mColorModeHelper.checkColorMode(decorView, mNeedGrayMode);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = getDialog().getWindow();
        // mUpgradeView is null when onCreateView returned early, so the window is left unstyled in
        // that case.
        if (window != null && mUpgradeView != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            // A dim amount of 0.9 darkens the screen behind the popup almost completely;
            // FLAG_DIM_BEHIND enables the dimming.
            lp.dimAmount = 0.9f;
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

            ViewGroup decorView = (ViewGroup) window.getDecorView();
            ViewGroup contentView = decorView.findViewById(android.R.id.content);
            // The content's first child is the view returned by onCreateView, so the window takes
            // that view's width and height.
            View content = contentView.getChildAt(0);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            lp.width = params.width;
            lp.height = params.height;
            window.setAttributes(lp);
        }
    }
}
