/*
 * Holds a single table of named int constants. Each field is a literal, so nothing here is
 * computed at run time. There is no mutable state and no call order to respect. The only contract
 * is that each name maps to its own fixed int. Because every field is a compile-time constant,
 * code elsewhere that reads one is compiled with the literal value in place of a field access.
 */
package com.gallenor.trade;

/**
 * The class is final, has only static members and has a private constructor. It therefore acts
 * purely as a namespace: it cannot be subclassed or instantiated from outside. Refer to it by its
 * name exactly as written, including the dollar sign, which Java allows in identifiers.
 */
public final class R$id {
    /**
     * Every field is public static final int with a literal initializer, which makes it a constant
     * variable under the Java language rules. Callers compiled against it embed the number itself,
     * so editing a value here does not reach already compiled callers until they are rebuilt.
     * Reading a field also does not trigger initialization of this class. These constants are
     * legal as switch case labels, and two labels with the same value in one switch would fail to
     * compile.
     */
    public static final int GP_Guid_red_down = 2131296260;
    public static final int GP_Guid_red_down_out = 2131296261;
    /**
     * All values are positive and below Integer.MAX_VALUE (2147483647). The last field,
     * zuiyoumaishuliang2 at 2131297997, leaves 16185650 of headroom. Summing two of these values
     * would overflow int, so treat them only as opaque identifiers, never as quantities.
     */
    public static final int GP_login_headButton = 2131296262;
    /**
     * Values are not contiguous. GP_login_headButton is 2131296262, and the next field,
     * RZRQ_Guid_red_down, jumps to 2131296267, so 2131296263 through 2131296266 carry no name in
     * this class. Do not assume the next identifier is the previous one plus one.
     */
    public static final int RZRQ_Guid_red_down = 2131296267;
    public static final int RZRQ_Guid_red_down_out = 2131296268;
    public static final int RZRQ_login_headButton = 2131296269;
    /**
     * Names starting with an uppercase letter come first, as in plain character-code order: GP_,
     * RZRQ_, Rl_ and StickyHeadView. The underscore-led _tv_ipo_stock_price and then the lowercase
     * names follow. Values rise in that same order through this opening stretch: 'R' then 'Z'
     * sorts before 'l', so the Rl_ fields come after RZRQ_.
     */
    public static final int Rl_debt_amount = 2131296271;
    public static final int Rl_sjwt_select = 2131296272;
    /**
     * StickyHeadView here (2131296278) and stickyHeadView further down (2131297255) are separate
     * fields because Java names are case-sensitive. Using the wrong one compiles without complaint
     * but yields a value 977 higher or lower.
     */
    public static final int StickyHeadView = 2131296278;
    /**
     * The leading underscore is part of the name, so this field is distinct from any tv_-prefixed
     * field such as tv_ipo_stock_code or tv_ipo_stock_name below. Search for the exact spelling
     * when tracing uses.
     */
    public static final int _tv_ipo_stock_price = 2131296281;
    public static final int action0 = 2131296283;
    public static final int action_bar = 2131296284;
    public static final int action_bar_activity_content = 2131296285;
    public static final int action_bar_container = 2131296286;
    public static final int action_bar_root = 2131296287;
    public static final int action_bar_spinner = 2131296288;
    public static final int action_bar_subtitle = 2131296289;
    public static final int action_bar_title = 2131296290;
    public static final int action_container = 2131296291;
    public static final int action_context_bar = 2131296292;
    public static final int action_divider = 2131296293;
    public static final int action_image = 2131296294;
    public static final int action_menu_divider = 2131296295;
    public static final int action_menu_presenter = 2131296296;
    public static final int action_mode_bar = 2131296297;
    public static final int action_mode_bar_stub = 2131296298;
    public static final int action_mode_close_button = 2131296299;
    public static final int action_text = 2131296300;
    public static final int actions = 2131296302;
    public static final int activity_chooser_view_content = 2131296303;
    public static final int add = 2131296304;
    public static final int addSelf = 2131296305;
    public static final int alertTitle = 2131296307;
    public static final int all = 2131296308;
    public static final int always = 2131296310;
    public static final int amount_view = 2131296311;
    public static final int amount_view_abondon = 2131296312;
    public static final int amount_view_aggree = 2131296313;
    public static final int amount_view_opposite = 2131296314;
    public static final int async = 2131296315;
    public static final int auto = 2131296316;
    /**
     * Declaration order does not always follow value order. benxidaozhang is 2131296333, yet the
     * next field, beginning, has the smaller 2131296331, and blocking resumes at 2131296334. Code
     * that needs these constants in numeric order must sort by value, not rely on a field's
     * position in this file.
     */
    public static final int benxidaozhang = 2131296333;
    public static final int beginning = 2131296331;
    public static final int blocking = 2131296334;
    public static final int bottom = 2131296335;
    public static final int bt_check = 2131296336;
    public static final int bt_koul = 2131296337;
    public static final int bt_reject = 2131296338;
    public static final int btmBar = 2131296341;
    public static final int btn = 2131296344;
    /**
     * These digit-suffixed names take values in string order, not in the order of the number in
     * the name. btn_0 is 2131296351, btn_00 2131296352, btn_000 2131296353 and btn_1 2131296354.
     * Then come btn_10 2131296355, btn_100 2131296356, btn_1000 2131296357 and btn_10000
     * 2131296358, and only then btn_2 at 2131296359. So btn_0 + 5 gives 2131296356, which is
     * btn_100, not btn_5 (2131296362); map names to values explicitly.
     */
    public static final int btn_0 = 2131296351;
    public static final int btn_00 = 2131296352;
    public static final int btn_000 = 2131296353;
    public static final int btn_1 = 2131296354;
    public static final int btn_10 = 2131296355;
    public static final int btn_100 = 2131296356;
    public static final int btn_1000 = 2131296357;
    public static final int btn_10000 = 2131296358;
    public static final int btn_2 = 2131296359;
    public static final int btn_3 = 2131296360;
    public static final int btn_4 = 2131296361;
    public static final int btn_5 = 2131296362;
    public static final int btn_6 = 2131296363;
    public static final int btn_7 = 2131296364;
    public static final int btn_8 = 2131296365;
    public static final int btn_9 = 2131296366;
    /**
     * btn_bank_collect (2131296367) follows btn_9 (2131296366) with no gap. From here on, however,
     * the btn_ fields skip values, for example 2131296369 through 2131296371 between btn_bank_tans
     * and btn_browed.
     */
    public static final int btn_bank_collect = 2131296367;
    public static final int btn_bank_tans = 2131296368;
    public static final int btn_browed = 2131296372;
    public static final int btn_cancel = 2131296373;
    public static final int btn_clean = 2131296375;
    public static final int btn_clear = 2131296376;
    public static final int btn_commit = 2131296377;
    public static final int btn_confirm = 2131296378;
    public static final int btn_del = 2131296380;
    public static final int btn_dsj = 2131296381;
    public static final int btn_dtj = 2131296382;
    public static final int btn_echo = 2131296383;
    public static final int btn_fs = 2131296385;
    public static final int btn_gdj = 2131296386;
    public static final int btn_getVerCode = 2131296387;
    public static final int btn_ipo_commit = 2131296389;
    public static final int btn_login = 2131296391;
    public static final int btn_login_trade = 2131296392;
    public static final int btn_no = 2131296396;
    public static final int btn_ok = 2131296397;
    public static final int btn_pc = 2131296399;
    public static final int btn_pc2 = 2131296400;
    public static final int btn_pc3 = 2131296401;
    public static final int btn_query = 2131296403;
    public static final int btn_reset = 2131296405;
    public static final int btn_select = 2131296406;
    public static final int btn_sjfok = 2131296408;
    public static final int btn_sjioc = 2131296409;
    public static final int btn_sjzx = 2131296410;
    /**
     * btn_ss_1 through btn_ss_9 happen to be nine consecutive values, 2131296411 to 2131296419, so
     * btn_ss_1 + 8 equals btn_ss_9 today. Nothing in this class keeps such a run unbroken if
     * fields are added or values change. An explicit list of the nine constants does not depend on
     * that.
     */
    public static final int btn_ss_1 = 2131296411;
    public static final int btn_ss_2 = 2131296412;
    public static final int btn_ss_3 = 2131296413;
    public static final int btn_ss_4 = 2131296414;
    public static final int btn_ss_5 = 2131296415;
    public static final int btn_ss_6 = 2131296416;
    public static final int btn_ss_7 = 2131296417;
    public static final int btn_ss_8 = 2131296418;
    public static final int btn_ss_9 = 2131296419;
    public static final int btn_sub = 2131296420;
    public static final int btn_sub2 = 2131296421;
    public static final int btn_sub_mr = 2131296422;
    public static final int btn_sub_mr2 = 2131296423;
    /**
     * btn_sz1 to btn_sz5 form a consecutive run from 2131296426 to 2131296430. A gap comes before
     * it: btn_sub_mr2 is 2131296423, and 2131296424 and 2131296425 are not declared.
     */
    public static final int btn_sz1 = 2131296426;
    public static final int btn_sz2 = 2131296427;
    public static final int btn_sz3 = 2131296428;
    public static final int btn_sz4 = 2131296429;
    public static final int btn_sz5 = 2131296430;
    public static final int btn_toast_no = 2131296431;
    public static final int btn_toast_ok = 2131296432;
    public static final int btn_unLogin = 2131296434;
    public static final int btn_ztj = 2131296436;
    /**
     * This is another local inversion. buySellView is 2131296441, while button_commit,
     * button_reset and buttonPanel after it are 2131296439, 2131296440 and 2131296438. buttonPanel
     * has the smallest value of the four although it is declared last.
     */
    public static final int buySellView = 2131296441;
    public static final int button_commit = 2131296439;
    public static final int button_reset = 2131296440;
    public static final int buttonPanel = 2131296438;
    /**
     * cankaojia, canyujine and caozuo (2131296447 to 2131296449) are listed before calendar,
     * calligraphy_tag_id and cancel_action (2131296443 to 2131296445), so this stretch is also out
     * of numeric order. center then jumps to 2131296458, leaving eight undeclared values after
     * caozuo.
     */
    public static final int cankaojia = 2131296447;
    public static final int canyujine = 2131296448;
    public static final int caozuo = 2131296449;
    public static final int calendar = 2131296443;
    public static final int calligraphy_tag_id = 2131296444;
    public static final int cancel_action = 2131296445;
    public static final int center = 2131296458;
    public static final int center_horizontal = 2131296459;
    public static final int center_vertical = 2131296460;
    public static final int changge_way = 2131296462;
    public static final int checkbox = 2131296464;
    public static final int chengjiaobianhao = 2131296465;
    public static final int chengjiaoshijian = 2131296466;
    public static final int chronometer = 2131296467;
    public static final int circle = 2131296468;
    public static final int clear_get = 2131296472;
    public static final int clear_lilv = 2131296473;
    public static final int clear_money = 2131296474;
    public static final int clear_time = 2131296475;
    public static final int click = 2131296476;
    public static final int clickRemove = 2131296477;
    public static final int clip_horizontal = 2131296478;
    public static final int clip_vertical = 2131296479;
    public static final int code_name_commit = 2131296480;
    public static final int collapseActionView = 2131296481;
    public static final int commit_btn = 2131296482;
    public static final int commit_lilv = 2131296483;
    public static final int commit_money = 2131296484;
    public static final int commit_time = 2131296485;
    public static final int content = 2131296487;
    public static final int content2 = 2131296488;
    public static final int contentPanel = 2131296489;
    public static final int custom = 2131296495;
    public static final int customPanel = 2131296496;
    public static final int decor_content_parent = 2131296507;
    public static final int default_activity_button = 2131296508;
    public static final int design_bottom_sheet = 2131296511;
    public static final int design_menu_item_action_area = 2131296512;
    public static final int design_menu_item_action_area_stub = 2131296513;
    public static final int design_menu_item_text = 2131296514;
    public static final int design_navigation_view = 2131296515;
    public static final int disableHome = 2131296518;
    /**
     * divider_line (2131296524) precedes dividerView (2131296523). The two are one apart in
     * reverse order, and they are different names, so the choice between them matters wherever a
     * single one is expected.
     */
    public static final int divider_line = 2131296524;
    public static final int dividerView = 2131296523;
    public static final int edit_query = 2131296527;
    public static final int elv_gp = 2131296528;
    public static final int elv_qq = 2131296529;
    public static final int elv_rzrq = 2131296530;
    public static final int empty_content_view = 2131296531;
    public static final int end = 2131296532;
    public static final int end_padder = 2131296533;
    public static final int enterAlways = 2131296534;
    public static final int enterAlwaysCollapsed = 2131296535;
    /**
     * The et_ fields run from et_activation_code at 2131296537 to et_vote_motion at 2131296577,
     * but not densely. For example, et_authCode is 2131296539 and et_code is 2131296541, with
     * 2131296540 unused between them.
     */
    public static final int et_activation_code = 2131296537;
    public static final int et_amount = 2131296538;
    public static final int et_authCode = 2131296539;
    public static final int et_code = 2131296541;
    public static final int et_contact_code = 2131296542;
    public static final int et_contact_name = 2131296543;
    public static final int et_contact_phone = 2131296544;
    public static final int et_contract_code = 2131296545;
    public static final int et_data = 2131296546;
    public static final int et_fund_money = 2131296547;
    public static final int et_fund_price = 2131296548;
    public static final int et_handleInput = 2131296549;
    public static final int et_input = 2131296550;
    public static final int et_ipo_amount = 2131296551;
    public static final int et_ipo_price = 2131296552;
    public static final int et_key = 2131296553;
    public static final int et_koulin1 = 2131296554;
    public static final int et_koulin2 = 2131296555;
    public static final int et_lsbh_value = 2131296556;
    public static final int et_metting_code = 2131296557;
    public static final int et_new_info = 2131296558;
    public static final int et_new_psw = 2131296559;
    public static final int et_phone = 2131296561;
    public static final int et_previous_psw = 2131296563;
    public static final int et_price = 2131296564;
    public static final int et_protect_price = 2131296565;
    public static final int et_psw_confirm = 2131296566;
    public static final int et_pwd = 2131296567;
    public static final int et_repay_money = 2131296568;
    public static final int et_repay_yxj = 2131296569;
    public static final int et_smsCode = 2131296570;
    public static final int et_sub_amount = 2131296571;
    public static final int et_sub_price = 2131296572;
    public static final int et_tx_pwd = 2131296574;
    public static final int et_user = 2131296575;
    public static final int et_vote_amount = 2131296576;
    public static final int et_vote_motion = 2131296577;
    public static final int exitUntilCollapsed = 2131296580;
    public static final int expand_activities_button = 2131296581;
    public static final int expanded_menu = 2131296582;
    /**
     * The fl-prefixed fields from fl to fl_trade_login cover 2131296588 to 2131296602. The fill,
     * fill_horizontal, fill_vertical and fixed fields after them are lower, 2131296583 to
     * 2131296587, and flingRemove continues at 2131296603. Position in the file is therefore a
     * poor guide to neighbouring values here.
     */
    public static final int fl = 2131296588;
    public static final int fl_container = 2131296590;
    public static final int fl_content = 2131296591;
    public static final int fl_content1 = 2131296592;
    public static final int fl_page = 2131296596;
    public static final int fl_rzrq_login = 2131296597;
    public static final int fl_trade_login = 2131296602;
    public static final int fill = 2131296583;
    public static final int fill_horizontal = 2131296584;
    public static final int fill_vertical = 2131296585;
    public static final int fixed = 2131296587;
    public static final int flingRemove = 2131296603;
    public static final int forever = 2131296605;
    public static final int fxdj = 2131296608;
    public static final int fxjb = 2131296610;
    public static final int getdialog = 2131296611;
    public static final int gone = 2131296613;
    public static final int gqdate = 2131296614;
    public static final int gridView = 2131296615;
    public static final int group_divider = 2131296616;
    public static final int gz_Type_view = 2131296621;
    public static final int gz_commit = 2131296622;
    public static final int gzhq_view = 2131296623;
    public static final int home = 2131296627;
    public static final int homeAsUp = 2131296628;
    public static final int hs_horizontalScrollview = 2131296632;
    public static final int icon = 2131296644;
    public static final int icon_group = 2131296645;
    public static final int id_bottomview = 2131296646;
    public static final int id_indicatorview = 2131296647;
    public static final int id_stickynavlayout_indicator = 2131296648;
    public static final int id_stickynavlayout_innerscrollview = 2131296649;
    public static final int id_stickynavlayout_topview = 2131296650;
    public static final int id_stickynavlayout_viewpager = 2131296651;
    public static final int id_topview = 2131296652;
    public static final int id_yesterday = 2131296653;
    public static final int id_yesterday2 = 2131296654;
    public static final int ifRoom = 2131296655;
    public static final int imageView = 2131296657;
    public static final int imageView2 = 2131296658;
    public static final int imageView3 = 2131296659;
    public static final int imageView4 = 2131296660;
    public static final int imageView5 = 2131296661;
    /**
     * image_quick_price (2131296662) is declared before image (2131296656). Counting image in, the
     * fields from image through imageView to imageView5 and image_quick_price fill 2131296656 to
     * 2131296662 without a gap.
     */
    public static final int image_quick_price = 2131296662;
    public static final int image = 2131296656;
    public static final int info = 2131296668;
    public static final int introduce = 2131296669;
    public static final int invisible = 2131296670;
    public static final int isceping = 2131296671;
    public static final int iskaihu = 2131296672;
    public static final int iskaitong = 2131296673;
    public static final int isright = 2131296674;
    public static final int italic = 2131296675;
    public static final int item_touch_helper_previous_elevation = 2131296679;
    public static final int iv = 2131296680;
    public static final int iv2 = 2131296681;
    public static final int iv3 = 2131296682;
    /**
     * The iv_ group starts after a jump. iv3 is 2131296682 and iv_abondon is 2131296689, so seven
     * values between them carry no name here.
     */
    public static final int iv_abondon = 2131296689;
    public static final int iv_accType = 2131296690;
    public static final int iv_agree = 2131296695;
    public static final int iv_authCode = 2131296701;
    public static final int iv_back = 2131296703;
    public static final int iv_bg = 2131296704;
    public static final int iv_changge = 2131296708;
    public static final int iv_del = 2131296714;
    public static final int iv_dirction = 2131296715;
    public static final int iv_dirctions = 2131296716;
    public static final int iv_disagree = 2131296717;
    public static final int iv_dismiss = 2131296719;
    public static final int iv_fun_auto_open = 2131296727;
    public static final int iv_fun_open_account = 2131296728;
    public static final int iv_fund_question_answer = 2131296730;
    public static final int iv_id_card = 2131296741;
    public static final int iv_id_card_left = 2131296742;
    public static final int iv_image = 2131296743;
    public static final int iv_images = 2131296744;
    public static final int iv_ipo_all_check = 2131296748;
    public static final int iv_ipo_check = 2131296749;
    public static final int iv_ipo_check2 = 2131296750;
    public static final int iv_kaihu = 2131296753;
    public static final int iv_kaitong = 2131296754;
    public static final int iv_loading = 2131296757;
    public static final int iv_minus = 2131296758;
    public static final int iv_pingce = 2131296765;
    public static final int iv_plus = 2131296766;
    public static final int iv_point = 2131296767;
    public static final int iv_qsicon = 2131296768;
    public static final int iv_quick_buy = 2131296770;
    public static final int iv_quick_cancle = 2131296771;
    public static final int iv_quick_sell = 2131296772;
    public static final int iv_search = 2131296777;
    public static final int iv_shidangxing = 2131296784;
    public static final int iv_sjwt_select = 2131296785;
    public static final int iv_switch = 2131296787;
    public static final int iv_switch_land = 2131296788;
    public static final int iv_user = 2131296795;
    public static final int iv_xiugai = 2131296798;
    public static final int iv_xiugai_right = 2131296799;
    public static final int iv_year_not_right = 2131296800;
    public static final int iv_year_not_right_left = 2131296801;
    public static final int iv_yyb = 2131296802;
    public static final int iv_yyb2 = 2131296803;
    public static final int kcb_phgdjg_view = 2131296811;
    public static final int keyboard_view = 2131296812;
    public static final int largeLabel = 2131296818;
    public static final int layout_gp = 2131296828;
    public static final int layout_gp_block = 2131296829;
    public static final int layout_line_top = 2131296837;
    public static final int layout_qq = 2131296842;
    public static final int layout_qq_block = 2131296843;
    public static final int layout_rzrq = 2131296845;
    public static final int layout_rzrq_block = 2131296846;
    public static final int layout_scroll = 2131296847;
    public static final int left = 2131296857;
    public static final int line1 = 2131296858;
    public static final int line3 = 2131296859;
    public static final int list = 2131296871;
    public static final int listMode = 2131296872;
    /**
     * listView (2131296873) and listview (2131296875) differ only in letter case and are two
     * different constants. The same case-only pairing exists for viewPager and viewpager further
     * down, so check capitalisation whenever one of these is used.
     */
    public static final int listView = 2131296873;
    public static final int list_item = 2131296874;
    public static final int listview = 2131296875;
    public static final int ll = 2131296876;
    public static final int ll1 = 2131296877;
    public static final int ll2 = 2131296878;
    public static final int ll_1 = 2131296879;
    public static final int ll_2 = 2131296880;
    public static final int ll_3 = 2131296881;
    public static final int ll_advice = 2131296882;
    public static final int ll_amount = 2131296883;
    public static final int ll_authCode = 2131296885;
    public static final int ll_bank = 2131296886;
    /**
     * ll_botton (2131296888) and ll_button (2131296891) are separate constants with near-identical
     * spellings, three apart in value. A typo that swaps them still compiles.
     */
    public static final int ll_botton = 2131296888;
    public static final int ll_button = 2131296891;
    public static final int ll_change_way = 2131296892;
    public static final int ll_check_all = 2131296893;
    public static final int ll_commit = 2131296895;
    public static final int ll_contact_code = 2131296896;
    public static final int ll_contact_name = 2131296897;
    public static final int ll_contact_phone = 2131296898;
    public static final int ll_content = 2131296899;
    public static final int ll_date = 2131296900;
    public static final int ll_djzj = 2131296902;
    public static final int ll_fixhead = 2131296904;
    public static final int ll_fund_item = 2131296905;
    public static final int ll_gddm = 2131296906;
    public static final int ll_group = 2131296907;
    public static final int ll_head_group = 2131296908;
    public static final int ll_header = 2131296909;
    public static final int ll_hold = 2131296913;
    public static final int ll_ipo_avaiable = 2131296918;
    public static final int ll_itme = 2131296919;
    public static final int ll_kcb_acmount = 2131296920;
    public static final int ll_loading = 2131296922;
    public static final int ll_main = 2131296923;
    public static final int ll_more = 2131296925;
    public static final int ll_operLayout = 2131296927;
    public static final int ll_operate = 2131296928;
    public static final int ll_pay_flag = 2131296929;
    public static final int ll_popInfo = 2131296933;
    public static final int ll_position = 2131296935;
    public static final int ll_protect_price = 2131296937;
    public static final int ll_protect_price1 = 2131296938;
    public static final int ll_protocal_name = 2131296939;
    public static final int ll_repay_avail_amount = 2131296940;
    public static final int ll_repurchase_flag = 2131296941;
    public static final int ll_risk_text = 2131296943;
    public static final int ll_root = 2131296944;
    public static final int ll_sg_num = 2131296946;
    public static final int ll_sh = 2131296947;
    public static final int ll_show = 2131296948;
    public static final int ll_ssc = 2131296950;
    public static final int ll_state = 2131296951;
    public static final int ll_sz = 2131296952;
    public static final int ll_sz_aviable = 2131296953;
    public static final int ll_trade_cfhb = 2131296960;
    public static final int ll_vol_unit = 2131296964;
    public static final int ll_vote_abondon = 2131296965;
    public static final int ll_vote_action = 2131296966;
    public static final int ll_vote_agree = 2131296967;
    public static final int ll_vote_disagree = 2131296968;
    public static final int ll_vote_radiobutton = 2131296969;
    public static final int lv_chose = 2131296977;
    public static final int lv_code = 2131296978;
    public static final int lv_ipo = 2131296981;
    public static final int lv_position = 2131296985;
    public static final int lv_position2 = 2131296986;
    public static final int lv_position3 = 2131296987;
    public static final int lv_user = 2131296991;
    public static final int mTrendLayout = 2131296993;
    public static final int mainButton = 2131296994;
    public static final int masked = 2131296995;
    public static final int media_actions = 2131296996;
    public static final int message = 2131296997;
    public static final int middle = 2131296998;
    public static final int mini = 2131296999;
    public static final int money = 2131297000;
    public static final int more = 2131297002;
    public static final int multiply = 2131297008;
    public static final int name = 2131297009;
    public static final int navigation_header_container = 2131297010;
    public static final int negativeButton = 2131297011;
    public static final int negativeButton1 = 2131297012;
    public static final int never = 2131297013;
    public static final int newInformation = 2131297014;
    public static final int newListView = 2131297015;
    /**
     * none is 2131297021 and normal is 2131297022, yet noDataView, declared after both, is the
     * lower 2131297019. Here too the value, not the position, decides numeric order.
     */
    public static final int none = 2131297021;
    public static final int normal = 2131297022;
    public static final int noDataView = 2131297019;
    public static final int notification_background = 2131297023;
    public static final int notification_main_column = 2131297024;
    public static final int notification_main_column_container = 2131297025;
    public static final int now_price = 2131297026;
    public static final int now_price2 = 2131297027;
    public static final int num = 2131297028;
    public static final int occu_type_spinner = 2131297029;
    public static final int onDown = 2131297033;
    public static final int onLongPress = 2131297034;
    public static final int onMove = 2131297035;
    public static final int oval = 2131297037;
    public static final int packed = 2131297038;
    public static final int parallax = 2131297039;
    public static final int parent = 2131297040;
    public static final int parentPanel = 2131297041;
    public static final int pb = 2131297043;
    public static final int percent = 2131297045;
    public static final int permisson = 2131297046;
    public static final int pgsBar = 2131297047;
    public static final int pin = 2131297048;
    public static final int pipeiliang = 2131297049;
    public static final int position = 2131297052;
    public static final int positiveButton = 2131297053;
    public static final int positiveButton1 = 2131297054;
    public static final int price_amount_view = 2131297055;
    public static final int progress_circular = 2131297059;
    public static final int progress_horizontal = 2131297060;
    /**
     * radio (2131297096) follows progress_horizontal (2131297060), with 35 values between them
     * that have no name in this class.
     */
    public static final int radio = 2131297096;
    public static final int recyclerView = 2131297100;
    public static final int reflash_money = 2131297102;
    public static final int right = 2131297104;
    public static final int right_icon = 2131297105;
    public static final int right_side = 2131297106;
    /**
     * The rl digit names also follow string order. rl1 is 2131297109, then rl1111 2131297110 and
     * rl1234 2131297111, and rl2 only comes at 2131297112. So rl1 + 1 is rl1111, not rl2.
     */
    public static final int rl = 2131297108;
    public static final int rl1 = 2131297109;
    public static final int rl1111 = 2131297110;
    public static final int rl1234 = 2131297111;
    public static final int rl2 = 2131297112;
    public static final int rl3 = 2131297113;
    public static final int rl4 = 2131297114;
    public static final int rl5 = 2131297115;
    public static final int rl6 = 2131297116;
    public static final int rl7 = 2131297117;
    public static final int rl8 = 2131297118;
    public static final int rl9 = 2131297119;
    public static final int rl_1 = 2131297123;
    public static final int rl_account = 2131297124;
    public static final int rl_amount_lower = 2131297126;
    public static final int rl_amount_plus = 2131297127;
    public static final int rl_bank_pwd_query = 2131297128;
    public static final int rl_content = 2131297130;
    public static final int rl_content2 = 2131297131;
    public static final int rl_dt_zt = 2131297134;
    public static final int rl_head = 2131297137;
    public static final int rl_jylx_ssc = 2131297140;
    public static final int rl_list_content = 2131297142;
    public static final int rl_login_authcode = 2131297143;
    public static final int rl_main = 2131297144;
    public static final int rl_price_down = 2131297152;
    public static final int rl_price_lower = 2131297154;
    public static final int rl_price_plus = 2131297155;
    public static final int rl_price_up = 2131297156;
    public static final int rl_protect_price = 2131297157;
    public static final int rl_ss1 = 2131297159;
    public static final int rl_ss2 = 2131297160;
    public static final int rl_ss3 = 2131297161;
    public static final int rl_ss4 = 2131297162;
    public static final int rl_ss5 = 2131297163;
    public static final int rl_ss6 = 2131297164;
    public static final int rl_ss7 = 2131297165;
    public static final int rl_ss8 = 2131297166;
    public static final int rl_ss9 = 2131297167;
    public static final int rl_stock = 2131297168;
    public static final int rl_sub_amount = 2131297170;
    public static final int rl_sub_amount_lower = 2131297171;
    public static final int rl_sub_amount_plus = 2131297172;
    public static final int rl_sub_code = 2131297173;
    public static final int rl_sub_ds = 2131297174;
    public static final int rl_sub_gdh = 2131297175;
    public static final int rl_sub_price = 2131297176;
    public static final int rl_sub_price_lower = 2131297177;
    public static final int rl_sub_price_plus = 2131297178;
    public static final int rl_sub_subtract = 2131297179;
    public static final int rl_sub_subtract1 = 2131297180;
    public static final int rl_sub_yd = 2131297181;
    public static final int rl_title = 2131297184;
    public static final int rl_vote_amount = 2131297186;
    public static final int rl_xieyi = 2131297187;
    public static final int rl_yyb_code = 2131297189;
    public static final int round = 2131297191;
    /**
     * This is the most shuffled stretch. scrollView is 2131297206, scroll 2131297202,
     * scrollIndicatorDown 2131297203, scrollIndicatorUp 2131297204, scrollable 2131297207, score
     * 2131297200, scrollListView 2131297205 and screen 2131297201. The eight fields take each
     * value from 2131297200 through 2131297207 exactly once.
     */
    public static final int scrollView = 2131297206;
    public static final int scroll = 2131297202;
    public static final int scrollIndicatorDown = 2131297203;
    public static final int scrollIndicatorUp = 2131297204;
    public static final int scrollable = 2131297207;
    public static final int score = 2131297200;
    public static final int scrollListView = 2131297205;
    public static final int screen = 2131297201;
    public static final int search_badge = 2131297209;
    public static final int search_bar = 2131297210;
    public static final int search_button = 2131297211;
    public static final int search_close_btn = 2131297212;
    public static final int search_edit_frame = 2131297213;
    public static final int search_go_btn = 2131297214;
    public static final int search_mag_icon = 2131297215;
    public static final int search_plate = 2131297216;
    public static final int search_src_text = 2131297217;
    public static final int search_voice_btn = 2131297218;
    public static final int segmented_group = 2131297219;
    public static final int select_dialog_listview = 2131297220;
    public static final int shijizhankuantianshu = 2131297225;
    public static final int shortcut = 2131297226;
    public static final int shouxufei = 2131297227;
    public static final int showCustom = 2131297228;
    public static final int showHome = 2131297229;
    public static final int showTitle = 2131297230;
    public static final int sl_content = 2131297231;
    public static final int smallLabel = 2131297232;
    public static final int snackbar_action = 2131297235;
    public static final int snackbar_text = 2131297236;
    public static final int snap = 2131297237;
    public static final int spacer = 2131297239;
    public static final int spinner_yyb = 2131297240;
    public static final int split_action_bar = 2131297241;
    public static final int spread = 2131297242;
    public static final int spread_inside = 2131297243;
    public static final int src_atop = 2131297244;
    public static final int src_in = 2131297245;
    public static final int src_over = 2131297246;
    public static final int start = 2131297249;
    public static final int status_bar_latest_event_content = 2131297251;
    public static final int statusbarutil_fake_status_bar_view = 2131297252;
    public static final int statusbarutil_translucent_view = 2131297253;
    /**
     * stick_nav_layout (2131297254), stickyHeadView (2131297255) and stickyNavLayout (2131297256)
     * are three distinct names with consecutive values. stickyNavLayout and stick_nav_layout
     * differ only by underscores and case, so check which spelling a caller uses.
     */
    public static final int stick_nav_layout = 2131297254;
    public static final int stickyHeadView = 2131297255;
    public static final int stickyNavLayout = 2131297256;
    public static final int stockfiveview = 2131297265;
    public static final int stockfxgpview = 2131297266;
    public static final int stockgzjhjjview = 2131297267;
    public static final int submenuarrow = 2131297272;
    public static final int submit_area = 2131297273;
    public static final int suoshuceng = 2131297274;
    public static final int tabMode = 2131297277;
    /**
     * The tcv_ fields (2131297285 to 2131297291) sit before the tag_ fields, whose values are
     * lower: 2131297280, 2131297282, 2131297283 and 2131297284. 2131297281 is not declared, so the
     * tag_ values have a hole between tag_adapter_helper and tag_transition_group.
     */
    public static final int tcv_LPR_day = 2131297285;
    public static final int tcv_day = 2131297286;
    public static final int tcv_interest_money = 2131297287;
    public static final int tcv_interest_rate = 2131297288;
    public static final int tcv_loan_money = 2131297289;
    public static final int tcv_repayment_money = 2131297290;
    public static final int tcv_repurchase_date = 2131297291;
    public static final int tag_adapter_helper = 2131297280;
    public static final int tag_transition_group = 2131297282;
    public static final int tag_unhandled_key_event_manager = 2131297283;
    public static final int tag_unhandled_key_listeners = 2131297284;
    public static final int text = 2131297293;
    public static final int text2 = 2131297294;
    public static final int textProgress = 2131297295;
    public static final int textSpacerNoButtons = 2131297296;
    public static final int textSpacerNoTitle = 2131297297;
    public static final int textView10 = 2131297299;
    public static final int textView3 = 2131297300;
    public static final int textView4 = 2131297301;
    public static final int textView5 = 2131297302;
    public static final int textView7 = 2131297303;
    public static final int textView8 = 2131297304;
    public static final int textView9 = 2131297305;
    public static final int text_wtscsz = 2131297314;
    public static final int textinput_counter = 2131297315;
    public static final int textinput_error = 2131297316;
    /**
     * text_input_password_toggle, at 2131297311, is declared after text_wtscsz, textinput_counter
     * and textinput_error (2131297314 to 2131297316), although its value is lower than all three.
     */
    public static final int text_input_password_toggle = 2131297311;
    public static final int the_hightest = 2131297318;
    public static final int the_hightest2 = 2131297319;
    public static final int the_lowest = 2131297320;
    public static final int the_lowest2 = 2131297321;
    public static final int time = 2131297322;
    public static final int time_clear = 2131297323;
    public static final int time_commit = 2131297324;
    public static final int time_money = 2131297325;
    public static final int time_now = 2131297326;
    public static final int title = 2131297328;
    public static final int titleBar = 2131297329;
    public static final int titleBar2 = 2131297330;
    public static final int titleDividerNoCustom = 2131297331;
    public static final int title_template = 2131297338;
    public static final int toast_layout_root = 2131297341;
    public static final int top = 2131297342;
    public static final int topPanel = 2131297343;
    public static final int totalmoney = 2131297344;
    public static final int touch_outside = 2131297345;
    public static final int trade_amount_only = 2131297346;
    public static final int trade_amount_view = 2131297347;
    public static final int trade_price_view = 2131297348;
    public static final int transition_current_scene = 2131297349;
    public static final int transition_scene_layoutid_cache = 2131297352;
    public static final int trendDownView = 2131297354;
    public static final int trendUpView = 2131297356;
    public static final int tsv_bank_account_in = 2131297358;
    public static final int tsv_bank_account_out = 2131297359;
    public static final int tsv_bank_bz = 2131297360;
    public static final int tsv_deadline_type = 2131297361;
    public static final int tsv_gdzh = 2131297362;
    public static final int tsv_relate_protocal = 2131297363;
    public static final int tv = 2131297364;
    public static final int tv1 = 2131297365;
    public static final int tvContent = 2131297369;
    public static final int tvHkDelay = 2131297373;
    /**
     * tv_0 to tv_15 repeat the string-order pattern seen with btn_. tv_0 is 2131297382 and tv_1 is
     * 2131297383. tv_10 through tv_15 take 2131297384 to 2131297389, and tv_2 only comes at
     * 2131297390. So tv_1 + 1 gives tv_10, and tv_0 + 2 gives tv_10 as well, never tv_2.
     */
    public static final int tv_0 = 2131297382;
    public static final int tv_1 = 2131297383;
    public static final int tv_10 = 2131297384;
    public static final int tv_11 = 2131297385;
    public static final int tv_12 = 2131297386;
    public static final int tv_13 = 2131297387;
    public static final int tv_14 = 2131297388;
    public static final int tv_15 = 2131297389;
    public static final int tv_2 = 2131297390;
    public static final int tv_3 = 2131297391;
    public static final int tv_4 = 2131297392;
    public static final int tv_5 = 2131297393;
    public static final int tv_6 = 2131297394;
    public static final int tv_7 = 2131297395;
    public static final int tv_8 = 2131297396;
    public static final int tv_9 = 2131297397;
    public static final int tv_abondon = 2131297399;
    public static final int tv_account = 2131297400;
    public static final int tv_account_add = 2131297401;
    public static final int tv_account_delect = 2131297402;
    public static final int tv_account_gp_add = 2131297403;
    public static final int tv_account_gp_delect = 2131297404;
    public static final int tv_account_name = 2131297405;
    public static final int tv_account_rzrq_add = 2131297406;
    public static final int tv_account_rzrq_delect = 2131297407;
    public static final int tv_acmount = 2131297408;
    public static final int tv_acmount_all = 2131297409;
    public static final int tv_acmount_half = 2131297410;
    public static final int tv_acmount_one_third = 2131297411;
    public static final int tv_acmount_quarter = 2131297412;
    public static final int tv_acmount_two_third = 2131297413;
    public static final int tv_address = 2131297415;
    public static final int tv_advice_code = 2131297416;
    public static final int tv_agree = 2131297417;
    public static final int tv_all = 2131297419;
    public static final int tv_all_market_money = 2131297420;
    public static final int tv_all_money = 2131297421;
    public static final int tv_all_money_name = 2131297422;
    public static final int tv_all_yingkui = 2131297423;
    public static final int tv_amount = 2131297424;
    public static final int tv_amount_lower = 2131297425;
    public static final int tv_amount_plus = 2131297426;
    public static final int tv_avaiable = 2131297428;
    public static final int tv_avaiable_amount = 2131297429;
    public static final int tv_avaiable_amount_text = 2131297430;
    /**
     * tv_avaiable_money (2131297431) and tv_available_money (2131297434) are spelled differently,
     * both exist and hold different values. The same holds for tv_avaiable_money_text (2131297432)
     * and tv_available_money_text (2131297435). Check which spelling a caller uses before renaming
     * either field.
     */
    public static final int tv_avaiable_money = 2131297431;
    public static final int tv_avaiable_money_text = 2131297432;
    public static final int tv_avaiable_title = 2131297433;
    public static final int tv_available_money = 2131297434;
    public static final int tv_available_money_text = 2131297435;
    public static final int tv_average = 2131297436;
    public static final int tv_back = 2131297437;
    public static final int tv_bank = 2131297442;
    public static final int tv_bank_money = 2131297443;
    public static final int tv_bank_money_query = 2131297444;
    public static final int tv_bank_money_text = 2131297445;
    public static final int tv_bank_name = 2131297446;
    public static final int tv_bank_pwd = 2131297447;
    public static final int tv_bank_pwd_query_text = 2131297448;
    public static final int tv_behavior_code = 2131297451;
    public static final int tv_bjfs_name = 2131297452;
    public static final int tv_bonus_Type = 2131297453;
    public static final int tv_browed = 2131297454;
    public static final int tv_buy = 2131297456;
    public static final int tv_buysell_unit_text = 2131297464;
    public static final int tv_bz_name = 2131297465;
    public static final int tv_bz_text = 2131297466;
    public static final int tv_cancel = 2131297468;
    public static final int tv_cantouch = 2131297470;
    public static final int tv_canuse = 2131297471;
    public static final int tv_cfhb_type = 2131297475;
    public static final int tv_clear = 2131297479;
    public static final int tv_close = 2131297481;
    public static final int tv_code = 2131297482;
    public static final int tv_code1 = 2131297483;
    public static final int tv_code2 = 2131297484;
    public static final int tv_code3 = 2131297485;
    public static final int tv_code_convert = 2131297486;
    /**
     * tv_code_name (2131297487) and tv_codename (2131297489) differ only by an underscore and are
     * two constants, two apart in value.
     */
    public static final int tv_code_name = 2131297487;
    public static final int tv_code_not_fund = 2131297488;
    public static final int tv_codename = 2131297489;
    public static final int tv_codestock = 2131297490;
    public static final int tv_commit = 2131297491;
    public static final int tv_content_text = 2131297493;
    public static final int tv_content_value = 2131297494;
    public static final int tv_convert_code_name = 2131297495;
    public static final int tv_convert_rate = 2131297496;
    public static final int tv_data = 2131297498;
    public static final int tv_debt_amount = 2131297501;
    public static final int tv_debt_amount_text = 2131297502;
    public static final int tv_debt_date = 2131297503;
    public static final int tv_declare_type = 2131297504;
    public static final int tv_disagree = 2131297512;
    public static final int tv_djzj = 2131297515;
    public static final int tv_document_number = 2131297516;
    public static final int tv_documents = 2131297517;
    public static final int tv_down = 2131297518;
    public static final int tv_dynamic_value = 2131297520;
    public static final int tv_effect_type = 2131297521;
    public static final int tv_email = 2131297522;
    public static final int tv_empty = 2131297523;
    public static final int tv_end = 2131297524;
    public static final int tv_end1 = 2131297525;
    public static final int tv_entrust_no = 2131297527;
    public static final int tv_error = 2131297528;
    public static final int tv_fax = 2131297533;
    public static final int tv_filed = 2131297537;
    public static final int tv_five_label = 2131297541;
    public static final int tv_five_price = 2131297542;
    public static final int tv_five_vol = 2131297543;
    public static final int tv_fixhead = 2131297544;
    public static final int tv_fkje_title = 2131297545;
    public static final int tv_flag = 2131297546;
    public static final int tv_fund_account = 2131297553;
    public static final int tv_fund_company = 2131297554;
    public static final int tv_fund_question = 2131297555;
    public static final int tv_fund_question_answer = 2131297556;
    public static final int tv_fxjg = 2131297558;
    public static final int tv_fxjg_name = 2131297559;
    public static final int tv_fzje_title = 2131297560;
    public static final int tv_fzje_value = 2131297561;
    public static final int tv_fzlx_title = 2131297562;
    public static final int tv_fzlx_value = 2131297563;
    public static final int tv_fzxje_title = 2131297564;
    public static final int tv_fzzlx_title = 2131297565;
    public static final int tv_fzzlx_value = 2131297566;
    public static final int tv_gddm = 2131297568;
    public static final int tv_getmoney = 2131297570;
    public static final int tv_gfxz_name = 2131297571;
    public static final int tv_guarante_ratio = 2131297573;
    public static final int tv_gzdh = 2131297574;
    public static final int tv_gzdh2 = 2131297575;
    public static final int tv_hangqing = 2131297576;
    public static final int tv_high = 2131297577;
    public static final int tv_home_moblie = 2131297584;
    public static final int tv_hyName = 2131297587;
    public static final int tv_id_card = 2131297588;
    public static final int tv_input_hand = 2131297595;
    public static final int tv_ipo_amount_lower = 2131297599;
    public static final int tv_ipo_amount_plus = 2131297600;
    public static final int tv_ipo_avaiable_num = 2131297601;
    public static final int tv_ipo_price_lower = 2131297603;
    public static final int tv_ipo_price_plus = 2131297604;
    public static final int tv_ipo_stock_code = 2131297605;
    public static final int tv_ipo_stock_name = 2131297606;
    public static final int tv_isin_code = 2131297607;
    public static final int tv_item = 2131297609;
    public static final int tv_kcb_acmount = 2131297611;
    public static final int tv_kyje_title = 2131297619;
    public static final int tv_kyje_value = 2131297620;
    public static final int tv_label = 2131297621;
    /**
     * tv_label1 through tv_label8 are consecutive, 2131297622 to 2131297629, just after tv_label
     * at 2131297621. A loop over this run by offset would currently reach each one.
     */
    public static final int tv_label1 = 2131297622;
    public static final int tv_label2 = 2131297623;
    public static final int tv_label3 = 2131297624;
    public static final int tv_label4 = 2131297625;
    public static final int tv_label5 = 2131297626;
    public static final int tv_label6 = 2131297627;
    public static final int tv_label7 = 2131297628;
    public static final int tv_label8 = 2131297629;
    public static final int tv_left = 2131297634;
    public static final int tv_lilv = 2131297636;
    public static final int tv_list_name = 2131297641;
    public static final int tv_list_names = 2131297642;
    public static final int tv_longzi = 2131297646;
    public static final int tv_low = 2131297647;
    public static final int tv_lower = 2131297648;
    public static final int tv_lsbh_title = 2131297650;
    public static final int tv_mamager = 2131297653;
    public static final int tv_max = 2131297656;
    public static final int tv_min_buy = 2131297662;
    public static final int tv_min_repurchase = 2131297663;
    public static final int tv_min_request = 2131297664;
    public static final int tv_mingxi = 2131297665;
    public static final int tv_mmfx = 2131297670;
    public static final int tv_mobile = 2131297671;
    public static final int tv_money = 2131297672;
    public static final int tv_money_all = 2131297673;
    public static final int tv_msgs = 2131297676;
    public static final int tv_name = 2131297677;
    public static final int tv_notice_code = 2131297684;
    public static final int tv_now = 2131297688;
    public static final int tv_num = 2131297690;
    /**
     * tv_numNew (2131297691) and tv_numNews (2131297692) differ by one trailing letter and one in
     * value. A slip between them compiles and silently picks the neighbouring constant.
     */
    public static final int tv_numNew = 2131297691;
    public static final int tv_numNews = 2131297692;
    public static final int tv_old_info = 2131297693;
    public static final int tv_operate_type = 2131297696;
    public static final int tv_opinion = 2131297697;
    public static final int tv_password = 2131297699;
    public static final int tv_password_operation = 2131297700;
    public static final int tv_pay_flag = 2131297701;
    public static final int tv_pay_text = 2131297702;
    public static final int tv_ph_wtjg_text = 2131297711;
    public static final int tv_phone_number = 2131297713;
    public static final int tv_plan_Type = 2131297717;
    public static final int tv_plus = 2131297719;
    public static final int tv_pop_avarage = 2131297721;
    public static final int tv_pop_price = 2131297722;
    public static final int tv_pop_zf = 2131297723;
    public static final int tv_postal_code = 2131297726;
    public static final int tv_pre_price = 2131297727;
    public static final int tv_price = 2131297728;
    /**
     * tv_price1 through tv_price7 run from 2131297729 to 2131297735 without a gap. tv_price_lower
     * then jumps to 2131297740, so the run does not extend into the other tv_price_ names.
     */
    public static final int tv_price1 = 2131297729;
    public static final int tv_price2 = 2131297730;
    public static final int tv_price3 = 2131297731;
    public static final int tv_price4 = 2131297732;
    public static final int tv_price5 = 2131297733;
    public static final int tv_price6 = 2131297734;
    public static final int tv_price7 = 2131297735;
    public static final int tv_price_lower = 2131297740;
    public static final int tv_price_now = 2131297741;
    public static final int tv_price_plus = 2131297742;
    public static final int tv_priority_text = 2131297744;
    public static final int tv_progress_message = 2131297748;
    public static final int tv_protect_price_lower = 2131297750;
    public static final int tv_protect_price_plus = 2131297751;
    public static final int tv_protocal_name = 2131297752;
    public static final int tv_protocol_price = 2131297753;
    public static final int tv_psw_type = 2131297754;
    public static final int tv_qs = 2131297757;
    public static final int tv_query = 2131297759;
    public static final int tv_query_bank_money = 2131297760;
    public static final int tv_query_text = 2131297761;
    public static final int tv_relation = 2131297768;
    public static final int tv_repay_money_text = 2131297771;
    public static final int tv_repay_yxj = 2131297772;
    public static final int tv_repurchase_flag = 2131297773;
    public static final int tv_repurchase_rate = 2131297774;
    public static final int tv_right = 2131297777;
    public static final int tv_risk = 2131297783;
    public static final int tv_sb_all = 2131297785;
    public static final int tv_sb_num = 2131297786;
    public static final int tv_sblb_name = 2131297787;
    public static final int tv_sell = 2131297794;
    public static final int tv_sex = 2131297802;
    public static final int tv_sjwt = 2131297807;
    public static final int tv_spinner = 2131297810;
    public static final int tv_spinner_text = 2131297811;
    /**
     * tv_ss_wan1 to tv_ss_wan9 are 2131297812 to 2131297820, and tv_ss_year1 to tv_ss_year9 follow
     * immediately at 2131297821 to 2131297829. So tv_ss_year1 minus tv_ss_wan1 is 9, but that
     * offset holds only while both runs stay unbroken.
     */
    public static final int tv_ss_wan1 = 2131297812;
    public static final int tv_ss_wan2 = 2131297813;
    public static final int tv_ss_wan3 = 2131297814;
    public static final int tv_ss_wan4 = 2131297815;
    public static final int tv_ss_wan5 = 2131297816;
    public static final int tv_ss_wan6 = 2131297817;
    public static final int tv_ss_wan7 = 2131297818;
    public static final int tv_ss_wan8 = 2131297819;
    public static final int tv_ss_wan9 = 2131297820;
    public static final int tv_ss_year1 = 2131297821;
    public static final int tv_ss_year2 = 2131297822;
    public static final int tv_ss_year3 = 2131297823;
    public static final int tv_ss_year4 = 2131297824;
    public static final int tv_ss_year5 = 2131297825;
    public static final int tv_ss_year6 = 2131297826;
    public static final int tv_ss_year7 = 2131297827;
    public static final int tv_ss_year8 = 2131297828;
    public static final int tv_ss_year9 = 2131297829;
    public static final int tv_start = 2131297830;
    public static final int tv_start1 = 2131297831;
    public static final int tv_state = 2131297833;
    public static final int tv_stock_code = 2131297837;
    public static final int tv_stock_name = 2131297838;
    public static final int tv_sub_dt = 2131297840;
    public static final int tv_sub_zt = 2131297841;
    public static final int tv_sz_aviable = 2131297845;
    public static final int tv_tans_available_text = 2131297846;
    public static final int tv_tansfer_money = 2131297847;
    public static final int tv_time1 = 2131297852;
    public static final int tv_time2 = 2131297853;
    public static final int tv_time3 = 2131297854;
    public static final int tv_time_name = 2131297855;
    public static final int tv_tip = 2131297857;
    public static final int tv_tips = 2131297858;
    public static final int tv_title = 2131297859;
    public static final int tv_title2 = 2131297860;
    public static final int tv_toast_message = 2131297861;
    public static final int tv_toast_title = 2131297862;
    public static final int tv_today_yingkui = 2131297863;
    public static final int tv_total = 2131297865;
    public static final int tv_total_debt = 2131297866;
    public static final int tv_trade_type_text = 2131297868;
    public static final int tv_transfer_msg = 2131297869;
    public static final int tv_turn_trade = 2131297870;
    public static final int tv_type = 2131297872;
    public static final int tv_up = 2131297876;
    public static final int tv_user = 2131297879;
    public static final int tv_value = 2131297881;
    public static final int tv_value1 = 2131297882;
    public static final int tv_vol = 2131297884;
    public static final int tv_vote_action = 2131297886;
    public static final int tv_vote_metting_id = 2131297887;
    public static final int tv_vote_projectID = 2131297888;
    public static final int tv_vote_projectName = 2131297889;
    public static final int tv_vote_projectTypeName = 2131297890;
    public static final int tv_vote_result = 2131297891;
    public static final int tv_vote_stockcode = 2131297892;
    /**
     * tv_wan1 to tv_wan9 are 2131297893 to 2131297901. The similarly named tv_year1 to tv_year9
     * below are 2131297915 to 2131297923, with tv_year at 2131297914 before them. The two runs are
     * not adjacent, so the offset of 9 between the tv_ss_ runs does not carry over: tv_year1 minus
     * tv_wan1 is 22.
     */
    public static final int tv_wan1 = 2131297893;
    public static final int tv_wan2 = 2131297894;
    public static final int tv_wan3 = 2131297895;
    public static final int tv_wan4 = 2131297896;
    public static final int tv_wan5 = 2131297897;
    public static final int tv_wan6 = 2131297898;
    public static final int tv_wan7 = 2131297899;
    public static final int tv_wan8 = 2131297900;
    public static final int tv_wan9 = 2131297901;
    public static final int tv_work_mobile = 2131297903;
    public static final int tv_wt_type = 2131297904;
    public static final int tv_wtlx = 2131297905;
    public static final int tv_xjdate = 2131297906;
    public static final int tv_yaoyue_code = 2131297911;
    public static final int tv_yaoyue_name = 2131297912;
    public static final int tv_year = 2131297914;
    public static final int tv_year1 = 2131297915;
    public static final int tv_year2 = 2131297916;
    public static final int tv_year3 = 2131297917;
    public static final int tv_year4 = 2131297918;
    public static final int tv_year5 = 2131297919;
    public static final int tv_year6 = 2131297920;
    public static final int tv_year7 = 2131297921;
    public static final int tv_year8 = 2131297922;
    public static final int tv_year9 = 2131297923;
    public static final int tv_yesterday_value = 2131297924;
    public static final int tv_yyb = 2131297926;
    public static final int tv_zqdm = 2131297933;
    public static final int tv_zqmc = 2131297934;
    public static final int txt_msg = 2131297935;
    public static final int tzlx = 2131297939;
    public static final int tzpz = 2131297940;
    public static final int tzqx = 2131297941;
    public static final int uniform = 2131297942;
    public static final int up = 2131297944;
    public static final int upviewid = 2131297945;
    public static final int useLogo = 2131297947;
    /**
     * Declaration order again departs from value order. viewGroup is 2131297952, viewPager
     * 2131297954, viewpager 2131297960, view 2131297951, view_margin 2131297956,
     * view_offset_helper 2131297957, wb 2131297964 and visible 2131297961. viewPager and viewpager
     * are a case-only pair six apart.
     */
    public static final int viewGroup = 2131297952;
    public static final int viewPager = 2131297954;
    public static final int viewpager = 2131297960;
    public static final int view = 2131297951;
    public static final int view_margin = 2131297956;
    public static final int view_offset_helper = 2131297957;
    public static final int wb = 2131297964;
    public static final int visible = 2131297961;
    /**
     * web_view (2131297965) and webview (2131297966) differ only by an underscore and are separate
     * adjacent constants. wb, two lines up, has 2131297964, just below both.
     */
    public static final int web_view = 2131297965;
    public static final int webview = 2131297966;
    public static final int weipipeiliang = 2131297967;
    public static final int wh_day = 2131297968;
    public static final int wh_month = 2131297969;
    public static final int wh_year = 2131297970;
    public static final int withText = 2131297972;
    public static final int wrap = 2131297974;
    public static final int wrap_content = 2131297975;
    public static final int xgrlView = 2131297977;
    public static final int xiadanlilv = 2131297978;
    public static final int xieyi = 2131297979;
    public static final int yuqishouyi = 2131297990;
    public static final int zhengquandaima = 2131297991;
    public static final int zhengquanmingc = 2131297992;
    public static final int zuixinjia = 2131297993;
    public static final int zuiyoumai = 2131297994;
    public static final int zuiyoumai2 = 2131297995;
    public static final int zuiyoumaishuliang = 2131297996;
    /**
     * This last field holds 2131297997. From GP_Guid_red_down at 2131296260, that span covers 1738
     * possible values, while the class declares 987 fields. The span is therefore sparse, and a
     * value falling inside it need not belong to any name here.
     */
    public static final int zuiyoumaishuliang2 = 2131297997;

    /**
     * The only constructor is private and empty, so outside code cannot create instances. Any
     * instance would hold nothing, since every member is static.
     */
    private R$id() {
    }
}
