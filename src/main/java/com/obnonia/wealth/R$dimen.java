/*
 * Maps dimension resource names to the int IDs the Android resource system uses to look up sizes,
 * spacings and text sizes. Each of the 258 public static final int fields is one such ID, and the
 * class has no behaviour beyond these constants. The fields are declared in ascending string order
 * of their names, with uppercase names before lowercase ones. Their values rise with that order,
 * mostly by one, from 2131165184 to 2131165445. Callers read a field and pass it to a Resources or
 * Context lookup; nothing here changes at run time, and other classes cannot construct an
 * instance.
 */
package com.obnonia.wealth;

/**
 * Declared final with only a private constructor, so the type holds constants and nothing else: it
 * cannot be extended, and callers reach every field statically, as in R$dimen.SPACE_10.
 */
public final class R$dimen {
  /**
   * Each field is a constant variable initialised from a literal, so Java copies its value into
   * any class that reads it when that class is built. Changing a number here therefore does not
   * reach callers that were already built. If two fields shared a value, both names would resolve
   * to the same size. The five names ending in _Font are placed by string order: L_Font and M_Font
   * come first, and S_Font, XS_Font and XXS_Font come after the SPACE_ entries.
   */
  public static final int L_Font = 2131165184;
  
  public static final int M_Font = 2131165185;
  
  /**
   * SPACE_ entries follow string order, not numeric order. SPACE_1 is 2131165186, SPACE_10 is
   * 2131165187 and SPACE_130 is 2131165188, while SPACE_2 only comes at 2131165190, so the suffix
   * number does not tell where an ID falls.
   */
  public static final int SPACE_1 = 2131165186;
  
  public static final int SPACE_10 = 2131165187;
  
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
   * S_Font sorts after every SPACE_ name because 'P' comes before '_' in character order, which is
   * why it takes 2131165198, right after SPACE_80 at 2131165197.
   */
  public static final int S_Font = 2131165198;
  
  public static final int XS_Font = 2131165199;
  
  public static final int XXS_Font = 2131165200;
  
  /**
   * The lowercase names start here, one past XXS_Font at 2131165200. Every lowercase letter sorts
   * after every uppercase one, so all the uppercase names precede this block. The prefixed groups
   * such as abc_, cardview_, compat_ and design_ follow in plain alphabetical order.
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
  
  /**
   * Though named for alpha, these two entries are declared in this dimension set like the rest,
   * taking 2131165240 and 2131165241. The _dark name precedes _light only by string order.
   */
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
   * activity_horizontal_margin and activity_vertical_margin take 2131165276 and 2131165277,
   * directly after the last abc_ entry at 2131165275, so the sequence has no break between the
   * groups up to this point.
   */
  public static final int activity_horizontal_margin = 2131165276;
  
  public static final int activity_vertical_margin = 2131165277;
  
  public static final int cardview_compat_inset_shadow = 2131165278;
  
  public static final int cardview_default_elevation = 2131165279;
  
  public static final int cardview_default_radius = 2131165280;
  
  public static final int compat_button_inset_horizontal_material = 2131165281;
  
  public static final int compat_button_inset_vertical_material = 2131165282;
  
  public static final int compat_button_padding_horizontal_material = 2131165283;
  
  public static final int compat_button_padding_vertical_material = 2131165284;
  
  public static final int compat_control_corner_material = 2131165285;
  
  public static final int compat_notification_large_icon_max_height = 2131165286;
  
  public static final int compat_notification_large_icon_max_width = 2131165287;
  
  /**
   * The design_ group runs without a gap from 2131165288 to 2131165331, 44 entries in string
   * order, so design_bottom_navigation_ sizes are followed by fab, navigation, snackbar, tab and
   * textinput entries.
   */
  public static final int design_appbar_elevation = 2131165288;
  
  public static final int design_bottom_navigation_active_item_max_width = 2131165289;
  
  public static final int design_bottom_navigation_active_item_min_width = 2131165290;
  
  public static final int design_bottom_navigation_active_text_size = 2131165291;
  
  public static final int design_bottom_navigation_elevation = 2131165292;
  
  public static final int design_bottom_navigation_height = 2131165293;
  
  public static final int design_bottom_navigation_icon_size = 2131165294;
  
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
  
  public static final int design_fab_translation_z_hovered_focused = 2131165307;
  
  public static final int design_fab_translation_z_pressed = 2131165308;
  
  public static final int design_navigation_elevation = 2131165309;
  
  public static final int design_navigation_icon_padding = 2131165310;
  
  public static final int design_navigation_icon_size = 2131165311;
  
  public static final int design_navigation_item_horizontal_padding = 2131165312;
  
  public static final int design_navigation_item_icon_padding = 2131165313;
  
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
  
  public static final int design_textinput_caption_translate_y = 2131165331;
  
  public static final int disabled_alpha_material_dark = 2131165332;
  
  public static final int disabled_alpha_material_light = 2131165333;
  
  /**
   * divider has no group prefix. It sorts between disabled_alpha_material_light and
   * fastscroll_default_thickness because 'is' comes before 'iv' in disabled and divider.
   */
  public static final int divider = 2131165334;
  
  public static final int fastscroll_default_thickness = 2131165335;
  
  public static final int fastscroll_margin = 2131165336;
  
  public static final int fastscroll_minimum_range = 2131165337;
  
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
   * key_height holds 2131165352, and the next field, kline_popup_height, holds 2131165355. No
   * field in this class carries 2131165353 or 2131165354, so code must not derive one ID from a
   * neighbour by adding one.
   */
  public static final int key_height = 2131165352;
  
  public static final int kline_popup_height = 2131165355;
  
  public static final int main_text_24 = 2131165356;
  
  public static final int money_flows_item = 2131165357;
  
