/*
 * Holds one named int constant per id used by the app's layouts and views, in the form of
 * Android's R.id table. Code hands these numbers to platform methods such as View.findViewById or
 * compares them against View.getId, so the constants here are never used alone. The class has no
 * methods, no mutable state and no required call order: every member is a public static final int
 * with a literal value. Because each literal is a compile-time constant, other classes copy the
 * number into themselves when they are built. Changing a value therefore does not reach a class
 * that was built against the old one until that class is rebuilt.
 */
package com.dallevex.nftv.teenager.impl;

/**
 * The class is final and has only static constants, so it carries no per-instance data. Its name
 * contains a dollar sign, which Java allows in an identifier. Java code names a constant as
 * R$id.title, while R.id.title would name a nested class that is not declared here. Names follow
 * the layout and view names as they stand, including mixed case, digits and repeated prefixes. In
 * declaration order the values rise from 2131361795 to 2131363082, and every one is below
 * Integer.MAX_VALUE, 2147483647.
 */
public final class R$id {

    /**
     * Java identifiers are case-sensitive, so this upper-case name is a separate constant from any
     * lower-case spelling. Upper-case names come before the lower-case ones here, and their values
     * are lower too: FIT_XY is 2131361795, below action0 at 2131361814.
     */
    public final static int FIT_XY = 2131361795;
    /**
     * This is a separate constant from wrap_content at the end of the class, and the two values
     * differ: 2131361813 here and 2131363082 there. Code that compares an id against one of them
     * will not match the other. Choosing the wrong spelling fails silently rather than with an
     * error. From this value, each constant down to activity_chooser_view_content is exactly one
     * higher than the one before it, ending at 2131361838.
     */
    public final static int WRAP_CONTENT = 2131361813;
    public final static int action0 = 2131361814;
    public final static int actionIcon = 2131361815;
    public final static int action_bar = 2131361816;
    public final static int action_bar_activity_content = 2131361817;
    public final static int action_bar_container = 2131361818;
    public final static int action_bar_root = 2131361819;
    public final static int action_bar_spinner = 2131361820;
    public final static int action_bar_subtitle = 2131361821;
    public final static int action_bar_title = 2131361822;
    public final static int action_container = 2131361823;
    public final static int action_context_bar = 2131361824;
    public final static int action_divider = 2131361825;
    public final static int action_fragment = 2131361826;
    public final static int action_fragment_background = 2131361827;
    public final static int action_fragment_root = 2131361828;
    public final static int action_image = 2131361829;
    public final static int action_menu_divider = 2131361830;
    public final static int action_menu_presenter = 2131361831;
    public final static int action_mode_bar = 2131361832;
    public final static int action_mode_bar_stub = 2131361833;
    public final static int action_mode_close_button = 2131361834;
    public final static int action_text = 2131361835;
    public final static int actions = 2131361836;
    public final static int activated = 2131361837;
    public final static int activity_chooser_view_content = 2131361838;
    public final static int add = 2131361846;
    public final static int alertTitle = 2131361849;
    public final static int allCorner = 2131361854;
    public final static int always = 2131361855;
    public final static int app_picker_list_item_icon = 2131361856;
    public final static int app_picker_list_item_label = 2131361857;
    public final static int aptv_live_card_title = 2131361861;
    public final static int ark_app = 2131361871;
    public final static int ark_back = 2131361872;
    public final static int ark_button = 2131361873;
    public final static int ark_content = 2131361874;
    public final static int ark_search = 2131361875;
    public final static int ark_title = 2131361876;
    public final static int ark_title_bar = 2131361877;
    public final static int async = 2131361878;
    public final static int autoCompleteTextView = 2131361882;
    public final static int background = 2131361883;
    public final static int background_container = 2131361884;
    public final static int background_imagein = 2131361885;
    public final static int background_imageout = 2131361886;
    /**
     * bar1, bar2 and bar3 take the consecutive values 2131361887, 2131361888 and 2131361889. Code
     * can therefore reach bar n as bar1 + (n - 1); for n = 3 that gives 2131361887 + 2 =
     * 2131361889. This holds only while the three stay adjacent with no other id between them.
     */
    public final static int bar1 = 2131361887;
    public final static int bar2 = 2131361888;
    public final static int bar3 = 2131361889;
    public final static int blocking = 2131361895;
    public final static int bookmark_title = 2131361896;
    public final static int bookmark_url = 2131361897;
    public final static int bottom = 2131361898;
    public final static int bottomCorner = 2131361899;
    public final static int bottom_spacer = 2131361907;
    /**
     * The nine browse_ ids run without a break from 2131361908 for browse_container_dock to
     * 2131361916 for browse_title_group. Being constants, they can serve as case labels in a
     * switch on a view's id. A switch rejects two labels with the same value, so a duplicate would
     * be caught there.
     */
    public final static int browse_container_dock = 2131361908;
    public final static int browse_dummy = 2131361909;
    public final static int browse_frame = 2131361910;
    public final static int browse_grid = 2131361911;
    public final static int browse_grid_dock = 2131361912;
    public final static int browse_headers = 2131361913;
    public final static int browse_headers_dock = 2131361914;
    public final static int browse_headers_root = 2131361915;
    public final static int browse_title_group = 2131361916;
    public final static int btn_again = 2131361919;
    public final static int btn_exit = 2131361929;
    public final static int btn_left = 2131361931;
    public final static int btn_right = 2131361940;
    public final static int btn_teenager_dialog_guide_left = 2131361941;
    public final static int btn_teenager_dialog_guide_right = 2131361942;
    public final static int btn_teenager_start = 2131361943;
    public final static int button = 2131361946;
    public final static int buttonPanel = 2131361947;
    public final static int button_start = 2131361948;
    public final static int cancel_action = 2131361949;
    public final static int checkbox = 2131361960;
    public final static int checked_icon = 2131361961;
    public final static int chronometer = 2131361962;
    public final static int column = 2131361970;
    public final static int container_list = 2131361971;
    public final static int content = 2131361972;
    public final static int contentPanel = 2131361973;
    public final static int content_container = 2131361974;
    public final static int content_fragment = 2131361976;
    public final static int content_frame = 2131361978;
    public final static int content_text = 2131361979;
    public final static int control_bar = 2131361980;
    public final static int controls_card = 2131361981;
    public final static int controls_card_right_panel = 2131361982;
    public final static int controls_container = 2131361983;
    public final static int controls_dock = 2131361984;
    /**
     * The four corner-mark ids are consecutive from 2131361986 to 2131361989. They go left_bottom,
     * left_top, right_bottom, right_top, so the order of the numbers follows the names and not the
     * screen positions. Any code that steps through them by adding 1 visits the corners in that
     * order.
     */
    public final static int corner_mark_left_bottom = 2131361986;
    public final static int corner_mark_left_top = 2131361987;
    public final static int corner_mark_right_bottom = 2131361988;
    public final static int corner_mark_right_top = 2131361989;
    public final static int current_time = 2131361995;
    public final static int custom = 2131361996;
    public final static int customPanel = 2131361997;
    public final static int decode = 2131361999;
    public final static int decode_failed = 2131362000;
    public final static int decode_succeeded = 2131362001;
    public final static int decor_content_parent = 2131362002;
    public final static int default_activity_button = 2131362003;
    public final static int desc_text = 2131362005;
    public final static int description = 2131362007;
    public final static int description_dock = 2131362008;
    /**
     * The details_ ids run one after another from details_background_view at 2131362009 to
     * details_rows_dock at 2131362019, eleven values in total. If another constant is inserted
     * into this range, the numbers shift. Code built against the old numbers keeps the stale
     * copies until it is rebuilt.
     */
    public final static int details_background_view = 2131362009;
    public final static int details_fragment_root = 2131362010;
    public final static int details_frame = 2131362011;
    public final static int details_overview = 2131362012;
    public final static int details_overview_actions = 2131362013;
    public final static int details_overview_actions_background = 2131362014;
    public final static int details_overview_description = 2131362015;
    public final static int details_overview_image = 2131362016;
    public final static int details_overview_right_panel = 2131362017;
    public final static int details_root = 2131362018;
    public final static int details_rows_dock = 2131362019;
    /**
     * The six dialog_anr_ ids are consecutive, from dialog_anr_bottom_ll at 2131362020 to
     * dialog_anr_wait_btn at 2131362025. The cancel and wait buttons, 2131362021 and 2131362025,
     * are distinct values. A click handler that switches on the view's id can therefore tell the
     * two buttons apart.
     */
    public final static int dialog_anr_bottom_ll = 2131362020;
    public final static int dialog_anr_cancel_btn = 2131362021;
    public final static int dialog_anr_content_text = 2131362022;
    public final static int dialog_anr_scroll_v = 2131362023;
    public final static int dialog_anr_title = 2131362024;
    public final static int dialog_anr_wait_btn = 2131362025;
    public final static int download_progressbar = 2131362031;
    public final static int dummy = 2131362033;
    public final static int editText = 2131362035;
    public final static int edit_query = 2131362036;
    public final static int end = 2131362039;
    public final static int end_padder = 2131362040;
    public final static int error_frame = 2131362041;
    public final static int expand_activities_button = 2131362046;
    public final static int expanded_menu = 2131362047;
    public final static int extra = 2131362048;
    public final static int extra_badge = 2131362049;
    public final static int fade_out_edge = 2131362050;
    public final static int fl_bottom_corner_container = 2131362061;
    public final static int fl_dialog_recommend = 2131362065;
    public final static int fl_state_error_layout = 2131362086;
    public final static int fl_toast_container = 2131362091;
    public final static int fl_top_corner_container = 2131362092;
    public final static int focus_item_text_font_size = 2131362102;
    public final static int foreground_container = 2131362103;
    public final static int forever = 2131362104;
    public final static int grid_frame = 2131362106;
    public final static int group_divider = 2131362107;
    public final static int guidance_breadcrumb = 2131362109;
    public final static int guidance_container = 2131362110;
    public final static int guidance_description = 2131362111;
    public final static int guidance_icon = 2131362112;
    public final static int guidance_title = 2131362113;
    /**
     * Seventeen guidedactions_ ids occupy 2131362114 through 2131362130 with no gaps. The plain,
     * "2" and sub_list variants are each their own constant. For example, guidedactions_list is
     * 2131362123 and guidedactions_list2 is 2131362124, so a lookup with one never returns a view
     * tagged with the other.
     */
    public final static int guidedactions_activator_item = 2131362114;
    public final static int guidedactions_content = 2131362115;
    public final static int guidedactions_content2 = 2131362116;
    public final static int guidedactions_item_checkmark = 2131362117;
    public final static int guidedactions_item_chevron = 2131362118;
    public final static int guidedactions_item_content = 2131362119;
    public final static int guidedactions_item_description = 2131362120;
    public final static int guidedactions_item_icon = 2131362121;
    public final static int guidedactions_item_title = 2131362122;
    public final static int guidedactions_list = 2131362123;
    public final static int guidedactions_list2 = 2131362124;
    public final static int guidedactions_list_background = 2131362125;
    public final static int guidedactions_list_background2 = 2131362126;
    public final static int guidedactions_root = 2131362127;
    public final static int guidedactions_root2 = 2131362128;
    public final static int guidedactions_sub_list = 2131362129;
    public final static int guidedactions_sub_list_background = 2131362130;
    public final static int guidedstep_background = 2131362131;
    public final static int guidedstep_background_view_root = 2131362132;
    public final static int guidedstep_root = 2131362133;
    public final static int home = 2131362147;
    public final static int hovercard_panel = 2131362157;
    public final static int ibtn_download = 2131362169;
    public final static int icon = 2131362170;
    public final static int icon_group = 2131362171;
    public final static int image = 2131362173;
    public final static int info = 2131362175;
    public final static int infoOver = 2131362176;
    public final static int infoUnder = 2131362177;
    public final static int infoUnderWithExtra = 2131362178;
    public final static int info_field = 2131362179;
    public final static int initial = 2131362180;
    public final static int italic = 2131362184;
    public final static int item_touch_helper_previous_elevation = 2131362202;
    public final static int iv_ad = 2131362210;
    public final static int iv_corner_webp = 2131362224;
    public final static int iv_dialog_recommend = 2131362227;
    public final static int iv_icon = 2131362230;
    public final static int iv_popup = 2131362248;
    public final static int label = 2131362336;
    public final static int launch_product_query = 2131362340;
    public final static int lb_action_button = 2131362345;
    /**
     * The thirteen lb_control_ ids run from 2131362346 for closed_captioning to 2131362358 for
     * thumbs_up in name order. lb_action_button sits directly before them at 2131362345. A handler
     * that matches playback controls by id must list each constant it cares about, because no
     * single range test fits just these.
     */
    public final static int lb_control_closed_captioning = 2131362346;
    public final static int lb_control_fast_forward = 2131362347;
    public final static int lb_control_fast_rewind = 2131362348;
    public final static int lb_control_high_quality = 2131362349;
    public final static int lb_control_more_actions = 2131362350;
    public final static int lb_control_picture_in_picture = 2131362351;
    public final static int lb_control_play_pause = 2131362352;
    public final static int lb_control_repeat = 2131362353;
    public final static int lb_control_shuffle = 2131362354;
    public final static int lb_control_skip_next = 2131362355;
    public final static int lb_control_skip_previous = 2131362356;
    public final static int lb_control_thumbs_down = 2131362357;
    public final static int lb_control_thumbs_up = 2131362358;
    public final static int lb_details_description_body = 2131362359;
    public final static int lb_details_description_subtitle = 2131362360;
    public final static int lb_details_description_title = 2131362361;
    public final static int lb_focus_animator = 2131362362;
    public final static int lb_guidedstep_background = 2131362363;
    public final static int lb_parallax_source = 2131362364;
    public final static int lb_results_frame = 2131362365;
    public final static int lb_row_container_header_dock = 2131362366;
    public final static int lb_search_bar = 2131362367;
    public final static int lb_search_bar_badge = 2131362368;
    public final static int lb_search_bar_items = 2131362369;
    public final static int lb_search_bar_speech_orb = 2131362370;
    public final static int lb_search_frame = 2131362371;
    public final static int lb_search_text_editor = 2131362372;
    public final static int lb_shadow_focused = 2131362373;
    public final static int lb_shadow_impl = 2131362374;
    public final static int lb_shadow_normal = 2131362375;
    public final static int lb_slide_transition_value = 2131362376;
    public final static int left = 2131362377;
    /**
     * line1 is 2131362380 and line3 is 2131362381. No line2 is declared, so the two are adjacent
     * even though their names skip a number. Adding line1 + 1 gives line3 and not a line two.
     */
    public final static int line1 = 2131362380;
    public final static int line3 = 2131362381;
    public final static int listMode = 2131362382;
    public final static int list_item = 2131362383;
    public final static int ll_checked_radio_container = 2131362427;
    public final static int ll_local = 2131362441;
    public final static int load_icon_iv = 2131362480;
    public final static int load_refresh_tv = 2131362481;
    public final static int load_status_iv = 2131362482;
    public final static int load_status_layout = 2131362483;
    public final static int load_tips_content_tv = 2131362484;
    public final static int load_tips_title_tv = 2131362485;
    public final static int logo = 2131362489;
    public final static int lottie_layer_name = 2131362492;
    public final static int main = 2131362495;
    public final static int mainOnly = 2131362496;
    public final static int main_icon = 2131362497;
    public final static int main_image = 2131362498;
    public final static int mediaItemActionsContainer = 2131362508;
    public final static int mediaItemDetails = 2131362509;
    public final static int mediaItemDuration = 2131362510;
    public final static int mediaItemName = 2131362511;
    public final static int mediaItemNumberViewFlipper = 2131362512;
    public final static int mediaItemRow = 2131362513;
    public final static int mediaListHeader = 2131362514;
    public final static int mediaRowSelector = 2131362515;
    public final static int mediaRowSeparator = 2131362516;
    public final static int media_actions = 2131362517;
    /**
     * The seven menu_ ids are consecutive from menu_encode at 2131362520 to menu_share at
     * 2131362526. They follow name order, so menu_history_clear_text at 2131362523 lies between
     * menu_history and menu_history_send.
     */
    public final static int menu_encode = 2131362520;
    public final static int menu_help = 2131362521;
    public final static int menu_history = 2131362522;
    public final static int menu_history_clear_text = 2131362523;
    public final static int menu_history_send = 2131362524;
    public final static int menu_settings = 2131362525;
    public final static int menu_share = 2131362526;
    public final static int message = 2131362527;
    public final static int more_actions_dock = 2131362531;
    public final static int multiply = 2131362541;
    public final static int navigator_container = 2131362542;
    public final static int nftv_webview = 2131362544;
    public final static int none = 2131362547;
    public final static int normal = 2131362548;
    public final static int notice_content_tv = 2131362549;
    public final static int notice_left_iv = 2131362550;
    public final static int notice_sure_btn = 2131362551;
    public final static int notice_title_tv = 2131362552;
    public final static int notice_version = 2131362553;
    public final static int notification_background = 2131362554;
    public final static int notification_main_column = 2131362555;
    public final static int notification_main_column_container = 2131362556;
    public final static int onboarding_fragment_root = 2131362557;
    public final static int page_container = 2131362560;
    public final static int page_indicator = 2131362561;
    public final static int page_number_view = 2131362562;
    public final static int parentPanel = 2131362564;
    public final static int paused = 2131362565;
    public final static int picker = 2131362568;
    public final static int playback_controls_dock = 2131362569;
    public final static int playback_fragment_background = 2131362570;
    public final static int playback_fragment_root = 2131362571;
    public final static int playback_progress = 2131362572;
    public final static int playing = 2131362573;
    public final static int popup_window_child_view = 2131362574;
    public final static int popup_window_root = 2131362578;
    public final static int progress_circular = 2131362583;
    public final static int progress_horizontal = 2131362584;
    public final static int query_button = 2131362586;
    public final static int query_text_view = 2131362587;
    public final static int quit = 2131362588;
    public final static int radio = 2131362589;
    public final static int recycler_content_layout = 2131362603;
    public final static int restart = 2131362605;
    public final static int restart_preview = 2131362606;
    public final static int result_list_view = 2131362607;
    public final static int return_scan_result = 2131362608;
    public final static int reverse = 2131362609;
    public final static int right = 2131362615;
    public final static int right_icon = 2131362617;
    public final static int right_side = 2131362618;
    public final static int rl_root = 2131362628;
    public final static int row_content = 2131362635;
    public final static int row_header = 2131362636;
    public final static int row_header_description = 2131362637;
    public final static int scale_frame = 2131362643;
    public final static int screen = 2131362644;
    public final static int scrollIndicatorDown = 2131362645;
    public final static int scrollIndicatorUp = 2131362646;
    public final static int scrollView = 2131362647;
    public final static int search_badge = 2131362650;
    public final static int search_bar = 2131362651;
    public final static int search_button = 2131362652;
    public final static int search_close_btn = 2131362654;
    public final static int search_edit_frame = 2131362657;
    public final static int search_go_btn = 2131362658;
    public final static int search_mag_icon = 2131362663;
    public final static int search_orb = 2131362664;
    public final static int search_plate = 2131362665;
    public final static int search_src_text = 2131362674;
    public final static int search_voice_btn = 2131362677;
    public final static int secondary_controls_dock = 2131362678;
    public final static int select_dialog_listview = 2131362679;
    public final static int selected = 2131362680;
    public final static int separate_time = 2131362681;
    public final static int separator = 2131362682;
    /**
     * The five share_ ids run from 2131362684 to 2131362688, with share_text_view last. The four
     * ..._button ids are the first four values of that run.
     */
    public final static int share_app_button = 2131362684;
    public final static int share_bookmark_button = 2131362685;
    public final static int share_clipboard_button = 2131362686;
    public final static int share_contact_button = 2131362687;
    public final static int share_text_view = 2131362688;
    public final static int shortcut = 2131362689;
    public final static int snippet_view = 2131362699;
    public final static int spacer = 2131362700;
    public final static int split_action_bar = 2131362701;
    public final static int src_atop = 2131362704;
    public final static int src_in = 2131362705;
    public final static int src_over = 2131362706;
    public final static int start = 2131362708;
    public final static int state_error_hint = 2131362709;
    public final static int state_error_press_hint = 2131362710;
    public final static int state_tag = 2131362711;
    public final static int status_bar_latest_event_content = 2131362712;
    public final static int strong = 2131362714;
    public final static int submenuarrow = 2131362716;
    public final static int submit_area = 2131362717;
    public final static int tabMode = 2131362718;
    /**
     * The four tag_ ids are consecutive, 2131362726 through 2131362729. Like every constant here,
     * they are plain ints. They can be used wherever the platform accepts an int resource id, such
     * as a View tag key, but nothing in this class checks how they are used.
     */
    public final static int tag_corner_mark = 2131362726;
    public final static int tag_transition_group = 2131362727;
    public final static int tag_unhandled_key_event_manager = 2131362728;
    public final static int tag_unhandled_key_listeners = 2131362729;
    public final static int tciv_live_card_cover = 2131362732;
    public final static int teenager_home_list = 2131362735;
    public final static int teenager_home_list_container = 2131362736;
    public final static int teenager_home_tab = 2131362737;
    public final static int text = 2131362738;
    public final static int text2 = 2131362739;
    public final static int textSpacerNoButtons = 2131362740;
    public final static int textSpacerNoTitle = 2131362741;
    public final static int textView = 2131362742;
    public final static int thumbs_row = 2131362743;
    public final static int time = 2131362744;
    public final static int title = 2131362745;
    public final static int titleDividerNoCustom = 2131362746;
    public final static int title_badge = 2131362747;
    public final static int title_orb = 2131362748;
    public final static int title_template = 2131362749;
    public final static int title_text = 2131362750;
    public final static int toast_tv = 2131362754;
    public final static int top = 2131362755;
    public final static int topCorner = 2131362756;
    public final static int topPanel = 2131362757;
    public final static int top_layout = 2131362758;
    public final static int total_time = 2131362760;
    public final static int transitionPosition = 2131362761;
    public final static int transport_row = 2131362762;
    public final static int tv_center_image = 2131362781;
    public final static int tv_corner_text = 2131362784;
    public final static int tv_count_down = 2131362786;
    public final static int tv_detail = 2131362793;
    public final static int tv_dialog_hint = 2131362800;
    public final static int tv_dialog_recommend_count = 2131362801;
    public final static int tv_dialog_recommend_game = 2131362802;
    public final static int tv_dialog_recommend_title = 2131362803;
    public final static int tv_dialog_recommend_type = 2131362804;
    public final static int tv_exit_title = 2131362811;
    public final static int tv_image = 2131362821;
    public final static int tv_left_bottom_image = 2131362833;
    public final static int tv_name = 2131362852;
    public final static int tv_no_content_text = 2131362855;
    public final static int tv_right_bottom_image = 2131362899;
    /**
     * The four input slots are consecutive, from tv_teenager_input_1 at 2131362949 to
     * tv_teenager_input_4 at 2131362952. Slot n is therefore tv_teenager_input_1 + (n - 1); for n
     * = 4 that is 2131362949 + 3 = 2131362952. The next value, 2131362953, belongs to
     * tv_teenager_password_type, so adding 4 lands on that view instead of a fifth slot.
     */
    public final static int tv_teenager_input_1 = 2131362949;
    public final static int tv_teenager_input_2 = 2131362950;
    public final static int tv_teenager_input_3 = 2131362951;
    public final static int tv_teenager_input_4 = 2131362952;
    public final static int tv_teenager_password_type = 2131362953;
    public final static int tv_teenager_password_type_second = 2131362954;
    public final static int tv_time_des = 2131362956;
    public final static int tv_title = 2131362959;
    /**
     * The seven umeng_common_ ids are consecutive from 2131362973 to 2131362979. They keep name
     * order, which puts umeng_common_title last.
     */
    public final static int umeng_common_notification = 2131362973;
    public final static int umeng_common_notification_controller = 2131362974;
    public final static int umeng_common_progress_bar = 2131362975;
    public final static int umeng_common_progress_text = 2131362976;
    public final static int umeng_common_rich_notification_cancel = 2131362977;
    public final static int umeng_common_rich_notification_continue = 2131362978;
    public final static int umeng_common_title = 2131362979;
    public final static int uniform = 2131362980;
    public final static int up = 2131362981;
    /**
     * The four cursor ids run without a gap from 2131362999 to 2131363002, and the run crosses
     * 2131363000. Cursor n is v_teenager_cursor_1 + (n - 1). This mirrors the input slots, which
     * start at 2131362949, so cursor n and slot n always differ by 50.
     */
    public final static int v_teenager_cursor_1 = 2131362999;
    public final static int v_teenager_cursor_2 = 2131363000;
    public final static int v_teenager_cursor_3 = 2131363001;
    public final static int v_teenager_cursor_4 = 2131363002;
    public final static int vb_dynamic = 2131363003;
    public final static int video_surface = 2131363031;
    public final static int video_surface_container = 2131363032;
    public final static int view_btn_teenager_exit = 2131363034;
    /**
     * The digit keys view_digit_0 to view_digit_9 hold 2131363035 through 2131363044 in digit
     * order. Subtracting view_digit_0 from a key's id gives its digit: for view_digit_7,
     * 2131363042 − 2131363035 = 7. The ids are small and close together, so this difference cannot
     * overflow an int. The rule holds only while these ten stay adjacent and in order.
     */
    public final static int view_digit_0 = 2131363035;
    public final static int view_digit_1 = 2131363036;
    public final static int view_digit_2 = 2131363037;
    public final static int view_digit_3 = 2131363038;
    public final static int view_digit_4 = 2131363039;
    public final static int view_digit_5 = 2131363040;
    public final static int view_digit_6 = 2131363041;
    public final static int view_digit_7 = 2131363042;
    public final static int view_digit_8 = 2131363043;
    public final static int view_digit_9 = 2131363044;
    /**
     * view_digit_clear is 2131363045, directly after view_digit_9. A plain range test from
     * view_digit_0 to view_digit_9 excludes it. Extending the upper bound by even one would count
     * clear as digit 10.
     */
    public final static int view_digit_clear = 2131363045;
    /**
     * view_digit_del is 2131363046 and view_digit_grid is 2131363047. A range test meant for keys
     * only should therefore stop at view_digit_del and not include the grid id.
     */
    public final static int view_digit_del = 2131363046;
    public final static int view_digit_grid = 2131363047;
    public final static int view_focus_id_map = 2131363049;
    public final static int view_key_listener = 2131363055;
    public final static int view_object_animator = 2131363070;
    public final static int view_teenager_clock = 2131363075;
    public final static int vs_server_limit = 2131363077;
    public final static int weak = 2131363078;
    /**
     * This is the highest value in the class, 2131363082, and a separate constant from
     * WRAP_CONTENT (2131361813). Both spellings exist, so each caller must use the exact name its
     * layout or view uses.
     */
    public final static int wrap_content = 2131363082;
}
