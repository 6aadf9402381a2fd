/*
 * Maps each drawable name used by the app to the int identifier that Android resource calls such
 * as Resources.getDrawable or ContextCompat.getDrawable take; the class holds no image data, only
 * these keys. Every field is a static final int initialised with a literal, which makes it a
 * compile-time constant: the Java compiler copies the number into each class that reads it, so a
 * changed value reaches callers only after they are recompiled. There is no state and no behaviour
 * beyond the constants, and the private constructor keeps the class from being instantiated.
 */
package com.gallenor.trade;

/**
 * Declared final with only static members, so it is neither subclassed nor instantiated; callers
 * read fields as R$drawable.name and never hold a reference to an object of this type.
 */
public final class R$drawable {

    /**
     * Each value packs three parts in the usual Android layout: the top byte is the package, the
     * next byte the resource type, and the low 16 bits the entry index. Worked through for this
     * first field, 2131230726 is 0x7F080006, giving package 0x7F, type 0x08 and entry 6. All
     * values here lie between 0x7F080006 and 0x7F080194, so they share type byte 0x08; an ID from
     * another holder class carries a different type byte and cannot be swapped in.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
    /**
     * Values strictly rise down the list, so no two names share an ID; that matters because a
     * duplicate would make two names resolve to the same resource, and a switch using both as case
     * labels would fail to compile.
     */
    public static final int abc_action_bar_item_background_material = 2131230727;
    public static final int abc_btn_borderless_material = 2131230728;
    public static final int abc_btn_check_material = 2131230729;
    /**
     * Names with numeric suffixes such as _000 and _015 are separate entries with their own IDs;
     * the suffix is only part of the name and cannot be used to compute a value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
    public static final int abc_btn_colored_material = 2131230732;
    public static final int abc_btn_default_mtrl_shape = 2131230733;
    public static final int abc_btn_radio_material = 2131230734;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
    public static final int abc_cab_background_internal_bg = 2131230739;
    public static final int abc_cab_background_top_material = 2131230740;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
    public static final int abc_control_background_material = 2131230742;
    public static final int abc_dialog_material_background = 2131230743;
    public static final int abc_edit_text_material = 2131230744;
    public static final int abc_ic_ab_back_material = 2131230745;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
    public static final int abc_ic_clear_material = 2131230747;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
    public static final int abc_ic_go_search_api_material = 2131230749;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
    public static final int abc_ic_menu_overflow_material = 2131230752;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
    public static final int abc_ic_search_api_material = 2131230756;
    public static final int abc_ic_star_black_16dp = 2131230757;
    public static final int abc_ic_star_black_36dp = 2131230758;
    public static final int abc_ic_star_black_48dp = 2131230759;
    public static final int abc_ic_star_half_black_16dp = 2131230760;
    public static final int abc_ic_star_half_black_36dp = 2131230761;
    public static final int abc_ic_star_half_black_48dp = 2131230762;
    public static final int abc_ic_voice_search_api_material = 2131230763;
    /**
     * Dark and light variants are separate entries with neighbouring IDs; nothing in this class
     * maps one to the other, so the caller picks the variant by name.
     */
    public static final int abc_item_background_holo_dark = 2131230764;
    public static final int abc_item_background_holo_light = 2131230765;
    public static final int abc_list_divider_material = 2131230766;
    public static final int abc_list_divider_mtrl_alpha = 2131230767;
    public static final int abc_list_focused_holo = 2131230768;
    public static final int abc_list_longpressed_holo = 2131230769;
    public static final int abc_list_pressed_holo_dark = 2131230770;
    public static final int abc_list_pressed_holo_light = 2131230771;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
    public static final int abc_list_selector_background_transition_holo_light = 2131230773;
    public static final int abc_list_selector_disabled_holo_dark = 2131230774;
    public static final int abc_list_selector_disabled_holo_light = 2131230775;
    public static final int abc_list_selector_holo_dark = 2131230776;
    public static final int abc_list_selector_holo_light = 2131230777;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
    public static final int abc_popup_background_mtrl_mult = 2131230779;
    public static final int abc_ratingbar_indicator_material = 2131230780;
    public static final int abc_ratingbar_material = 2131230781;
    public static final int abc_ratingbar_small_material = 2131230782;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
    public static final int abc_seekbar_thumb_material = 2131230788;
    public static final int abc_seekbar_tick_mark_material = 2131230789;
    public static final int abc_seekbar_track_material = 2131230790;
    public static final int abc_spinner_mtrl_am_alpha = 2131230791;
    public static final int abc_spinner_textfield_background_material = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_material = 2131230808;
    public static final int abc_vector_test = 2131230809;
    public static final int avd_hide_password = 2131230810;
    public static final int avd_show_password = 2131230811;
    /**
     * Entry indexes are not contiguous: this one is 0x7F08005C (entry 92) while the next field is
     * 0x7F080067 (entry 103), so an ID must never be computed by adding an offset to a neighbour's
     * value.
     */
    public static final int bg_ah_item_seletor = 2131230812;
    public static final int bg_buy_selected = 2131230823;
    /**
     * Names such as bg_cancle_selected, bg_diglog_common and the _seletor family must be
     * referenced exactly as spelled; renaming a field here alone breaks every caller still using
     * the old name and does not change which resource the number points to.
     */
    public static final int bg_cancle_selected = 2131230824;
    public static final int bg_dialog = 2131230829;
    public static final int bg_diglog_common = 2131230832;
    public static final int bg_hvscrollview_progress = 2131230840;
    public static final int bg_keyboardunclickable = 2131230843;
    public static final int bg_keyboardview_yes = 2131230844;
    public static final int bg_popwindow = 2131230846;
    public static final int bg_position_selected = 2131230851;
    public static final int bg_query_selected = 2131230852;
    public static final int bg_radiu_top = 2131230853;
    public static final int bg_rectangle_blue = 2131230854;
    public static final int bg_rectangle_blue_gray = 2131230855;
    public static final int bg_rectangle_gray = 2131230856;
    public static final int bg_rectangle_gray_radius = 2131230857;
    public static final int bg_rectangle_gray_radius_new = 2131230858;
    public static final int bg_rectangle_red = 2131230859;
    public static final int bg_rectangle_red_gray = 2131230860;
    public static final int bg_rectangle_red_grays = 2131230861;
    public static final int bg_rectangle_red_left_radius = 2131230862;
    public static final int bg_rectangle_red_radius = 2131230863;
    public static final int bg_rectangle_red_right_radius = 2131230864;
    public static final int bg_rectangle_reds = 2131230865;
    public static final int bg_sell_selected = 2131230868;
    public static final int btn_account_add = 2131230876;
    public static final int btn_account_clear = 2131230877;
    /**
     * The _new suffix gives a separate entry (2131230879 against 2131230878 for the plain name)
     * rather than replacing the older one, so both remain addressable and a caller must choose one
     * explicitly.
     */
    public static final int btn_bg_blue_white_seletor = 2131230878;
    public static final int btn_bg_blue_white_seletor_new = 2131230879;
    public static final int btn_bg_red_white_seletor = 2131230880;
    public static final int btn_bg_red_white_seletors = 2131230881;
    public static final int btn_black_light_full = 2131230882;
    public static final int btn_blue_full = 2131230883;
    public static final int btn_cancel_bj = 2131230884;
    public static final int btn_cancel_normal_shape = 2131230885;
    public static final int btn_cancel_pressed_shape = 2131230886;
    public static final int btn_dialog_cancel_selector = 2131230887;
    public static final int btn_dialog_confirm_selector = 2131230888;
    public static final int btn_gray = 2131230889;
    public static final int btn_gray_full = 2131230890;
    public static final int btn_gray_full_new = 2131230891;
    public static final int btn_gray_normal_shape = 2131230892;
    public static final int btn_gray_pressed_shape = 2131230893;
    public static final int btn_gray_selector = 2131230894;
    public static final int btn_gray_stroke = 2131230895;
    /**
     * The btn_keyboard_ entries here, and the keyboard_ ones further down, carry the drawable type
     * byte 0x08; they are unrelated to the keyboard_ entries in the mipmap holder, which carry
     * 0x0D, so IDs from the two groups are not interchangeable.
     */
    public static final int btn_keyboard_bg = 2131230896;
    public static final int btn_keyboard_key = 2131230897;
    public static final int btn_keyboard_key_black = 2131230898;
    public static final int btn_keyboard_key_clicked = 2131230899;
    public static final int btn_keyboard_key_normal = 2131230900;
    public static final int btn_keyboard_num_bg = 2131230901;
    public static final int btn_postion_type_seletor = 2131230909;
    public static final int btn_postion_type_seletor_new = 2131230910;
    public static final int btn_price_amount_blue_normal_shape = 2131230911;
    public static final int btn_price_amount_blue_normal_shape_new = 2131230912;
    public static final int btn_price_amount_blue_pressed_shape = 2131230913;
    public static final int btn_price_amount_blue_pressed_shape_new = 2131230914;
    public static final int btn_red_full = 2131230915;
    public static final int btn_red_full_left_radius = 2131230916;
    public static final int btn_red_full_no_radius = 2131230917;
    public static final int btn_red_full_right_radius = 2131230918;
    public static final int btn_red_stroke = 2131230919;
    public static final int btn_reverse_commit_seletor = 2131230920;
    public static final int btn_stroke_seletor = 2131230922;
    public static final int btn_sub_main = 2131230923;
    public static final int btn_sub_main_pressed = 2131230924;
    public static final int btn_sub_main_pressed_new = 2131230925;
    public static final int btn_text_white = 2131230926;
    public static final int btn_white_gray_selector = 2131230927;
    public static final int btn_white_shape = 2131230928;
    public static final int button_selected = 2131230929;
    /**
     * 2131230930 is 0x7F0800D2, carrying the drawable type byte 0x08 like every field here, so
     * despite its name it is looked up as a drawable entry, not through a color holder.
     */
    public static final int button_text_color = 2131230930;
    public static final int buy_youhua_selector = 2131230931;
    public static final int cepingselector = 2131230932;
    public static final int checkbox_selector = 2131230934;
    /**
     * The six design_ entries take consecutive IDs 0x7F0800DE to 0x7F0800E3; that run is a fact of
     * the current values, not a guarantee, so each is still referenced by name.
     */
    public static final int design_bottom_navigation_item_background = 2131230942;
    public static final int design_fab_background = 2131230943;
    public static final int design_ic_visibility = 2131230944;
    public static final int design_ic_visibility_off = 2131230945;
    public static final int design_password_eye = 2131230946;
    public static final int design_snackbar_background = 2131230947;
    public static final int dialog_title_bg = 2131230949;
    public static final int donet_seletor_new = 2131230951;
    public static final int edit_round_conner = 2131230952;
    public static final int full_selector = 2131230953;
    public static final int hangqing_youhua_selector = 2131230954;
    public static final int icon_delete_32dp = 2131230978;
    public static final int itemclick_background_selector = 2131230982;
    public static final int kaihuselector = 2131230991;
    public static final int kaitong_selector = 2131230992;
    public static final int key_num_done_bg = 2131230993;
    public static final int keyboard_bg = 2131230994;
    public static final int keyboard_blue_bg = 2131230995;
    public static final int keyboard_gray_bg = 2131230996;
    public static final int keyboard_red_bg = 2131230997;
    public static final int left_selector = 2131230998;
    public static final int login_view_corner_shape = 2131230999;
    public static final int mid_seletor = 2131231005;
    public static final int mingxi_selector = 2131231006;
    public static final int navigation_empty_icon = 2131231009;
    /**
     * Despite the name, newline is a drawable ID (2131231010), not a line-break character or a
     * string.
     */
    public static final int newline = 2131231010;
    /**
     * The notification_ and notify_ entries occupy twelve consecutive values, 2131231012 to
     * 2131231023; a loop or array built on that run would break as soon as an entry is added or
     * removed, so index them by name.
     */
    public static final int notification_action_background = 2131231012;
    public static final int notification_bg = 2131231013;
    public static final int notification_bg_low = 2131231014;
    public static final int notification_bg_low_normal = 2131231015;
    public static final int notification_bg_low_pressed = 2131231016;
    public static final int notification_bg_normal = 2131231017;
    public static final int notification_bg_normal_pressed = 2131231018;
    public static final int notification_icon_background = 2131231019;
    public static final int notification_template_icon_bg = 2131231020;
    public static final int notification_template_icon_low_bg = 2131231021;
    public static final int notification_tile_bg = 2131231022;
    public static final int notify_panel_notification_icon_bg = 2131231023;
    public static final int progress_circle_shape = 2131231024;
    public static final int progressbar = 2131231025;
    /**
     * radio_checked and radio_unchecked form a two-state pair (2131231027 and 2131231028); code
     * that toggles between them should refer to both names rather than rely on their difference of
     * one.
     */
    public static final int radio_checked = 2131231027;
    public static final int radio_unchecked = 2131231028;
    public static final int right_seletor = 2131231031;
    public static final int sell_youhua_selector = 2131231035;
    public static final int spinner_drop_down = 2131231054;
    public static final int title_btn_bg_seletor = 2131231058;
    public static final int titlebackground = 2131231059;
    public static final int toolbar_reverse_hq_selector = 2131231068;
    public static final int toolbar_reverse_mine_selector = 2131231069;
    public static final int tooltip_frame_dark = 2131231096;
    public static final int tooltip_frame_light = 2131231097;
    public static final int txbj_light_bg = 2131231098;
    public static final int wheel_bg = 2131231119;
    public static final int wheel_val = 2131231120;
    public static final int white_round_coner15_balck_bg = 2131231121;
    public static final int white_round_coner15_bg = 2131231122;
    public static final int white_round_coner_bg = 2131231123;
    /**
     * Highest value in the class: 2131231124 is 0x7F080194, entry 404, well inside the 16-bit
     * entry field; the field order follows the rising values and ends with this one.
     */
    public static final int xiugai_selector = 2131231124;

    /**
     * Private and empty, so no instance can be made from outside; with the class final and every
     * member static, nothing here needs an object.
     */
    private R$drawable() {
    }
}
