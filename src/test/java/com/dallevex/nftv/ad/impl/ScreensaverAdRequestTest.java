/*
 * Drives a screensaver ad request through AdModule: the ad switch is enabled in Config, the module
 * is started, and a type-2 request completes a future through its callback. parseSlotAd then
 * unpacks the returned item into the slot whose first ad is checked.
 */
package com.dallevex.nftv.ad.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallevex.mtp.utils.Config;
import com.dallevex.nftv.ListsStandIn;
import com.duowan.AdxServer.SlotAd;
import com.duowan.HUYA.NFTVAdItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;

/** The screensaver asks the ad module for an ad of type 2 and gets the server's slot ad. */
@RunWith(RobolectricTestRunner.class)
public class ScreensaverAdRequestTest {
    @Rule
    public final ListsStandIn standIn = new ListsStandIn();

    @Test
    public void screensaverAdArrives() throws Exception {
        Config.getInstance(RuntimeEnvironment.getApplication()).setBoolean("nftv_ad_enable", true);

        AdModule module = new AdModule();
        module.onStart();
        CompletableFuture<NFTVAdItem> answer = new CompletableFuture<>();
        module.requestAd(2, answer::complete);
        // This loop runs up to 1000 rounds of looper idling plus 5 ms sleeps, about five seconds
        // in all. If the request is never answered, getNow returns null and the next assertion
        // throws.
        for (int i = 0; i < 1000 && !answer.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }

        NFTVAdItem item = answer.getNow(null);
        assertEquals(2, item.iType);
        SlotAd slot = module.parseSlotAd(item);
        assertEquals("Quiet evening", slot.ads.get(0).title);
    }
}
