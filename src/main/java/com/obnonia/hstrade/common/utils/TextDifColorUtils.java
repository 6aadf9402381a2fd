/*
 * Sets TextView content as HTML built from font spans whose colors come from SkinManager theme
 * colors. Each color int is converted to a "#RRGGBB" string by masking off alpha. setOrderTypeText
 * chooses a label and a value color from the trade type. Its unit suffix depends on the view's tag
 * and on the static useFundUnit flag, which setFundUnit sets for every later call.
 */
package com.obnonia.hstrade.common.utils;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import cn.feng.skin.manager.loader.SkinManager;

import com.gallenor.trade.R;

public class TextDifColorUtils {
    /**
     * Shared by all callers: once set, every later setOrderTypeText call without tag "10" and
     * without type 1111111111 uses the fund unit.
     */
    private static boolean useFundUnit;

    /**
     * 设置数量单位
     *
     * @param use true使用份 false使用股
     */
    public static void setFundUnit(boolean use) {
        // This has no effect on text already shown; it applies from the next setOrderTypeText
        // call.
        useFundUnit = use;
    }

    /**
     * 沪市科创板
     *
     * @param textView
     * @param text
     */
    public static void setShanghaiStarText(TextView textView, String text) {
        // A null view is ignored.
        if (textView == null) {
            return;
        }
        int textMainColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        int textRedColor = SkinManager.getInstance().getColor(R.color.qlColorTextRed);
        int textHintBgColor = SkinManager.getInstance().getColor(R.color.qlColorTextHint);
        // Masking with 0xFFFFFF drops the alpha byte, and %06X zero-pads, so 0xFF00A0FF becomes
        // "#00A0FF".
        String mainColor = String.format("#%06X", (0xFFFFFF & textMainColor));
        String redColor = String.format("#%06X", (0xFFFFFF & textRedColor));
        String defaultColor = String.format("#%06X", (0xFFFFFF & textHintBgColor));

        textView.setText(Html.fromHtml("<font color='" + mainColor + "'>" + "沪市科创板" + "</font>"
                + "<font color='" + redColor + "'>" + text + "</font>"
                + "<font color='" + mainColor + "'>" + "股" + "</font>"));
    }



    /**
     * 现价文字样式
     * @param textView
     * @param text
     */
    public static void setCurrentPriceText(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        int textMainColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        int textRedColor = SkinManager.getInstance().getColor(R.color.qlColorTextRed);
        // These strings already carry the closing "'>", so the tags below open with only "<font
        // color='".
        String mainColor = String.format("#%06X", (0xFFFFFF & textMainColor))+"'>";
        String redColor = String.format("#%06X", (0xFFFFFF & textRedColor))+ "'>";
        textView.setText(Html.fromHtml("<font color='" + mainColor + "现价:</font>"
                + "<font color='" + redColor + text + "</font>"));
    }


    /**
     * 可买/可卖等数量提示文字样式
     * @param textView
     * @param text
     * @param type 交易类型
     */
    public static void setOrderTypeText(TextView textView, String text, int type) {
        if (textView == null) {
            return;
        }

        String tip = "";
        // The listed codes get the sell label, 210 and 218 get the transferable-quantity label,
        // 1111111111 gets the lendable label, and every other code gets the buy label.
        switch (type) {
            case 114:
            case 140:
            case 182:
            case 202:
            case 205:
            case 206:
            case 207:
            case 230:
            case 237:
            case 302:
            case 802:
            case 804:
            case 808:
            case 1103:
                tip = "可卖";
                break;
            case 218:
            case 210:
                tip = "可过户数量";
                break;
            case 1111111111:
                tip = "可出借";
                break;
            default:
                tip = "可买";
                break;
        }
        StringBuilder builder = new StringBuilder();

        String sub = tip;
        String subColor = String
                .format("#%06X", (0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorTextHint)));
        builder.append("<font color='" + subColor + "'>").append(sub).append("</font>");
        String formatColor = "";

