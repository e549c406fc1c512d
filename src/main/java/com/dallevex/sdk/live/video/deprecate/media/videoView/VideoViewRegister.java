/*
 * Holds a static map from two video view classes to fixed integers, filled once when the class
 * loads. getRegisterView returns that same map.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView;

import java.util.HashMap;

public class VideoViewRegister {

    public static HashMap<Class,Integer> mRegisterView = new HashMap<Class,Integer>();

    static {
        mRegisterView.put(GLSurfaceVideoView.class, 1348);
        mRegisterView.put(HYVideoView.class, 335);
    }

    public static HashMap<Class,Integer> getRegisterView(){
        return  mRegisterView;
    }

}
