/*
 * Tests line and bitrate choice in the multi-line module as registered through ServiceCenter, plus
 * server ordering by two consistent-hash classes. Each module test registers the module with the
 * live player component, feeds it stream info built by line(), and polls through awaitLine, since
 * the current line is read only after it may have changed. The first test checks the weighted
 * default line and a user switch; the second checks that a stored user bitrate wins when the
 * server default is zero; the third checks that each hash call orders only its own servers.
 */
package com.dallevex.nftv.player.live.impl.multiline.module;

import static org.junit.Assert.assertEquals;

import com.dallevex.nftv.common.GlobalVariable;
import com.dallevex.nftv.common.util.PreferenceUtils;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;
import com.dallevex.nftv.player.live.api.line.MultiBitrateInfo;
import com.dallevex.nftv.player.live.api.multiline.IMultiLineModule;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.player.live.impl.multiline.module.lineinfo.ConsistenHash;
import com.dallevex.nftv.player.live.impl.player.LivePlayerComponent;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.duowan.ark.ServiceCenterUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.base.servicecenter.NftvServiceRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.core.LineInfo;
import app.core.MultiLineInfo;

/** The live room's multi-line service picks its line by the lines' weights and switches on request. */
@RunWith(RobolectricTestRunner.class)
public class MultiLineModuleTest {

    /**
     * Builds one line with the given index, using the weight as its mobile priority rate; it
     * offers bitrate 0 ("original") and 2000 ("HD"), and every other field is fixed.
     */
    private static com.dallevex.nftv.player.live.api.line.MultiLineInfo line(int index, int weight) {
        com.dallevex.nftv.player.live.api.line.MultiLineInfo line = new com.dallevex.nftv.player.live.api.line.MultiLineInfo();
        line.setLineIndex(index);
        line.setCdnType("AL");
        line.setStreamName("room-stream");
        line.setFlvUrl("http://127.0.0.1/live");
        line.setFlvUrlSuffix("flv");
        line.setIsMultiStream(1);
        line.setMobilePriorityRate(weight);
        // Copies into an ArrayList, giving a resizable list rather than the fixed-size one from
        // Arrays.asList.
        line.setBitrateList(new ArrayList<>(Arrays.asList(new MultiBitrateInfo(0, -1, "original", 0, 0),
                new MultiBitrateInfo(2000, -1, "HD", 0, 0))));
        return line;
    }

    private static int awaitLine(IMultiLineModule module, int expected) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s in all, stopping early once the expected index
        // appears.
        for (int i = 0; i < 100 && module.getCurrentLineIndex() != expected; i++) {
            Thread.sleep(50);
        }
        // Returns the current index whether or not it matched, so a failing assertion shows the
        // line actually chosen.
        return module.getCurrentLineIndex();
    }

    /** The line module as the app registers it, with the live player component beside it. */
    private static IMultiLineModule registeredModule() {
        // The application context is set before ServiceCenter is initialised.
        BaseApp.gContext = RuntimeEnvironment.getApplication();
        ServiceCenter.instance().init(ServiceCenterUtils.getServiceCenterLogApiImpl(),
                ServiceCenterUtils.getServiceCenterIEnvImpl(), ServiceCenterUtils.getServiceCenterIAbsXServiceCallback());
        NftvServiceRegister register = new NftvServiceRegister();
        register.getServicesMap().put(IMultiLineModule.class.getName(), MultiLineModule.class.getName());
        register.getServicesMap().put(ILivePlayerComponent.class.getName(), LivePlayerComponent.class.getName());
        // Services are registered before the lookup below, so getService resolves IMultiLineModule
        // to MultiLineModule.
        ServiceCenter.registerServices(register);
        return ServiceCenter.getService(IMultiLineModule.class);
    }

    @Test
    public void weightedLineIsChosenThenUserSwitchIsKept() throws Exception {
        IMultiLineModule module = registeredModule();

        // line 2 has no weight, so the default line is 3 whatever the draw
        module.setMultiLiveInfo(new MultiLineInfo(7L, 70L, 71L, null, Arrays.asList(line(3, 100), line(2, 0))), false);
        assertEquals(3, awaitLine(module, 3));
        List<Integer> indexes = new ArrayList<>();
        for (LineInfo info : module.getLines()) {
            indexes.add(info.getLineIndex());
        }
        // Lines come back in ascending index order, 2 then 3, though they were given as 3 then 2.
        assertEquals(Arrays.asList(2, 3), indexes);

        module.switchLineTo(2, 2000, 0, false);
        assertEquals(2, awaitLine(module, 2));
        assertEquals(2000, module.getCurrentBitrate());
    }

    /** A room whose stream info gives no default bitrate plays the bitrate the user chose before. */
    @Test
    public void userBitrateIsKeptWhenTheRoomGivesNoDefault() throws Exception {
        IMultiLineModule module = registeredModule();

        // The DLNA flag is global, so it is reset in case an earlier test left it on.
        GlobalVariable.setDLNAMode(false); // not a cast room, whatever an earlier test cast
        PreferenceUtils.setOldUserSettingRate(2000);
        // Stores the user rate 2000 and a server default of 0 before the stream info arrives, so
        // the module's choice sees both.
        StreamConfigHelper.setServerLiveDefaultBitrate(0, 0);
        module.setMultiLiveInfo(new MultiLineInfo(7L, 70L, 71L, null, Arrays.asList(line(3, 100))), false);
        assertEquals(3, awaitLine(module, 3));
        // With no server default, the stored user rate 2000 is expected.
        assertEquals(2000, module.getCurrentBitrate());
    }

    /** A line's consistent hash orders the servers of each call alone, not those of an earlier call. */
    @Test
    public void consistentHashOrdersOnlyTheGivenServers() {
        ConsistenHash hash = new ConsistenHash();
        // The first call fills the hash with three servers for key "1001".
        hash.sortServers("1001", Arrays.asList("10.0.0.1", "10.0.0.2", "10.0.0.3"));
        List<String> servers = new ArrayList<>(hash.sortServers("1001", Arrays.asList("10.0.0.4", "10.0.0.5")));
        // Sorting makes the check ignore hash order and test only which servers come back; any
        // server left over from the first call would show up here.
        Collections.sort(servers);
        assertEquals(Arrays.asList("10.0.0.4", "10.0.0.5"), servers);

        // Runs the same two calls on the hash class from the base utils package.
        com.duowan.base.utils.ConsistenHash base = new com.duowan.base.utils.ConsistenHash();
        base.sortServers("1001", Arrays.asList("10.0.0.1", "10.0.0.2", "10.0.0.3"));
        servers = new ArrayList<>(base.sortServers("1001", Arrays.asList("10.0.0.4", "10.0.0.5")));
        Collections.sort(servers);
        assertEquals(Arrays.asList("10.0.0.4", "10.0.0.5"), servers);
    }
}
