package com.gallenor;

import android.app.Activity;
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

import harness.AppStart;
import harness.MainThreadEvents;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A push reaches the started app through its manifest receiver (MyReceiver) as the push service
 * broadcasts it: a tapped notification opens NoticeActivity with its title, text and link (one
 * without extras with its title and text); a stock warning sent as a custom message while the app
 * is in the background goes to QlgPushService.onPushReceived, whose warning dialog
 * (DialogActivity) shows it.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own (the extra package only makes the configuration differ): the app's Foreground registers with the first Application of a sandbox only, so it follows the background only there
@Config(instrumentedPackages = "harness.push", qualifiers = "w411dp-h891dp")
public class PushReceiverJobTest {

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    @Test
    public void pushBroadcastsOpenTheNoticeAndTheWarningDialog() throws Exception {
        MainThreadEvents.free();
        AppStart.Screen screen = AppStart.run(40_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();

        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(pkg);
        opened.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "直播提醒");
        opened.putExtra("cn.jpush.android.ALERT", "今晚八点投顾直播");
        opened.putExtra("cn.jpush.android.EXTRA", "{\"link_url\":\"http://127.0.0.1:18080/live/room\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        Activity notice = AppStart.follow(screen.main, 3000);
        assertNotNull("the tapped notification opened nothing", notice);
        assertEquals("com.obnonia.tougu.activity.NoticeActivity", notice.getClass().getName());
        View page = notice.getWindow().getDecorView();
        assertEquals("直播提醒", text(page, "tv_notice_title"));
        assertEquals("今晚八点投顾直播", text(page, "tv_notice_content"));
        assertEquals("http://127.0.0.1:18080/live/room", text(page, "tv_notice_url"));

        // the user leaves the app (home): its activities stop
        for (ActivityController<? extends Activity> c : screen.controllers) {
            c.pause().stop();
        }
        Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(pkg);
        message.putExtra("cn.jpush.android.MESSAGE", "{\"payloadResp\":{\"aps\":{\"title\":\"平安银行 涨幅预警\","
                + "\"alert\":{\"messageid\":7,\"market\":2,\"code\":\"000001\",\"name\":\"平安银行\",\"aName\":\"最新价\","
                + "\"aValue\":\"12.50\",\"bName\":\"涨跌幅\",\"bValue\":\"3.20%\",\"desc\":\"涨幅超过3%\","
                + "\"time\":\"10:31:05\"}}}}");
        RuntimeEnvironment.getApplication().sendBroadcast(message);
        Activity warning = AppStart.follow(screen.main, 3000);
        assertNotNull("the warning push opened nothing", warning);
        assertEquals("com.obnonia.wealth.base.DialogActivity", warning.getClass().getName());
        View dialog = warning.getWindow().getDecorView();
        assertNotNull("warning not shown: " + AppStart.texts(dialog), AppStart.text(dialog, "平安银行(000001)"));
        assertNotNull("warning text not shown: " + AppStart.texts(dialog), AppStart.text(dialog, "涨幅超过3%"));

        // a notification sent without extras (no link) opens the notice with its title and text
        Intent plain = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(pkg);
        plain.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "开盘提醒");
        plain.putExtra("cn.jpush.android.ALERT", "今日九点半开盘");
        RuntimeEnvironment.getApplication().sendBroadcast(plain);
        Activity plainNotice = AppStart.follow(screen.main, 3000);
        assertNotNull("the tapped notification without extras opened nothing", plainNotice);
        page = plainNotice.getWindow().getDecorView();
        assertEquals("开盘提醒", text(page, "tv_notice_title"));
        assertEquals("今日九点半开盘", text(page, "tv_notice_content"));
        assertEquals("", text(page, "tv_notice_url"));
    }

    private static String text(View root, String id) {
        return ((TextView) AppStart.view(root, id)).getText().toString();
    }
}
