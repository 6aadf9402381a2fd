/*
 * Maps color resource names to fixed int identifiers. The rest of the app passes these ids around
 * in place of literal colors. An id is only a handle: it must be resolved through the Android
 * resource system before it gives an ARGB value, and passing it where a color int is expected
 * draws a wrong color. The class holds nothing but compile-time constants and a private
 * constructor, so it has no state and no required call order. Because every constant is a literal
 * static final int, javac copies its value into each class that reads it, so a changed id takes
 * effect there only after that class is recompiled.
 */
package com.obnonia.tougu;

/**
 * Final plus a private constructor means the class can be neither subclassed nor instantiated; it
 * serves only as a namespace, and its constants are read statically, as in R$color.JgccUp.
 */
public final class R$color {
    /**
     * The first id, 2131099648, is 0x7F060000 in hex. Under Android's packed id layout, the top
     * byte 0x7F is the app package, the next byte 0x06 is the resource type shared by this class,
     * and the low 16 bits are the entry index, here 0. The last id, 2131100045, is 0x7F06018D,
     * entry 397, so every value here stays inside the 0x7F06 prefix. The values rise steadily down
     * the file.
     */
    public static final int CjhltDszq1 = 2131099648;
    /**
     * CjhltDszqBg follows CjhltDszq1 because names are ordered by character code, and the digit
     * '1' (0x31) sorts before 'B' (0x42).
     */
    public static final int CjhltDszqBg = 2131099649;
    public static final int CjhltDxhb1 = 2131099650;
    public static final int CjhltDxhbBg = 2131099651;
    public static final int CjhltL1 = 2131099652;
    public static final int CjhltL2 = 2131099653;
    public static final int CjhltS1 = 2131099654;
    public static final int CjhltS2 = 2131099655;
    /**
     * JgccDown and JgccUp are adjacent at 2131099656 and 2131099657. Down precedes Up only through
     * sorting. Uppercase letters sort before lowercase, which is why every capitalized name in
     * this first block comes ahead of the abc_ entries.
     */
    public static final int JgccDown = 2131099656;
    public static final int JgccUp = 2131099657;
    public static final int JsspEmpty = 2131099658;
    /**
     * The numbered Jssp names get consecutive ids: Price1 to Price3 are 2131099659 to 2131099661,
     * and Time1 to Time3 are 2131099663 to 2131099665. Ids are assigned at build time and can
     * shift when entries are added. Code must therefore name each constant rather than reach
     * Price2 by adding 1 to Price1.
     */
    public static final int JsspPrice1 = 2131099659;
    public static final int JsspPrice2 = 2131099660;
    public static final int JsspPrice3 = 2131099661;
    public static final int JsspSpace = 2131099662;
    public static final int JsspTime1 = 2131099663;
    public static final int JsspTime2 = 2131099664;
    public static final int JsspTime3 = 2131099665;
    public static final int JsspVol = 2131099666;
    /**
     * SarDown is 2131099667 and SarUp is 2131099668. Like the Jgcc pair, they are two independent
     * ids whose nearness comes from name order alone.
     */
    public static final int SarDown = 2131099667;
    public static final int SarUp = 2131099668;
    public static final int TyxYlBg = 2131099669;
    public static final int TyxYlLine = 2131099670;
    public static final int TyxYlText = 2131099671;
    public static final int TyxZcBg = 2131099672;
    public static final int TyxZcLine = 2131099673;
    public static final int WnlCold = 2131099674;
    public static final int WnlDouble = 2131099675;
    public static final int WnlDoubleText = 2131099676;
    public static final int WnlYglBg = 2131099677;
    /**
     * ZlgjL2 at 2131099679 lands between ZlgjL1 at 2131099678 and ZlgjLBg1 at 2131099680, because
     * the digit '2' (0x32) sorts before 'B' (0x42). Names that look grouped are not necessarily
     * contiguous.
     */
    public static final int ZlgjL1 = 2131099678;
    public static final int ZlgjL2 = 2131099679;
    public static final int ZlgjLBg1 = 2131099680;
    public static final int ZlgjLBg2 = 2131099681;
    public static final int ZlgjLqdDown = 2131099682;
    public static final int ZlgjLqdUp = 2131099683;
    public static final int ZlgjS1 = 2131099684;
    public static final int ZlgjS2 = 2131099685;
    public static final int ZlgjSBg1 = 2131099686;
    public static final int ZlgjSBg2 = 2131099687;
    /**
     * Several abc_ names come in _dark/_light pairs. Within a pair the dark id is one less than
     * the light id, because 'd' sorts before 'l'. For example, abc_hint_foreground_material_dark
     * is 2131099693 and its _light twin is 2131099694.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099688;
    public static final int abc_background_cache_hint_selector_material_light = 2131099689;
    public static final int abc_btn_colored_borderless_text_material = 2131099690;
    public static final int abc_btn_colored_text_material = 2131099691;
    public static final int abc_color_highlight_material = 2131099692;
    public static final int abc_hint_foreground_material_dark = 2131099693;
    public static final int abc_hint_foreground_material_light = 2131099694;
    public static final int abc_input_method_navigation_guard = 2131099695;
    public static final int abc_primary_text_disable_only_material_dark = 2131099696;
    public static final int abc_primary_text_disable_only_material_light = 2131099697;
    public static final int abc_primary_text_material_dark = 2131099698;
    public static final int abc_primary_text_material_light = 2131099699;
    /**
     * abc_search_url_text and its _normal, _pressed and _selected variants are four separate ids,
     * 2131099700 to 2131099703. A shared prefix creates no link between them at the Java level.
     */
    public static final int abc_search_url_text = 2131099700;
    public static final int abc_search_url_text_normal = 2131099701;
    public static final int abc_search_url_text_pressed = 2131099702;
    public static final int abc_search_url_text_selected = 2131099703;
    public static final int abc_secondary_text_material_dark = 2131099704;
    public static final int abc_secondary_text_material_light = 2131099705;
    public static final int abc_tint_btn_checkable = 2131099706;
    public static final int abc_tint_default = 2131099707;
    public static final int abc_tint_edittext = 2131099708;
    public static final int abc_tint_seek_thumb = 2131099709;
    public static final int abc_tint_spinner = 2131099710;
    public static final int abc_tint_switch_track = 2131099711;
    /**
     * accent_material_dark is 2131099712 and accent_material_light is 2131099713, adjacent like
     * the other dark/light pairs in this class. That adjacency comes from sorting and build-time
     * assignment, not from a rule code may depend on.
     */
    public static final int accent_material_dark = 2131099712;
    public static final int accent_material_light = 2131099713;
    public static final int background_floating_material_dark = 2131099714;
    public static final int background_floating_material_light = 2131099715;
    public static final int background_material_dark = 2131099716;
    public static final int background_material_light = 2131099717;
    /**
     * bgWhite is 2131099718, but the next constant is 2131099720, so the ids are not contiguous.
     * Stepping through these colors by adding 1 would land on 2131099719, which is none of the
     * constants listed here.
     */
    public static final int bgWhite = 2131099718;
    public static final int bright_foreground_disabled_material_dark = 2131099720;
    public static final int bright_foreground_disabled_material_light = 2131099721;
    public static final int bright_foreground_inverse_material_dark = 2131099722;
    public static final int bright_foreground_inverse_material_light = 2131099723;
    public static final int bright_foreground_material_dark = 2131099724;
    public static final int bright_foreground_material_light = 2131099725;
    /**
     * button_material_light at 2131099731 is followed by color_balance_text at 2131099739, a jump
     * of 8. A constant's position in this list does not give its id.
     */
    public static final int button_material_dark = 2131099730;
    public static final int button_material_light = 2131099731;
    /**
     * The color_ names separate enabled and disabled states into distinct ids, such as
     * color_main_border_btn_disable at 2131099751 and color_main_border_btn_enable at 2131099752.
     * A state change therefore means passing a different id for resolution, not altering one
     * value.
     */
    public static final int color_balance_text = 2131099739;
    public static final int color_basic_text = 2131099740;
    public static final int color_blue_text = 2131099741;
    public static final int color_bottom_main_menu_bg = 2131099742;
    public static final int color_buy_border_btn_disable = 2131099743;
    public static final int color_buy_text_btn_disable = 2131099744;
    public static final int color_chart_coord_popwindow_line = 2131099745;
    public static final int color_chart_reference_line = 2131099746;
    public static final int color_fall_text = 2131099747;
    public static final int color_jiayin_clickable = 2131099748;
    public static final int color_jiayin_sell = 2131099749;
    public static final int color_main_bg = 2131099750;
    public static final int color_main_border_btn_disable = 2131099751;
    public static final int color_main_border_btn_enable = 2131099752;
    public static final int color_main_text = 2131099753;
    public static final int color_main_text_btn_disable = 2131099754;
    public static final int color_main_text_btn_enable = 2131099755;
    public static final int color_orign = 2131099756;
    public static final int color_orign2 = 2131099757;
    public static final int color_second_main_bg = 2131099758;
    public static final int color_second_main_border_btn_disable = 2131099759;
    public static final int color_second_main_border_btn_enable = 2131099760;
    public static final int color_second_main_text = 2131099761;
    public static final int color_second_main_text_1 = 2131099762;
    public static final int color_second_main_text_btn_disable = 2131099763;
    public static final int color_second_main_text_btn_enable = 2131099764;
    public static final int color_sell_border_btn_disable = 2131099765;
    public static final int color_sell_border_btn_enable = 2131099766;
    public static final int color_sell_text_btn_disable = 2131099767;
    public static final int color_sell_text_btn_enable = 2131099768;
    public static final int color_separate_line = 2131099769;
    public static final int color_sort_arrows_fork_triangle = 2131099770;
    public static final int color_sort_triangle = 2131099771;
    public static final int color_top_bg = 2131099772;
    public static final int color_trend_balance_bg = 2131099773;
    public static final int color_trend_fall_bg = 2131099774;
    public static final int color_trend_up_bg = 2131099775;
    public static final int color_unclickable = 2131099776;
    public static final int color_up_text = 2131099777;
    /**
     * design_bottom_navigation_shadow_color at 2131099778 and design_error at 2131099781 are three
     * apart, another gap between neighbouring names.
     */
    public static final int design_bottom_navigation_shadow_color = 2131099778;
    public static final int design_error = 2131099781;
    /**
     * The design_fab_shadow ids run end 2131099782, mid 2131099783 and start 2131099784. That is
     * alphabetical order, not positional order, so code that needs start-to-end order must list
     * them by name instead of by rising id.
     */
    public static final int design_fab_shadow_end_color = 2131099782;
    public static final int design_fab_shadow_mid_color = 2131099783;
    public static final int design_fab_shadow_start_color = 2131099784;
    public static final int design_fab_stroke_end_inner_color = 2131099785;
    public static final int design_fab_stroke_end_outer_color = 2131099786;
    public static final int design_fab_stroke_top_inner_color = 2131099787;
    public static final int design_fab_stroke_top_outer_color = 2131099788;
    public static final int design_snackbar_background_color = 2131099789;
    public static final int design_tint_password_toggle = 2131099790;
    /**
     * The dim_foreground entries pair dark and light the same way, 2131099791 with 2131099792 and
     * 2131099793 with 2131099794. Each name is its own id even where only a word like disabled
     * differs.
     */
    public static final int dim_foreground_disabled_material_dark = 2131099791;
    public static final int dim_foreground_disabled_material_light = 2131099792;
    public static final int dim_foreground_material_dark = 2131099793;
    public static final int dim_foreground_material_light = 2131099794;
    public static final int error_color_material_dark = 2131099795;
    public static final int error_color_material_light = 2131099796;
    public static final int foreground_material_dark = 2131099797;
    public static final int foreground_material_light = 2131099798;
    public static final int highlighted_text_material_dark = 2131099799;
    public static final int highlighted_text_material_light = 2131099800;
    /**
     * key_ok_color_pressed and the keyboard_ entries share the run 2131099802 to 2131099808.
     * keyboard_blue and keyboard_darkblue are separate ids one apart, and no relation between them
     * is implied beyond their names.
     */
    public static final int key_ok_color_pressed = 2131099802;
    public static final int keyboard_bg = 2131099803;
    public static final int keyboard_blue = 2131099804;
    public static final int keyboard_darkblue = 2131099805;
    public static final int keyboard_divider = 2131099806;
    public static final int keyboard_gray = 2131099807;
    public static final int keyboard_text = 2131099808;
    /**
     * Shade suffixes sort as text, not numbers. material_grey_50 at 2131099816 comes after
     * material_grey_300 at 2131099815 because '5' sorts after '3', even though 50 is the smaller
     * number.
     */
    public static final int material_blue_grey_800 = 2131099809;
    public static final int material_blue_grey_900 = 2131099810;
    public static final int material_blue_grey_950 = 2131099811;
    public static final int material_deep_teal_200 = 2131099812;
    public static final int material_deep_teal_500 = 2131099813;
    public static final int material_grey_100 = 2131099814;
    public static final int material_grey_300 = 2131099815;
    public static final int material_grey_50 = 2131099816;
    public static final int material_grey_600 = 2131099817;
    public static final int material_grey_800 = 2131099818;
    public static final int material_grey_850 = 2131099819;
    public static final int material_grey_900 = 2131099820;
    /**
     * The notification_ ids start at 2131099847, well above material_grey_900 at 2131099820, so a
     * large jump can separate even alphabetically close families.
     */
    public static final int notification_action_color_filter = 2131099847;
    public static final int notification_icon_bg_color = 2131099848;
    public static final int notification_material_background_media_default_color = 2131099849;
    /**
     * primary_dark_material_dark sorts before primary_material_dark because "dark" beats
     * "material" at the first differing letter. The four primary_ pairs take ids 2131099850 to
     * 2131099857 in that interleaved order.
     */
    public static final int primary_dark_material_dark = 2131099850;
    public static final int primary_dark_material_light = 2131099851;
    public static final int primary_material_dark = 2131099852;
    public static final int primary_material_light = 2131099853;
    public static final int primary_text_default_material_dark = 2131099854;
    public static final int primary_text_default_material_light = 2131099855;
    public static final int primary_text_disabled_material_dark = 2131099856;
    public static final int primary_text_disabled_material_light = 2131099857;
    /**
     * In the qlColor family, sorting compares character codes after the shared prefix. Capitalized
     * suffixes such as Bar, Basic and Blank come before the lowercase-suffixed qlColorfiledText
     * and qlColortxbjMonthBg near the end.
     */
    public static final int qlColorBar = 2131099858;
    public static final int qlColorBasic = 2131099859;
    public static final int qlColorBasicBlack = 2131099860;
    public static final int qlColorBlank = 2131099861;
    public static final int qlColorBlueBG = 2131099862;
    public static final int qlColorBorder = 2131099863;
    public static final int qlColorBorderBlack = 2131099864;
    public static final int qlColorBuyBtnAvaiableBg = 2131099865;
    public static final int qlColorClick = 2131099866;
    public static final int qlColorColumnGray = 2131099867;
    public static final int qlColorColumnGreen = 2131099868;
    public static final int qlColorColumnRed = 2131099869;
    public static final int qlColorContent = 2131099870;
    public static final int qlColorControlBarBg = 2131099871;
    public static final int qlColorCoverBg = 2131099872;
    public static final int qlColorDarkGray = 2131099873;
    public static final int qlColorDefaultBg = 2131099874;
    public static final int qlColorDivider = 2131099875;
    /**
     * qlColorDown is 2131099876 and qlColorUp is 2131099979. They sit far apart because every name
     * between D and U sorts in between, so nothing in the ids marks them as a pair.
     */
    public static final int qlColorDown = 2131099876;
    public static final int qlColorDownBlack = 2131099877;
    public static final int qlColorDpzc = 2131099878;
    public static final int qlColorFjxd = 2131099879;
    public static final int qlColorFjxdBg1 = 2131099880;
    public static final int qlColorFjxdBg2 = 2131099881;
    public static final int qlColorFjxdBg3 = 2131099882;
    public static final int qlColorFjxdBg4 = 2131099883;
    public static final int qlColorFjxdBg5 = 2131099884;
    public static final int qlColorFjxdBg6 = 2131099885;
    public static final int qlColorFjxdLine1 = 2131099886;
    public static final int qlColorFjxdLine2 = 2131099887;
    public static final int qlColorGray = 2131099888;
    public static final int qlColorHjjtBg1 = 2131099889;
    public static final int qlColorHjjtBg2 = 2131099890;
    public static final int qlColorHjjtLine1 = 2131099891;
    public static final int qlColorHjjtLine2 = 2131099892;
    public static final int qlColorHkCasBg = 2131099893;
    public static final int qlColorHkVcmBg = 2131099894;
    public static final int qlColorHkVcmEndBg = 2131099895;
    public static final int qlColorHqZFDownBg = 2131099896;
    public static final int qlColorHqZFNormalBg = 2131099897;
    public static final int qlColorHqZFUpBg = 2131099898;
    public static final int qlColorIndexBlue = 2131099899;
    public static final int qlColorIndexBluegreen = 2131099900;
    public static final int qlColorIndexGray = 2131099901;
    public static final int qlColorIndexGreen = 2131099902;
    public static final int qlColorIndexIndigo = 2131099903;
    public static final int qlColorIndexOrange = 2131099904;
    public static final int qlColorIndexPink = 2131099905;
    public static final int qlColorIndexPurple = 2131099906;
    public static final int qlColorIndexRed = 2131099907;
    public static final int qlColorIndexRoseate = 2131099908;
    public static final int qlColorIndexYellow = 2131099909;
    public static final int qlColorIndicatorNormal = 2131099910;
    public static final int qlColorIndicatorSelected = 2131099911;
    /**
     * qlColorKlineMa20 at 2131099912 precedes qlColorKlineMa5 at 2131099913 because '2' sorts
     * before '5'. The same text-versus-number ordering appears in the material_grey names.
     */
    public static final int qlColorKlineMa20 = 2131099912;
    public static final int qlColorKlineMa5 = 2131099913;
    public static final int qlColorLockBgRed = 2131099914;
    /**
     * qlColorMainBg, qlColorMainBgBlack and qlColorMainBg_night are three distinct ids, 2131099915
     * to 2131099917. The underscore form comes last because '_' (0x5F) sorts after 'B' (0x42).
     */
    public static final int qlColorMainBg = 2131099915;
    public static final int qlColorMainBgBlack = 2131099916;
    public static final int qlColorMainBg_night = 2131099917;
    public static final int qlColorMainBtnAvaiableBg = 2131099918;
    public static final int qlColorMainBtnUnAvaiableBg = 2131099919;
    public static final int qlColorMainBtnUnAvaiableText = 2131099920;
    /**
     * qlColorMmq0 through qlColorMmq9 are consecutive, 2131099921 to 2131099930, so in this build
     * Mmq n equals 2131099921 plus n; Mmq4 is 2131099925. Selecting by number through an explicit
     * array of these constants keeps working if another name later sorts into the range, whereas
     * offset arithmetic would not.
     */
    public static final int qlColorMmq0 = 2131099921;
    public static final int qlColorMmq1 = 2131099922;
    public static final int qlColorMmq2 = 2131099923;
    public static final int qlColorMmq3 = 2131099924;
    public static final int qlColorMmq4 = 2131099925;
    public static final int qlColorMmq5 = 2131099926;
    public static final int qlColorMmq6 = 2131099927;
    public static final int qlColorMmq7 = 2131099928;
    public static final int qlColorMmq8 = 2131099929;
    public static final int qlColorMmq9 = 2131099930;
    public static final int qlColorMryl = 2131099931;
    public static final int qlColorMrzc = 2131099932;
    public static final int qlColorOrange = 2131099933;
    public static final int qlColorPageBg = 2131099934;
    public static final int qlColorPopMenuBg = 2131099935;
    public static final int qlColorRank = 2131099936;
    public static final int qlColorRedBG = 2131099937;
    public static final int qlColorRedBGNew = 2131099938;
    public static final int qlColorReferenceLine = 2131099939;
    public static final int qlColorSecond2Text = 2131099940;
    public static final int qlColorSecondBg = 2131099941;
    public static final int qlColorSecondBg_night = 2131099942;
    public static final int qlColorSecondText = 2131099943;
    public static final int qlColorSecondTextBlack = 2131099944;
    public static final int qlColorShadow = 2131099945;
    public static final int qlColorTextBlue = 2131099946;
    public static final int qlColorTextFree = 2131099947;
    public static final int qlColorTextGray = 2131099948;
    public static final int qlColorTextHint = 2131099949;
    public static final int qlColorTextLightWhite = 2131099950;
    public static final int qlColorTextRed = 2131099951;
    public static final int qlColorTextWhite = 2131099952;
    /**
     * qlColorTextYestady at 2131099953 precedes qlColorTextmain at 2131099954 because uppercase
     * 'Y' (0x59) sorts before lowercase 'm' (0x6D).
     */
    public static final int qlColorTextYestady = 2131099953;
    public static final int qlColorTextmain = 2131099954;
    public static final int qlColorTextmain_night = 2131099955;
    public static final int qlColorTitle = 2131099956;
    public static final int qlColorTitleBar = 2131099957;
    public static final int qlColorTitleBlack = 2131099958;
    public static final int qlColorTitleCodeText = 2131099959;
    public static final int qlColorTitleDarked = 2131099960;
    public static final int qlColorTpyl = 2131099962;
    public static final int qlColorTradeGrayBG = 2131099963;
    public static final int qlColorTradeGrayPressedBG = 2131099964;
    public static final int qlColorTradeWhiteBG = 2131099965;
    public static final int qlColorTransparent = 2131099966;
    public static final int qlColorTrendDownBg = 2131099967;
    public static final int qlColorTrendNormalBg = 2131099968;
    public static final int qlColorTrendPriceDown = 2131099969;
    public static final int qlColorTrendPriceGray = 2131099970;
    public static final int qlColorTrendPriceUp = 2131099971;
    public static final int qlColorTrendUpBg = 2131099972;
    public static final int qlColorTxbjBgGray = 2131099973;
    public static final int qlColorTxbjLightGreen = 2131099974;
    public static final int qlColorTxbjSlightRred = 2131099975;
    public static final int qlColorTxbjTextGray = 2131099976;
    public static final int qlColorTxbjTuchsine = 2131099977;
    public static final int qlColorTxbjzxj = 2131099978;
    public static final int qlColorUp = 2131099979;
    public static final int qlColorYellow = 2131099980;
    public static final int qlColorYellowHKView = 2131099981;
    public static final int qlColorZcjl = 2131099982;
    public static final int qlColorZcjlText = 2131099983;
    public static final int qlColorZlcc = 2131099984;
    public static final int qlColorZlydInBg = 2131099985;
    public static final int qlColorZlydInText = 2131099986;
    public static final int qlColorZlydOutBg = 2131099987;
    public static final int qlColorZlydOutText = 2131099988;
    public static final int qlColorfiledText = 2131099989;
    public static final int qlColortxbjMonthBg = 2131099990;
    /**
     * qlDeleteBar at 2131099991 comes after every qlColor name because 'D' follows 'C'. The ql_
     * names after it come later still, because '_' (0x5F) sorts above 'D'.
     */
    public static final int qlDeleteBar = 2131099991;
    public static final int ql_bdw_green = 2131099992;
    public static final int ql_bdw_red = 2131099993;
    public static final int ql_privacy = 2131099994;
    public static final int ql_privacy_blue = 2131099995;
    public static final int ql_privacy_gray = 2131099996;
    public static final int ql_txbj_darkred = 2131099997;
    public static final int ql_txbj_divider_bg = 2131099998;
    public static final int ql_txbj_lable = 2131099999;
    public static final int ql_txbj_put_bg = 2131100000;
    public static final int ql_txbj_put_filed_bg = 2131100001;
    public static final int ql_txbj_put_text = 2131100002;
    public static final int ql_txbj_subscribe_bg = 2131100003;
    public static final int ql_txbj_subscribe_filed_bg = 2131100004;
    public static final int ql_txbj_subscribe_text = 2131100005;
    public static final int ql_txbj_text = 2131100006;
    public static final int ql_txbj_zxj = 2131100007;
    public static final int ql_txbj_zxj_bg = 2131100008;
    public static final int ql_txbj_zxj_default_bg = 2131100009;
    public static final int ql_txbj_zxj_filed_selected = 2131100010;
    public static final int ql_txbj_zxj_filed_text = 2131100011;
    public static final int ql_txbj_zxj_selected_bg = 2131100012;
    public static final int ql_txbj_zxj_text = 2131100013;
    /**
     * qlcolorIndexpurple at 2131100014 differs from qlColorIndexPurple at 2131099906 only in
     * letter case. They are two unrelated ids, and since Java names are case-sensitive, picking
     * the wrong one compiles without complaint.
     */
    public static final int qlcolorIndexpurple = 2131100014;
    /**
     * The radio_button selected and unselected ids, 2131100015 and 2131100016, are adjacent only
     * because the names share a prefix up to "selected" versus "unselected".
     */
    public static final int radio_button_selected_color = 2131100015;
    public static final int radio_button_unselected_color = 2131100016;
    public static final int ripple_material_dark = 2131100017;
    public static final int ripple_material_light = 2131100018;
    public static final int secondary_text_default_material_dark = 2131100019;
    public static final int secondary_text_default_material_light = 2131100020;
    public static final int secondary_text_disabled_material_dark = 2131100021;
    public static final int secondary_text_disabled_material_light = 2131100022;
    /**
     * The switch_thumb ids pair dark and light across three variants, 2131100024 to 2131100029,
     * ordered disabled, plain, then normal by name.
     */
    public static final int switch_thumb_disabled_material_dark = 2131100024;
    public static final int switch_thumb_disabled_material_light = 2131100025;
    public static final int switch_thumb_material_dark = 2131100026;
    public static final int switch_thumb_material_light = 2131100027;
    public static final int switch_thumb_normal_material_dark = 2131100028;
    public static final int switch_thumb_normal_material_light = 2131100029;
    /**
     * text_seletor at 2131100038 and the tooltip ids at 2131100044 and 2131100045 close the list.
     * 2131100045 is the highest value in the class, entry 0x18D under the shared prefix.
     */
    public static final int text_seletor = 2131100038;
    public static final int tooltip_background_dark = 2131100044;
    public static final int tooltip_background_light = 2131100045;

    /**
     * This private constructor is the only one, so no code outside the class can create an
     * instance. Its body is empty because the class holds no instance state.
     */
    private R$color() {
    }
}
