package com.obnonia.hstrade.trade.stocktrade.duojin.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.trade.stocktrade.common.activity.EectronicContractActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import harness.TradeSession;

/**
 * The 多金 list pages from the trade home's rows (多金理财's 签约 176, 申购 170; 理财签约 174): the sign
 * page lists the products with their contracts [96,33] and, once the contract pages
 * (EectronicContractActivity) are through, signs the one picked [96,9]; the finance sign page (174)
 * likewise with the companies [20,32] and [20,33]; the subscribe page offers the pay methods
 * (titles_多金支付方式). Its 撤单 (173): DuojinPurchasePageJobTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DuojinListPagesTest {

    private TradeSession session;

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

    /** The contract pages the pick opened (EectronicContractActivity): each ticked as read, 下一步. */
    private static void signContracts(Fragment page) {
        ActivityController<EectronicContractActivity> contracts = Robolectric.buildActivity(
                EectronicContractActivity.class, shadowOf(page.getActivity()).getNextStartedActivity()).setup();
        for (int step = 0; step < 9 && !contracts.get().isFinishing(); step++) {
            ((CheckBox) contracts.get().findViewById(R.id.checkbox)).setChecked(true);
            TradeSession.tap(contracts.get().findViewById(R.id.button_commit));
        }
        contracts.pause().stop().destroy();
    }

    @Test
    public void aContractIsSignedOnEachSignPage() {
        Fragment signPage = session.openTab("menu_多金理财", "签约");
        SigleLineHVScrollView shelf = list(signPage);
        session.await("products [96,33]", () -> shelf.dataList.size() == 3);
        pick(shelf, 0);
        // the contract pages' last step reports back to the page, which signs
        signContracts(signPage);
        session.await("sign [96,9]", () -> session.seen.contains("[2,100,96,9]"));

        // the finance sign page (174): the companies [20,32]; OK on the contracts opens them, then [20,33]
        Fragment financePage = session.openTab("menu_理财签约", "理财签约");
        SigleLineHVScrollView companies = list(financePage);
        session.await("companies [20,32]", () -> companies.dataList.size() == 3);
        pick(companies, 0);
        signContracts(financePage);
        session.await("finance sign [20,33]", () -> session.seen.contains("[2,100,20,33]"));

        // the subscribe page (170) offers the pay methods of titles_多金支付方式
        Fragment orderPage = session.openTab("menu_多金理财", "申购");
        assertEquals("资金账户支付", ((TextView) orderPage.getView().findViewById(R.id.tv_pay_flag)).getText().toString());
    }
}
