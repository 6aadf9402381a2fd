package com.obnonia.hstrade.trade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallenor.trade.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import harness.AppStart;
import harness.TradeMenu;
import harness.TradeSession;
import stubserver.TradeLedger;

/**
 * The trade login page (LoginForTradeActivity / LoginForStockFragmentNew) as the user meets it:
 * the picture code checked on the page, the login, its info dialog with the last login's date,
 * time, IP and MAC, and the trade home's 退出 (btn_unLogin) logging out without the lock message;
 * the next login page shows the saved account; a fund above the account's risk level after it. The
 * margin login page refuses a wrong picture code too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TradeLoginPageTest {

    private TradeSession session;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession();
    }

    @After
    public void tearDown() throws Exception {
        session.close();
    }

    @Test
    public void thePictureCodeLoginShowsTheLastLoginAndTheSessionStaysUntilLogout() throws Exception {
        ActivityController<LoginForTradeActivity> page = loginPage();
        View root = page.get().getWindow().getDecorView();
        assertEquals("图片验证", text(root, R.id.bt_check));
        assertEquals("登录", text(root, R.id.btn_login_trade));
        type(root, R.id.et_user, TradeLedger.STOCK_ACCOUNT);
        type(root, R.id.et_pwd, TradeLedger.PASSWORD);
        // the mistake: a picture code that is not the one shown
        type(root, R.id.et_authCode, "####");
        click(root.findViewById(R.id.btn_login_trade));
        assertEquals("验证码不正确!", ShadowToast.getTextOfLatestToast());
        // the code the picture shows (drawn from this field)
        type(root, R.id.et_authCode, TradeSession.pictureCode(page.get()));
        click(root.findViewById(R.id.btn_login_trade));
        session.await("login and its info", () -> showing("上次登录日期") != null);
        String info = texts(showing("上次登录日期").getWindow().getDecorView()).toString();
        assertTrue(info, info.matches(".*资金账号：100200300.*上次登录日期：\\d{8}, 上次登录时间：\\d{6}, 上次登录IP：[^,]*, 上次登录MAC：[^,]*,.*")
                && !info.contains("普通账户"));
        click(showing("上次登录日期").findViewById(R.id.btn_toast_no));
        page.pause().stop().destroy();

        // the trade home's 退出 logs out without the lock message
        assertTrue(session.app.isTradeStockLogin);
        click(session.tradeTab(false).findViewById(R.id.btn_unLogin));
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(20);
        }
        assertFalse(session.app.isTradeStockLogin);
        assertNull(showing("交易已锁定"));

        // logging in again: the page shows the saved account
        ActivityController<LoginForTradeActivity> again = loginPage();
        assertEquals(TradeLedger.STOCK_ACCOUNT, text(again.get().getWindow().getDecorView(), R.id.et_user));
        again.pause().stop().destroy();
    }

    /**
     * The per-order suitability check: the login keeps the kinds of order whose products may lie
     * above the account's risk level (fund subscriptions, up to R4); assessed 稳健型 on 161, 基金交易 申购
     * of an R4 fund asks [6,2] first and shows the mismatch, and the order goes [19,0] only once agreed.
     */
    @Test
    public void aFundAboveTheAccountsRiskLevelGoesOnlyAfterConsent() throws Exception {
        session.loginStock();
        TradeMenu.assess(new TradeMenu(session).open("menu_测评"), "CBBCC"); // 稳健型
        View fund = session.openTab("menu_基金交易", "申购").getView();
        type(fund, R.id.et_code, "161003");
        session.await("the fund [19,4]", () -> text(fund, R.id.tv_code_name).length() > 0);
        type(fund, R.id.et_fund_money, "1000");
        click(fund.findViewById(R.id.btn_commit));
        click(session.fundConfirm("申购").findViewById(R.id.btn_toast_ok));
        session.await("the suitability check [6,2]", () -> showing("低于产品风险等级R4") != null);
        assertFalse(session.seen.toString(), session.seen.contains("[2,100,19,0]"));
        click(showing("低于产品风险等级R4").findViewById(R.id.btn_toast_ok));
        session.await("the subscription [19,0]", () -> showing("委托编号") != null);
    }

    /** The margin login page (the margin home's 担保品买入): with 图片验证 picked from its sheet, a wrong picture code is refused. */
    @Test
    public void theMarginLoginPageRefusesAWrongPictureCode() throws Exception {
        FragmentActivity tab = session.tradeTab(true);
        assertTrue(AppStart.tap(tab.getWindow().getDecorView(), "担保品买入"));
        Intent opened = shadowOf(tab).getNextStartedActivity();
        assertEquals(LoginForMSRZRQActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<LoginForMSRZRQActivity> page = Robolectric.buildActivity(LoginForMSRZRQActivity.class, opened).setup();
        idle();
        View root = page.get().getWindow().getDecorView();
        type(root, R.id.et_user, TradeLedger.MARGIN_ACCOUNT);
        type(root, R.id.et_pwd, TradeLedger.PASSWORD);
        click(root.findViewById(R.id.bt_check));
        assertTrue(AppStart.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图片验证"));
        // the mistake: a picture code that is not the one shown
        type(root, R.id.et_authCode, "####");
        click(root.findViewById(R.id.btn_login_trade));
        assertEquals("验证码不正确!", ShadowToast.getTextOfLatestToast());
        page.pause().stop().destroy();
    }

    /** The login page the trade home's 买入 opens before a login. */
    private ActivityController<LoginForTradeActivity> loginPage() {
        FragmentActivity tab = session.tradeTab(false);
        assertTrue(AppStart.tap(tab.getWindow().getDecorView(), "买入"));
        Intent opened = shadowOf(tab).getNextStartedActivity();
        assertEquals(LoginForTradeActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<LoginForTradeActivity> page = Robolectric.buildActivity(LoginForTradeActivity.class, opened).setup();
        idle();
        return page;
    }

    /** The dialog showing a text with this in it, or null. */
    private static Dialog showing(String text) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).toString().contains(text)) {
                found = d;
            }
        }
        return found;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(c)));
            }
        }
        return out;
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
