/*
 * Declares layout resource ids as static final ints with constant initializers, which Java treats
 * as compile-time constants, so they can be used in annotation attributes and switch case labels.
 * The nested layout class lists the names sorted alphabetically, and each value is one greater
 * than the one before it, from 2131689473 to 2131689585.
 */
package com.dallevex.ui.tv.list;

import android.support.annotation.LayoutRes;

/**
 *
 * R final is a friendly use of R
 */
public final class RFinal {
    public static final class layout {
        /**
         * Names starting abc_ run from 2131689473 to 2131689500 (abc_tooltip).
         */
        @LayoutRes
        public static final int abc_action_bar_title_item=2131689473;
        @LayoutRes
        public static final int abc_action_bar_up_container=2131689474;
        @LayoutRes
        public static final int abc_action_menu_item_layout=2131689475;
        @LayoutRes
        public static final int abc_action_menu_layout=2131689476;
        @LayoutRes
        public static final int abc_action_mode_bar=2131689477;
        @LayoutRes
        public static final int abc_action_mode_close_item_material=2131689478;
        @LayoutRes
        public static final int abc_activity_chooser_view=2131689479;
        @LayoutRes
        public static final int abc_activity_chooser_view_list_item=2131689480;
        @LayoutRes
        public static final int abc_alert_dialog_button_bar_material=2131689481;
        @LayoutRes
        public static final int abc_alert_dialog_material=2131689482;
        @LayoutRes
        public static final int abc_alert_dialog_title_material=2131689483;
        @LayoutRes
        public static final int abc_cascading_menu_item_layout=2131689484;
        @LayoutRes
        public static final int abc_dialog_title_material=2131689485;
        @LayoutRes
        public static final int abc_expanded_menu_layout=2131689486;
        @LayoutRes
        public static final int abc_list_menu_item_checkbox=2131689487;
        @LayoutRes
        public static final int abc_list_menu_item_icon=2131689488;
        @LayoutRes
        public static final int abc_list_menu_item_layout=2131689489;
        @LayoutRes
        public static final int abc_list_menu_item_radio=2131689490;
        @LayoutRes
        public static final int abc_popup_menu_header_item_layout=2131689491;
        @LayoutRes
        public static final int abc_popup_menu_item_layout=2131689492;
        @LayoutRes
        public static final int abc_screen_content_include=2131689493;
        @LayoutRes
        public static final int abc_screen_simple=2131689494;
        @LayoutRes
        public static final int abc_screen_simple_overlay_action_mode=2131689495;
        @LayoutRes
        public static final int abc_screen_toolbar=2131689496;
        @LayoutRes
        public static final int abc_search_dropdown_item_icons_2line=2131689497;
        @LayoutRes
        public static final int abc_search_view=2131689498;
        @LayoutRes
        public static final int abc_select_dialog_material=2131689499;
        @LayoutRes
        public static final int abc_tooltip=2131689500;
        /**
         * ark_root_view through fragment_tab take the values between the abc_ and lb_ groups,
         * 2131689501 to 2131689504.
         */
        @LayoutRes
        public static final int ark_root_view=2131689501;
        /**
         * blank_view_item, 2131689502, has the same name as the layout EmptyDynamicHolder inflates
         * through R.layout.
         */
        @LayoutRes
        public static final int blank_view_item=2131689502;
        @LayoutRes
        public static final int dialog_anr_dislay_layout=2131689503;
        @LayoutRes
        public static final int fragment_tab=2131689504;
        /**
         * Names starting lb_ run from 2131689505 (lb_action_1_line) to 2131689563
         * (lb_video_surface).
         */
        @LayoutRes
        public static final int lb_action_1_line=2131689505;
        @LayoutRes
        public static final int lb_action_2_lines=2131689506;
        @LayoutRes
        public static final int lb_background_window=2131689507;
        @LayoutRes
        public static final int lb_browse_fragment=2131689508;
        @LayoutRes
        public static final int lb_browse_title=2131689509;
        @LayoutRes
        public static final int lb_control_bar=2131689510;
        @LayoutRes
        public static final int lb_control_button_primary=2131689511;
        @LayoutRes
        public static final int lb_control_button_secondary=2131689512;
        @LayoutRes
        public static final int lb_details_description=2131689513;
        @LayoutRes
        public static final int lb_details_fragment=2131689514;
        @LayoutRes
        public static final int lb_details_overview=2131689515;
        @LayoutRes
        public static final int lb_divider=2131689516;
        @LayoutRes
        public static final int lb_error_fragment=2131689517;
        @LayoutRes
        public static final int lb_fullwidth_details_overview=2131689518;
        @LayoutRes
        public static final int lb_fullwidth_details_overview_logo=2131689519;
        @LayoutRes
        public static final int lb_guidance=2131689520;
        @LayoutRes
        public static final int lb_guidedactions=2131689521;
        @LayoutRes
        public static final int lb_guidedactions_datepicker_item=2131689522;
        @LayoutRes
        public static final int lb_guidedactions_item=2131689523;
        @LayoutRes
        public static final int lb_guidedbuttonactions=2131689524;
        @LayoutRes
        public static final int lb_guidedstep_background=2131689525;
        @LayoutRes
        public static final int lb_guidedstep_fragment=2131689526;
        @LayoutRes
        public static final int lb_header=2131689527;
        @LayoutRes
        public static final int lb_headers_fragment=2131689528;
        @LayoutRes
        public static final int lb_image_card_view=2131689529;
        @LayoutRes
        public static final int lb_image_card_view_themed_badge_left=2131689530;
        @LayoutRes
        public static final int lb_image_card_view_themed_badge_right=2131689531;
        @LayoutRes
        public static final int lb_image_card_view_themed_content=2131689532;
        @LayoutRes
        public static final int lb_image_card_view_themed_title=2131689533;
        @LayoutRes
        public static final int lb_list_row=2131689534;
        @LayoutRes
        public static final int lb_list_row_hovercard=2131689535;
        @LayoutRes
        public static final int lb_media_item_number_view_flipper=2131689536;
        @LayoutRes
        public static final int lb_media_list_header=2131689537;
        @LayoutRes
        public static final int lb_onboarding_fragment=2131689538;
        @LayoutRes
        public static final int lb_picker=2131689539;
        @LayoutRes
        public static final int lb_picker_column=2131689540;
        @LayoutRes
        public static final int lb_picker_item=2131689541;
        @LayoutRes
        public static final int lb_picker_separator=2131689542;
        @LayoutRes
        public static final int lb_playback_controls=2131689543;
        @LayoutRes
        public static final int lb_playback_controls_row=2131689544;
        @LayoutRes
        public static final int lb_playback_fragment=2131689545;
        @LayoutRes
        public static final int lb_playback_now_playing_bars=2131689546;
        @LayoutRes
        public static final int lb_playback_transport_controls=2131689547;
        @LayoutRes
        public static final int lb_playback_transport_controls_row=2131689548;
        @LayoutRes
        public static final int lb_row_container=2131689549;
        @LayoutRes
        public static final int lb_row_header=2131689550;
        @LayoutRes
        public static final int lb_row_media_item=2131689551;
        @LayoutRes
        public static final int lb_row_media_item_action=2131689552;
        @LayoutRes
        public static final int lb_rows_fragment=2131689553;
        @LayoutRes
        public static final int lb_search_bar=2131689554;
        @LayoutRes
        public static final int lb_search_fragment=2131689555;
        @LayoutRes
        public static final int lb_search_orb=2131689556;
        @LayoutRes
        public static final int lb_section_header=2131689557;
        @LayoutRes
        public static final int lb_shadow=2131689558;
        @LayoutRes
        public static final int lb_speech_orb=2131689559;
        @LayoutRes
        public static final int lb_title_view=2131689560;
        @LayoutRes
        public static final int lb_vertical_grid=2131689561;
        @LayoutRes
        public static final int lb_vertical_grid_fragment=2131689562;
        @LayoutRes
        public static final int lb_video_surface=2131689563;
        /**
         * Names starting notification_ run from 2131689564 to 2131689578.
         */
        @LayoutRes
        public static final int notification_action=2131689564;
        @LayoutRes
        public static final int notification_action_tombstone=2131689565;
        @LayoutRes
        public static final int notification_media_action=2131689566;
        @LayoutRes
        public static final int notification_media_cancel_action=2131689567;
        @LayoutRes
        public static final int notification_template_big_media=2131689568;
        @LayoutRes
        public static final int notification_template_big_media_custom=2131689569;
        @LayoutRes
        public static final int notification_template_big_media_narrow=2131689570;
        @LayoutRes
        public static final int notification_template_big_media_narrow_custom=2131689571;
        @LayoutRes
        public static final int notification_template_custom_big=2131689572;
        @LayoutRes
        public static final int notification_template_icon_group=2131689573;
        @LayoutRes
        public static final int notification_template_lines_media=2131689574;
        @LayoutRes
        public static final int notification_template_media=2131689575;
        @LayoutRes
        public static final int notification_template_media_custom=2131689576;
        @LayoutRes
        public static final int notification_template_part_chronometer=2131689577;
        @LayoutRes
        public static final int notification_template_part_time=2131689578;
        /**
         * The remaining names, remoteviews_download_notification through video_surface_fragment,
         * take 2131689579 to 2131689585.
         */
        @LayoutRes
        public static final int remoteviews_download_notification=2131689579;
        @LayoutRes
        public static final int select_dialog_item_material=2131689580;
        @LayoutRes
        public static final int select_dialog_multichoice_material=2131689581;
        @LayoutRes
        public static final int select_dialog_singlechoice_material=2131689582;
        @LayoutRes
        public static final int support_simple_spinner_dropdown_item=2131689583;
        @LayoutRes
        public static final int umeng_common_download_notification=2131689584;
        @LayoutRes
        public static final int video_surface_fragment=2131689585;
    }
}
