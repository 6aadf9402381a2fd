/*
 * Holds resource identifiers for integer values, not the values themselves:
 * abc_config_activityDefaultDur is 2131361792, that is 0x7F0A0000 with type byte 0x0A, and must be
 * passed to Resources.getInteger to read the number it names.
 */
package com.gallenor.trade;

public final class R$integer {

    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    public static final int app_bar_elevation_anim_duration = 2131361794;
    public static final int bottom_sheet_slide_duration = 2131361795;
    public static final int cancel_button_image_alpha = 2131361796;
    public static final int config_tooltipAnimTime = 2131361797;
    public static final int design_snackbar_text_max_lines = 2131361798;
    public static final int hide_password_duration = 2131361801;
    public static final int showHXXX = 2131361806;
    public static final int show_password_duration = 2131361807;
    public static final int status_bar_notification_info_maxnum = 2131361808;

    private R$integer() {
    }
}
