// The trade side of the app's start as a user meets it: the stand-in servers on the ports the
// config assets name, the Application's part (QlgApp.onCreate: ARouter, BrokersCfg, the quote app),
// the launcher's splash, the device on Beijing time; then the main screen's 交易 tab, whose homes'
// functions open the trade login pages (stock account, margin account) and whose homes' menu rows
// open the function screens. Presenters answer on the main looper (ThreadMode.MAIN), so waiting
// here lets that looper run.
package harness;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gallenor.base.resp.ResponseEvent;
import com.gallenor.BrokersCfg;
import com.gallenor.QlgApp;
import com.gallenor.base.utils.QLSpUtils;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.net.TradeNet;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeStockInfo;
import com.obnonia.hstrade.trade.fragment.TradeBaseFragmentNew;
import com.obnonia.hstrade.trade.fragment.TradeBaseFragmentNewRZRQ;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.view.ITrade0300View;
import com.obnonia.wealth.app.QlgHqApp;
import com.obnonia.wealth.common.utils.FragmentUtils;
import com.obnonia.wealth.main.QlgSplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import stubserver.StubMarket;
import stubserver.StubServers;
import stubserver.TradeLedger;

import static org.robolectric.Shadows.shadowOf;

public final class TradeSession {

    public final QlMobileApp app;
    /** Every reply seen, as [eventType,result,main,sub], for failure messages. */
    public final List<String> seen = new ArrayList<>();
    /** The pages' hosts, closed with the session so no page stays subscribed to the next test's replies. */
    private final List<ActivityController<? extends Activity>> hosts = new ArrayList<>();
    /** The main screen's 交易 tab, whether it shows the margin home, whether a screen covers it. */
    private ActivityController<FragmentActivity> tab;
    private boolean onMargin;
    private boolean onTop;
    /** The trade tab's pages met, shown or since replaced: they never leave the bus while the app lives. */
    private final java.util.Set<Fragment> pages = new java.util.HashSet<>();

    public TradeSession() throws Exception {
        MainThreadEvents.free();
        // a phone of this app runs on Beijing time, where the stand-ins date the market's day
        TimeZone.setDefault(TimeZone.getTimeZone(StubMarket.ZONE));
        startServers();
        Application application = RuntimeEnvironment.getApplication();
        if (!(application instanceof QlgApp)) {
            // what the app's own Application (QlgApp.onCreate) and the launcher do, which AppStart
            // does otherwise: the splash marks the app started and waits on its privacy dialog
            ARouter.init(application);
            BrokersCfg.initChannels(application);
            QLSpUtils.getInstance().init(application);
            QlgHqApp.getInstance().init(application);
            Robolectric.buildActivity(QlgSplashActivity.class).setup();
        }
        app = QlMobileApp.getInstance();
        EventBus.getDefault().register(this);
    }

