package com.obnonia.tougu.fragment;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import harness.AppStart;
import harness.MainThreadEvents;
import harness.WebJobs;
import stubserver.AdvisoryApi;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 首页 tab (HSHomeFragment, /tougu/home) of the started app: its grid lists the config's
 * [mainClass] names; a tap before the advisory login opens the SMS login, after it each entry
 * opens its page through TGHSMainService.openPage and QlgMainActivity's handlers - 直播室, 视频课程,
 * 投顾, 股民学堂 as WebviewActivity 1001-1004 (QlgTouguService); the level stays after the VIP tab
 * shows again: 智能选股 opens, and 跟投 with no trade login logs the app's own account in and
 * opens PositionActivity. The 直播 tab (/tougu/live) then loads the user's live room.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own (the extra package only makes the configuration differ): the advisory login stays behind in TGMobileApp
@Config(instrumentedPackages = "harness.advisor", qualifiers = "w411dp-h891dp")
public class AdvisorHomeJobTest {

    private static final String[] GRID = {"新股日历", "市场资讯", "研报精选", "智能选股", "科创板", "热门板块", "跟投",
            "股民学堂", "封涨封跌", "大宗交易", "定向增发", "龙虎榜", "沪深港通", "直播室", "视频课程", "投顾"};

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    @Test
    public void homeGridOpensItsPagesAndTheLiveTabItsRoom() throws Exception {
        MainThreadEvents.free();
        AppStart.Screen screen = AppStart.run(40_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        StubServers.running().http().routes().advisory().setLimits(AdvisoryApi.DEMO_ACCOUNT, 4);
        View root = screen.main.getWindow().getDecorView();

        root.findViewById(21).performClick(); // 首页 (tab id 21)
        AppStart.settle(3000);
        for (String name : GRID) {
            assertTrue(name + " not in the grid: " + AppStart.texts(root), AppStart.texts(root).contains(name));
        }

        AppStart.tap(root, "直播室");
        Activity login = AppStart.follow(screen.main, 5000);
        assertNotNull("no login page", login);
        assertEquals("com.obnonia.tougu.activity.OtherPhoneLoginActivity", login.getClass().getName());
        AppStart.smsLogin(login, AdvisoryApi.DEMO_ACCOUNT);

        String[] pages = {"直播室", "视频课程", "投顾", "股民学堂"};
        for (int k = 0; k < pages.length; k++) {
            AppStart.tap(root, pages[k]);
            Activity web = AppStart.follow(screen.main, 5000);
            assertNotNull(pages[k] + " opened nothing", web);
            assertEquals("com.obnonia.tougu.activity.WebviewActivity", web.getClass().getName());
            assertEquals(1001 + k, web.getIntent().getIntExtra("type", 0));
            assertEquals(pages[k], ((TextView) AppStart.view(web.getWindow().getDecorView(), "tv_title")).getText().toString());
        }
        for (int tab : new int[] {19, 21, 19, 21}) { // VIP, 首页, VIP again, 首页
            root.findViewById(tab).performClick();
            AppStart.settle(1000);
        }
        AppStart.tap(root, "智能选股");
        Activity select = AppStart.follow(screen.main, 5000);
        assertNotNull("智能选股 opened nothing after the VIP tab", select);
        assertEquals("com.obnonia.wealth.hq.activity.HSAutoSelectionActivity", select.getClass().getName());

        AppStart.tap(root, "跟投");
        Activity follow = AppStart.follow(screen.main, 8000);
        assertNotNull("跟投 opened nothing: " + ShadowToast.getTextOfLatestToast(), follow);
        assertEquals("com.obnonia.tougu.activity.PositionActivity", follow.getClass().getName());

        root.findViewById(16).performClick(); // 直播 (tab id 16)
        AppStart.settle(1500);
        WebView live = (WebView) AppStart.find(root, "WebView");
        assertNotNull("the live tab shows no web view", live);
        // the room the stand-in shows for the loaded token and roomaction: the user's own
        assertTrue(WebJobs.fetch(shadowOf(live).getLastLoadedUrl()).contains("账号" + AdvisoryApi.DEMO_ACCOUNT));
    }
}
