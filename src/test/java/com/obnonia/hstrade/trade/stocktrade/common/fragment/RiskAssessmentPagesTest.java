package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.common.utils.ProgressDialogUtils;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import harness.AppStart;
import harness.TradeMenu;
import harness.TradeSession;
import stubserver.StubServers;
import stubserver.TradeLedger;

/**
 * 风险测评 from the trade home's menu (menu_测评): 161 lists the questionnaire [1,36] (and asks the
 * answers the server knows [1,71]); handing it in half answered is
 * stopped; answered, 提交 sends it [1,40] and the result is the letter 评估结果告知函 (the asset
 * 民生_ResultAdmit.txt, [SuitableSwitch] being on) naming the customer, the account and the level;
 * 226 (专项测评) lists the same questions; its 提交 confirm's 取消 hands nothing in, 确定 hands it in [1,34].
 * No progress dialog stays over 161's questions; shown again, 161 asks them anew and earlier answers
 * no longer count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RiskAssessmentPagesTest {

    private TradeSession session;
    private TradeMenu menu;

    @Before
    public void setUp() throws Exception {
        session = new TradeSession().loginStock();
        menu = new TradeMenu(session);
    }

    @After
    public void tearDown() {
        menu.close();
        session.close();
    }

    @Test
    public void theAnsweredQuestionnaireGivesTheLetterWithTheAccountsLevel() throws InterruptedException {
        StockFuncBaseActivity screen = menu.open("menu_测评");
        TextView commit = TradeMenu.shown(screen).getView().findViewById(R.id.tv_commit);
        assertEquals("提交", commit.getText().toString());
        String refused = TradeMenu.assess(screen, "CD");
        assertTrue(refused, refused.contains("您还有题目没有选择"));
        // the questions in, no progress dialog stays over them
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialogUtils && d.isShowing()));
        // the age: C (30-45), the answer [1,71] gives for the ID's 1990 birth and locks when it
        // comes after the page registered
        assertTrue(session.seen.toString(), session.seen.contains("[2,100,1,71]"));
        String letter = TradeMenu.assess(screen, "CDDDD");
        // score 3 (age C) + 4 x 4 (answer D) = 19: 激进型
        String name = StubServers.running().trade().ledger().account(TradeLedger.STOCK_ACCOUNT).name;
        assertTrue(letter, letter.contains("尊敬的【" + name + "】") && letter.contains("资金账号【" + TradeLedger.STOCK_ACCOUNT
                + "】") && letter.contains("评估结果为【" + TradeLedger.RISK_NAMES[5] + "】"));
        // answered again, then left for 226: shown again, 161 asks its questions anew and the answers
        // given before count no more
        TradeMenu.answer(TradeMenu.shown(screen).getView().findViewById(R.id.listview), "CDDDD");

        Fragment special = TradeMenu.tab(screen, 1);
        ListView questions = special.getView().findViewById(R.id.listview);
        session.await("special questionnaire [1,36]/[1,37]",
                () -> questions.getAdapter() != null && questions.getAdapter().getCount() == TradeLedger.QUESTIONS.length);
        TradeMenu.answer(questions, "DDDDD");
        // 提交's confirm: 取消 hands nothing in, 确定 hands it in [1,34]
        View submit = special.getView().findViewById(R.id.tv_commit);
        submit.performClick();
        assertTrue(AppStart.tap(TradeSession.dialogWith("是否提交测评结果").getWindow().getDecorView(), "取消"));
        AppStart.settle(1000);
        assertFalse(session.seen.toString(), session.seen.contains("[2,100,1,34]"));
        submit.performClick();
        assertTrue(AppStart.tap(TradeSession.dialogWith("是否提交测评结果").getWindow().getDecorView(), "确定"));
        session.await("special assessment [1,34]", () -> TradeSession.dialogWith("测评完成") != null);
        int asked = questionnaires();
        Fragment general = TradeMenu.tab(screen, 0);
        session.await("161's questionnaire again [1,36]", () -> questionnaires() > asked);
        AppStart.settle(500);
        TradeSession.tap(general.getView().findViewById(R.id.tv_commit));
        assertTrue(TradeMenu.dialog(), TradeMenu.dialog().contains("您还有题目没有选择"));
    }

    /** How many questionnaires [1,36] were answered so far. */
    private int questionnaires() {
        synchronized (session.seen) {
            return Collections.frequency(session.seen, "[2,100,1,36]");
        }
    }
}
