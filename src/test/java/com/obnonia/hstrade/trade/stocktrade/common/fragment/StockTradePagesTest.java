package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.common.utils.IpoNewDialog;
import com.obnonia.hstrade.common.utils.LoginDialogUtils;
import com.obnonia.hstrade.common.utils.NewDialog;
import com.obnonia.hstrade.trade.activity.TradeQueryActivityNew;
import com.obnonia.hstrade.trade.fragment.QLSearchCodeFragment;
import com.obnonia.hstrade.trade.fragment.StockTradeFragment;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;
import com.obnonia.hstrade.trade.stocktrade.specialenturst.fragment.SpecialEntrustBuySellFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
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
import java.util.function.BooleanSupplier;

import harness.AppStart;
import harness.MainThreadEvents;
import harness.TradeSession;
import stubserver.StubMarket;
import stubserver.StubServers;
import stubserver.TradeLedger;

/**
 * The stock trade home's five buttons (股票交易_按钮) and side list as the user reaches them: the
 * started app's 交易 tab, its 买入 asking for the trade login (account, password, the picture's code);
 * the home then shows the funds and the drawn new shares. 买入 on a code picked by the page's search
 * applies its quote (price, five-level book, limits, trend) and places the order, which shows in
 * today's orders and, filled, under 持仓 with the funds.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the started app stays behind
@Config(instrumentedPackages = "harness.stocktrade", qualifiers = "w411dp-h891dp")
public class StockTradePagesTest {

    private FragmentActivity home;

    @Before
    public void setUp() throws Exception {
        MainThreadEvents.free();
        home = (FragmentActivity) login(AppStart.run(40_000));
    }

    @After
    public void logOut() throws InterruptedException {
        // back to the home and its 退出: the next test's 买入 asks for the login again
        StockTradeTypeBaseFragment page = find(StockTradeTypeBaseFragment.class);
        if (page != null) {
            click(page.getView().findViewById(R.id.iv_back));
        }
        click(home.findViewById(R.id.btn_unLogin));
        // the trade tab never leaves the bus (it lives as long as the app): this start's goes
        unregister(home.getSupportFragmentManager().getFragments());
    }

    private static void unregister(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (EventBus.getDefault().isRegistered(f)) {
                EventBus.getDefault().unregister(f);
            }
            unregister(f.getChildFragmentManager().getFragments());
        }
    }

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    /** The 交易 tab's 买入: the trade login page it opens; then the tab in front again. */
    public static Activity login(AppStart.Screen screen) throws Exception {
        Activity main = screen.main;
        View root = main.getWindow().getDecorView();
        root.findViewById(26).performClick(); // 交易
        AppStart.settle(2000);
        assertTrue(AppStart.tap(root, "买入"));
        Activity login = AppStart.follow(main, 3000);
        assertTrue("买入 opened no login page", login != null);
        TradeSession.logIn(login, TradeLedger.STOCK_ACCOUNT);
        screen.controllers.get(screen.controllers.size() - 1).pause().resume(); // the tab in front again
        AppStart.settle(2000);
        return main;
    }

    /** Lets the main looper run until done holds (15 s at most). */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("no " + what, System.currentTimeMillis() < end);
            AppStart.settle(50);
        }
    }

    @Test
    public void buyAppliesTheQuoteAndShowsInOrdersHoldingsAndFunds() throws Exception {
        // the home after the login: the funds [5,2] (总资产, 市值 of the shares held, 盈亏) and the drawn new shares
        View head = find(StockTradeFragment.class).getView();
        await("the home's funds", () -> text(head, R.id.tv_all_money).matches("[1-9][0-9.]*")
                && text(head, R.id.tv_all_market_money).matches("[1-9][0-9.]*") && text(head, R.id.tv_all_yingkui).matches("-?[0-9.]+"));
        await("the drawn shares' dialog", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof NewDialog
                && d.isShowing() && texts(d.getWindow().getDecorView()).toString().matches(".*中签数量：[1-9]\\d*股.*")));
        // closed, it gives way to the day's new issues (新股申购提示): name and code of each
        ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof NewDialog).forEach(Dialog::dismiss);
        await("新股申购提示", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof IpoNewDialog
                && d.isShowing() && texts(d.getWindow().getDecorView()).toString().matches(".*\\t\\t\\p{IsHan}+\\t\\t\\t\\d{6}.*")));
        // closed with the note of the protocols to sign again (LoginDialogUtils, [1,6])
        ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof IpoNewDialog || d instanceof LoginDialogUtils)
                .forEach(Dialog::dismiss);
        View root = openButton(0, StockBuySellFragmentNew.class).getView();
        StubMarket.Instrument i = pick(root, StubMarket.SZ, "300750");
        // the quote [1,10]: price from the book, limits, the trend scaled; the most one may buy [5,0]
        await("quote, trend and most", () -> text(root, R.id.tv_avaiable_amount).matches("可买[1-9]\\d*股")
                && texts(root).toString().contains("最新:"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), Double.parseDouble(text(root, R.id.et_sub_price)) > 0
                && shown.contains(i.name) && shown.toString().matches(".*涨停 \\d+\\.\\d\\d.*最新:\\d+\\.\\d\\d.*|.*最新:\\d+\\.\\d\\d.*涨停 \\d+\\.\\d\\d.*"));
        // the mistake: no amount
        click(root.findViewById(R.id.btn_sub_mr));
        assertTrue(TradeSession.dialogWith("请输入您买入证券的数量") != null);
        type(root, R.id.et_sub_amount, "200");
        String price = text(root, R.id.et_sub_price);
        click(root.findViewById(R.id.btn_sub_mr));
        click(TradeSession.dialogWith("买入").findViewById(R.id.btn_toast_ok));
        // a ChiNext share: the board warning [6,1]; its 取消 gives the page back for the order
        // (its own words: the home's list of expired protocols names the 创业板 disclosure too)
        await("board warning [6,1]", () -> TradeSession.dialogWith("为创业板股票") != null);
        click(TradeSession.dialogWith("为创业板股票").findViewById(R.id.btn_toast_no));
        assertTrue(root.findViewById(R.id.btn_sub_mr).isEnabled() && !root.findViewById(R.id.pb).isShown());
        click(root.findViewById(R.id.btn_sub_mr));
        click(TradeSession.dialogWith("买入").findViewById(R.id.btn_toast_ok));
        // the board warning and the unsigned disclosure [6,38], each confirmed
        await("board warning [6,1]", () -> TradeSession.dialogWith("为创业板股票") != null);
        click(TradeSession.dialogWith("为创业板股票").findViewById(R.id.btn_toast_ok));
        String disclosure = "您尚未签署《" + TradeLedger.PROTOCOLS[3][1] + "》";
        await("risk notice [6,38]", () -> TradeSession.dialogWith(disclosure) != null);
        click(TradeSession.dialogWith(disclosure).findViewById(R.id.btn_toast_ok));
        await("buy [3,0]", () -> TradeSession.dialogWith("合约编号") != null);
        // today's orders under the page: this buy's row, its price and 200 (the after-hours buy's 300750 is 100), then
        // 持仓: the holding and the funds
        await("today's orders", () -> rows(root.findViewById(R.id.id_bottomview)).toString()
                .matches(".*\\[" + i.name + ", " + i.code + ", " + price + "0*, 200, 已成.*"));
        tap(find(StockTradeTypeBaseFragment.class).getView(), "持仓");
        View holdings = find(StockPositionFragment.class).getView();
        await("holdings", () -> rows(adapterView(holdings, null)).toString().matches(".*" + i.name + ", " + i.code + ", [1-9]\\d*00, 0.*")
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
            await("history orders", () -> {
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
        // the code search: a code typed and deleted before its answer comes leaves no rows
        click(root.findViewById(R.id.rl_sub_code));
        View search = find(QLSearchCodeFragment.class).getView();
        type(search, R.id.et_code, "600036");
        type(search, R.id.et_code, "");
        AppStart.settle(2000);
        assertEquals(0, rows(search.findViewById(R.id.lv_code)).size());
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        pick(root, StubMarket.SH, "600036");
        await("sellable and price", () -> "可卖1000股".equals(text(root, R.id.tv_avaiable_amount))
                && text(root, R.id.et_sub_price).matches("[1-9][0-9.]*"));
        type(root, R.id.et_sub_amount, "100");
        click(root.findViewById(R.id.btn_sub_mr));
        click(TradeSession.dialogWith("卖出").findViewById(R.id.btn_toast_ok));
        await("sell [3,0]", () -> TradeSession.dialogWith("合约编号") != null);
        // the 100 sold: listed among today's orders, and 900 left to sell under 持仓
        await("today's orders", () -> rows(root.findViewById(R.id.id_bottomview)).toString().matches(".*600036, [0-9.]+, 100, .*"));
        tap(find(StockTradeTypeBaseFragment.class).getView(), "持仓");
        View holdings = find(StockPositionFragment.class).getView();
        await("holdings", () -> rows(adapterView(holdings, null)).toString().matches(".*600036, \\d+, 900, .*"));
    }

    @Test
    public void shenzhenBuyGoesWithItsHolderAndIsCancelled() throws Exception {
        View buy = openButton(0, StockBuySellFragmentNew.class).getView();
        StubMarket.Instrument i = pick(buy, StubMarket.SZ, "000001");
        await("quote and most", () -> text(buy, R.id.tv_avaiable_amount).matches("可买[1-9]\\d*股"));
        assertEquals("深圳A:0123456789", text(buy, R.id.tv_gzdh));
        // at the lower limit the buy stays open
        type(buy, R.id.et_sub_price, text(buy, R.id.tv_sub_dt).replaceAll("[^0-9.]", ""));
        type(buy, R.id.et_sub_amount, "100");
        click(buy.findViewById(R.id.btn_sub_mr));
        click(TradeSession.dialogWith("买入").findViewById(R.id.btn_toast_ok));
        await("buy [3,0]", () -> TradeSession.dialogWith("合约编号") != null);
        tap(find(StockTradeTypeBaseFragment.class).getView(), "撤单");
        View cancel = find(StockCancleFragment.class).getView();
        await("open order", () -> rows(adapterView(cancel, null)).toString().contains(i.code));
        android.widget.ListView list = (android.widget.ListView) adapterView(cancel, null);
        int row = 0;
        while (!rows(list).get(row).contains(i.code)) {
            row++;
        }
        list.performItemClick(null, row, row);
        idle();
        Dialog confirm = TradeSession.dialogWith("委托撤单");
        String fields = texts(confirm.getWindow().getDecorView()).toString();
        assertTrue(fields, fields.matches(".*股东账号：0123456789, 委托编号：\\d+, 委托状态：已报, 证券代码：000001, 证券名称：平安银行, 委托价格：[0-9.]+, 委托数量：100.*"));
        click(confirm.findViewById(R.id.btn_toast_ok));
        await("cancelled and listed again", () -> rows(list).toString().contains("已撤"));
    }

    @Test
    public void starMarketOrderOffersItsKindsAndProtectPrice() throws Exception {
        // side list 委托 -> 科创板, its 市价买入 tab (803)
        ActivityController<StockFuncBaseActivity> screen = sideEntry("科创板");
        try {
            tap(screen.get().getWindow().getDecorView(), "市价买入");
            View root = find(screen.get().getSupportFragmentManager().getFragments(), KCBSJBuySellFragment.class).getView();
            StubMarket.Instrument i = pick(root, StubMarket.SH, "688981");
            await("kind and protect price", () -> text(root, R.id.tv_sjwt).equals("最优五档即时成交剩余撤销")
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
            // the STAR disclosure not yet signed [6,38]: read and accepted (its own notice, not the
            // home's list of expired protocols, which names the same disclosure)
            String disclosure = "您尚未签署《" + stubserver.TradeLedger.PROTOCOLS[2][1] + "》";
            await("risk notice [6,38]", () -> TradeSession.dialogWith(disclosure) != null);
            click(TradeSession.dialogWith(disclosure).findViewById(R.id.btn_toast_ok));
            await("market buy [3,0]", () -> TradeSession.dialogWith("合约编号") != null);
            await("today's orders", () -> rows(root.findViewById(R.id.id_bottomview)).toString()
                    .contains(i.name + ", " + i.code + ", " + text(root, R.id.et_protect_price)));
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void marketOrderGoesOnlyOnItsConfirms() throws Exception {
        // side list 市价委托, its 市价买入 (139) of a ChiNext share: the confirm, then the unsigned board's notice [6,38]
        ActivityController<StockFuncBaseActivity> screen = sideEntry("市价委托");
        try {
            View root = find(screen.get().getSupportFragmentManager().getFragments(), SpecialEntrustBuySellFragment.class).getView();
            StubMarket.Instrument i = pick(root, StubMarket.SZ, "300750");
            // the price comes with the code's quote, as on the STAR page (a click before it is refused: 请输入价格)
            await("the quote's price", () -> !text(root, R.id.et_sub_price).isEmpty());
            type(root, R.id.et_sub_amount, "100");
            // 取消 on the confirm, then on the notice: nothing asked, nothing placed
            click(root.findViewById(R.id.btn_sub_mr));
            tap(TradeSession.dialogWith("市价委托买入确认").getWindow().getDecorView(), "取消");
            AppStart.settle(1000);
            assertTrue(TradeSession.dialogWith("您尚未签署") == null);
            click(root.findViewById(R.id.btn_sub_mr));
            tap(TradeSession.dialogWith("市价委托买入确认").getWindow().getDecorView(), "确定");
            await("risk notice [6,38]", () -> TradeSession.dialogWith("您尚未签署") != null);
            tap(TradeSession.dialogWith("您尚未签署").getWindow().getDecorView(), "取消");
            AppStart.settle(1000);
            assertTrue(TradeSession.dialogWith("合约编号") == null);
            // 确定 on both: the market buy [3,0], listed
            click(root.findViewById(R.id.btn_sub_mr));
            tap(TradeSession.dialogWith("市价委托买入确认").getWindow().getDecorView(), "确定");
            await("risk notice [6,38]", () -> TradeSession.dialogWith("您尚未签署") != null);
            tap(TradeSession.dialogWith("您尚未签署").getWindow().getDecorView(), "确定");
            await("market buy [3,0]", () -> TradeSession.dialogWith("合约编号") != null);
            await("today's orders", () -> rows(root.findViewById(R.id.id_bottomview)).toString().contains(i.code));
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void passwordPageNamesTheTypeItChanges() throws Exception {
        // side list 账户 -> 修改密码 (165): the type ([修改密码类型]) it sends
        ActivityController<StockFuncBaseActivity> screen = sideEntry("修改密码");
        try {
            View page = find(screen.get().getSupportFragmentManager().getFragments(),
                    com.obnonia.hstrade.trade.fragment.ModifyPWDFragment.class).getView();
            assertEquals("交易密码", text(page, R.id.tv_psw_type));
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void securityPageListsTheCustomerDataAndRefusesAMalformedEmail() throws Exception {
        // side list 账户 -> 账户信息, its 安全设置 tab (180): the customer data [1,32], 职业 from its list
        ActivityController<StockFuncBaseActivity> screen = sideEntry("账户信息");
        try {
            tap(screen.get().getWindow().getDecorView(), "安全设置");
            View page = find(screen.get().getSupportFragmentManager().getFragments(),
                    com.obnonia.hstrade.trade.fragment.Securityfragment.class).getView();
            android.widget.ListView fields = page.findViewById(R.id.listview);
            await("customer data [1,32]", () -> texts(page).contains("职业"));
            for (int r = 0; r < fields.getChildCount(); r++) {
                if ("电子邮箱".equals(text(fields.getChildAt(r), R.id.tv_name))) {
                    type(fields.getChildAt(r), R.id.et_data, "zhangsan@");
                }
            }
            click(page.findViewById(R.id.btn_commit));
            assertTrue(TradeSession.dialogWith("请输入正确的邮箱地址") != null);
        } finally {
            screen.pause().stop().destroy();
        }
    }

    /** Taps the home's side-list entry of that name and brings up the function screen it starts. */
    private ActivityController<StockFuncBaseActivity> sideEntry(String name) {
        android.widget.AdapterView<?> side = adapterView(find(StockTradeFragment.class).getView(), null, name);
        int row = 0;
        while (!rows(side).get(row).contains(name)) {
            row++;
        }
        side.performItemClick(null, row, row);
        return Robolectric.buildActivity(StockFuncBaseActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    @Test
    public void chinextAfterHoursBuyFromItsTab() throws Exception {
        // isCYBGG: the buttons' page shows 创业板盘后 (1101) as its third tab
        openButton(0, StockBuySellFragmentNew.class);
        tap(find(StockTradeTypeBaseFragment.class).getView(), "创业板盘后");
        View root = find(CYBPHBuySellFragment.class).getView();
        // the page's code search: the ChiNext share it finds is taken (variety 8); the mistake: no amount
        StubMarket.Instrument i = pick(root, StubMarket.SZ, "300750");
        assertEquals(i.code, text(root, R.id.tv_code));
        await("price and most", () -> text(root, R.id.et_sub_price).matches("[1-9][0-9.]*")
                && text(root, R.id.tv_avaiable_amount).matches("可买[1-9]\\d*股"));
        click(root.findViewById(R.id.btn_sub_mr));
        assertTrue(TradeSession.dialogWith("请输入您买入证券的数量") != null);
        type(root, R.id.et_sub_amount, "100");
        click(root.findViewById(R.id.btn_sub_mr));
        Dialog confirm = TradeSession.dialogWith("买入");
        assertTrue(texts(confirm.getWindow().getDecorView()).toString().contains("买入证券：300750(" + i.name + ")"));
        click(confirm.findViewById(R.id.btn_toast_ok));
        await("after-hours buy [3,0] (216)", () -> TradeSession.dialogWith("合约编号") != null);
        await("today's orders", () -> rows(root.findViewById(R.id.id_bottomview)).toString().contains("300750, "));
    }

    /** Picks a code on a buy/sell page through its code search (rl_sub_code), by the stock's name. */
    private StubMarket.Instrument pick(View page, int market, String code) throws InterruptedException {
        StubMarket.Instrument i = StubMarket.get().find(market, code);
        click(page.findViewById(R.id.rl_sub_code));
        View search = find(QLSearchCodeFragment.class) != null ? find(QLSearchCodeFragment.class).getView()
                : find(((FragmentActivity) page.getContext()).getSupportFragmentManager().getFragments(), QLSearchCodeFragment.class).getView();
        type(search, R.id.et_code, code);
        android.widget.ListView found = search.findViewById(R.id.lv_code);
        await("the search's " + code, () -> rows(found).toString().contains(i.name));
        int row = 0;
        while (!rows(found).get(row).contains(i.name)) {
            row++;
        }
        found.performItemClick(null, row, row);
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
