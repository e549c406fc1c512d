/*
 * Global mutable static slots for a video action and a media config, null until assigned.
 */
package com.duowan.media.media;

import com.duowan.media.api.IMediaVideoAction;
import com.dallevex.sdk.live.video.media.api.IMediaConfig;

public class MediaModuleConstant {
    public static IMediaVideoAction gMediaVideoAction;
    public static IMediaConfig gMediaConfig;
}
