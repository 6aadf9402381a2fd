/*
 * Static helpers that decide whether a stock may use the mode family labelled in getModeName and
 * where to send the user otherwise. Mode checks read the current selections from KLineMenuManager,
 * while applyEntryMenus writes them. Access checks combine LoginManager, the HQmenuAuthManager
 * flags and HmzlManager's unlock and code-list state, and the open methods use the same checks to
 * route to the login page, a web landing or video page, or HmZjStockListActivity. A once-a-day tip
 * is tracked through the "hmzl_tip_time" preference, and refreshHmzlBuy chains isHmzlAvailable, a
 * market check, canUseHmzl and autoSubscribeHmzl.
 */
package com.obnonia.wealth.hq.chart.hmzl.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.obnonia.wealth.common.utils.PageUtils;
import com.obnonia.wealth.common.widget.CommonDialog;
import com.obnonia.wealth.hq.bean.KMenuBean;
import com.obnonia.wealth.hq.chart.KLineMenuManager;
import com.obnonia.wealth.hq.chart.hmzl.HmZjStockListActivity;
import com.obnonia.wealth.hq.chart.hmzl.HmzlManager;
import com.obnonia.wealth.hq.chart.hmzl.bean.HmzlEntryEnum;
import com.obnonia.wealth.hq.event.MenuEvent;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.newlogin.UserManager;
import com.obnonia.wealth.manager.HQmenuAuthManager;
import com.obnonia.wealth.sdk.RecodePayImpl;
import com.gallenor.base.bean.StockInfo;
import com.gallenor.base.logger.QlgLog;
import com.gallenor.base.utils.DateUtils;
import com.gallenor.base.utils.QLSpUtils;
import com.gallenor.base.utils.SpanUtils;
import com.gallenor.base.utils.webservice.base.RequestCallBack;

import org.greenrobot.eventbus.EventBus;

public class HmzlUtils {

    /**
     * Takes its label from detectMode(); HMZQ and HMZQZF share one label, and NONE or HMZJ fall
     * through the switch and give an empty string.
     */
    public static String getModeName() {
        String modeName = "";
        HmzlEunm hmzlMode = detectMode();
        switch (hmzlMode) {
            case HMZF:
                modeName = "黑马战法";
                break;
            case HMZQ:
            case HMZQZF:
                modeName = "黑马周期";
                break;
            case HMPS:
                modeName = "黑马判势";
                break;
            case HMLN:
                modeName = "黑马量能";
                break;
            case HMZJL:
                modeName = "黑马资金流";
                break;
            case SSJ:
                modeName = "三色堇";
                break;
            case KMSD:
                modeName = "快慢色带";
                break;
        }
        return modeName;
    }

    /**
     * Does nothing when either HQmenuAuthManager check passes. Otherwise it calls requestCodeRecord(stockCode)
     * only when forComplete is true and containsCode(stockCode) is false, so repeated calls for one code do
     * not repeat b.
     */
    private static void autoSubscribeHmzl(boolean forComplete, StockInfo data) {
        if (HQmenuAuthManager.hasVipAuth() || HQmenuAuthManager.hasStrategyAuth()) {
            return;
        }
        if (forComplete && !HmzlManager.getInstance().containsCode(data.stockCode)) {
            HmzlManager.getInstance().requestCodeRecord(data.stockCode);
        }
    }

    /**
     * 显示提示
     *
     * @param activity
     */
    public static synchronized void showDailyLimitTip(Context activity) {
        // Comparing the dates as strings orders them correctly only while DateUtils.getCurrentDate() uses the
        // same fixed-width digit form as the default "19700101".
        String lastTipDate = QLSpUtils.getInstance().getString("hmzl_tip_time", "19700101");
        String today = DateUtils.getCurrentDate();
        if (today.compareTo(lastTipDate) <= 0) {
            return;
        }
        // Today's date is stored before the dialog is built, so a second call the same day returns
        // early even if this dialog is dismissed at once; both this and isTipDue are synchronized
        // on the class, so two callers cannot both pass the check.
        QLSpUtils.getInstance().putString("hmzl_tip_time", today);
        SpanUtils v = new SpanUtils();
        v.append("您已经用完今日5只黑马战略家免费指标权限");
        showHmzlTipDialog(activity, v.create());
    }

