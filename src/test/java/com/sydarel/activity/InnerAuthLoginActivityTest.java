package com.sydarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J19: another app asks for the shared login; a caller the account service does not accept gets the sign error and no login data. */
@RunWith(RobolectricTestRunner.class)
public class InnerAuthLoginActivityTest {

    @Test
    public void unverifiedCallerGetsSignError() {
        PackageInfo caller = new PackageInfo();
        caller.packageName = "org.example.caller";
        caller.signatures = new Signature[]{new Signature("0a0b0c")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(caller);

        Intent intent = new Intent().putExtra("clientID", "client-1");
        ActivityController<InnerAuthLoginActivity> controller = Robolectric.buildActivity(InnerAuthLoginActivity.class, intent);
        shadowOf(controller.get()).setCallingPackage("org.example.caller");
        InnerAuthLoginActivity activity = controller.create().get();

        assertEquals(InnerAuthLoginActivity.RESULT_CODE_SIGN_ERROR, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().hasExtra("resShareAppLoginData"));
        assertTrue(activity.isFinishing());
    }
}
