package com.obnonia.wealth.hq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnonia.hstrade.trade.stocktrade.common.fragment.StockTradePagesTest;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import harness.AppStart;
import harness.MainThreadEvents;
import harness.TradeSession;
import stubserver.StubMarket;
import stubserver.StubServers;

/**
 * 闪电下单 from the stock page of the started app (search -> the code), logged in at the 交易 tab: the
 * entry shows for an A share ([isShowQuickOrderHS]); its 买入 opens the order with the page's quote
 * (price from the five-level book) and the most one may buy; an order without a quantity is
 * refused; one confirm places one order, also after a quick order from an earlier stock page; of two
 * confirms, 取消 closes its own; 卖出 shows 可卖; the price 买入 takes from the quote blinks (18sp after
 * 300 ms, the screen not held meanwhile);
 * a ChiNext buy's risk notice declined after its board warning gives 买入 back;
 * back on the 交易 tab, its funds are those the orders left.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the trade login stays behind
@Config(instrumentedPackages = "harness.quickorder")
public class QuickOrderPageTest {

    private Activity main;

    @AfterClass
    public static void tearDown() {
        StubServers.stop();
    }

    /** The trade login outlives the start (the app's statics): 退出 on the 交易 tab, so the next start's 买入 asks again. */
    @After
    public void logOut() throws Exception {
        main.getWindow().getDecorView().findViewById(26).performClick(); // 交易
        AppStart.settle(500);
        AppStart.view(main.getWindow().getDecorView(), "btn_unLogin").performClick();
        AppStart.settle(1000);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theStockPageOpensTheQuickOrderWithItsQuote() throws Exception {
        MainThreadEvents.free();
        AppStart.Screen screen = AppStart.run(30_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        main = StockTradePagesTest.login(screen);
        View root = screen.main.getWindow().getDecorView();
        TextView available = (TextView) AppStart.view(root, "tv_avaiable");
        long end = System.currentTimeMillis() + 10_000;
        while (!available.getText().toString().matches("\\d+\\.\\d{2}") && System.currentTimeMillis() < end) {
            AppStart.settle(100);
        }
        String before = available.getText().toString();
        assertTrue("the 交易 tab shows no funds: " + before, before.matches("\\d+\\.\\d{2}"));
        root.findViewById(18).performClick(); // 行情
        AppStart.settle(500);
        StubMarket.Instrument stock = StubMarket.get().find(StubMarket.SH, "601318");
        View order = quick(screen.main, stock.code, "iv_quick_buy");
        String price = ((EditText) AppStart.view(order, "et_sub_price")).getText().toString();
        assertEquals(StubMarket.get().snapshot(stock).close, Double.parseDouble(price), 0.05 * Double.parseDouble(price));
        AppStart.view(order, "btn_commit").performClick();
        assertEquals("请输入委托数量!", ShadowToast.getTextOfLatestToast());
        int first = Integer.parseInt(place(order).replaceAll("\\D", ""));

        // a second stock page's quick order: its confirm places its own order, and only that one
        View second = quick(screen.main, "600036", "iv_quick_buy");
        assertEquals("委托成功,合约编号：" + (first + 1), place(second));
        AppStart.settle(2000);
        assertFalse("the first page's popup ordered again", ShadowToast.showedToast("委托成功,合约编号：" + (first + 2)));
        // 买入 tapped twice gives two confirms: 取消 on the first closes that one
        View twice = quick(screen.main, "600036", "iv_quick_buy");
        ((EditText) AppStart.view(twice, "et_sub_amount")).setText("100");
        AppStart.view(twice, "btn_commit").performClick();
        PopupWindow older = latestPopup();
        AppStart.view(twice, "btn_commit").performClick();
        AppStart.view(older.getContentView(), "tv_cancel").performClick();
        assertFalse("取消 left its confirm open", older.isShowing());
        AppStart.view(latestPopup().getContentView(), "tv_cancel").performClick();
        // 卖出 of a share held: 可卖 the 2000 held
        assertEquals("2000", ((TextView) AppStart.view(quick(screen.main, "000001", "iv_quick_sell"), "tv_avaiable_amount")).getText());
        // a ChiNext share: 确定 on the board warning [6,1], 取消 on the risk notice [6,38]: 买入 is enabled again
        View chinext = quick(screen.main, "300750", "iv_quick_buy");
        ((EditText) AppStart.view(chinext, "et_sub_amount")).setText("100");
        AppStart.view(chinext, "btn_commit").performClick();
        AppStart.view(latestPopup().getContentView(), "btn_confirm").performClick();
        end = System.currentTimeMillis() + 10_000;
        while (TradeSession.dialogWith("是否继续买入") == null && System.currentTimeMillis() < end) {
            AppStart.settle(100);
        }
        TradeSession.dialogWith("是否继续买入").findViewById(com.gallenor.trade.R.id.btn_toast_ok).performClick();
        end = System.currentTimeMillis() + 10_000;
        while (TradeSession.dialogWith("您尚未签署") == null && System.currentTimeMillis() < end) {
            AppStart.settle(100);
        }
        TradeSession.dialogWith("您尚未签署").findViewById(com.gallenor.trade.R.id.btn_toast_no).performClick();
        AppStart.settle(500);
        assertTrue("买入 stayed disabled", AppStart.view(chinext, "btn_commit").isEnabled());

        // back on the 交易 tab: the funds the orders left
        root.findViewById(26).performClick();
        end = System.currentTimeMillis() + 10_000;
        while (available.getText().toString().equals(before) && System.currentTimeMillis() < end) {
            AppStart.settle(100);
        }
        assertTrue("the 交易 tab kept 可用 " + before, available.getText().toString().matches("\\d+\\.\\d{2}")
                && !available.getText().toString().equals(before));
    }

    @Test
    public void theQuotePriceItTakesBlinks() throws Exception {
        MainThreadEvents.free();
        AppStart.Screen screen = AppStart.run(30_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        main = StockTradePagesTest.login(screen);
        AppStart.view(entry(main, "600036"), "iv_quick_buy").performClick();
        EditText price = (EditText) AppStart.view(latestPopup().getContentView(), "et_sub_price");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        // the price set from the quote grows to 18sp 300 ms on, then shrinks back
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, price.getResources().getDisplayMetrics()),
                price.getTextSize(), 0.5f);
    }

    /** 搜索 -> the code's stock page -> 闪电下单 -> 买入 or 卖出: the order popup, once it shows the most one may buy or sell. */
    private static View quick(Activity main, String code, String side) throws Exception {
        AppStart.view(entry(main, code), side).performClick();
        View order = latestPopup().getContentView();
        TextView most = (TextView) AppStart.view(order, "tv_avaiable_amount");
        long end = System.currentTimeMillis() + 10_000;
        while (!most.getText().toString().matches("[1-9]\\d*") && System.currentTimeMillis() < end) {
            AppStart.settle(100);
        }
        assertTrue("most: " + most.getText() + " " + ShadowToast.getTextOfLatestToast(), most.getText().toString().matches("[1-9]\\d*"));
        return order;
    }

    /** 搜索 -> the code's stock page -> 闪电下单: the popup with its 买入 and 卖出. */
    private static View entry(Activity main, String code) throws Exception {
        AppStart.view(main.getWindow().getDecorView(), "bottom_bar_investment_search").performClick();
        Activity search = AppStart.follow(main, 5000);
        ((EditText) AppStart.view(search.getWindow().getDecorView(), "et_code")).setText(code);
        AppStart.settle(1500);
        ListView results = (ListView) AppStart.view(search.getWindow().getDecorView(), "lv_code");
        results.performItemClick(results.getChildAt(0), 0, 0);
        Activity detail = AppStart.follow(search, 5000);
        search.finish();
        View entry = AppStart.view(detail.getWindow().getDecorView(), "tv_quick_order");
        long end = System.currentTimeMillis() + 10_000;
        while (entry.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            AppStart.settle(100);
        }
        assertEquals("闪电下单 shown for an A share", View.VISIBLE, entry.getVisibility());
        entry.performClick();
        return latestPopup().getContentView();
    }

    /** 100 shares, 买入 and the confirm popup's 确认: the message the order's answer brings. */
    private static String place(View order) throws Exception {
        ShadowToast.reset();
        ((EditText) AppStart.view(order, "et_sub_amount")).setText("100");
        AppStart.view(order, "btn_commit").performClick();
        AppStart.view(latestPopup().getContentView(), "btn_confirm").performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (!String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("委托成功") && System.currentTimeMillis() < end) {
            AppStart.settle(100);
        }
        AppStart.settle(500);
        return ShadowToast.getTextOfLatestToast();
    }
}
