package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import harness.TradeMenu;
import harness.TradeSession;

/**
 * 协议签署 from the trade home's menu (menu_协议签署): 163 names the protocol of [titles_协议名称]
 * with its text, and opens it only once the agreement is ticked [1,53]; 527 shows the first risk
 * disclosure of [titles_风险协议签署] with its text and signs it; 504 names its protocol; 234's
 * protocol name, tapped, offers the protocols of [titles_协议名称] to pick.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProtocolPagesTest {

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

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** Ticks the agreement and confirms the commit, as the user does. */
    private void sign(Fragment page) {
        ((CheckBox) page.getView().findViewById(R.id.checkbox)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        page.getView().findViewById(R.id.button_commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_toast_ok).performClick();
    }

    @Test
    public void theConfiguredProtocolsAreShownAndSigned() {
        StockFuncBaseActivity screen = menu.open("menu_协议签署");
        Fragment open = TradeMenu.shown(screen);
        assertEquals("权证协议", text(open, R.id.tv_protocal_name));
        assertTrue(text(open, R.id.txt_msg), text(open, R.id.txt_msg).contains("权证交易的风险"));
        // not ticked: the commit stays off
        assertFalse(open.getView().findViewById(R.id.button_commit).isEnabled());
        sign(open);
        session.await("protocol opened [1,53]", () -> TradeMenu.dialog().contains("风险揭示书已确认"));

        assertEquals("小微贷业务协议", text(TradeMenu.tab(screen, 1), R.id.tv_protocal_name));

        Fragment disclosure = TradeMenu.tab(screen, 2);
        assertEquals("风险警示股票风险揭示书", text(disclosure, R.id.tv_protocal_name));
        assertTrue(text(disclosure, R.id.txt_msg), text(disclosure, R.id.txt_msg).contains("退市风险"));
        sign(disclosure);
        session.await("disclosure signed [1,53]", () -> TradeMenu.dialog().contains("风险揭示书已确认"));
    }

    @Test
    public void theAgreementPageOffersItsProtocolsOnTheName() {
        Fragment agreement = TradeMenu.tab(menu.open("menu_协议签署"), 3);
        ((CheckBox) agreement.getView().findViewById(R.id.checkbox)).setChecked(true);
        TradeSession.tap(agreement.getView().findViewById(R.id.tv_protocal_name));
        String picker = TradeMenu.dialog();
        assertTrue(picker, picker != null && picker.contains("协议名称|") && picker.contains("权证协议|"));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_chose);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("权证协议", text(agreement, R.id.tv_protocal_name));
        // the agreement is asked again for the protocol picked
        assertFalse(((CheckBox) agreement.getView().findViewById(R.id.checkbox)).isChecked());
    }
}
