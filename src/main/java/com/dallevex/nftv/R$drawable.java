/*
 * Holds a fixed table of int identifiers, one public static final constant per drawable name, with
 * no methods and no instance state. The 514 values run consecutively from 0x7f080000 to
 * 0x7f080201, so each constant's value minus 0x7f080000 equals its zero-based position in the
 * list. The constants are listed in sorted name order, and that order alone decides which value
 * each name gets. Other code reads these fields directly. Each one is a compile-time constant, so
 * the Java compiler copies its literal into every class that uses it, and a changed value reaches
 * callers only once they are recompiled.
 */
package com.dallevex.nftv;

/**
 * Final, so it cannot be subclassed. With no constructor written, Java still supplies a public
 * no-argument one, but an instance would carry nothing because every member is static. All values
 * share the upper 16 bits 0x7f08. Because they are consecutive, an int v equals one of these
 * constants exactly when (v >>> 16) == 0x7f08 and (v & 0xffff) <= 0x201. Being constant
 * expressions, the fields can also serve as switch case labels.
 */
public final class R$drawable {

  /**
   * Position 0 of the run. In decimal, 0x7f080000 is 127 * 16777216 + 8 * 65536 = 2131230720,
   * which is the form these values take when printed as plain ints. The top byte 0x7f is below
   * 0x80, so every value in the table stays positive as a signed int.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080000;

  public static final int abc_action_bar_item_background_material = 0x7f080001;

  public static final int abc_btn_borderless_material = 0x7f080002;

  public static final int abc_btn_check_material = 0x7f080003;

  /**
   * The names compare character by character: abc_btn_check_material sorts before
   * abc_btn_check_to_on_mtrl_000 because 'm' precedes 't'. That is why the plain name gets offset
   * 0x03 and the two numbered names get 0x04 and 0x05.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080004;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080005;

  public static final int abc_btn_colored_material = 0x7f080006;

  public static final int abc_btn_default_mtrl_shape = 0x7f080007;

  public static final int abc_btn_radio_material = 0x7f080008;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080009;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08000a;

  /**
   * Numeric suffixes sort as text, not as numbers. _00001 precedes _00012 here only because both
   * are zero-padded to the same width. Without the padding, a suffix such as _12 would sort before
   * _2.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08000b;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08000c;

  public static final int abc_cab_background_internal_bg = 0x7f08000d;

  public static final int abc_cab_background_top_material = 0x7f08000e;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08000f;

  public static final int abc_control_background_material = 0x7f080010;

  public static final int abc_dialog_material_background = 0x7f080011;

  public static final int abc_edit_text_material = 0x7f080012;

  /**
   * Offset 0x13 = 19, so this value is 2131230720 + 19 = 2131230739. The same subtraction from
   * 0x7f080000 gives any constant's position in the list.
   */
  public static final int abc_ic_ab_back_material = 0x7f080013;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080014;

  public static final int abc_ic_clear_material = 0x7f080015;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080016;

  public static final int abc_ic_go_search_api_material = 0x7f080017;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080018;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080019;

  public static final int abc_ic_menu_overflow_material = 0x7f08001a;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08001b;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08001c;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08001d;

  public static final int abc_ic_search_api_material = 0x7f08001e;

  public static final int abc_ic_star_black_16dp = 0x7f08001f;

  public static final int abc_ic_star_black_36dp = 0x7f080020;

  public static final int abc_ic_star_black_48dp = 0x7f080021;

  public static final int abc_ic_star_half_black_16dp = 0x7f080022;

  public static final int abc_ic_star_half_black_36dp = 0x7f080023;

  public static final int abc_ic_star_half_black_48dp = 0x7f080024;

  public static final int abc_ic_voice_search_api_material = 0x7f080025;

  public static final int abc_item_background_holo_dark = 0x7f080026;

  public static final int abc_item_background_holo_light = 0x7f080027;

  public static final int abc_list_divider_material = 0x7f080028;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080029;

  public static final int abc_list_focused_holo = 0x7f08002a;

  public static final int abc_list_longpressed_holo = 0x7f08002b;

  public static final int abc_list_pressed_holo_dark = 0x7f08002c;

  public static final int abc_list_pressed_holo_light = 0x7f08002d;

  /**
   * When a dark and a light variant share a stem, the dark one comes first because 'd' precedes
   * 'l'. The values 0x2e and 0x2f therefore differ by one purely because the names sit next to
   * each other.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08002e;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f08002f;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080030;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080031;

  public static final int abc_list_selector_holo_dark = 0x7f080032;

  public static final int abc_list_selector_holo_light = 0x7f080033;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080034;

  public static final int abc_popup_background_mtrl_mult = 0x7f080035;

  public static final int abc_ratingbar_indicator_material = 0x7f080036;

  public static final int abc_ratingbar_material = 0x7f080037;

  public static final int abc_ratingbar_small_material = 0x7f080038;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080039;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003a;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003b;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003c;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08003d;

  public static final int abc_seekbar_thumb_material = 0x7f08003e;

  public static final int abc_seekbar_tick_mark_material = 0x7f08003f;

  public static final int abc_seekbar_track_material = 0x7f080040;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080041;

  public static final int abc_spinner_textfield_background_material = 0x7f080042;

  public static final int abc_switch_thumb_material = 0x7f080043;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080044;

  public static final int abc_tab_indicator_material = 0x7f080045;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080046;

  public static final int abc_text_cursor_material = 0x7f080047;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080048;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080049;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08004a;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f08004b;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f08004c;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f08004d;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f08004e;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f08004f;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080050;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080051;

  public static final int abc_textfield_search_material = 0x7f080052;

  /**
   * Offset 0x53 = 83 is the last of the 84 names sharing this first prefix (offsets 0x00 through
   * 0x53). The next name in sort order takes 0x54.
   */
  public static final int abc_vector_test = 0x7f080053;

