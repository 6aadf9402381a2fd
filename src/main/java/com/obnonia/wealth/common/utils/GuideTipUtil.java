/*
 * Decides whether a guide tip should appear by comparing a value from the cloud with the value
 * last stored locally under the tip's tag, and looks up tip text in the app's quote config file.
 * shouldShowTip reads the preference that saveTipValue writes, using the tip tag as the key, so
 * saving the shown value hides the tip until a larger value arrives. getTipContent rebuilds the
 * tip list from the config file's "Tip" section on every call and picks the entry whose id matches
 * the tag.
 */
package com.obnonia.wealth.common.utils;

import android.text.TextUtils;

import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.hq.bean.GuideBean;
import com.gallenor.base.utils.MIniFile;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.STD;
import com.gallenor.base.utils.TipTagID;

import java.util.ArrayList;
import java.util.List;

public class GuideTipUtil {

    /**
     * 根据tipTag 判断是否是第一次，或者cloudTipValue比本地保存的值大，是true 否则false
     *
     * @param tipTag
     * @param cloudTipValue
     * @return
     */
    public static boolean shouldShowTip(String tipTag, String cloudTipValue) {
        // The app-wide showNewBrokerIntro flag gates every tip; when it is off, stored values are
        // never consulted.
        if (!QlgHqApp.getInstance().showNewBrokerIntro) return false;
        if (TextUtils.isEmpty(tipTag)) return false;
        if (TextUtils.isEmpty(cloudTipValue)) return false;
        boolean isShow = false;
        String tipValue = QLSpUtils.getInstance().getString(tipTag, "");
        // No stored value means the tip was never saved, so it is shown the first time.
        if (TextUtils.isEmpty(tipValue)) return true;
        // The comparison is String.compareTo, so it is lexicographic: "2" beats "10" because '2' >
        // '1', while "10" does not beat "9".
        if (cloudTipValue.compareTo(tipValue) > 0) {
            isShow = true;
        }
        return isShow;
    }

    /**
     * 保存Tip内容
     *
     * @param tipTag
     * @param cloudTipValue
     */
    public static void saveTipValue(String tipTag, String cloudTipValue) {
        // Overwrites the stored value, so a later shouldShowTip with the same cloud value returns
        // false.
        QLSpUtils.getInstance().putString(tipTag, cloudTipValue);
    }

    /**
     * 加载本地 Tip配置文件
     *
     * @return
     */
    private static List<GuideBean> loadTips() {
        MIniFile config = QlgHqApp.getInstance().getHqConfigFile();
        // A missing count defaults to 0, which yields an empty list.
        int num = config.readInt("Tip", "num", 0);
        List<GuideBean> guideBeanList = new ArrayList<>();
        String strTip;
        if (num > 0) {
            for (int i = 0; i < num; i++) {
                // Entries are keyed "c1" through "cN" (1-based), and empty entries are skipped.
                strTip = config.readString("Tip", "c" + (i + 1), "");
                if (!TextUtils.isEmpty(strTip)) {
                    GuideBean guideBean = new GuideBean();
                    // Each entry is a comma-separated string; STD.getField fields 1 and 2 become
                    // the tag id and the content.
                    guideBean.tagId = STD.getField(strTip, 1, ',');
                    guideBean.content = STD.getField(strTip, 2, ',');
                    guideBeanList.add(guideBean);
                }

            }
        }
        return guideBeanList;
    }

    /**
     * 根据类型获取 Tip内容
     *
     * @param tipTag
     * @return
     */
    public static String getTipContent(String tipTag) {
        String tipContent = "";
        List<GuideBean> tips = loadTips();
        for (GuideBean guideBean : tips) {
            // The tag is mapped through TipTagID.getId before matching; there is no break, so the
            // last matching entry wins, and "" is returned when none match.
            if (TextUtils.equals(guideBean.tagId, TipTagID.getId(tipTag))) {
                tipContent = guideBean.content;
            }
        }
        return tipContent;
    }

}