    /** Starts the stand-ins on the ports the config names, waiting while another build holds them. */
    public static void startServers() throws Exception {
        for (int tries = 0; ; tries++) {
            try {
                StubServers.startOnConfiguredPorts();
                return;
            } catch (java.net.BindException e) {
                if (tries == 120) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    @Subscribe
    public void onEvent(ResponseEvent e) {
        synchronized (seen) {
            seen.add("[" + e.getCmd() + "," + e.getSubCmd() + "," + e.getErrCode() + "," + e.getSeq() + "]");
        }
    }

    /**
     * Logs the stock account in on the trade login page its home's 买入 opens before a login (an app
     * an earlier test of the sandbox logged in is left so).
     */
    public TradeSession loginStock() {
        if (!app.isTradeStockLogin) {
            tap(tradeTab(false).getWindow().getDecorView(), "买入");
            logIn(TradeLedger.STOCK_ACCOUNT);
        }
        return this;
    }

    /** Logs the margin account in on the login page the margin home's 担保品买入 opens. */
    public TradeSession loginMargin() {
        if (!app.isTradeRzrqLogin) {
            tap(tradeTab(true).getWindow().getDecorView(), "担保品买入");
            logIn(TradeLedger.MARGIN_ACCOUNT);
        }
        return this;
    }

    /** The login page the trade tab started, logged in on (logIn below), then closed. */
    private void logIn(String account) {
        Intent intent = started();
        if (intent == null) {
            throw new AssertionError("no login page opened: " + AppStart.texts(tab.get().getWindow().getDecorView()));
        }
        tab.pause();
        ActivityController<? extends Activity> page = start(intent);
        logIn(page.get(), account);
        hosts.remove(page);
        page.pause().stop().destroy();
        tab.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On a trade login page: account, password, the picture's code, 登录; its info dialog closed, the page done. */
    public static void logIn(Activity page, String account) {
        View root = page.getWindow().getDecorView();
        ((TextView) AppStart.view(root, "et_user")).setText(account);
        ((TextView) AppStart.view(root, "et_pwd")).setText(TradeLedger.PASSWORD);
        if (!"图片验证".equals(((TextView) AppStart.view(root, "bt_check")).getText().toString())) {
            tap(AppStart.view(root, "bt_check"));
            AppStart.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "图片验证");
        }
        try {
            ((TextView) AppStart.view(root, "et_authCode")).setText(pictureCode(page));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        tap(AppStart.view(root, "btn_login_trade"));
        if (waited(() -> dialogWith("登录信息回显") != null || page.isFinishing()) && !page.isFinishing()) {
            tap(dialogWith("登录信息回显").getWindow().getDecorView(), "关闭");
        }
        if (!waited(page::isFinishing)) {
            throw new AssertionError("no " + account + " login: " + AppStart.texts(root));
        }
    }

    /**
     * The main screen's 交易 tab (TradeFragment, as FragmentUtils gives tab 26), opened once, back in
     * front, showing the stock home (its 股票交易 title) or the margin home (融资融券), to tap the
     * homes' buttons on (AppStart.tap on its window).
     */
    public FragmentActivity tradeTab(boolean margin) {
        if (tab == null) {
            tab = Robolectric.buildActivity(FragmentActivity.class).setup();
            hosts.add(tab);
            tab.get().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, FragmentUtils.getFragment(26)).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (onTop) {
            tab.resume();
            onTop = false;
        }
        View root = tab.get().getWindow().getDecorView();
        pages(tab.get().getSupportFragmentManager().getFragments());
        if (margin != onMargin) {
            tap(AppStart.view(root, margin ? "tv_right" : "tv_left"));
            onMargin = margin;
        }
        pages(tab.get().getSupportFragmentManager().getFragments());
        return tab.get();
    }

    /** The home shown on the trade tab (StockTradeFragment or RZRQTradeFragment). */
    private static Fragment home(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f.isAdded() && !f.isHidden()) {
                if (f instanceof TradeBaseFragmentNew || f instanceof TradeBaseFragmentNewRZRQ) {
                    return f;
                }
                Fragment in = home(f.getChildFragmentManager().getFragments());
                if (in != null) {
                    return in;
                }
            }
        }
        return null;
    }

    /**
     * Taps the row of the trade home (the side list, else the field grid; the margin home's for a
     * section the stock home lacks) whose entry names this menu_ section, and brings up the screen
     * it starts. AI投 and its web page have no row: the main screen and AIFragment open them.
     */
    FragmentActivity openMenu(String section) {
        for (boolean margin : new boolean[] {false, true}) {
            tradeTab(margin);
            Fragment home = home(tab.get().getSupportFragmentManager().getFragments());
            List<Map<String, String>> rows = margin ? ((TradeBaseFragmentNewRZRQ) home).menuItems
                    : ((TradeBaseFragmentNew) home).menuItems;
            for (String list : margin ? new String[] {"listView"} : new String[] {"listView", "mRvField"}) {
                for (int p = 0; p < rows.size(); p++) {
                    if (section.equals(rows.get(p).get("listFunc"))) {
                        try {
                            Field view = (margin ? TradeBaseFragmentNewRZRQ.class : TradeBaseFragmentNew.class)
                                    .getDeclaredField(list);
                            view.setAccessible(true);
                            ((AdapterView<?>) view.get(home)).performItemClick(null, p, p);
                        } catch (ReflectiveOperationException e) {
                            throw new AssertionError(e);
                        }
                        return screen(started(), section);
                    }
                }
                rows = margin ? rows : ((TradeBaseFragmentNew) home).gridMenuItems;
            }
        }
        throw new AssertionError("no row of the trade homes names " + section);
    }

    /** The activity the app started last (pages started before it, unfollowed, are passed over). */
    private Intent started() {
        Intent last = null;
        for (Intent i = shadowOf(tab.get()).getNextStartedActivity(); i != null; i = shadowOf(tab.get()).getNextStartedActivity()) {
            last = i;
        }
        return last;
    }

    private FragmentActivity screen(Intent intent, String section) {
        if (intent == null) {
            throw new AssertionError("the row of " + section + " opened nothing");
        }
        tab.pause();
        onTop = true;
        return (FragmentActivity) start(intent).get();
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> start(Intent intent) {
        ActivityController<? extends Activity> started;
        try {
            started = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        hosts.add(started);
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /** Lets the main looper run until done holds (15 s at most). */
    public void await(String what, BooleanSupplier done) {
        if (!waited(done)) {
            synchronized (seen) {
                throw new AssertionError("no " + what + ", replies seen: " + seen);
            }
        }
    }

    /** Lets the main looper run until done holds (15 s at most); whether it came. */
    static boolean waited(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return false;
    }

    /** The page a trade home's menu row opens on the tab of that name, tapped in the screen's title bar. */
    public Fragment openTab(String section, String tab) {
        FragmentActivity screen = openMenu(section);
        View bar = AppStart.view(screen.getWindow().getDecorView(), "titleBar");
        if (bar != null && bar.getVisibility() == View.VISIBLE && !AppStart.tap(bar, tab)) {
            throw new AssertionError(section + " has no tab " + tab + ": " + AppStart.texts(bar));
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        throw new AssertionError(section + " " + tab + " shows no page");
    }

    /** The dialog showing (title or message) with this text in it, or null. */
    public static Dialog dialogWith(String text) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            for (int id : new int[] {com.gallenor.trade.R.id.tv_toast_title, com.gallenor.trade.R.id.tv_toast_message}) {
                TextView t = d.findViewById(id);
                if (d.isShowing() && t != null && t.getText().toString().contains(text)) {
                    found = d;
                }
            }
        }
        return found;
    }

    /** Through a fund order's outline and risk disclosure where they show (each ticked, 接受) to its confirm of this title. */
    public Dialog fundConfirm(String title) {
        for (int i = 0; i < 3 && dialogWith(title) == null; i++) {
            await(title, () -> dialogWith(title) != null || fundTips(null) != null);
            if (fundTips(null) != null) {
                accept(fundTips(null));
            }
        }
        await(title, () -> dialogWith(title) != null);
        return dialogWith(title);
    }

    /** The fund outline / risk disclosure dialog showing with this title (any, if null), or null. */
    public static Dialog fundTips(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof com.obnonia.hstrade.common.utils.FundTipsDialog && d.isShowing() && (title == null
                    || title.contentEquals(((TextView) d.findViewById(com.gallenor.trade.R.id.tv_title)).getText()))) {
                return d;
            }
        }
        return null;
    }

    /** Its box ticked, 接受. */
    public static void accept(Dialog tips) {
        ((android.widget.CheckBox) tips.findViewById(com.gallenor.trade.R.id.checkbox)).setChecked(true);
        tap(tips.findViewById(com.gallenor.trade.R.id.btn_ok));
    }

    /** The code the trade login page's picture shows (what the user reads off it; drawn from its form's imageCode). */
    public static String pictureCode(android.app.Activity login) throws ReflectiveOperationException {
        Fragment form = ((FragmentActivity) login).getSupportFragmentManager().getFragments().get(0);
        java.lang.reflect.Field code = form.getClass().getDeclaredField("imageCode");
        code.setAccessible(true);
        return (String) code.get(form);
    }

    /** The first EditText under v, depth first, or null. */
    public static EditText firstEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /** Taps the shown view of root with exactly this text and lets the main looper run. */
    private static void tap(View root, String text) {
        if (!AppStart.tap(root, text)) {
            throw new AssertionError("no " + text + " on " + AppStart.texts(root));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pages(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            pages.add(f);
            pages(f.getChildFragmentManager().getFragments());
        }
    }

    /** Taps a view and lets the main looper run. */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs out as the app's logout does (flags off, links closed) and takes the links off the bus,
     * so that a later test's network event does not make this test's links relogin on its own.
     */
    public void close() {
        if (tab != null) {
            // the app ends here
            pages(tab.get().getSupportFragmentManager().getFragments());
            for (Fragment f : pages) {
                if (EventBus.getDefault().isRegistered(f)) {
                    EventBus.getDefault().unregister(f);
                }
            }
        }
        for (ActivityController<? extends Activity> host : hosts) {
            host.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(this);
        // the next session starts as a new process of the app does
        app.isTradeStockLogin = false;
        app.isTradeRzrqLogin = false;
        app.isShowTradeMainView = true;
        for (TradeNet net : new TradeNet[] {app.mTradeStockNet, app.mTradeRzrqNet}) {
            if (net != null) {
                net.closeConnection();
                EventBus.getDefault().unregister(net);
            }
        }
        StubServers.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A margin page's order as it submits it (Trade0300Presenter.submitRzrqOrder): 300 shares of a
     * Shanghai code, limit at the day's up limit (filled at once) or down limit; its entrust number.
     */
    public String marginOrder(String code, int orderPage, boolean atUpLimit) {
        StubMarket market = StubMarket.get();
        StubMarket.Instrument i = market.find(StubMarket.SH, code);
        double preClose = market.snapshot(i).preClose;
        TradeStockInfo order = new TradeStockInfo();
        order.stockCode = code;
        order.marketType = StubMarket.SH;
        order.amount = "300";
        order.price = String.format(java.util.Locale.ROOT, "%.2f", atUpLimit
                ? Math.floor(market.upLimit(i, preClose) * 100 + 1e-6) / 100
                : Math.ceil(market.downLimit(i, preClose) * 100 - 1e-6) / 100);
        Object[] answer = new Object[1];
        Trade0300Presenter orders = new Trade0300Presenter(new ITrade0300View() {
            @Override
            public void onOrderAnswer(OrderAnserBean bean) {
                answer[0] = bean;
            }

            @Override
            public void showError2(String msg) {
                answer[0] = msg;
            }
        });
        orders.register();
        orders.submitRzrqOrder(order, orderPage);
        await("margin order [3,0]", () -> answer[0] != null);
        orders.unregister();
        if (!(answer[0] instanceof OrderAnserBean)) {
            throw new AssertionError("margin order refused: " + answer[0]);
        }
        return ((OrderAnserBean) answer[0]).orderNo;
    }
}
