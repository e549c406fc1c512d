/*
 * Installs crash reporting as a startup task and gives the crash proxy a callback that snapshots
 * live-playback state. run installs CrashFactory first and then attaches the callback.
 * BuglyProxy.getExtInfo calls it at crash time to fill fields such as RoomID, isP2p and isInLive.
 */
package app.core;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.crashreport.CrashProxy;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveTicket;
import com.dallevex.nftv.player.live.api.multiline.IMultiLineModule;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;

import java.util.HashMap;
import java.util.Map;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.crashreport.CrashMgr;
import com.dallevex.nftv.crashreport.CrashFactory;

public class CrashInfoCollector extends BaseTask2 {

    public final void attachMapDataCallback() {
        CrashMgr provider = CrashMgr.getInstance();
        // If the manager instance is not a CrashProxy, no callback is set and crash reports carry
        // "none" for all of these fields.
        if (provider instanceof CrashProxy) {
            CrashProxy crashProxy = (CrashProxy) provider;
            crashProxy.setCallBack(new CrashProxy.ICallBack() {
                @Override
                public Map<String, String> getMapData() {
                    // A new map is built on each call, so values reflect the moment of the crash
                    // report rather than the moment of attachment.
                    Map<String, String> map = new HashMap<>();
                    boolean isHardDecode = ServiceCenter.getService(ILivePlayerComponent.class)
                            .getLivePlayerModule().isHardDecoding(0L);
                    // 判断是否在频道
                    boolean isInLive = ServiceCenter.getService(ILiveInfoModule.class).isInChannel();
                    // 获取是否是P2P
                    IMultiLineModule lineModule = ServiceCenter.getService(IMultiLineModule.class);
                    // P2P stays false when the line module or its live info is missing.
                    boolean p2p = false;
                    if (lineModule != null) {
                        LiveInfo2 liveInfo = lineModule.getLiveInfo();
                        if (liveInfo != null) {
                            p2p = liveInfo.isP2pMode();
                        }
                    }
                    ILiveTicket ticket = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo();
                    // Without a live ticket, GameID, RoomID, LiveUid and liveSid are left out. The
                    // three boolean fields below are always written, as "true" or "false".
                    if (ticket != null) {
                        // 当前频道的长id
                        String liveUserID = String.valueOf(ticket.getPresenterUid());
                        // 当前频道房间号
                        String liveSid = String.valueOf(ticket.getSid());
                        String roomId = String.valueOf(ticket.getRoomId());
                        SafeMaps.put(map, "GameID", String.valueOf(ticket.getGameId()));
                        SafeMaps.put(map, "RoomID", roomId);
                        SafeMaps.put(map, "LiveUid", liveUserID);
                        SafeMaps.put(map, "liveSid", liveSid);
                    }

                    SafeMaps.put(map, "isP2p", String.valueOf(p2p));
                    SafeMaps.put(map, "isHardDecode", String.valueOf(isHardDecode));
                    SafeMaps.put(map, "isInLive", String.valueOf(isInLive));
                    return map;
                }
            });
        }
    }

    @Override
    public void run() {
        CrashFactory.install(BaseApp.gContext);
        attachMapDataCallback();
    }
}