  public static final int ark_background_title_bar = 0x7f080054;

  public static final int attendee_icon_focus = 0x7f080055;

  public static final int attendee_icon_normal = 0x7f080056;

  public static final int attendee_icon_selector = 0x7f080057;

  /**
   * back_space (0x58) sorts before background_title_bar_item (0x59) because '_' (0x5F) comes
   * before 'g' (0x67) in character order. A shorter stem followed by an underscore lands ahead of
   * a longer word built on the same letters.
   */
  public static final int back_space = 0x7f080058;

  public static final int background_title_bar_item = 0x7f080059;

  /**
   * The 21 names sharing this prefix run from 0x5a to 0x6e, positions 90 through 110.
   */
  public static final int bg_alert = 0x7f08005a;

  public static final int bg_dlna_guide = 0x7f08005b;

  public static final int bg_item_mask = 0x7f08005c;

  public static final int bg_live_login_guide_tip = 0x7f08005d;

  public static final int bg_live_login_panel = 0x7f08005e;

  public static final int bg_live_login_tab_focused = 0x7f08005f;

  public static final int bg_live_login_tab_normal = 0x7f080060;

  public static final int bg_login_hint_des = 0x7f080061;

  public static final int bg_login_unlock_tag = 0x7f080062;

  public static final int bg_match_panel = 0x7f080063;

  /**
   * The six numbered names here take 0x64 through 0x69, so name n has value 0x7f080063 + n. For n
   * = 3 that gives 0x7f080066. This holds only while the list stays exactly as shown, because
   * adding any name that sorts earlier would shift all of them.
   */
  public static final int bg_match_topic_1 = 0x7f080064;

  public static final int bg_match_topic_2 = 0x7f080065;

  public static final int bg_match_topic_3 = 0x7f080066;

  public static final int bg_match_topic_4 = 0x7f080067;

  public static final int bg_match_topic_5 = 0x7f080068;

  public static final int bg_match_topic_6 = 0x7f080069;

  public static final int bg_player_vs_avatar_left = 0x7f08006a;

  public static final int bg_player_vs_avatar_right = 0x7f08006b;

  public static final int bg_qrcode = 0x7f08006c;

  public static final int bg_search_keyboard_focus = 0x7f08006d;

  public static final int bg_video_guide_dlna = 0x7f08006e;

  /**
   * Offset 0x6f = 6 * 16 + 15 = 111, so button_back_normal is position 111 and decimal 2131230831.
   * Its pressed twin follows at 0x70 because 'n' precedes 'p'.
   */
  public static final int button_back_normal = 0x7f08006f;

  public static final int button_back_pressed = 0x7f080070;

  public static final int button_normal = 0x7f080071;

  public static final int button_pressed = 0x7f080072;

  public static final int button_search_normal = 0x7f080073;

  public static final int button_search_pressed = 0x7f080074;

  public static final int clear_icon = 0x7f080075;

  public static final int common_transport_bg = 0x7f080076;

  public static final int dangbei = 0x7f080077;

  /**
   * Offset 0x78 = 120. default_transparent_corner_bg follows at 0x79 because "default_c" sorts
   * before "default_t".
   */
  public static final int default_corner_bg = 0x7f080078;

  public static final int default_transparent_corner_bg = 0x7f080079;

  public static final int download_notification_pause_btn = 0x7f08007a;

  public static final int download_notification_pause_btn_pressed = 0x7f08007b;

  public static final int download_notification_resume_btn = 0x7f08007c;

  public static final int download_notification_resume_btn_pressed = 0x7f08007d;

  public static final int download_progress_horizontal = 0x7f08007e;

  public static final int drawable_empty_icon = 0x7f08007f;

  /**
   * Offset 0x80 = 128 is the first value whose low byte has its top bit set. Because the field is
   * an int rather than a byte, this has no effect on sign: the value is 2131230848 and still
   * positive.
   */
  public static final int focus_subscribe_icon = 0x7f080080;

  /**
   * The 29 names from here through 0x7f08009d share one prefix, covering positions 129 through
   * 157. Removing any of them while keeping the run consecutive would lower every value from that
   * point to the end of the table.
   */
  public static final int huya_alert_dialog_bg = 0x7f080081;

  public static final int huya_alert_dialog_btn_bg_selector = 0x7f080082;

  public static final int huya_alpha_circle_btn_bg_selector = 0x7f080083;

  public static final int huya_arrow_loading_anim = 0x7f080084;

