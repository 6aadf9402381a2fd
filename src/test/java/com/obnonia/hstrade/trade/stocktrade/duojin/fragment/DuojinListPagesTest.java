package com.obnonia.hstrade.trade.stocktrade.duojin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductBean;
import com.obnonia.hstrade.trade.stocktrade.common.event.WebviewFinshedEvent;
import com.obnonia.hstrade.trade.stocktrade.duojin.presenter.Trade6004Presenter;
import com.obnonia.hstrade.trade.stocktrade.duojin.view.ITrade6004View;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import harness.TradeSession;
import stubserver.TradeLedger;

/**
 * The 多金 list pages from the trade home's rows (多金理财's 撤单 173, 签约 176, 申购 170; 理财签约 174):
 * the cancel page lists the open requests [96,12] and cancels the one picked [96,13]; the sign
 * page lists the products with their contracts [96,33] and, once the contract pages are through,
 * signs the one picked [96,9]; the finance sign page (174) likewise with the companies [20,32] and
 * [20,33]; the subscribe page offers the pay methods (titles_多金支付方式).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DuojinListPagesTest {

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

    private static SigleLineHVScrollView list(Fragment page) {
        return page.getView().findViewById(R.id.scrollListView);
    }

    private static void pick(SigleLineHVScrollView list, int row) {
        ((ListView) list.findViewById(R.id.listview)).performItemClick(null, row, row);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void anOpenRequestIsCancelledAndAContractSigned() {
        Trade6004Presenter subscribe = new Trade6004Presenter(new ITrade6004View() {
            @Override
            public void showOrderAnswer2(OrderAnserBean bean) {
                answer = bean;
            }

            @Override
            public void showError(String msg) {
                throw new AssertionError(msg);
            }
        });
        subscribe.register();
        ProductBean product = new ProductBean();
        product.code = "DJ0001";
        product.amount = "10000";
        product.entrustType = "022";
        subscribe.submitOrderWithCode(product, "0");
        session.await("subscription [96,4]", () -> answer != null);
        subscribe.unregister();

        Fragment cancelPage = session.openTab("menu_多金理财", "撤单");
        SigleLineHVScrollView requests = list(cancelPage);
        session.await("open requests [96,12]", () -> requests.dataList.size() == 1);
        assertEquals("DJ0001", requests.dataList.get(0).get(1).name);
        ((ListView) requests.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        String confirm = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // the cancel's confirm names the account and the request
        assertTrue(confirm, confirm.contains("资金账号：" + TradeLedger.STOCK_ACCOUNT + "\n")
                && confirm.matches("(?s).*委托编号：\\d+\n.*"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View empty = cancelPage.getView().findViewById(R.id.iv3);
        session.await("cancel [96,13], then an empty list", () -> session.seen.contains("[2,100,96,13]")
                && empty.getVisibility() == View.VISIBLE);

        Fragment signPage = session.openTab("menu_多金理财", "签约");
        SigleLineHVScrollView shelf = list(signPage);
        session.await("products [96,33]", () -> shelf.dataList.size() == 3);
        pick(shelf, 0);
        Intent contracts = shadowOf(signPage.getActivity()).getNextStartedActivity();
        assertTrue(contracts.getStringExtra("protocallist").startsWith("多金宝1号产品合同"));
        // the contract pages' last step reports back to the page, which signs
        EventBus.getDefault().post(new WebviewFinshedEvent(176));
        session.await("sign [96,9]", () -> session.seen.contains("[2,100,96,9]"));

        // the finance sign page (174): the companies [20,32]; OK on the contracts opens them, then [20,33]
        Fragment financePage = session.openTab("menu_理财签约", "理财签约");
        SigleLineHVScrollView companies = list(financePage);
        session.await("companies [20,32]", () -> companies.dataList.size() == 3);
        pick(companies, 0);
        assertTrue(shadowOf(financePage.getActivity()).getNextStartedActivity().hasExtra("FinanceBean"));
        EventBus.getDefault().post(new WebviewFinshedEvent(174));
        session.await("finance sign [20,33]", () -> session.seen.contains("[2,100,20,33]"));

        // the subscribe page (170) offers the pay methods of titles_多金支付方式
        Fragment orderPage = session.openTab("menu_多金理财", "申购");
        assertEquals("资金账户支付", ((TextView) orderPage.getView().findViewById(R.id.tv_pay_flag)).getText().toString());
    }
}
