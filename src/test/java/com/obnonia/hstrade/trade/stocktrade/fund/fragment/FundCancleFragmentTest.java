package com.obnonia.hstrade.trade.stocktrade.fund.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.common.utils.FragmentSelectUtils;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundBean;
import com.obnonia.hstrade.trade.stocktrade.fund.presenter.Trade1300Presenter;
import com.obnonia.hstrade.trade.stocktrade.fund.view.ITrade1300View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import harness.TradeSession;

/**
 * The fund cancel page (135) as a menu entry "name,page_135,fun_100135" opens it: the list of the
 * open fund entrusts [21,2] (trade_server.ini fun_100135), a row picked and confirmed goes to the
 * cancel [19,1], and the list comes back without it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FundCancleFragmentTest {

    private TradeSession session;
    private OrderAnserBean answer;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void anOpenFundEntrustIsListedAndCancelled() {
        Trade1300Presenter order = new Trade1300Presenter(new ITrade1300View() {
            @Override
            public void onOrderResult(OrderAnserBean bean) {
                answer = bean;
            }

            @Override
            public void showMessage(String message) {
                throw new AssertionError(message);
            }
        });
        order.register();
        FundBean fund = new FundBean();
        fund.fundCode = "161001";
        fund.amount = "2000";
        fund.businessType = "10";
        order.sendFundOrder(fund);
        session.await("subscription [19,0]", () -> answer != null);
        order.unregister();

        Fragment page = FragmentSelectUtils.selectPageFragment("page_135", "fun_100135");
        FragmentActivity activity = session.host();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        SigleLineHVScrollView list = page.getView().findViewById(R.id.scrollListView);
        session.await("fund entrusts [21,2]", () -> list.dataList.size() == 1);
        assertEquals("161001", list.dataList.get(0).get(0).name);
        assertEquals(answer.orderNo, list.dataList.get(0).get(2).name);

        ListView rows = list.findViewById(R.id.listview);
        rows.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the page asks for the list again after the cancel: nothing open is left (its empty view)
        View empty = page.getView().findViewById(R.id.iv3);
        session.await("cancel [19,1], then an empty list", () -> session.seen.contains("[2,100,19,1]")
                && empty.getVisibility() == View.VISIBLE);
    }
}
