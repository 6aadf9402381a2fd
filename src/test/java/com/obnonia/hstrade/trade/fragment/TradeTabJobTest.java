package com.obnonia.hstrade.trade.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import harness.AppStart;
import harness.MainThreadEvents;
import harness.TradeSession;
import stubserver.AdvisoryApi;
import stubserver.StubMarket;
import stubserver.StubServers;
import stubserver.TradeLedger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The 交易 tab of the started app (TradeFragment: 股票交易 and 融资融券): before the login its field
 * grid counts the day's new shares (the IPO calendar); a function tapped opens the trade login page,
 * which refuses an empty password and logs the stock
 * account in with the code its image shows; back on the tab the trade home asks for the funds
 * and shows them (masked by its eye, they stay masked when asked for again). Its 融资融券 title opens the margin home (/traderzrq/main), whose functions ask for
 * the margin login; logged in, the home's note of the protocols to sign again names the customer. With the trade account logged in, the advisor home's 跟投 opens the follow
 * positions (PositionActivity) for a level-4 advisory user.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own (the extra package only makes the configuration differ): the logged-in trade links and their disconnect dialogs stay behind
@Config(instrumentedPackages = "harness.trade", qualifiers = "w411dp-h891dp")
public class TradeTabJobTest {

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    @Test
    public void tradeTabLogsInShowsFundsAndReachesTheMarginHome() throws Exception {
        MainThreadEvents.free();
        AppStart.Screen screen = AppStart.run(40_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        View root = screen.main.getWindow().getDecorView();

        root.findViewById(26).performClick(); // 交易 (tab id 26)
        AppStart.settle(2000);
        // before the login the field grid counts the day's new shares from the IPO calendar
        assertEquals(String.valueOf(StubMarket.ipos(StubMarket.now().toLocalDate()).size()),
                ((TextView) AppStart.view(root, "content2")).getText().toString());
        assertTrue("no trade home: " + AppStart.texts(root), AppStart.tap(root, "买入"));
        Activity login = AppStart.follow(screen.main, 5000);
        assertNotNull("买入 before the login opened no login page", login);
        assertEquals("com.obnonia.hstrade.trade.login.LoginForTradeActivity", login.getClass().getName());
        View page = login.getWindow().getDecorView();
        ((EditText) AppStart.view(page, "et_user")).setText(TradeLedger.STOCK_ACCOUNT);
        AppStart.view(page, "btn_login_trade").performClick();
        assertEquals("输入密码不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) AppStart.view(page, "et_pwd")).setText(TradeLedger.PASSWORD);
        AppStart.view(page, "bt_check").performClick();
        AppStart.settle(300);
        AppStart.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图片验证");
        ((EditText) AppStart.view(page, "et_authCode")).setText(TradeSession.pictureCode(login));
        AppStart.view(page, "btn_login_trade").performClick();
        AppStart.settle(4000);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        Dialog info = ShadowDialog.getLatestDialog();
        AppStart.tap(info.getWindow().getDecorView(), "关闭");
        AppStart.settle(300);
        assertTrue("the login page did not close", login.isFinishing());
        // the trade tab comes to the front again
        ActivityController<? extends Activity> main = screen.controllers.get(screen.controllers.size() - 1);
        main.pause().resume();
        AppStart.settle(3000);
        for (String funds : new String[]{"tv_all_money", "tv_avaiable"}) {
            String shown = ((TextView) AppStart.view(root, funds)).getText().toString();
            assertTrue(funds + " shows no funds: " + shown, shown.matches("\\d+\\.\\d{2}"));
        }
        // masked by the eye (总资产), the funds stay masked when the home asks for them again
        AppStart.view(root, "tv_all_money_name").performClick();
        main.pause().resume();
        AppStart.settle(3000);
        assertEquals("****", ((TextView) AppStart.view(root, "tv_all_money")).getText().toString());
        AppStart.view(root, "tv_all_money_name").performClick();

        AppStart.view(root, "tv_right").performClick(); // 融资融券
        AppStart.settle(2000);
        assertTrue("no margin home: " + AppStart.texts(root), AppStart.tap(root, "担保品买入"));
        Activity marginLogin = AppStart.follow(screen.main, 5000);
        assertNotNull("the margin home's function opened no login", marginLogin);
        assertEquals("com.obnonia.hstrade.trade.login.LoginForMSRZRQActivity", marginLogin.getClass().getName());
        TradeSession.logIn(marginLogin, TradeLedger.MARGIN_ACCOUNT);
        main.pause().resume();
        AppStart.settle(3000);
        // the margin home's protocols to sign again [1,6]: the note names the customer, the account and each one
        Dialog note = TradeSession.dialogWith("资金账号：100200500");
        assertNotNull(note);
        assertTrue(AppStart.texts(note.getWindow().getDecorView()).toString().matches("(?s).*尊敬的张三.*创业板交易风险揭示书.*"));

        StubServers.running().http().routes().advisory().setLimits(AdvisoryApi.DEMO_ACCOUNT, 4);
        root.findViewById(21).performClick(); // 首页
        AppStart.settle(2000);
        AppStart.tap(root, "跟投");
        AppStart.smsLogin(AppStart.follow(screen.main, 5000), AdvisoryApi.DEMO_ACCOUNT);
        AppStart.tap(root, "跟投");
        Activity follow = AppStart.follow(screen.main, 5000);
        assertNotNull("跟投 opened nothing", follow);
        assertEquals("com.obnonia.tougu.activity.PositionActivity", follow.getClass().getName());
        assertEquals("跟投", ((TextView) AppStart.view(follow.getWindow().getDecorView(), "tv_title")).getText().toString());
    }
}
