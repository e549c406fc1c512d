/*
 * Starts InnerAuthLoginActivity for a result as if called from another installed app, then checks
 * the result code and shared login data it finishes with. An unknown package and client id get a
 * sign error with no login data. The listed games-hall client gets a no-login error while signed
 * out, and after a LoginEvent is dispatched through LoginProxy it gets success with the account's
 * uid in the JSON extra. startFor installs the caller and sets it as the calling package before
 * create(), because the result is read as soon as create() returns.
 */
package com.sydarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.solletix.LoginProxy;
import com.sydarel.core.AuthEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Another app asks for the shared login with the client id the account service gave it. */
@RunWith(RobolectricTestRunner.class)
public class InnerAuthLoginActivityTest {

    @Test
    public void unverifiedCallerGetsSignError() {
        InnerAuthLoginActivity activity = startFor("org.example.caller", "client-1");

        // The result is already set once create() returns; no later lifecycle step is run.
        assertEquals(InnerAuthLoginActivity.RESULT_CODE_SIGN_ERROR, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().hasExtra("resShareAppLoginData"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listedClientGetsNoLoginWhileSignedOutAndTheAccountOnceSignedIn() {
        // Signing out first keeps the result from depending on any login state left earlier in the
        // process.
        LoginProxy.getInstance().loginOut();
        InnerAuthLoginActivity activity = startFor("org.example.gameshall", "tv-games-hall");
        assertEquals(InnerAuthLoginActivity.RESULT_CODE_NO_SHARELOGIN_ERROR, shadowOf(activity).getResultCode());

        AuthEvent.LoginEvent signIn = new AuthEvent.LoginEvent();
        signIn.uid = "880001";
        signIn.passport = "880001";
        // The event is dispatched directly, so no real sign-in flow is needed to change
        // LoginProxy's state.
        LoginProxy.getInstance().dispatch(signIn);
        activity = startFor("org.example.gameshall", "tv-games-hall");
        assertEquals(InnerAuthLoginActivity.RESULT_CODE_SUCCESS, shadowOf(activity).getResultCode());
        // The uid set as the string "880001" appears as a JSON number in the shared data.
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("resShareAppLoginData").contains("\"uid\":880001"));
    }

    /** Starts the activity for a result from the installed app pkg, as that app does. */
    private static InnerAuthLoginActivity startFor(String pkg, String clientId) {
        PackageInfo caller = new PackageInfo();
        caller.packageName = pkg;
        // Every caller gets the same fixed signature; because the listed client succeeds with it,
        // the activity's check accepts this signature for that package.
        caller.signatures = new Signature[]{new Signature("0a0b0c")};
        // Installing makes the package manager report this package and signature when the activity
        // looks up its caller.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(caller);

        Intent intent = new Intent().putExtra("clientID", clientId);
        ActivityController<InnerAuthLoginActivity> controller = Robolectric.buildActivity(InnerAuthLoginActivity.class, intent);
        // Makes getCallingPackage return pkg, as startActivityForResult from that app would.
        shadowOf(controller.get()).setCallingPackage(pkg);
        return controller.create().get();
    }
}