  public static final int huya_big_anthor_btn_bg_selector = 0x7f080085;

  public static final int huya_common_semicircle_btn_bg_selector = 0x7f080086;

  public static final int huya_dialog_btn_bg_selector = 0x7f080087;

  public static final int huya_exit_dialog_btn_bg_selector = 0x7f080088;

  public static final int huya_keyboard_all_item_bg_selector = 0x7f080089;

  public static final int huya_keyboard_select_btn_bg_selector = 0x7f08008a;

  public static final int huya_launch_bg = 0x7f08008b;

  public static final int huya_load_empty_icon = 0x7f08008c;

  public static final int huya_load_error_icon = 0x7f08008d;

  public static final int huya_logo_loading_anim = 0x7f08008e;

  public static final int huya_main_activity_bg = 0x7f08008f;

  public static final int huya_main_activity_bg_new = 0x7f080090;

  public static final int huya_notice_sure_btn_bg_selector = 0x7f080091;

  /**
   * Within a stem, "checked_focus_icon" sorts before "checked_icon" ('f' before 'i'), and both
   * sort before "icon_selector". That gives 0x92, 0x93 and 0x94 in that order.
   */
  public static final int huya_radio_btn_checked_focus_icon = 0x7f080092;

  public static final int huya_radio_btn_checked_icon = 0x7f080093;

  public static final int huya_radio_btn_icon_selector = 0x7f080094;

  public static final int huya_search_result_item_selector = 0x7f080095;

  public static final int huya_setting_activity_bg = 0x7f080096;

  public static final int huya_udb_arrow_left = 0x7f080097;

  public static final int huya_update_dialog_btn_bg_selector = 0x7f080098;

  public static final int huya_update_progress_bg = 0x7f080099;

  public static final int huya_user_center_base = 0x7f08009a;

  public static final int huya_user_center_feedback = 0x7f08009b;

  public static final int huya_user_center_teenager = 0x7f08009c;

  public static final int huya_user_center_update = 0x7f08009d;

  /**
   * The 77 names beginning ic_ run from 0x9e to 0xea, positions 158 through 234. They all come
   * before the six names beginning icon_, because '_' sorts before 'o'.
   */
  public static final int ic_author_info_room = 0x7f08009e;

  public static final int ic_auto_play_next = 0x7f08009f;

  public static final int ic_auto_play_next_bg = 0x7f0800a0;

  public static final int ic_banner = 0x7f0800a1;

  public static final int ic_circle_arrow = 0x7f0800a2;

  public static final int ic_clock = 0x7f0800a3;

  public static final int ic_content_empty = 0x7f0800a4;

  public static final int ic_dialog_teenager_guide = 0x7f0800a5;

  public static final int ic_favorite = 0x7f0800a6;

  public static final int ic_guide_app_dlna = 0x7f0800a7;

  public static final int ic_home_imersion_round = 0x7f0800a8;

  public static final int ic_hy_state_8 = 0x7f0800a9;

  public static final int ic_immersion_coming_start = 0x7f0800aa;

  public static final int ic_immersion_replay = 0x7f0800ab;

  /**
   * Offset 0xac = 172, decimal 2131230720 + 172 = 2131230892.
   */
  public static final int ic_launcher = 0x7f0800ac;

  public static final int ic_list_item_history = 0x7f0800ad;

  public static final int ic_list_title_recommend = 0x7f0800ae;

  /**
   * ic_live_attendee_count and the ic_live_play_count names sort before ic_living because '_'
   * precedes 'i'. The ic_living names therefore start only at 0xb3.
   */
  public static final int ic_live_attendee_count = 0x7f0800af;

  public static final int ic_live_play_count_focus = 0x7f0800b0;

  public static final int ic_live_play_count_normal = 0x7f0800b1;

  public static final int ic_live_play_count_selected = 0x7f0800b2;

  public static final int ic_living = 0x7f0800b3;

  public static final int ic_living_attendee_focus = 0x7f0800b4;

  public static final int ic_living_attendee_normal = 0x7f0800b5;

  public static final int ic_living_orange = 0x7f0800b6;

  public static final int ic_living_popularity_count = 0x7f0800b7;

  public static final int ic_login_arrow = 0x7f0800b8;

  public static final int ic_login_coin = 0x7f0800b9;

  public static final int ic_login_coin_small = 0x7f0800ba;

  public static final int ic_login_desc = 0x7f0800bb;

  public static final int ic_login_error_tips = 0x7f0800bc;

  public static final int ic_login_hint_prize = 0x7f0800bd;

  public static final int ic_login_logo = 0x7f0800be;

  public static final int ic_login_phone = 0x7f0800bf;

  public static final int ic_login_qrcore_scan = 0x7f0800c0;

  public static final int ic_login_title = 0x7f0800c1;

  public static final int ic_match_ai = 0x7f0800c2;

  public static final int ic_match_data_panel_vs = 0x7f0800c3;

  /**
   * Each focus name sorts ahead of its normal partner, because the letter after the last
   * underscore is 'f' against 'n'. This places every pair in this run at consecutive offsets,
   * starting with 0xc4 and 0xc5.
   */
  public static final int ic_match_player_real_data_daye_focus = 0x7f0800c4;

