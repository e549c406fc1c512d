/*
 * VideoViewRegister maps three video view classes to fixed integer codes. getRegisterView returns
 * the static map itself, so any change a caller makes is seen by every other user.
 */
package com.dallevex.sdk.live.video.media.media.videoView;

import java.util.HashMap;

public class VideoViewRegister {

    private static HashMap<Class,Integer> mRegisterView = new HashMap<>();

    static {
        mRegisterView.put(GLSurfaceVideoView.class, 0x544);
        mRegisterView.put(SurfaceVideoView.class, 0xc5);
        mRegisterView.put(HYVideoView.class,0x14f);
    }

    public static HashMap<Class, Integer> getRegisterView() {
        return mRegisterView;
    }
}
