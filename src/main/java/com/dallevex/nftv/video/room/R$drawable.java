/*
 * Maps each of 375 drawable names to a fixed int value, with no methods, no changing state and no
 * required call order; other code reads the fields by name. Every value lies between 2131230720
 * and 2131231233, hex 0x7F080000 to 0x7F080201, so all fields share the upper half 0x7F08, and the
 * values rise strictly in the same order as the names. Each field is a compile-time constant, so
 * javac copies its value into any class that reads it. Editing a value here therefore reaches
 * those classes only after they are recompiled too.
 */
package com.dallevex.nftv.video.room;

/**
 * Final and holding only static fields, so nothing is kept per instance and each constant is read
 * directly as R$drawable.name. No two fields may share a value, because the int is all a caller
 * passes along. In the listed values every one is distinct.
 */
public final class R$drawable {
    /**
     * Lowest value in the class: 2131230720 minus 2130706432, which is 0x7F000000, leaves 524288,
     * or 0x80000, giving 0x7F080000. The low 16 bits start at 0 here and grow by one per entry
     * through the first block.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230720;
    /**
     * The next name in sort order gets the next integer, 2131230721. Through the whole abc_ block
     * the values are consecutive, 84 fields running to 2131230803 with no skipped number.
     */
    public static final int abc_action_bar_item_background_material = 2131230721;
    public static final int abc_btn_borderless_material = 2131230722;
    public static final int abc_btn_check_material = 2131230723;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230724;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230725;
    public static final int abc_btn_colored_material = 2131230726;
    public static final int abc_btn_default_mtrl_shape = 2131230727;
    public static final int abc_btn_radio_material = 2131230728;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230729;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230730;
    /**
     * The trailing digits are part of the identifier, not an index. These two fields hold
     * 2131230731 and 2131230732, and no other value can be computed from the digits in the name.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230731;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230732;
    public static final int abc_cab_background_internal_bg = 2131230733;
    public static final int abc_cab_background_top_material = 2131230734;
    /**
     * Names that differ only in a suffix, such as _material, _mtrl_alpha or _internal_bg, are
     * unrelated fields. Each keeps its own value, here 2131230735, so a caller must pick the exact
     * one it needs.
     */
    public static final int abc_cab_background_top_mtrl_alpha = 2131230735;
    public static final int abc_control_background_material = 2131230736;
    public static final int abc_dialog_material_background = 2131230737;
    public static final int abc_edit_text_material = 2131230738;
    public static final int abc_ic_ab_back_material = 2131230739;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230740;
    public static final int abc_ic_clear_material = 2131230741;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230742;
    public static final int abc_ic_go_search_api_material = 2131230743;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230744;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230745;
    public static final int abc_ic_menu_overflow_material = 2131230746;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230747;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230748;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230749;
    public static final int abc_ic_search_api_material = 2131230750;
    public static final int abc_ic_star_black_16dp = 2131230751;
    public static final int abc_ic_star_black_36dp = 2131230752;
    public static final int abc_ic_star_black_48dp = 2131230753;
    public static final int abc_ic_star_half_black_16dp = 2131230754;
    public static final int abc_ic_star_half_black_36dp = 2131230755;
    public static final int abc_ic_star_half_black_48dp = 2131230756;
    public static final int abc_ic_voice_search_api_material = 2131230757;
    public static final int abc_item_background_holo_dark = 2131230758;
    public static final int abc_item_background_holo_light = 2131230759;
    public static final int abc_list_divider_material = 2131230760;
    /**
     * Adjacent names with a shared stem still map to separate ints, 2131230760 and 2131230761.
     * Swapping two values here would swap which drawable every reader receives, and nothing would
     * fail at compile time.
     */
    public static final int abc_list_divider_mtrl_alpha = 2131230761;
    public static final int abc_list_focused_holo = 2131230762;
    public static final int abc_list_longpressed_holo = 2131230763;
    public static final int abc_list_pressed_holo_dark = 2131230764;
    public static final int abc_list_pressed_holo_light = 2131230765;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230766;
    public static final int abc_list_selector_background_transition_holo_light = 2131230767;
    public static final int abc_list_selector_disabled_holo_dark = 2131230768;
    public static final int abc_list_selector_disabled_holo_light = 2131230769;
    public static final int abc_list_selector_holo_dark = 2131230770;
    public static final int abc_list_selector_holo_light = 2131230771;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230772;
    public static final int abc_popup_background_mtrl_mult = 2131230773;
    public static final int abc_ratingbar_indicator_material = 2131230774;
    public static final int abc_ratingbar_material = 2131230775;
    public static final int abc_ratingbar_small_material = 2131230776;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230777;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230778;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230779;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230780;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230781;
    public static final int abc_seekbar_thumb_material = 2131230782;
    public static final int abc_seekbar_tick_mark_material = 2131230783;
    public static final int abc_seekbar_track_material = 2131230784;
    public static final int abc_spinner_mtrl_am_alpha = 2131230785;
    public static final int abc_spinner_textfield_background_material = 2131230786;
    public static final int abc_switch_thumb_material = 2131230787;
    public static final int abc_switch_track_mtrl_alpha = 2131230788;
    public static final int abc_tab_indicator_material = 2131230789;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230790;
    public static final int abc_text_cursor_material = 2131230791;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230792;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230793;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230794;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230795;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230796;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230797;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230798;
    public static final int abc_textfield_default_mtrl_alpha = 2131230799;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_material = 2131230802;
    /**
     * Closes the consecutive run at 2131230803. From here on the values keep rising with the
     * names, but not always by one.
     */
    public static final int abc_vector_test = 2131230803;
    /**
     * Takes 2131230804, one past abc_vector_test, because the name starts with "ar" and that sorts
     * after "ab".
     */
    public static final int ark_background_title_bar = 2131230804;
    public static final int attendee_icon_focus = 2131230805;
    public static final int attendee_icon_normal = 2131230806;
    /**
     * The focus, normal and selector trio hold 2131230805, 2131230806 and 2131230807. Each is a
     * separate constant, so choosing between them happens in the code that reads them, not here.
     */
    public static final int attendee_icon_selector = 2131230807;
    /**
     * First hole: the previous value is 2131230807 and this one is 2131230809, so no field in this
     * class holds 2131230808. Code must not derive one constant from a neighbor by adding an
     * offset, since neighbors are not always one apart.
     */
    public static final int background_title_bar_item = 2131230809;
    public static final int bg_alert = 2131230810;
    /**
     * Gaps can be wider. This value is 2131230813 after 2131230810 on the line above, and the next
     * line jumps to 2131230818, skipping 811–812 and 814–817.
     */
    public static final int bg_live_login_guide_tip = 2131230813;
    public static final int bg_login_unlock_tag = 2131230818;
    public static final int bg_match_panel = 2131230819;
    /**
     * After bg_match_panel at 2131230819 this jumps to 2131230826, skipping six. The left and
     * right pair still sits on adjacent values, 826 and 827.
     */
    public static final int bg_player_vs_avatar_left = 2131230826;
    public static final int bg_player_vs_avatar_right = 2131230827;
    /**
     * Value 2131230830, three past bg_player_vs_avatar_right. The button_ entries that follow
     * resume one-apart steps from 2131230831 to 2131230836.
     */
    public static final int bg_video_guide_dlna = 2131230830;
    public static final int button_back_normal = 2131230831;
    public static final int button_back_pressed = 2131230832;
    public static final int button_normal = 2131230833;
    public static final int button_pressed = 2131230834;
    public static final int button_search_normal = 2131230835;
    public static final int button_search_pressed = 2131230836;
    /**
     * Skips 2131230837, and the next line skips 2131230839. Isolated single holes like these
     * appear throughout, so any table indexed by value minus 2131230720 would have unused slots.
     */
    public static final int common_transport_bg = 2131230838;
    public static final int default_corner_bg = 2131230840;
    public static final int download_notification_pause_btn = 2131230842;
    public static final int download_notification_pause_btn_pressed = 2131230843;
    public static final int download_notification_resume_btn = 2131230844;
    public static final int download_notification_resume_btn_pressed = 2131230845;
    /**
     * The download_ group runs 2131230842 to 2131230846 with no hole. It is immediately followed
     * by drawable_empty_icon at 2131230847, because "dr" sorts after "do".
     */
    public static final int download_progress_horizontal = 2131230846;
    public static final int drawable_empty_icon = 2131230847;
    public static final int focus_subscribe_icon = 2131230848;
    public static final int huya_alert_dialog_bg = 2131230849;
    public static final int huya_alert_dialog_btn_bg_selector = 2131230850;
    public static final int huya_alpha_circle_btn_bg_selector = 2131230851;
    public static final int huya_arrow_loading_anim = 2131230852;
    public static final int huya_common_semicircle_btn_bg_selector = 2131230854;
    public static final int huya_dialog_btn_bg_selector = 2131230855;
    public static final int huya_exit_dialog_btn_bg_selector = 2131230856;
    public static final int huya_load_empty_icon = 2131230860;
    public static final int huya_load_error_icon = 2131230861;
    public static final int huya_logo_loading_anim = 2131230862;
    public static final int huya_main_activity_bg = 2131230863;
    public static final int huya_main_activity_bg_new = 2131230864;
    public static final int huya_notice_sure_btn_bg_selector = 2131230865;
    public static final int huya_radio_btn_checked_focus_icon = 2131230866;
    public static final int huya_radio_btn_checked_icon = 2131230867;
    public static final int huya_radio_btn_icon_selector = 2131230868;
    public static final int huya_setting_activity_bg = 2131230870;
    public static final int huya_update_dialog_btn_bg_selector = 2131230872;
    public static final int huya_update_progress_bg = 2131230873;
    public static final int ic_author_info_room = 2131230878;
    public static final int ic_auto_play_next = 2131230879;
    public static final int ic_auto_play_next_bg = 2131230880;
    /**
     * Value 2131230889 after 2131230880, a gap of eight. A digit inside a name, such as the 8
     * here, has no arithmetic link to the value.
     */
    public static final int ic_hy_state_8 = 2131230889;
    /**
     * ic_launcher holds 2131230892. Like every field here it is only an int handle, and no
     * drawable content is stored in this class.
     */
    public static final int ic_launcher = 2131230892;
    public static final int ic_live_attendee_count = 2131230895;
    public static final int ic_live_play_count_focus = 2131230896;
    public static final int ic_live_play_count_normal = 2131230897;
    public static final int ic_live_play_count_selected = 2131230898;
    public static final int ic_living = 2131230899;
    public static final int ic_living_orange = 2131230902;
    /**
     * ic_living_orange at 2131230902 is followed by this field at 2131230914, skipping eleven
     * values, the widest hole in the class.
     */
    public static final int ic_match_ai = 2131230914;
    public static final int ic_match_data_panel_vs = 2131230915;
    /**
     * Ten fields, from here through ic_match_player_real_data_zhonglu_normal, hold 2131230916 to
     * 2131230925 with no hole. They come as five focus and normal pairs, each pair on adjacent
     * values.
     */
    public static final int ic_match_player_real_data_daye_focus = 2131230916;
    public static final int ic_match_player_real_data_daye_normal = 2131230917;
    public static final int ic_match_player_real_data_fuzhu_fcous = 2131230918;
    public static final int ic_match_player_real_data_fuzhu_normal = 2131230919;
    public static final int ic_match_player_real_data_shanglu_focus = 2131230920;
    public static final int ic_match_player_real_data_shanglu_normal = 2131230921;
    public static final int ic_match_player_real_data_xialu_focus = 2131230922;
    public static final int ic_match_player_real_data_xialu_normal = 2131230923;
    public static final int ic_match_player_real_data_zhonglu_focus = 2131230924;
    public static final int ic_match_player_real_data_zhonglu_normal = 2131230925;
    public static final int ic_match_time_clock = 2131230926;
    public static final int ic_match_vs = 2131230927;
    public static final int ic_online_count = 2131230930;
    public static final int ic_recommend_auto_play = 2131230931;
    public static final int ic_subscribe_login = 2131230937;
    public static final int ic_unlive = 2131230941;
    /**
     * The play-count trio for video, 2131230947 to 2131230949, parallels the live trio at
     * 2131230896 to 2131230898. The two sets are independent constants with no fixed offset
     * between them that code could rely on.
     */
    public static final int ic_video_play_count_focus = 2131230947;
    public static final int ic_video_play_count_normal = 2131230948;
    public static final int ic_video_play_count_selected = 2131230949;
    public static final int ic_video_play_num = 2131230950;
    /**
     * Four voice icons take the consecutive values 2131230951 to 2131230954, ordered off before on
     * and black before white by character order.
     */
    public static final int ic_voice_off_small_black = 2131230951;
    public static final int ic_voice_off_small_white = 2131230952;
    public static final int ic_voice_on_small_black = 2131230953;
    public static final int ic_voice_on_small_white = 2131230954;
    public static final int icon_attendee = 2131230956;
    public static final int icon_download = 2131230957;
    /**
     * Starts the longest unbroken run. From 2131230967 here through living_state_button_normal_bg
     * at 2131231025, 59 fields follow one apart, including the whole lb_ block from 2131230969 to
     * 2131231018.
     */
    public static final int layer_selected_common_list_item = 2131230967;
    public static final int layer_selected_recommend_list_item = 2131230968;
    public static final int lb_action_bg = 2131230969;
    public static final int lb_action_bg_focused = 2131230970;
    public static final int lb_background = 2131230971;
    public static final int lb_card_foreground = 2131230972;
    public static final int lb_card_shadow_focused = 2131230973;
    public static final int lb_card_shadow_normal = 2131230974;
    public static final int lb_control_button_primary = 2131230975;
    public static final int lb_control_button_secondary = 2131230976;
    public static final int lb_headers_right_fading = 2131230977;
    public static final int lb_ic_actions_right_arrow = 2131230978;
    public static final int lb_ic_cc = 2131230979;
    public static final int lb_ic_fast_forward = 2131230980;
    public static final int lb_ic_fast_rewind = 2131230981;
    public static final int lb_ic_guidedactions_item_chevron = 2131230982;
    public static final int lb_ic_hq = 2131230983;
    public static final int lb_ic_in_app_search = 2131230984;
    /**
     * lb_ic_loop at 2131230985 precedes lb_ic_loop_one at 2131230986 because a name that is a
     * prefix of another sorts first.
     */
    public static final int lb_ic_loop = 2131230985;
    public static final int lb_ic_loop_one = 2131230986;
    public static final int lb_ic_more = 2131230987;
    public static final int lb_ic_nav_arrow = 2131230988;
    public static final int lb_ic_pause = 2131230989;
    public static final int lb_ic_pip = 2131230990;
    public static final int lb_ic_play = 2131230991;
    public static final int lb_ic_play_fit = 2131230992;
    public static final int lb_ic_playback_loop = 2131230993;
    public static final int lb_ic_replay = 2131230994;
    public static final int lb_ic_sad_cloud = 2131230995;
    public static final int lb_ic_search_mic = 2131230996;
    public static final int lb_ic_search_mic_out = 2131230997;
    public static final int lb_ic_shuffle = 2131230998;
    public static final int lb_ic_skip_next = 2131230999;
    public static final int lb_ic_skip_previous = 2131231000;
    public static final int lb_ic_stop = 2131231001;
    public static final int lb_ic_thumb_down = 2131231002;
    public static final int lb_ic_thumb_down_outline = 2131231003;
    public static final int lb_ic_thumb_up = 2131231004;
    public static final int lb_ic_thumb_up_outline = 2131231005;
    public static final int lb_in_app_search_bg = 2131231006;
    public static final int lb_in_app_search_shadow_focused = 2131231007;
    public static final int lb_in_app_search_shadow_normal = 2131231008;
    public static final int lb_onboarding_start_button_background = 2131231009;
    public static final int lb_playback_now_playing_bar = 2131231010;
    /**
     * Mid-run example: 2131231011 is exactly 2131230969 plus 42, and lb_playback_progress_bar is
     * 42 fields after lb_action_bg. This holds only inside this unbroken run, not across the file.
     */
    public static final int lb_playback_progress_bar = 2131231011;
    public static final int lb_search_orb = 2131231012;
    public static final int lb_selectable_item_rounded_rect = 2131231013;
    public static final int lb_speech_orb = 2131231014;
    public static final int lb_text_dot_one = 2131231015;
    public static final int lb_text_dot_one_small = 2131231016;
    public static final int lb_text_dot_two = 2131231017;
    public static final int lb_text_dot_two_small = 2131231018;
    public static final int living_error_bg = 2131231019;
    public static final int living_room_bottom_corver_bg = 2131231020;
    public static final int living_room_bottom_menu_bg = 2131231021;
    public static final int living_room_top_corver_bg = 2131231022;
    public static final int living_room_top_count_bg = 2131231023;
    public static final int living_state_button_bg_selector = 2131231024;
    public static final int living_state_button_normal_bg = 2131231025;
    /**
     * The run ends here. The previous value is 2131231025 and this is 2131231031, skipping five,
     * and the notification_ group then stays consecutive through 2131231043.
     */
    public static final int notification_action_background = 2131231031;
    public static final int notification_bg = 2131231032;
    public static final int notification_bg_low = 2131231033;
    public static final int notification_bg_low_normal = 2131231034;
    public static final int notification_bg_low_pressed = 2131231035;
    public static final int notification_bg_normal = 2131231036;
    public static final int notification_bg_normal_pressed = 2131231037;
    public static final int notification_icon = 2131231038;
    public static final int notification_icon_background = 2131231039;
    public static final int notification_template_icon_bg = 2131231040;
    public static final int notification_template_icon_low_bg = 2131231041;
    public static final int notification_tile_bg = 2131231042;
    public static final int notify_panel_notification_icon_bg = 2131231043;
    public static final int play_icon = 2131231044;
    public static final int popup_window_left_bg = 2131231045;
    public static final int popup_window_right_bg = 2131231046;
    /**
     * The one-word name pressed holds 2131231047, distinct from button_pressed at 2131230834 and
     * the other _pressed fields. Each is referenced on its own.
     */
    public static final int pressed = 2131231047;
    public static final int preview_refresh_loading = 2131231048;
    public static final int progress_cricle = 2131231049;
    public static final int progress_voice_number = 2131231050;
    public static final int recommend_list_item_bg = 2131231051;
    /**
     * Value 2131231053 after 2131231051, skipping 2131231052. The next field, renewal_normal_dark,
     * is 2131231054.
     */
    public static final int remoteviews_notification_icon = 2131231053;
    public static final int renewal_normal_dark = 2131231054;
    /**
     * A six-value hole precedes this one: 2131231054 on the line above, then 2131231060 here.
     */
    public static final int seek_preview_bg = 2131231060;
    /**
     * The character groups inside names like this one have no link to the stored value,
     * 2131231061. Only the int reaches callers.
     */
    public static final int selector_0e1e2f_focus_r4dp = 2131231061;
    public static final int selector_attendee_btn_bg = 2131231062;
    public static final int selector_common_button_r100dp = 2131231065;
    public static final int selector_common_button_r60dp = 2131231066;
    public static final int selector_common_button_r8dp = 2131231067;
    /**
     * selector_common_list_item and its _text variant hold 2131231071 and 2131231072. The longer
     * name sorts second because it extends the shorter one.
     */
    public static final int selector_common_list_item = 2131231071;
    public static final int selector_common_list_item_text = 2131231072;
    public static final int selector_dialog_btn = 2131231074;
    public static final int selector_download_notification_pause_btn = 2131231076;
    public static final int selector_download_notification_resume_btn = 2131231077;
    public static final int selector_item_recommend_live = 2131231079;
    public static final int selector_live_count_icon = 2131231082;
    public static final int selector_live_login_guide_btn = 2131231083;
    public static final int selector_menu_subscribe_login = 2131231085;
    public static final int selector_player_button_real_data = 2131231086;
    /**
     * Five selector_player_real_data_iv_ fields hold 2131231087 to 2131231091. They are separate
     * from the ic_match_player_real_data_ pairs at 2131230916 to 2131230925, and one set cannot be
     * mapped to the other by arithmetic.
     */
    public static final int selector_player_real_data_iv_daye = 2131231087;
    public static final int selector_player_real_data_iv_fuzhu = 2131231088;
    public static final int selector_player_real_data_iv_shanglu = 2131231089;
    public static final int selector_player_real_data_iv_xialu = 2131231090;
    public static final int selector_player_real_data_iv_zhonglu = 2131231091;
    public static final int selector_radio_btn_bg = 2131231095;
    public static final int selector_recommend_list_item = 2131231096;
    public static final int selector_recommend_live_item = 2131231097;
    public static final int selector_recommond_common_bottom = 2131231098;
    public static final int selector_room_setting_tab_bg = 2131231100;
    public static final int selector_room_setting_tab_indicator = 2131231101;
    public static final int selector_video_count_icon = 2131231110;
    public static final int selector_voice_icon_off = 2131231112;
    public static final int selector_voice_icon_on = 2131231113;
    /**
     * The selector_white_ fields from here through selector_white_alpha_round_corner_s_btn take
     * 2131231114 to 2131231121 with no hole. Names with extra underscore parts follow the shorter
     * name they extend.
     */
    public static final int selector_white_10_white = 2131231114;
    public static final int selector_white_10_white_r12dp = 2131231115;
    public static final int selector_white_10_white_r4dp = 2131231116;
    public static final int selector_white_10_white_r4dp_bl_br = 2131231117;
    public static final int selector_white_10_white_r4dp_tl_tr = 2131231118;
    public static final int selector_white_30_white_r4dp = 2131231119;
    public static final int selector_white_5_item = 2131231120;
    public static final int selector_white_alpha_round_corner_s_btn = 2131231121;
    /**
     * Value 2131231126 after 2131231121, skipping four, at the start of the shape_ block.
     */
    public static final int shape_0e1e2f_r4dp = 2131231126;
    public static final int shape_16222e_10_r12 = 2131231127;
    public static final int shape_41bbff_3c2bff_bt_r4dp = 2131231129;
    public static final int shape_4579ff_r4dp_bl_tr = 2131231130;
    public static final int shape_4d14518a_r12dp = 2131231131;
    public static final int shape_4d48a0f1_4d14518a_bt_r4dp = 2131231132;
    public static final int shape_4d48a0f1_4d14518a_bt_r4dp_tl_bl = 2131231133;
    /**
     * A two-value hole, 2131231134 and 2131231135, lies between the previous field at 2131231133
     * and this one at 2131231136.
     */
    public static final int shape_80000000_r20dp = 2131231136;
    public static final int shape_black_50_r4dp = 2131231138;
    public static final int shape_black_50_r58dp = 2131231139;
    public static final int shape_black_50_r6dp = 2131231140;
    public static final int shape_black_70_r12dp = 2131231143;
    public static final int shape_black_70_r24 = 2131231144;
    public static final int shape_black_70_r4dp = 2131231146;
    public static final int shape_black_70_r6dp = 2131231147;
    public static final int shape_black_96 = 2131231148;
    public static final int shape_btn_white_alpha_round_corner_hollow_s = 2131231149;
    public static final int shape_btn_white_alpha_round_corner_s = 2131231150;
    /**
     * shape_circle at 2131231153 precedes shape_circle_d9d9d9 and shape_circle_white_10, because
     * the bare name is a prefix of both and prefixes sort first.
     */
    public static final int shape_circle = 2131231153;
    public static final int shape_circle_d9d9d9 = 2131231154;
    public static final int shape_circle_white_10 = 2131231155;
    public static final int shape_common_button_focus = 2131231156;
    public static final int shape_common_button_focus_r100dp = 2131231157;
    public static final int shape_common_button_focus_r200 = 2131231158;
    public static final int shape_common_button_focus_r4dp = 2131231159;
    public static final int shape_common_button_focus_r60dp = 2131231160;
    public static final int shape_common_button_focus_r8dp = 2131231161;
    public static final int shape_common_button_normal_r100dp = 2131231162;
    public static final int shape_common_button_normal_r60dp = 2131231163;
    public static final int shape_common_button_normal_r8dp = 2131231164;
    public static final int shape_corner_bottom_4dp = 2131231165;
    public static final int shape_corner_bottom_live_recommend = 2131231166;
    public static final int shape_dialog_bg = 2131231167;
    /**
     * shape_divider_120 comes before shape_divider_16 because names are ordered character by
     * character, not numerically: after "1", the "2" sorts before the "6". Values follow that
     * order, 2131231169 here through 2131231182 on shape_divider_9.
     */
    public static final int shape_divider_120 = 2131231169;
    public static final int shape_divider_16 = 2131231170;
    public static final int shape_divider_20 = 2131231171;
    public static final int shape_divider_24 = 2131231172;
    public static final int shape_divider_27 = 2131231173;
    public static final int shape_divider_30 = 2131231174;
    public static final int shape_divider_35 = 2131231175;
    public static final int shape_divider_40 = 2131231176;
    public static final int shape_divider_44 = 2131231177;
    public static final int shape_divider_48 = 2131231178;
    public static final int shape_divider_60 = 2131231179;
    public static final int shape_divider_72 = 2131231180;
    public static final int shape_divider_80 = 2131231181;
    /**
     * shape_divider_9 at 2131231182 comes after shape_divider_80 at 2131231181 because the
     * character "9" sorts after "8", whatever the numbers the digits spell.
     */
    public static final int shape_divider_9 = 2131231182;
    /**
     * 2131231183, one past shape_divider_9, since the longer name extending it sorts immediately
     * after.
     */
    public static final int shape_divider_9_half = 2131231183;
    public static final int shape_dlna_menu_item_subscribe = 2131231184;
    public static final int shape_f2c777_r4dp = 2131231185;
    public static final int shape_f2c777_r4dp_bl_tr = 2131231186;
    public static final int shape_image_place_holder = 2131231188;
    public static final int shape_item_live_check = 2131231190;
    public static final int shape_item_live_uncheck = 2131231191;
    public static final int shape_item_program = 2131231192;
    public static final int shape_label_default_bg = 2131231193;
    public static final int shape_living_white_lottie = 2131231195;
    public static final int shape_progress_bg = 2131231200;
    public static final int shape_rectangle_half_circle_trans_7p = 2131231201;
    /**
     * After shape_rectangle_half_circle_trans_7p at 2131231201 the next value is 2131231205,
     * skipping three.
     */
    public static final int shape_white_10_r100dp = 2131231205;
    public static final int shape_white_10_r12dp = 2131231206;
    public static final int shape_white_10_r4dp = 2131231207;
    public static final int shape_white_10_r4dp_bl_br = 2131231208;
    public static final int shape_white_10_r58dp = 2131231209;
    public static final int shape_white_10_r8dp = 2131231210;
    public static final int shape_white_20_r360dp = 2131231211;
    public static final int shape_white_30_r4dp = 2131231212;
    public static final int shape_white_4_r12dp_tl_tr = 2131231213;
    public static final int shape_white_5_r4dp = 2131231214;
    public static final int shape_white_5_r4dp_tl_tr = 2131231215;
    public static final int shape_white_8_r4dp_tl_tr = 2131231216;
    /**
     * Three shape_white_r fields hold 2131231217 to 2131231219. r12dp sorts before r60dp and r8dp
     * by its first digit, "1", not by its size.
     */
    public static final int shape_white_r12dp = 2131231217;
    public static final int shape_white_r60dp = 2131231218;
    public static final int shape_white_r8dp = 2131231219;
    public static final int state_button_ark = 2131231220;
    public static final int state_button_back_ark = 2131231221;
    public static final int state_button_search = 2131231222;
    /**
     * Value 2131231224 after 2131231222, skipping 2131231223. Names beginning "stateview" follow
     * those beginning "state_" because the underscore sorts before lowercase letters.
     */
    public static final int state_load_fail = 2131231224;
    public static final int stateview_img_no_data = 2131231225;
    public static final int tooltip_frame_dark = 2131231226;
    public static final int tooltip_frame_light = 2131231227;
    public static final int umeng_common_gradient_orange = 2131231228;
    public static final int umeng_common_gradient_red = 2131231229;
    /**
     * A one-value hole, 2131231230, sits between umeng_common_gradient_red at 2131231229 and this
     * field at 2131231231.
     */
    public static final int user_icon = 2131231231;
    public static final int video_logo_mask = 2131231232;
    /**
     * Highest value, 2131231233, which is 0x7F080201. The range from 2131230720 to here spans 514
     * integers for 375 fields, so 139 values within it belong to no field in this class.
     */
    public static final int video_room_author_selector = 2131231233;
}