  public static final int ic_match_player_real_data_daye_normal = 0x7f0800c5;

  public static final int ic_match_player_real_data_fuzhu_fcous = 0x7f0800c6;

  public static final int ic_match_player_real_data_fuzhu_normal = 0x7f0800c7;

  public static final int ic_match_player_real_data_shanglu_focus = 0x7f0800c8;

  public static final int ic_match_player_real_data_shanglu_normal = 0x7f0800c9;

  public static final int ic_match_player_real_data_xialu_focus = 0x7f0800ca;

  public static final int ic_match_player_real_data_xialu_normal = 0x7f0800cb;

  public static final int ic_match_player_real_data_zhonglu_focus = 0x7f0800cc;

  public static final int ic_match_player_real_data_zhonglu_normal = 0x7f0800cd;

  public static final int ic_match_time_clock = 0x7f0800ce;

  public static final int ic_match_vs = 0x7f0800cf;

  public static final int ic_my_buy = 0x7f0800d0;

  public static final int ic_my_help = 0x7f0800d1;

  public static final int ic_online_count = 0x7f0800d2;

  public static final int ic_recommend_auto_play = 0x7f0800d3;

  public static final int ic_round_replay = 0x7f0800d4;

  public static final int ic_search_history_delete = 0x7f0800d5;

  public static final int ic_settings = 0x7f0800d6;

  public static final int ic_star = 0x7f0800d7;

  public static final int ic_startup_case_number = 0x7f0800d8;

  public static final int ic_subscribe_login = 0x7f0800d9;

  public static final int ic_tab_empty = 0x7f0800da;

  public static final int ic_tab_header_empty = 0x7f0800db;

  public static final int ic_teenager_mode_exit = 0x7f0800dc;

  public static final int ic_unlive = 0x7f0800dd;

  public static final int ic_user_setting_base = 0x7f0800de;

  public static final int ic_user_setting_feedback = 0x7f0800df;

  public static final int ic_user_setting_teenager = 0x7f0800e0;

  public static final int ic_user_setting_update = 0x7f0800e1;

  /**
   * Offset 0xe2 = 14 * 16 + 2 = 226, so this is position 226 in the table.
   */
  public static final int ic_version_update_logo = 0x7f0800e2;

  public static final int ic_video_play_count_focus = 0x7f0800e3;

  public static final int ic_video_play_count_normal = 0x7f0800e4;

  public static final int ic_video_play_count_selected = 0x7f0800e5;

  public static final int ic_video_play_num = 0x7f0800e6;

  public static final int ic_voice_off_small_black = 0x7f0800e7;

  public static final int ic_voice_off_small_white = 0x7f0800e8;

  public static final int ic_voice_on_small_black = 0x7f0800e9;

  public static final int ic_voice_on_small_white = 0x7f0800ea;

  /**
   * The six icon_ names occupy 0xeb through 0xf0, positions 235 through 240. They follow the whole
   * ic_ run for the character-order reason given above.
   */
  public static final int icon_arrow_right = 0x7f0800eb;

  public static final int icon_attendee = 0x7f0800ec;

  public static final int icon_download = 0x7f0800ed;

  public static final int icon_logo_huya = 0x7f0800ee;

  public static final int icon_qrcode_bg = 0x7f0800ef;

  public static final int icon_user_icon = 0x7f0800f0;

  /**
   * The eight layer_ names take 0xf1 through 0xf8. They precede the lb_ names because "la" sorts
   * before "lb".
   */
  public static final int layer_circle_border = 0x7f0800f1;

  public static final int layer_focus_solid_horizontal_extend_20 = 0x7f0800f2;

  public static final int layer_focus_solid_horizontal_extend_30 = 0x7f0800f3;

  public static final int layer_ic_living_attendee_focus = 0x7f0800f4;

  public static final int layer_ic_living_attendee_normal = 0x7f0800f5;

  public static final int layer_qrcode_bg = 0x7f0800f6;

  public static final int layer_selected_common_list_item = 0x7f0800f7;

  public static final int layer_selected_recommend_list_item = 0x7f0800f8;

  /**
   * The 50 names beginning lb_ run from 0xf9 to 0x12a, positions 249 through 298. Within the run,
   * lb_action_bg precedes lb_action_bg_focused because a string that is a prefix of another sorts
   * first.
   */
  public static final int lb_action_bg = 0x7f0800f9;

  public static final int lb_action_bg_focused = 0x7f0800fa;

  public static final int lb_background = 0x7f0800fb;

  public static final int lb_card_foreground = 0x7f0800fc;

  public static final int lb_card_shadow_focused = 0x7f0800fd;

  public static final int lb_card_shadow_normal = 0x7f0800fe;

  /**
   * Offset 0xff = 255. The next constant, 0x100 = 256, is the first whose low 16 bits need more
   * than one byte. Since the fields are plain ints, the change in hex width has no effect on how
   * they are stored or compared.
   */
  public static final int lb_control_button_primary = 0x7f0800ff;

  public static final int lb_control_button_secondary = 0x7f080100;

