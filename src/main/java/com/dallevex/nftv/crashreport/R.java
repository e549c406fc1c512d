package com.dallevex.nftv.crashreport;

public final class R {
    public static final class string {

        public static final int Blue = 2131755008;
        public static final int Fluent = 2131755009;
        public static final int Hight = 2131755010;
        public static final int Preview = 2131755011;
        public static final int Standard = 2131755012;
        public static final int Super = 2131755013;
        public static final int abc_action_bar_home_description = 2131755014;
        public static final int abc_action_bar_up_description = 2131755015;
        public static final int abc_action_menu_overflow_description = 2131755016;
        public static final int abc_action_mode_done = 2131755017;
        public static final int abc_activity_chooser_view_see_all = 2131755018;
        public static final int abc_activitychooserview_choose_application = 2131755019;
        public static final int abc_capital_off = 2131755020;
        public static final int abc_capital_on = 2131755021;
        public static final int abc_font_family_body_1_material = 2131755022;
        public static final int abc_font_family_body_2_material = 2131755023;
        public static final int abc_font_family_button_material = 2131755024;
        public static final int abc_font_family_caption_material = 2131755025;
        public static final int abc_font_family_display_1_material = 2131755026;
        public static final int abc_font_family_display_2_material = 2131755027;
        public static final int abc_font_family_display_3_material = 2131755028;
        public static final int abc_font_family_display_4_material = 2131755029;
        public static final int abc_font_family_headline_material = 2131755030;
        public static final int abc_font_family_menu_material = 2131755031;
        public static final int abc_font_family_subhead_material = 2131755032;
        public static final int abc_font_family_title_material = 2131755033;
        public static final int abc_menu_alt_shortcut_label = 2131755034;
        public static final int abc_menu_ctrl_shortcut_label = 2131755035;
        public static final int abc_menu_delete_shortcut_label = 2131755036;
        public static final int abc_menu_enter_shortcut_label = 2131755037;
        public static final int abc_menu_function_shortcut_label = 2131755038;
        public static final int abc_menu_meta_shortcut_label = 2131755039;
        public static final int abc_menu_shift_shortcut_label = 2131755040;
        public static final int abc_menu_space_shortcut_label = 2131755041;
        public static final int abc_menu_sym_shortcut_label = 2131755042;
        public static final int abc_prepend_shortcut_label = 2131755043;
        public static final int abc_search_hint = 2131755044;
        public static final int abc_searchview_description_clear = 2131755045;
        public static final int abc_searchview_description_query = 2131755046;
        public static final int abc_searchview_description_search = 2131755047;
        public static final int abc_searchview_description_submit = 2131755048;
        public static final int abc_searchview_description_voice = 2131755049;
        public static final int abc_shareactionprovider_share_with = 2131755050;
        public static final int abc_shareactionprovider_share_with_application = 2131755051;
        public static final int abc_toolbar_collapse_description = 2131755052;


        public static final int app_name = 2131755069;
        public static final int app_picker_name = 2131755070;


        public static final int bookmark_picker_name = 2131755074;

        public static final int button_add_calendar = 2131755078;
        public static final int button_add_contact = 2131755079;
        public static final int button_book_search = 2131755080;
        public static final int button_cancel = 2131755081;
        public static final int button_custom_product_search = 2131755082;
        public static final int button_dial = 2131755083;
        public static final int button_email = 2131755084;
        public static final int button_get_directions = 2131755085;
        public static final int button_mms = 2131755086;
        public static final int button_ok = 2131755087;
        public static final int button_open_browser = 2131755088;
        public static final int button_product_search = 2131755089;
        public static final int button_search_book_contents = 2131755090;
        public static final int button_share_app = 2131755091;
        public static final int button_share_bookmark = 2131755092;
        public static final int button_share_by_email = 2131755093;
        public static final int button_share_by_sms = 2131755094;
        public static final int button_share_clipboard = 2131755095;
        public static final int button_share_contact = 2131755096;
        public static final int button_show_map = 2131755097;
        public static final int button_sms = 2131755098;
        public static final int button_web_search = 2131755099;
        public static final int button_wifi = 2131755100;
        public static final int channelname = 2131755101;
        public static final int check_details = 2131755102;
        public static final int check_time = 2131755103;
        public static final int check_version = 2131755104;
        public static final int click_ok_to_retry = 2131755105;

