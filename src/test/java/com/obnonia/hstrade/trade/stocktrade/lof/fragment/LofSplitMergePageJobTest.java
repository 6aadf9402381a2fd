/*
 * Drives the LOF fund menu's tabs through TradeSession. Each test opens a tab by menu and title,
 * fills its fields and polls with session.await until the asynchronous answers reach the views.
 * The split-merge test runs each operation type through the private order helper, which types the
 * amount, passes the fund confirm and dismisses the answer. The subscribe and redeem tests also
 * open a QuoteSession for the code search, closed in finally even when an assertion fails. A fresh
 * logged-in session is made for each test and closed in tearDown.
 */
package com.obnonia.hstrade.trade.stocktrade.lof.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.common.widget.TradeAmountView;
import com.obnonia.hstrade.trade.stocktrade.ggt.fragment.HkConnectPagesJobTest;
import com.obnonia.wealth.hq.presenter.QuoteSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.IntStream;

import harness.AppStart;
import harness.TradeSession;

/**
 * The LOF基金 menu's 分拆合并 tab (152): the typed parent fund's name comes ([6,0] with its
 * market) with the units it may split ([3,24]); no amount is refused; it is split, then 基金合并 (picked from [titles_基金合并拆分操作类别])
 * merges the halves back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LofSplitMergePageJobTest {

    private TradeSession session;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theParentFundIsNamedSplitAndMerged() {
        Fragment page = session.openTab("menu_LOF基金", "分拆合并");
        View root = page.getView();
        TextView kind = root.findViewById(R.id.tv_cfhb_type);
        // The page's default type, 基金拆分, must be showing before a code is typed.
        session.await("the operation types", () -> "基金拆分".equals(kind.getText().toString()));
        EditText code = root.findViewById(R.id.et_code);
        TextView name = root.findViewById(R.id.tv_code_name);
        View submit = root.findViewById(R.id.btn_commit);
        // Typing the code starts the name lookup awaited next.
        code.setText("160630");
        session.await("the fund's name [6,0]", () -> !name.getText().toString().isEmpty());
        TradeAmountView amount = root.findViewById(R.id.trade_amount_view);
        // Exact match: the test data must offer exactly 20000 splittable units of this fund.
        session.await("the units to split [3,24]", () -> "20000".equals(amount.getAvailableAmount()));
        // the mistake: no amount
        TradeSession.tap(submit);
        assertNotNull(TradeSession.dialogWith("请输入拆分数量"));
        order(root, "1000");

        // The code is typed again, and its name awaited again, before the operation type is
        // switched.
        code.setText("160630");
        session.await("the fund's name [6,0]", () -> !name.getText().toString().isEmpty());
        // The row opens a chooser. Item 1 is 基金合并, and picking it relabels the commit button to
        // 合并.
        TradeSession.tap(root.findViewById(R.id.ll_trade_cfhb));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_chose)).performItemClick(null, 1, 1);
        assertEquals("合并", ((TextView) submit).getText().toString());
        order(root, "1000");
    }

    /** 认购 (151): the offered fund picked on the code search is priced; no amount is refused; it is subscribed [3,0]. */
    @Test
    public void anOfferedFundIsSubscribedFromTheCodeSearch() throws Exception {
        QuoteSession quotes = new QuoteSession().open();
        try {
            Fragment page = session.openTab("menu_LOF基金", "认购");
            View root = page.getView();
            // The shared search helper picks the fund from the code search, which needs the
            // QuoteSession opened above.
            HkConnectPagesJobTest.search(session, page, "510300");
            EditText price = root.findViewById(R.id.et_fund_price);
            session.await("the fund's price", () -> !price.getText().toString().isEmpty());
            TradeSession.tap(root.findViewById(R.id.btn_commit));
            assertNotNull(TradeSession.dialogWith("请输入认购金额"));
            // Dismissed so that the later dialogWith calls find the order's answer rather than
            // this prompt.
            TradeSession.dialogWith("请输入认购金额").dismiss();
            ((EditText) root.findViewById(R.id.et_fund_money)).setText("1000");
            TradeSession.tap(root.findViewById(R.id.btn_commit));
            // The fund confirm is matched by its 'LOF认购' title; its OK sends the subscription.
            TradeSession.tap(session.fundConfirm("LOF认购").findViewById(R.id.btn_toast_ok));
            session.await("the subscription [3,0]", () -> TradeSession.dialogWith("委托编号") != null);
        } finally {
            quotes.close();
        }
    }

    /** 赎回 (150): the held fund picked on the code search offers as 可赎份额 its 可用 in the page's holdings list ([5,1] 360). */
    @Test
    public void aHeldFundOffersItsAvailableUnits() throws Exception {
        QuoteSession quotes = new QuoteSession().open();
        try {
            Fragment page = session.openTab("menu_LOF基金", "赎回");
            View root = page.getView();
            ListView held = AppStart.list(root);
            session.await("the holdings [5,1]", () -> held.getAdapter().getCount() > 0);
            // Each holdings row is flattened to its texts, ordered as the trailing note gives
            // them, so get(3) is 可用. findFirst().get() throws NoSuchElementException if 160630 is
            // not held.
            List<String> row = IntStream.range(0, held.getAdapter().getCount()) // 名称 代码 持仓 可用
                    .mapToObj(i -> AppStart.texts(held.getAdapter().getView(i, null, held)))
                    .filter(r -> r.contains("160630")).findFirst().get();
            HkConnectPagesJobTest.search(session, page, "160630");
            TradeAmountView amount = root.findViewById(R.id.trade_amount_view);
            // The row's 可用 must equal exactly the amount view's available units.
            session.await("可赎份额 " + row.get(3), () -> row.get(3).equals(amount.getAvailableAmount()));
        } finally {
            quotes.close();
        }
    }

    /** Types the amount, goes through the fund's outline and disclosure to the confirm, waits for the answer [3,20]. */
    private void order(View root, String amount) {
        // firstEdit reaches the amount EditText inside the TradeAmountView.
        TradeSession.firstEdit(root.findViewById(R.id.trade_amount_view)).setText(amount);
        TradeSession.tap(root.findViewById(R.id.btn_commit));
        // The confirm is matched by the 基金盘后拆分合并 title that both split and merge use.
        TradeSession.tap(session.fundConfirm("基金盘后拆分合并").findViewById(R.id.btn_toast_ok));
        session.await("the answer [3,20]", () -> TradeSession.dialogWith("委托编号") != null);
        // Dismissed so that the next order's wait cannot pass on this answer dialog.
        TradeSession.dialogWith("委托编号").dismiss();
    }
}
