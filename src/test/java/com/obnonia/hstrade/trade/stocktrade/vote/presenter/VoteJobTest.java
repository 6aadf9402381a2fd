package com.obnonia.hstrade.trade.stocktrade.vote.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.trade.bean.OrderAnserBean;
import com.obnonia.hstrade.trade.rzrqtrade.bean.VoteBean;
import com.obnonia.hstrade.trade.rzrqtrade.presenter.Trade0728Presenter;
import com.obnonia.hstrade.trade.rzrqtrade.view.ITrade0728View;
import com.obnonia.hstrade.trade.stocktrade.vote.view.ITrade0359View;
import com.obnonia.hstrade.trade.stocktrade.vote.view.ITrade0584View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import harness.TradeSession;

/**
 * Voting (job 20): the meeting's proposals [5,132] and the votes NetVoteOperateActivity hands in
 * [3,89] on the stock account; the margin account's vote (RzrqVoteFragment, [7,40]).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VoteJobTest {

    private TradeSession session;
    private final Page page = new Page();

    private static class Page implements ITrade0584View, ITrade0359View, ITrade0728View {
        List<VoteBean> proposals;
        MDBFNew results;
        OrderAnserBean answer;
        String error;

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showVoteList(List<VoteBean> voteList) {
            proposals = voteList;
        }

        @Override
        public void showResult(MDBFNew object) {
            results = object;
        }

        @Override
        public void showError(String msg) {
            error = msg;
        }

        @Override
        public void showMessage(String info) {
            error = info;
        }

        @Override
        public void onOrderResult(OrderAnserBean info) {
            answer = info;
        }
    }

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock().loginMargin();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theMeetingIsVotedOnFromBothAccounts() {
        // the row NetVoteFragment decodes (183 code, 1162 meeting, 24 market) opens the vote page
        VoteBean meeting = new VoteBean();
        meeting.stockCode = "600036";
        meeting.meetingCode = "GM600036";
        meeting.marketType = 1;
        Trade0584Presenter query = new Trade0584Presenter(page);
        query.register();
        query.queryVote(meeting);
        session.await("proposals [5,132]", () -> page.proposals != null);
        assertEquals(5, page.proposals.size());

        // what the page's buttons and amount boxes set, then collectSelectedVotes: no group rows
        List<VoteBean> votes = new ArrayList<>();
        for (VoteBean v : page.proposals) {
            if (v.proposalNo.endsWith(".00")) {
                continue;
            }
            if ("普通投票".equals(v.voteType)) {
                v.choice = "1";
            } else {
                v.amount = "1000";
            }
            votes.add(v);
        }
        Trade0359Presenter submit = new Trade0359Presenter(page);
        submit.register();
        submit.submitVoteList(votes, meeting.marketType);
        session.await("votes [3,89]", () -> page.results != null || page.error != null);
        assertNull(page.error);
        assertEquals(4, page.results.getRecordCount());
        for (int r = 0; r < 4; r++) {
            page.results.moveToRecord(r);
            assertEquals("投票成功", page.results.getString(559));
        }

        // RzrqVoteFragment.submitVote on the margin account's 601318
        VoteBean margin = new VoteBean();
        margin.stockCode = "601318";
        margin.market = 1;
        margin.holderCode = session.app.rzrqAccountInfo.getHolderCode(margin.market);
        margin.meetingCode = "GM601318";
        margin.voteValue = "1";
        Trade0728Presenter marginVote = new Trade0728Presenter(page);
        marginVote.register();
        marginVote.submitVote(margin);
        session.await("margin vote [7,40]", () -> page.answer != null || page.error != null);
        assertNull(page.error);
        assertFalse(page.answer.description.isEmpty());
    }
}
