package com.obnonia.tougu.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import harness.AppStart;
import harness.MainThreadEvents;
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
 * 投顾, 股民学堂 as WebviewActivity 1001-1004 (QlgTouguService), 智能选股 for level 2, while 跟投
 * (level 4) is refused at the user's level 2. The 直播 tab (/tougu/live) then loads the user's
 * live room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "harness.app", qualifiers = "w411dp-h891dp")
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
        AdvisoryApi advisory = StubServers.running().http().routes().advisory();
        advisory.setLimits(AdvisoryApi.DEMO_ACCOUNT, 2);
        View root = screen.main.getWindow().getDecorView();

        root.findViewById(21).performClick(); // 首页 (tab id 21)
        AppStart.settle(3000);
        for (String name : GRID) {
            assertNotNull(name + " not in the grid: " + AppStart.texts(root), cell(root, name));
        }

        tapGrid(root, "直播室");
        Activity login = AppStart.follow(screen.main, 5000);
        assertNotNull("no login page", login);
        assertEquals("com.obnonia.tougu.activity.OtherPhoneLoginActivity", login.getClass().getName());
        View page = login.getWindow().getDecorView();
        ((EditText) AppStart.view(page, "et_phone_num")).setText(AdvisoryApi.DEMO_ACCOUNT);
        AppStart.view(page, "btn_verifyCode").performClick();
        AppStart.settle(1500);
        ((EditText) AppStart.view(page, "et_checkNum")).setText(advisory.lastCode(AdvisoryApi.DEMO_ACCOUNT, 3));
        AppStart.view(page, "cb_rule").performClick();
        AppStart.view(page, "btn_other_login").performClick();
        AppStart.settle(2000);
        assertTrue("the SMS login did not finish", login.isFinishing());

        String[] pages = {"直播室", "视频课程", "投顾", "股民学堂"};
        for (int k = 0; k < pages.length; k++) {
            tapGrid(root, pages[k]);
            Activity web = AppStart.follow(screen.main, 5000);
            assertNotNull(pages[k] + " opened nothing", web);
            assertEquals("com.obnonia.tougu.activity.WebviewActivity", web.getClass().getName());
            assertEquals(1001 + k, web.getIntent().getIntExtra("type", 0));
            assertEquals(pages[k], ((TextView) AppStart.view(web.getWindow().getDecorView(), "tv_title")).getText().toString());
        }
        tapGrid(root, "智能选股");
        Activity select = AppStart.follow(screen.main, 5000);
        assertNotNull("智能选股 opened nothing at level 2", select);
        assertEquals("com.obnonia.wealth.hq.activity.HSAutoSelectionActivity", select.getClass().getName());

        tapGrid(root, "跟投");
        AppStart.settle(1500);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue("跟投 at level 2 is not refused",
                refused != null && refused.isShowing() && AppStart.text(refused.getWindow().getDecorView(), "权限不足") != null);
        refused.dismiss();

        root.findViewById(16).performClick(); // 直播 (tab id 16)
        AppStart.settle(1500);
        WebView live = (WebView) AppStart.view(root, "webview");
        assertNotNull("the live tab shows no web view", live);
        String url = shadowOf(live).getLastLoadedUrl();
        assertTrue("live room not loaded: " + url, url != null && url.contains("/live/room?token=")
                && url.contains("roomaction=room"));
    }

    /** Taps the grid cell showing name, as a finger does (the cell's GridView hands it on). */
    private static void tapGrid(View root, String name) {
        View cell = cell(root, name);
        assertNotNull(name + " not in the grid", cell);
        ViewParent p = cell.getParent();
        View item = cell;
        while (!(p instanceof GridView)) {
            item = (View) p;
            p = p.getParent();
        }
        GridView grid = (GridView) p;
        int position = grid.getPositionForView(item);
        grid.performItemClick(item, position, grid.getItemIdAtPosition(position));
    }

    /** The grid's text view showing exactly name, or null. */
    private static TextView cell(View v, String name) {
        if (v instanceof TextView && name.equals(((TextView) v).getText().toString())) {
            for (ViewParent p = v.getParent(); p != null; p = p.getParent()) {
                if (p instanceof GridView) {
                    return (TextView) v;
                }
            }
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int k = 0; k < g.getChildCount(); k++) {
                TextView t = cell(g.getChildAt(k), name);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