        public static final int contents_contact = 2131755107;
        public static final int contents_email = 2131755108;
        public static final int contents_location = 2131755109;
        public static final int contents_phone = 2131755110;
        public static final int contents_sms = 2131755111;
        public static final int contents_text = 2131755112;

        public static final int current_network_error = 2131755115;

        public static final int date_format = 2131755118;
        public static final int day_format = 2131755119;

        public static final int description_none = 2131755122;

        public static final int dialog_anr_btn_cancel_text = 2131755123;
        public static final int dialog_anr_btn_wait_text = 2131755124;
        public static final int dialog_anr_title = 2131755125;
        public static final int dialog_exit_app_hint = 2131755126;
        public static final int dialog_exit_btn_again = 2131755127;
        public static final int dialog_exit_btn_exit = 2131755128;

        public static final int download_cancel = 2131755133;
        public static final int download_compeleted = 2131755134;
        public static final int download_fail = 2131755135;
        public static final int download_failed = 2131755136;
        public static final int download_md5_failed = 2131755137;
        public static final int download_pause = 2131755138;
        public static final int download_waiting = 2131755139;

        public static final int earlier = 2131755140;

        public static final int feedback_error = 2131755143;
        public static final int file_downloading = 2131755144;

        public static final int focus_button = 2131755146;
        public static final int focus_item = 2131755147;


        public static final int history_clear_one_history_text = 2131755153;
        public static final int history_clear_text = 2131755154;
        public static final int history_email_title = 2131755155;
        public static final int history_empty = 2131755156;
        public static final int history_empty_detail = 2131755157;
        public static final int history_send = 2131755158;
        public static final int history_title = 2131755159;
        public static final int hour_format = 2131755160;


        public static final int ids_str_button_cancel = 2131755167;
        public static final int ids_str_button_ok = 2131755168;
        public static final int ignore_view_tag = 2131755169;

        public static final int lb_control_display_fast_forward_multiplier = 2131755176;
        public static final int lb_control_display_rewind_multiplier = 2131755177;
        public static final int lb_guidedaction_continue_title = 2131755178;
        public static final int lb_guidedaction_finish_title = 2131755179;
        public static final int lb_media_player_error = 2131755180;
        public static final int lb_navigation_menu_contentDescription = 2131755181;
        public static final int lb_onboarding_accessibility_next = 2131755182;
        public static final int lb_onboarding_get_started = 2131755183;
        public static final int lb_playback_controls_closed_captioning_disable = 2131755184;
        public static final int lb_playback_controls_closed_captioning_enable = 2131755185;
        public static final int lb_playback_controls_fast_forward = 2131755186;
        public static final int lb_playback_controls_fast_forward_multiplier = 2131755187;
        public static final int lb_playback_controls_hidden = 2131755188;
        public static final int lb_playback_controls_high_quality_disable = 2131755189;
        public static final int lb_playback_controls_high_quality_enable = 2131755190;
        public static final int lb_playback_controls_more_actions = 2131755191;
        public static final int lb_playback_controls_pause = 2131755192;
        public static final int lb_playback_controls_picture_in_picture = 2131755193;
        public static final int lb_playback_controls_play = 2131755194;
        public static final int lb_playback_controls_repeat_all = 2131755195;
        public static final int lb_playback_controls_repeat_none = 2131755196;
        public static final int lb_playback_controls_repeat_one = 2131755197;
        public static final int lb_playback_controls_rewind = 2131755198;
        public static final int lb_playback_controls_rewind_multiplier = 2131755199;
        public static final int lb_playback_controls_shown = 2131755200;
        public static final int lb_playback_controls_shuffle_disable = 2131755201;
        public static final int lb_playback_controls_shuffle_enable = 2131755202;
        public static final int lb_playback_controls_skip_next = 2131755203;
        public static final int lb_playback_controls_skip_previous = 2131755204;
        public static final int lb_playback_controls_thumb_down = 2131755205;
        public static final int lb_playback_controls_thumb_down_outline = 2131755206;
        public static final int lb_playback_controls_thumb_up = 2131755207;
        public static final int lb_playback_controls_thumb_up_outline = 2131755208;
        public static final int lb_playback_time_separator = 2131755209;
        public static final int lb_search_bar_hint = 2131755210;
        public static final int lb_search_bar_hint_speech = 2131755211;
        public static final int lb_search_bar_hint_with_title = 2131755212;
        public static final int lb_search_bar_hint_with_title_speech = 2131755213;


