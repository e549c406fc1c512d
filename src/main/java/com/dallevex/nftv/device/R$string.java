/*
 * Maps string resource names to the int IDs that the Android platform uses to look up text, for
 * example through Context.getString. Every field is a public static final int set to a constant,
 * so the class holds no mutable state and needs no call order.
 */
package com.dallevex.nftv.device;

public final class R$string {
	/**
	 * Within a run of names the values rise by exactly one, as here, where 0x7f100006 is followed
	 * by 0x7f100007.
	 */
	public static final int abc_action_bar_home_description=0x7f100006;
	public static final int abc_action_bar_up_description=0x7f100007;
	public static final int abc_action_menu_overflow_description=0x7f100008;
	public static final int abc_action_mode_done=0x7f100009;
	public static final int abc_activity_chooser_view_see_all=0x7f10000a;
	public static final int abc_activitychooserview_choose_application=0x7f10000b;
	public static final int abc_capital_off=0x7f10000c;
	public static final int abc_capital_on=0x7f10000d;
	public static final int abc_font_family_body_1_material=0x7f10000e;
	public static final int abc_font_family_body_2_material=0x7f10000f;
	public static final int abc_font_family_button_material=0x7f100010;
	public static final int abc_font_family_caption_material=0x7f100011;
	public static final int abc_font_family_display_1_material=0x7f100012;
	public static final int abc_font_family_display_2_material=0x7f100013;
	public static final int abc_font_family_display_3_material=0x7f100014;
	public static final int abc_font_family_display_4_material=0x7f100015;
	public static final int abc_font_family_headline_material=0x7f100016;
	public static final int abc_font_family_menu_material=0x7f100017;
	public static final int abc_font_family_subhead_material=0x7f100018;
	public static final int abc_font_family_title_material=0x7f100019;
	/**
	 * The sequence jumps from 0x7f100019 on the line above to 0x7f100024 here, so an ID cannot be
	 * worked out by adding an offset to another field; reference the named constant instead.
	 */
	public static final int abc_search_hint=0x7f100024;
	public static final int abc_searchview_description_clear=0x7f100025;
	public static final int abc_searchview_description_query=0x7f100026;
	public static final int abc_searchview_description_search=0x7f100027;
	public static final int abc_searchview_description_submit=0x7f100028;
	public static final int abc_searchview_description_voice=0x7f100029;
	public static final int abc_shareactionprovider_share_with=0x7f10002a;
	public static final int abc_shareactionprovider_share_with_application=0x7f10002b;
	public static final int abc_toolbar_collapse_description=0x7f10002c;
	/**
	 * Fields appear in name order, and the IDs ascend with that order without being contiguous:
	 * 0x7f10002c comes before this one and 0x7f100063 after it.
	 */
	public static final int app_name=0x7f10003d;
	public static final int contents_contact=0x7f100063;
	public static final int contents_email=0x7f100064;
	public static final int contents_location=0x7f100065;
	public static final int contents_phone=0x7f100066;
	public static final int contents_sms=0x7f100067;
	public static final int contents_text=0x7f100068;
	public static final int description_none=0x7f100072;
	public static final int dialog_anr_btn_cancel_text=0x7f100073;
	public static final int dialog_anr_btn_wait_text=0x7f100074;
	public static final int dialog_anr_title=0x7f100075;
	public static final int file_downloading=0x7f100088;
	/**
	 * Because these are compile-time constants, the compiler copies each value into any class that
	 * reads it, so editing a value here without recompiling every caller leaves those callers
	 * holding the old ID.
	 */
	public static final int ids_str_button_cancel=0x7f10009f;
	public static final int ids_str_button_ok=0x7f1000a0;
	public static final int msg_default_status=0x7f100104;
	public static final int network_error=0x7f10011b;
	public static final int none=0x7f100121;
	public static final int search_menu_title=0x7f100175;
	public static final int set_network=0x7f100176;
	public static final int status_bar_notification_info_overflow=0x7f100178;
	public static final int str_date_format=0x7f100179;
	public static final int str_day_before_yesterday=0x7f10017a;
	public static final int str_short_date_format=0x7f10017b;
	public static final int str_time_format=0x7f10017c;
	public static final int str_today=0x7f10017d;
	public static final int str_yesterday=0x7f10017e;
	/**
	 * The five sysmsg_fmt entries run from 0x7f100182 to 0x7f100186 in the order of their suffix,
	 * so the suffix digit plus 0x7f100182 gives each ID, within this run only.
	 */
	public static final int sysmsg_fmt0=0x7f100182;
	public static final int sysmsg_fmt1=0x7f100183;
	public static final int sysmsg_fmt2=0x7f100184;
	public static final int sysmsg_fmt3=0x7f100185;
	public static final int sysmsg_fmt4=0x7f100186;
	/**
	 * In the umeng_ prefixed group the IDs skip, from 0x7f1001a5 to 0x7f1001a8 and from 0x7f1001b5
	 * to 0x7f1001b9, so neighbours here are not always one apart.
	 */
	public static final int umeng_common_action_cancel=0x7f1001a5;
	public static final int umeng_common_action_pause=0x7f1001a8;
	public static final int umeng_fb_contact_info=0x7f1001b2;
	public static final int umeng_fb_contact_info_hint=0x7f1001b3;
	public static final int umeng_fb_contact_title=0x7f1001b4;
	public static final int umeng_fb_contact_update_at=0x7f1001b5;
	public static final int umeng_fb_powered_by=0x7f1001b9;
	public static final int umeng_fb_reply_content_default=0x7f1001ba;
	public static final int umeng_fb_reply_content_hint=0x7f1001bb;
	public static final int umeng_fb_reply_date_default=0x7f1001bc;
	public static final int umeng_fb_send=0x7f1001bd;
	/**
	 * The largest ID in this class, 0x7f1001be.
	 */
	public static final int umeng_fb_title=0x7f1001be;
}
