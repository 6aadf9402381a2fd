package com.obnonia.hstrade.trade.stocktrade.fund.presenter;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.gallenor.trade.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

import harness.TradeSession;
import harness.WebJobs;

/**
 * LOF基金 申购 (page 149, the shipped config's outline and risk switches): the picked fund's outline
 * [6,54] shows before the order, then its risk disclosure; accepted [1,73], the order confirms, and
 * the next subscription of the fund shows the outline alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FundRiskDisclosureJobTest {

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
    public void anAcceptedDisclosureIsNotAskedAgain() throws Exception {
        Fragment page = session.openTab("menu_LOF基金", "申购");
        subscribe(page);
        accept("基金产品概要");
        accept("基金风险揭示书");
        session.await("the confirm after [1,73]", () -> TradeSession.dialogWith("LOF申购") != null);
        TradeSession.dialogWith("LOF申购").dismiss();

        subscribe(page);
        accept("基金产品概要");
        session.await("the confirm", () -> TradeSession.dialogWith("LOF申购") != null);
        assertNull(TradeSession.fundTips("基金风险揭示书"));
    }

    /** 510300 picked with the code search's OK key, an amount typed, 申购 tapped. */
    private void subscribe(Fragment page) throws Exception {
        View root = page.getView();
        session.seen.clear();
        TradeSession.tap(root.findViewById(R.id.rl_sub_code));
        ((EditText) root.findViewById(R.id.et_code)).setText("510300"); // the search shown over the form
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        ((KeyboardView.OnKeyboardActionListener) listener.invoke(root.findViewById(R.id.keyboard_view)))
                .onKey(Keyboard.KEYCODE_DONE, null);
        TextView name = root.findViewById(R.id.tv_code_name);
        session.await("the fund's name [6,0] and outline [6,54]",
                () -> name.getText().length() > 0 && session.seen.contains("[2,100,6,54]"));
        TradeSession.firstEdit(root.findViewById(R.id.trade_amount_view)).setText("1000");
        TradeSession.tap(root.findViewById(R.id.btn_commit));
    }

    /** The outline / disclosure dialog of this title, its page (from the HTTP stand-in) showing it, accepted. */
    private void accept(String title) throws Exception {
        session.await(title, () -> TradeSession.fundTips(title) != null);
        String url = shadowOf((WebView) TradeSession.fundTips(title).findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, WebJobs.fetch(url).contains(title));
        TradeSession.accept(TradeSession.fundTips(title));
    }
}
