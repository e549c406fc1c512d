/*
 * Holds a second flat table of named int identifiers as compile-time constants, with no methods,
 * state or call order. Its 43 fields take the 43 consecutive values 2131427328 to 2131427370, in
 * the order they are listed. Unlike the view identifiers, this run has no gaps and no entries out
 * of order.
 */
package com.dallevex.nftv.ui;

/**
 * Final with only static members, so an instance made through the implicit public constructor
 * holds nothing. As in the other table, readers get each value inlined at compile time.
 */
public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131427328;
    public static final int abc_config_activityShortDur = 2131427329;
    public static final int cancel_button_image_alpha = 2131427330;
    public static final int config_shortAnimTime_focused = 2131427331;
    public static final int config_shortAnimTime_normal = 2131427332;
    public static final int config_tooltipAnimTime = 2131427333;
    public static final int lb_browse_headers_transition_delay = 2131427334;
    public static final int lb_browse_headers_transition_duration = 2131427335;
    public static final int lb_browse_rows_anim_duration = 2131427336;
    public static final int lb_card_activated_animation_duration = 2131427337;
    public static final int lb_card_selected_animation_delay = 2131427338;
    public static final int lb_card_selected_animation_duration = 2131427339;
    public static final int lb_details_description_body_max_lines = 2131427340;
    public static final int lb_details_description_body_min_lines = 2131427341;
    public static final int lb_details_description_subtitle_max_lines = 2131427342;
    public static final int lb_details_description_title_max_lines = 2131427343;
    public static final int lb_error_message_max_lines = 2131427344;
    public static final int lb_guidedactions_item_animation_duration = 2131427345;
    public static final int lb_guidedactions_item_description_min_lines = 2131427346;
    public static final int lb_guidedactions_item_title_max_lines = 2131427347;
    public static final int lb_guidedactions_item_title_min_lines = 2131427348;
    /**
     * A name ending in _ms, _duration, _delay or _alpha does not make the field a time or an
     * amount. It holds an identifier like its neighbours. Used directly as milliseconds,
     * lb_playback_bg_fade_in_ms (2131427352) would mean roughly 24.7 days.
     */
    public static final int lb_guidedstep_activity_background_fade_duration_ms = 2131427349;
    public static final int lb_onboarding_header_description_delay = 2131427350;
    public static final int lb_onboarding_header_title_delay = 2131427351;
    public static final int lb_playback_bg_fade_in_ms = 2131427352;
    public static final int lb_playback_bg_fade_out_ms = 2131427353;
    public static final int lb_playback_controls_fade_in_ms = 2131427354;
    public static final int lb_playback_controls_fade_out_ms = 2131427355;
    public static final int lb_playback_controls_show_time_ms = 2131427356;
    public static final int lb_playback_controls_tickle_timeout_ms = 2131427357;
    public static final int lb_playback_description_fade_in_ms = 2131427358;
    public static final int lb_playback_description_fade_out_ms = 2131427359;
    public static final int lb_playback_rows_fade_delay_ms = 2131427360;
    public static final int lb_playback_rows_fade_in_ms = 2131427361;
    public static final int lb_playback_rows_fade_out_ms = 2131427362;
    public static final int lb_search_bar_speech_mode_background_alpha = 2131427363;
    public static final int lb_search_bar_text_mode_background_alpha = 2131427364;
    public static final int lb_search_orb_pulse_duration_ms = 2131427365;
    public static final int lb_search_orb_scale_duration_ms = 2131427366;
    public static final int loading_frame_duration = 2131427367;
    /**
     * slideEdgeEnd (2131427368) sorts before slideEdgeStart (2131427369) and so receives the
     * smaller value. The order follows the names, not any start-then-end meaning.
     */
    public static final int slideEdgeEnd = 2131427368;
    public static final int slideEdgeStart = 2131427369;
    public static final int status_bar_notification_info_maxnum = 2131427370;
}
