package com.obnonia.hstrade.trade.stocktrade.vote.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenor.base.utils.AppStatusManager;
import com.gallenor.trade.R;
import com.obnonia.hstrade.trade.rzrqtrade.bean.VoteBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import harness.TradeSession;

/**
 * The vote page itself: it lists the proposals [5,132] the presenter reads (it read other names
 * and threw on the first row) and hands in the chosen votes [3,89], showing each row's result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, qualifiers = "w480dp-h1600dp")
public class NetVoteOperateActivityTest {

    private TradeSession session;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
        // the splash marks the app started; a screen opened before that ends the process
        AppStatusManager.getInstance().setStatus(1);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theListedProposalsAreVotedOn() {
        // what NetVoteFragment.openVoteOperate puts in the intent for a listed meeting
        VoteBean meeting = new VoteBean();
        meeting.stockCode = "600036";
        meeting.meetingCode = "GM600036";
        meeting.marketType = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetVoteOperateActivity.class);
        intent.putExtra("voteBean", meeting);
        NetVoteOperateActivity page = Robolectric.buildActivity(NetVoteOperateActivity.class, intent).setup().get();
        ListView list = page.findViewById(R.id.listview);
        // the header and the footer besides the five proposals
        session.await("proposals [5,132] listed", () -> list.getAdapter().getCount() == 7 && list.getChildCount() >= 6);

        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView no = row.findViewById(R.id.tv_vote_projectID);
            if (no == null || no.getText().toString().endsWith(".00") || no.getText().toString().isEmpty()) {
                continue;
            }
            EditText amount = row.findViewById(R.id.et_vote_amount);
            if (amount.isShown()) {
                amount.setText("1000");
            } else {
                row.findViewById(R.id.ll_vote_agree).performClick();
            }
        }
        page.findViewById(R.id.btn_commit).performClick();
        session.await("votes [3,89] shown on their rows", () -> voted(list) == 4);
    }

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
