/*
 * Drives the IPO screens of a logged-in stock session under Robolectric. Each test opens the 新股申购
 * menu entry through TradeMenu, polls asynchronously filled lists with session.await, then acts on
 * them. The first test runs from the issue list through the drawn and allotted tabs to the
 * priority page, which it starts itself from the Intent the query tab fired. The second gives up
 * part of a drawn application and waits for the list to show the smaller count. Session and menu
 * are rebuilt for each test; tearDown closes them, destroying the priority activity first if a
 * test started it.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenor.base.bean.StockItemData;
import com.gallenor.trade.R;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.trade.stocktrade.common.activity.NewProfityActivity;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import harness.TradeMenu;
import harness.TradeSession;

/**
 * 新股申购 from the trade home's menu (menu_新股申购): 121 lists today's issues with the most each
 * may take (typing more is cut back to it); 一键申购 applies; the query tab's 新股调整优先级 (122)
 * lists the application, whose priority is changed [3,91]; 中签查询 lists the drawn ones, 配号查询
 * the numbers allotted to today's; 放弃认购 (181) gives up part of a drawn application's shares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IpoPagesTest {

    private TradeSession session;
    private TradeMenu menu;
    /**
     * Set only by the first test, once it builds the priority activity from the captured Intent;
     * it stays null otherwise, so tearDown skips it.
     */
    private ActivityController<NewProfityActivity> priority;

    @Before
    public void setUp() throws Exception {
        // Login comes first because the TradeMenu built next works on this logged-in session.
        session = new TradeSession().loginStock();
        menu = new TradeMenu(session);
    }

    @After
    public void tearDown() {
        if (priority != null) {
            // Pause, stop and destroy run in lifecycle order, and before the menu and session
            // close.
            priority.pause().stop().destroy();
        }
        menu.close();
        session.close();
    }

    @Test
    public void issuesTakeTheirMaximumAndTheApplicationIsListed() {
        StockFuncBaseActivity screen = menu.open("menu_新股申购");
        Fragment ipo = TradeMenu.shown(screen);
        ListView rows = ipo.getView().findViewById(R.id.lv_ipo);
        Button commit = ipo.getView().findViewById(R.id.btn_ipo_commit);
        // Two conditions must both hold: the list has rows, and the commit button's text is longer
        // than four characters, which the wait takes as the quota having arrived.
        session.await("issues [5,47] and quota [5,31]", () -> rows.getCount() > 0 && commit.getText().length() > 4);

        // Row 0 is produced by the adapter's getView with no recycled view, and every later edit
        // and click acts on this standalone view.
        View row = rows.getAdapter().getView(0, null, rows);
        String max = ((TextView) row.findViewById(R.id.tv_ipo_avaiable_num)).getText().toString();
        assertTrue(max, Long.parseLong(max) > 0);
        EditText amount = row.findViewById(R.id.et_ipo_amount);
        // Appending 000 to the maximum (50 becomes 50000) must be cut back to the maximum, as the
        // next assertion checks.
        amount.setText(max + "000");
        assertEquals(max, amount.getText().toString());
        // At the maximum the plus button adds nothing, and the latest toast must say so.
        row.findViewById(R.id.tv_ipo_amount_plus).performClick();
        assertEquals("已超出最大可委托数量", ShadowToast.getTextOfLatestToast());
        // its amount cleared, the checked issue is left out of the confirm, not applied for with no quantity
        String issue = ((TextView) row.findViewById(R.id.tv_ipo_stock_code)).getText().toString();
        amount.setText("");
        commit.performClick();
        // The issue must not appear as a 代码 field ended by the separator; String.valueOf turns a
        // null dialog into "null", so having no dialog also passes.
        assertFalse(TradeMenu.dialog(), String.valueOf(TradeMenu.dialog()).contains("代码：" + issue + "|"));
        // Other checked issues can still bring up a confirm; it is dismissed so the next commit
        // opens a fresh one.
        if (TradeMenu.dialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Restoring the maximum puts this issue back into the real commit below.
        amount.setText(max);

        commit.performClick();
        // Confirming with the dialog's OK sends the application; the wait then looks for 委托成功 in
        // the newest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok).performClick();
        session.await("applications [3,0]", () -> TradeMenu.dialog().contains("委托成功"));

        // Tab 3 holds the drawn list. Its rows are read from the widget's dataList, where get(n)
        // is a column cell and name holds its text.
        SigleLineHVScrollView drawn = TradeMenu.<Fragment>tab(screen, 3).getView().findViewById(R.id.scrollListView);
        session.await("drawn [5,46]", () -> drawn.dataList.size() > 0);
        assertFalse(drawn.dataList.get(0).get(3).name.toString().isEmpty());

        SigleLineHVScrollView allotted = TradeMenu.<Fragment>tab(screen, 4).getView().findViewById(R.id.scrollListView);
        // Read again from the same row, so this is the code of the issue applied for above.
        String code = ((TextView) row.findViewById(R.id.tv_ipo_stock_code)).getText().toString();
        // Passes once any allotted row carries this code in column 1 and a number above zero in
        // column 3.
        session.await("allotted numbers [5,45]", () -> allotted.dataList.stream()
                .anyMatch(r -> code.equals(r.get(1).name.toString()) && Long.parseLong(r.get(3).name.toString()) > 0));

        // Tab 2 is the query tab. Clicking its first item only records an Intent on the shadow
        // activity, so the test builds that activity itself from the Intent.
        Fragment query = TradeMenu.tab(screen, 2);
        ((ListView) query.getView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // setup() takes the activity through create, start and resume. The controller is kept in
        // the field so tearDown can destroy it.
        priority = Robolectric.buildActivity(NewProfityActivity.class, next).setup();
        // Idling the main looper runs the posted fragment work before rl_content is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = priority.get().getSupportFragmentManager().findFragmentById(R.id.rl_content);
        SigleLineHVScrollView entrusts = page.getView().findViewById(R.id.scrollListView);
        session.await("today's applications [5,34] on 122", () -> entrusts.dataList.size() > 0);
        // a row picked fills the page; the priority typed is sent [3,91]
        ((ListView) entrusts.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The picked row's column 1 must reach tv_code.
        assertEquals(entrusts.dataList.get(0).get(1).name.toString(), ((TextView) page.getView().findViewById(R.id.tv_code)).getText().toString());
        ((EditText) page.getView().findViewById(R.id.et_repay_yxj)).setText("1");
        // Commit opens a confirm; its OK sends the priority, and the wait looks for 委托已发送.
        page.getView().findViewById(R.id.btn_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok).performClick();
        session.await("priority [3,91]", () -> TradeMenu.dialog().contains("委托已发送"));
    }

    @Test
    public void drawnSharesArePartlyGivenUp() {
        // Tab 1 of the 新股申购 screen is the abandon page; tab() returns it already typed.
        StockIpoAbandonFragment page = TradeMenu.tab(menu.open("menu_新股申购"), 1);
        SigleLineHVScrollView drawn = page.getView().findViewById(R.id.scrollListView);
        session.await("drawn [5,46] on 181", () -> drawn.dataList.size() > 0);
        int row = 0;
        // Finds the first drawn row with at least 200 shares in column 2, so giving up 100 still
        // leaves some. The data must hold such a row, or get throws IndexOutOfBoundsException.
        while (Long.parseLong(drawn.dataList.get(row).get(2).name.toString()) < 200) {
            row++;
        }
        long won = Long.parseLong(drawn.dataList.get(row).get(2).name.toString());
        ((ListView) drawn.findViewById(R.id.listview)).performItemClick(null, row, 0);
        shadowOf(Looper.getMainLooper()).idle();
        TextView entrustNo = page.getView().findViewById(R.id.tv_entrust_no);
        // Picking the row fills the page: column 6 goes to tv_entrust_no, column 1 to tv_code, and
        // the drawn count to tv_amount.
        assertEquals(drawn.dataList.get(row).get(6).name.toString(), entrustNo.getText().toString());
        assertEquals(drawn.dataList.get(row).get(1).name.toString(),
                ((TextView) page.getView().findViewById(R.id.tv_code)).getText().toString());
        assertEquals(String.valueOf(won), ((TextView) page.getView().findViewById(R.id.tv_amount)).getText().toString());
        // Kept so that the same application can be found again after the list refreshes.
        String entrust = entrustNo.getText().toString();

        EditText amount = page.getView().findViewById(R.id.et_amount);
        Button commit = page.getView().findViewById(R.id.btn_commit);
        // One lot more than was drawn (500 drawn gives 600) must be refused, with a message ending
        // in the drawn count.
        amount.setText(String.valueOf(won + 100));
        commit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TradeMenu.dialog(), TradeMenu.dialog().contains("放弃数量不能超过中签数量" + won));

        // 100 is within the drawn count, so this commit passes the check and reaches the confirm.
        amount.setText("100");
        commit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok).performClick();
        session.await("放弃认购 [3,91]", () -> TradeMenu.dialog().contains("放弃认购已受理"));
        // Passes once the row with the same entrust number shows the drawn count less 100 (500
        // becomes 400).
        session.await("the drawn list refreshed", () -> drawn.dataList.stream().anyMatch(r -> entrust.equals(r.get(6).name.toString())
                && r.get(2).name.toString().equals(String.valueOf(won - 100))));
    }
}
