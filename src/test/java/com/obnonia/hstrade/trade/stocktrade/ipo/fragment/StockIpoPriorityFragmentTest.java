package com.obnonia.hstrade.trade.stocktrade.ipo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.presenter.Trade0300Presenter;
import com.obnonia.hstrade.trade.stocktrade.ipo.bean.IPOItemBean;
import com.obnonia.hstrade.trade.stocktrade.ipo.presenter.Trade052fPresenter;
import com.obnonia.hstrade.trade.stocktrade.ipo.view.ITrade052fView;
import com.obnonia.hstrade.trade.view.ITrade0300View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import harness.TradeSession;
import stubserver.StubMarket;

/**
 * The new-share priority page as NewProfityActivity opens it for list_120: its list of today's
 * entrusts (trade_server.ini fun_100123, [5,34]) shows today's application; the row picked fills
 * the page, and the priority typed goes to [3,91] with the row's code and holder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StockIpoPriorityFragmentTest {

    private TradeSession session;
    private final TimeZone zone = TimeZone.getDefault();
    private List<IPOItemBean> issues;
    private OrderAnserBean answer;

    @Before
    public void setUp() throws Exception {
        // the IPO page keeps the issues of the phone's today; the phone is where the market is
        TimeZone.setDefault(TimeZone.getTimeZone(StubMarket.ZONE));
        session = new TradeSession().loginStock();
    }

    @After
    public void tearDown() {
        session.close();
        TimeZone.setDefault(zone);
    }

    @Test
    public void todaysApplicationIsPickedAndItsPriorityChanged() {
        Trade052fPresenter today = new Trade052fPresenter((ITrade052fView) (items, position) -> issues = items);
        today.register();
        today.requestItems(121, 3);
        session.await("today's issues [5,47]", () -> issues != null);
        today.unregister();
        IPOItemBean issue = issues.get(0);
        issue.checked = true;
        issue.amount = issue.stockCode.startsWith("732") ? "1000" : "500";
        Trade0300Presenter apply = new Trade0300Presenter(new ITrade0300View() {
            @Override
            public void onOrderAnswer(OrderAnserBean bean) {
                answer = bean;
            }

            @Override
            public void showError2(String msg) {
                throw new AssertionError(msg);
            }
        });
        apply.register();
        apply.submitIpoOrders(Collections.singletonList(issue), 121);
        session.await("subscription [3,0]", () -> answer != null);
        apply.unregister();

        StockIpoPriorityFragment page = new StockIpoPriorityFragment();
        Bundle args = new Bundle();
        args.putString("str", "list_120");
        page.setArguments(args);
        FragmentActivity activity = session.host();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        SigleLineHVScrollView list = page.getView().findViewById(R.id.scrollListView);
        session.await("today's entrusts [5,34]", () -> list.dataList.size() == 1);

        ((ListView) list.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(issue.stockCode, ((TextView) page.getView().findViewById(R.id.tv_code)).getText().toString());
        ((EditText) page.getView().findViewById(R.id.et_repay_yxj)).setText("1");
        page.getView().findViewById(R.id.btn_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok).performClick();
        session.await("priority [3,91]", () -> session.seen.contains("[2,100,3,91]"));
    }
}