  public static final int lb_headers_right_fading = 0x7f080101;

  public static final int lb_ic_actions_right_arrow = 0x7f080102;

  public static final int lb_ic_cc = 0x7f080103;

  public static final int lb_ic_fast_forward = 0x7f080104;

  public static final int lb_ic_fast_rewind = 0x7f080105;

  public static final int lb_ic_guidedactions_item_chevron = 0x7f080106;

  public static final int lb_ic_hq = 0x7f080107;

  public static final int lb_ic_in_app_search = 0x7f080108;

  public static final int lb_ic_loop = 0x7f080109;

  public static final int lb_ic_loop_one = 0x7f08010a;

  public static final int lb_ic_more = 0x7f08010b;

  public static final int lb_ic_nav_arrow = 0x7f08010c;

  public static final int lb_ic_pause = 0x7f08010d;

  public static final int lb_ic_pip = 0x7f08010e;

  /**
   * lb_ic_play (0x10f = 271) sorts before lb_ic_play_fit, which sorts before lb_ic_playback_loop.
   * The first is a prefix of the others, and then '_' (0x5F) sorts before 'b' (0x62).
   */
  public static final int lb_ic_play = 0x7f08010f;

  public static final int lb_ic_play_fit = 0x7f080110;

  public static final int lb_ic_playback_loop = 0x7f080111;

  public static final int lb_ic_replay = 0x7f080112;

  public static final int lb_ic_sad_cloud = 0x7f080113;

  public static final int lb_ic_search_mic = 0x7f080114;

  public static final int lb_ic_search_mic_out = 0x7f080115;

  public static final int lb_ic_shuffle = 0x7f080116;

  public static final int lb_ic_skip_next = 0x7f080117;

  public static final int lb_ic_skip_previous = 0x7f080118;

  public static final int lb_ic_stop = 0x7f080119;

  public static final int lb_ic_thumb_down = 0x7f08011a;

  public static final int lb_ic_thumb_down_outline = 0x7f08011b;

  public static final int lb_ic_thumb_up = 0x7f08011c;

  public static final int lb_ic_thumb_up_outline = 0x7f08011d;

  public static final int lb_in_app_search_bg = 0x7f08011e;

  public static final int lb_in_app_search_shadow_focused = 0x7f08011f;

  public static final int lb_in_app_search_shadow_normal = 0x7f080120;

  public static final int lb_onboarding_start_button_background = 0x7f080121;

  public static final int lb_playback_now_playing_bar = 0x7f080122;

  public static final int lb_playback_progress_bar = 0x7f080123;

  public static final int lb_search_orb = 0x7f080124;

  public static final int lb_selectable_item_rounded_rect = 0x7f080125;

  public static final int lb_speech_orb = 0x7f080126;

  public static final int lb_text_dot_one = 0x7f080127;

  public static final int lb_text_dot_one_small = 0x7f080128;

  public static final int lb_text_dot_two = 0x7f080129;

  public static final int lb_text_dot_two_small = 0x7f08012a;

  /**
   * Offset 0x12b = 299 is the first value after the lb_ run, because "li" sorts after "lb".
   */
  public static final int living_error_bg = 0x7f08012b;

  public static final int living_room_bottom_corver_bg = 0x7f08012c;

  public static final int living_room_bottom_menu_bg = 0x7f08012d;

  public static final int living_room_top_corver_bg = 0x7f08012e;

  public static final int living_room_top_count_bg = 0x7f08012f;

  public static final int living_state_button_bg_selector = 0x7f080130;

  public static final int living_state_button_normal_bg = 0x7f080131;

  public static final int logo_launch = 0x7f080132;

  public static final int logo_main_bg = 0x7f080133;

  public static final int main_top_bg = 0x7f080134;

  public static final int more_icon_normal = 0x7f080135;

  public static final int nf_media_logo = 0x7f080136;

  /**
   * The 12 names beginning notification_ take 0x137 through 0x142, positions 311 through 322.
   * notify_panel_notification_icon_bg follows them because "notifi" sorts before "notify".
   */
  public static final int notification_action_background = 0x7f080137;

  public static final int notification_bg = 0x7f080138;

  public static final int notification_bg_low = 0x7f080139;

  public static final int notification_bg_low_normal = 0x7f08013a;

  public static final int notification_bg_low_pressed = 0x7f08013b;

  public static final int notification_bg_normal = 0x7f08013c;

  public static final int notification_bg_normal_pressed = 0x7f08013d;

  public static final int notification_icon = 0x7f08013e;

  public static final int notification_icon_background = 0x7f08013f;

  public static final int notification_template_icon_bg = 0x7f080140;

  public static final int notification_template_icon_low_bg = 0x7f080141;

  public static final int notification_tile_bg = 0x7f080142;

  public static final int notify_panel_notification_icon_bg = 0x7f080143;

  public static final int play_icon = 0x7f080144;

  public static final int popup_window_left_bg = 0x7f080145;

  public static final int popup_window_right_bg = 0x7f080146;

  /**
   * Offset 0x147 = 256 + 71 = 327, decimal 2131231047.
   */
  public static final int pressed = 0x7f080147;

  public static final int preview_refresh_loading = 0x7f080148;

