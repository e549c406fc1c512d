/*
 * Names the string keys for dynamic configuration values and holds only constants. The first group
 * covers player options such as IPv6, TextureView use and HTTP DNS; the second covers preloaded
 * players, HTTPS streams, cache time and domain expiry.
 */
package com.dallevex.nftv.player.video.dynamic;

import com.duowan.ark.NoProguard;

public interface DynamicConfigInterface extends NoProguard {
    //播放器
    String KEY_MEDIA_CONFIG_IPV6 = "key_media_config_ipv6";
    String KEY_OPEN_HY_PLAYER_USER_TEXTUREVIEW = "vod_open_use_textureview";
    String HY_VOD_USE_HTTP_DNS = "hyadr_vod_use_httpdns";

    //预加载播放器
    String KEY_HUYA_PRE_LOAD_VOD_INSTANCE = "hyadr_pre_load_vod_player_instaance";
    String VOD_STREAM_USE_HTTPS = "vod_stream_use_https";
    String VOD_STREAM_RETRY_HTTPS = "vod_stream_retry_https";
    String KEY_VOD_CHACH_TIME_SETTING = "key_vod_cache_time_setting";

    String KEY_ENABLE_VIDEO_DENS = "enable_video_dns";
    String KEY_PLAYER_CONFIG = "vod_player_config";
    String KEY_VOD_CACHE_TIME = "vod_cache_time";
    String KEY_USE_VIDEO_FRAGMENT = "use_video_fragment";
    String KEY_VOD_DOMAIN_EXPIRED = "key_vod_domain_expired";
}