  /**
   * The mtrl_ group runs without a gap from 2131165358 to 2131165405, 48 entries in string order.
   * For that reason mtrl_btn_z follows mtrl_btn_text_size rather than sitting next to the other _z
   * fields such as mtrl_btn_pressed_z.
   */
  public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165358;
  
  public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165359;
  
  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165360;
  
  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165361;
  
  public static final int mtrl_bottomappbar_height = 2131165362;
  
  public static final int mtrl_btn_corner_radius = 2131165363;
  
  public static final int mtrl_btn_dialog_btn_min_width = 2131165364;
  
  public static final int mtrl_btn_disabled_elevation = 2131165365;
  
  public static final int mtrl_btn_disabled_z = 2131165366;
  
  public static final int mtrl_btn_elevation = 2131165367;
  
  public static final int mtrl_btn_focused_z = 2131165368;
  
  public static final int mtrl_btn_hovered_z = 2131165369;
  
  public static final int mtrl_btn_icon_btn_padding_left = 2131165370;
  
  public static final int mtrl_btn_icon_padding = 2131165371;
  
  public static final int mtrl_btn_inset = 2131165372;
  
  public static final int mtrl_btn_letter_spacing = 2131165373;
  
  public static final int mtrl_btn_padding_bottom = 2131165374;
  
  public static final int mtrl_btn_padding_left = 2131165375;
  
  public static final int mtrl_btn_padding_right = 2131165376;
  
  public static final int mtrl_btn_padding_top = 2131165377;
  
  public static final int mtrl_btn_pressed_z = 2131165378;
  
  public static final int mtrl_btn_stroke_size = 2131165379;
  
  public static final int mtrl_btn_text_btn_icon_padding = 2131165380;
  
  public static final int mtrl_btn_text_btn_padding_left = 2131165381;
  
  public static final int mtrl_btn_text_btn_padding_right = 2131165382;
  
  public static final int mtrl_btn_text_size = 2131165383;
  
  public static final int mtrl_btn_z = 2131165384;
  
  public static final int mtrl_card_elevation = 2131165385;
  
  public static final int mtrl_card_spacing = 2131165386;
  
  public static final int mtrl_chip_pressed_translation_z = 2131165387;
  
  public static final int mtrl_chip_text_size = 2131165388;
  
  public static final int mtrl_fab_elevation = 2131165389;
  
  public static final int mtrl_fab_translation_z_hovered_focused = 2131165390;
  
  public static final int mtrl_fab_translation_z_pressed = 2131165391;
  
  public static final int mtrl_navigation_elevation = 2131165392;
  
  public static final int mtrl_navigation_item_horizontal_padding = 2131165393;
  
  public static final int mtrl_navigation_item_icon_padding = 2131165394;
  
  public static final int mtrl_snackbar_background_corner_radius = 2131165395;
  
  public static final int mtrl_snackbar_margin = 2131165396;
  
  public static final int mtrl_textinput_box_bottom_offset = 2131165397;
  
  public static final int mtrl_textinput_box_corner_radius_medium = 2131165398;
  
  public static final int mtrl_textinput_box_corner_radius_small = 2131165399;
  
  public static final int mtrl_textinput_box_label_cutout_padding = 2131165400;
  
  public static final int mtrl_textinput_box_padding_end = 2131165401;
  
  public static final int mtrl_textinput_box_stroke_width_default = 2131165402;
  
  public static final int mtrl_textinput_box_stroke_width_focused = 2131165403;
  
  public static final int mtrl_textinput_outline_box_expanded_padding = 2131165404;
  
  public static final int mtrl_toolbar_default_height = 2131165405;
  
  /**
   * The notification_ entries fill fifteen consecutive values, 2131165406 through 2131165420.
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
  
  /**
   * The sequence skips again here: notification_top_pad_large_text ends at 2131165420 and
   * radio_button_conner_radius starts at 2131165423, so no field of this class holds 2131165421 or
   * 2131165422.
   */
  public static final int radio_button_conner_radius = 2131165423;
  
  public static final int radio_button_stroke_border = 2131165424;
  
  public static final int self_oper_window_w = 2131165425;
  
  public static final int stock_header_item_h = 2131165426;
  
  /**
   * The sub_text_ sizes 10 through 20 all have two-digit suffixes, so string order and numeric
   * order agree here, and sub_text_30 comes last at 2131165433. A one- or three-digit suffix would
   * not keep that agreement, as the SPACE_ entries show.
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
  
  /**
   * The tooltip_ group takes eight consecutive values, 2131165436 through 2131165443.
   */
  public static final int tooltip_corner_radius = 2131165436;
  
  public static final int tooltip_horizontal_padding = 2131165437;
  
  public static final int tooltip_margin = 2131165438;
  
  public static final int tooltip_precise_anchor_extra_offset = 2131165439;
  
  public static final int tooltip_precise_anchor_threshold = 2131165440;
  
  public static final int tooltip_vertical_padding = 2131165441;
  
  public static final int tooltip_y_offset_non_touch = 2131165442;
  
  public static final int tooltip_y_offset_touch = 2131165443;
  
  /**
   * total_text_34 sorts after the tooltip_ block because 'to' then 'o' precedes 'to' then 't';
   * that is, tooltip comes before total.
   */
  public static final int total_text_34 = 2131165444;
  
  /**
   * width is last in string order and holds the highest value, 2131165445. The 258 fields
   * therefore cover 262 consecutive numbers from 2131165184, and the four numbers not covered are
   * the two gaps of two noted above.
   */
  public static final int width = 2131165445;
  
  /**
   * Private and empty, so no other class can create an instance; the class has no per-instance
   * state, and every use goes through the static fields.
   */
  private R$dimen() {}
}
