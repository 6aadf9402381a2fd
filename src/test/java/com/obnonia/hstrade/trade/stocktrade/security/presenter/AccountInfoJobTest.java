package com.obnonia.hstrade.trade.stocktrade.security.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.bean.TradeListBean;
import com.obnonia.hstrade.trade.presenter.Trade0120Presenter;
import com.obnonia.hstrade.trade.presenter.Trade0121Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.bean.VoteBean;
import com.obnonia.hstrade.trade.stocktrade.security.view.ITrade013CView;
import com.obnonia.hstrade.trade.stocktrade.security.view.ITrade013DView;
import com.obnonia.hstrade.trade.stocktrade.vote.presenter.Trade0113Presenter;
import com.obnonia.hstrade.trade.stocktrade.vote.view.ITrade0113View;
import com.obnonia.hstrade.trade.view.ITrade0120View;
import com.obnonia.hstrade.trade.view.ITrade0121View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import harness.TradeSession;

/**
 * Account and security info (job 24): the reserved text of ReserveInfoFragment [1,61]/[1,60], the
 * customer data of AccountBasicMessage/Securityfragment [1,32]/[1,33] and the vote service
 * password of SecutityServericeFragment [1,19].
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountInfoJobTest {

    private TradeSession session;
    private final Page page = new Page();

    private static class Page implements ITrade013CView, ITrade013DView, ITrade0120View, ITrade0121View,
            ITrade0113View {
        String reserved;
        boolean changed;
        MDBFNew profile;
        OrderAnserBean answer;
        String entrustNo;
        String error;

        @Override
        public void onQuerySuccess() {
            changed = true;
        }

        @Override
        public void showError2(String str) {
            error = str;
        }

        @Override
        public void onValueReceived(String str) {
            reserved = str;
        }

        @Override
        public void onResult(MDBFNew mdbFNew) {
            profile = mdbFNew;
        }

        @Override
        public void showOrderAnswer(OrderAnserBean bean) {
            answer = bean;
        }

        @Override
        public void onError(String msg) {
            error = msg;
        }

        @Override
        public void showEntrustNo(String text) {
            entrustNo = text;
        }

        @Override
        public void showError(String msg) {
            error = msg;
        }
    }

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
    }

    @After
    public void tearDown() {
        session.close();
    }

    private TradeListBean row(String field, String value) {
        TradeListBean bean = new TradeListBean();
        bean.stockCode = field;
        bean.placeholder = value;
        return bean;
    }

    @Test
    public void reservedTextCustomerDataAndVotePasswordAreChanged() {
        // ReserveInfoFragment: the new text, then the query it makes on success
        Trade013CPresenter commit = new Trade013CPresenter(page);
        Trade013DPresenter query = new Trade013DPresenter(page);
        commit.register();
        query.register();
        commit.requestQuery("海边的灯塔");
        session.await("reserved text [1,60]", () -> page.changed || page.error != null);
        assertNull(page.error);
        query.queryAccount();
        session.await("reserved text [1,61]", () -> page.reserved != null);
        assertEquals("海边的灯塔", page.reserved);

        // Securityfragment (page 180): the rows of titles_修改客户资料 sent back, then queried again
        Trade0121Presenter submit = new Trade0121Presenter(page);
        Trade0120Presenter data = new Trade0120Presenter(page);
        submit.register();
        data.register();
        submit.submitTradeList(180, Arrays.asList(row("154", "li@example.com"), row("155", "13900139000"),
                row("161", "")));
        session.await("customer data [1,33]", () -> page.answer != null || page.error != null);
        assertNull(page.error);
        data.refreshAccount(180);
        session.await("customer data [1,32]", () -> page.profile != null);
        assertEquals("li@example.com", page.profile.getString(154));
        assertEquals("13900139000", page.profile.getString(155));

        // SecutityServericeFragment (page 1616): 交易所激活 on the Shanghai account
        VoteBean service = new VoteBean();
        service.stockholderAccount = session.app.stockAccountInfo.getHolderCode(1);
        service.stockCode = "799988";
        service.market = 1;
        service.businessCode = "168";
        service.operationType = "1";
        service.activationCode = "123456";
        Trade0113Presenter password = new Trade0113Presenter(page);
        password.register();
        password.sendVote(service);
        session.await("vote service password [1,19]", () -> page.entrustNo != null || page.error != null);
        assertNull(page.error);
        assertFalse(page.entrustNo.isEmpty());
    }
}
