/*
 * Shows the upgrade prompt as a DialogFragment built from the update response stored in
 * UpgradeProperties.S_UPGRADE_INFO, and passes that response through the fragment arguments so
 * onCreate can read it back. onCreate subscribes to S_UPGRADE_STATUS and forwards each status to
 * the NewUpgradeView that onCreateView builds through init, and onDestroy unbinds it.
 * initUpdatePatchNote fills the view with the version and notes and derives mIsForce from the
 * response. That flag decides whether the dialog can be dismissed, whether the cancel button
 * shows, whether progress is displayed and whether cancelling calls KW.leaveApp.
 */
package com.duowan.kiwitv.upgrade;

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

import com.KW;
import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.upgrade.UpgradeProperties;
import com.duowan.biz.upgrade.UpgradeStatus;
import com.duowan.biz.upgrade.api.INewUpgradeModule;
import com.duowan.biz.upgrade.api.UpgradeInterface;
import com.duowan.util.AppUtils;
import com.duowan.util.BindUtil;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.R;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class NewUpgradeDialog extends DialogFragment {
    private static final String TAG = "UpgradeDialog";
    private static final String KEY_RSP = "rsp";
    /**
     * Response read from the arguments in onCreate; if it is null, the dialog dismisses itself
     * before binding anything.
     */
    private GetMobileUpdateInfoRsp mRsp;
    private NewUpgradeView mUpgradeView = null;
    /**
     * Assigned only in initUpdatePatchNote, and only inside its mUpgradeView null check, so it
     * stays false until the view exists.
     */
    private boolean mIsForce = false;

    /**
     * Returns without showing anything when the activity is null, no update info is stored or the
     * app is not in the foreground.
     */
    public static void showInstance(Activity activity) {
        if (null == activity) {
            KLog.error(TAG, "show upgrade dialog but activity null");
            return;
        }
        KLog.debug(TAG, "showInstance, called by " + activity.getClass().getSimpleName());

        GetMobileUpdateInfoRsp updateInfo = UpgradeProperties.S_UPGRADE_INFO.get();
        if (null == updateInfo) {
            KLog.error(TAG, "show upgrade dialog but update info null");
            return;
        }

        if (!BaseApp.isForeGround()) {
            KLog.error(TAG, "activity is not foreground!");
            return;
        }
        KLog.error(TAG, "show NewUpgradeDialog");
        FragmentManager fragmentManager = activity.getFragmentManager();
        // When a dialog with this tag is already attached, only its texts are refreshed instead of
        // adding a second dialog. The existing dialog keeps its own mRsp, so the refresh uses the
        // response it was created with.
        NewUpgradeDialog dialog = (NewUpgradeDialog) fragmentManager.findFragmentByTag(TAG);
        if (dialog != null) {
            ((NewUpgradeDialog)dialog).initUpdatePatchNote();
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        NewUpgradeDialog upgradeDialog = new NewUpgradeDialog();
        Bundle bundle = new Bundle();
        // The response travels as a Serializable argument under KEY_RSP, the same key onCreate
        // reads.
        bundle.putSerializable(KEY_RSP, updateInfo);
        upgradeDialog.setArguments(bundle);
        upgradeDialog.show(transaction, TAG);
        AppUtils.executePendingTransactionsSafely(TAG, fragmentManager);

        Report.event("PageView/UpgradeBox");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());

        // When arguments exist they replace any saved state, so the response always comes from
        // what showInstance stored.
        Bundle arguments = getArguments();
        if (arguments != null) {
            savedInstanceState = arguments;
        }

        if (savedInstanceState != null) {
            mRsp = (GetMobileUpdateInfoRsp) savedInstanceState.getSerializable(KEY_RSP);
        }
        if (mRsp == null) {
            dismissAllowingStateLoss();
            return;
        }

        // Progress reaches the view only when mIsForce is true, while started, paused and ended
        // states are forwarded in either mode. Updates that arrive before onCreateView has built
        // mUpgradeView are dropped by the null check.
        BindUtil.bindingView(this, UpgradeProperties.S_UPGRADE_STATUS, new ViewBinder<NewUpgradeDialog, UpgradeStatus>() {
            @Override
            public boolean bindView(NewUpgradeDialog nowUpgradeDialog, UpgradeStatus upgradeStatus) {
                if (mUpgradeView != null) {
                    if (upgradeStatus instanceof UpgradeStatus.UpgradeInProgress && mIsForce) {
                        mUpgradeView.onProgress(((UpgradeStatus.UpgradeInProgress) upgradeStatus).mProgress);
                    } else if (upgradeStatus instanceof UpgradeStatus.UpgradeEnded) {
                        if (((UpgradeStatus.UpgradeEnded) upgradeStatus).mSucceed) {
                            mUpgradeView.onFinish();
                        } else {
                            mUpgradeView.onFail();
                        }
                    } else if (upgradeStatus instanceof UpgradeStatus.UpgradeStarted) {
                        mUpgradeView.onStart();
                    } else if (upgradeStatus instanceof UpgradeStatus.UpgradePaused) {
                        mUpgradeView.onPause();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is created here and not in onCreate, so the status binder ignores updates until
        // this has run.
        init(getActivity());
        return mUpgradeView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window copies its width and height from the layout params of the first child of the
        // content frame, which is the view returned by onCreateView.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams params = window.getAttributes();
            // A dim of 0.9 darkens the screen behind the dialog almost completely.
            params.dimAmount = 0.9f;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

            ViewGroup container = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
            ViewGroup.LayoutParams layout = container.getChildAt(0).getLayoutParams();
            params.width = layout.width;
            params.height = layout.height;

            window.setAttributes(params);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with bindingView in onCreate so status updates stop reaching this fragment once it
        // is destroyed.
        BindUtil.unbinding(this, UpgradeProperties.S_UPGRADE_STATUS);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Only in forced mode does cancelling go on to call KW.leaveApp.
        if (mIsForce) {
            KW.leaveApp();
        }
    }

    /**
     * Builds the view and fills its texts. If the package for mRsp is already downloaded, the view
     * starts in its finished state.
     */
    private void init(Context context) {
        mUpgradeView = new NewUpgradeView(context);

        initUpdatePatchNote();

        final INewUpgradeModule module = ServiceCenter.getService(INewUpgradeModule.class);
        // The click listener reads this captured value, not a fresh check.
        final boolean downloadDone = module.hasUpgradeDownloaded(mRsp);

        if (downloadDone) {
            mUpgradeView.onFinish();
        }

        mUpgradeView.setUpdateNowListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click sends the download event, with the negation of mIsForce as its flag.
                // For optional upgrades a toast reports the start of the download or the lack of a
                // network, unless the package is already downloaded, and the dialog then closes.
                // Forced upgrades stay open.
                ArkUtils.send(new UpgradeInterface.DownloadUpgradeEvent(mRsp, !mIsForce));
                if (!mIsForce){
                    if (!downloadDone) {
                        if (NetworkUtils.isNetworkAvailable()) {
                            TvToast.text(BaseApp.gContext.getText(R.string.upgrade_start_download));
                        } else {
                            TvToast.text(BaseApp.gContext.getText(R.string.no_network));
                        }
                    }
                    dismiss();
                }

                if (downloadDone) {
                    Report.event("Click/UpgradeBox/Installation");
                } else {
                    Report.event("Click/UpgradeBox/UpgradeNow");
                }
            }
        });

        mUpgradeView.setUpdateCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing also calls module.ignore() before the close event is reported. In forced
                // mode this button is set to GONE, so this path runs only for optional upgrades.
                dismiss();
                module.ignore();
                Report.event("Click/UpgradeBox/Close");
            }
        });
    }

    /**
     * Called from init and again from showInstance when the dialog already exists. It does nothing
     * unless mRsp and mUpgradeView are set and neither string is reported empty by FP.empty.
     */
    private void initUpdatePatchNote() {
        if (mRsp != null) {
            String patchNotes = mRsp.getSInfo();
            // The label is a resource prefix followed by sNewVersion; for example, a prefix "V"
            // and a version "3.1" give "V3.1".
            String versionName = BaseApp.gContext.getString(R.string.update_version_name) + mRsp.getSNewVersion();
            if (!FP.empty(patchNotes) && !FP.empty(versionName)) {
                if (mUpgradeView != null) {
                    mUpgradeView.setUpdateVersion(versionName);
                    mUpgradeView.setUpdatePatchNote(patchNotes);
                    // An update type of 2 turns on forced mode: touches outside no longer cancel
                    // the dialog, and the cancel button is removed with GONE.
                    mIsForce = mRsp.iIsUpdateType == 2;
                    getDialog().setCanceledOnTouchOutside(!mIsForce);
                    if (mIsForce) {
                        mUpgradeView.setUpdateCancelButtonVisibility(View.GONE);
                    } else {
                        mUpgradeView.setUpdateCancelButtonVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
