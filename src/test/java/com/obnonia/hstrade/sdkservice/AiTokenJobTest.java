package com.obnonia.hstrade.sdkservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gallenor.base.http.IRequestCallback;
import com.gallenor.base.http.RequestFactory;
import com.gallenor.base.router.hqimpl.ITrade0207TokenView;
import com.gallenor.trade.R;
import com.google.gson.Gson;
import com.gallenor.base.jsonBean.TokenBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import harness.TradeSession;

/**
 * Job 26, AI投: the web session token [2,7] the trade service asks for (QlgSdkGetGPTradeServiceImpl,
 * Trade0207Presenter), then the admission the AI投 address answers for it (the account never took
 * the risk assessment: 4009).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AiTokenJobTest {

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
    public void theWebSessionTokenOpensTheAiAdmission() {
        String[] got = new String[3];
        QlgSdkGetGPTradeServiceImpl service = new QlgSdkGetGPTradeServiceImpl();
        service.requestToken(new ITrade0207TokenView() {
            @Override public void onToken(String token) { got[0] = token; }
            @Override public void onTokenError(String msg) { got[1] = msg; }
        });
        session.await("web session token [2,7]", () -> got[0] != null || got[1] != null);
        service.setMarket(207);
        assertNull(got[1]);

        // what LoginForStockFragmentNew.requestAiToken asks with the token
        String url = RuntimeEnvironment.getApplication().getString(R.string.aitouProductUrl) + got[0];
        RequestFactory.getRequest(35).get(url, new IRequestCallback() {
            @Override public void onFailure(Throwable e) { got[2] = "failed " + e; }
            @Override public void onSuccess(String response) { got[2] = response; }
        });
        session.await("AI投 admission", () -> got[2] != null);
        TokenBean bean = new Gson().fromJson(got[2], TokenBean.class);
        assertEquals(4001, bean.getCode());
        assertEquals(Collections.singletonList(4009), bean.getData().getCodeList());
    }
}
