package harness;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gallenor.base.utils.QLSpUtils;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.HttpRoutes;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The advisory jobs as a user reaches them from the started app (app id 1): the 我的 tab's
 * agreements and account management, the home grid's login, the SMS and password logins, the VIP
 * and live tabs' live room, the research report (PDF), the password change and the account
 * deletion, against the HTTP stand-in.
 */
@RunWith(RobolectricTestRunner.class)
// AppStartTest's sandbox: the app leaves singletons behind that other tests must not inherit.
@Config(instrumentedPackages = "harness.app")
public class AdvisoryScreensTest {

    private AppStart.Screen screen;

    @BeforeClass
    public static void startServers() throws Exception {
        if (AppStart.appPresent()) {
            StubServers.startOnConfiguredPorts();
        }
    }

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    @Before
    public void start() throws Exception {
        Assume.assumeTrue("the app is not compiled yet", AppStart.appPresent());
        MainThreadEvents.free();
        screen = AppStart.run(30_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
    }

    private View mainRoot() {
        return screen.main.getWindow().getDecorView();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Taps the shown text (or the clickable row holding it). */
    private static void tap(View root, String text) throws Exception {
        View v = AppStart.text(root, text);
        assertNotNull(text + " is not shown: " + AppStart.texts(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppStart.settle(300);
    }

    private static void tapId(Activity a, String id) throws Exception {
        AppStart.view(root(a), id).performClick();
        AppStart.settle(300);
    }

    private static void type(Activity a, String id, String text) {
        ((EditText) AppStart.view(root(a), id)).setText(text);
    }

    private static Activity next(Activity from, String expected) throws Exception {
        Activity a = AppStart.follow(from, 5000);
        assertNotNull("no page opened, expected " + expected, a);
        assertEquals(expected, a.getClass().getSimpleName());
        return a;
    }

    private static String loadedUrl(Activity a) {
        return shadowOf((WebView) AppStart.view(root(a), "webview")).getLastLoadedUrl();
    }

    private static String asset(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get("src/main/assets", name)), StandardCharsets.UTF_8);
    }

    /** The first shown view of that class. */
    private static View find(View v, String simpleClassName) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getClass().getSimpleName().equals(simpleClassName)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                View found = find(((ViewGroup) v).getChildAt(k), simpleClassName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a bottom tab. */
    private void tab(String label) throws Exception {
        tap(find(mainRoot(), "BtmControlBar"), label);
        AppStart.settle(1500);
    }

    /** Taps an icon of the advisor home's grid. */
    private void gridTap(String name) throws Exception {
        View cell = AppStart.text(mainRoot(), name);
        assertNotNull(name + " is not in the grid: " + AppStart.texts(mainRoot()), cell);
        while (!(cell.getParent() instanceof GridView)) {
            cell = (View) cell.getParent();
        }
        GridView grid = (GridView) cell.getParent();
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        AppStart.settle(500);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void awaitToast(String text) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!text.equals(toast()) && System.currentTimeMillis() < end) {
            AppStart.settle(100);
        }
        assertEquals(text, toast());
    }

    private static void awaitFinish(Activity a) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!a.isFinishing() && System.currentTimeMillis() < end) {
            AppStart.settle(100);
        }
        assertTrue(a.getClass().getSimpleName() + " stays: " + toast(), a.isFinishing());
    }

    /**
     * A guest's tap on the home grid: one-key login is not available, so the SMS login page opens;
     * the code the stand-in sent is typed and, the agreement ticked, the user logged in.
     */
    private void smsLoginFromTheGrid(String phone) throws Exception {
        tab("首页");
        gridTap("热门板块");
        Activity login = next(screen.main, "OtherPhoneLoginActivity");
        type(login, "et_phone_num", phone);
        tapId(login, "btn_verifyCode");
        AppStart.settle(1000);
        String code = StubServers.running().http().routes().advisory().lastCode(phone, 3);
        assertNotNull("no SMS code was sent", code);
        type(login, "et_checkNum", code);
        ((CheckBox) AppStart.view(root(login), "cb_rule")).setChecked(true);
        tapId(login, "btn_other_login");
        awaitFinish(login);
        assertFalse(QLSpUtils.getInstance().getString("token").isEmpty());
    }