    // 今天是否尚未提示过
    public static synchronized boolean isTipDue() {
        String lastTipDate = QLSpUtils.getInstance().getString("hmzl_tip_time", "19700101");
        return DateUtils.getCurrentDate().compareTo(lastTipDate) > 0;
    }

    /**
     * Sets selections group by group; groups not listed keep their earlier choice and NONE changes
     * nothing. For example HMZF sets group 1 to 49, 3 to 45, 4 to 46, and 5 and 6 to 47.
     */
    public static void applyEntryMenus(HmzlEntryEnum entry) {
        if (entry == HmzlEntryEnum.HMZLJ || entry == HmzlEntryEnum.HMZF) {
            KLineMenuManager.getInstance().setSelectionAndApply(1, 49);
            KLineMenuManager.getInstance().setSelectionAndApply(3, 45);
            KLineMenuManager.getInstance().setSelectionAndApply(4, 46);
            KLineMenuManager.getInstance().setSelectionAndApply(5, 47);
            KLineMenuManager.getInstance().setSelectionAndApply(6, 47);
        } else if (entry == HmzlEntryEnum.HMPLATE || entry == HmzlEntryEnum.HMTJ
                || entry == HmzlEntryEnum.BDQN) {
            // HMPLATE keeps 48, HMTJ uses 52 and BDQN 53; the other three groups get the same
            // values for all three entries.
            int mainId = 48;
            if (entry == HmzlEntryEnum.HMTJ) {
                mainId = 52;
            } else if (entry == HmzlEntryEnum.BDQN) {
                mainId = 53;
            }
            KLineMenuManager.getInstance().setSelectionAndApply(3, mainId);
            KLineMenuManager.getInstance().setSelectionAndApply(4, 51);
            KLineMenuManager.getInstance().setSelectionAndApply(5, 47);
            KLineMenuManager.getInstance().setSelectionAndApply(6, 47);
        } else if (entry == HmzlEntryEnum.HJWD) {
            KLineMenuManager.getInstance().setSelectionAndApply(3, 54);
            KLineMenuManager.getInstance().setSelectionAndApply(4, 51);
            KLineMenuManager.getInstance().setSelectionAndApply(5, 21);
            KLineMenuManager.getInstance().setSelectionAndApply(6, 21);
        } else if (entry == HmzlEntryEnum.LONG_TENG) {
            KLineMenuManager.getInstance().setSelectionAndApply(1, 49);
            KLineMenuManager.getInstance().setSelectionAndApply(3, 48);
            KLineMenuManager.getInstance().setSelectionAndApply(4, 30);
            KLineMenuManager.getInstance().setSelectionAndApply(5, 28);
            KLineMenuManager.getInstance().setSelectionAndApply(6, 30);
        }
    }


    /**
     * Mode kinds read from the current menu selections; detectMode() never returns HMZJ.
     */
    public enum HmzlEunm {
        NONE, HMZF, HMZQZF, HMZJ, HMPS, HMLN, HMZJL, HMZQ, SSJ, KMSD
    }

    /**
     * Branches are tested in order, so a full combination wins over a single match: indicator 45
     * with volume 46 and capital 47 gives HMZF, while indicator 45 alone gives HMPS. Indicator 48
     * with volume 1 and capital 3 gives HMZQZF before plain 48 gives HMZQ, and capital 56 or 57
     * counts as HMZF only when nothing earlier matched.
     */
    public static HmzlEunm detectMode() {
        KLineMenuManager menuMgr = KLineMenuManager.getInstance();
        int qsId = menuMgr.getCapitalSelection();
        int voId = menuMgr.getVolumeSelection();
        int mainId = menuMgr.getIndicatorSelection();
        if (mainId == 45 && voId == 46 && qsId == 47) {
            return HmzlEunm.HMZF;
        } else if (mainId == 48 && voId == 1 && qsId == 3) {
            return HmzlEunm.HMZQZF;
        } else if (mainId == 48) {
            return HmzlEunm.HMZQ;
        } else if (mainId == 45) {
            return HmzlEunm.HMPS;
        } else if (voId == 46) {
            return HmzlEunm.HMLN;
        } else if (qsId == 47) {
            return HmzlEunm.HMZJL;
        } else if (qsId == 56) {
            return HmzlEunm.HMZF;
        } else if (qsId == 57) {
            return HmzlEunm.HMZF;
        }

        return HmzlEunm.NONE;
    }


