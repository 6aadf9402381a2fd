package harness;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AdvisoryApi;
import stubserver.StubServers;
import stubserver.TradeLedger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start on a phone of 360 by 740 dp, followed by touch as a person goes: the privacy dialog,
 * the intro and the advert, each bottom tab, a row of the 行情 list to its stock page, the trade
 * login from the 交易 tab's 买入, the advisory SMS login from the 首页 grid, the 我的 tab's rows.
 * Every control touched must show, lie on the screen and take the touch (Finger); each screen is
 * written to target/walk/ with its views' places and a picture (native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "harness.walk", qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    @AfterClass
    public static void stopServers() {
        AppStart.byTouch = false;
        StubServers.stop();
    }

    @Test
    public void theStartsWaysInAreReachedByTouch() throws Exception {
        MainThreadEvents.free();
        AppStart.byTouch = true;
        AppStart.Screen screen = AppStart.run(40_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        Activity main = screen.main;
        View root = main.getWindow().getDecorView();
        for (String tab : screen.tabs) {
            Finger.touch(root, tab);
            AppStart.settle(1500);
            Finger.screen(root, "tab-" + tab);
            Dialog gift = ShadowDialog.getLatestDialog();
            if (gift != null && gift.isShowing()) { // a guest's gift on 首页
                Finger.touchId(gift.getWindow().getDecorView(), "iv_close");
            }
        }

        // 行情: a row of the list opens its stock page, whose back closes it
        Finger.touch(root, "行情");
        Finger.touch(root, "浦发银行");
        Activity stock = AppStart.followOnDevice(main, 5000);
        assertEquals("com.obnonia.wealth.hq.activity.GalleNorDetailActivity", stock.getClass().getName());
        AppStart.settle(2000);
        Finger.screen(stock, "stock");
        Finger.touchId(stock.getWindow().getDecorView(), "iv_back");
        assertTrue(stock.isFinishing());
        AppStart.resumeOnDevice(main);

        // 我的: a row's page and back
        Finger.touch(root, "我的");
        Finger.touch(root, "网络状态");
        Activity net = AppStart.followOnDevice(main, 4000);
        Finger.screen(net, "net-state");
        Finger.touchId(net.getWindow().getDecorView(), "iv_back");
        assertTrue(net.isFinishing());
        AppStart.resumeOnDevice(main);

        // 交易: 买入 before the login opens the trade login page
        Finger.touch(root, "交易");
        Finger.touch(AppStart.view(root, "recyclerView"), "买入");
        Activity login = AppStart.followOnDevice(main, 5000);
        assertEquals("com.obnonia.hstrade.trade.login.LoginForTradeActivity", login.getClass().getName());
        View page = login.getWindow().getDecorView();
        Finger.screen(page, "trade-login");
        Finger.touchId(page, "et_user");
        ((EditText) AppStart.view(page, "et_user")).setText(TradeLedger.STOCK_ACCOUNT);
        Finger.touchId(page, "et_pwd");
        Finger.touchId(page, "btn_login_trade");
        assertEquals("输入密码不能为空！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        login.finish();
        AppStart.resumeOnDevice(main);

        // 首页: a locked grid cell opens the advisory SMS login
        Finger.touch(root, "首页");
        Finger.touch(root, "热门板块");
        Activity sms = AppStart.followOnDevice(main, 5000);
        View form = sms.getWindow().getDecorView();
        Finger.screen(form, "advisory-login");
        ((EditText) AppStart.view(form, "et_phone_num")).setText(AdvisoryApi.DEMO_ACCOUNT);
        Finger.touchId(form, "btn_verifyCode");
        AppStart.settle(1500);
        ((EditText) AppStart.view(form, "et_checkNum"))
                .setText(StubServers.running().http().routes().advisory().lastCode(AdvisoryApi.DEMO_ACCOUNT, 3));
        Finger.touchId(form, "cb_rule");
        Finger.touchId(form, "btn_other_login");
        AppStart.settle(3000);
        assertTrue("the advisory SMS login did not finish", sms.isFinishing());
    }
}
