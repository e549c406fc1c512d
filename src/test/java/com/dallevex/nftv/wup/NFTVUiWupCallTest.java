/*
 * Runs two nftv UI wup functions against the ListsStandIn server and checks what reaches their
 * callbacks. One gets a typed main-tab response matching the served home tabs. The other is a
 * living-info call answered with an error code, which arrives as a WupError. The call helper turns
 * the callback into a future and pumps the main looper until the future completes.
 */
package com.dallevex.nftv.wup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.wup.WupError;
import com.dallevex.nftv.ListsStandIn;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;
import com.duowan.HUYA.GetNFTVMainTabItemRsp;
import com.duowan.taf.jce.JceStruct;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;

/** nftv wup functions through the ark HttpFunction and the transport the config picks (HTTP), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NFTVUiWupCallTest {
    /** The stand-in server; the dynamic config sends every function over plain HTTP (transport 2). */
    @Rule
    public final ListsStandIn standIn = new ListsStandIn();

    /** Executes the function and lets the main looper deliver its answer: the response, or the error. */
    private static <Rsp extends JceStruct> Object call(KiwiCallbackWupFunction<?, Rsp> function) throws Exception {
        CompletableFuture<Object> answer = new CompletableFuture<>();
        function.setCallback(new KiwiCallbackWupFunction.FunctionCallback<Rsp>() {
            @Override
            public void onResponse(Rsp rsp, boolean fromCache) {
                // A cached answer becomes a marker string, so a test casting to the response type
                // fails instead of passing on cached data.
                answer.complete(fromCache ? "from cache" : rsp);
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                answer.complete(e);
            }

            @Override
            public void onCancelled() {
                // Cancellation also completes the future, so the wait below ends early and the
                // caller's cast fails.
                answer.complete("cancelled");
            }
        });
        function.execute();
        // Up to 1000 rounds of idling plus 5 ms, about 5 s, stopping as soon as any callback
        // completes the future.
        for (int i = 0; i < 1000 && !answer.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // If no callback came, the marker string is returned, and the caller's cast then fails.
        return answer.getNow("no answer");
    }

    @Test
    public void mainTabsArriveTyped() throws Exception {
        GetNFTVMainTabItemRsp rsp = (GetNFTVMainTabItemRsp) call(new NFTVUiWupFunction.GetNFTVMainTabItem());
        assertEquals(standIn.data.homeTabs.size(), rsp.vTabItem.size());
        assertEquals(standIn.data.homeTabs.get(0).name, rsp.vTabItem.get(0).sTabName);
    }

    @Test
    public void serverErrorCodeReachesOnError() throws Exception {
        Object answer = call(new NFTVUiWupFunction.GetNFTVLivingInfo(424242L, true, 0));
        // The cast requires an error; a successful response fails the test here.
        assertEquals(-1, ((WupError) answer).mCode);
        assertNotNull(((WupError) answer).mResponse);
    }
}
