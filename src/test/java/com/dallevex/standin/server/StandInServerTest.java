package com.dallevex.standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.NSCall;
import com.dallevex.mtp.hyns.volley.MtpVolleyTransporter;
import com.dallevex.mtp.hyns.wup.WupProtocol;
import com.dallevex.mtp.hyns.wup.WupServant;
import com.dallevex.nftv.StandInApp;
import com.duowan.HUYA.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.ServerAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

/** The app's NS wup layer (WupProtocol over its Volley transporter) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    /**
     * NS.get builds an implementation of this interface whose methods return NSCall objects;
     * nothing is sent until call() executes one.
     */
    @NSApi(WupProtocol.class)
    @WupServant("nftvui")
    public interface NftvUi {
        NSCall<GetNFTVMainTabItemRsp> getNFTVMainTabItem(GetNFTVMainTabItemReq req);
        NSCall<GetNFTVHomePageRsp> getNFTVHomePage(GetNFTVHomePageReq req);
        NSCall<GetNFTVSearchResultAll2025Rsp> getNFTVSearchResultAll2025(GetNFTVSearchResultAll2025Req req);
        NSCall<GetNFTVUserFavorPageRsp> getNFTVUserFavorPage(GetNFTVUserFavorPageReq req);
    }

    @NSApi(WupProtocol.class)
    @WupServant("huyauserui")
    public interface UserUi {
        NSCall<ModRelationRsp> addSubscribe(ModRelationReq req);
        NSCall<ModRelationRsp> delSubscribe(ModRelationReq req);
    }

    /**
     * Data the server answers from, kept so that assertions compare against it rather than against
     * fixed numbers.
     */
    private StandInData mData;

    @Before
    public void setUp() throws Exception {
        // The app's own server address, reached through the JVM's proxy setting.
        mData = StandInApp.serve();
        WupProtocol protocol = new WupProtocol();
        protocol.setTransporter(new MtpVolleyTransporter());
        protocol.setUrlGetter((servant, func) -> ServerAddress.getWsUrl());
        // Registered before any test calls NS.get, so both interfaces below go through this
        // protocol instance.
        NS.initProtocol(WupProtocol.class, protocol);
    }

    @After
    public void tearDown() {
        // Paired with serve() in setUp, so each test runs against a server of its own.
        StandInApp.stop();
    }

    /** Runs the call off the main thread and lets the main looper deliver Volley's answer. */
    private static <T> T call(NSCall<T> call) throws Exception {
        // execute() waits for the answer, so it runs on its own thread; getData() unwraps the
        // decoded response body.
        FutureTask<T> task = new FutureTask<>(() -> call.execute().getData());
        new Thread(task).start();
        // Robolectric's main looper runs posted work only when idled, so without this loop
        // Volley's delivery would never run and the task would never finish; the 5 ms sleep keeps
        // the loop from spinning hard.
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // get() rethrows a failure of execute() wrapped in ExecutionException, so a failed call
        // fails the test instead of returning null.
        return task.get();
    }

    @Test
    public void homePageTabsAndRoomsComeFromTheDataFileAPageAtATime() throws Exception {
        NftvUi api = NS.get(NftvUi.class);
        GetNFTVMainTabItemRsp tabs = call(api.getNFTVMainTabItem(new GetNFTVMainTabItemReq()));
        assertEquals(mData.homeTabs.size(), tabs.vTabItem.size());
        assertEquals(mData.homeTabs.get(0).name, tabs.vTabItem.get(0).sTabName);

        // A request with no sContext asks for the first page.
        GetNFTVHomePageRsp first = call(api.getNFTVHomePage(new GetNFTVHomePageReq()));
        assertEquals(mData.pageSize, first.vTheme.size());
        assertEquals(1, first.iHasMore);
        NFTVListItem room = first.vTheme.get(0).vItem.get(0);
        assertEquals(mData.rooms.get(0).nick, room.sNick);
        assertEquals(mData.rooms.get(0).title, room.sTitle);

        GetNFTVHomePageReq next = new GetNFTVHomePageReq();
        // Handing back the context the server returned asks for the page after the first.
        next.sContext = first.sContext;
        GetNFTVHomePageRsp second = call(api.getNFTVHomePage(next));
        // Example: with 5 sections in the default tab and a pageSize of 3, the second page holds 2
        // sections and iHasMore is 0, so this test needs the default tab to have more than
        // pageSize sections and at most twice as many.
        int sections = mData.homeTab(mData.defaultTab).sections.size();
        assertEquals(sections - mData.pageSize, second.vTheme.size());
        assertEquals(0, second.iHasMore);
    }

    @Test
    public void searchListsOnlyTheRoomsMatchingTheKeyword() throws Exception {
        GetNFTVSearchResultAll2025Req req = new GetNFTVSearchResultAll2025Req();
        // The assertions below need exactly one room in the data to match this keyword, and its
        // nick is checked as a literal, so editing the data file can break this test.
        req.sKeyword = "piano";
        GetNFTVSearchResultAll2025Rsp rsp = call(NS.get(NftvUi.class).getNFTVSearchResultAll2025(req));
        assertEquals(1, rsp.vLiveItem.size());
        assertEquals("Quiet Harbour", rsp.vLiveItem.get(0).sNick);
        // Video results are checked by count only.
        assertEquals(1, rsp.vVideoItem.size());
    }

    @Test
    public void subscribingAddsTheRoomToTheFavourites() throws Exception {
        ModRelationReq mod = new ModRelationReq();
        // The favourites page lists rooms by this same lUid, which is what the assertions compare.
        mod.lUid = 1003;
        call(NS.get(UserUi.class).addSubscribe(mod));
        GetNFTVUserFavorPageReq favor = new GetNFTVUserFavorPageReq();
        favor.iContentType = 1;
        // Exact list equality needs the favourites to hold no other room before the subscribe.
        assertEquals(List.of(1003L), uids(call(NS.get(NftvUi.class).getNFTVUserFavorPage(favor))));

        // The same request object is reused, so the removal names the same uid that was added.
        call(NS.get(UserUi.class).delSubscribe(mod));
        assertTrue(uids(call(NS.get(NftvUi.class).getNFTVUserFavorPage(favor))).isEmpty());
    }

    /**
     * Flattens the items of all themes into their uids in page order, so the assertions ignore how
     * the server groups rooms into themes.
     */
    private static List<Long> uids(GetNFTVUserFavorPageRsp rsp) {
        List<Long> out = new ArrayList<>();
        for (NFTVListThemeV2 theme : rsp.vTheme) {
            for (NFTVListItem item : theme.vItem) {
                out.add(item.lUid);
            }
        }
        return out;
    }
}
