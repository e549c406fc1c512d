/*
 * Drives the in-app upgrade from check to install against StandInApp's served data. offered()
 * queues the launch actions, opens a screen, makes the module's first-start check and waits for
 * UpgradeManager's flag. A pause and resume of the screen then brings up NewUpgradeDialog. The
 * tests click "update now", run the recorded DownloadService start by hand, and wait for
 * UpgradeManager's popup state to reach Finished. Only then do they check the saved package and
 * the installer intent.
 */
package com.dallevex.nftv.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dallevex.nftv.common.util.CacheFileHelper;
import com.dallevex.nftv.launch.action.UIAction;
import com.dallevex.nftv.upgrade.api.INewUpgradeModule;
import com.dallevex.nftv.upgrade.biz.NewUpgradeDialog;
import com.dallevex.nftv.user.AccountHintActivity;
import com.dallevex.nftv.util.downloadservice.DownloadService;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.StandInApp;
import com.dallevex.standin.server.StandInData;
import com.duowan.kiwitv.TinkerApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import app.core.ActionManager;
import app.core.CacheInitTask;
import app.core.AppInitAction;
import app.core.DynamicConfigTask;
import app.core.PopupState;
import app.core.UpgradeManager;

/**
 * After the app's start, the check the home page makes on its first start gets the newer
 * version the stand-in serves; the next screen that resumes shows the upgrade dialog, and its
 * "update now", focused, downloads the package the stand-in serves and asks for its install.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TinkerApp.class)
public class UpgradeCheckTest {
    /** The check keeps the served offer and the download's state in UpgradeManager's statics: the next test starts without them. */
    @After
    public void tearDown() {
        // The server stops first, then the three statics are reset. Any of them left set would be
        // seen by the next test's check.
        StandInApp.stop();
        UpgradeManager.updateEntity.reset();
        UpgradeManager.forceUpdateFlag.reset();
        UpgradeManager.popupState.reset();
    }

    @Test
    public void servedVersionIsOfferedAndDownloaded() throws Exception {
        // serve() returns the served data. Its upgrade entry gives the version that the dialog
        // label and the file name are checked against.
        StandInData data = StandInApp.serve();
        NewUpgradeDialog dialog = offered();
        // Only the end of the label is compared, so any prefix the dialog puts before the version
        // is allowed.
        assertTrue(dialog.mUpgradeView.mTvVersionName.getText().toString().endsWith(data.upgrade.version));
        // "Update now" holds focus when the dialog opens, so it is the first choice a remote's OK
        // key reaches.
        assertTrue(dialog.mUpgradeView.mUpgradeNow.isFocused());

        // "Update now": the download service (started as Android starts it) fetches the package.
        dialog.mUpgradeView.mUpgradeNow.performClick();
        // Under Robolectric the click only records the service start. The recorded intent is taken
        // here so the service can be built with it.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // create() then startCommand(0, 1) runs the download as the system would, with no flags
        // and start id 1.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // The package is expected in the upgrade cache dir, named from the fixed prefix, the
        // served version and .apk.
        File apk = new File(CacheFileHelper.getTypeDir(CacheFileHelper.CacheType.UPGRADE), "云视听_" + data.upgrade.version + ".apk");
        // Finished in popupState marks the download's end, and only then is the file read.
        StandInApp.waitFor(() -> UpgradeManager.popupState.get() instanceof PopupState.Finished);
        // The service is destroyed once the download is done and before the file is checked.
        service.destroy();
        // The served body is a short text naming the requested path. An exact compare shows that
        // the right file was fetched and written whole.
        assertEquals("stand-in package /upgrade/tv-" + data.upgrade.version + ".apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // Downloaded on the user's word, the package is handed to the installer.
        assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
    }

    /** A forced offer has no "reject", and its dialog stays and shows the download's progress until the package is in. */
    @Test
    public void forcedOfferShowsTheDownloadProgress() throws Exception {
        // Type 2 makes the served offer forced. It is set on the data serve() returns, before
        // offered() runs the check that reads it.
        StandInApp.serve().upgrade.updateType = 2;
        NewUpgradeDialog dialog = offered();
        // With reject hidden, the only choice the forced offer leaves is to update.
        assertFalse(dialog.mUpgradeView.mUpgradeReject.isShown());

        dialog.mUpgradeView.mUpgradeNow.performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        // While the download runs, the progress label must be visible and end with a percent sign.
        StandInApp.waitFor(() -> dialog.mUpgradeView.tvProgress.isShown() && dialog.mUpgradeView.tvProgress.getText().toString().endsWith("%"));
        String progress = dialog.mUpgradeView.tvProgress.getText().toString();
        assertTrue(progress, dialog.mUpgradeView.tvProgress.isShown() && progress.endsWith("%"));
        StandInApp.waitFor(() -> UpgradeManager.popupState.get() instanceof PopupState.Finished);
        service.destroy();
        // isAdded shows the dialog fragment is still attached after the download has finished.
        assertTrue(dialog.isAdded());
        assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
    }

    /** The app's start as far as the upgrade dialog: the home page's first check, then a screen's resume shows the offer. */
    private NewUpgradeDialog offered() throws Exception {
        // The launch actions this job rests on (cache dirs, network and wup, dynamic config, UI), as
        // the splash runs them once the privacy dialog is agreed to.
        ActionManager.getInstance().addAction(new CacheInitTask());
        // The actions are queued in this order: cache, init, dynamic config, UI. The check below
        // rests on what they set up.
        ActionManager.getInstance().addAction(new AppInitAction());
        ActionManager.getInstance().addAction(new DynamicConfigTask());
        ActionManager.getInstance().addAction(new UIAction(RuntimeEnvironment.getApplication(), true));

        // Any screen in front will do for this. setup() takes AccountHintActivity through to
        // resumed.
        ActivityController<AccountHintActivity> screen = Robolectric.buildActivity(AccountHintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountHintActivity.class)).setup();
        // The check the home page makes on its first start, while a screen is in front.
        ServiceCenter.getService(INewUpgradeModule.class).checkUpgradeInfo(true);
        // waitFor polls forceUpdateFlag's getter until the check's answer has set the flag true.
        StandInApp.waitFor(UpgradeManager.forceUpdateFlag::get);
        // The next resume of a screen shows the dialog.
        screen.pause().resume();
        // Idling runs the fragment transaction that the resume committed, so the dialog can be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if the resume showed no dialog. The callers then fail on their first use of
        // mUpgradeView.
        return (NewUpgradeDialog) screen.get().getFragmentManager().findFragmentByTag(NewUpgradeDialog.TAG);
    }
}