  public static final int progress_cricle = 0x7f080149;

  public static final int progress_voice_number = 0x7f08014a;

  public static final int recommend_list_item_bg = 0x7f08014b;

  public static final int red_pointer = 0x7f08014c;

  public static final int remoteviews_notification_icon = 0x7f08014d;

  public static final int renewal_normal_dark = 0x7f08014e;

  public static final int search_icon_focus = 0x7f08014f;

  public static final int search_icon_normal = 0x7f080150;

  public static final int search_icon_selector = 0x7f080151;

  public static final int search_page_icon = 0x7f080152;

  public static final int search_return = 0x7f080153;

  public static final int seek_preview_bg = 0x7f080154;

  /**
   * The 61 names beginning selector_ run from 0x155 to 0x191, positions 341 through 401. This one
   * comes first because a digit right after the underscore sorts before any letter.
   */
  public static final int selector_0e1e2f_focus_r4dp = 0x7f080155;

  public static final int selector_attendee_btn_bg = 0x7f080156;

  public static final int selector_background_input_area = 0x7f080157;

  public static final int selector_card_match_tab = 0x7f080158;

  /**
   * The radius suffixes sort as text, so r100dp (0x159), r60dp (0x15a) and r8dp (0x15b) appear in
   * the order "r1" < "r6" < "r8". The values do not follow the size of the number in the name.
   */
  public static final int selector_common_button_r100dp = 0x7f080159;

  public static final int selector_common_button_r60dp = 0x7f08015a;

  public static final int selector_common_button_r8dp = 0x7f08015b;

  public static final int selector_common_circle_border = 0x7f08015c;

  public static final int selector_common_focus_extend_20 = 0x7f08015d;

  public static final int selector_common_focus_extend_30 = 0x7f08015e;

  public static final int selector_common_list_item = 0x7f08015f;

  public static final int selector_common_list_item_text = 0x7f080160;

  public static final int selector_common_rectangle = 0x7f080161;

  public static final int selector_dialog_btn = 0x7f080162;

  public static final int selector_digit_keyboard_item = 0x7f080163;

  public static final int selector_download_notification_pause_btn = 0x7f080164;

  public static final int selector_download_notification_resume_btn = 0x7f080165;

  public static final int selector_ic_living_attendee = 0x7f080166;

  public static final int selector_item_recommend_live = 0x7f080167;

  public static final int selector_left_side_menu_item = 0x7f080168;

  public static final int selector_list_item_history_hint = 0x7f080169;

  public static final int selector_live_count_icon = 0x7f08016a;

  public static final int selector_live_login_guide_btn = 0x7f08016b;

  public static final int selector_login_status_my_item = 0x7f08016c;

  public static final int selector_menu_subscribe_login = 0x7f08016d;

  public static final int selector_player_button_real_data = 0x7f08016e;

  public static final int selector_player_real_data_iv_daye = 0x7f08016f;

  public static final int selector_player_real_data_iv_fuzhu = 0x7f080170;

  public static final int selector_player_real_data_iv_shanglu = 0x7f080171;

  public static final int selector_player_real_data_iv_xialu = 0x7f080172;

  public static final int selector_player_real_data_iv_zhonglu = 0x7f080173;

  public static final int selector_privacy_auth_protocol = 0x7f080174;

  public static final int selector_privacy_protocol_download = 0x7f080175;

  public static final int selector_radio_20_normal_white_focus_border = 0x7f080176;

  public static final int selector_radio_btn_bg = 0x7f080177;

  /**
   * selector_recommend_list_item precedes selector_recommend_live_item ('s' before 'v'). Both
   * precede selector_recommond_common_bottom because 'e' comes before 'o'.
   */
  public static final int selector_recommend_list_item = 0x7f080178;

  public static final int selector_recommend_live_item = 0x7f080179;

  public static final int selector_recommond_common_bottom = 0x7f08017a;

  public static final int selector_rectangle_ffa900_4dp = 0x7f08017b;

  public static final int selector_room_setting_tab_bg = 0x7f08017c;

  public static final int selector_room_setting_tab_indicator = 0x7f08017d;

  public static final int selector_search_btn_ic_back = 0x7f08017e;

  public static final int selector_search_btn_ic_clear = 0x7f08017f;

  public static final int selector_setting_update_item_arrow = 0x7f080180;

  public static final int selector_tab_background = 0x7f080181;

  public static final int selector_tab_indicator = 0x7f080182;

  public static final int selector_tab_mix_item = 0x7f080183;

  public static final int selector_top_ad_image = 0x7f080184;

  public static final int selector_video_btn_all = 0x7f080185;

  public static final int selector_video_count_icon = 0x7f080186;

  public static final int selector_video_tab_btn_full_screen = 0x7f080187;

  public static final int selector_voice_icon_off = 0x7f080188;

  public static final int selector_voice_icon_on = 0x7f080189;

  /**
   * Text order puts selector_white_30_white_r4dp (0x18f) before selector_white_5_item (0x190)
   * because '3' sorts before '5'. Both come before selector_white_alpha_round_corner_s_btn (0x191)
   * because digits sort before letters.
   */
  public static final int selector_white_10_white = 0x7f08018a;

