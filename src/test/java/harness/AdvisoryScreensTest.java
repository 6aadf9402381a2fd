package harness;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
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
}