        public static final int live_time_format = 2131755219;

        public static final int load_failure = 2131755223;

        public static final int menu_encode_mecard = 2131755251;
        public static final int menu_encode_vcard = 2131755252;
        public static final int menu_help = 2131755253;
        public static final int menu_history = 2131755254;


        public static final int menu_settings = 2131755257;
        public static final int menu_share = 2131755258;

        public static final int minute_format = 2131755261;
        public static final int msg_bulk_mode_scanned = 2131755263;
        public static final int msg_camera_framework_bug = 2131755264;
        public static final int msg_default_format = 2131755265;
        public static final int msg_default_meta = 2131755266;
        public static final int msg_default_mms_subject = 2131755267;
        public static final int msg_default_status = 2131755268;
        public static final int msg_default_time = 2131755269;
        public static final int msg_default_type = 2131755270;
        public static final int msg_encode_contents_failed = 2131755271;
        public static final int msg_error = 2131755272;
        public static final int msg_google_books = 2131755273;
        public static final int msg_google_product = 2131755274;
        public static final int msg_intent_failed = 2131755275;
        public static final int msg_invalid_value = 2131755276;
        public static final int msg_redirect = 2131755277;
        public static final int msg_sbc_book_not_searchable = 2131755278;
        public static final int msg_sbc_failed = 2131755279;
        public static final int msg_sbc_no_page_returned = 2131755280;
        public static final int msg_sbc_page = 2131755281;
        public static final int msg_sbc_results = 2131755282;
        public static final int msg_sbc_searching_book = 2131755283;
        public static final int msg_sbc_snippet_unavailable = 2131755284;
        public static final int msg_share_explanation = 2131755285;
        public static final int msg_share_text = 2131755286;
        public static final int msg_sure = 2131755287;
        public static final int msg_unmount_usb = 2131755288;

        public static final int network_error = 2131755291;

        public static final int none = 2131755297;
        public static final int orb_search_action = 2131755298;

        public static final int preferences_actions_title = 2131755304;
        public static final int preferences_auto_focus_title = 2131755305;
        public static final int preferences_auto_open_web_title = 2131755306;
        public static final int preferences_bulk_mode_summary = 2131755307;
        public static final int preferences_bulk_mode_title = 2131755308;
        public static final int preferences_copy_to_clipboard_title = 2131755309;
        public static final int preferences_custom_product_search_summary = 2131755310;
        public static final int preferences_custom_product_search_title = 2131755311;
        public static final int preferences_decode_1D_industrial_title = 2131755312;
        public static final int preferences_decode_1D_product_title = 2131755313;
        public static final int preferences_decode_Aztec_title = 2131755314;
        public static final int preferences_decode_Data_Matrix_title = 2131755315;
        public static final int preferences_decode_PDF417_title = 2131755316;
        public static final int preferences_decode_QR_title = 2131755317;
        public static final int preferences_device_bug_workarounds_title = 2131755318;
        public static final int preferences_disable_barcode_scene_mode_title = 2131755319;
        public static final int preferences_disable_continuous_focus_summary = 2131755320;
        public static final int preferences_disable_continuous_focus_title = 2131755321;
        public static final int preferences_disable_exposure_title = 2131755322;
        public static final int preferences_disable_metering_title = 2131755323;
        public static final int preferences_front_light_auto = 2131755324;
        public static final int preferences_front_light_off = 2131755325;
        public static final int preferences_front_light_on = 2131755326;
        public static final int preferences_front_light_summary = 2131755327;
        public static final int preferences_front_light_title = 2131755328;
        public static final int preferences_general_title = 2131755329;
        public static final int preferences_invert_scan_summary = 2131755330;
        public static final int preferences_invert_scan_title = 2131755331;
        public static final int preferences_name = 2131755332;
        public static final int preferences_orientation_title = 2131755333;
        public static final int preferences_play_beep_title = 2131755334;
        public static final int preferences_remember_duplicates_summary = 2131755335;
        public static final int preferences_remember_duplicates_title = 2131755336;
        public static final int preferences_result_title = 2131755337;
        public static final int preferences_scanning_title = 2131755338;
        public static final int preferences_search_country = 2131755339;
        public static final int preferences_supplemental_summary = 2131755340;
        public static final int preferences_supplemental_title = 2131755341;
        public static final int preferences_vibrate_title = 2131755342;

