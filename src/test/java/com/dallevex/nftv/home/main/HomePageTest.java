/*
 * Runs the whole home page under TinkerApp, with StandInApp serving its data and each test
 * following one path of tabs, cards, room menus or casts. Most tests open HomePage, turn touch
 * mode off so views can take focus, find a room card by its served title and climb to its
 * PreviewPlayerView. Player state is observed through ServiceCenter services, player listeners or
 * LivePlayerModule log lines. tearDown clears the statics the page leaves behind.
 */
package com.dallevex.nftv.home.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dallevex.nftv.R;
import com.dallevex.nftv.StandInApp;
import com.dallevex.nftv.live.room.api.IDLNALiveModule;
import com.dallevex.nftv.live.room.api.INFTVLiveModule;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.previewplayer.view.PreviewPlayerView;
import com.dallevex.nftv.room.RoomModule;
import com.dallevex.nftv.search.SearchActivity;
import com.dallevex.nftv.tab.HomepagePopupWindowEvent;
import com.dallevex.nftv.tab.ITabModule;
import com.dallevex.nftv.ui.view.HuyaRadioButton;
import com.dallevex.nftv.video.view.SimpleVideoPlayerView;
import com.dallevex.standin.server.StandInData;
import com.duowan.kiwitv.TinkerApp;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.duowan.HUYA.GetNFTVPopupWindowRsp;
import com.duowan.HUYA.NFTVPopupWindowBase;
import com.duowan.HUYA.NFTVRightNowPopupWindow;
import com.duowan.ark.ArkUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.ActivityStateChecker;
import app.core.PlayerStateListenerAdapter;
import app.core.UpgradeManager;

