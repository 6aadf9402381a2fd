/*
 * Maps each drawable resource name to the integer ID the Android resource system uses to look that
 * image or shape up. Code passes an ID to platform calls such as Resources.getDrawable or
 * View.setBackgroundResource. As with the dimension IDs, the fields are public static final int
 * compile-time constants in a final class with a private constructor, so the class holds no state
 * and serves only as a namespace. Every ID here carries type byte 0x08, which keeps it apart from
 * the 0x07 dimension IDs.
 */
package com.obnonia.tougu;

/**
 * Values use the same packing as the dimension IDs. For example, abc_ab_share_pack_mtrl_alpha =
 * 0x7f080006 splits into package 0x7f, type 0x08 and entry 6, which is 2131230726 in decimal. Like
 * the dimension IDs, each value is a lookup key and not drawable data.
 */
public final class R$drawable {
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;
        public static final int abc_action_bar_item_background_material = 0x7f080007;
        public static final int abc_btn_borderless_material = 0x7f080008;
        public static final int abc_btn_check_material = 0x7f080009;
        /**
         * Names that differ only in a numeric suffix, such as _000 and _015 here, get adjacent IDs
         * (0x0a and 0x0b) only because nothing sorts between them. The suffix has no arithmetic
         * link to the ID, so no other suffix can be reached by adding to it.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;
        public static final int abc_btn_colored_material = 0x7f08000c;
        public static final int abc_btn_default_mtrl_shape = 0x7f08000d;
        public static final int abc_btn_radio_material = 0x7f08000e;
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;
        /**
         * The same holds for _00001 and _00012, at entries 0x11 and 0x12: the two IDs are
         * adjacent, but the suffix gap of 11 tells nothing about any other entry.
         */
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;
        public static final int abc_cab_background_internal_bg = 0x7f080013;
        public static final int abc_cab_background_top_material = 0x7f080014;
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;
        public static final int abc_control_background_material = 0x7f080016;
        public static final int abc_dialog_material_background = 0x7f080017;
        public static final int abc_edit_text_material = 0x7f080018;
        public static final int abc_ic_ab_back_material = 0x7f080019;
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;
        public static final int abc_ic_clear_material = 0x7f08001b;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;
        public static final int abc_ic_go_search_api_material = 0x7f08001d;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;
        public static final int abc_ic_menu_overflow_material = 0x7f080020;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;
        public static final int abc_ic_search_api_material = 0x7f080024;
        public static final int abc_ic_star_black_16dp = 0x7f080025;
        public static final int abc_ic_star_black_36dp = 0x7f080026;
        public static final int abc_ic_star_black_48dp = 0x7f080027;
        public static final int abc_ic_star_half_black_16dp = 0x7f080028;
        public static final int abc_ic_star_half_black_36dp = 0x7f080029;
        public static final int abc_ic_star_half_black_48dp = 0x7f08002a;
        public static final int abc_ic_voice_search_api_material = 0x7f08002b;
        public static final int abc_item_background_holo_dark = 0x7f08002c;
        public static final int abc_item_background_holo_light = 0x7f08002d;
        public static final int abc_list_divider_material = 0x7f08002e;
        public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;
        public static final int abc_list_focused_holo = 0x7f080030;
        public static final int abc_list_longpressed_holo = 0x7f080031;
        public static final int abc_list_pressed_holo_dark = 0x7f080032;
        public static final int abc_list_pressed_holo_light = 0x7f080033;
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;
        public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;
        public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;
        public static final int abc_list_selector_disabled_holo_light = 0x7f080037;
        public static final int abc_list_selector_holo_dark = 0x7f080038;
        public static final int abc_list_selector_holo_light = 0x7f080039;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;
        public static final int abc_popup_background_mtrl_mult = 0x7f08003b;
        public static final int abc_ratingbar_indicator_material = 0x7f08003c;
        public static final int abc_ratingbar_material = 0x7f08003d;
        public static final int abc_ratingbar_small_material = 0x7f08003e;
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;
        public static final int abc_seekbar_thumb_material = 0x7f080044;
        public static final int abc_seekbar_tick_mark_material = 0x7f080045;
        public static final int abc_seekbar_track_material = 0x7f080046;
        public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;
        public static final int abc_spinner_textfield_background_material = 0x7f080048;
        public static final int abc_switch_thumb_material = 0x7f080049;
        public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;
        public static final int abc_tab_indicator_material = 0x7f08004b;
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;
        public static final int abc_text_cursor_material = 0x7f08004d;
        public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;
        public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;
        public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;
        public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;
        public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;
        public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;
        public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;
        public static final int abc_textfield_search_material = 0x7f080058;
        public static final int abc_vector_test = 0x7f080059;
        public static final int avd_hide_password = 0x7f08005a;
        public static final int avd_show_password = 0x7f08005b;
        /**
         * After avd_show_password at 0x5b the index jumps to 0x64. Gaps recur through the list,
         * for example from 0x6d to 0x7b and from 0x96 to 0xaf, so an ID can never be computed from
         * a neighbour; always use the field.
         */
        public static final int bg_bt = 0x7f080064;
        public static final int bg_bt_qian = 0x7f080065;
        public static final int bg_btn = 0x7f080066;
        public static final int bg_dialog = 0x7f08006d;
        public static final int bg_keyboardunclickable = 0x7f08007b;
        public static final int bg_keyboardview_yes = 0x7f08007c;
        public static final int bg_pop_login = 0x7f08007d;
        public static final int bg_search = 0x7f080093;
        public static final int bg_trade_dialog = 0x7f080096;
        /**
         * These fields are compile-time constants, so javac inlines their values into every
         * reader. A changed value here reaches other classes only when those classes are
         * recompiled.
         */
        public static final int btn_gray_stroke = 0x7f0800af;
        public static final int btn_keyboard_key_black = 0x7f0800b2;
        public static final int btn_login_bg = 0x7f0800b6;
        public static final int btn_not_login_bg = 0x7f0800ba;
        public static final int btn_red_full = 0x7f0800c3;
        public static final int btn_red_stroke = 0x7f0800c7;
        public static final int btn_white_gray_selector = 0x7f0800cf;
        public static final int check_bg = 0x7f0800d5;
        public static final int checkbox_style = 0x7f0800d7;
        /**
         * The four default_scroll_handle_ IDs run from 0xda to 0xdd in alphabetical order of the
         * side: bottom, left, right, top. Any code that indexes them by position must follow that
         * order, not a spatial one.
         */
        public static final int default_scroll_handle_bottom = 0x7f0800da;
        public static final int default_scroll_handle_left = 0x7f0800db;
        public static final int default_scroll_handle_right = 0x7f0800dc;
        public static final int default_scroll_handle_top = 0x7f0800dd;
        public static final int design_bottom_navigation_item_background = 0x7f0800de;
        public static final int design_fab_background = 0x7f0800df;
        public static final int design_ic_visibility = 0x7f0800e0;
        public static final int design_ic_visibility_off = 0x7f0800e1;
        public static final int design_password_eye = 0x7f0800e2;
        public static final int design_snackbar_background = 0x7f0800e3;
        public static final int dialog_bg = 0x7f0800e4;
        public static final int full_selector = 0x7f0800e9;
        public static final int icon_delete_32dp = 0x7f080102;
        public static final int jpush_ic_action_cancle = 0x7f080107;
        public static final int jpush_ic_action_close = 0x7f080108;
        public static final int jpush_ic_action_close2 = 0x7f080109;
        public static final int jpush_ic_richpush_actionbar_back = 0x7f08010a;
        public static final int jpush_ic_richpush_actionbar_divider = 0x7f08010b;
        public static final int jpush_richpush_btn_selector = 0x7f08010c;
        public static final int jpush_richpush_progressbar = 0x7f08010d;
        public static final int jverify_dialog_bg = 0x7f08010e;
        public static final int key_num_done_bg = 0x7f080111;
        public static final int left_selector = 0x7f080116;
        public static final int logo_cm = 0x7f080118;
        public static final int logo_ct = 0x7f080119;
        public static final int logo_cu = 0x7f08011a;
        public static final int main_bg = 0x7f08011b;
        /**
         * This field is spelled mid_seletor, like right_seletor further down, while left_selector
         * and full_selector use selector. Each reference must match the exact spelling of its
         * field, or it does not compile.
         */
        public static final int mid_seletor = 0x7f08011d;
        public static final int navigation_empty_icon = 0x7f080121;
        public static final int notification_action_background = 0x7f080124;
        public static final int notification_bg = 0x7f080125;
        public static final int notification_bg_low = 0x7f080126;
        public static final int notification_bg_low_normal = 0x7f080127;
        public static final int notification_bg_low_pressed = 0x7f080128;
        public static final int notification_bg_normal = 0x7f080129;
        public static final int notification_bg_normal_pressed = 0x7f08012a;
        public static final int notification_icon_background = 0x7f08012b;
        public static final int notification_template_icon_bg = 0x7f08012c;
        public static final int notification_template_icon_low_bg = 0x7f08012d;
        public static final int notification_tile_bg = 0x7f08012e;
        public static final int notify_panel_notification_icon_bg = 0x7f08012f;
        public static final int progress_circle_shape = 0x7f080130;
        public static final int qq = 0x7f080132;
        public static final int right_seletor = 0x7f080137;
        public static final int selector_btn_main = 0x7f080139;
        public static final int selector_btn_other = 0x7f08013a;
        public static final int shape_advert_bg = 0x7f08013c;
        public static final int shape_layout_bottom = 0x7f080145;
        public static final int toolbar_selfcode_selector = 0x7f08015e;
        public static final int toolbar_text_color_selector = 0x7f080160;
        public static final int toolbar_text_color_selector_black = 0x7f080161;
        public static final int tooltip_frame_dark = 0x7f080178;
        public static final int tooltip_frame_light = 0x7f080179;
        /**
         * The umcsdk_ IDs follow name order as well. umcsdk_uncheck_image lands at 0x18c, after
         * every other name in the group, because 'u' sorts after the first letters of all the
         * others.
         */
        public static final int umcsdk_check_image = 0x7f08017b;
        public static final int umcsdk_exception_bg = 0x7f08017c;
        public static final int umcsdk_exception_icon = 0x7f08017d;
        public static final int umcsdk_get_smscode_btn_bg = 0x7f08017e;
        public static final int umcsdk_load_complete_w = 0x7f08017f;
        public static final int umcsdk_load_dot_white = 0x7f080180;
        public static final int umcsdk_login_btn_bg = 0x7f080181;
        public static final int umcsdk_login_btn_normal = 0x7f080182;
        public static final int umcsdk_login_btn_press = 0x7f080183;
        public static final int umcsdk_login_btn_unable = 0x7f080184;
        public static final int umcsdk_mobile_logo = 0x7f080185;
        public static final int umcsdk_return_bg = 0x7f080186;
        public static final int umcsdk_shape_input = 0x7f080187;
        public static final int umcsdk_sms_normal = 0x7f080188;
        public static final int umcsdk_sms_press = 0x7f080189;
        public static final int umcsdk_sms_unable = 0x7f08018a;
        public static final int umcsdk_toast_bg = 0x7f08018b;
        public static final int umcsdk_uncheck_image = 0x7f08018c;
        public static final int weixin = 0x7f08018e;
        /**
         * Values rise strictly from 0x7f080006 to this last field at 0x7f080193, so every drawable
         * ID in this class is distinct and none of them falls in the 0x7f07 range of the dimension
         * IDs.
         */
        public static final int white_round_coner_bg = 0x7f080193;

        /**
         * As in the dimension class, the private constructor and the final class together prevent
         * any instance or subclass. All access is through the static fields.
         */
        private R$drawable() {
        }
}
