/*
 * Drives the teenager-mode screens while ListsStandIn serves list data. The password activity is
 * started from a plain Activity, eight digit clicks set and confirm a password, and the teenager
 * home must list the served room exactly once. A second test puts an earlier day's leftover time
 * in the shared Config store. It checks that the module's time check replaces it with today's date
 * and the full allowance. Exiting the mode after each test resets the module's kept state.
 */
package com.dallevex.nftv.teenager.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dallevex.nftv.ListsStandIn;
import com.dallevex.nftv.StandInApp;
import com.dallevex.nftv.teenager.api.ITeenagerModule;
import com.dallevex.nftv.teenager.impl.activity.TeenagerHomeActivity;
import com.dallevex.nftv.teenager.impl.activity.TeenagerPasswordActivity;

import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.duowan.ark.app.BaseApp;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.DateFormats;

import java.util.Collections;
import java.util.List;

/** A password set twice enters teenager mode, whose home lists the served teenager rooms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class TeenagerModeTest {

    @Rule
    public final ListsStandIn standIn = new ListsStandIn();

    @After
    public void leaveTeenagerMode() {
        // The mode is kept in a settings singleton that outlives this test.
        ServiceCenter.getService(ITeenagerModule.class).exitTeenagerMode();
    }

    @Test
    public void passwordSetTwiceOpensTheTeenagerHome() throws Exception {
        // as the description fragment's button opens it
        TeenagerPasswordActivity.start(StandInApp.open(Activity.class, null), 1);
        Activity password = StandInApp.next();
        int[] keys = {com.dallevex.nftv.R.id.view_digit_1, com.dallevex.nftv.R.id.view_digit_2, com.dallevex.nftv.R.id.view_digit_3, com.dallevex.nftv.R.id.view_digit_4};
        // i % 4 walks the four keys twice, entering 1234 and then 1234 again. The second entry
        // confirms the first, which finishes the activity.
        for (int i = 0; i < 8; i++) password.findViewById(keys[i % 4]).performClick();
        assertTrue(password.isFinishing());

        Activity home = StandInApp.next();
        assertEquals(TeenagerHomeActivity.class, home.getClass());
        String title = standIn.data.room(1004).title;
        // waitForText returns the texts it saw under the decor view. Here it waits until the
        // room's title is among them.
        List<String> texts = ListsStandIn.waitForText(home.getWindow().getDecorView(), title);
        assertTrue(texts.toString(), texts.contains(title));
        // the list asks for the next page after the last one; that page comes back empty, so each item shows once
        texts = ListsStandIn.waitForText(home.getWindow().getDecorView(), "(no such text)");
        // Waiting for a text that never appears keeps the list loading pages until the wait gives
        // up. Even after all that loading, the title must occur exactly once.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, title));
    }

    @Test
    public void theFirstCheckOfANewDaySavesTodaysFullAllowance() {
        com.dallevex.mtp.utils.Config config = com.dallevex.mtp.utils.Config.getInstance(BaseApp.gContext);
        // what an earlier day left behind
        config.setString("key_teenager_mode_left_time_date", "2000-01-01");
        // The check must throw this value away, because its date is not today.
        config.setInt("key_teenager_mode_left_time_value", 1000);

        ServiceCenter.getService(ITeenagerModule.class).checkTeenagerModeTime(StandInApp.open(Activity.class, null), false);
        assertEquals(DateFormats.today(), config.getString("key_teenager_mode_left_time_date", ""));
        // After the day change, the stored value is the module's total limit, not the 1000 seeded
        // above.
        assertEquals(TeenagerModule.getTeenagerLimitTotalTime(), config.getInt("key_teenager_mode_left_time_value", 0));
    }
}
