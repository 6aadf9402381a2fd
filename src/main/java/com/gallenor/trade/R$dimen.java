/*
 * Holds one public int constant per named dimension, each fixed to a literal, so any caller can
 * refer to a dimension by name instead of by its raw number. The constants are compile-time
 * constant expressions, so Java copies their values into every class that reads them, and a
 * changed value here only reaches callers once those callers are recompiled too. The values rise
 * strictly in declaration order, which makes every one of them distinct. The actual sizes are not
 * held here, only the integer handles used to look them up.
 */
package com.gallenor.trade;

/**
 * Marked final and given only a private constructor, so it exists purely as a namespace for the
 * constants below; nothing reads or writes instance state because there is none.
 */
public final class R$dimen {
    /**
     * First and lowest value; from here through XXS_Font each constant is exactly one more than
     * the one before, 2131165184 up to 2131165200 across seventeen entries.
     */
    public static final int L_Font = 2131165184;
    public static final int M_Font = 2131165185;
    /**
     * The SPACE_ entries are ordered by their characters, not by the number in the name, so
     * SPACE_1 is 2131165186, SPACE_10 is 2131165187 and SPACE_2 only comes at 2131165190. Code
     * that assumes a larger suffix means a larger or later handle will pick the wrong entry.
     */
    public static final int SPACE_1 = 2131165186;
    public static final int SPACE_10 = 2131165187;
    /**
     * SPACE_130 sorts between SPACE_10 and SPACE_15 for the same reason, since its third character
     * is compared before its length matters.
     */
    public static final int SPACE_130 = 2131165188;
    public static final int SPACE_15 = 2131165189;
    public static final int SPACE_2 = 2131165190;
    public static final int SPACE_20 = 2131165191;
    public static final int SPACE_25 = 2131165192;
    public static final int SPACE_3 = 2131165193;
    public static final int SPACE_30 = 2131165194;
    public static final int SPACE_40 = 2131165195;
    public static final int SPACE_5 = 2131165196;
    public static final int SPACE_80 = 2131165197;
    /**
     * The font names are split around the SPACE_ block: L_Font and M_Font sit at the start, while
     * S_Font, XS_Font and XXS_Font follow SPACE_80, so the font handles are not one contiguous
     * run.
     */
    public static final int S_Font = 2131165198;
    public static final int XS_Font = 2131165199;
    public static final int XXS_Font = 2131165200;
    /**
     * Lowercase names follow every uppercase one, and this run carries the count straight on:
     * 2131165201 here is one above XXS_Font at 2131165200.
     */
    public static final int abc_action_bar_content_inset_material = 2131165201;
    public static final int abc_action_bar_content_inset_with_nav = 2131165202;
    public static final int abc_action_bar_default_height_material = 2131165203;
    public static final int abc_action_bar_default_padding_end_material = 2131165204;
    public static final int abc_action_bar_default_padding_start_material = 2131165205;
    public static final int abc_action_bar_elevation_material = 2131165206;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165207;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165208;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165209;
    public static final int abc_action_bar_stacked_max_height = 2131165210;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165211;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165212;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165213;
    public static final int abc_action_button_min_height_material = 2131165214;
    public static final int abc_action_button_min_width_material = 2131165215;
    public static final int abc_action_button_min_width_overflow_material = 2131165216;
    public static final int abc_alert_dialog_button_bar_height = 2131165217;
    public static final int abc_alert_dialog_button_dimen = 2131165218;
    public static final int abc_button_inset_horizontal_material = 2131165219;
    public static final int abc_button_inset_vertical_material = 2131165220;
    public static final int abc_button_padding_horizontal_material = 2131165221;
    public static final int abc_button_padding_vertical_material = 2131165222;
    public static final int abc_cascading_menus_min_smallest_width = 2131165223;
    public static final int abc_config_prefDialogWidth = 2131165224;
    public static final int abc_control_corner_material = 2131165225;
    public static final int abc_control_inset_material = 2131165226;
    public static final int abc_control_padding_material = 2131165227;
    public static final int abc_dialog_corner_radius_material = 2131165228;
    public static final int abc_dialog_fixed_height_major = 2131165229;
    public static final int abc_dialog_fixed_height_minor = 2131165230;
    public static final int abc_dialog_fixed_width_major = 2131165231;
    public static final int abc_dialog_fixed_width_minor = 2131165232;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165233;
    public static final int abc_dialog_list_padding_top_no_title = 2131165234;
    public static final int abc_dialog_min_width_major = 2131165235;
    public static final int abc_dialog_min_width_minor = 2131165236;
    public static final int abc_dialog_padding_material = 2131165237;
    public static final int abc_dialog_padding_top_material = 2131165238;
    public static final int abc_dialog_title_divider_material = 2131165239;
    public static final int abc_disabled_alpha_material_dark = 2131165240;
    public static final int abc_disabled_alpha_material_light = 2131165241;
    public static final int abc_dropdownitem_icon_width = 2131165242;
    public static final int abc_dropdownitem_text_padding_left = 2131165243;
    public static final int abc_dropdownitem_text_padding_right = 2131165244;
    public static final int abc_edit_text_inset_bottom_material = 2131165245;
    public static final int abc_edit_text_inset_horizontal_material = 2131165246;
    public static final int abc_edit_text_inset_top_material = 2131165247;
    public static final int abc_floating_window_z = 2131165248;
    public static final int abc_list_item_padding_horizontal_material = 2131165249;
    public static final int abc_panel_menu_list_width = 2131165250;
    public static final int abc_progress_bar_height_material = 2131165251;
    public static final int abc_search_view_preferred_height = 2131165252;
    public static final int abc_search_view_preferred_width = 2131165253;
    public static final int abc_seekbar_track_background_height_material = 2131165254;
    public static final int abc_seekbar_track_progress_height_material = 2131165255;
    public static final int abc_select_dialog_padding_start_material = 2131165256;
    public static final int abc_switch_padding = 2131165257;
    public static final int abc_text_size_body_1_material = 2131165258;
    public static final int abc_text_size_body_2_material = 2131165259;
    public static final int abc_text_size_button_material = 2131165260;
    public static final int abc_text_size_caption_material = 2131165261;
    public static final int abc_text_size_display_1_material = 2131165262;
    public static final int abc_text_size_display_2_material = 2131165263;
    public static final int abc_text_size_display_3_material = 2131165264;
    public static final int abc_text_size_display_4_material = 2131165265;
    public static final int abc_text_size_headline_material = 2131165266;
    public static final int abc_text_size_large_material = 2131165267;
    public static final int abc_text_size_medium_material = 2131165268;
    public static final int abc_text_size_menu_header_material = 2131165269;
    public static final int abc_text_size_menu_material = 2131165270;
    public static final int abc_text_size_small_material = 2131165271;
    public static final int abc_text_size_subhead_material = 2131165272;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165273;
    public static final int abc_text_size_title_material = 2131165274;
    public static final int abc_text_size_title_material_toolbar = 2131165275;
    /**
     * The sequence jumps here from 2131165275 on the line above to 2131165281, a step of six.
     * Handles must therefore be named, never computed by adding an offset to a neighbour, because
     * such arithmetic would land on values that no constant in this class holds.
     */
    public static final int compat_button_inset_horizontal_material = 2131165281;
    public static final int compat_button_inset_vertical_material = 2131165282;
    public static final int compat_button_padding_horizontal_material = 2131165283;
    public static final int compat_button_padding_vertical_material = 2131165284;
    public static final int compat_control_corner_material = 2131165285;
    public static final int compat_notification_large_icon_max_height = 2131165286;
    public static final int compat_notification_large_icon_max_width = 2131165287;
    public static final int design_appbar_elevation = 2131165288;
    public static final int design_bottom_navigation_active_item_max_width = 2131165289;
    /**
     * Step of two from design_bottom_navigation_active_item_max_width at 2131165289 to 2131165291.
     */
    public static final int design_bottom_navigation_active_text_size = 2131165291;
    public static final int design_bottom_navigation_elevation = 2131165292;
    public static final int design_bottom_navigation_height = 2131165293;
    /**
     * Another step of two, 2131165293 to 2131165295; the same pattern repeats at
     * design_fab_translation_z_pressed and design_navigation_max_width.
     */
    public static final int design_bottom_navigation_item_max_width = 2131165295;
    public static final int design_bottom_navigation_item_min_width = 2131165296;
    public static final int design_bottom_navigation_margin = 2131165297;
    public static final int design_bottom_navigation_shadow_height = 2131165298;
    public static final int design_bottom_navigation_text_size = 2131165299;
    public static final int design_bottom_sheet_modal_elevation = 2131165300;
    public static final int design_bottom_sheet_peek_height_min = 2131165301;
    public static final int design_fab_border_width = 2131165302;
    public static final int design_fab_elevation = 2131165303;
    public static final int design_fab_image_size = 2131165304;
    public static final int design_fab_size_mini = 2131165305;
    public static final int design_fab_size_normal = 2131165306;
    /**
     * 2131165306 to 2131165308, skipping one value between the two fab sizes and this entry.
     */
    public static final int design_fab_translation_z_pressed = 2131165308;
    public static final int design_navigation_elevation = 2131165309;
    public static final int design_navigation_icon_padding = 2131165310;
    public static final int design_navigation_icon_size = 2131165311;
    /**
     * Step of three, from 2131165311 for the icon size to 2131165314.
     */
    public static final int design_navigation_max_width = 2131165314;
    public static final int design_navigation_padding_bottom = 2131165315;
    public static final int design_navigation_separator_vertical_padding = 2131165316;
    public static final int design_snackbar_action_inline_max_width = 2131165317;
    public static final int design_snackbar_background_corner_radius = 2131165318;
    public static final int design_snackbar_elevation = 2131165319;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165320;
    public static final int design_snackbar_max_width = 2131165321;
    public static final int design_snackbar_min_width = 2131165322;
    public static final int design_snackbar_padding_horizontal = 2131165323;
    public static final int design_snackbar_padding_vertical = 2131165324;
    public static final int design_snackbar_padding_vertical_2lines = 2131165325;
    public static final int design_snackbar_text_size = 2131165326;
    public static final int design_tab_max_width = 2131165327;
    public static final int design_tab_scrollable_min_width = 2131165328;
    public static final int design_tab_text_size = 2131165329;
    public static final int design_tab_text_size_2line = 2131165330;
    /**
     * 2131165330 to 2131165332, so the alpha constants do not continue directly from the tab text
     * sizes.
     */
    public static final int disabled_alpha_material_dark = 2131165332;
    public static final int disabled_alpha_material_light = 2131165333;
    public static final int divider = 2131165334;
    /**
     * Step of four from divider at 2131165334 to 2131165338.
     */
    public static final int font_money_flow = 2131165338;
    public static final int font_normal = 2131165339;
    public static final int highlight_alpha_material_colored = 2131165340;
    public static final int highlight_alpha_material_dark = 2131165341;
    public static final int highlight_alpha_material_light = 2131165342;
    public static final int hint_alpha_material_dark = 2131165343;
    public static final int hint_alpha_material_light = 2131165344;
    public static final int hint_pressed_alpha_material_dark = 2131165345;
    public static final int hint_pressed_alpha_material_light = 2131165346;
    public static final int index_popup_height = 2131165347;
    public static final int index_popup_height_small = 2131165348;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165349;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165350;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165351;
    /**
     * key_height, keyboard_item_h and keyboard_num_item_h are three separate consecutive handles,
     * 2131165352 to 2131165354; similar names do not share a value.
     */
    public static final int key_height = 2131165352;
    public static final int keyboard_item_h = 2131165353;
    public static final int keyboard_num_item_h = 2131165354;
    public static final int kline_popup_height = 2131165355;
    public static final int main_text_24 = 2131165356;
    public static final int money_flows_item = 2131165357;
    /**
     * The widest step in the class, 49, from money_flows_item at 2131165357 to 2131165406. The
     * earlier lowercase entries and this notification run are not one unbroken range.
     */
    public static final int notification_action_icon_size = 2131165406;
    public static final int notification_action_text_size = 2131165407;
    public static final int notification_big_circle_margin = 2131165408;
    public static final int notification_content_margin_start = 2131165409;
    public static final int notification_large_icon_height = 2131165410;
    public static final int notification_large_icon_width = 2131165411;
    public static final int notification_main_column_padding_top = 2131165412;
    public static final int notification_media_narrow_margin = 2131165413;
    public static final int notification_right_icon_size = 2131165414;
    public static final int notification_right_side_padding_top = 2131165415;
    public static final int notification_small_icon_background_padding = 2131165416;
    public static final int notification_small_icon_size_as_large = 2131165417;
    public static final int notification_subtext_size = 2131165418;
    public static final int notification_top_pad = 2131165419;
    public static final int notification_top_pad_large_text = 2131165420;
    public static final int quick_order_popup_height = 2131165421;
    /**
     * The trailing 1 makes this name sort right after quick_order_popup_height, so it takes the
     * next handle, 2131165422, and is an entry in its own right, not a variant resolved from the
     * first.
     */
    public static final int quick_order_popup_height1 = 2131165422;
    public static final int radio_button_conner_radius = 2131165423;
    public static final int radio_button_stroke_border = 2131165424;
    public static final int self_oper_window_w = 2131165425;
    public static final int stock_header_item_h = 2131165426;
    /**
     * These two-digit suffixes all have the same length, so character order matches numeric order
     * here: sub_text_10 through sub_text_30 run 2131165427 to 2131165433 in step with their
     * numbers, unlike the SPACE_ block.
     */
    public static final int sub_text_10 = 2131165427;
    public static final int sub_text_12 = 2131165428;
    public static final int sub_text_14 = 2131165429;
    public static final int sub_text_16 = 2131165430;
    public static final int sub_text_18 = 2131165431;
    public static final int sub_text_20 = 2131165432;
    public static final int sub_text_30 = 2131165433;
    public static final int title_h = 2131165434;
    public static final int title_right_padding = 2131165435;
    public static final int tooltip_corner_radius = 2131165436;
    public static final int tooltip_horizontal_padding = 2131165437;
    public static final int tooltip_margin = 2131165438;
    public static final int tooltip_precise_anchor_extra_offset = 2131165439;
    public static final int tooltip_precise_anchor_threshold = 2131165440;
    public static final int tooltip_vertical_padding = 2131165441;
    public static final int tooltip_y_offset_non_touch = 2131165442;
    public static final int tooltip_y_offset_touch = 2131165443;
    /**
     * total_text_34 follows the tooltip_ run because t-o-t sorts after t-o-o, giving 2131165444.
     */
    public static final int total_text_34 = 2131165444;
    /**
     * Highest value in the class, 2131165445, still about eighteen million below the int maximum
     * of 2147483647, so int arithmetic on any handle here cannot overflow for small offsets.
     * Because every value is a distinct constant expression, any of them may serve as a case label
     * in a switch without a duplicate-label error.
     */
    public static final int width = 2131165445;

    /**
     * Private so no other class can create an instance through normal Java code; together with
     * final it stops both instances and subclasses.
     */
    private R$dimen() {
    }
}
