package com.obnonia.hstrade.trade.stocktrade.vote.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.common.utils.FragmentSelectUtils;
import com.obnonia.hstrade.common.widget.SigleLineHVScrollView;
import com.obnonia.hstrade.trade.rzrqtrade.bean.VoteBean;
import com.obnonia.hstrade.trade.stocktrade.vote.activity.NetVoteOperateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import harness.TradeSession;

/**
 * The network vote page (162) as a menu entry "name,page_162,fun_100162" opens it: the meetings of
 * the shares held [5,133] (trade_server.ini fun_100162); a meeting picked opens the vote page with
 * the stock, meeting code and market that its proposals [5,132] are asked with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetVoteFragmentTest {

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
    public void aListedMeetingOpensTheVotePage() {
        Fragment page = FragmentSelectUtils.selectPageFragment("page_162", "fun_100162");
        FragmentActivity activity = session.host();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        SigleLineHVScrollView list = page.getView().findViewById(R.id.scrollListView);
        // the stock account holds 600036 (Shanghai) and 000001 (Shenzhen)
        session.await("meetings [5,133]", () -> list.dataList.size() == 2);

        ListView rows = list.findViewById(R.id.listview);
        rows.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NetVoteOperateActivity.class.getName(), opened.getComponent().getClassName());
        VoteBean meeting = (VoteBean) opened.getSerializableExtra("voteBean");
        assertEquals("000001", meeting.stockCode);
        assertEquals("GM000001", meeting.meetingCode);
        assertEquals(2, meeting.marketType);
    }
}