/**
 * The home page, with the stand-in server, shows its tabs and the live rooms of its first page, a focused card with a
 * preview type plays its room, a popup served for the tab counts down, and its top bar opens the search; the Games tab
 * lists each sub-tab's rooms; a live round's room opened on the home page shows the match data panel in its menu
 * (the round's teams and players in real time and by season).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TinkerApp.class, qualifiers = "w960dp-h540dp-land-xhdpi")
public class HomePageTest {
    /**
     * The home page's upgrade check keeps the served version in UpgradeManager's statics, a room played there its item
     * in RoomModule's: leave them as before it.
     */
    @After
    public void tearDown() {
        StandInApp.stop();
        UpgradeManager.updateEntity.reset();
        UpgradeManager.forceUpdateFlag.reset();
        RoomModule.INSTANCE.resetCurrentPlayItem("HomePageTest");
    }

    @Test
    public void showsTheServedTabsAndLiveRooms() throws Exception {
        // serve returns the data the server answers with, so each check below compares against
        // served names rather than fixed strings.
        StandInData data = StandInApp.serve();
        HomePage home = StandInApp.open(HomePage.class, null);
        List<String> expected = new ArrayList<>();
        for (StandInData.Tab tab : data.homeTabs) {
            expected.add(tab.name);
        }
        List<String> shown = new ArrayList<>();
        // The loop runs up to 60 rounds of one looper second plus 100 ms. shown is rebuilt each
        // round, so stale texts never satisfy the check.
        for (int i = 0; i < 60 && !shown.containsAll(expected); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
            shown.clear();
            StandInApp.shown(home.getWindow().getDecorView(), shown);
            // expected holds only the tab names until the tabs first appear, so the tab is
            // selected and the two room titles are added just once. Later rounds then wait for
            // those titles as well.
            if (expected.size() == data.homeTabs.size() && shown.containsAll(expected)) {
                // The tabs are there: the first one (the recommended page) lists the live rooms.
                home.selectTabAt(0);
                expected.add(data.rooms.get(0).title);
                expected.add(data.rooms.get(1).title);
            }
        }
        assertTrue(shown + " lacks " + expected, shown.containsAll(expected));
        // A focused room card with a preview type plays the room's stream in the card.
        StandInData.Room preview = data.rooms.stream().filter(r -> r.previewPlayType == 2).findFirst().get();
        // The one-element array lets the listener write its result. It records the live info's
        // presenter uid when a stream starts.
        String[] played = {null};
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().addStateChangedListener(0,
                new PlayerStateListenerAdapter() {
                    @Override
                    public void onVideoStreamStart(long streamId) {
                        played[0] = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid() + "";
                    }
                });
        // Outside touch mode, requestFocus works on plain focusable views, as a remote's D-pad
        // would, so focus can start the preview.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // The found view is the title text inside the card, so its parents are climbed until the
        // PreviewPlayerView that takes focus.
        View card = StandInApp.find(home, preview.title);
        while (!(card instanceof PreviewPlayerView)) card = (View) card.getParent();
        assertTrue(card.requestFocus());
        StandInApp.waitFor(() -> played[0] != null);
        assertEquals(String.valueOf(preview.uid), played[0]);
        // A popup the server gives for the current tab shows and counts down.
        NFTVRightNowPopupWindow popup = new NFTVRightNowPopupWindow();
        // The popup is built here rather than served: an image URL, location 1 and a 30 s
        // auto-close, wrapped in a right-now list.
        popup.tBase = new NFTVPopupWindowBase();
        popup.tBase.sImageUrl = "http://img.example/popup.png";
        popup.tBase.iLocation = 1;
        popup.tBase.iAutoCloseSeconds = 30;
        GetNFTVPopupWindowRsp rsp = new GetNFTVPopupWindowRsp();
        rsp.vRightNow = new ArrayList<>(List.of(popup));
        // The event is keyed by the current tab id from ITabModule, so the page treats the popup
        // as its own tab's.
        ArkUtils.send(new HomepagePopupWindowEvent(ServiceCenter.getService(ITabModule.class).currentTabId(), rsp));
        StandInApp.waitFor(() -> {
            shown.clear();
            StandInApp.shown(home.getWindow().getDecorView(), shown);
            return shown.stream().anyMatch(t -> t.endsWith("s后或点击返回取消"));
        });
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.endsWith("s后或点击返回取消")));
        // The top bar's search button opens the search.
        home.findViewById(R.id.search_btn).performClick();
        // getNextStartedActivity reads the intent that the click started, without running the
        // search page.
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gamesTabListsEachSubTabsRooms() throws Exception {
        StandInData data = StandInApp.serve();
        HomePage home = StandInApp.open(HomePage.class, null);
        // find waits for the last tab's name, so the tabs are loaded before selectTabAt uses the
        // last index.
        StandInApp.find(home, data.homeTabs.get(data.homeTabs.size() - 1).name);
        home.selectTabAt(data.homeTabs.size() - 1);
        // gameId 1 and 2 each pick a living room for one sub-tab, and each filter throws if the
        // data has no such room.
        String strategyRoom = data.rooms.stream().filter(r -> r.gameId == 1 && r.living).findFirst().get().title;
        String racingRoom = data.rooms.stream().filter(r -> r.gameId == 2 && r.living).findFirst().get().title;
        StandInApp.find(home, strategyRoom);
        // both sub-tabs stand in the row; focus on the second lists its section's rooms instead
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // The sub-tab is found by its label text, and the label's parent is the view that takes
        // focus.
        assertTrue(((View) StandInApp.find(home, "Racing").getParent()).requestFocus());
        StandInApp.find(home, racingRoom);
        List<String> shown = new ArrayList<>();
        StandInApp.shown(home.getWindow().getDecorView(), shown);
        // After focus moves, the first section's room must be gone from all the visible texts.
        assertFalse(shown.toString(), shown.contains(strategyRoom));
    }

    /** UP from the first row of a scrolled Recommended list brings the head back, and the next UP focuses its tab. */
    @Test
    // a sandbox of its own: the list rows' heights are statics, set by the test that first makes a row, on its screen
    @Config(instrumentedPackages = "com.dallevex.nftv.list")
    public void upFromTheFirstRowOfAScrolledListFocusesTheTab() throws Exception {
        StandInData data = StandInApp.serve();
        HomePage home = StandInApp.open(HomePage.class, null);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        View card = StandInApp.find(home, data.rooms.get(0).title);
        while (!(card instanceof PreviewPlayerView)) card = (View) card.getParent();
        assertTrue(card.requestFocus());
        // Two moves down from the first row scroll the list far enough for the head to hide.
        move(home, View.FOCUS_DOWN);
        move(home, View.FOCUS_DOWN);
        assertTrue(home.isHeadHide());
        // UP is pressed until the head comes back, at most four times, since scrolling back may
        // take several rows.
        for (int i = 0; i < 4 && home.isHeadHide(); i++) {
            move(home, View.FOCUS_UP);
        }
        assertFalse(home.isHeadHide());
        // With the head shown, one more UP must leave the list for the tab row and land on the
        // first tab.
        move(home, View.FOCUS_UP);
        assertTrue(home.isMainTabHasFocus());
        assertEquals(0, home.mMainTabGv.getSelectedPosition());
    }

    /** A D-pad key moves focus as the window's view root moves it: the focused view's search, then its result takes focus. */
    private static void move(Activity activity, int direction) {
        // findFocus returns null when nothing in the window has focus, so callers give a view
        // focus before calling move.
        View focused = activity.getWindow().getDecorView().findFocus();
        View next = focused.focusSearch(direction);
        // A null result or the same view means focus does not move, and the key is ignored, as at
        // the edge of a row.
        if (next != null && next != focused) {
            next.requestFocus(direction);
        }
        // One looper second lets the work posted by the focus change run before the caller checks
        // state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A match room opened on the home page offers its teams' voices; choosing one plays that team's voice stream. */
    @Test
    public void matchRoomPlaysTheVoiceOfTheTeamChosen() throws Exception {
        StandInData data = StandInApp.serve();
        // These are the team viewports of room 1001, the room whose card is opened below.
        List<StandInData.ViewPort> teams = data.teamViewPorts.get(1001L);
        HomePage home = StandInApp.open(HomePage.class, null);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        View card = StandInApp.find(home, data.room(1001).title);
        while (!(card instanceof PreviewPlayerView)) card = (View) card.getParent();
        card.requestFocus();
        card.performClick();
        // the menu opens on the team voice tab, a button for each team's voice
        StandInApp.find(home, teams.get(1).name + "队内语音");
        // The second team's button was awaited first, so the row is built before this one is
        // clicked. Parents are climbed to the HuyaRadioButton that takes the click.
        View team = StandInApp.find(home, teams.get(0).name + "队内语音");
        while (!(team instanceof HuyaRadioButton)) team = (View) team.getParent();
        team.performClick();
        // the team's voice plays on the room's second player, beside the picture
        String voice = "/" + teams.get(0).streams.get(1).name + ".flv";
        // The expected path is built from the name of the team's stream at index 1 plus .flv.
        // Playback is read from the LivePlayerModule tag in ShadowLog, where player id 1 is the
        // room's second player.
        BooleanSupplier voicePlays = () -> ShadowLog.getLogsForTag("LivePlayerModule").stream()
                .anyMatch(l -> l.msg.startsWith("startPlay playerId=1") && l.msg.contains(voice));
        StandInApp.waitFor(voicePlays);
        assertTrue(voicePlays.getAsBoolean());
    }

    /** A phone casts another room while a card's preview plays: the cast room keeps the channel and shows its room. */
    @Test
    public void castOverAPlayingPreviewShowsTheCastRoom() throws Exception {
        StandInData data = StandInApp.serve();
        ActivityController<HomePage> home = Robolectric.buildActivity(HomePage.class).setup();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        View card = StandInApp.find(home.get(), data.room(1002).title);
        while (!(card instanceof PreviewPlayerView)) card = (View) card.getParent();
        card.requestFocus();
        // The cast is sent only once player 0 plays the preview, so it really lands over a playing
        // preview.
        StandInApp.waitFor(() -> ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().isPlaying(0));
        // Starts the cast of room 1003 through IDLNALiveModule, with the home page as the context.
        ServiceCenter.getService(IDLNALiveModule.class).startLive(home.get(), "http://media.local/1003.flv?ctype=huya", 1003, 0, 0, true, "");
        // StandInApp.next takes the started room. The home page is then paused and stopped in the
        // order Android uses when one screen covers another.
        Activity room = StandInApp.next();
        // the cast room covers the home page, whose preview stops
        home.pause().stop();
        StandInApp.find(room, data.room(1003).title);
        // The home page is destroyed at the end because this test built its controller itself.
        home.destroy();
    }

    /** A replay chosen in the 回放 tab of a room played on the home page plays on there once the live room has left. */
    @Test
    public void replayChosenInARoomOnTheHomePagePlaysOn() throws Exception {
        StandInData data = StandInApp.serve();
        // This is the first served replay video; its uid names the room whose card is opened.
        StandInData.Video replay = data.videos.stream().filter(v -> v.replay).findFirst().get();
        HomePage home = StandInApp.open(HomePage.class, null);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        View card = StandInApp.find(home, data.room(replay.uid).title);
        while (!(card instanceof PreviewPlayerView)) card = (View) card.getParent();
        card.requestFocus();
        card.performClick();
        // once the server gave the room's replays, DPAD_DOWN opens its menu on the 回放 tab, which lists them
        StandInApp.waitFor(() -> ActivityStateChecker.getLiveRoomFragment(home) != null
                && ServiceCenter.getService(INFTVLiveModule.class).hasRecommendListData());
        // A full press, down then up, as a remote sends it.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        // The code climbs from the replay's title text to the nearest ancestor with a click
        // listener, which is the list item.
        View item = StandInApp.find(ActivityStateChecker.getLiveRoomFragment(home).getView(), replay.title);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        // The live room fragment going away shows that the replay has taken over the home page.
        StandInApp.waitFor(() -> ActivityStateChecker.getLiveRoomFragment(home) == null);
        // the VOD room took the live room's place: its played time runs on
        long[] played = {0};
        ((SimpleVideoPlayerView) home.findViewById(R.id.video_player_container)).getPlayer()
                .addVideoProgressUpdateListener((current, total) -> played[0] = current);
        // The one-element array lets the progress listener store the current position. Reaching
        // 5000 ms of played time shows that playback keeps running rather than only starting.
        StandInApp.waitFor(() -> played[0] >= 5000);
        assertTrue(played[0] >= 5000);
    }

    @Test
    public void liveRoundsRoomShowsTheMatchDataPanel() throws Exception {
        StandInData data = StandInApp.serve();
        // The first round of the first match with status 1 is taken as the live round, and get()
        // throws if there is none.
        StandInData.Round round = data.matches.get(0).rounds.stream().filter(r -> r.status == 1).findFirst().get();
        HomePage home = StandInApp.open(HomePage.class, null);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        View card = StandInApp.find(home, data.room(round.roomUid).title);
        while (!(card instanceof PreviewPlayerView)) card = (View) card.getParent();
        card.requestFocus();
        card.performClick();
        // the room plays on the home page; its menu gets the match tab once the round's data arrives
        View[] matchTab = {null};
        // The assignment inside the lambda keeps the found tab for the focus request below. The
        // wait needs both the view and its visibility.
        StandInApp.waitFor(() -> (matchTab[0] = home.findViewById(R.id.rl_match_tab)) != null && matchTab[0].getVisibility() == View.VISIBLE);
        // MENU is pressed twice, with 300 ms of looper time after each press, before the match tab
        // is focused.
        for (int i = 0; i < 2; i++) {
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertTrue(matchTab[0].requestFocus());
        StandInApp.find(home, round.left);
        StandInApp.find(home, round.right);
        // the other data tabs: the players of a role in real time (a role tab switches them), the season figures
        StandInData.Players top = round.players.get(0), jungle = round.players.get(1);
        // The players at index 0 and 1 are taken for the top and jungle roles. The real-data tab
        // takes focus first and lists the top player.
        assertTrue(home.findViewById(R.id.tv_player_real_data).requestFocus());
        StandInApp.find(home, top.right);
        // The jungle role tab is found by its role name; its parent takes focus, which switches
        // the players listed.
        assertTrue(((View) StandInApp.find(home, jungle.roleName).getParent()).requestFocus());
        StandInApp.find(home, jungle.right);
        assertTrue(home.findViewById(R.id.tv_team_season_data).requestFocus());
        // The value at index 2 of the first season row must appear once the team season tab is
        // focused.
        StandInApp.find(home, round.season.get(0)[2]);
        assertTrue(home.findViewById(R.id.tv_player_season_data).requestFocus());
        StandInApp.find(home, top.season.get(0)[2]);
    }
}
