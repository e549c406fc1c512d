/*
 * Holds a flat table of named int constants, one per identifier, which other code reads by field
 * name. There is no logic, shared state or required call order, and every value is fixed at
 * compile time.
 */
package com.dallevex.nftv.live;

/**
 * Declares a final class whose only members are public static final int fields. With no
 * constructor written, Java supplies a public no-argument one, so instances can be made but hold
 * no state. The $ is legal in a Java identifier, but it gives the same binary name that a nested
 * class id inside a class R in this package would get. The two must not be built together, because
 * both would be written to the same class file.
 */
public final class R$id {
    /**
     * Each field is a constant variable under Java's rules: static, final, primitive, and
     * initialized by a literal. javac therefore copies the number into every class that reads it
     * instead of loading this class at run time. After a value here changes, each class that reads
     * it must be recompiled, or it keeps the old number.
     */
    public static final int FIT_XY = 2131361795;
    /**
     * Fields are ordered by ASCII comparison of their names, so uppercase names come ahead of
     * lowercase ones, and the values rise strictly along that same order. For example, FIT_XY is
     * 2131361795, WRAP_CONTENT is 2131361813 and action0 is 2131361814. A new field keeps both
     * orders only if it is placed by name and given a value between its neighbours.
     */
    public static final int WRAP_CONTENT = 2131361813;
    /**
     * action0 sorts before actionIcon and action_bar because the digit 0 is below every letter in
     * ASCII. Likewise I (73) is below _ (95), which is also why alertTitle comes before
     * alert_btns_container.
     */
    public static final int action0 = 2131361814;
    public static final int actionIcon = 2131361815;
    public static final int action_bar = 2131361816;
    public static final int action_bar_activity_content = 2131361817;
    public static final int action_bar_container = 2131361818;
    public static final int action_bar_root = 2131361819;
    public static final int action_bar_spinner = 2131361820;
    public static final int action_bar_subtitle = 2131361821;
    public static final int action_bar_title = 2131361822;
    public static final int action_container = 2131361823;
    public static final int action_context_bar = 2131361824;
    public static final int action_divider = 2131361825;
    public static final int action_fragment = 2131361826;
    public static final int action_fragment_background = 2131361827;
    public static final int action_fragment_root = 2131361828;
    public static final int action_image = 2131361829;
    public static final int action_menu_divider = 2131361830;
    public static final int action_menu_presenter = 2131361831;
    public static final int action_mode_bar = 2131361832;
    public static final int action_mode_bar_stub = 2131361833;
    public static final int action_mode_close_button = 2131361834;
    public static final int action_text = 2131361835;
    public static final int actions = 2131361836;
    public static final int activated = 2131361837;
    public static final int activity_chooser_view_content = 2131361838;
    /**
     * Values are not consecutive across the whole table. activity_chooser_view_content is
     * 2131361838, but the next field, add, is 2131361846. Code must never assume that a field's
     * value plus one is the next field's value.
     */
    public static final int add = 2131361846;
    public static final int alertTitle = 2131361849;
    public static final int alert_btns_container = 2131361850;
    public static final int alert_desc = 2131361851;
    public static final int alert_text = 2131361852;
    public static final int allCorner = 2131361854;
    /**
     * always sits here by name order. Its value, 2131361855, is just one above allCorner's,
     * 2131361854.
     */
    public static final int always = 2131361855;
    public static final int app_picker_list_item_icon = 2131361856;
    public static final int app_picker_list_item_label = 2131361857;
    public static final int ark_app = 2131361871;
    public static final int ark_back = 2131361872;
    public static final int ark_button = 2131361873;
    public static final int ark_content = 2131361874;
    public static final int ark_search = 2131361875;
    public static final int ark_title = 2131361876;
    public static final int ark_title_bar = 2131361877;
    public static final int async = 2131361878;
    public static final int author_info_subscribe_ll = 2131361881;
    public static final int autoCompleteTextView = 2131361882;
    public static final int background = 2131361883;
    public static final int background_container = 2131361884;
    public static final int background_imagein = 2131361885;
    public static final int background_imageout = 2131361886;
    public static final int bar1 = 2131361887;
    public static final int bar2 = 2131361888;
    public static final int bar3 = 2131361889;
    public static final int barrage_area = 2131361890;
    public static final int blocking = 2131361895;
    public static final int bookmark_title = 2131361896;
    public static final int bookmark_url = 2131361897;
    public static final int bottom = 2131361898;
    public static final int bottomCorner = 2131361899;
    public static final int bottom_spacer = 2131361907;
    public static final int browse_container_dock = 2131361908;
    public static final int browse_dummy = 2131361909;
    public static final int browse_frame = 2131361910;
    public static final int browse_grid = 2131361911;
    public static final int browse_grid_dock = 2131361912;
    public static final int browse_headers = 2131361913;
    public static final int browse_headers_dock = 2131361914;
    public static final int browse_headers_root = 2131361915;
    public static final int browse_title_group = 2131361916;
    public static final int btn_again = 2131361919;
    public static final int btn_exit = 2131361929;
    public static final int btn_left = 2131361931;
    public static final int btn_right = 2131361940;
    public static final int btn_tip_off = 2131361945;
    /**
     * button, buttonPanel and button_start run 2131361946 to 2131361948. The camel-case name sorts
     * ahead of the underscore name because P (80) is below _ (95).
     */
    public static final int button = 2131361946;
    public static final int buttonPanel = 2131361947;
    public static final int button_start = 2131361948;
    public static final int cancel_action = 2131361949;
    public static final int chart_team_real_data = 2131361959;
    public static final int checkbox = 2131361960;
    public static final int checked_icon = 2131361961;
    public static final int chronometer = 2131361962;
    public static final int circle_progress_bar = 2131361964;
    public static final int column = 2131361970;
    public static final int container_list = 2131361971;
    public static final int content = 2131361972;
    public static final int contentPanel = 2131361973;
    public static final int content_container = 2131361974;
    public static final int content_fragment = 2131361976;
    public static final int content_frame = 2131361978;
    public static final int content_text = 2131361979;
    public static final int control_bar = 2131361980;
    public static final int controls_card = 2131361981;
    public static final int controls_card_right_panel = 2131361982;
    public static final int controls_container = 2131361983;
    public static final int controls_dock = 2131361984;
    public static final int corner_mark_left_bottom = 2131361986;
    public static final int corner_mark_left_top = 2131361987;
    public static final int corner_mark_right_bottom = 2131361988;
    public static final int corner_mark_right_top = 2131361989;
    public static final int cover_fl = 2131361991;
    public static final int cover_iv = 2131361992;
    public static final int current_time = 2131361995;
    public static final int custom = 2131361996;
    public static final int customPanel = 2131361997;
    /**
     * Because every field is a compile-time constant, each can serve as a switch case label. A
     * switch listing two fields with the same number would fail to compile, and the strictly
     * rising values rule that out. decode, decode_failed and decode_succeeded are 2131361999,
     * 2131362000 and 2131362001.
     */
    public static final int decode = 2131361999;
    public static final int decode_failed = 2131362000;
    public static final int decode_succeeded = 2131362001;
    public static final int decor_content_parent = 2131362002;
    public static final int default_activity_button = 2131362003;
    public static final int desc_text = 2131362005;
    public static final int desc_tv = 2131362006;
    public static final int description = 2131362007;
    public static final int description_dock = 2131362008;
    public static final int details_background_view = 2131362009;
    public static final int details_fragment_root = 2131362010;
    public static final int details_frame = 2131362011;
    public static final int details_overview = 2131362012;
    public static final int details_overview_actions = 2131362013;
    public static final int details_overview_actions_background = 2131362014;
    public static final int details_overview_description = 2131362015;
    public static final int details_overview_image = 2131362016;
    public static final int details_overview_right_panel = 2131362017;
    public static final int details_root = 2131362018;
    public static final int details_rows_dock = 2131362019;
    public static final int dialog_anr_bottom_ll = 2131362020;
    public static final int dialog_anr_cancel_btn = 2131362021;
    public static final int dialog_anr_content_text = 2131362022;
    public static final int dialog_anr_scroll_v = 2131362023;
    public static final int dialog_anr_title = 2131362024;
    public static final int dialog_anr_wait_btn = 2131362025;
    public static final int download_progressbar = 2131362031;
    public static final int dummy = 2131362033;
    public static final int editText = 2131362035;
    public static final int edit_query = 2131362036;
    public static final int end = 2131362039;
    public static final int end_padder = 2131362040;
    public static final int error_frame = 2131362041;
    public static final int expand_activities_button = 2131362046;
    public static final int expanded_menu = 2131362047;
    public static final int extra = 2131362048;
    public static final int extra_badge = 2131362049;
    public static final int fade_out_edge = 2131362050;
    public static final int fl_auto_play_progress = 2131362060;
    public static final int fl_bottom_corner_container = 2131362061;
    public static final int fl_bottom_focus_dispatcher = 2131362062;
    public static final int fl_dialog_recommend = 2131362065;
    public static final int fl_error_layout = 2131362067;
    public static final int fl_live_login_container = 2131362072;
    public static final int fl_living_room_jump_loading = 2131362073;
    public static final int fl_match_data_panel_content = 2131362076;
    public static final int fl_match_team_ai = 2131362077;
    public static final int fl_state_error_layout = 2131362086;
    public static final int fl_subscribe_container = 2131362088;
    public static final int fl_team_real_data_percent = 2131362090;
    public static final int fl_toast_container = 2131362091;
    public static final int fl_top_corner_container = 2131362092;
    public static final int fl_view_menu_subscribe = 2131362098;
    public static final int fl_view_menu_subscribe_empty = 2131362099;
    public static final int fl_water_mark = 2131362100;
    public static final int focus_catcher = 2131362101;
    public static final int focus_item_text_font_size = 2131362102;
    public static final int foreground_container = 2131362103;
    public static final int forever = 2131362104;
    public static final int grid_frame = 2131362106;
    public static final int group_divider = 2131362107;
    public static final int guidance_breadcrumb = 2131362109;
    public static final int guidance_container = 2131362110;
    public static final int guidance_description = 2131362111;
    public static final int guidance_icon = 2131362112;
    public static final int guidance_title = 2131362113;
    /**
     * The guidedactions_ fields form one unbroken run from 2131362114 to 2131362130. Each is one
     * above the field before it, following name order, so guidedactions_list2 lands between
     * guidedactions_list and guidedactions_list_background.
     */
    public static final int guidedactions_activator_item = 2131362114;
    public static final int guidedactions_content = 2131362115;
    public static final int guidedactions_content2 = 2131362116;
    public static final int guidedactions_item_checkmark = 2131362117;
    public static final int guidedactions_item_chevron = 2131362118;
    public static final int guidedactions_item_content = 2131362119;
    public static final int guidedactions_item_description = 2131362120;
    public static final int guidedactions_item_icon = 2131362121;
    public static final int guidedactions_item_title = 2131362122;
    public static final int guidedactions_list = 2131362123;
    public static final int guidedactions_list2 = 2131362124;
    public static final int guidedactions_list_background = 2131362125;
    public static final int guidedactions_list_background2 = 2131362126;
    public static final int guidedactions_root = 2131362127;
    public static final int guidedactions_root2 = 2131362128;
    public static final int guidedactions_sub_list = 2131362129;
    public static final int guidedactions_sub_list_background = 2131362130;
    public static final int guidedstep_background = 2131362131;
    public static final int guidedstep_background_view_root = 2131362132;
    public static final int guidedstep_root = 2131362133;
    public static final int hg_line_container = 2131362138;
    public static final int hg_rate_container = 2131362139;
    public static final int hg_subscribe_container = 2131362140;
    public static final int home = 2131362147;
    public static final int hovercard_panel = 2131362157;
    /**
     * hrb_team_a, hrb_team_b, hrb_team_official and hrg_team are the consecutive values 2131362158
     * to 2131362161. The b of hrb sorts below the g of hrg, which keeps the three hrb_ fields
     * first.
     */
    public static final int hrb_team_a = 2131362158;
    public static final int hrb_team_b = 2131362159;
    public static final int hrb_team_official = 2131362160;
    public static final int hrg_team = 2131362161;
    public static final int ibtn_download = 2131362169;
    public static final int icon = 2131362170;
    public static final int icon_group = 2131362171;
    public static final int image = 2131362173;
    public static final int info = 2131362175;
    public static final int infoOver = 2131362176;
    public static final int infoUnder = 2131362177;
    public static final int infoUnderWithExtra = 2131362178;
    public static final int info_field = 2131362179;
    public static final int initial = 2131362180;
    public static final int italic = 2131362184;
    public static final int item_name = 2131362201;
    public static final int item_touch_helper_previous_elevation = 2131362202;
    public static final int iv_ad = 2131362210;
    public static final int iv_author_avatar = 2131362212;
    public static final int iv_auto_play = 2131362213;
    public static final int iv_corner_webp = 2131362224;
    public static final int iv_dialog_recommend = 2131362227;
    public static final int iv_icon = 2131362230;
    public static final int iv_living_status = 2131362236;
    public static final int iv_player_loading = 2131362247;
    public static final int iv_popup = 2131362248;
    public static final int iv_subscribe = 2131362254;
    public static final int iv_team_left_logo = 2131362259;
    public static final int iv_team_logo = 2131362260;
    public static final int iv_team_right_logo = 2131362261;
    public static final int iv_tips_icon = 2131362267;
    public static final int iv_voice_icon = 2131362271;
    public static final int label = 2131362336;
    public static final int launch_product_query = 2131362340;
    public static final int lb_action_button = 2131362345;
    /**
     * The thirteen lb_control_ fields hold consecutive values from 2131362346 up to
     * lb_control_thumbs_up at 2131362358. Their order follows the names alphabetically, not any
     * grouping of the controls.
     */
    public static final int lb_control_closed_captioning = 2131362346;
    public static final int lb_control_fast_forward = 2131362347;
    public static final int lb_control_fast_rewind = 2131362348;
    public static final int lb_control_high_quality = 2131362349;
    public static final int lb_control_more_actions = 2131362350;
    public static final int lb_control_picture_in_picture = 2131362351;
    public static final int lb_control_play_pause = 2131362352;
    public static final int lb_control_repeat = 2131362353;
    public static final int lb_control_shuffle = 2131362354;
    public static final int lb_control_skip_next = 2131362355;
    public static final int lb_control_skip_previous = 2131362356;
    public static final int lb_control_thumbs_down = 2131362357;
    public static final int lb_control_thumbs_up = 2131362358;
    public static final int lb_details_description_body = 2131362359;
    public static final int lb_details_description_subtitle = 2131362360;
    public static final int lb_details_description_title = 2131362361;
    public static final int lb_focus_animator = 2131362362;
    public static final int lb_guidedstep_background = 2131362363;
    public static final int lb_parallax_source = 2131362364;
    public static final int lb_results_frame = 2131362365;
    public static final int lb_row_container_header_dock = 2131362366;
    public static final int lb_search_bar = 2131362367;
    public static final int lb_search_bar_badge = 2131362368;
    public static final int lb_search_bar_items = 2131362369;
    public static final int lb_search_bar_speech_orb = 2131362370;
    public static final int lb_search_frame = 2131362371;
    public static final int lb_search_text_editor = 2131362372;
    public static final int lb_shadow_focused = 2131362373;
    public static final int lb_shadow_impl = 2131362374;
    public static final int lb_shadow_normal = 2131362375;
    public static final int lb_slide_transition_value = 2131362376;
    public static final int left = 2131362377;
    /**
     * line1 and line3 are 2131362380 and 2131362381. Their values differ by one even though the
     * digits in their names differ by two, so no number can be read off a name.
     */
    public static final int line1 = 2131362380;
    public static final int line3 = 2131362381;
    public static final int listMode = 2131362382;
    public static final int list_item = 2131362383;
    public static final int live_login_guide_tip = 2131362390;
    public static final int live_menu = 2131362391;
    public static final int live_slow_tips_tv = 2131362392;
    public static final int living_attendee_tv = 2131362393;
    /**
     * The living_ fields run in name order, with one break after living_barrage_full_button
     * (2131362395). The next field, living_barrage_radio_container, is 2131362397, so a range test
     * over these values would also admit 2131362396, which no field here holds.
     */
    public static final int living_barrage_close_button = 2131362394;
    public static final int living_barrage_full_button = 2131362395;
    public static final int living_barrage_radio_container = 2131362397;
    public static final int living_barrage_simple_button = 2131362398;
    public static final int living_decode_type_container = 2131362399;
    public static final int living_game_tv = 2131362400;
    public static final int living_hard_decode_button = 2131362401;
    public static final int living_load_iv = 2131362402;
    public static final int living_load_tv_hint = 2131362403;
    public static final int living_load_tv_next_hint = 2131362404;
    public static final int living_load_tv_next_hint_2 = 2131362405;
    public static final int living_room_root_view = 2131362407;
    public static final int living_soft_decode_button = 2131362408;
    public static final int living_state_button = 2131362409;
    public static final int living_state_des = 2131362410;
    public static final int living_state_iv = 2131362411;
    public static final int living_temp_attendee_tv = 2131362412;
    public static final int living_temp_game_tv = 2131362413;
    public static final int living_temp_title_tv = 2131362414;
    public static final int living_temp_watcher_count_layout = 2131362415;
    public static final int living_temp_watcher_count_tv = 2131362416;
    public static final int living_title_tv = 2131362417;
    public static final int living_watcher_count_layout = 2131362418;
    public static final int living_watcher_count_tv = 2131362419;
    public static final int ll_checked_radio_container = 2131362427;
    public static final int ll_item_subscribe = 2131362434;
    public static final int ll_live_info_container = 2131362438;
    public static final int ll_living = 2131362440;
    public static final int ll_match_data_panel = 2131362443;
    /**
     * The five ll_player_real_data_btn_ fields are consecutive from 2131362448 to 2131362452.
     * Their suffixes are sorted alphabetically, so their order comes from the suffix text alone.
     */
    public static final int ll_player_real_data_btn_daye = 2131362448;
    public static final int ll_player_real_data_btn_fuzhu = 2131362449;
    public static final int ll_player_real_data_btn_shanglu = 2131362450;
    public static final int ll_player_real_data_btn_xialu = 2131362451;
    public static final int ll_player_real_data_btn_zhonglu = 2131362452;
    public static final int ll_room_recommend_container = 2131362458;
    public static final int ll_setting_container = 2131362463;
    public static final int ll_subscribe = 2131362466;
    public static final int ll_tab_container = 2131362468;
    public static final int ll_team_voice = 2131362476;
    public static final int ll_temp_live_info_container = 2131362477;
    public static final int ll_tips_container = 2131362478;
    public static final int ll_tips_container_real = 2131362479;
    public static final int load_icon_iv = 2131362480;
    public static final int load_refresh_tv = 2131362481;
    public static final int load_status_iv = 2131362482;
    public static final int load_status_layout = 2131362483;
    public static final int load_tips_content_tv = 2131362484;
    public static final int load_tips_title_tv = 2131362485;
    public static final int loading_iv = 2131362486;
    public static final int logo = 2131362489;
    public static final int lottie_layer_name = 2131362492;
    public static final int lottie_view = 2131362493;
    public static final int main = 2131362495;
    public static final int mainOnly = 2131362496;
    public static final int main_icon = 2131362497;
    public static final int main_image = 2131362498;
    public static final int match_data_panel_top_player_tab = 2131362503;
    public static final int match_panel_background = 2131362504;
    public static final int mediaItemActionsContainer = 2131362508;
    public static final int mediaItemDetails = 2131362509;
    public static final int mediaItemDuration = 2131362510;
    public static final int mediaItemName = 2131362511;
    public static final int mediaItemNumberViewFlipper = 2131362512;
    public static final int mediaItemRow = 2131362513;
    public static final int mediaListHeader = 2131362514;
    public static final int mediaRowSelector = 2131362515;
    public static final int mediaRowSeparator = 2131362516;
    public static final int media_actions = 2131362517;
    public static final int media_loading_area = 2131362518;
    public static final int media_player_area = 2131362519;
    public static final int menu_encode = 2131362520;
    public static final int menu_help = 2131362521;
    public static final int menu_history = 2131362522;
    public static final int menu_history_clear_text = 2131362523;
    public static final int menu_history_send = 2131362524;
    public static final int menu_settings = 2131362525;
    public static final int menu_share = 2131362526;
    public static final int message = 2131362527;
    public static final int more_actions_dock = 2131362531;
    public static final int mpcv_left = 2131362532;
    public static final int mpcv_right = 2131362533;
    /**
     * mprv_season_data_1 through mprv_season_data_5 are 2131362534 through 2131362538. Data_1 plus
     * n minus one equals data_n for n from 1 to 5, but only because of the present values.
     * mprv_team_blue and mprv_team_red follow directly at 2131362539 and 2131362540.
     */
    public static final int mprv_season_data_1 = 2131362534;
    public static final int mprv_season_data_2 = 2131362535;
    public static final int mprv_season_data_3 = 2131362536;
    public static final int mprv_season_data_4 = 2131362537;
    public static final int mprv_season_data_5 = 2131362538;
    public static final int mprv_team_blue = 2131362539;
    public static final int mprv_team_red = 2131362540;
    public static final int multiply = 2131362541;
    public static final int navigator_container = 2131362542;
    public static final int nftv_webview = 2131362544;
    public static final int no_network_ll = 2131362546;
    public static final int none = 2131362547;
    /**
     * none and normal are consecutive, 2131362547 and 2131362548. A check that tests one of them
     * must name the field exactly, since nothing links the two beyond their place in the order.
     */
    public static final int normal = 2131362548;
    public static final int notice_content_tv = 2131362549;
    public static final int notice_left_iv = 2131362550;
    public static final int notice_sure_btn = 2131362551;
    public static final int notice_title_tv = 2131362552;
    public static final int notice_version = 2131362553;
    public static final int notification_background = 2131362554;
    public static final int notification_main_column = 2131362555;
    public static final int notification_main_column_container = 2131362556;
    public static final int onboarding_fragment_root = 2131362557;
    public static final int page_container = 2131362560;
    public static final int page_indicator = 2131362561;
    public static final int page_number_view = 2131362562;
    public static final int parentPanel = 2131362564;
    public static final int paused = 2131362565;
    public static final int picker = 2131362568;
    public static final int playback_controls_dock = 2131362569;
    public static final int playback_fragment_background = 2131362570;
    public static final int playback_fragment_root = 2131362571;
    public static final int playback_progress = 2131362572;
    public static final int playing = 2131362573;
    public static final int popup_window_child_view = 2131362574;
    public static final int popup_window_container = 2131362575;
    public static final int popup_window_left_right_down_container = 2131362577;
    public static final int popup_window_root = 2131362578;
    public static final int progress_circular = 2131362583;
    public static final int progress_horizontal = 2131362584;
    public static final int query_button = 2131362586;
    public static final int query_text_view = 2131362587;
    public static final int quit = 2131362588;
    public static final int radio = 2131362589;
    public static final int recommend_container = 2131362602;
    public static final int recycler_content_layout = 2131362603;
    public static final int restart = 2131362605;
    public static final int restart_preview = 2131362606;
    public static final int result_list_view = 2131362607;
    public static final int return_scan_result = 2131362608;
    public static final int reverse = 2131362609;
    public static final int right = 2131362615;
    public static final int right_icon = 2131362617;
    public static final int right_side = 2131362618;
    public static final int rl_match_tab = 2131362625;
    public static final int rl_recommend_tab = 2131362627;
    public static final int rl_root = 2131362628;
    public static final int rl_setting_tab = 2131362629;
    public static final int rl_subscribe_tab = 2131362630;
    public static final int rl_team_voice_tab = 2131362633;
    public static final int root_layout = 2131362634;
    public static final int row_content = 2131362635;
    public static final int row_header = 2131362636;
    public static final int row_header_description = 2131362637;
    public static final int scale_frame = 2131362643;
    public static final int screen = 2131362644;
    public static final int scrollIndicatorDown = 2131362645;
    public static final int scrollIndicatorUp = 2131362646;
    public static final int scrollView = 2131362647;
    public static final int search_badge = 2131362650;
    public static final int search_bar = 2131362651;
    public static final int search_button = 2131362652;
    public static final int search_close_btn = 2131362654;
    public static final int search_edit_frame = 2131362657;
    public static final int search_go_btn = 2131362658;
    public static final int search_mag_icon = 2131362663;
    public static final int search_orb = 2131362664;
    public static final int search_plate = 2131362665;
    public static final int search_src_text = 2131362674;
    public static final int search_voice_btn = 2131362677;
    public static final int secondary_controls_dock = 2131362678;
    public static final int select_dialog_listview = 2131362679;
    public static final int selected = 2131362680;
    public static final int separate_time = 2131362681;
    public static final int separator = 2131362682;
    public static final int share_app_button = 2131362684;
    public static final int share_bookmark_button = 2131362685;
    public static final int share_clipboard_button = 2131362686;
    public static final int share_contact_button = 2131362687;
    public static final int share_text_view = 2131362688;
    public static final int shortcut = 2131362689;
    /**
     * snippet_view is 2131362699 and spacer is 2131362700. Crossing a power-of-ten boundary in
     * decimal has no effect on order, since comparison is numeric.
     */
    public static final int snippet_view = 2131362699;
    public static final int spacer = 2131362700;
    public static final int split_action_bar = 2131362701;
    public static final int src_atop = 2131362704;
    public static final int src_in = 2131362705;
    public static final int src_over = 2131362706;
    public static final int start = 2131362708;
    public static final int state_error_hint = 2131362709;
    public static final int state_error_press_hint = 2131362710;
    public static final int state_tag = 2131362711;
    public static final int status_bar_latest_event_content = 2131362712;
    public static final int stream_info = 2131362713;
    public static final int strong = 2131362714;
    public static final int submenuarrow = 2131362716;
    public static final int submit_area = 2131362717;
    public static final int tabMode = 2131362718;
    public static final int tab_subscribe_anchor_ll = 2131362724;
    public static final int tag_corner_mark = 2131362726;
    public static final int tag_transition_group = 2131362727;
    public static final int tag_unhandled_key_event_manager = 2131362728;
    public static final int tag_unhandled_key_listeners = 2131362729;
    public static final int text = 2131362738;
    public static final int text2 = 2131362739;
    public static final int textSpacerNoButtons = 2131362740;
    public static final int textSpacerNoTitle = 2131362741;
    public static final int textView = 2131362742;
    public static final int thumbs_row = 2131362743;
    public static final int time = 2131362744;
    public static final int title = 2131362745;
    public static final int titleDividerNoCustom = 2131362746;
    public static final int title_badge = 2131362747;
    public static final int title_orb = 2131362748;
    public static final int title_template = 2131362749;
    public static final int title_text = 2131362750;
    public static final int to_refresh_tv = 2131362753;
    public static final int toast_tv = 2131362754;
    public static final int top = 2131362755;
    public static final int topCorner = 2131362756;
    public static final int topPanel = 2131362757;
    public static final int total_time = 2131362760;
    public static final int transitionPosition = 2131362761;
    public static final int transport_row = 2131362762;
    public static final int tv_author_name = 2131362770;
    public static final int tv_author_room_id = 2131362771;
    public static final int tv_barrage_title_text = 2131362773;
    public static final int tv_center_image = 2131362781;
    public static final int tv_corner_text = 2131362784;
    public static final int tv_count_down = 2131362786;
    public static final int tv_current_play = 2131362787;
    public static final int tv_decoder_text = 2131362790;
    public static final int tv_detail = 2131362793;
    public static final int tv_dialog_hint = 2131362800;
    public static final int tv_dialog_recommend_count = 2131362801;
    public static final int tv_dialog_recommend_game = 2131362802;
    public static final int tv_dialog_recommend_title = 2131362803;
    public static final int tv_dialog_recommend_type = 2131362804;
    public static final int tv_dlna_hint = 2131362805;
    public static final int tv_exit_title = 2131362811;
    public static final int tv_game_name = 2131362812;
    public static final int tv_game_voice = 2131362813;
    public static final int tv_image = 2131362821;
    public static final int tv_left_bottom_image = 2131362833;
    public static final int tv_line = 2131362835;
    public static final int tv_login_guide_desc = 2131362845;
    public static final int tv_login_guide_login = 2131362846;
    public static final int tv_login_unlock_tag = 2131362848;
    public static final int tv_menu_subscribe = 2131362851;
    public static final int tv_name = 2131362852;
    public static final int tv_no_content_text = 2131362855;
    public static final int tv_player_real_data = 2131362878;
    /**
     * tv_player_real_data_btn_1 to tv_player_real_data_btn_5 are consecutive, 2131362879 to
     * 2131362883. They directly follow tv_player_real_data at 2131362878, because a name that is a
     * prefix of another sorts first.
     */
    public static final int tv_player_real_data_btn_1 = 2131362879;
    public static final int tv_player_real_data_btn_2 = 2131362880;
    public static final int tv_player_real_data_btn_3 = 2131362881;
    public static final int tv_player_real_data_btn_4 = 2131362882;
    public static final int tv_player_real_data_btn_5 = 2131362883;
    public static final int tv_player_season_data = 2131362884;
    public static final int tv_rate = 2131362893;
    public static final int tv_right_bottom_image = 2131362899;
    /**
     * The fifteen tv_season_data_ fields take the unbroken range 2131362904 to 2131362918. The
     * word left, middle or right sorts first, then the digit, so all five left_ fields come before
     * middle_1. For example, tv_season_data_left_5 is 2131362908 and tv_season_data_middle_1 is
     * 2131362909.
     */
    public static final int tv_season_data_left_1 = 2131362904;
    public static final int tv_season_data_left_2 = 2131362905;
    public static final int tv_season_data_left_3 = 2131362906;
    public static final int tv_season_data_left_4 = 2131362907;
    public static final int tv_season_data_left_5 = 2131362908;
    public static final int tv_season_data_middle_1 = 2131362909;
    public static final int tv_season_data_middle_2 = 2131362910;
    public static final int tv_season_data_middle_3 = 2131362911;
    public static final int tv_season_data_middle_4 = 2131362912;
    public static final int tv_season_data_middle_5 = 2131362913;
    public static final int tv_season_data_right_1 = 2131362914;
    public static final int tv_season_data_right_2 = 2131362915;
    public static final int tv_season_data_right_3 = 2131362916;
    public static final int tv_season_data_right_4 = 2131362917;
    public static final int tv_season_data_right_5 = 2131362918;
    public static final int tv_subscribe_action = 2131362923;
    public static final int tv_subscribe_count = 2131362924;
    /**
     * The tv_team_ fields are ordered purely by name, which interleaves colors and sides. For
     * example, tv_team_blue_percent is 2131362931, tv_team_data_update_time is 2131362932 and
     * tv_team_left_name is 2131362933, so nearby values say nothing about related meaning.
     */
    public static final int tv_team_blue_name = 2131362930;
    public static final int tv_team_blue_percent = 2131362931;
    public static final int tv_team_data_update_time = 2131362932;
    public static final int tv_team_left_name = 2131362933;
    public static final int tv_team_real_data = 2131362936;
    public static final int tv_team_real_data_percent_left = 2131362937;
    public static final int tv_team_real_data_percent_right = 2131362938;
    public static final int tv_team_red_name = 2131362939;
    public static final int tv_team_red_percent = 2131362940;
    public static final int tv_team_right_name = 2131362941;
    public static final int tv_team_season_data = 2131362942;
    public static final int tv_team_time_clock = 2131362943;
    public static final int tv_team_title = 2131362944;
    public static final int tv_team_voice = 2131362945;
    public static final int tv_team_win_data = 2131362946;
    public static final int tv_tips_text = 2131362958;
    public static final int tv_title = 2131362959;
    public static final int tv_voice_number = 2131362971;
    public static final int umeng_common_notification = 2131362973;
    public static final int umeng_common_notification_controller = 2131362974;
    public static final int umeng_common_progress_bar = 2131362975;
    public static final int umeng_common_progress_text = 2131362976;
    public static final int umeng_common_rich_notification_cancel = 2131362977;
    public static final int umeng_common_rich_notification_continue = 2131362978;
    public static final int umeng_common_title = 2131362979;
    public static final int uniform = 2131362980;
    public static final int up = 2131362981;
    public static final int vb_match_team_ai = 2131363004;
    /**
     * video_play_container is 2131363018, and the video_room_author_ fields that follow run
     * 2131363021 to 2131363029 without a break.
     */
    public static final int video_play_container = 2131363018;
    public static final int video_room_author_avatar = 2131363021;
    public static final int video_room_author_info = 2131363022;
    public static final int video_room_author_living_action = 2131363023;
    public static final int video_room_author_living_img = 2131363024;
    public static final int video_room_author_living_room = 2131363025;
    public static final int video_room_author_name = 2131363026;
    public static final int video_room_author_subscribe_action = 2131363027;
    public static final int video_room_author_subscribe_count = 2131363028;
    public static final int video_room_author_subscribe_img = 2131363029;
    public static final int video_room_media_controller = 2131363030;
    /**
     * video_surface and video_surface_container are 2131363031 and 2131363032. The shorter name
     * takes the lower value because a prefix sorts before any longer name that starts with it.
     */
    public static final int video_surface = 2131363031;
    public static final int video_surface_container = 2131363032;
    public static final int view_focus_id_map = 2131363049;
    public static final int view_game = 2131363050;
    public static final int view_key_listener = 2131363055;
    public static final int view_object_animator = 2131363070;
    public static final int view_team = 2131363074;
    public static final int voice_bar = 2131363076;
    public static final int vs_server_limit = 2131363077;
    public static final int weak = 2131363078;
    /**
     * wrap_content (2131363082) and WRAP_CONTENT (2131361813) are separate fields with different
     * values, because Java identifiers are case-sensitive. Using the wrong one still compiles but
     * yields the other number. This is the largest value in the class, 16120565 below
     * Integer.MAX_VALUE, so adding small offsets cannot overflow. Across the 587 fields the values
     * span only 1287 from the smallest (2131361795) to this one.
     */
    public static final int wrap_content = 2131363082;
}
