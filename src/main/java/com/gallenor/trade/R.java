package com.gallenor.trade;

public final class R
{
    public static final class string
    {
        public static final int abc_action_bar_home_description = 2131689472;
        public static final int abc_action_bar_up_description = 2131689473;
        public static final int abc_action_menu_overflow_description = 2131689474;
        public static final int abc_action_mode_done = 2131689475;
        public static final int abc_activity_chooser_view_see_all = 2131689476;
        public static final int abc_activitychooserview_choose_application = 2131689477;
        public static final int abc_capital_off = 2131689478;
        public static final int abc_capital_on = 2131689479;
        public static final int abc_font_family_body_1_material = 2131689480;
        public static final int abc_font_family_body_2_material = 2131689481;
        public static final int abc_font_family_button_material = 2131689482;
        public static final int abc_font_family_caption_material = 2131689483;
        public static final int abc_font_family_display_1_material = 2131689484;
        public static final int abc_font_family_display_2_material = 2131689485;
        public static final int abc_font_family_display_3_material = 2131689486;
        public static final int abc_font_family_display_4_material = 2131689487;
        public static final int abc_font_family_headline_material = 2131689488;
        public static final int abc_font_family_menu_material = 2131689489;
        public static final int abc_font_family_subhead_material = 2131689490;
        public static final int abc_font_family_title_material = 2131689491;
        public static final int abc_menu_alt_shortcut_label = 2131689492;
        public static final int abc_menu_ctrl_shortcut_label = 2131689493;
        public static final int abc_menu_delete_shortcut_label = 2131689494;
        public static final int abc_menu_enter_shortcut_label = 2131689495;
        public static final int abc_menu_function_shortcut_label = 2131689496;
        public static final int abc_menu_meta_shortcut_label = 2131689497;
        public static final int abc_menu_shift_shortcut_label = 2131689498;
        public static final int abc_menu_space_shortcut_label = 2131689499;
        public static final int abc_menu_sym_shortcut_label = 2131689500;
        public static final int abc_prepend_shortcut_label = 2131689501;
        public static final int abc_search_hint = 2131689502;
        public static final int abc_searchview_description_clear = 2131689503;
        public static final int abc_searchview_description_query = 2131689504;
        public static final int abc_searchview_description_search = 2131689505;
        public static final int abc_searchview_description_submit = 2131689506;
        public static final int abc_searchview_description_voice = 2131689507;
        public static final int abc_shareactionprovider_share_with = 2131689508;
        public static final int abc_shareactionprovider_share_with_application = 2131689509;
        public static final int abc_toolbar_collapse_description = 2131689510;
        public static final int aitouProductUrl = 2131689512;
        public static final int aitouTestUrl = 2131689513;
        public static final int app_name = 2131689515;
        public static final int appbar_scrolling_view_behavior = 2131689516;
        public static final int bottom_sheet_behavior = 2131689519;
        public static final int bz_order_dzjy_tips = 2131689521;
        public static final int bz_order_tips = 2131689522;
        public static final int character_counter_pattern = 2131689524;
        public static final int duojin_sign_contact_tip = 2131689528;
        public static final int fund_promise_text = 2131689532;
        public static final int fund_promise_text_title = 2131689533;
        public static final int fund_risk_text = 2131689534;
        public static final int fund_risk_text_title = 2131689535;
        public static final int fx_sg_tips = 2131689536;
        public static final int fx_xj_tips = 2131689537;
        public static final int gz_longzi_buy = 2131689539;
        public static final int gz_longzi_sell = 2131689540;
        public static final int ipo_gz_sb_tips = 2131689543;
        public static final int ipo_gz_xj_tips = 2131689544;
        public static final int kcb_tips = 2131689549;
        public static final int kcb_tips1 = 2131689550;
        public static final int kcb_tips2 = 2131689551;
        public static final int longzi_buy = 2131689552;
        public static final int longzi_sell = 2131689553;
        public static final int password_toggle_content_description = 2131689565;
        public static final int path_password_eye = 2131689566;
        public static final int path_password_eye_mask_strike_through = 2131689567;
        public static final int path_password_eye_mask_visible = 2131689568;
        public static final int path_password_strike_through = 2131689569;
        public static final int ph_tips = 2131689572;
        public static final int ph_tips1 = 2131689573;
        public static final int ql_back = 2131689581;
        public static final int ql_cancel = 2131689582;
        public static final int ql_confirm = 2131689584;
        public static final int ql_hk_delay = 2131689585;
        public static final int ql_ok = 2131689590;
        public static final int ql_prompt = 2131689592;
        public static final int ql_sjwt_price_down = 2131689594;
        public static final int ql_sjwt_price_down_new = 2131689595;
        public static final int ql_sjwt_price_up = 2131689596;
        public static final int ql_sjwt_price_up_new = 2131689597;
        public static final int ql_version = 2131689600;
        public static final int ql_zq_name_log = 2131689601;
        public static final int read_text = 2131689602;
        public static final int risk_assessment_tip_message = 2131689603;
        public static final int search_menu_title = 2131689606;
        public static final int status_bar_notification_info_overflow = 2131689624;
        public static final int text_empty = 2131689626;
        public static final int trade_disconnect_msg = 2131689627;
        public static final int trade_lock_msg = 2131689628;
        public static final int trade_timeout_msg = 2131689629;
        
        private string() {
        }
    }
    
    public static final class raw
    {
        public static final int cacert = 2131623936;
        public static final int cacertfinal = 2131623937;
        public static final int cagm = 2131623938;
        public static final int certgm = 2131623939;
        public static final int client = 2131623940;
        public static final int clientfinal = 2131623941;
        public static final int dest = 2131623942;
        public static final int dest_g = 2131623943;
        public static final int keygm_pkcs8 = 2131623944;
        public static final int servertrust = 2131623945;
        public static final int servertrust_g = 2131623946;
        public static final int sha2dest = 2131623947;
        public static final int sha2servertrust = 2131623948;
        
        private raw() {
        }
    }
    
    public static final class xml
    {
        public static final int keyboard_digital = 2131886081;
        public static final int keyboard_letter = 2131886082;
        public static final int keyboard_number = 2131886083;
        public static final int keyboard_quick_order_amount = 2131886084;
        public static final int keyboard_quick_order_price = 2131886085;
        public static final int keyboard_system = 2131886086;
        
        private xml() {
        }
    }
}
