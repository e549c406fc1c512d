/*
 * Holds integer constants grouped under a nested layout class, one public static final int per
 * name, numbered from 1 to 119 with each value used once. Being compile-time constants, their
 * values are copied into any class that reads them, so a changed number only takes effect in a
 * caller after that caller is recompiled. The class has no methods or state and only serves as a
 * namespace for these values.
 */
package com.dallevex.nftv.ui.tv;

/**
 * Final, so it cannot be subclassed; each constant is reached as RFinal.layout followed by its
 * name.
 */
public final class RFinal {

	// ================================ layout =================================
	public static final class layout {

		/**
		 * Listed first although its value, 30, sits between app_picker_list_item (29) and
		 * blank_view_item (31); the rest of the list runs in ascending value order, so the numeric
		 * sequence has no gap and no repeat.
		 */
		public static final int ark_root_view = 30;

		/**
		 * Numbering starts at 1, so no constant here takes 0, the default of an int field or array
		 * slot; a zero therefore matches none of these names.
		 */
		public static final int abc_action_bar_title_item = 1;

		public static final int abc_action_bar_up_container = 2;

		public static final int abc_action_menu_item_layout = 3;

		public static final int abc_action_menu_layout = 4;

		public static final int abc_action_mode_bar = 5;

		public static final int abc_action_mode_close_item_material = 6;

		public static final int abc_activity_chooser_view = 7;

		public static final int abc_activity_chooser_view_list_item = 8;

		public static final int abc_alert_dialog_button_bar_material = 9;

		public static final int abc_alert_dialog_material = 10;

		public static final int abc_alert_dialog_title_material = 11;

		public static final int abc_cascading_menu_item_layout = 12;

		public static final int abc_dialog_title_material = 13;

		public static final int abc_expanded_menu_layout = 14;

		public static final int abc_list_menu_item_checkbox = 15;

		public static final int abc_list_menu_item_icon = 16;

		public static final int abc_list_menu_item_layout = 17;

		public static final int abc_list_menu_item_radio = 18;

		public static final int abc_popup_menu_header_item_layout = 19;

		public static final int abc_popup_menu_item_layout = 20;

		public static final int abc_screen_content_include = 21;

		public static final int abc_screen_simple = 22;

		public static final int abc_screen_simple_overlay_action_mode = 23;

		public static final int abc_screen_toolbar = 24;

		public static final int abc_search_dropdown_item_icons_2line = 25;

		public static final int abc_search_view = 26;

		public static final int abc_select_dialog_material = 27;

		public static final int abc_tooltip = 28;

		/**
		 * The next value after 29 is 30, held by ark_root_view at the top, which is why the
		 * following entry jumps to 31.
		 */
		public static final int app_picker_list_item = 29;

		public static final int blank_view_item = 31;

		public static final int bookmark_picker_list_item = 32;

		public static final int dialog_anr_dislay_layout = 33;

		public static final int fragment_tab = 34;

		/**
		 * Names are ordered alphabetically by prefix (abc_, app_, blank_, bookmark_, dialog_,
		 * fragment_, lb_, notification_ and so on), and the values rise with that order.
		 */
		public static final int lb_action_1_line = 35;

		public static final int lb_action_2_lines = 36;

		public static final int lb_background_window = 37;

		public static final int lb_browse_fragment = 38;

		public static final int lb_browse_title = 39;

		public static final int lb_control_bar = 40;

		public static final int lb_control_button_primary = 41;

		public static final int lb_control_button_secondary = 42;

		public static final int lb_details_description = 43;

		public static final int lb_details_fragment = 44;

		public static final int lb_details_overview = 45;

		public static final int lb_divider = 46;

		public static final int lb_error_fragment = 47;

		public static final int lb_fullwidth_details_overview = 48;

		public static final int lb_fullwidth_details_overview_logo = 49;

		public static final int lb_guidance = 50;

		public static final int lb_guidedactions = 51;

		public static final int lb_guidedactions_datepicker_item = 52;

		public static final int lb_guidedactions_item = 53;

		public static final int lb_guidedbuttonactions = 54;

		public static final int lb_guidedstep_background = 55;

		public static final int lb_guidedstep_fragment = 56;

		public static final int lb_header = 57;

		public static final int lb_headers_fragment = 58;

		public static final int lb_image_card_view = 59;

		public static final int lb_image_card_view_themed_badge_left = 60;

		public static final int lb_image_card_view_themed_badge_right = 61;

		public static final int lb_image_card_view_themed_content = 62;

		public static final int lb_image_card_view_themed_title = 63;

		public static final int lb_list_row = 64;

		public static final int lb_list_row_hovercard = 65;

		public static final int lb_media_item_number_view_flipper = 66;

		public static final int lb_media_list_header = 67;

		public static final int lb_onboarding_fragment = 68;

		public static final int lb_picker = 69;

		public static final int lb_picker_column = 70;

		public static final int lb_picker_item = 71;

		public static final int lb_picker_separator = 72;

		public static final int lb_playback_controls = 73;

		public static final int lb_playback_controls_row = 74;

		public static final int lb_playback_fragment = 75;

		public static final int lb_playback_now_playing_bars = 76;

		public static final int lb_playback_transport_controls = 77;

		public static final int lb_playback_transport_controls_row = 78;

		public static final int lb_row_container = 79;

		public static final int lb_row_header = 80;

		public static final int lb_row_media_item = 81;

		public static final int lb_row_media_item_action = 82;

		public static final int lb_rows_fragment = 83;

		public static final int lb_search_bar = 84;

		public static final int lb_search_fragment = 85;

		public static final int lb_search_orb = 86;

		public static final int lb_section_header = 87;

		public static final int lb_shadow = 88;

		public static final int lb_speech_orb = 89;

		public static final int lb_title_view = 90;

		public static final int lb_vertical_grid = 91;

		public static final int lb_vertical_grid_fragment = 92;

		public static final int lb_video_surface = 93;

		public static final int notification_action = 94;

		public static final int notification_action_tombstone = 95;

		public static final int notification_media_action = 96;

		public static final int notification_media_cancel_action = 97;

		public static final int notification_template_big_media = 98;

		public static final int notification_template_big_media_custom = 99;

		public static final int notification_template_big_media_narrow = 100;

		public static final int notification_template_big_media_narrow_custom = 101;

		public static final int notification_template_custom_big = 102;

		public static final int notification_template_icon_group = 103;

		public static final int notification_template_lines_media = 104;

		public static final int notification_template_media = 105;

		public static final int notification_template_media_custom = 106;

		public static final int notification_template_part_chronometer = 107;

		public static final int notification_template_part_time = 108;

		public static final int remoteviews_download_notification = 109;

		public static final int search_book_contents = 110;

		public static final int search_book_contents_header = 111;

		public static final int search_book_contents_list_item = 112;

		public static final int select_dialog_item_material = 113;

		public static final int select_dialog_multichoice_material = 114;

		public static final int select_dialog_singlechoice_material = 115;

		public static final int share = 116;

		public static final int support_simple_spinner_dropdown_item = 117;

		public static final int umeng_common_download_notification = 118;

		/**
		 * 119 is the highest value and also the number of constants, which confirms that the run
		 * from 1 to 119 is complete; a new entry that takes 120 keeps every value distinct.
		 */
		public static final int video_surface_fragment = 119;

	}
}
