package harness;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.AdvisoryApi;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 智能选股 from the 首页 grid (advisory level 2): its page's rows, the 股票池 list and a row's stock
 * page; then the HMZL lists a web page asks for (MyPlugin 40 bkdsj /
 * yxclc) with their own list settings; an option page a web page asks for (MyPlugin 40 组合对冲)
 * opens that page alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "harness.app")
public class AutoSelectionJobTest {

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Taps the 首页 grid's cell showing name, as a finger does (the GridView hands it on). */
    private static void tapGrid(View root, String name) {
        View item = AppStart.text(root, name);
        assertNotNull(name + " not shown", item);
        ViewParent p = item.getParent();
        // Climbs until the next parent is the GridView, so item ends as the grid's own child (the
        // whole cell), which getPositionForView needs.
        while (!(p instanceof GridView)) {
            item = (View) p;
            p = p.getParent();
        }
        GridView grid = (GridView) p;
        int position = grid.getPositionForView(item);
        // performItemClick runs the grid's item listener as a tap on that cell would.
        grid.performItemClick(item, position, grid.getItemIdAtPosition(position));
    }

    @Test
    public void autoSelectionPoolAndTheHmzlLists() throws Exception {
        MainThreadEvents.free();
        AppStart.Screen screen = AppStart.run(40_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        AdvisoryApi advisory = StubServers.running().http().routes().advisory();
        // The demo account gets advisory level 2 before it logs in.
        advisory.setLimits(AdvisoryApi.DEMO_ACCOUNT, 2);
        View main = root(screen.main);
        main.findViewById(21).performClick(); // 首页
        AppStart.settle(2000);

        // the advisory login the grid asks for first
        tapGrid(main, "智能选股");
        // The first tap opens the advisory login instead of 智能选股, started from the main page.
        Activity login = AppStart.followOnDevice(screen.main, 5000);
        ((EditText) AppStart.view(root(login), "et_phone_num")).setText(AdvisoryApi.DEMO_ACCOUNT);
        AppStart.view(root(login), "btn_verifyCode").performClick();
        AppStart.settle(1500);
        ((EditText) AppStart.view(root(login), "et_checkNum")).setText(advisory.lastCode(AdvisoryApi.DEMO_ACCOUNT, 3));
        AppStart.view(root(login), "cb_rule").performClick();
        // The rules box is ticked before the login button is pressed. The login counts as done
        // only when its page is finishing.
        AppStart.view(root(login), "btn_other_login").performClick();
        AppStart.settle(2000);
        assertTrue("the SMS login did not finish", login.isFinishing());
        // The main page is resumed so that the next grid tap is taken by a page on top.
        AppStart.resumeOnDevice(screen.main);

        // After the login, the same cell opens 智能选股 itself.
        tapGrid(main, "智能选股");
        Activity select = AppStart.followOnDevice(screen.main, 5000);
        assertEquals("com.obnonia.wealth.hq.activity.HSAutoSelectionActivity", select.getClass().getName());
        for (String row : new String[]{"股票池", "形态选股", "K线选股"}) {
            assertNotNull(row + " not shown: " + AppStart.texts(root(select)), AppStart.text(root(select), row));
        }
        ((View) AppStart.text(root(select), "股票池").getParent()).performClick();
        Activity pool = AppStart.followOnDevice(select, 5000);
        assertEquals("com.obnonia.wealth.hq.activity.HSStockPoolActivity", pool.getClass().getName());
        ListView rows = (ListView) AppStart.view(root(pool), "lv_stocks");
        long end = System.currentTimeMillis() + 8000;
        while (rows.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            AppStart.settle(100);
        }
        assertTrue("the pool lists nothing", rows.getAdapter().getCount() > 0);
        // The first laid-out row must carry the number 1.
        View first = rows.getChildAt(0);
        assertEquals("1", ((TextView) AppStart.view(first, "tvNo")).getText().toString());
        // a row opens the stock it shows
        String code = ((TextView) AppStart.view(first, "tvCode")).getText().toString();
        rows.performItemClick(first, 0, 0);
        Activity stock = AppStart.followOnDevice(pool, 5000);
        assertEquals("com.obnonia.wealth.hq.activity.GalleNorDetailActivity", stock.getClass().getName());
        AppStart.settle(1500);
        assertEquals(code, ((TextView) AppStart.view(root(stock), "tv_zqdm")).getText().toString());
        // The pages are finished from the top down and main is resumed, so the main page is on top
        // again for the next tap.
        stock.finish();
        pool.finish();
        select.finish();
        AppStart.resumeOnDevice(screen.main);

        // a web page (市场资讯) asks for the HMZL lists
        tapGrid(main, "市场资讯");
        Activity web = AppStart.followOnDevice(screen.main, 5000);
        assertEquals("com.obnonia.wealth.base.CordovaWebViewActivity", web.getClass().getName());
        // Each entry holds the list name passed to MyPlugin 40, the title the list page must show,
        // and its activity's simple name.
        String[][] lists = {{"bkdsj", "板块数据", "HmzlPlateListActivity"}, {"yxclc", "优选策略池", "HmzlStockPoolListActivity"}};
        for (String[] l : lists) {
            // The first element of the argument array picks the list. The other two are passed as
            // "" and "0".
            AppStart.cordovaExec(web, "MyPlugin", "40", "[\"" + l[0] + "\",\"\",\"0\"]");
            Activity list = AppStart.followOnDevice(web, 5000);
            assertEquals(l[2], list.getClass().getSimpleName());
            assertEquals(l[1], ((TextView) AppStart.view(root(list), "tv_title_text")).getText().toString());
            ListView stocks = AppStart.list(AppStart.view(root(list), "hv_scroll"));
            end = System.currentTimeMillis() + 5000;
            while (stocks.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
                AppStart.settle(100);
            }
            // As with the pool, the list is polled for rows for up to 5 s.
            assertTrue(l[1] + " lists nothing", stocks.getAdapter().getCount() > 0);
            list.finish();
            // The web page is resumed so the next Cordova call goes to a page on top.
            AppStart.resumeOnDevice(web);
        }

        // it asks for a news page (12): the web page with the bar and no title; its icon opens 智能诊股
        AppStart.cordovaExec(web, "MyPlugin", "12", "[\"http://127.0.0.1:18080/h5/index.html\"]");
        Activity news = AppStart.follow(screen.main, 5000);
        assertEquals("com.obnonia.wealth.base.WebViewActivity", news.getClass().getName());
        // The icon changes this same page's title to 智能诊股. No new page is opened.
        AppStart.view(root(news), "iv_search").performClick();
        assertEquals("智能诊股", ((TextView) AppStart.view(root(news), "tv_title")).getText().toString());
        news.finish();
        AppStart.resumeOnDevice(web);
    }

    @Test
    public void anOptionPageAWebPageAsksForOpensOnlyThatPage() throws Exception {
        MainThreadEvents.free();
        AppStart.Screen screen = AppStart.run(40_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        View main = root(screen.main);
        main.findViewById(21).performClick(); // 首页
        AppStart.settle(2000);
        tapGrid(main, "市场资讯");
        // The login here goes through AppStart.smsLogin with the demo account.
        AppStart.smsLogin(AppStart.followOnDevice(screen.main, 5000), AdvisoryApi.DEMO_ACCOUNT);
        AppStart.resumeOnDevice(screen.main);
        tapGrid(main, "市场资讯");
        Activity web = AppStart.followOnDevice(screen.main, 5000);
        assertEquals("com.obnonia.wealth.base.CordovaWebViewActivity", web.getClass().getName());
        // the app ships without option trading: 组合对冲 answers that it is not open, the first
        // time as often as later (no positions page before it; main screens of earlier tests
        // answer too)
        ShadowToast.reset();
        AppStart.cordovaExec(web, "MyPlugin", "40", "[\"组合对冲\",\"\",\"0\"]");
        int first = ShadowToast.shownToastCount();
        assertEquals("期权交易暂未开通", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        AppStart.cordovaExec(web, "MyPlugin", "40", "[\"组合对冲\",\"\",\"0\"]");
        // The second call must show as many toasts as the first.
        assertEquals(ShadowToast.shownToastCount(), first);
    }
}