        public static final int result_address_book = 2131755361;
        public static final int result_calendar = 2131755362;
        public static final int result_email_address = 2131755363;
        public static final int result_geo = 2131755364;
        public static final int result_isbn = 2131755365;
        public static final int result_product = 2131755366;
        public static final int result_sms = 2131755367;
        public static final int result_tel = 2131755368;
        public static final int result_text = 2131755369;
        public static final int result_uri = 2131755370;
        public static final int result_wifi = 2131755371;


        public static final int sbc_name = 2131755377;


        public static final int search_menu_title = 2131755381;
        public static final int set_network = 2131755382;

        public static final int status_bar_notification_info_overflow = 2131755384;
        public static final int str_date_format = 2131755385;
        public static final int str_day_before_yesterday = 2131755386;
        public static final int str_short_date_format = 2131755387;
        public static final int str_time_format = 2131755388;
        public static final int str_today = 2131755389;
        public static final int str_yesterday = 2131755390;


        public static final int sysmsg_fmt0 = 2131755394;
        public static final int sysmsg_fmt1 = 2131755395;
        public static final int sysmsg_fmt2 = 2131755396;
        public static final int sysmsg_fmt3 = 2131755397;
        public static final int sysmsg_fmt4 = 2131755398;
        public static final int text_refresh = 2131755423;

        public static final int the_day_before_yesterday = 2131755424;

        public static final int today = 2131755426;

        public static final int umeng_common_action_cancel = 2131755429;

        public static final int umeng_common_action_pause = 2131755432;

        public static final int umeng_fb_contact_info = 2131755442;
        public static final int umeng_fb_contact_info_hint = 2131755443;
        public static final int umeng_fb_contact_title = 2131755444;
        public static final int umeng_fb_contact_update_at = 2131755445;

        public static final int umeng_fb_powered_by = 2131755449;
        public static final int umeng_fb_reply_content_default = 2131755450;
        public static final int umeng_fb_reply_content_hint = 2131755451;
        public static final int umeng_fb_reply_date_default = 2131755452;
        public static final int umeng_fb_send = 2131755453;
        public static final int umeng_fb_title = 2131755454;


        public static final int wifi_changing_network = 2131755478;
        public static final int yesterday = 2131755479;



    }

    public static final class xml {
        public static final int preferences = 2132017154;
    }

    public static final class transition {
        public static final int lb_browse_enter_transition = 2131951616;
        public static final int lb_browse_entrance_transition = 2131951617;
        public static final int lb_browse_headers_in = 2131951618;
        public static final int lb_browse_headers_out = 2131951619;
        public static final int lb_browse_return_transition = 2131951620;
        public static final int lb_details_enter_transition = 2131951621;
        public static final int lb_details_return_transition = 2131951622;
        public static final int lb_enter_transition = 2131951623;
        public static final int lb_guidedstep_activity_enter = 2131951624;
        public static final int lb_guidedstep_activity_enter_bottom = 2131951625;
        public static final int lb_return_transition = 2131951626;
        public static final int lb_shared_element_enter_transition = 2131951627;
        public static final int lb_shared_element_return_transition = 2131951628;
        public static final int lb_title_in = 2131951629;
        public static final int lb_title_out = 2131951630;
        public static final int lb_vertical_grid_enter_transition = 2131951631;
        public static final int lb_vertical_grid_entrance_transition = 2131951632;
        public static final int lb_vertical_grid_return_transition = 2131951633;

    }
}
