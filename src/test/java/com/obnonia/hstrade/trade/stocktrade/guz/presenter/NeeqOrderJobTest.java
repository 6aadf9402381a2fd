package com.obnonia.hstrade.trade.stocktrade.guz.presenter;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.trade.stocktrade.ggt.fragment.HkConnectPagesJobTest;
import com.obnonia.wealth.hq.presenter.QuoteSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import harness.TradeMenu;
import harness.TradeSession;

/**
 * NEEQ (股转) trading (the limit order is NeeqSearchPageJobTest's): the tender offer page (1573) and
 * the offering subscription of page 903.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NeeqOrderJobTest {

    private final QuoteSession quotes = new QuoteSession();
    private TradeSession session;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
        quotes.open();
    }

    @After
    public void tearDown() throws InterruptedException {
        quotes.close();
        session.close();
    }

    /**
     * 股份报价转让's 要约预受 (1573, GZYaoyueBuySellFragment): the NEEQ company from the code search gets the
     * share property [6,32] of the offer on it; 500 tendered [3,19] are answered and, the code picked
     * again, listed with the answer's number [6,25].
     */
    @Test
    public void aTenderIsAnsweredAndListed() {
        Fragment page = session.openTab("menu_股份报价转让", "要约预受");
        View root = page.getView();
        SigleLineHVScrollView tenders = root.findViewById(R.id.scrollListView);
        HkConnectPagesJobTest.search(session, page, "830799");
        session.await("share property [6,32]", () -> session.seen.contains("[2,100,6,32]"));
        ((EditText) root.findViewById(R.id.et_sub_price)).setText("30.00");
        ((EditText) root.findViewById(R.id.et_sub_amount)).setText("500");
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        TradeSession.tap(TradeSession.dialogWith("股转要约申报").findViewById(R.id.btn_toast_ok));
        session.await("tender [3,19]", () -> TradeSession.dialogWith("委托成功,合约编号") != null);
        String no = TradeMenu.dialog().replaceAll("(?s).*合约编号：(\\d+).*", "$1");
        HkConnectPagesJobTest.search(session, page, "830799");
        session.await("tenders [6,25]", () -> tenders.dataList.size() == 1);
        assertEquals("890799|" + no + "|500|预受要约", tenders.dataList.get(0).get(0).name + "|" + tenders.dataList.get(0).get(1).name
                + "|" + tenders.dataList.get(0).get(2).name + "|" + tenders.dataList.get(0).get(3).name);
    }

    /**
     * 股份报价转让's 发行申购 (903, GZFXSBFragment): an offering of the day's list [6,35] tapped and its
     * price typed show the most it allows [5,0]; 确定 on the confirm subscribes [3,32] (the kind 225 in
     * 219, the special 特转A holder), answered with the contract number.
     */
    @Test
    public void anOfferingIsSubscribed() {
        View root = session.openTab("menu_股份报价转让", "发行申购").getView();
        SigleLineHVScrollView offerings = root.findViewById(R.id.scrollListView);
        session.await("offerings [6,35]", () -> offerings.dataList.size() > 0);
        ((ListView) offerings.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        session.await("the code [6,0]", () -> session.seen.contains("[2,100,6,0]"));
        ((EditText) root.findViewById(R.id.et_sub_price)).setText(offerings.dataList.get(0).get(3).name);
        TextView most = root.findViewById(R.id.tv_avaiable_money);
        session.await("most [5,0]", () -> most.getText().toString().matches("[1-9]\\d*00"));
        ((EditText) root.findViewById(R.id.et_sub_amount)).setText("100");
        TradeSession.tap(root.findViewById(R.id.btn_sub_mr));
        TradeSession.tap(TradeSession.dialogWith("发行申报").findViewById(R.id.btn_toast_ok));
        session.await("subscription [3,32]", () -> TradeSession.dialogWith("委托成功,合约编号：") != null);
    }
}
