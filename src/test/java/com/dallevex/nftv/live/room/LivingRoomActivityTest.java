package com.dallevex.nftv.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.dallevex.nftv.R;
import com.dallevex.nftv.StandInApp;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.player.live.impl.liveinfo.data.LiveTicket;
import com.dallevex.nftv.room.view.NoLivingView;
import com.dallevex.nftv.tipoff.TipOffActivity;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.standin.server.StandInData;
import com.duowan.kiwitv.TinkerApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.core.PlayerStateListenerAdapter;

/**
 * A live link opens the room; its info comes from the stand-in server, the room joins its
 * channel through the signal pusher, the media engine starts the room's stream, the remote's MENU key opens the menu on the line/rate page, and a recommended
 * room chosen there replaces it. A room that is not living shows the not-living view; the room's
 * 举报 opens the tip-off page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TinkerApp.class)
public class LivingRoomActivityTest {
    @After
    public void tearDown() {
        // Leaving the room stops its stream in the media engine, which outlives the test.
        StandInApp.stop();
    }

    @Test
    public void liveLinkPlaysTheRoomAndMenuKeyShowsItsRates() throws Exception {
        StandInData.Room data = StandInApp.serve().room(1003);
        // Listens before the link: the room may join and start its stream while the link opens it.
        boolean[] streamStarted = {false};
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().addStateChangedListener(0,
                new PlayerStateListenerAdapter() {
                    @Override
                    public void onVideoStreamStart(long streamId) {
                        streamStarted[0] = true;
                    }
                });
        LivingRoomActivity room = (LivingRoomActivity) StandInApp.link("smtv://dallevex.com/live?uid=1003");
        long others = StandInData.load(null).rooms.stream().filter(r -> r.living && r.uid != 1003).count();

        // The room's menu fragment (with the title line) is added once the room has joined.
        // The menu's recommend tab is filled from the stand-in's recommend list of the room (an
        // earlier room's list may show until it comes). 1003 has no team voice, whose menu opens by itself.
        for (int i = 0; i < 160 && !(streamStarted[0] && data.title.equals(title(room)) && recommended(room) == others); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(100);
        }
        assertEquals(data.title, title(room));
        assertTrue(streamStarted[0]);
        StandInApp.waitFor(() -> joinSent(1003));
        assertTrue(joinSent(1003));

        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        // Lays the shown menu out at once: idling the looper may also run the menu's 5 s hide.
        android.view.View decor = room.getWindow().getDecorView();
        decor.measure(exactly(decor.getWidth()), exactly(decor.getHeight()));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        assertTrue(room.findViewById(R.id.live_menu).isShown());
        ViewGroup rates = room.findViewById(R.id.hg_rate_container);
        assertTrue(rates.isShown());
        TextView firstRate = rates.getChildAt(0).findViewById(R.id.desc_text);
        assertEquals("原画", firstRate.getText().toString());
        assertEquals(others, recommended(room));

        // Choosing another room in the recommend list switches the room to it.
        RecyclerView list = room.findViewById(R.id.recommend_container);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder item = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(item, 0);
        item.itemView.performClick();
        StandInApp.waitFor(() -> !data.title.equals(title(room)));
        long chosen = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid();
        assertEquals(StandInData.load(null).room(chosen).title, title(room));
        assertTrue(chosen != 1003);
    }

    @Test
    public void roomThatIsNotLivingShowsTheNotLivingView() throws Exception {
        StandInApp.serve();
        LivingRoomActivity room = (LivingRoomActivity) StandInApp.link("smtv://dallevex.com/live?uid=1006");
        StandInApp.waitFor(() -> noLivingView(room.getWindow().getDecorView()) != null);
        assertTrue(noLivingView(room.getWindow().getDecorView()).isShown());
    }

    @Test
    public void tipOffInTheRoomOpensTheTipOffPage() throws Exception {
        StandInData.Room data = StandInApp.serve().room(1001);
        LivingRoomActivity room = (LivingRoomActivity) StandInApp.link("smtv://dallevex.com/live?uid=1001");
        StandInApp.waitFor(() -> data.title.equals(title(room)));
        room.findViewById(R.id.btn_tip_off).performClick();
        assertEquals(TipOffActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void roomLeavesItsChannelWhenItsVerificationIsWithdrawnAfterTheJoin() throws Exception {
        StandInData.Room data = StandInApp.serve().room(1003);
        LivingRoomActivity room = (LivingRoomActivity) StandInApp.link("smtv://dallevex.com/live?uid=1003");
        StandInApp.waitFor(() -> data.title.equals(title(room)) && joinSent(1003));
        assertTrue(joinSent(1003));
        // as the live info's answer does when the server refuses the room's password
        ((LiveTicket) ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo()).setHasVerified(false);
        StandInApp.waitFor(() -> ShadowLog.getLogsForTag("ChannelMsgPusher").stream().anyMatch(l -> l.msg.equals("leaveChannel, pid:1003")));
        assertTrue(ShadowLog.getLogsForTag("ChannelMsgPusher").stream().anyMatch(l -> l.msg.equals("leaveChannel, pid:1003")));
    }

    private static View noLivingView(View view) {
        if (view instanceof NoLivingView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = noLivingView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean joinSent(long uid) {
        return ShadowLog.getLogsForTag("ChannelMsgPusher").stream().anyMatch(l -> l.msg.startsWith("joinChannel, pid:" + uid));
    }

    private static int exactly(int size) {
        return android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY);
    }

    private static int recommended(LivingRoomActivity room) {
        RecyclerView list = room.findViewById(R.id.recommend_container);
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String title(LivingRoomActivity room) {
        TextView title = room.findViewById(R.id.living_title_tv);
        return title == null ? null : title.getText().toString();
    }
}