    /**
     * The callback only logs, so the caller gets no result or error back.
     */
    public static void recordSalesEvent(String code, String provideInfo) {
        if (TextUtils.isEmpty(UserManager.getInstance().getUserId())) {// 无账号时不上报
            return;
        }
        RecodePayImpl recodePay = new RecodePayImpl();
        recodePay.setRequestParams(code, provideInfo);
        recodePay.request(new RequestCallBack() {
            @Override
            public void onStart() {
                QlgLog.log("xiaoShouRecodeINfo", "onStart");
            }

            @Override
            public void onError(int result, String msg) {
                QlgLog.log("xiaoShouRecodeINfo", "result=" + result + ",msg=" + msg);
            }

            @Override
            public void onSuccess(String data) {
                QlgLog.log("xiaoShouRecodeINfo", "data=" + data);
            }

            @Override
            public void onFinish() {
                QlgLog.log("xiaoShouRecodeINfo", "onFinish");
            }
        });
    }

    /**
     * Each negated chain is a membership test: id 3 is visible for indicator 45 or 48, plus 52, 53
     * or 54 when isHshk is false; id 4 for volume 46 or 51; id 5 for capital 47; id 6 for default
     * 46, 47 or 51. Any other id is hidden.
     */
    public static boolean isMenuItemVisible(int id, boolean isHshk) {
        KLineMenuManager menuMgr = KLineMenuManager.getInstance();
        int qsId = menuMgr.getCapitalSelection();
        int voId = menuMgr.getVolumeSelection();
        int mainId = menuMgr.getIndicatorSelection();
        int defId = menuMgr.getDefaultSelection();
        if (id == 3) {
            if (isHshk) {
                return !(mainId != 45 && mainId != 48);
            } else {
                return !(mainId != 45 && mainId != 48 && mainId != 53 && mainId != 52 && mainId != 54);
            }
        } else if (id == 4) {
            return !(voId != 46 && voId != 51);
        } else if (id == 5) {
            return qsId == 47;
        } else if (id == 6) {
            return !(defId != 46 && defId != 47 && defId != 51);
        }
        return false;
    }

    /**
     * True for the indicator ids 45, 48, 52, 53 and 54, the same set isMenuItemVisible accepts for
     * id 3 when isHshk is false.
     */
    public static boolean isHmzlCode(int menuId) {
        switch (menuId) {
            case 52:
            case 53:
            case 54:
            case 45:
            case 48:
                return true;
        }
        return false;
    }

