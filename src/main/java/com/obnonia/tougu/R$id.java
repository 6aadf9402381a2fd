/*
 * Maps each name to a fixed int value so other code can refer to an item by name instead of a bare
 * number. Every value starts with 0x7f09, and the fields are listed in increasing order of value,
 * with gaps between many neighbours. Each field is a static final int set from a literal, so it is
 * a compile-time constant. Java copies the number into every class that reads it, so a changed
 * value takes effect elsewhere only after those classes are compiled again. The class holds no
 * state and needs no call order.
 */
package com.obnonia.tougu;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor
 * instantiated. All access goes through the static fields, which cannot be reassigned.
 */
public final class R$id {
    /**
     * Lowest value in the table at 0x7f090008, and the only name starting with a capital letter.
     * Java names are case-sensitive, so a field spelled linear_more would be a separate constant,
     * and any code that reads this field must keep the capital letter exactly as written.
     */
    public static final int Linear_more = 0x7f090008;
    /**
     * The step from 0x7f090008 to 0x7f09001a skips seventeen values, and later gaps are common, so
     * the numbers are not a dense range. One constant cannot be derived from another by adding an
     * offset; each name must be read from its own field.
     */
    public static final int accordion = 0x7f09001a;
    public static final int action0 = 0x7f09001b;
    /**
     * The action_bar names take consecutive values, 0x7f09001c through 0x7f090022, seven in a row.
     * That adjacency comes only from the literals as written, and nothing in this class keeps them
     * grouped if one of them is renumbered.
     */
    public static final int action_bar = 0x7f09001c;
    public static final int action_bar_activity_content = 0x7f09001d;
    public static final int action_bar_container = 0x7f09001e;
    public static final int action_bar_root = 0x7f09001f;
    public static final int action_bar_spinner = 0x7f090020;
    public static final int action_bar_subtitle = 0x7f090021;
    public static final int action_bar_title = 0x7f090022;
    public static final int action_container = 0x7f090023;
    public static final int action_context_bar = 0x7f090024;
    public static final int action_divider = 0x7f090025;
    public static final int action_image = 0x7f090026;
    public static final int action_menu_divider = 0x7f090027;
    public static final int action_menu_presenter = 0x7f090028;
    public static final int action_mode_bar = 0x7f090029;
    public static final int action_mode_bar_stub = 0x7f09002a;
    public static final int action_mode_close_button = 0x7f09002b;
    public static final int action_text = 0x7f09002c;
    public static final int actionbarLayoutId = 0x7f09002d;
    public static final int actions = 0x7f09002e;
    public static final int activity_chooser_view_content = 0x7f09002f;
    public static final int add = 0x7f090030;
    public static final int alertTitle = 0x7f090033;
    public static final int all = 0x7f090034;
    public static final int always = 0x7f090036;
    public static final int async = 0x7f09003b;
    public static final int auto = 0x7f09003c;
    /**
     * banner_ada through banner_view fill 0x7f09003f to 0x7f090048, ten adjacent values, and the
     * list then jumps to 0x7f09004b for beginning. Each remains an independent literal despite the
     * shared prefix.
     */
    public static final int banner_ada = 0x7f09003f;
    public static final int banner_body = 0x7f090040;
    public static final int banner_content_root = 0x7f090041;
    public static final int banner_image = 0x7f090042;
    public static final int banner_image_only = 0x7f090043;
    public static final int banner_root = 0x7f090044;
    public static final int banner_small = 0x7f090045;
    public static final int banner_text_container = 0x7f090046;
    public static final int banner_title = 0x7f090047;
    public static final int banner_view = 0x7f090048;
    public static final int beginning = 0x7f09004b;
    public static final int blocking = 0x7f09004e;
    public static final int bottom = 0x7f09004f;
    /**
     * bt_sure and bt_sureCancel hold 0x7f090053 and 0x7f090054. Because all fields are constant
     * expressions, they may serve as case labels in a switch. Two fields with the same value in
     * one switch would not compile, as duplicate labels, so any value added here must differ from
     * every existing one.
     */
    public static final int bt_sure = 0x7f090053;
    public static final int bt_sureCancel = 0x7f090054;
    /**
     * The btn_ names jump from 0x7f090054 to 0x7f090087, a difference of 0x33, or 51. Position in
     * this list says nothing about how far apart two values are.
     */
    public static final int btn_login = 0x7f090087;
    public static final int btn_logout = 0x7f090089;
    public static final int btn_other_login = 0x7f09008e;
    public static final int btn_regist = 0x7f090094;
    public static final int btn_toast_no = 0x7f0900af;
    public static final int btn_toast_ok = 0x7f0900b0;
    public static final int btn_verifyCode = 0x7f0900b3;
    public static final int buttonPanel = 0x7f0900b6;
    public static final int bvp_layout_indicator = 0x7f0900ba;
    public static final int calligraphy_tag_id = 0x7f0900bc;
    public static final int cancel_action = 0x7f0900bd;
    public static final int cb_agree = 0x7f0900c2;
    /**
     * cb_msg1 to cb_msg5 are consecutive, so cb_msg3 equals cb_msg1 plus 2: 0x7f0900c3 + 2 =
     * 0x7f0900c5. The digits in the names match the order of the values here, but each field is a
     * separate literal, and changing one leaves the others untouched.
     */
    public static final int cb_msg1 = 0x7f0900c3;
    public static final int cb_msg2 = 0x7f0900c4;
    public static final int cb_msg3 = 0x7f0900c5;
    public static final int cb_msg4 = 0x7f0900c6;
    public static final int cb_msg5 = 0x7f0900c7;
    public static final int cb_rule = 0x7f0900c8;
    public static final int center = 0x7f0900ca;
    public static final int center_horizontal = 0x7f0900cb;
    public static final int center_vertical = 0x7f0900cc;
    public static final int checkbox = 0x7f0900d0;
    public static final int chronometer = 0x7f0900d3;
    public static final int circle = 0x7f0900d4;
    public static final int class_points = 0x7f0900d6;
    public static final int class_viewpager = 0x7f0900d7;
    public static final int clip_horizontal = 0x7f0900de;
    public static final int clip_vertical = 0x7f0900df;
    public static final int collapseActionView = 0x7f0900e1;
    public static final int content = 0x7f0900e7;
    public static final int contentPanel = 0x7f0900e9;
    public static final int cos_cancelApp = 0x7f0900ec;
    public static final int cos_changePass = 0x7f0900ed;
    public static final int custom = 0x7f0900ef;
    public static final int customPanel = 0x7f0900f0;
    public static final int cycle_indicator = 0x7f0900f1;
    public static final int cycle_title = 0x7f0900f2;
    public static final int cycle_view_pager = 0x7f0900f3;
    public static final int dash = 0x7f0900f4;
    public static final int decor_content_parent = 0x7f0900fb;
    public static final int default_activity_button = 0x7f0900fc;
    public static final int depth = 0x7f0900fe;
    public static final int design_bottom_sheet = 0x7f0900ff;
    public static final int design_menu_item_action_area = 0x7f090100;
    public static final int design_menu_item_action_area_stub = 0x7f090101;
    public static final int design_menu_item_text = 0x7f090102;
    public static final int design_navigation_view = 0x7f090103;
    public static final int disableHome = 0x7f090106;
    public static final int divider_line = 0x7f09010c;
    public static final int edit_query = 0x7f09010f;
    public static final int end = 0x7f090114;
    public static final int end_padder = 0x7f090115;
    public static final int enterAlways = 0x7f090116;
    public static final int enterAlwaysCollapsed = 0x7f090117;
    /**
     * The et_ fields are spread between 0x7f09011c and 0x7f090142 with irregular gaps, such as the
     * step from 0x7f09012b to 0x7f090131 between et_koulin2 and et_phone.
     */
    public static final int et_checkNum = 0x7f09011c;
    public static final int et_code = 0x7f09011d;
    public static final int et_input = 0x7f090126;
    public static final int et_koulin1 = 0x7f09012a;
    public static final int et_koulin2 = 0x7f09012b;
    public static final int et_phone = 0x7f090131;
    public static final int et_phone_num = 0x7f090132;
    public static final int et_pwd = 0x7f090137;
    public static final int et_user = 0x7f09013f;
    public static final int et_yzm = 0x7f090142;
    public static final int exitUntilCollapsed = 0x7f090144;
    public static final int expand_activities_button = 0x7f090145;
    public static final int expanded_menu = 0x7f090146;
    public static final int fill = 0x7f090147;
    public static final int fill_horizontal = 0x7f090148;
    public static final int fill_vertical = 0x7f090149;
    public static final int fixed = 0x7f09014b;
    public static final int fl_content = 0x7f09014f;
    public static final int forever = 0x7f09015d;
    public static final int frameLayout = 0x7f09015e;
    public static final int fullWebView = 0x7f09015f;
    public static final int gone = 0x7f090165;
    public static final int gridView = 0x7f090167;
    public static final int group_divider = 0x7f090168;
    public static final int haishun_main_search = 0x7f090170;
    public static final int headPass = 0x7f090171;
    public static final int headUser = 0x7f090172;
    public static final int home = 0x7f090173;
    public static final int homeAsUp = 0x7f090174;
    public static final int icon = 0x7f090184;
    public static final int icon_group = 0x7f090185;
    public static final int ifRoom = 0x7f09018f;
    public static final int image = 0x7f090190;
    public static final int imgRichpushBtnBack = 0x7f090197;
    public static final int imgView = 0x7f090198;
    public static final int info = 0x7f09019c;
    public static final int introduce = 0x7f09019d;
    public static final int invisible = 0x7f09019e;
    public static final int italic = 0x7f0901a3;
    public static final int item_image = 0x7f0901a5;
    public static final int item_name = 0x7f0901a6;
    public static final int item_touch_helper_previous_elevation = 0x7f0901a7;
    public static final int iv_ada = 0x7f0901b3;
    public static final int iv_adv = 0x7f0901b6;
    public static final int iv_arrow = 0x7f0901b8;
    public static final int iv_avatar = 0x7f0901be;
    public static final int iv_back = 0x7f0901bf;
    public static final int iv_clear = 0x7f0901c5;
    public static final int iv_close = 0x7f0901c7;
    public static final int iv_gift = 0x7f0901db;
    public static final int iv_img = 0x7f0901e9;
    public static final int iv_more = 0x7f0901f7;
    public static final int iv_news_icon = 0x7f0901fb;
    public static final int iv_search = 0x7f090209;
    /**
     * iv_seePwd, iv_seePwd1, iv_seePwd2 and iv_seePwd3 sit on four consecutive values, 0x7f09020a
     * to 0x7f09020d. The unnumbered name comes first, and each numbered suffix maps to one more
     * than the entry before it.
     */
    public static final int iv_seePwd = 0x7f09020a;
    public static final int iv_seePwd1 = 0x7f09020b;
    public static final int iv_seePwd2 = 0x7f09020c;
    public static final int iv_seePwd3 = 0x7f09020d;
    public static final int largeLabel = 0x7f090232;
    public static final int layout_version_2 = 0x7f090257;
    public static final int left = 0x7f090259;
    /**
     * line1 and line3 are adjacent values, 0x7f09025a and 0x7f09025b, and there is no line2. The
     * digits in a name therefore cannot be used to compute its value or to find a neighbour.
     */
    public static final int line1 = 0x7f09025a;
    public static final int line3 = 0x7f09025b;
    public static final int linear_main_content = 0x7f090266;
    public static final int listMode = 0x7f090268;
    public static final int list_item = 0x7f09026a;
    public static final int ll_bottom = 0x7f090277;
    public static final int ll_group = 0x7f09028b;
    public static final int ll_header = 0x7f09028d;
    public static final int ll_root = 0x7f0902b0;
    public static final int lv_chose = 0x7f0902d1;
    public static final int masked = 0x7f0902e3;
    public static final int media_actions = 0x7f0902e4;
    public static final int message = 0x7f0902e5;
    public static final int middle = 0x7f0902e6;
    public static final int mini = 0x7f0902e7;
    public static final int multi_page = 0x7f0902ed;
    public static final int multi_page_overlap = 0x7f0902ee;
    public static final int multi_page_scale = 0x7f0902ef;
    public static final int multiply = 0x7f0902f0;
    public static final int navigation_header_container = 0x7f0902f2;
    public static final int never = 0x7f0902f5;
    public static final int new_pwd = 0x7f0902f8;
    public static final int new_pwd2 = 0x7f0902f9;
    public static final int no = 0x7f0902fa;
    public static final int none = 0x7f0902fd;
    public static final int normal = 0x7f0902fe;
    /**
     * notification_background, notification_main_column and notification_main_column_container are
     * three consecutive values, 0x7f0902ff to 0x7f090301. They cross from the 0x2ff to the 0x300
     * range without a break.
     */
    public static final int notification_background = 0x7f0902ff;
    public static final int notification_main_column = 0x7f090300;
    public static final int notification_main_column_container = 0x7f090301;
    public static final int old_pwd = 0x7f090306;
    public static final int oval = 0x7f09030d;
    public static final int packed = 0x7f09030e;
    public static final int parallax = 0x7f09030f;
    public static final int parent = 0x7f090310;
    public static final int parentPanel = 0x7f090311;
    public static final int pdfview = 0x7f090314;
    public static final int percent = 0x7f090315;
    public static final int pin = 0x7f090318;
    public static final int popLayoutId = 0x7f09031b;
    public static final int progressBar = 0x7f090321;
    public static final int progress_circular = 0x7f090323;
    public static final int progress_horizontal = 0x7f090324;
    /**
     * The push names from pushPrograssBar to push_root_view occupy an unbroken run from 0x7f090325
     * to 0x7f090345, thirty-three values. Renaming such a field changes every reference to it but
     * not the number it holds, so code compiled against the old name must be updated to the new
     * one.
     */
    public static final int pushPrograssBar = 0x7f090325;
    public static final int push_notification_banner_icon = 0x7f090326;
    public static final int push_notification_banner_img = 0x7f090327;
    public static final int push_notification_banner_layout = 0x7f090328;
    public static final int push_notification_big_icon = 0x7f090329;
    public static final int push_notification_content = 0x7f09032a;
    public static final int push_notification_content_one_line = 0x7f09032b;
    public static final int push_notification_date = 0x7f09032c;
    public static final int push_notification_dot = 0x7f09032d;
    public static final int push_notification_fb_content = 0x7f09032e;
    public static final int push_notification_fb_content_no_like1 = 0x7f09032f;
    public static final int push_notification_fb_content_no_like2 = 0x7f090330;
    public static final int push_notification_fb_content_no_like3 = 0x7f090331;
    public static final int push_notification_fb_content_no_like4 = 0x7f090332;
    public static final int push_notification_for_bottom_margin = 0x7f090333;
    public static final int push_notification_header_expand = 0x7f090334;
    public static final int push_notification_header_neg_fb = 0x7f090335;
    public static final int push_notification_layout_lefttop = 0x7f090336;
    public static final int push_notification_layout_time = 0x7f090337;
    public static final int push_notification_main_layout = 0x7f090338;
    public static final int push_notification_null = 0x7f090339;
    public static final int push_notification_small_icon = 0x7f09033a;
    public static final int push_notification_style_1 = 0x7f09033b;
    public static final int push_notification_style_1_banner_icon = 0x7f09033c;
    public static final int push_notification_style_1_big_icon = 0x7f09033d;
    public static final int push_notification_style_1_content = 0x7f09033e;
    public static final int push_notification_style_1_date = 0x7f09033f;
    public static final int push_notification_style_1_main_layout = 0x7f090340;
    public static final int push_notification_style_1_title = 0x7f090341;
    public static final int push_notification_style_default = 0x7f090342;
    public static final int push_notification_sub_title = 0x7f090343;
    public static final int push_notification_title = 0x7f090344;
    public static final int push_root_view = 0x7f090345;
    public static final int radio = 0x7f090348;
    public static final int right = 0x7f090350;
    public static final int right_icon = 0x7f090351;
    public static final int right_side = 0x7f090352;
    public static final int rlRichpushTitleBar = 0x7f090361;
    public static final int rl_btn = 0x7f090369;
    public static final int rl_item = 0x7f090373;
    public static final int rl_title = 0x7f0903a0;
    public static final int round = 0x7f0903a7;
    public static final int round_rect = 0x7f0903a8;
    public static final int rv_new_content = 0x7f0903aa;
    public static final int rv_news_list = 0x7f0903ab;
    public static final int scale_in = 0x7f0903af;
    public static final int screen = 0x7f0903b1;
    public static final int scroll = 0x7f0903b2;
    public static final int scrollIndicatorDown = 0x7f0903b3;
    public static final int scrollIndicatorUp = 0x7f0903b4;
    public static final int scrollView = 0x7f0903b6;
    public static final int scrollable = 0x7f0903b7;
    /**
     * search_badge through search_voice_btn take ten consecutive values, 0x7f0903b9 to 0x7f0903c2,
     * followed by a gap of one value before select_dialog_listview.
     */
    public static final int search_badge = 0x7f0903b9;
    public static final int search_bar = 0x7f0903ba;
    public static final int search_button = 0x7f0903bb;
    public static final int search_close_btn = 0x7f0903bc;
    public static final int search_edit_frame = 0x7f0903bd;
    public static final int search_go_btn = 0x7f0903be;
    public static final int search_mag_icon = 0x7f0903bf;
    public static final int search_plate = 0x7f0903c0;
    public static final int search_src_text = 0x7f0903c1;
    public static final int search_voice_btn = 0x7f0903c2;
    public static final int select_dialog_listview = 0x7f0903c4;
    public static final int shortcut = 0x7f0903ca;
    public static final int showCustom = 0x7f0903cc;
    public static final int showHome = 0x7f0903cd;
    public static final int showTitle = 0x7f0903ce;
    public static final int smallLabel = 0x7f0903d0;
    public static final int smooth = 0x7f0903d1;
    public static final int snackbar_action = 0x7f0903d3;
    public static final int snackbar_text = 0x7f0903d4;
    public static final int snap = 0x7f0903d5;
    public static final int spacer = 0x7f0903d7;
    public static final int split_action_bar = 0x7f0903d9;
    public static final int spread = 0x7f0903da;
    public static final int spread_inside = 0x7f0903db;
    public static final int src_atop = 0x7f0903dc;
    public static final int src_in = 0x7f0903dd;
    public static final int src_over = 0x7f0903de;
    public static final int stack = 0x7f0903df;
    public static final int start = 0x7f0903e1;
    public static final int status_bar_latest_event_content = 0x7f0903e3;
    public static final int statusbarutil_fake_status_bar_view = 0x7f0903e4;
    public static final int statusbarutil_translucent_view = 0x7f0903e5;
    public static final int submenuarrow = 0x7f0903f8;
    public static final int submit_area = 0x7f0903f9;
    public static final int tabMode = 0x7f0903fd;
    public static final int tag_adapter_helper = 0x7f090400;
    public static final int tag_transition_group = 0x7f090402;
    public static final int tag_unhandled_key_event_manager = 0x7f090403;
    public static final int tag_unhandled_key_listeners = 0x7f090404;
    /**
     * text and text2 differ by one, 0x7f09040d and 0x7f09040e. The suffix only distinguishes the
     * names; each value stands on its own literal.
     */
    public static final int text = 0x7f09040d;
    public static final int text2 = 0x7f09040e;
    public static final int textSpacerNoButtons = 0x7f090410;
    public static final int textSpacerNoTitle = 0x7f090411;
    public static final int text_input_password_toggle = 0x7f09041f;
    public static final int textinput_counter = 0x7f090423;
    public static final int textinput_error = 0x7f090424;
    public static final int time = 0x7f09042a;
    public static final int title = 0x7f090430;
    public static final int titleDividerNoCustom = 0x7f090433;
    public static final int title_template = 0x7f09043a;
    public static final int toast_layout_root = 0x7f09043d;
    public static final int top = 0x7f09043e;
    public static final int topPanel = 0x7f09043f;
    public static final int touch_outside = 0x7f090441;
    public static final int transition_current_scene = 0x7f090445;
    public static final int transition_scene_layoutid_cache = 0x7f090448;
    /**
     * tvRichpushTitle at 0x7f090464 precedes the tv_ fields, which spread from 0x7f090478 to
     * 0x7f090687 with wide gaps, such as 0x7f090597 to 0x7f0905b0 between tv_notice_url and
     * tv_phone_num.
     */
    public static final int tvRichpushTitle = 0x7f090464;
    public static final int tv_account = 0x7f090478;
    public static final int tv_agree = 0x7f090489;
    public static final int tv_agreement = 0x7f09048a;
    public static final int tv_cancel = 0x7f0904bc;
    public static final int tv_close = 0x7f0904c9;
    public static final int tv_describe = 0x7f0904e1;
    public static final int tv_forget = 0x7f09050f;
    public static final int tv_hint = 0x7f09052a;
    public static final int tv_info = 0x7f09053a;
    public static final int tv_label = 0x7f090555;
    public static final int tv_newsDetail_content = 0x7f090591;
    public static final int tv_news_content = 0x7f090592;
    public static final int tv_notice_content = 0x7f090595;
    public static final int tv_notice_title = 0x7f090596;
    public static final int tv_notice_url = 0x7f090597;
    public static final int tv_phone_num = 0x7f0905b0;
    public static final int tv_phone_operator = 0x7f0905b2;
    public static final int tv_phone_other = 0x7f0905b3;
    public static final int tv_progress_message = 0x7f0905d4;
    public static final int tv_register = 0x7f0905e7;
    public static final int tv_rule = 0x7f0905f8;
    public static final int tv_tips = 0x7f090642;
    public static final int tv_title = 0x7f090643;
    public static final int tv_toast_message = 0x7f090645;
    public static final int tv_toast_title = 0x7f090646;
    public static final int tv_userRule = 0x7f090658;
    public static final int tv_yzm = 0x7f090687;
    public static final int uniform = 0x7f090696;
    public static final int up = 0x7f090698;
    public static final int useLogo = 0x7f09069b;
    public static final int v = 0x7f09069d;
    public static final int v21 = 0x7f09069e;
    public static final int view_offset_helper = 0x7f0906a5;
    public static final int view_title = 0x7f0906a7;
    public static final int visible = 0x7f0906a9;
    public static final int vp_main = 0x7f0906aa;
    public static final int webview = 0x7f0906ae;
    public static final int withText = 0x7f0906b4;
    public static final int worm = 0x7f0906b5;
    public static final int wrap = 0x7f0906b6;
    public static final int wrap_content = 0x7f0906b7;
    public static final int wvPopwin = 0x7f0906b8;
    /**
     * yes holds 0x7f0906c5, the highest value in this table. A constant added after it with a
     * larger value keeps the increasing order, though Java does not enforce that order. Only
     * distinct names are required and, for use in a switch, distinct values.
     */
    public static final int yes = 0x7f0906c5;

    /**
     * Private and empty, so no instance can be created from outside the class; nothing here needs
     * an object, since every member is static.
     */
    private R$id() {
    }
}
