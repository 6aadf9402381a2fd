package harness;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gallenor.base.utils.QLSpUtils;
import com.github.barteksc.pdfviewer.PDFView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.AdvisoryApi;
import stubserver.HttpRoutes;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The advisory jobs as a user reaches them from the started app (app id 1), against the HTTP
 * stand-in: the 我的 tab's agreements and account management (password login after 退出登录,
 * password change, account deletion), the advisor home's news and banners with the SMS login a
 * guest's tap asks for, the VIP tab's live room and its research report (PDF page), the startup
 * advert.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own for each test, as each start is a new process (see AppStartTest): the other
// start tests leave the quote and trade links behind, an earlier login its state in TGMobileApp and ARouter.
@Config(instrumentedPackages = "harness.advisory")
public class AdvisoryScreensTest {

    private AppStart.Screen screen;

    @After
    public void stopServers() {
        StubServers.stop();
    }

    @Before
    public void freshProcess() throws Exception {
        Assume.assumeTrue("the app is not compiled into this build", AppStart.appPresent());
        MainThreadEvents.free();
    }

    /** The app's start up to the main screen; atAdvert acts on the startup advert (null: skips it). */
    private void start(AppStart.Step atAdvert) throws Exception {
        screen = AppStart.run(40_000, atAdvert);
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

    /** Taps a bottom tab. */
    private void tab(String label) throws Exception {
        tap(AppStart.find(mainRoot(), "BtmControlBar"), label);
        AppStart.settle(1500);
    }

    /** Taps an icon of the advisor home's grid. */
    private void gridTap(String name) throws Exception {
        assertTrue(name + " is not in the grid: " + AppStart.texts(mainRoot()), AppStart.tap(mainRoot(), name));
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
     * A guest's tap on the home grid: one-key login is not available, so the SMS login page opens.
     */
    private Activity gridAsksForLogin() throws Exception {
        tab("首页");
        gridTap("热门板块");
        return next(screen.main, "OtherPhoneLoginActivity");
    }

    private void smsLoginFromTheGrid(String phone) throws Exception {
        AppStart.smsLogin(gridAsksForLogin(), phone);
    }

    @Test
    public void guestMineAgreementsAndPasswordChange() throws Exception {
        start(null);
        tab("我的");
        String[][] agreements = {{"隐私协议", "PrivacyPolicy.html"}, {"用户协议", "UserAgreement.html"}};
        for (String[] agreement : agreements) {
            tap(mainRoot(), agreement[0]);
            Activity page = next(screen.main, "OtherWebViewActivity");
            assertEquals(agreement[0], ((TextView) AppStart.view(root(page), "tv_title")).getText().toString());
            String url = loadedUrl(page);
            assertTrue(url, url.endsWith("/hsdz/agreement/" + agreement[1]));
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
     * the room and urltype 1003); the room's report link opens the PDF page once storage may be
     * used (refused before), which downloads the stand-in's report and shows its pages.
     */
    @Test
    @Config(instrumentedPackages = "harness.advisory.vip")
    public void vipShowsTheLiveRoomAndItsReport() throws Exception {
        start(null);
        String phone = "13900007777";
        smsLoginFromTheGrid(phone);
        String token = QLSpUtils.getInstance().getString("token");
        String room = "room" + QLSpUtils.getInstance().getString("userId");
        tab("VIP");
        WebView vip = (WebView) AppStart.find(mainRoot(), "WebView");
        String vipUrl = shadowOf(vip).getLastLoadedUrl();
        assertEquals("http://act.quotes.example/live/room?token=" + token + "&roomaction=" + room + "&urltype=1003", vipUrl);
        String html = WebJobs.fetch(vipUrl);
        assertTrue(html, html.contains("账号" + phone));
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

    /** Taps the page the home's small banner shows. */
    private void tapBanner() throws Exception {
        View page = AppStart.view(mainRoot(), "banner_small");
        while (!page.hasOnClickListeners()) {
            page = ((ViewGroup) page).getChildAt(0);
        }
        page.performClick();
        AppStart.settle(300);
    }

    /**
     * The advisor home: 更多 lists the news (an article by id, a market review by date); a guest's
     * banner tap asks for the SMS login (the agreement must be ticked); logged in, the member
     * banner opens its advert page, which the page gives the user id.
     */
    @Test
    @Config(instrumentedPackages = "harness.advisory.home")
    public void homeNewsAndBanner() throws Exception {
        start(null);
        tab("首页");
        tapId(screen.main, "Linear_more");
        Activity list = next(screen.main, "NewsListActivity");
        AppStart.settle(1500);
        String api = "https://act.newsapp.example/newApp/s_api.ashx?api=";
        String body = WebJobs.fetch(api + "getnewslist");
        JSONArray items = new JSONObject(body.substring(1, body.length() - 1)).getJSONArray("ReturnObj");
        for (int type : new int[]{3, 1}) {
            JSONObject item = null;
            for (int i = 0; i < items.length() && item == null; i++) {
                item = items.getJSONObject(i).getInt("Type") == type ? items.getJSONObject(i) : null;
            }
            tap(root(list), item.getString("Title"));
            Activity detail = next(list, "NewsDetailActivity");
            TextView content = (TextView) AppStart.view(root(detail), "tv_newsDetail_content");
            long end = System.currentTimeMillis() + 8000;
            while (content.getText().length() == 0 && System.currentTimeMillis() < end) {
                AppStart.settle(100);
            }
            if (type == 3) {
                assertTrue(content.getText().toString().startsWith(item.getString("Desc")));
            } else {
                String review = WebJobs.fetch(api + "getfupan&bd=" + item.getString("BookDate"));
                assertEquals(new JSONObject(new JSONObject(review.substring(1, review.length() - 1))
                        .getString("ReturnObj")).getJSONObject("dpjx").getString("content"), content.getText().toString());
            }
            detail.finish();
        }
        list.finish();

        tapBanner();
        Activity login = next(screen.main, "OtherPhoneLoginActivity");
        type(login, "et_phone_num", "13900008888");
        type(login, "et_checkNum", "123456");
        tapId(login, "btn_other_login");
        assertEquals("请同意用户协议和隐私政策", toast());
        AppStart.smsLogin(login, "13900008888");
        AppStart.settle(1000);
        tapBanner();
        Activity ad = next(screen.main, "OtherWebViewActivity");
        String url = loadedUrl(ad);
        String userId = QLSpUtils.getInstance().getString("userId");
        assertTrue(url, url.matches("http://act\\.quotes\\.example/ad/3\\d\\d\\.html\\?userId=" + userId));
    }

    private void awaitAccountLabel(String expected) throws Exception {
        TextView label = (TextView) AppStart.view(mainRoot(), "tv_account");
        long end = System.currentTimeMillis() + 8000;
        while (!expected.equals(label.getText().toString()) && System.currentTimeMillis() < end) {
            AppStart.settle(100);
        }
        assertEquals(expected, label.getText().toString());
    }

    /**
     * 我的 after an SMS login shows the account and its product; 退出登录 opens the password login
     * (app id 1 hides register and forgot), where a wrong password is refused and the right one
     * logs in; 账户管理 changes the password (the old one must be right) and deletes the account (a
     * reason must be ticked), after which that account's login is refused.
     */
    @Test
    @Config(instrumentedPackages = "harness.advisory.mine")
    public void mineLoginPasswordChangeAndAccountDeletion() throws Exception {
        start(null);
        String phone = AdvisoryApi.DEMO_ACCOUNT;
        String label = "账号：" + phone + "（投顾基础版）";
        smsLoginFromTheGrid(phone);
        tab("我的");
        awaitAccountLabel(label);
        AppStart.view(mainRoot(), "btn_logout").performClick();
        Activity login = next(screen.main, "LoginActivity");
        assertEquals(View.GONE, AppStart.view(root(login), "tv_register").getVisibility());
        assertEquals(View.GONE, AppStart.view(root(login), "tv_forget").getVisibility());
        assertEquals(phone, ((TextView) AppStart.view(root(login), "et_user")).getText().toString());
        type(login, "et_pwd", "654321");
        tapId(login, "btn_login");
        awaitToast("账号或密码错误");
        type(login, "et_pwd", AdvisoryApi.DEMO_PASSWORD);
        tapId(login, "btn_login");
        awaitFinish(login);
        tab("首页");
        tab("我的");
        awaitAccountLabel(label);

        tap(mainRoot(), "账户管理");
        Activity manage = next(screen.main, "AcountManagerActivity");
        tapId(manage, "cos_changePass");
        Activity change = next(manage, "ChangePWDActivity");
        type(change, "old_pwd", "111111");
        type(change, "new_pwd", "654321");
        type(change, "new_pwd2", "654321");
        tapId(change, "btn_regist");
        awaitToast("原密码错误");
        type(change, "old_pwd", AdvisoryApi.DEMO_PASSWORD);
        tapId(change, "btn_regist");
        awaitToast("密码修改成功");
        awaitFinish(change);

        tapId(manage, "cos_cancelApp");
        Activity tip = next(manage, "CancelAppTipActivity");
        tapId(tip, "bt_sureCancel");
        Activity reasons = next(tip, "CancelAppMsgActivity");
        tapId(reasons, "bt_sure");
        assertEquals("请至少提出一条意见", toast());
        ((CheckBox) AppStart.view(root(reasons), "cb_msg2")).setChecked(true);
        tapId(reasons, "bt_sure");
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppStart.view(confirm.getWindow().getDecorView(), "yes").performClick();
        Activity relogin = next(reasons, "LoginActivity");
        assertTrue(reasons.isFinishing() && tip.isFinishing() && manage.isFinishing());
        type(relogin, "et_user", phone);
        type(relogin, "et_pwd", "654321");
        tapId(relogin, "btn_login");
        awaitToast("账号或密码错误");
    }

    /**
     * The startup advert (HSAdvertActivity, before the main screen): a guest's tap asks for the
     * login (one-key not available: the SMS login, where a wrong code is refused); logged in, the
     * tap opens the advert's page with the user id, whose back leads to the main screen.
     */
    @Test
    @Config(instrumentedPackages = "harness.advisory.advert")
    public void startupAdvertAsksForLoginThenOpensItsPage() throws Exception {
        String phone = "13900009999";
        String[] opened = new String[1];
        start(advert -> {
            tapId(advert, "iv_ada");
            Activity login = next(advert, "OtherPhoneLoginActivity");
            type(login, "et_phone_num", phone);
            tapId(login, "btn_verifyCode");
            AppStart.settle(1000);
            String code = StubServers.running().http().routes().advisory().lastCode(phone, 3);
            type(login, "et_checkNum", (code.charAt(0) == '0' ? "1" : "0") + code.substring(1));
            ((CheckBox) AppStart.view(root(login), "cb_rule")).setChecked(true);
            tapId(login, "btn_other_login");
            awaitToast("验证码错误");
            AppStart.smsLogin(login, phone);
            tapId(advert, "iv_ada");
            Activity page = next(advert, "OtherWebViewActivity");
            opened[0] = loadedUrl(page);
            assertTrue(advert.isFinishing());
            tapId(page, "iv_back"); // the advert's page goes back to the main screen
        });
        String userId = QLSpUtils.getInstance().getString("userId");
        assertTrue(opened[0], opened[0].matches("http://act\\.quotes\\.example/ad/501\\.html\\?userId=" + userId));
    }
}
