/*
 * Names the string keys used to read dynamic configuration switches for the video player: player,
 * IPv6, cache time, preload, DNS, HTTPS stream and texture-view settings.
 */
package com.dallevex.nftv.videoplayer.dynamic;

import com.duowan.ark.NoProguard;

public interface DynamicConfigInterface extends NoProguard {



    String KEY_PLAYER_CONFIG = "vod_player_config";
    String KEY_MEDIA_CONFIG_IPV6 = "key_media_config_ipv6";
    String KEY_VOD_CACHE_TIME = "vod_cache_time";
    String KEY_VOD_CHACH_TIME_SETTING = "key_vod_cache_time_setting";
    String KEY_HUYA_PRE_LOAD_VOD_INSTANCE = "hyadr_pre_load_vod_player_instaance";
    String KEY_ENABLE_VIDEO_DENS = "enable_video_dns";
    /**
     * VodHttpDns reads the same literal to decide whether to resolve domains.
     */
    String HY_VOD_USE_HTTP_DNS = "hyadr_vod_use_httpdns";
    String VOD_STREAM_USE_HTTPS = "vod_stream_use_https";
    String VOD_STREAM_RETRY_HTTPS = "vod_stream_retry_https";
    String KEY_OPEN_HY_PLAYER_USER_TEXTUREVIEW = "vod_open_use_textureview";

}