    /**
     * 我的 as a guest: 隐私协议 and 用户协议 open the agreement pages the stand-in serves from the
     * texts the app ships; 账户管理 -> 修改密码 checks the repeated password, then tells a guest
     * that there is no account (it threw before).
     */
    @Test
    public void guestMineAgreementsAndPasswordChange() throws Exception {
        tap(mainRoot(), "我的");
        String[][] agreements = {{"隐私协议", "PrivacyPolicy.html", "privacy.txt"}, {"用户协议", "UserAgreement.html", "agreement.txt"}};
        for (String[] agreement : agreements) {
            tap(mainRoot(), agreement[0]);
            Activity page = next(screen.main, "OtherWebViewActivity");
            assertEquals(agreement[0], ((TextView) AppStart.view(root(page), "tv_title")).getText().toString());
            String url = loadedUrl(page);
            assertEquals("http://203.0.113.10:8080/hsdz/agreement/" + agreement[1], url);
            String html = WebJobs.fetch(url);
            String secondLine = asset(agreement[2]).split("\n")[2].trim();
            assertTrue(html, html.contains(secondLine));
            tapId(page, "iv_back");
            assertTrue(page.isFinishing());
        }
        tap(mainRoot(), "账户管理");
        Activity manage = next(screen.main, "AcountManagerActivity");
        tapId(manage, "cos_changePass");
        Activity change = next(manage, "ChangePWDActivity");
        type(change, "old_pwd", "123456");
        type(change, "new_pwd", "654321");
        type(change, "new_pwd2", "654320");
        tapId(change, "btn_regist");
        assertEquals("两次输入新密码不同", ShadowToast.getTextOfLatestToast());
        type(change, "new_pwd2", "654321");
        tapId(change, "btn_regist");
        assertEquals("账号异常", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Logged in (SMS), the VIP tab shows the user's live room (app id 1: liveurl with the token,
     * the room and urltype 1003), the 直播 tab the same room; the room's report link opens the PDF
     * page once storage may be used (refused before), which downloads the stand-in's report and
     * shows its pages.
     */
    @Test
    public void vipAndLiveShowTheRoomAndItsReport() throws Exception {
        String phone = "13900007777";
        smsLoginFromTheGrid(phone);
        String token = QLSpUtils.getInstance().getString("token");
        String room = "room" + QLSpUtils.getInstance().getString("userId");
        tab("VIP");
        WebView vip = (WebView) find(mainRoot(), "WebView");
        String vipUrl = shadowOf(vip).getLastLoadedUrl();
        assertEquals("http://act.quotes.example/live/room?token=" + token + "&roomaction=" + room + "&urltype=1003", vipUrl);
        String html = WebJobs.fetch(vipUrl);
        assertTrue(html, html.contains("账号" + phone));
        tab("直播");
        WebView live = (WebView) find(mainRoot(), "WebView");
        assertEquals("http://act.quotes.example/live/room?token=" + token + "&roomaction=" + room,
                shadowOf(live).getLastLoadedUrl());

        tab("VIP");
        Matcher link = Pattern.compile("href=\"([^\"]+\\.pdf)\"").matcher(html);
        assertTrue(html, link.find());
        shadowOf(vip).getWebViewClient().shouldOverrideUrlLoading(vip, link.group(1));
        AppStart.settle(500);
        assertEquals("no storage permission: no page", null, shadowOf(screen.main).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(vip).getWebViewClient().shouldOverrideUrlLoading(vip, link.group(1));
        Activity pdf = next(screen.main, "PdfActivity");
        PDFView view = (PDFView) AppStart.view(root(pdf), "pdfview");
        long end = System.currentTimeMillis() + 10_000;
        while (view.getPageCount() == 0 && System.currentTimeMillis() < end) {
            AppStart.settle(100);
        }
        assertEquals(HttpRoutes.REPORT_PAGES, view.getPageCount());
    }
}
