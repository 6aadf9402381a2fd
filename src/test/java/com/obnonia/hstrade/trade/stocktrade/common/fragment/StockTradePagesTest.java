package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.common.event.StockChangeEvent;
import com.obnonia.hstrade.trade.activity.TradeQueryActivityNew;
import com.obnonia.hstrade.trade.fragment.StockTradeFragment;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;
import com.obnonia.wealth.hq.presenter.QuoteSession;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import harness.TradeSession;
import stubserver.StubMarket;

/**
 * The stock trade home's five buttons (股票交易_按钮) as the user reaches them, logged in with the
 * quote link up: 买入 on a code applies its quote (price, five-level book, limits, trend) and places
 * the order, which shows in today's orders and, filled, under 持仓 with the funds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StockTradePagesTest {

    private QuoteSession quotes;
    private TradeSession session;
    private FragmentActivity home;

    @Before
    public void setUp() throws Exception {
        quotes = new QuoteSession().open();
        session = new TradeSession().loginStock();
        home = session.tradeTab(false);
    }

    @After
    public void tearDown() throws Exception {
        session.close();
        quotes.close();
    }

    @Test
    public void buyAppliesTheQuoteAndShowsInOrdersHoldingsAndFunds() throws Exception {
        View root = openButton(0, StockBuySellFragmentNew.class).getView();
        StubMarket.Instrument i = pick(StubMarket.SH, "601318", 301);
        // the quote [1,10]: price from the book, limits, the trend scaled; the most one may buy [5,0]
        session.await("quote, trend and most", () -> text(root, R.id.tv_avaiable_amount).matches("可买[1-9]\\d*股")
                && texts(root).toString().contains("最新:"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), Double.parseDouble(text(root, R.id.et_sub_price)) > 0
                && shown.contains(i.name) && shown.toString().matches(".*涨停 \\d+\\.\\d\\d.*最新:\\d+\\.\\d\\d.*|.*最新:\\d+\\.\\d\\d.*涨停 \\d+\\.\\d\\d.*"));
        // the mistake: no amount
        click(root.findViewById(R.id.btn_sub_mr));
        assertTrue(TradeSession.dialogWith("请输入您买入证券的数量") != null);
        type(root, R.id.et_sub_amount, "100");
        click(root.findViewById(R.id.btn_sub_mr));
        click(TradeSession.dialogWith("买入").findViewById(R.id.btn_toast_ok));
        session.await("buy [3,0]", () -> TradeSession.dialogWith("合约编号") != null);
        // today's orders under the page, then 持仓: the holding and the funds
        session.await("today's orders", () -> rows(root.findViewById(R.id.id_bottomview)).toString()
                .matches(".*\\[" + i.name + ", " + i.code + ", [0-9.]+, 100, 已成.*"));
        tap(find(StockTradeTypeBaseFragment.class).getView(), "持仓");
        View holdings = find(StockPositionFragment.class).getView();
        session.await("holdings", () -> rows(adapterView(holdings, null)).toString().contains(i.name + ", " + i.code + ", 100, 0")
                && texts(holdings).toString().matches(".*总资产, [1-9][0-9.]*, 可用资金, [1-9][0-9.]*, 股票市值, [1-9].*"));
        // 查询 (page 105): its entries, 历史委托 lists the order
        tap(find(StockTradeTypeBaseFragment.class).getView(), "查询");
        android.widget.AdapterView<?> entries = adapterView(find(StockQueryFragment.class).getView(), null);
        assertEquals("[[当日委托, ], [当日成交, ], [历史委托, ], [历史成交, ]]", rows(entries).toString());
        entries.performItemClick(null, 2, 2);
        ActivityController<TradeQueryActivityNew> history =
                Robolectric.buildActivity(TradeQueryActivityNew.class, shadowOf(home).getNextStartedActivity()).setup();
        try {
            View page = history.get().getWindow().getDecorView();
            session.await("history orders", () -> {
                android.widget.AdapterView<?> list = adapterView(page, null);
                return list != null && rows(list).toString().contains(i.name);
            });
        } finally {
            history.pause().stop().destroy();
        }
    }

    @Test
    public void sellShowsWhatCanBeSoldAndSells() throws Exception {
        View root = openButton(1, StockBuySellFragmentNew.class).getView();
        // the mistake: no code yet
        click(root.findViewById(R.id.btn_sub_mr));
        assertTrue(TradeSession.dialogWith("请输入股票代码") != null);
        pick(StubMarket.SH, "600036", 302);
        session.await("sellable and price", () -> "可卖1000股".equals(text(root, R.id.tv_avaiable_amount))
                && text(root, R.id.et_sub_price).matches("[1-9][0-9.]*"));
        type(root, R.id.et_sub_amount, "100");
        click(root.findViewById(R.id.btn_sub_mr));
        click(TradeSession.dialogWith("卖出").findViewById(R.id.btn_toast_ok));
        session.await("sell [3,0]", () -> TradeSession.dialogWith("合约编号") != null);
        session.await("today's orders", () -> rows(root.findViewById(R.id.id_bottomview)).toString().contains("600036, "));
    }

    @Test
    public void cancelShowsTheOrderAndListsItCancelled() throws Exception {
        View buy = openButton(0, StockBuySellFragmentNew.class).getView();
        pick(StubMarket.SZ, "000001", 301);
        session.await("quote and most", () -> text(buy, R.id.tv_avaiable_amount).matches("可买[1-9]\\d*股"));
        // at the lower limit the buy stays open
        type(buy, R.id.et_sub_price, text(buy, R.id.tv_sub_dt).replaceAll("[^0-9.]", ""));
        type(buy, R.id.et_sub_amount, "100");
        click(buy.findViewById(R.id.btn_sub_mr));
        click(TradeSession.dialogWith("买入").findViewById(R.id.btn_toast_ok));
        session.await("buy [3,0]", () -> TradeSession.dialogWith("合约编号") != null);
        tap(find(StockTradeTypeBaseFragment.class).getView(), "撤单");
        View cancel = find(StockCancleFragment.class).getView();
        android.widget.ListView list = (android.widget.ListView) adapterView(cancel, null);
        session.await("open order", () -> rows(list).toString().contains("000001"));
        list.performItemClick(null, 0, 0);
        idle();
        Dialog confirm = TradeSession.dialogWith("委托撤单");
        String fields = texts(confirm.getWindow().getDecorView()).toString();
        assertTrue(fields, fields.matches(".*股东账号：\\d+, 委托编号：\\d+, 委托状态：已报, 证券代码：000001, 证券名称：平安银行, 委托价格：[0-9.]+, 委托数量：100.*"));
        click(confirm.findViewById(R.id.btn_toast_ok));
        session.await("cancelled and listed again", () -> rows(list).toString().contains("已撤"));
    }

    @Test
    public void starMarketOrderOffersItsKindsAndProtectPrice() throws Exception {
        // side list 委托 -> 科创板, its 市价买入 tab (803)
        android.widget.AdapterView<?> side = adapterView(find(StockTradeFragment.class).getView(), null, "科创板");
        int row = 0;
        while (!rows(side).get(row).contains("科创板")) {
            row++;
        }
        side.performItemClick(null, row, row);
        ActivityController<StockFuncBaseActivity> screen =
                Robolectric.buildActivity(StockFuncBaseActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        try {
            tap(screen.get().getWindow().getDecorView(), "市价买入");
            View root = find(screen.get().getSupportFragmentManager().getFragments(), KCBSJBuySellFragment.class).getView();
            StubMarket.Instrument i = pick(StubMarket.SH, "688981", 803);
            session.await("kind and protect price", () -> text(root, R.id.tv_sjwt).equals("最优五档即时成交剩余撤销")
                    && text(root, R.id.et_protect_price).matches("[1-9][0-9]*\\.\\d\\d"));
            double protect = Double.parseDouble(text(root, R.id.et_protect_price));
            assertTrue(protect >= StubMarket.get().snapshot(i).close);
            // the kinds to choose from
            click(root.findViewById(R.id.tv_sjwt));
            android.widget.AdapterView<?> kinds = adapterView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null);
            assertEquals("[[最优五档即时成交剩余撤销], [最优五档即时成交剩余转限价], [对手方最优价格], [本方最优价格]]",
                    rows(kinds).toString());
            kinds.performItemClick(null, 3, 3);
            idle();
            assertEquals("本方最优价格", text(root, R.id.tv_sjwt));
            // the mistake: no amount
            click(root.findViewById(R.id.btn_sub_mr));
            assertTrue(TradeSession.dialogWith("请输入您买入证券的数量") != null);
            type(root, R.id.et_sub_amount, "200");
            click(root.findViewById(R.id.btn_sub_mr));
            Dialog confirm = TradeSession.dialogWith("买入确认");
            assertTrue(texts(confirm.getWindow().getDecorView()).toString()
                    .contains("买入类型：本方最优价格, 保护限价：" + text(root, R.id.et_protect_price)));
            click(confirm.findViewById(R.id.btn_toast_ok));
            // the STAR disclosure not yet signed [6,38]: read and accepted
            String disclosure = stubserver.TradeLedger.PROTOCOLS[2][1];
            session.await("risk notice [6,38]", () -> TradeSession.dialogWith(disclosure) != null);
            click(TradeSession.dialogWith(disclosure).findViewById(R.id.btn_toast_ok));
            session.await("market buy [3,0]", () -> TradeSession.dialogWith("合约编号") != null);
            session.await("today's orders", () -> rows(root.findViewById(R.id.id_bottomview)).toString()
                    .contains(i.name + ", " + i.code + ", " + text(root, R.id.et_protect_price)));
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void chinextAfterHoursBuyFromItsTab() throws Exception {
        // the holders as the login page asks them after the login [1,48] (the page takes 上海A/深圳A)
        com.obnonia.hstrade.common.net.StockTradeNetProcess.queryAccountStatus(session.app.mTradeStockNet, session.app.stockAccountInfo);
        session.await("account [1,48]", () -> session.seen.contains("[2,100,1,48]"));
        // isCYBGG: the buttons' page shows 创业板盘后 (1101) as its third tab
        openButton(0, StockBuySellFragmentNew.class);
        tap(find(StockTradeTypeBaseFragment.class).getView(), "创业板盘后");
        View root = find(CYBPHBuySellFragment.class).getView();
        // the page's code search: the ChiNext share it finds is taken (variety 8); the mistake: no amount
        StubMarket.Instrument i = StubMarket.get().find(StubMarket.SZ, "300750");
        click(root.findViewById(R.id.rl_sub_code));
        View search = find(com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment.class).getView();
        type(search, R.id.et_code, i.code);
        android.widget.ListView found = search.findViewById(R.id.lv_code);
        session.await("the search's 300750", () -> found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        assertEquals(i.code, text(root, R.id.tv_code));
        session.await("price and most", () -> text(root, R.id.et_sub_price).matches("[1-9][0-9.]*")
                && text(root, R.id.tv_avaiable_amount).matches("可买[1-9]\\d*股"));
        click(root.findViewById(R.id.btn_sub_mr));
        assertTrue(TradeSession.dialogWith("请输入您买入证券的数量") != null);
        type(root, R.id.et_sub_amount, "100");
        click(root.findViewById(R.id.btn_sub_mr));
        Dialog confirm = TradeSession.dialogWith("买入");
        assertTrue(texts(confirm.getWindow().getDecorView()).toString().contains("买入证券：300750(" + i.name + ")"));
        click(confirm.findViewById(R.id.btn_toast_ok));
        session.await("after-hours buy [3,0] (216)", () -> TradeSession.dialogWith("合约编号") != null);
        session.await("today's orders", () -> rows(root.findViewById(R.id.id_bottomview)).toString().contains("300750, "));
    }

    /** Picks a code on the buy/sell page as its code search does. */
    private static StubMarket.Instrument pick(int market, String code, int page) {
        StubMarket.Instrument i = StubMarket.get().find(market, code);
        EventBus.getDefault().post(new StockChangeEvent(i.code, (byte) i.market, i.name, page));
        idle();
        return i;
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    private <T extends Fragment> T find(Class<T> type) {
        return find(home.getSupportFragmentManager().getFragments(), type);
    }

    /** Taps the trade home's grid button at position and returns its page, shown. */
    private <T extends Fragment> T openButton(int position, Class<T> page) {
        StockTradeFragment stock = find(StockTradeFragment.class);
        android.widget.AdapterView<?> grid = adapterView(stock.getView(), "买入");
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
        T found = find(page);
        assertTrue("no " + page.getSimpleName(), found != null && found.isVisible());
        return found;
    }

    /** The list/grid under root whose first row shows first. */
    private static android.widget.AdapterView<?> adapterView(View v, String first) {
        return adapterView(v, first, null);
    }

    /** The list/grid under root whose first row shows first, or any of whose rows shows any. */
    private static android.widget.AdapterView<?> adapterView(View v, String first, String any) {
        if (v instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> a = (android.widget.AdapterView<?>) v;
            if (a.getAdapter() != null && a.getAdapter().getCount() > 0
                    && (first == null || texts(a.getAdapter().getView(0, null, a)).contains(first))
                    && (any == null || rows(a).toString().contains(any))) {
                return a;
            }
        } else if (v instanceof ViewGroup) {
            for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
                android.widget.AdapterView<?> a = adapterView(((ViewGroup) v).getChildAt(c), first, any);
                if (a != null) {
                    return a;
                }
            }
        }
        return null;
    }


    /** Every row's texts. */
    private static List<List<String>> rows(View list) {
        List<List<String>> out = new ArrayList<>();
        android.widget.AdapterView<?> a = (android.widget.AdapterView<?>) list;
        for (int r = 0; a != null && a.getAdapter() != null && r < a.getAdapter().getCount(); r++) {
            out.add(texts(a.getAdapter().getView(r, null, a)));
        }
        return out;
    }

    /** Clicks the visible text under root that reads text. */
    private static void tap(View root, String text) {
        View v = withText(root, text);
        assertTrue("no " + text, v != null);
        click(v);
    }

    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) {
            View found = withText(((ViewGroup) v).getChildAt(c), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
