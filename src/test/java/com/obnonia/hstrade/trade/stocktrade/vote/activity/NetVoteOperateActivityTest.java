/*
 * Opens the 网络投票 tab on a logged-in stock session and waits for two meeting rows. It clicks the
 * first row and builds NetVoteOperateActivity from the intent that click recorded. On the vote
 * page it waits for the proposal rows and fills each voting row: an amount where the amount box is
 * shown, otherwise the agree choice. It then commits and waits until four rows read 投票成功. The
 * loops read only the list's laid-out child views, so the tall screen from the qualifiers is what
 * puts the rows on screen.
 */
package com.obnonia.hstrade.trade.stocktrade.vote.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.gallenor.trade.R;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import harness.TradeSession;

import static org.robolectric.Shadows.shadowOf;

/**
 * 网络投票 (162) lists the meetings of the shares held [5,133]; a meeting picked opens the vote page,
 * which lists its proposals [5,132] and hands in the chosen votes [3,89], showing each row's result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w480dp-h1600dp")
public class NetVoteOperateActivityTest {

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
    public void aListedMeetingsProposalsAreVotedOn() {
        Fragment meetings = session.openTab("menu_网络投票", "网络投票");
        SigleLineHVScrollView list = meetings.getView().findViewById(R.id.scrollListView);
        // the stock account holds 600036 (Shanghai) and 000001 (Shenzhen)
        session.await("meetings [5,133]", () -> list.dataList.size() == 2);
        ((ListView) list.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        Intent opened = shadowOf(meetings.getActivity()).getNextStartedActivity();
        // The page is built from that recorded intent and taken through setup before its list is
        // read.
        NetVoteOperateActivity page = Robolectric.buildActivity(NetVoteOperateActivity.class, opened).setup().get();
        ListView rows = page.findViewById(R.id.listview);
        // the header and the footer besides the five proposals
        session.await("proposals [5,132] listed", () -> rows.getAdapter().getCount() == 7 && rows.getChildCount() >= 6);

        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView no = row.findViewById(R.id.tv_vote_projectID);
            // Rows without a number view are skipped, as are rows whose number is empty or ends in
            // .00; only the rest get a vote.
            if (no == null || no.getText().toString().endsWith(".00") || no.getText().toString().isEmpty()) {
                continue;
            }
            EditText amount = row.findViewById(R.id.et_vote_amount);
            // A row offers either an amount box or an agree choice; isShown decides which input
            // this row takes.
            if (amount.isShown()) {
                amount.setText("1000");
            } else {
                row.findViewById(R.id.ll_vote_agree).performClick();
            }
        }
        page.findViewById(R.id.btn_commit).performClick();
        // Polls until exactly four rows report success.
        session.await("votes [3,89] shown on their rows", () -> voted(rows) == 4);
    }

    /**
     * Counts laid-out child rows whose tv_vote_result reads 投票成功; rows without that view are
     * passed over.
     */
    private static int voted(ListView list) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView result = list.getChildAt(i).findViewById(R.id.tv_vote_result);
            if (result != null && "投票成功".equals(result.getText().toString())) {
                n++;
            }
        }
        return n;
    }
}
