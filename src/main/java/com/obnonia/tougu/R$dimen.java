/*
 * Maps each dimension resource name to the integer ID that the Android resource system uses to
 * look that dimension up. Code passes an ID such as R$dimen.SPACE_10 to a Resources getter like
 * getDimensionPixelSize and gets back the size resolved for the current screen. Every field is a
 * public static final int compile-time constant, the class is final and its only constructor is
 * private. The class therefore holds no state and serves only as a namespace of constants.
 */
package com.obnonia.tougu;

/**
 * Each value packs three parts in the usual Android resource ID layout: the top byte 0x7f marks
 * the application's own package, the next byte 0x07 is the resource type shared by every field
 * here, and the low 16 bits are the entry index. So SPACE_10 = 0x7f070003 is package 0x7f, type
 * 0x07, entry 3, which is 2131165187 in decimal. The int is a lookup key, not a measurement, and
 * must never be used as a size in pixels or any other unit.
 */
public final class R$dimen {
        /**
         * IDs rise in the ASCII order of the field names. Uppercase names come first, so L_Font
         * holds entry 0 and M_Font entry 1, and the lowercase abc_ entries begin only at 0x11
         * after XXS_Font at 0x10.
         */
        public static final int L_Font = 0x7f070000;
        public static final int M_Font = 0x7f070001;
        /**
         * Within the SPACE_ group the order is by string, not by number: SPACE_10 (entry 3) and
         * SPACE_130 (entry 4) come before SPACE_2 (entry 6) because '1' sorts before '2' at the
         * first differing character. Code that needs these spaces in size order must order them by
         * the number in the name, not by ID.
         */
        public static final int SPACE_1 = 0x7f070002;
        public static final int SPACE_10 = 0x7f070003;
        public static final int SPACE_130 = 0x7f070004;
        public static final int SPACE_15 = 0x7f070005;
        public static final int SPACE_2 = 0x7f070006;
        public static final int SPACE_20 = 0x7f070007;
        public static final int SPACE_25 = 0x7f070008;
        public static final int SPACE_3 = 0x7f070009;
        public static final int SPACE_30 = 0x7f07000a;
        public static final int SPACE_40 = 0x7f07000b;
        public static final int SPACE_5 = 0x7f07000c;
        public static final int SPACE_80 = 0x7f07000d;
        /**
         * S_Font follows SPACE_80 rather than preceding it: at the second character 'P' (0x50)
         * sorts before '_' (0x5F), so every SPACE_ name comes first.
         */
        public static final int S_Font = 0x7f07000e;
        public static final int XS_Font = 0x7f07000f;
        public static final int XXS_Font = 0x7f070010;
        /**
         * Because each field is a compile-time constant, javac copies its value into every class
         * that reads it. If a value here changes, classes compiled against the old value keep
         * using the old number until they are recompiled too.
         */
        public static final int abc_action_bar_content_inset_material = 0x7f070011;
        public static final int abc_action_bar_content_inset_with_nav = 0x7f070012;
        public static final int abc_action_bar_default_height_material = 0x7f070013;
        public static final int abc_action_bar_default_padding_end_material = 0x7f070014;
        public static final int abc_action_bar_default_padding_start_material = 0x7f070015;
        public static final int abc_action_bar_elevation_material = 0x7f070016;
        public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070017;
        public static final int abc_action_bar_overflow_padding_end_material = 0x7f070018;
        public static final int abc_action_bar_overflow_padding_start_material = 0x7f070019;
        public static final int abc_action_bar_stacked_max_height = 0x7f07001a;
        public static final int abc_action_bar_stacked_tab_max_width = 0x7f07001b;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07001c;
        public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07001d;
        public static final int abc_action_button_min_height_material = 0x7f07001e;
        public static final int abc_action_button_min_width_material = 0x7f07001f;
        public static final int abc_action_button_min_width_overflow_material = 0x7f070020;
        public static final int abc_alert_dialog_button_bar_height = 0x7f070021;
        public static final int abc_alert_dialog_button_dimen = 0x7f070022;
        public static final int abc_button_inset_horizontal_material = 0x7f070023;
        public static final int abc_button_inset_vertical_material = 0x7f070024;
        public static final int abc_button_padding_horizontal_material = 0x7f070025;
        public static final int abc_button_padding_vertical_material = 0x7f070026;
        public static final int abc_cascading_menus_min_smallest_width = 0x7f070027;
        public static final int abc_config_prefDialogWidth = 0x7f070028;
        public static final int abc_control_corner_material = 0x7f070029;
        public static final int abc_control_inset_material = 0x7f07002a;
        public static final int abc_control_padding_material = 0x7f07002b;
        public static final int abc_dialog_corner_radius_material = 0x7f07002c;
        public static final int abc_dialog_fixed_height_major = 0x7f07002d;
        public static final int abc_dialog_fixed_height_minor = 0x7f07002e;
        public static final int abc_dialog_fixed_width_major = 0x7f07002f;
        public static final int abc_dialog_fixed_width_minor = 0x7f070030;
        public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070031;
        public static final int abc_dialog_list_padding_top_no_title = 0x7f070032;
        public static final int abc_dialog_min_width_major = 0x7f070033;
        public static final int abc_dialog_min_width_minor = 0x7f070034;
        public static final int abc_dialog_padding_material = 0x7f070035;
        public static final int abc_dialog_padding_top_material = 0x7f070036;
        public static final int abc_dialog_title_divider_material = 0x7f070037;
        public static final int abc_disabled_alpha_material_dark = 0x7f070038;
        public static final int abc_disabled_alpha_material_light = 0x7f070039;
        public static final int abc_dropdownitem_icon_width = 0x7f07003a;
        public static final int abc_dropdownitem_text_padding_left = 0x7f07003b;
        public static final int abc_dropdownitem_text_padding_right = 0x7f07003c;
        public static final int abc_edit_text_inset_bottom_material = 0x7f07003d;
        public static final int abc_edit_text_inset_horizontal_material = 0x7f07003e;
        public static final int abc_edit_text_inset_top_material = 0x7f07003f;
        public static final int abc_floating_window_z = 0x7f070040;
        public static final int abc_list_item_padding_horizontal_material = 0x7f070041;
        public static final int abc_panel_menu_list_width = 0x7f070042;
        public static final int abc_progress_bar_height_material = 0x7f070043;
        public static final int abc_search_view_preferred_height = 0x7f070044;
        public static final int abc_search_view_preferred_width = 0x7f070045;
        public static final int abc_seekbar_track_background_height_material = 0x7f070046;
        public static final int abc_seekbar_track_progress_height_material = 0x7f070047;
        public static final int abc_select_dialog_padding_start_material = 0x7f070048;
        public static final int abc_switch_padding = 0x7f070049;
        public static final int abc_text_size_body_1_material = 0x7f07004a;
        public static final int abc_text_size_body_2_material = 0x7f07004b;
        public static final int abc_text_size_button_material = 0x7f07004c;
        public static final int abc_text_size_caption_material = 0x7f07004d;
        public static final int abc_text_size_display_1_material = 0x7f07004e;
        public static final int abc_text_size_display_2_material = 0x7f07004f;
        public static final int abc_text_size_display_3_material = 0x7f070050;
        public static final int abc_text_size_display_4_material = 0x7f070051;
        public static final int abc_text_size_headline_material = 0x7f070052;
        public static final int abc_text_size_large_material = 0x7f070053;
        public static final int abc_text_size_medium_material = 0x7f070054;
        public static final int abc_text_size_menu_header_material = 0x7f070055;
        public static final int abc_text_size_menu_material = 0x7f070056;
        public static final int abc_text_size_small_material = 0x7f070057;
        public static final int abc_text_size_subhead_material = 0x7f070058;
        public static final int abc_text_size_subtitle_material_toolbar = 0x7f070059;
        public static final int abc_text_size_title_material = 0x7f07005a;
        public static final int abc_text_size_title_material_toolbar = 0x7f07005b;
        /**
         * The entry index jumps here from 0x5b to 0x61, and it jumps again at 0x6a, 0x6e, 0x7b and
         * further down, so entry numbers are not contiguous. Never derive one ID from another by
         * adding an offset; always refer to the named field.
         */
        public static final int compat_button_inset_horizontal_material = 0x7f070061;
        public static final int compat_button_inset_vertical_material = 0x7f070062;
        public static final int compat_button_padding_horizontal_material = 0x7f070063;
        public static final int compat_button_padding_vertical_material = 0x7f070064;
        public static final int compat_control_corner_material = 0x7f070065;
        public static final int compat_notification_large_icon_max_height = 0x7f070066;
        public static final int compat_notification_large_icon_max_width = 0x7f070067;
        public static final int design_appbar_elevation = 0x7f070068;
        public static final int design_bottom_navigation_active_item_max_width = 0x7f070069;
        public static final int design_bottom_navigation_active_text_size = 0x7f07006b;
        public static final int design_bottom_navigation_elevation = 0x7f07006c;
        public static final int design_bottom_navigation_height = 0x7f07006d;
        public static final int design_bottom_navigation_item_max_width = 0x7f07006f;
        public static final int design_bottom_navigation_item_min_width = 0x7f070070;
        public static final int design_bottom_navigation_margin = 0x7f070071;
        public static final int design_bottom_navigation_shadow_height = 0x7f070072;
        public static final int design_bottom_navigation_text_size = 0x7f070073;
        public static final int design_bottom_sheet_modal_elevation = 0x7f070074;
        public static final int design_bottom_sheet_peek_height_min = 0x7f070075;
        public static final int design_fab_border_width = 0x7f070076;
        public static final int design_fab_elevation = 0x7f070077;
        public static final int design_fab_image_size = 0x7f070078;
        public static final int design_fab_size_mini = 0x7f070079;
        public static final int design_fab_size_normal = 0x7f07007a;
        public static final int design_fab_translation_z_pressed = 0x7f07007c;
        public static final int design_navigation_elevation = 0x7f07007d;
        public static final int design_navigation_icon_padding = 0x7f07007e;
        public static final int design_navigation_icon_size = 0x7f07007f;
        public static final int design_navigation_max_width = 0x7f070082;
        public static final int design_navigation_padding_bottom = 0x7f070083;
        public static final int design_navigation_separator_vertical_padding = 0x7f070084;
        public static final int design_snackbar_action_inline_max_width = 0x7f070085;
        public static final int design_snackbar_background_corner_radius = 0x7f070086;
        public static final int design_snackbar_elevation = 0x7f070087;
        public static final int design_snackbar_extra_spacing_horizontal = 0x7f070088;
        public static final int design_snackbar_max_width = 0x7f070089;
        public static final int design_snackbar_min_width = 0x7f07008a;
        public static final int design_snackbar_padding_horizontal = 0x7f07008b;
        public static final int design_snackbar_padding_vertical = 0x7f07008c;
        public static final int design_snackbar_padding_vertical_2lines = 0x7f07008d;
        public static final int design_snackbar_text_size = 0x7f07008e;
        public static final int design_tab_max_width = 0x7f07008f;
        public static final int design_tab_scrollable_min_width = 0x7f070090;
        public static final int design_tab_text_size = 0x7f070091;
        public static final int design_tab_text_size_2line = 0x7f070092;
        /**
         * Similar names in different groups are distinct entries: abc_disabled_alpha_material_dark
         * is 0x7f070038 while this one is 0x7f070094. Swapping one name for the other silently
         * selects a different resource.
         */
        public static final int disabled_alpha_material_dark = 0x7f070094;
        public static final int disabled_alpha_material_light = 0x7f070095;
        public static final int divider = 0x7f070096;
        public static final int font_money_flow = 0x7f07009a;
        public static final int font_normal = 0x7f07009b;
        public static final int highlight_alpha_material_colored = 0x7f07009c;
        public static final int highlight_alpha_material_dark = 0x7f07009d;
        public static final int highlight_alpha_material_light = 0x7f07009e;
        public static final int hint_alpha_material_dark = 0x7f07009f;
        public static final int hint_alpha_material_light = 0x7f0700a0;
        public static final int hint_pressed_alpha_material_dark = 0x7f0700a1;
        public static final int hint_pressed_alpha_material_light = 0x7f0700a2;
        public static final int index_popup_height = 0x7f0700a3;
        public static final int index_popup_height_small = 0x7f0700a4;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700a5;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700a6;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700a7;
        public static final int key_height = 0x7f0700a8;
        public static final int kline_popup_height = 0x7f0700ab;
        public static final int main_text_24 = 0x7f0700ac;
        public static final int money_flows_item = 0x7f0700ad;
        /**
         * No dimension ID in this class lies between money_flows_item at 0x7f0700ad and this field
         * at 0x7f0700de. From here on, the name order resumes with the notification_ group.
         */
        public static final int notification_action_icon_size = 0x7f0700de;
        public static final int notification_action_text_size = 0x7f0700df;
        public static final int notification_big_circle_margin = 0x7f0700e0;
        public static final int notification_content_margin_start = 0x7f0700e1;
        public static final int notification_large_icon_height = 0x7f0700e2;
        public static final int notification_large_icon_width = 0x7f0700e3;
        public static final int notification_main_column_padding_top = 0x7f0700e4;
        public static final int notification_media_narrow_margin = 0x7f0700e5;
        public static final int notification_right_icon_size = 0x7f0700e6;
        public static final int notification_right_side_padding_top = 0x7f0700e7;
        public static final int notification_small_icon_background_padding = 0x7f0700e8;
        public static final int notification_small_icon_size_as_large = 0x7f0700e9;
        public static final int notification_subtext_size = 0x7f0700ea;
        public static final int notification_top_pad = 0x7f0700eb;
        public static final int notification_top_pad_large_text = 0x7f0700ec;
        /**
         * The field name is spelled conner exactly as shown. Every reference must use that exact
         * spelling; any other spelling names an undeclared identifier and does not compile.
         */
        public static final int radio_button_conner_radius = 0x7f0700ef;
        public static final int radio_button_stroke_border = 0x7f0700f0;
        public static final int self_oper_window_w = 0x7f0700f1;
        public static final int stock_header_item_h = 0x7f0700f2;
        /**
         * The sub_text_ IDs, like the SPACE_ ones, follow the string order of their suffixes. Here
         * the suffixes 10 through 30 happen to be in numeric order as well, running from entry
         * 0xf3 to entry 0xf9.
         */
        public static final int sub_text_10 = 0x7f0700f3;
        public static final int sub_text_12 = 0x7f0700f4;
        public static final int sub_text_14 = 0x7f0700f5;
        public static final int sub_text_16 = 0x7f0700f6;
        public static final int sub_text_18 = 0x7f0700f7;
        public static final int sub_text_20 = 0x7f0700f8;
        public static final int sub_text_30 = 0x7f0700f9;
        public static final int title_h = 0x7f0700fa;
        public static final int title_right_padding = 0x7f0700fb;
        public static final int tooltip_corner_radius = 0x7f0700fc;
        public static final int tooltip_horizontal_padding = 0x7f0700fd;
        public static final int tooltip_margin = 0x7f0700fe;
        public static final int tooltip_precise_anchor_extra_offset = 0x7f0700ff;
        public static final int tooltip_precise_anchor_threshold = 0x7f070100;
        public static final int tooltip_vertical_padding = 0x7f070101;
        public static final int tooltip_y_offset_non_touch = 0x7f070102;
        public static final int tooltip_y_offset_touch = 0x7f070103;
        public static final int total_text_34 = 0x7f070104;
        /**
         * Values rise strictly from 0x7f070000 to this last field at 0x7f070105, so no two fields
         * in this class share an ID. The drawable IDs use type byte 0x08 instead of 0x07, so a
         * dimension ID can never equal one of them either.
         */
        public static final int width = 0x7f070105;

        /**
         * Declaring the only constructor private, together with making the class final, stops
         * anyone from creating an instance or subclass. Every use has to go through the static
         * fields.
         */
        private R$dimen() {
        }
}
