/*
 * Contract for a video surface view that is also a player controller: hosts hand it lifecycle
 * events, parent size and portrait settings, and read back its Android View, the video size and
 * its render agent.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView;

import com.dallevex.sdk.live.video.media.media.videoView.IRenderListener;
import android.view.View;

import com.dallevex.sdk.live.video.deprecate.api.IPlayerController;
import com.dallevex.sdk.live.video.deprecate.media.proxy.RenderAgent;

public interface IVideoView extends IPlayerController {
    View getView();

    View getRealView();

    /**
     * Host lifecycle hooks; an implementation may leave any of them empty.
     */
    void onViewLifeCreate();

    void onViewLifeStop();

    void onViewLifePause();

    void onViewLifeResume();

    void onViewLifeRelease();

    void init(boolean hardwareDecode);

    void setRenderListener(IRenderListener listener);

    void setParentSize(int width, int height);

    int getVideoWidth();

    int getViedoHeight();

    void setPortrait(boolean portrait);

    RenderAgent getRenderAgent();

    void setLifeCycleCallback(RenderAgent.LifeCycleCallback onSurfaceLifeCycle);
}