        // This set is the same as the sell label's codes in the switch, so sell amounts are shown
        // in blue and all other amounts in red.
        if (type == 302 || type == 140 || (type == 202) || type == 230 || type == 206
                || type == 230 || type == 237 || type == 205 || type == 207
                || type == 114 || type == 182 || type == 802
                || type == 804 || type ==808 || type == 1103) {
            formatColor = String
                    .format("#%06X", (0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorTextBlue)));
        } else {
            formatColor = String
                    .format("#%06X", (0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorTextRed)));
        }
        builder.append("<font color='" + formatColor + "'>").append(text).append("</font>");
        String format2Color = String
                .format("#%06X", (0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorTextHint)));
        builder.append("<font color='" + format2Color + "'>");
        String tag = "";
        // The tag is compared as a string, so any tag whose toString is "10" selects the lot unit.
        if (textView.getTag() != null) {
            tag = textView.getTag().toString();
        }
        // Tag "10" takes precedence over type: type 1111111111 with tag "10" still ends with 手,
        // not 元.
        if(TextUtils.equals(tag, String.valueOf(10))){
            builder.append("手");
        }else if(type == 1111111111){
            builder.append("元");
        }else{
            // Without tag "10" or the lending type, the unit follows the shared flag: 份 when set,
            // 股 otherwise.
            if(useFundUnit){
                builder.append("份");
            }else{
                builder.append("股");
            }
        }
        builder.append("</font>");
        textView.setText(Html.fromHtml(builder.toString()));
    }

    /**
     * 加上新股的额度显示
     *
     * @param textView
     * @param shanghai 上海
     * @param shenzhen 深圳
     */
    public static void setShanghaiShenzhenQuotaText(TextView textView, String shanghai, String shenzhen) {
        // A null view is ignored.
        if (textView == null) {
            return;
        }
        int textMainColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        int textRedColor = SkinManager.getInstance().getColor(R.color.qlColorTextRed);
        int textHintBgColor = SkinManager.getInstance().getColor(R.color.qlColorTextHint);

        String mainColor = String.format("#%06X", (0xFFFFFF & textMainColor));
        String redColor = String.format("#%06X", (0xFFFFFF & textRedColor));
        String defaultColor = String.format("#%06X", (0xFFFFFF & textHintBgColor));
        // The closing "'>" is built into this variant, so the fourth span below opens without it.
        String formatMainColor = mainColor + "'>";
        textView.setText(Html.fromHtml("<font color='" + defaultColor + "'>" + "您今日的申购额度为："
                + "</font>" + "<font color='" + mainColor + "'>" + "沪市" + "</font>"
                + "<font color='" + redColor + "'>" + shanghai + "</font>"
                + "<font color='" + formatMainColor + "股," + "深市" + "</font>"
                + "<font color='" + redColor + "'>" + shenzhen + "</font>"
                + "<font color='" + mainColor + "'>" + "股" + "</font>"));
    }

    /**
     * 科创板的额度显示
     *
     * @param textView
     * @param quota 额度
     */
    public static void setShanghaiQuotaText(TextView textView, String quota) {
        // A null view is ignored.
        if (textView == null) {
            return;
        }
        int textMainColor = SkinManager.getInstance().getColor(R.color.qlColorTextmain);
        int textRedColor = SkinManager.getInstance().getColor(R.color.qlColorTextRed);
        int textHintBgColor = SkinManager.getInstance().getColor(R.color.qlColorTextHint);

        // Colors are converted to "#RRGGBB" in the same way as in the other methods.
        String mainColor = String.format("#%06X", (0xFFFFFF & textMainColor));
        String redColor = String.format("#%06X", (0xFFFFFF & textRedColor));
        String defaultColor = String.format("#%06X", (0xFFFFFF & textHintBgColor));

        textView.setText(Html.fromHtml("<font color='" + defaultColor + "'>" + "您今日的申购额度为："
                + "</font>" + "<font color='" + mainColor + "'>" + "沪市科创板" + "</font>"
                + "<font color='" + redColor + "'>" + quota + "</font>"
                + "<font color='" + mainColor + "'>" + "股" + "</font>"));
    }

    /**
     * 可转账时间的显示
     *
     * @param textView
     */
    public static void setTransferHintText(TextView textView) {
        // A null view is ignored.
        if (textView == null) {
            return;
        }

        // The middle segment uses a fixed literal color rather than a skin color, so it does not
        // change with the theme.
        textView.setText(Html.fromHtml("<font color='"
                + String.format("#%06X", (0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorTextHint))) + "'>"
                + "可转账时间一般为交易日的"
                + "</font>"
                + "<font color='"
                + String.format("#%06X", (0xFFFFFF & Color.parseColor("#FEA31E")))
                + "'>"
                + "9:00-16:00"
                + "</font>"
                + "<font color='"
                + String.format("#%06X", (0xFFFFFF & SkinManager.getInstance().getColor(R.color.qlColorTextHint)))
                + "'>"
                + "，不同银行有所区别。"
                + "</font>"));
    }
}
