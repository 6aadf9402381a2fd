package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import harness.AppStart;
import harness.MainThreadEvents;
import harness.TradeMenu;
import harness.TradeSession;
import stubserver.StubServers;
import stubserver.TradeLedger;

/**
 * AI投 from its entry: a web page (行情 -> 港股 -> the IPO line's page) calls MyPlugin 40 "AI投"; not
 * logged in to trading, the trade login page opens; logged in, it asks the web session token [2,7]
 * and the AI投 admission for it, and the admission page (menu_AI投, 400) shows the unmet assessment
 * (never assessed: 4009), its login refused; assessed from there (161), AI投 opens its web page (menu_JS与android互调测试, 700).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "harness.aitou")
public class AiTouPagesTest {

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    @Test
    public void aWebPagesAiTouLogsInAndShowsTheAdmission() throws Exception {
        MainThreadEvents.free();
        AppStart.Screen screen = AppStart.run(40_000);
        View root = screen.main.getWindow().getDecorView();
        AppStart.text(root, "港股").performClick();
        AppStart.settle(3000);
        View ipo = AppStart.view(root, "tv_ipo_detail");
        while (!ipo.getClass().getSimpleName().equals("HKIpoInfoView")) {
            ipo = (View) ipo.getParent();
        }
        ipo.performClick();
        Activity web = AppStart.followOnDevice(screen.main, 5000);
        assertEquals("com.obnonia.wealth.base.CordovaWebViewActivity", web.getClass().getName());

        AppStart.cordovaExec(web, "MyPlugin", "40", "[\"AI投\",\"\",\"0\"]");
        Activity login = AppStart.follow(web, 5000);
        assertEquals("com.obnonia.hstrade.trade.login.LoginForTradeActivity", login.getClass().getName());
        View page = login.getWindow().getDecorView();
        ((EditText) AppStart.view(page, "et_user")).setText(TradeLedger.STOCK_ACCOUNT);
        ((EditText) AppStart.view(page, "et_pwd")).setText(TradeLedger.PASSWORD);
        AppStart.view(page, "bt_check").performClick();
        AppStart.settle(300);
        AppStart.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图片验证");
        ((EditText) AppStart.view(page, "et_authCode")).setText(TradeSession.pictureCode(login));
        AppStart.view(page, "btn_login_trade").performClick();
        AppStart.settle(4000);
        AppStart.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭");

        Activity admission = AppStart.follow(login, 8000);
        assertNotNull("no AI投 page after the login: " + ShadowToast.getTextOfLatestToast(), admission);
        View shown = admission.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 5000;
        while (AppStart.text(shown, "未通过") == null && System.currentTimeMillis() < end) {
            AppStart.settle(100);
        }
        assertNotNull("the admission shows " + AppStart.texts(shown), AppStart.text(shown, "未通过"));
        TradeSession.tap(AppStart.view(shown, "btn_login"));
        assertEquals("存在未满足条件！", ShadowToast.getTextOfLatestToast());

        // assessed on 161 from the page's unmet condition, the page's AI投 again (logged in: the main
        // page asks the token itself) opens the AI投 web page (700)
        AppStart.view(shown, "iv_pingce").performClick();
        TradeMenu.assess((StockFuncBaseActivity) AppStart.follow(admission, 5000), "CBBCC");
        AppStart.cordovaExec(web, "MyPlugin", "40", "[\"AI投\",\"\",\"0\"]");
        Activity aiTou = AppStart.follow(web, 8000);
        assertNotNull("no AI投 web page: " + ShadowToast.getTextOfLatestToast(), aiTou);
        assertNotNull(AppStart.texts(aiTou.getWindow().getDecorView()).toString(),
                AppStart.view(aiTou.getWindow().getDecorView(), "webview"));
    }
}