  public static final int selector_white_10_white_r12dp = 0x7f08018b;

  public static final int selector_white_10_white_r4dp = 0x7f08018c;

  public static final int selector_white_10_white_r4dp_bl_br = 0x7f08018d;

  public static final int selector_white_10_white_r4dp_tl_tr = 0x7f08018e;

  public static final int selector_white_30_white_r4dp = 0x7f08018f;

  public static final int selector_white_5_item = 0x7f080190;

  public static final int selector_white_alpha_round_corner_s_btn = 0x7f080191;

  public static final int shadow_home_pay_live = 0x7f080192;

  public static final int shadow_home_pay_miniseries = 0x7f080193;

  public static final int shafa = 0x7f080194;

  /**
   * The 95 names beginning shape_ run from 0x195 to 0x1f3, positions 405 through 499. Names with a
   * leading digit after shape_ fill the start of that run, before any shape_ name with a letter.
   */
  public static final int shape_002d41_r8dp = 0x7f080195;

  public static final int shape_0e1e2f_r4dp = 0x7f080196;

  public static final int shape_16222e_10_r12 = 0x7f080197;

  public static final int shape_1affffff_mask = 0x7f080198;

  public static final int shape_41bbff_3c2bff_bt_r4dp = 0x7f080199;

  public static final int shape_4579ff_r4dp_bl_tr = 0x7f08019a;

  public static final int shape_4d14518a_r12dp = 0x7f08019b;

  public static final int shape_4d48a0f1_4d14518a_bt_r4dp = 0x7f08019c;

  public static final int shape_4d48a0f1_4d14518a_bt_r4dp_tl_bl = 0x7f08019d;

  public static final int shape_5daff8_r29dp = 0x7f08019e;

  public static final int shape_75a8ff_r31 = 0x7f08019f;

  public static final int shape_80000000_r20dp = 0x7f0801a0;

  public static final int shape_background_input_area_focused = 0x7f0801a1;

  /**
   * Among the shape_black_50_ names, r4dp, r58dp and r6dp take 0x1a2, 0x1a3 and 0x1a4, again by
   * character order rather than numeric size.
   */
  public static final int shape_black_50_r4dp = 0x7f0801a2;

  public static final int shape_black_50_r58dp = 0x7f0801a3;

  public static final int shape_black_50_r6dp = 0x7f0801a4;

  public static final int shape_black_50_tl_br_r6dp = 0x7f0801a5;

  public static final int shape_black_50_tr_bl_r6dp = 0x7f0801a6;

  public static final int shape_black_70_r12dp = 0x7f0801a7;

  public static final int shape_black_70_r24 = 0x7f0801a8;

  /**
   * shape_black_70_r49dp (0x1a9) sorts before shape_black_70_r4dp (0x1aa) because '9' (0x39)
   * precedes 'd' (0x64).
   */
  public static final int shape_black_70_r49dp = 0x7f0801a9;

  public static final int shape_black_70_r4dp = 0x7f0801aa;

  public static final int shape_black_70_r6dp = 0x7f0801ab;

  public static final int shape_black_96 = 0x7f0801ac;

  public static final int shape_btn_white_alpha_round_corner_hollow_s = 0x7f0801ad;

  public static final int shape_btn_white_alpha_round_corner_s = 0x7f0801ae;

  public static final int shape_card_match_game_category = 0x7f0801af;

  public static final int shape_card_match_game_category_name = 0x7f0801b0;

  public static final int shape_circle = 0x7f0801b1;

  public static final int shape_circle_d9d9d9 = 0x7f0801b2;

  public static final int shape_circle_white_10 = 0x7f0801b3;

  public static final int shape_common_button_focus = 0x7f0801b4;

  public static final int shape_common_button_focus_r100dp = 0x7f0801b5;

  public static final int shape_common_button_focus_r200 = 0x7f0801b6;

  public static final int shape_common_button_focus_r4dp = 0x7f0801b7;

  public static final int shape_common_button_focus_r60dp = 0x7f0801b8;

  public static final int shape_common_button_focus_r8dp = 0x7f0801b9;

  public static final int shape_common_button_normal_r100dp = 0x7f0801ba;

  public static final int shape_common_button_normal_r60dp = 0x7f0801bb;

  public static final int shape_common_button_normal_r8dp = 0x7f0801bc;

  public static final int shape_corner_bottom_4dp = 0x7f0801bd;

  public static final int shape_corner_bottom_live_recommend = 0x7f0801be;

  public static final int shape_dialog_bg = 0x7f0801bf;

  public static final int shape_digit_keyboard_item_focus = 0x7f0801c0;

  /**
   * The 15 shape_divider_ names take 0x1c1 through 0x1cf in text order: 120, 16, 20, 24, 27, 30,
   * 35, 40, 44, 48, 60, 72, 80, 9, then 9_half. So shape_divider_120 (position 449) has a smaller
   * value than shape_divider_9 (position 462).
   */
  public static final int shape_divider_120 = 0x7f0801c1;

  public static final int shape_divider_16 = 0x7f0801c2;

  public static final int shape_divider_20 = 0x7f0801c3;