    /**
     * Without a login this goes to PageUtils.openHqChildPage, and without either auth flag to the account's
     * landing page. Only with a flag does it post a MenuEvent for menu 49.
     */
    public static void openHmzlMenu(Context context) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            PageUtils.openHqChildPage(context);
            return;
        }
        boolean isShowEntry = HQmenuAuthManager.hasVipAuth() || HQmenuAuthManager.hasStrategyAuth();
        if (!isShowEntry) {
            // String.format writes a null user id as the text "null" in the account parameter.
            String url = String.format("http://www.stockportal.example/act/hmzljPages/phone/landing.html?account=%s",
                    UserManager.getInstance().getUserId());
            PageUtils.openJsBridgePage(context, url, " ");
            return;
        }

        KMenuBean bean = new KMenuBean("黑马战略家", 49, 1);
        EventBus.getDefault().post(new MenuEvent(bean.getTitle(), bean.getOrder(), bean));
    }

    /**
     * Reports only whether HmzlManager's code list is full; unlock state is not checked.
     */
    public static boolean isHmzlOpen() {
        HmzlManager hmzlMgr = HmzlManager.getInstance();
        return hmzlMgr.isCodeListFull();
    }

    /**
     * Indicator 45 or 48 makes it available whatever withoutIp is. Otherwise withoutIp checks only
     * the default selection (46, 47, 56, 57); without it, volume 46 or capital 47, 56 or 57
     * qualifies.
     */
    public static boolean isHmzlAvailable(boolean withoutIp) {
        KLineMenuManager menuMgr = KLineMenuManager.getInstance();
        int qsId = menuMgr.getCapitalSelection();
        int voId = menuMgr.getVolumeSelection();
        int mainId = menuMgr.getIndicatorSelection();
        int defId = menuMgr.getDefaultSelection();
        if (mainId == 45 || mainId == 48) {
            return true;
        } else {
            if (withoutIp) {
                return defId == 46 || defId == 47 || defId == 57 || defId == 56;
            } else {
                if (voId == 46) {
                    return true;
                }
                return qsId == 47 || qsId == 57 || qsId == 56;
            }
        }
    }

    /**
     * Returns when no mode is available or when isType3or17 holds for the stock, and only then
     * passes canUseHmzl to autoSubscribeHmzl. mStockInfo must be non-null once a mode is
     * available, since its fields are read from then on.
     */
    public static void refreshHmzlBuy(boolean withOutIp, StockInfo mStockInfo) {
        if (!isHmzlAvailable(withOutIp)) {
            return;
        }
        if (HQmenuAuthManager.isType3or17(mStockInfo.marketType, mStockInfo.subType)) {
            return;
        }
        autoSubscribeHmzl(canUseHmzl(mStockInfo), mStockInfo);
    }

    /**
     * Order matters: login comes first, then the market check, whose result alone decides. Either
     * auth flag grants access next. After that, isUnlocked() false denies, isCodeListFull() false grants, and otherwise
     * containsCode(stockCode) decides.
     */
    public static boolean canUseHmzl(StockInfo data) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            return false;
        }
        if (HQmenuAuthManager.isType3or17(data.marketType, data.subType)) {
            return HQmenuAuthManager.hasPermGroup();
        }
        if (HQmenuAuthManager.hasVipAuth() || HQmenuAuthManager.hasStrategyAuth()) {
            return true;
        }

        HmzlManager hmzlMgr = HmzlManager.getInstance();
        if (!hmzlMgr.isUnlocked()) {
            return false;
        }
        if (!hmzlMgr.isCodeListFull()) {
            return true;
        }
        return hmzlMgr.containsCode(data.stockCode);
    }

    public static void openHmzlLanding(Context context, StockInfo data) {
        HmzlManager hmzlMgr = HmzlManager.getInstance();
        // setUnlockPending(true) is set before sending the user to log in.
        if (!LoginManager.getInstance().isLoggedIn()) {
            hmzlMgr.setUnlockPending(true);
            PageUtils.openHqChildPage(context);
            return;
        }

        // Both pages open in one call when isUnlocked() is false and isCodeListFull() is true. When isUnlocked() is true and
        // isCodeListFull() is false, nothing opens.
        if (!hmzlMgr.isUnlocked()) {
            PageUtils.openJsBridgePage(context, "http://www.stockportal.example/act/hmzljPages/phone/video.html", " ");
            recordSalesEvent("2010-0002", "黑马引导购买");
        }
        if (hmzlMgr.isCodeListFull()) {
            String url = String.format("http://www.stockportal.example/act/hmzljPages/phone/landing.html?account=%s",
                    UserManager.getInstance().getUserId());
            PageUtils.openJsBridgePage(context, url, " ");
        }
    }

    /**
     * Gated like openHmzlMenu: login first, then either auth flag, with the landing page as the
     * fallback; only users with a flag reach HmZjStockListActivity.
     */
    public static void openHmzlStockList(Context context) {
        if (!LoginManager.getInstance().isLoggedIn()) {
            PageUtils.openHqChildPage(context);
            return;
        }
        boolean isShowEntry = HQmenuAuthManager.hasVipAuth() || HQmenuAuthManager.hasStrategyAuth();
        if (!isShowEntry) {
            String url = String.format("http://www.stockportal.example/act/hmzljPages/phone/landing.html?account=%s",
                    UserManager.getInstance().getUserId());
            PageUtils.openJsBridgePage(context, url, " ");
            return;
        }
        context.startActivity(new Intent(context, HmZjStockListActivity.class));
    }

    /**
     * The positive button opens the same account landing page as openHmzlMenu; the negative
     * listener is empty, so this code adds no action for that button.
     */
    private static void showHmzlTipDialog(final Context context, SpannableStringBuilder text) {
        CommonDialog promptDialog = new CommonDialog(context, text, "查看更多","确定");
        promptDialog.setOnDialogListener(new CommonDialog.OnDialogListener() {
            @Override
            public void dialogPositiveListener(View view, DialogInterface dialog, int which) {
                String url = String.format("http://www.stockportal.example/act/hmzljPages/phone/landing.html?account=%s",
                        UserManager.getInstance().getUserId());
                PageUtils.openJsBridgePage(context, url, " ");
            }

            @Override
            public void dialogNegativeListener(View view, DialogInterface dialog, int which) {
            }
        });
        promptDialog.showDialog();
    }
}
