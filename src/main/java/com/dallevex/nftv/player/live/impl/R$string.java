/*
 * Maps each string resource name to the int ID that Android lookups such as Resources.getString or
 * Context.getString take, and holds nothing but static final int constants. A caller passes a
 * constant to a lookup, and the platform returns that entry's text for the active locale and
 * configuration, so the ID itself carries no text. Each value follows the platform layout
 * 0xPPTTEEEE: 0x7f is the application package, 0x10 the string type, and the low 16 bits the entry
 * index. For example, Blue at 0x7f100000 is entry 0.
 */
package com.dallevex.nftv.player.live.impl;

/**
 * Turns off every compiler warning for the class, so the long run of constants, including names
 * such as Hight, raises no warnings where this package is built.
 */
@SuppressWarnings("all")
public final class R$string {
/**
 * Each constant is a compile-time constant, so Java copies its literal value into every class that
 * reads it. After a value changes here, each class that uses it must be rebuilt, or it keeps the
 * old number. Being constant also lets these IDs serve as case labels in a switch.
 */
public static final int Blue = 0x7f100000; 
public static final int Fluent = 0x7f100001; 
public static final int Hight = 0x7f100002; 
public static final int Preview = 0x7f100003; 
public static final int Standard = 0x7f100004; 
/**
 * The six capitalised names sort first and hold the lowest indices, 0x00 through 0x05, because IDs
 * in this class rise in the same order as the names. Super, at 0x7f100005, is entry 5.
 */
public static final int Super = 0x7f100005; 
/**
 * The abc_ entries continue the run without a break, from index 0x06 here to 0x2c for
 * abc_toolbar_collapse_description, which is 39 consecutive IDs.
 */
public static final int abc_action_bar_home_description = 0x7f100006; 
public static final int abc_action_bar_up_description = 0x7f100007; 
public static final int abc_action_menu_overflow_description = 0x7f100008; 
public static final int abc_action_mode_done = 0x7f100009; 
public static final int abc_activity_chooser_view_see_all = 0x7f10000a; 
public static final int abc_activitychooserview_choose_application = 0x7f10000b; 
public static final int abc_capital_off = 0x7f10000c; 
public static final int abc_capital_on = 0x7f10000d; 
public static final int abc_font_family_body_1_material = 0x7f10000e; 
public static final int abc_font_family_body_2_material = 0x7f10000f; 
public static final int abc_font_family_button_material = 0x7f100010; 
public static final int abc_font_family_caption_material = 0x7f100011; 
public static final int abc_font_family_display_1_material = 0x7f100012; 
public static final int abc_font_family_display_2_material = 0x7f100013; 
public static final int abc_font_family_display_3_material = 0x7f100014; 
public static final int abc_font_family_display_4_material = 0x7f100015; 
public static final int abc_font_family_headline_material = 0x7f100016; 
public static final int abc_font_family_menu_material = 0x7f100017; 
public static final int abc_font_family_subhead_material = 0x7f100018; 
public static final int abc_font_family_title_material = 0x7f100019; 
public static final int abc_menu_alt_shortcut_label = 0x7f10001a; 
public static final int abc_menu_ctrl_shortcut_label = 0x7f10001b; 
public static final int abc_menu_delete_shortcut_label = 0x7f10001c; 
public static final int abc_menu_enter_shortcut_label = 0x7f10001d; 
public static final int abc_menu_function_shortcut_label = 0x7f10001e; 
public static final int abc_menu_meta_shortcut_label = 0x7f10001f; 
public static final int abc_menu_shift_shortcut_label = 0x7f100020; 
public static final int abc_menu_space_shortcut_label = 0x7f100021; 
public static final int abc_menu_sym_shortcut_label = 0x7f100022; 
public static final int abc_prepend_shortcut_label = 0x7f100023; 
public static final int abc_search_hint = 0x7f100024; 
public static final int abc_searchview_description_clear = 0x7f100025; 
public static final int abc_searchview_description_query = 0x7f100026; 
public static final int abc_searchview_description_search = 0x7f100027; 
public static final int abc_searchview_description_submit = 0x7f100028; 
public static final int abc_searchview_description_voice = 0x7f100029; 
public static final int abc_shareactionprovider_share_with = 0x7f10002a; 
public static final int abc_shareactionprovider_share_with_application = 0x7f10002b; 
public static final int abc_toolbar_collapse_description = 0x7f10002c; 
/**
 * Indices jump from 0x2c to 0x3d at this entry, and similar jumps recur further down. No ID may be
 * computed from a neighbour by adding or subtracting, so each lookup must use the named constant.
 */
public static final int app_name = 0x7f10003d; 
public static final int app_picker_name = 0x7f10003e; 
public static final int bookmark_picker_name = 0x7f100042; 
public static final int button_add_calendar = 0x7f100046; 
public static final int button_add_contact = 0x7f100047; 
public static final int button_book_search = 0x7f100048; 
/**
 * button_cancel, ids_str_button_cancel and dialog_anr_btn_cancel_text have distinct IDs, so they
 * are separate entries whose texts can differ. Using one in place of another changes which text a
 * lookup returns.
 */
public static final int button_cancel = 0x7f100049; 
public static final int button_custom_product_search = 0x7f10004a; 
public static final int button_dial = 0x7f10004b; 
public static final int button_email = 0x7f10004c; 
public static final int button_get_directions = 0x7f10004d; 
public static final int button_mms = 0x7f10004e; 
public static final int button_ok = 0x7f10004f; 
public static final int button_open_browser = 0x7f100050; 
public static final int button_product_search = 0x7f100051; 
public static final int button_search_book_contents = 0x7f100052; 
public static final int button_share_app = 0x7f100053; 
public static final int button_share_bookmark = 0x7f100054; 
public static final int button_share_by_email = 0x7f100055; 
public static final int button_share_by_sms = 0x7f100056; 
public static final int button_share_clipboard = 0x7f100057; 
public static final int button_share_contact = 0x7f100058; 
public static final int button_show_map = 0x7f100059; 
public static final int button_sms = 0x7f10005a; 
public static final int button_web_search = 0x7f10005b; 
public static final int button_wifi = 0x7f10005c; 
public static final int channelname = 0x7f10005d; 
public static final int check_details = 0x7f10005e; 
public static final int check_time = 0x7f10005f; 
public static final int check_version = 0x7f100060; 
public static final int click_ok_to_retry = 0x7f100061; 
public static final int contents_contact = 0x7f100063; 
public static final int contents_email = 0x7f100064; 
public static final int contents_location = 0x7f100065; 
public static final int contents_phone = 0x7f100066; 
public static final int contents_sms = 0x7f100067; 
public static final int contents_text = 0x7f100068; 
/**
 * current_network_error at 0x7f10006b and network_error at 0x7f10011b are distinct entries far
 * apart in the table, because placement follows the name, not the meaning.
 */
public static final int current_network_error = 0x7f10006b; 
/**
 * Entries whose names end in _format, such as date_format, day_format, hour_format and
 * minute_format, are still plain IDs, and any placeholders live in the resolved text. Passing
 * arguments that do not match those placeholders to a formatted lookup such as getString(id, args)
 * can throw or produce wrong text at run time.
 */
public static final int date_format = 0x7f10006e; 
public static final int day_format = 0x7f10006f; 
public static final int description_none = 0x7f100072; 
public static final int dialog_anr_btn_cancel_text = 0x7f100073; 
public static final int dialog_anr_btn_wait_text = 0x7f100074; 
public static final int dialog_anr_title = 0x7f100075; 
public static final int dialog_exit_app_hint = 0x7f100076; 
public static final int dialog_exit_btn_again = 0x7f100077; 
public static final int dialog_exit_btn_exit = 0x7f100078; 
public static final int download_cancel = 0x7f10007d; 
public static final int download_compeleted = 0x7f10007e; 
public static final int download_fail = 0x7f10007f; 
/**
 * download_fail at 0x7f10007f and download_failed at 0x7f100080 are adjacent but separate entries.
 * Picking the wrong one compiles without error and only shows up as different text on screen.
 */
public static final int download_failed = 0x7f100080; 
public static final int download_md5_failed = 0x7f100081; 
public static final int download_pause = 0x7f100082; 
public static final int download_waiting = 0x7f100083; 
public static final int earlier = 0x7f100084; 
public static final int feedback_error = 0x7f100087; 
public static final int file_downloading = 0x7f100088; 
public static final int focus_button = 0x7f10008a; 
public static final int focus_item = 0x7f10008b; 
public static final int history_clear_one_history_text = 0x7f100091; 
public static final int history_clear_text = 0x7f100092; 
public static final int history_email_title = 0x7f100093; 
public static final int history_empty = 0x7f100094; 
public static final int history_empty_detail = 0x7f100095; 
public static final int history_send = 0x7f100096; 
public static final int history_title = 0x7f100097; 
public static final int hour_format = 0x7f100098; 
public static final int ids_str_button_cancel = 0x7f10009f; 
public static final int ids_str_button_ok = 0x7f1000a0; 
public static final int ignore_view_tag = 0x7f1000a1; 
/**
 * The lb_ entries run from index 0xa8 to 0xcd, and every lb_playback_controls_ name between them
 * keeps alphabetical order, so a constant's place in this list matches its index order.
 */
public static final int lb_control_display_fast_forward_multiplier = 0x7f1000a8; 
public static final int lb_control_display_rewind_multiplier = 0x7f1000a9; 
public static final int lb_guidedaction_continue_title = 0x7f1000aa; 
public static final int lb_guidedaction_finish_title = 0x7f1000ab; 
public static final int lb_media_player_error = 0x7f1000ac; 
public static final int lb_navigation_menu_contentDescription = 0x7f1000ad; 
public static final int lb_onboarding_accessibility_next = 0x7f1000ae; 
public static final int lb_onboarding_get_started = 0x7f1000af; 
public static final int lb_playback_controls_closed_captioning_disable = 0x7f1000b0; 
public static final int lb_playback_controls_closed_captioning_enable = 0x7f1000b1; 
public static final int lb_playback_controls_fast_forward = 0x7f1000b2; 
public static final int lb_playback_controls_fast_forward_multiplier = 0x7f1000b3; 
public static final int lb_playback_controls_hidden = 0x7f1000b4; 
public static final int lb_playback_controls_high_quality_disable = 0x7f1000b5; 
public static final int lb_playback_controls_high_quality_enable = 0x7f1000b6; 
public static final int lb_playback_controls_more_actions = 0x7f1000b7; 
public static final int lb_playback_controls_pause = 0x7f1000b8; 
public static final int lb_playback_controls_picture_in_picture = 0x7f1000b9; 
public static final int lb_playback_controls_play = 0x7f1000ba; 
public static final int lb_playback_controls_repeat_all = 0x7f1000bb; 
public static final int lb_playback_controls_repeat_none = 0x7f1000bc; 
public static final int lb_playback_controls_repeat_one = 0x7f1000bd; 
public static final int lb_playback_controls_rewind = 0x7f1000be; 
public static final int lb_playback_controls_rewind_multiplier = 0x7f1000bf; 
public static final int lb_playback_controls_shown = 0x7f1000c0; 
public static final int lb_playback_controls_shuffle_disable = 0x7f1000c1; 
public static final int lb_playback_controls_shuffle_enable = 0x7f1000c2; 
public static final int lb_playback_controls_skip_next = 0x7f1000c3; 
public static final int lb_playback_controls_skip_previous = 0x7f1000c4; 
public static final int lb_playback_controls_thumb_down = 0x7f1000c5; 
public static final int lb_playback_controls_thumb_down_outline = 0x7f1000c6; 
public static final int lb_playback_controls_thumb_up = 0x7f1000c7; 
public static final int lb_playback_controls_thumb_up_outline = 0x7f1000c8; 
public static final int lb_playback_time_separator = 0x7f1000c9; 
public static final int lb_search_bar_hint = 0x7f1000ca; 
public static final int lb_search_bar_hint_speech = 0x7f1000cb; 
public static final int lb_search_bar_hint_with_title = 0x7f1000cc; 
public static final int lb_search_bar_hint_with_title_speech = 0x7f1000cd; 
public static final int live_time_format = 0x7f1000d3; 
public static final int load_failure = 0x7f1000d7; 
public static final int menu_encode_mecard = 0x7f1000f3; 
public static final int menu_encode_vcard = 0x7f1000f4; 
public static final int menu_help = 0x7f1000f5; 
public static final int menu_history = 0x7f1000f6; 
public static final int menu_settings = 0x7f1000f9; 
public static final int menu_share = 0x7f1000fa; 
public static final int minute_format = 0x7f1000fd; 
/**
 * The msg_ entries are consecutive, 26 of them from 0xff to 0x118. Index 0x100, for
 * msg_camera_framework_bug, carries into the third hex digit without a gap.
 */
public static final int msg_bulk_mode_scanned = 0x7f1000ff; 
public static final int msg_camera_framework_bug = 0x7f100100; 
public static final int msg_default_format = 0x7f100101; 
public static final int msg_default_meta = 0x7f100102; 
public static final int msg_default_mms_subject = 0x7f100103; 
public static final int msg_default_status = 0x7f100104; 
public static final int msg_default_time = 0x7f100105; 
public static final int msg_default_type = 0x7f100106; 
public static final int msg_encode_contents_failed = 0x7f100107; 
public static final int msg_error = 0x7f100108; 
public static final int msg_google_books = 0x7f100109; 
public static final int msg_google_product = 0x7f10010a; 
public static final int msg_intent_failed = 0x7f10010b; 
public static final int msg_invalid_value = 0x7f10010c; 
public static final int msg_redirect = 0x7f10010d; 
public static final int msg_sbc_book_not_searchable = 0x7f10010e; 
public static final int msg_sbc_failed = 0x7f10010f; 
public static final int msg_sbc_no_page_returned = 0x7f100110; 
public static final int msg_sbc_page = 0x7f100111; 
public static final int msg_sbc_results = 0x7f100112; 
public static final int msg_sbc_searching_book = 0x7f100113; 
public static final int msg_sbc_snippet_unavailable = 0x7f100114; 
public static final int msg_share_explanation = 0x7f100115; 
public static final int msg_share_text = 0x7f100116; 
public static final int msg_sure = 0x7f100117; 
public static final int msg_unmount_usb = 0x7f100118; 
public static final int network_error = 0x7f10011b; 
/**
 * none sits at 0x7f100121. Like every value here it is nonzero, which matters because Android
 * treats resource ID 0 as no resource, and a string lookup with it fails.
 */
public static final int none = 0x7f100121; 
public static final int orb_search_action = 0x7f100122; 
/**
 * The preferences_ entries are 39 consecutive IDs from 0x128 to 0x14e. That run is a fact of the
 * current table, not a rule callers may build on.
 */
public static final int preferences_actions_title = 0x7f100128; 
public static final int preferences_auto_focus_title = 0x7f100129; 
public static final int preferences_auto_open_web_title = 0x7f10012a; 
public static final int preferences_bulk_mode_summary = 0x7f10012b; 
public static final int preferences_bulk_mode_title = 0x7f10012c; 
public static final int preferences_copy_to_clipboard_title = 0x7f10012d; 
public static final int preferences_custom_product_search_summary = 0x7f10012e; 
public static final int preferences_custom_product_search_title = 0x7f10012f; 
public static final int preferences_decode_1D_industrial_title = 0x7f100130; 
public static final int preferences_decode_1D_product_title = 0x7f100131; 
public static final int preferences_decode_Aztec_title = 0x7f100132; 
public static final int preferences_decode_Data_Matrix_title = 0x7f100133; 
public static final int preferences_decode_PDF417_title = 0x7f100134; 
public static final int preferences_decode_QR_title = 0x7f100135; 
public static final int preferences_device_bug_workarounds_title = 0x7f100136; 
public static final int preferences_disable_barcode_scene_mode_title = 0x7f100137; 
public static final int preferences_disable_continuous_focus_summary = 0x7f100138; 
public static final int preferences_disable_continuous_focus_title = 0x7f100139; 
public static final int preferences_disable_exposure_title = 0x7f10013a; 
public static final int preferences_disable_metering_title = 0x7f10013b; 
public static final int preferences_front_light_auto = 0x7f10013c; 
public static final int preferences_front_light_off = 0x7f10013d; 
public static final int preferences_front_light_on = 0x7f10013e; 
public static final int preferences_front_light_summary = 0x7f10013f; 
public static final int preferences_front_light_title = 0x7f100140; 
public static final int preferences_general_title = 0x7f100141; 
public static final int preferences_invert_scan_summary = 0x7f100142; 
public static final int preferences_invert_scan_title = 0x7f100143; 
public static final int preferences_name = 0x7f100144; 
public static final int preferences_orientation_title = 0x7f100145; 
public static final int preferences_play_beep_title = 0x7f100146; 
public static final int preferences_remember_duplicates_summary = 0x7f100147; 
public static final int preferences_remember_duplicates_title = 0x7f100148; 
public static final int preferences_result_title = 0x7f100149; 
public static final int preferences_scanning_title = 0x7f10014a; 
public static final int preferences_search_country = 0x7f10014b; 
public static final int preferences_supplemental_summary = 0x7f10014c; 
public static final int preferences_supplemental_title = 0x7f10014d; 
public static final int preferences_vibrate_title = 0x7f10014e; 
/**
 * The result_ entries fill 0x161 through 0x16b, eleven IDs in name order, so result_address_book
 * is lowest and result_wifi highest.
 */
public static final int result_address_book = 0x7f100161; 
public static final int result_calendar = 0x7f100162; 
public static final int result_email_address = 0x7f100163; 
public static final int result_geo = 0x7f100164; 
public static final int result_isbn = 0x7f100165; 
public static final int result_product = 0x7f100166; 
public static final int result_sms = 0x7f100167; 
public static final int result_tel = 0x7f100168; 
public static final int result_text = 0x7f100169; 
public static final int result_uri = 0x7f10016a; 
public static final int result_wifi = 0x7f10016b; 
public static final int sbc_name = 0x7f100171; 
public static final int search_menu_title = 0x7f100175; 
public static final int set_network = 0x7f100176; 
public static final int status_bar_notification_info_overflow = 0x7f100178;
/**
 * str_today at 0x7f10017d and today at 0x7f1001a2 are distinct entries, as are str_yesterday and
 * yesterday, and str_day_before_yesterday and the_day_before_yesterday. Because the IDs differ,
 * the two names in a pair cannot be swapped on the assumption that they return the same text.
 */
public static final int str_date_format = 0x7f100179;
public static final int str_day_before_yesterday = 0x7f10017a;
public static final int str_short_date_format = 0x7f10017b;
public static final int str_time_format = 0x7f10017c;
public static final int str_today = 0x7f10017d;
public static final int str_yesterday = 0x7f10017e;
/**
 * sysmsg_fmt0 to sysmsg_fmt4 happen to be consecutive, 0x7f100182 to 0x7f100186, a difference of
 * 4. Code that picks one by number should still map that number to the named constants, for
 * example through an array of them, since the table as a whole has gaps.
 */
public static final int sysmsg_fmt0 = 0x7f100182;
public static final int sysmsg_fmt1 = 0x7f100183;
public static final int sysmsg_fmt2 = 0x7f100184;
public static final int sysmsg_fmt3 = 0x7f100185;
public static final int sysmsg_fmt4 = 0x7f100186;
public static final int text_refresh = 0x7f10019f;
public static final int the_day_before_yesterday = 0x7f1001a0;
public static final int today = 0x7f1001a2;
/**
 * The umeng_ entries jump from 0x1a5 to 0x1a8 and again from 0x1b5 to 0x1b9, another place where
 * neighbouring IDs are not one apart.
 */
public static final int umeng_common_action_cancel = 0x7f1001a5;
public static final int umeng_common_action_pause = 0x7f1001a8;
public static final int umeng_fb_contact_info = 0x7f1001b2;
public static final int umeng_fb_contact_info_hint = 0x7f1001b3;
public static final int umeng_fb_contact_title = 0x7f1001b4;
public static final int umeng_fb_contact_update_at = 0x7f1001b5;
public static final int umeng_fb_powered_by = 0x7f1001b9;
public static final int umeng_fb_reply_content_default = 0x7f1001ba;
public static final int umeng_fb_reply_content_hint = 0x7f1001bb;
public static final int umeng_fb_reply_date_default = 0x7f1001bc;
public static final int umeng_fb_send = 0x7f1001bd;
public static final int umeng_fb_title = 0x7f1001be;
public static final int wifi_changing_network = 0x7f1001d6;
/**
 * yesterday is the last and highest entry, 0x7f1001d7, index 471. The low 16 bits leave room for
 * indices up to 0xffff within the string type.
 */
public static final int yesterday = 0x7f1001d7;
}