  public static final int shape_divider_24 = 0x7f0801c4;

  public static final int shape_divider_27 = 0x7f0801c5;

  public static final int shape_divider_30 = 0x7f0801c6;

  public static final int shape_divider_35 = 0x7f0801c7;

  public static final int shape_divider_40 = 0x7f0801c8;

  public static final int shape_divider_44 = 0x7f0801c9;

  public static final int shape_divider_48 = 0x7f0801ca;

  public static final int shape_divider_60 = 0x7f0801cb;

  public static final int shape_divider_72 = 0x7f0801cc;

  public static final int shape_divider_80 = 0x7f0801cd;

  public static final int shape_divider_9 = 0x7f0801ce;

  public static final int shape_divider_9_half = 0x7f0801cf;

  public static final int shape_dlna_menu_item_subscribe = 0x7f0801d0;

  public static final int shape_f2c777_r4dp = 0x7f0801d1;

  public static final int shape_f2c777_r4dp_bl_tr = 0x7f0801d2;

  public static final int shape_ffa900_r31dp = 0x7f0801d3;

  public static final int shape_image_place_holder = 0x7f0801d4;

  public static final int shape_info_area_background = 0x7f0801d5;

  public static final int shape_item_live_check = 0x7f0801d6;

  public static final int shape_item_live_uncheck = 0x7f0801d7;

  public static final int shape_item_program = 0x7f0801d8;

  public static final int shape_label_default_bg = 0x7f0801d9;

  public static final int shape_list_item_record_hint = 0x7f0801da;

  public static final int shape_living_white_lottie = 0x7f0801db;

  public static final int shape_mask_home_immersion_bottom = 0x7f0801dc;

  public static final int shape_mask_home_immersion_left = 0x7f0801dd;

  public static final int shape_mask_home_immersion_top = 0x7f0801de;

  public static final int shape_mask_immersion_card_bottom = 0x7f0801df;

  public static final int shape_progress_bg = 0x7f0801e0;

  public static final int shape_rectangle_half_circle_trans_7p = 0x7f0801e1;

  public static final int shape_solid_white_radio_20 = 0x7f0801e2;

  public static final int shape_teenager_input_cursor = 0x7f0801e3;

  public static final int shape_teenager_input_underline = 0x7f0801e4;

  /**
   * Every shape_white_ name with a digit after the prefix comes before shape_white_r12dp,
   * shape_white_r60dp and shape_white_r8dp. Those three therefore close the shape_ run at 0x1f1
   * through 0x1f3.
   */
  public static final int shape_white_10_r100dp = 0x7f0801e5;

  public static final int shape_white_10_r12dp = 0x7f0801e6;

  public static final int shape_white_10_r4dp = 0x7f0801e7;

  public static final int shape_white_10_r4dp_bl_br = 0x7f0801e8;

  public static final int shape_white_10_r58dp = 0x7f0801e9;

  public static final int shape_white_10_r8dp = 0x7f0801ea;

  public static final int shape_white_20_r360dp = 0x7f0801eb;

  public static final int shape_white_30_r4dp = 0x7f0801ec;

  public static final int shape_white_4_r12dp_tl_tr = 0x7f0801ed;

  public static final int shape_white_5_r4dp = 0x7f0801ee;

  public static final int shape_white_5_r4dp_tl_tr = 0x7f0801ef;

  public static final int shape_white_8_r4dp_tl_tr = 0x7f0801f0;

  public static final int shape_white_r12dp = 0x7f0801f1;

  public static final int shape_white_r60dp = 0x7f0801f2;

  public static final int shape_white_r8dp = 0x7f0801f3;

  /**
   * Offset 0x1f4 = 500 is the first value after the shape_ run, so it is position 500 and decimal
   * 2131231220.
   */
  public static final int state_button_ark = 0x7f0801f4;

  public static final int state_button_back_ark = 0x7f0801f5;

  public static final int state_button_search = 0x7f0801f6;

  public static final int state_load_empty = 0x7f0801f7;

  public static final int state_load_fail = 0x7f0801f8;

  /**
   * stateview_img_no_data (0x1f9) comes after every state_ name because '_' sorts before 'v'.
   */
  public static final int stateview_img_no_data = 0x7f0801f9;

  public static final int tooltip_frame_dark = 0x7f0801fa;

  public static final int tooltip_frame_light = 0x7f0801fb;

  public static final int umeng_common_gradient_orange = 0x7f0801fc;

  public static final int umeng_common_gradient_red = 0x7f0801fd;

  /**
   * user_center_delete_selector (0x1fe) precedes user_icon because 'c' sorts before 'i' after
   * "user_".
   */
  public static final int user_center_delete_selector = 0x7f0801fe;

  public static final int user_icon = 0x7f0801ff;

  public static final int video_logo_mask = 0x7f080200;

  /**
   * Last entry: offset 0x201 = 513, decimal 2131231233, which confirms 514 constants from offset
   * 0. A name sorting after this one would take 0x7f080202 and shift no existing value. A name
   * sorting anywhere earlier would move every value after it up by one.
   */
  public static final int video_room_author_selector = 0x7f080201;
}
