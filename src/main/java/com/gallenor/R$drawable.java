/*
 * Maps drawable names to fixed int resource IDs, so code can name a drawable with a compile-time
 * constant wherever a drawable resource ID is expected. The class holds 399 public static final
 * int fields and nothing else. It has no methods and no mutable state, so there is no call order
 * to keep and no sharing to guard. Every value has the upper 16 bits 0x7f08. The values count
 * upward by one from 0x7f080006 to 0x7f080194, following the order of the names.
 */
package com.gallenor;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * default one, but an instance adds nothing because every member is static. Each field is a static
 * final int set from a literal, which makes it a constant expression. javac copies such values
 * into any class that reads them. If a value here is edited, other classes keep the old number
 * until they are recompiled as well.
 */
public final class R$drawable {
    /**
     * The platform's resource ID layout is 0xPPTTEEEE: a package byte, a type byte and a 16-bit
     * entry index. Here that gives package 0x7f, type 0x08 and entry 0x0006. Tools and logs often
     * print IDs in decimal: 0x7f080006 is 2130706432 + 524288 + 6, which is 2131230726.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;
    public static final int abc_action_bar_item_background_material = 0x7f080007;
    public static final int abc_btn_borderless_material = 0x7f080008;
    public static final int abc_btn_check_material = 0x7f080009;
    /**
     * Names with numeric suffixes such as _000 and _015 are ordinary identifiers; the digits carry
     * no numeric meaning in Java. They sort as text: '0' comes before '1', so _000 takes
     * 0x7f08000a and _015 takes 0x7f08000b.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;
    public static final int abc_btn_colored_material = 0x7f08000c;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000d;
    public static final int abc_btn_radio_material = 0x7f08000e;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;
    /**
     * Suffixes compare character by character, not as numbers. _00001 and _00012 differ first at
     * their fourth digit, where '0' sorts before '1', so _00001 gets the lower ID, 0x7f080011.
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
    /**
     * Names sharing a prefix sort by the first character that differs. In
     * abc_list_divider_material against abc_list_divider_mtrl_alpha, 'a' comes before 't', so the
     * _material entry gets 0x7f08002e and the other 0x7f08002f.
     */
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
    /**
     * The entry index here is 0x0059, which is 89. The first entry is 6, so this is the 84th
     * constant. Every field is a compile-time constant, so any of them can serve as a case label
     * in a switch over a view or resource ID.
     */
    public static final int abc_vector_test = 0x7f080059;
    /**
     * The jump from names starting with "abc_" to "avd_" follows character order: 'b' sorts before
     * 'v'. Entry index 0x005a is 90, one past the value above, matching the step of one between
     * neighbours.
     */
    public static final int avd_hide_password = 0x7f08005a;
    public static final int avd_show_password = 0x7f08005b;
    public static final int bg_ah_item_seletor = 0x7f08005c;
    public static final int bg_balck_border = 0x7f08005d;
    public static final int bg_border = 0x7f08005e;
    public static final int bg_border_black = 0x7f08005f;
    public static final int bg_border_coner_black = 0x7f080060;
    public static final int bg_border_coner_white = 0x7f080061;
    public static final int bg_border_login = 0x7f080062;
    public static final int bg_border_white = 0x7f080063;
    public static final int bg_bt = 0x7f080064;
    public static final int bg_bt_qian = 0x7f080065;
    public static final int bg_btn = 0x7f080066;
    public static final int bg_buy_selected = 0x7f080067;
    public static final int bg_cancle_selected = 0x7f080068;
    public static final int bg_circ_blue = 0x7f080069;
    public static final int bg_circ_green = 0x7f08006a;
    public static final int bg_circ_ji = 0x7f08006b;
    public static final int bg_circ_red = 0x7f08006c;
    public static final int bg_dialog = 0x7f08006d;
    public static final int bg_dialog_radiu_10 = 0x7f08006e;
    public static final int bg_dialog_radiu_sync_self = 0x7f08006f;
    public static final int bg_diglog_common = 0x7f080070;
    public static final int bg_dot_bule = 0x7f080071;
    public static final int bg_dot_gray = 0x7f080072;
    public static final int bg_dot_red = 0x7f080073;
    public static final int bg_dot_red2 = 0x7f080074;
    public static final int bg_dot_red_reduis = 0x7f080075;
    public static final int bg_dot_yellow = 0x7f080076;
    public static final int bg_gray_border = 0x7f080077;
    public static final int bg_hvscrollview_progress = 0x7f080078;
    public static final int bg_input_search_code = 0x7f080079;
    public static final int bg_item_seletor = 0x7f08007a;
    public static final int bg_keyboardunclickable = 0x7f08007b;
    public static final int bg_keyboardview_yes = 0x7f08007c;
    public static final int bg_pop_login = 0x7f08007d;
    public static final int bg_popwindow = 0x7f08007e;
    public static final int bg_popwindow_black = 0x7f08007f;
    public static final int bg_popwindow_kline = 0x7f080080;
    public static final int bg_popwindow_self_menu = 0x7f080081;
    public static final int bg_popwindow_self_title = 0x7f080082;
    public static final int bg_position_selected = 0x7f080083;
    public static final int bg_query_selected = 0x7f080084;
    public static final int bg_radiu_top = 0x7f080085;
    public static final int bg_rectangle_blue = 0x7f080086;
    public static final int bg_rectangle_blue_gray = 0x7f080087;
    public static final int bg_rectangle_gray = 0x7f080088;
    public static final int bg_rectangle_gray_radius = 0x7f080089;
    public static final int bg_rectangle_gray_radius_new = 0x7f08008a;
    /**
     * bg_rectangle_red, its _gray, _grays, _left_radius, _radius and _right_radius variants, then
     * bg_rectangle_reds take IDs 0x7f08008b through 0x7f080091. The bare name comes first because
     * a shorter prefix sorts before its extensions. The "s" form comes last because '_' (0x5F)
     * sorts before 's' (0x73).
     */
    public static final int bg_rectangle_red = 0x7f08008b;
    public static final int bg_rectangle_red_gray = 0x7f08008c;
    public static final int bg_rectangle_red_grays = 0x7f08008d;
    public static final int bg_rectangle_red_left_radius = 0x7f08008e;
    public static final int bg_rectangle_red_radius = 0x7f08008f;
    public static final int bg_rectangle_red_right_radius = 0x7f080090;
    public static final int bg_rectangle_reds = 0x7f080091;
    public static final int bg_rectangle_white = 0x7f080092;
    public static final int bg_search = 0x7f080093;
    public static final int bg_sell_selected = 0x7f080094;
    public static final int bg_stroke_red = 0x7f080095;
    public static final int bg_trade_dialog = 0x7f080096;
    /**
     * A number's position says nothing about the drawable itself; only equality of IDs is
     * meaningful. Comparing two IDs with < or > tells only their name order.
     */
    public static final int bg_zhuli_green_border = 0x7f080097;
    public static final int bg_zhuli_red_border = 0x7f080098;
    public static final int black_round_coner_bg = 0x7f080099;
    public static final int blue_stroke = 0x7f08009a;
    /**
     * The entry index 0x009b is 155. A single-word name like this one sits wherever its first
     * letters fall among the prefixed names, here just after the names starting "bl".
     */
    public static final int border = 0x7f08009b;
    public static final int btn_account_add = 0x7f08009c;
    public static final int btn_account_clear = 0x7f08009d;
    public static final int btn_bg_blue_white_seletor = 0x7f08009e;
    public static final int btn_bg_blue_white_seletor_new = 0x7f08009f;
    public static final int btn_bg_red_white_seletor = 0x7f0800a0;
    public static final int btn_bg_red_white_seletors = 0x7f0800a1;
    public static final int btn_black_light_full = 0x7f0800a2;
    public static final int btn_blue_full = 0x7f0800a3;
    public static final int btn_cancel_bj = 0x7f0800a4;
    public static final int btn_cancel_normal_shape = 0x7f0800a5;
    public static final int btn_cancel_pressed_shape = 0x7f0800a6;
    public static final int btn_dialog_cancel_selector = 0x7f0800a7;
    public static final int btn_dialog_confirm_selector = 0x7f0800a8;
    public static final int btn_gray = 0x7f0800a9;
    public static final int btn_gray_full = 0x7f0800aa;
    public static final int btn_gray_full_new = 0x7f0800ab;
    public static final int btn_gray_normal_shape = 0x7f0800ac;
    public static final int btn_gray_pressed_shape = 0x7f0800ad;
    public static final int btn_gray_selector = 0x7f0800ae;
    public static final int btn_gray_stroke = 0x7f0800af;
    public static final int btn_keyboard_bg = 0x7f0800b0;
    public static final int btn_keyboard_key = 0x7f0800b1;
    public static final int btn_keyboard_key_black = 0x7f0800b2;
    public static final int btn_keyboard_key_clicked = 0x7f0800b3;
    public static final int btn_keyboard_key_normal = 0x7f0800b4;
    public static final int btn_keyboard_num_bg = 0x7f0800b5;
    public static final int btn_login_bg = 0x7f0800b6;
    public static final int btn_main_avaiable = 0x7f0800b7;
    public static final int btn_main_unavaiable = 0x7f0800b8;
    public static final int btn_main_unavaiable_black = 0x7f0800b9;
    public static final int btn_not_login_bg = 0x7f0800ba;
    public static final int btn_other_black_selector = 0x7f0800bb;
    public static final int btn_other_white_selector = 0x7f0800bc;
    public static final int btn_postion_type_seletor = 0x7f0800bd;
    public static final int btn_postion_type_seletor_new = 0x7f0800be;
    public static final int btn_price_amount_blue_normal_shape = 0x7f0800bf;
    public static final int btn_price_amount_blue_normal_shape_new = 0x7f0800c0;
    public static final int btn_price_amount_blue_pressed_shape = 0x7f0800c1;
    public static final int btn_price_amount_blue_pressed_shape_new = 0x7f0800c2;
    /**
     * btn_red_full (0x7f0800c3) sorts before btn_red_full_left_radius (0x7f0800c4) because the
     * shorter name is a prefix of the longer.
     */
    public static final int btn_red_full = 0x7f0800c3;
    public static final int btn_red_full_left_radius = 0x7f0800c4;
    public static final int btn_red_full_no_radius = 0x7f0800c5;
    public static final int btn_red_full_right_radius = 0x7f0800c6;
    public static final int btn_red_stroke = 0x7f0800c7;
    public static final int btn_reverse_commit_seletor = 0x7f0800c8;
    /**
     * The values are plain ints with no type checking. Any int can be passed where a drawable ID
     * is expected, so mixing a drawable constant with one from another resource table is not
     * caught at compile time. Only the type byte (0x08 here) tells them apart at run time.
     */
    public static final int btn_sell_avaiable = 0x7f0800c9;
    public static final int btn_stroke_seletor = 0x7f0800ca;
    public static final int btn_sub_main = 0x7f0800cb;
    public static final int btn_sub_main_pressed = 0x7f0800cc;
    public static final int btn_sub_main_pressed_new = 0x7f0800cd;
    public static final int btn_text_white = 0x7f0800ce;
    public static final int btn_white_gray_selector = 0x7f0800cf;
    public static final int btn_white_shape = 0x7f0800d0;
    public static final int button_selected = 0x7f0800d1;
    public static final int button_text_color = 0x7f0800d2;
    public static final int buy_youhua_selector = 0x7f0800d3;
    public static final int cepingselector = 0x7f0800d4;
    public static final int check_bg = 0x7f0800d5;
    public static final int checkbox_selector = 0x7f0800d6;
    public static final int checkbox_style = 0x7f0800d7;
    public static final int cursor_bg = 0x7f0800d8;
    public static final int cursor_opt_bg = 0x7f0800d9;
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
    public static final int dialog_title_bg = 0x7f0800e5;
    public static final int dialog_title_bg_black = 0x7f0800e6;
    public static final int donet_seletor_new = 0x7f0800e7;
    public static final int edit_round_conner = 0x7f0800e8;
    public static final int full_selector = 0x7f0800e9;
    public static final int hangqing_youhua_selector = 0x7f0800ea;
    public static final int hmzl_btm_more_black = 0x7f0800eb;
    public static final int hmzl_btm_more_white = 0x7f0800ec;
    public static final int hmzl_btm_see_black = 0x7f0800ed;
    public static final int hmzl_btm_see_white = 0x7f0800ee;
    public static final int hmzl_selector = 0x7f0800ef;
    public static final int hmzl_top_more_black = 0x7f0800f0;
    public static final int hmzl_top_more_white = 0x7f0800f1;
    public static final int hmzl_top_see_black = 0x7f0800f2;
    public static final int hmzl_top_see_white = 0x7f0800f3;
    public static final int horizon_left_normal = 0x7f0800f4;
    public static final int horizon_right_normal = 0x7f0800f5;
    public static final int hq_selector_backgroud = 0x7f0800f6;
    public static final int hybj_rbtn_selector = 0x7f0800f7;
    /**
     * The entry index 0x00f8 is 248; in decimal the full ID is 2131230720 + 248, which is
     * 2131230968.
     */
    public static final int ic_album = 0x7f0800f8;
    public static final int ic_back = 0x7f0800f9;
    public static final int ic_checked = 0x7f0800fa;
    public static final int ic_default_image = 0x7f0800fb;
    public static final int ic_folder_selected = 0x7f0800fc;
    public static final int ic_mtrl_chip_checked_black = 0x7f0800fd;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0800fe;
    public static final int ic_mtrl_chip_close_circle = 0x7f0800ff;
    public static final int ic_take_photo = 0x7f080100;
    public static final int ic_uncheck = 0x7f080101;
    public static final int icon_delete_32dp = 0x7f080102;
    public static final int intro_btn_entry_selector = 0x7f080103;
    public static final int intro_point_normal = 0x7f080104;
    public static final int intro_point_selected = 0x7f080105;
    public static final int itemclick_background_selector = 0x7f080106;
    public static final int jpush_ic_action_cancle = 0x7f080107;
    public static final int jpush_ic_action_close = 0x7f080108;
    public static final int jpush_ic_action_close2 = 0x7f080109;
    public static final int jpush_ic_richpush_actionbar_back = 0x7f08010a;
    public static final int jpush_ic_richpush_actionbar_divider = 0x7f08010b;
    public static final int jpush_richpush_btn_selector = 0x7f08010c;
    public static final int jpush_richpush_progressbar = 0x7f08010d;
    public static final int jverify_dialog_bg = 0x7f08010e;
    public static final int kaihuselector = 0x7f08010f;
    public static final int kaitong_selector = 0x7f080110;
    public static final int key_num_done_bg = 0x7f080111;
    public static final int keyboard_bg = 0x7f080112;
    public static final int keyboard_blue_bg = 0x7f080113;
    public static final int keyboard_gray_bg = 0x7f080114;
    public static final int keyboard_red_bg = 0x7f080115;
    public static final int left_selector = 0x7f080116;
    public static final int login_view_corner_shape = 0x7f080117;
    /**
     * Three names differing only in their last letter (m, t, u) take three consecutive IDs,
     * 0x7f080118 to 0x7f08011a, in that alphabetical order.
     */
    public static final int logo_cm = 0x7f080118;
    public static final int logo_ct = 0x7f080119;
    public static final int logo_cu = 0x7f08011a;
    public static final int main_bg = 0x7f08011b;
    public static final int menu_radio_bg = 0x7f08011c;
    public static final int mid_seletor = 0x7f08011d;
    public static final int mingxi_selector = 0x7f08011e;
    public static final int mtrl_snackbar_background = 0x7f08011f;
    public static final int mtrl_tabs_default_indicator = 0x7f080120;
    public static final int navigation_empty_icon = 0x7f080121;
    public static final int newline = 0x7f080122;
    public static final int no_select = 0x7f080123;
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
    public static final int progressbar = 0x7f080131;
    /**
     * The entry index 0x0132 is 306, so the entry field has already passed 255. The low 16 bits
     * leave room for up to 65536 entries of this type before the type byte would have to change.
     */
    public static final int qq = 0x7f080132;
    public static final int radio_checked = 0x7f080133;
    public static final int radio_unchecked = 0x7f080134;
    public static final int red_verical_line = 0x7f080135;
    public static final int reflash_money = 0x7f080136;
    public static final int right_seletor = 0x7f080137;
    /**
     * "select" (0x7f080138) comes before "selector_btn_main" (0x7f080139): the shorter name is a
     * prefix of the longer, so it sorts first.
     */
    public static final int select = 0x7f080138;
    public static final int selector_btn_main = 0x7f080139;
    public static final int selector_btn_other = 0x7f08013a;
    public static final int sell_youhua_selector = 0x7f08013b;
    public static final int shape_advert_bg = 0x7f08013c;
    public static final int shape_kline_control_bg = 0x7f08013d;
    public static final int shape_kline_control_bg_black = 0x7f08013e;
    public static final int shape_kline_control_black_selected = 0x7f08013f;
    public static final int shape_kline_control_black_selector = 0x7f080140;
    public static final int shape_kline_control_selected = 0x7f080141;
    public static final int shape_kline_control_selector = 0x7f080142;
    public static final int shape_kline_control_white_selected = 0x7f080143;
    public static final int shape_kline_control_white_selector = 0x7f080144;
    public static final int shape_layout_bottom = 0x7f080145;
    public static final int shape_money_flows_red = 0x7f080146;
    public static final int shape_qq_quick_trade = 0x7f080147;
    public static final int shape_rectang = 0x7f080148;
    public static final int shape_rectang_selected = 0x7f080149;
    public static final int shape_risefall_period_left_selector = 0x7f08014a;
    public static final int shape_risefall_period_left_selector_balck = 0x7f08014b;
    public static final int shape_risefall_period_right_selector = 0x7f08014c;
    public static final int shape_risefall_period_right_selector_balck = 0x7f08014d;
    public static final int spinner_drop_down = 0x7f08014e;
    public static final int splash = 0x7f08014f;
    public static final int stock_detail_menu_selector = 0x7f080150;
    public static final int text_round_border = 0x7f080151;
    public static final int title_btn_bg_seletor = 0x7f080152;
    public static final int titlebackground = 0x7f080153;
    public static final int toolbar_hangqing_selector = 0x7f080154;
    public static final int toolbar_hangqing_selector_balck = 0x7f080155;
    public static final int toolbar_home_selector = 0x7f080156;
    public static final int toolbar_home_selector_balck = 0x7f080157;
    public static final int toolbar_mine_selector = 0x7f080158;
    public static final int toolbar_mine_selector_balck = 0x7f080159;
    public static final int toolbar_news_selector = 0x7f08015a;
    public static final int toolbar_news_selector_balck = 0x7f08015b;
    public static final int toolbar_reverse_hq_selector = 0x7f08015c;
    public static final int toolbar_reverse_mine_selector = 0x7f08015d;
    public static final int toolbar_selfcode_selector = 0x7f08015e;
    public static final int toolbar_selfcode_selector_balck = 0x7f08015f;
    public static final int toolbar_text_color_selector = 0x7f080160;
    public static final int toolbar_text_color_selector_black = 0x7f080161;
    public static final int toolbar_tougu_home_selector = 0x7f080162;
    public static final int toolbar_tougu_home_selector_black = 0x7f080163;
    /**
     * Four related names (base, _black, _black_new, _new) hold 0x7f080162 to 0x7f080165.
     * _black_new sorts before _new because 'b' comes before 'n' at the first differing position.
     */
    public static final int toolbar_tougu_home_selector_black_new = 0x7f080164;
    public static final int toolbar_tougu_home_selector_new = 0x7f080165;
    public static final int toolbar_tougu_hq_selector = 0x7f080166;
    public static final int toolbar_tougu_hq_selector_black = 0x7f080167;
    public static final int toolbar_tougu_hq_selector_black_new = 0x7f080168;
    public static final int toolbar_tougu_hq_selector_new = 0x7f080169;
    public static final int toolbar_tougu_live_selector = 0x7f08016a;
    public static final int toolbar_tougu_live_selector_black = 0x7f08016b;
    public static final int toolbar_tougu_mine_selector = 0x7f08016c;
    public static final int toolbar_tougu_mine_selector_black = 0x7f08016d;
    public static final int toolbar_tougu_mine_selector_black_new = 0x7f08016e;
    public static final int toolbar_tougu_mine_selector_new = 0x7f08016f;
    public static final int toolbar_tougu_self_selector_black = 0x7f080170;
    public static final int toolbar_tougu_selfcode_selector = 0x7f080171;
    public static final int toolbar_tougu_vip_selector = 0x7f080172;
    public static final int toolbar_tougu_vip_selector_black = 0x7f080173;
    public static final int toolbar_tougu_vip_selector_black_new = 0x7f080174;
    public static final int toolbar_tougu_vip_selector_new = 0x7f080175;
    public static final int toolbar_trade_selector = 0x7f080176;
    public static final int toolbar_trade_selector_balck = 0x7f080177;
    public static final int tooltip_frame_dark = 0x7f080178;
    public static final int tooltip_frame_light = 0x7f080179;
    public static final int txbj_light_bg = 0x7f08017a;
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
    public static final int update_progressbar = 0x7f08018d;
    public static final int weixin = 0x7f08018e;
    public static final int wheel_bg = 0x7f08018f;
    public static final int wheel_val = 0x7f080190;
    /**
     * Digits sort before the underscore: '1' is 0x31 and '_' is 0x5F. So both coner15 names
     * (0x7f080191, 0x7f080192) come before white_round_coner_bg (0x7f080193). Within the coner15
     * pair, _balck_bg precedes _bg because 'a' sorts before 'g'.
     */
    public static final int white_round_coner15_balck_bg = 0x7f080191;
    public static final int white_round_coner15_bg = 0x7f080192;
    public static final int white_round_coner_bg = 0x7f080193;
    /**
     * This is the highest value, with entry index 0x0194 (404, or 2131231124 in decimal). From
     * 0x0006 to 0x0194 there are 404 − 6 + 1 = 399 consecutive entries, one per field.
     */
    public static final int xiugai_selector = 0x7f080194;
}
