package harness;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Push alerts while the app is in the background, as the push service hands them to the manifest
 * receiver: a long message shows its title and its 查看 runs the action the push server keeps for
 * it (AuroraMessagePush.ashx) - here a stock page; a stock warning without a type opens the
 * stock's page, not a plate page.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the pages other app-start tests leave started keep the app in the foreground
@Config(instrumentedPackages = "harness.alert")
public class PushAlertJobTest {

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    private static void push(String apsJson) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(pkg);
        message.putExtra("cn.jpush.android.MESSAGE", "{\"payloadResp\":{\"aps\":" + apsJson + "}}");
        RuntimeEnvironment.getApplication().sendBroadcast(message);
    }

    /** The page stops, as it does on a device once closed or when the user leaves the app (home). */
    private static void leave(Activity page) {
        Instrumentation device = new Instrumentation();
        device.callActivityOnPause(page);
        device.callActivityOnStop(page);
    }

    private static String text(Activity page, String id) {
        return ((TextView) AppStart.view(page.getWindow().getDecorView(), id)).getText().toString();
    }

    @Test
    public void longMessageRunsItsActionAndAWarningOpensTheStock() throws Exception {
        MainThreadEvents.free();
        AppStart.Screen screen = AppStart.run(40_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        for (ActivityController<? extends Activity> c : screen.controllers) {
            c.pause().stop();
        }

        // a long message whose action opens 中国平安's page
        int id = StubServers.running().http().routes().sendPushMessage(2, null, "goDetails", Arrays.asList("601318", "1", "2"));
        push("{\"title\":\"中国平安发布年度报告\",\"alert\":{\"messageid\":" + id + ",\"islongexcontent\":\"1\",\"msgTitle\":\"公告\"}}");
        Activity msg = AppStart.follow(screen.main, 3000);
        assertNotNull("the message opened nothing", msg);
        assertEquals("com.obnonia.wealth.base.MsgDialogActivity", msg.getClass().getName());
        AppStart.settle(1500);
        assertEquals("公告", text(msg, "tv_title"));
        assertEquals("", text(msg, "tv_msg"));
        AppStart.view(msg.getWindow().getDecorView(), "btn_see").performClick();
        Activity stock = AppStart.follow(msg, 3000);
        assertNotNull("查看 opened nothing", stock);
        assertEquals("com.obnonia.wealth.hq.activity.GalleNorDetailActivity", stock.getClass().getName());
        AppStart.settle(1500);
        assertEquals("601318", text(stock, "tv_zqdm"));
        leave(msg);
        leave(stock);

        // a message the push server does not know: 查看 only closes
        push("{\"title\":\"旧消息\",\"alert\":{\"messageid\":99,\"islongexcontent\":\"1\"}}");
        msg = AppStart.follow(screen.main, 3000);
        AppStart.settle(1500);
        AppStart.view(msg.getWindow().getDecorView(), "btn_see").performClick();
        assertEquals(Collections.emptyList(), AppStart.startedPages());
        assertEquals(true, msg.isFinishing());
        leave(msg);

        // a warning of 平安银行 (Shenzhen 000001, no type): its stock page
        push("{\"title\":\"平安银行 涨幅预警\",\"alert\":{\"messageid\":8,\"market\":2,\"code\":\"000001\","
                + "\"name\":\"平安银行\",\"aName\":\"最新价\",\"aValue\":\"12.50\",\"bName\":\"涨跌幅\",\"bValue\":\"3.20%\","
                + "\"desc\":\"涨幅超过3%\",\"time\":\"10:31:05\"}}");
        Activity warning = AppStart.follow(screen.main, 3000);
        assertEquals("com.obnonia.wealth.base.DialogActivity", warning.getClass().getName());
        AppStart.view(warning.getWindow().getDecorView(), "btn_see").performClick();
        Activity page = AppStart.follow(warning, 3000);
        assertNotNull("查看 opened nothing", page);
        assertEquals("com.obnonia.wealth.hq.activity.GalleNorDetailActivity", page.getClass().getName());
        AppStart.settle(1500);
        assertEquals("000001", text(page, "tv_zqdm"));
    }
}
