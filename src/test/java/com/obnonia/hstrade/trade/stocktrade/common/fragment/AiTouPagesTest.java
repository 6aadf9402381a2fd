package com.obnonia.hstrade.trade.stocktrade.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.gallenor.trade.R;
import com.obnonia.hstrade.sdkservice.QlgSdkGetGPTradeServiceImpl;
import com.gallenor.base.router.hqimpl.ITrade0207TokenView;
import com.obnonia.hstrade.trade.stocktrade.common.activity.StockFuncBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import harness.TradeMenu;
import harness.TradeSession;

/**
 * AI投 as QlgMainActivity opens it once the web session token [2,7] is had: menu_AI投 (page 400)
 * shows the admission the AI投 address answers for the token (not assessed: 4009), and its login
 * is refused while a condition is unmet; menu_JS与android互调测试 (page 700) hosts the web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AiTouPagesTest {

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
    public void theAdmissionPageShowsTheUnmetAssessmentAndTheWebPageOpens() {
        String[] token = new String[2];
        QlgSdkGetGPTradeServiceImpl service = new QlgSdkGetGPTradeServiceImpl();
        service.requestToken(new ITrade0207TokenView() {
            @Override public void onToken(String t) { token[0] = t; }
            @Override public void onTokenError(String msg) { token[1] = msg; }
        });
        session.await("web session token [2,7]", () -> token[0] != null || token[1] != null);
        service.setMarket(207);
        assertEquals(null, token[1]);

        Fragment admission = TradeMenu.shown(menu.open("menu_AI投"));
        assertTrue(admission instanceof AIFragment);
        TextView assessed = admission.getView().findViewById(R.id.isceping);
        session.await("AI投 admission", () -> "未通过".equals(assessed.getText().toString()));
        assertEquals("已开通", ((TextView) admission.getView().findViewById(R.id.iskaitong)).getText().toString());
        admission.getView().findViewById(R.id.btn_login).performClick();
        assertEquals("存在未满足条件！", ShadowToast.getTextOfLatestToast());

        StockFuncBaseActivity web = menu.open("menu_JS与android互调测试");
        Fragment page = TradeMenu.shown(web);
        assertTrue(page instanceof JSADHTFragment);
        assertNotNull(page.getView().findViewById(R.id.webview));
    }
}
