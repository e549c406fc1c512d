/*
 * A debug overlay that inflates a layout with one text view and fills it with the current stream
 * line indexes, the p2p flag, the pull-stream reason, the presenter uid, the room id, the login
 * uid and the player's live uid. Visibility and the click handler are chosen once, when the view
 * is built. In a debuggable build, attaching renders the text once and registers the view on the
 * event bus. After that, LivingInfoEvent and IndexRange events re-render it on the main thread,
 * and detaching unregisters it.
 */
package com.dallevex.nftv.room.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.dallevex.nftv.common.util.DebugUtil;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.api.multiline.IMultiLineModule;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.room.common.R;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import app.core.LiveInfo2;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.IndexRange;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;
import app.core.LivingInfoEvent;
import app.core.ShowMenuEvent;

/**
 * Debug overlay showing the current stream line, p2p flag, stream reason and ids. It is
 * only visible when DebugUtil.showLivingInfo() is true.
 */
public class VideoFrameInfo extends FrameLayout {

    public TextView mStreamInfo = null;

    public VideoFrameInfo(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public VideoFrameInfo(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoFrameInfo(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this, so the layout is inflated and the visibility chosen exactly
     * once per instance.
     */
    private void initView(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_frame_info, this, true);
        mStreamInfo = findViewById(R.id.stream_info);
        // When this is false the view stays GONE and has no click listener, though the attach and
        // event code below can still update the text.
        if (DebugUtil.showLivingInfo()) {
            setVisibility(VISIBLE);
            setOnClickListener(view -> {
                ArkUtils.send(new ShowMenuEvent());
            });
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Reads each service afresh on every call and builds three lines: line indexes, p2p and
     * reason; presenter uid and room id; login uid and player uid. For example, (2, 1) starts the
     * text with the coordinates "(2, 1)".
     */
    public final void updateStreamInfo(int xIndex, int yIndex) {
        LiveInfo2 liveInfo = ServiceCenter.getService(IMultiLineModule.class).getLiveInfo();
        String quality = String.format("当前线路：(%d, %d)", xIndex, yIndex);
        String info = String.format("，p2p：%b", liveInfo.isP2pMode());
        String info2 = String.format("，拉流原因：%s", StreamConfigHelper.getPullStreamReason());
        long pid = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid();
        int roomId = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getRoomId();
        long loginUid = ServiceCenter.getService(ILoginModule.class).getLiveUid();
        long liveUid = ServiceCenter.getService(ILivePlayerComponent.class).getLiveUid();
        mStreamInfo.setText(quality + info + info2 + "\n" + "主播uid:" + pid + " 房间号:" + roomId + "\n" + "用户uid:" + loginUid + " 拉流uid:" + liveUid);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In a build that is not debuggable the text keeps its inflated content and the view never
        // joins the event bus.
        if (ArkValue.debuggable()) {
            IndexRange multiLineInfo = ServiceCenter.getService(IMultiLineModule.class).getMultiLineInfo();
            // The range's start and end are shown as the x and y line indexes.
            updateStreamInfo(multiLineInfo.start, multiLineInfo.end);

            ArkUtils.register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        ArkUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetLivingInfo(LivingInfoEvent event) {
        if (!ArkValue.debuggable()) {
            return;
        }
        IndexRange multiLineInfo = ServiceCenter.getService(IMultiLineModule.class).getMultiLineInfo();
        updateStreamInfo(multiLineInfo.start, multiLineInfo.end);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMultiLineEvent(IndexRange indexRange) {
        if (!ArkValue.debuggable()) {
            return;
        }
        updateStreamInfo(indexRange.start, indexRange.end);
    }
}
