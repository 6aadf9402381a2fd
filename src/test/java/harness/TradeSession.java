// The trade side of the app's start (QlgApp.onCreate, BrokersCfg) with the stand-in servers on the
// ports the config assets name, and the logins the trade login screens send: the stock account on
// the app's TradeStockNet, the margin account on its TradeRzrqNet. Presenters answer on the main
// looper (ThreadMode.MAIN), so waiting here lets that looper run.
package harness;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gallenor.base.resp.ResponseEvent;
import com.gallenor.base.utils.AppStatusManager;
import com.gallenor.base.utils.QLSpUtils;
import com.obnonia.hstrade.app.QlMobileApp;
import com.obnonia.hstrade.common.net.RzrqTradeNetProcess;
import com.obnonia.hstrade.common.net.StockTradeNetProcess;
import com.obnonia.hstrade.common.net.TradeNet;
import com.obnonia.hstrade.common.utils.AddrUtils;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.rzrqtrade.activity.RzrqFuncBaseActivity;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;
import com.obnonia.hstrade.trade.login.TradeLoginBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServers;
import stubserver.TradeLedger;

import static org.robolectric.Shadows.shadowOf;

public final class TradeSession {

    public final QlMobileApp app;
    /** Every reply seen, as [eventType,result,main,sub], for failure messages. */
    public final List<String> seen = new ArrayList<>();
    /** The pages' hosts, closed with the session so no page stays subscribed to the next test's replies. */
    private final List<ActivityController<FragmentActivity>> hosts = new ArrayList<>();

    public TradeSession() throws Exception {
        MainThreadEvents.free();
        startServers();
        Application application = RuntimeEnvironment.getApplication();
        ARouter.init(application);
        QLSpUtils.getInstance().init(application);
        app = QlMobileApp.getInstance();
        app.init(application);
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

    private boolean replied(int type, int main, int sub) {
        synchronized (seen) {
            return seen.contains("[" + type + ",100," + main + "," + sub + "]");
        }
    }

    private TradeLoginBean login(String account) {
        TradeLoginBean login = new TradeLoginBean();
        login.account = account;
        login.password = TradeLedger.PASSWORD;
        return login;
    }

    /** Connects the stock channel, [146,0], and logs the stock account in [146,1]. */
    public TradeSession loginStock() {
        app.initStockTradeNetNew(AddrUtils.loadAddresses("addr_trade", "GpIp"));
        app.mTradeStockNet.connect();
        await("key exchange", () -> replied(2, 146, 0));
        TradeLoginBean login = login(TradeLedger.STOCK_ACCOUNT);
        login.accountType = TradeLedger.KIND_STOCK;
        app.stockAccountInfo.basicInfo.password = login.password;
        StockTradeNetProcess.sendLoginExtra(app.mTradeStockNet, login, "20261216", 1);
        await("stock login", () -> replied(2, 146, 1));
        return this;
    }

    /** Connects the margin channel and logs the margin account in (kind 5). */
    public TradeSession loginMargin() {
        app.initRzrqTradeNet(AddrUtils.loadAddresses("addr_trade", "GpIp"));
        app.mTradeRzrqNet.connect();
        await("margin key exchange", () -> replied(6, 146, 0));
        TradeLoginBean login = login(TradeLedger.MARGIN_ACCOUNT);
        login.accountType = TradeLedger.KIND_MARGIN;
        app.rzrqAccountInfo.basicInfo.password = login.password;
        RzrqTradeNetProcess.sendLoginRequest(app.mTradeRzrqNet, login, "20261216", 1);
        await("margin login", () -> replied(6, 146, 1));
        return this;
    }

    /** Lets the main looper run until done holds (15 s at most). */
    public void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        synchronized (seen) {
            throw new AssertionError("no " + what + ", replies seen: " + seen);
        }
    }

    /**
     * Logs out as the app's logout does (flags off, links closed) and takes the links off the bus,
     * so that a later test's network event does not make this test's links relogin on its own.
     */
    /** A started activity to put a trade page in, as the app's function screens host them. */
    public FragmentActivity host() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        hosts.add(host);
        return host.get();
    }

    /**
     * The page a trade home's menu entry opens on the tab of that name: the function screen
     * (StockFuncBaseActivity, RzrqFuncBaseActivity for a margin section) on the entry's section.
     */
    public Fragment openTab(String section, String tab) {
        AppStatusManager.getInstance().setStatus(1);
        Intent intent = new Intent().putExtra("config_func", section).putExtra("func_name", tab);
        boolean margin = section.startsWith("menu_融") || section.startsWith("menu_担保品");
        Class<? extends FragmentActivity> type = margin ? RzrqFuncBaseActivity.class : StockFuncBaseActivity.class;
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        @SuppressWarnings("unchecked")
        ActivityController<FragmentActivity> screen =
                (ActivityController<FragmentActivity>) Robolectric.buildActivity(type, intent);
        hosts.add(screen.setup());
        List<TradeListBean> tabs = app.configManager.parseTradeLists(section);
        int index = 0;
        while (!tabs.get(index).date.equals(tab)) {
            index++;
        }
        if (margin) {
            ((RzrqFuncBaseActivity) screen.get()).selectFragment(index);
        } else {
            ((StockFuncBaseActivity) screen.get()).selectPosition(index);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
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

    /** The code the trade login page's picture shows (what the user reads off it; drawn from its form's imageCode). */
    public static String pictureCode(android.app.Activity login) throws Exception {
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

    /** Taps a view and lets the main looper run. */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void close() {
        for (ActivityController<FragmentActivity> host : hosts) {
            host.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(this);
        app.isTradeStockLogin = false;
        app.isTradeRzrqLogin = false;
        for (TradeNet net : new TradeNet[] {app.mTradeStockNet, app.mTradeRzrqNet}) {
            if (net != null) {
                net.closeConnection();
                EventBus.getDefault().unregister(net);
            }
        }
        StubServers.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
