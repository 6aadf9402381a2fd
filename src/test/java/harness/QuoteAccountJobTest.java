package harness;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gallenor.base.router.hqimpl.QlgSdkGetHqService;
import com.obnonia.wealth.hq.login.LoginManager;
import com.obnonia.wealth.hq.newlogin.UserManager;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.QuoteFunctions;
import stubserver.StubMarket;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quotes account as the user reaches it: the stock page's 预警 asks for the quote login, the
 * alert's web page then calls the app (MyPlugin) for the mine page and for another stock's page,
 * each opened once with the pages below paused as on a device; the mine page's logged-in view
 * (nickname, kept over a new login, the avatar uploaded, 实名, logout). 黑马战略家 (MyPlugin 40): unpaid, the K-line's covered 黑马 area opens
 * the purchase guide, whose goToLogin opens the login page once the user is logged out; logged
 * out, the area asks for the login.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the quote login the other app-start tests leave behind must not be inherited
@Config(instrumentedPackages = "harness.account")
public class QuoteAccountJobTest {

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static void waitFor(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            AppStart.settle(100);
        }
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void alertLoginThenTheAlertPageOpensTheMinePageAndAStock() throws Exception {
        MainThreadEvents.free();
        AppStart.Screen screen = AppStart.run(30_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        // 搜索 -> 600519 -> its stock page, K-line side
        AppStart.view(root(screen.main), "bottom_bar_investment_search").performClick();
        Activity search = AppStart.followOnDevice(screen.main, 5000);
        ((EditText) AppStart.view(root(search), "et_code")).setText("600519");
        AppStart.settle(1500);
        ListView results = (ListView) AppStart.view(root(search), "lv_code");
        results.performItemClick(results.getChildAt(0), 0, 0);
        Activity stock = AppStart.followOnDevice(search, 5000);
        AppStart.settle(2000);
        ((ViewPager) AppStart.view(root(stock), "viewpager")).setCurrentItem(1);
        AppStart.settle(1500);

        // 预警 while logged out: the quote login; a wrong password is refused
        AppStart.view(root(stock), "tv_warning").performClick();
        Activity login = AppStart.followOnDevice(stock, 5000);
        assertEquals("com.obnonia.wealth.hq.activity.QLHqLoginActivity", login.getClass().getName());
        ((EditText) AppStart.view(root(login), "et_user")).setText(QuoteFunctions.DEMO_USER);
        ((EditText) AppStart.view(root(login), "et_pwd")).setText("654321");
        AppStart.view(root(login), "btn_login").performClick();
        TextView error = (TextView) AppStart.view(root(login), "tv_error");
        waitFor("no refusal shown", () -> error.getText().length() > 0);
        assertEquals("密码错误", error.getText().toString());
        ((EditText) AppStart.view(root(login), "et_pwd")).setText(QuoteFunctions.DEMO_PASSWORD);
        AppStart.view(root(login), "btn_login").performClick();
        waitFor("the login page stays: " + error.getText(), login::isFinishing);
        AppStart.resumeOnDevice(stock);
        // what the quick order's silent login reads
        assertEquals(QuoteFunctions.DEMO_PASSWORD,
                ARouter.getInstance().navigation(QlgSdkGetHqService.class).getLoginInfo().password);

        // 预警 logged in: the alert's web page
        AppStart.view(root(stock), "tv_warning").performClick();
        Activity web = AppStart.followOnDevice(stock, 5000);
        assertEquals("com.obnonia.wealth.base.CordovaWebViewActivity", web.getClass().getName());

        // the page asks for 黑马战略家 (40): 600000's K-line with the 黑马 indicators; logged in but
        // unpaid, its last candles stay covered, and a tap on them opens the purchase guide (recorded)
        AppStart.cordovaExec(web, "MyPlugin", "40", "[\"黑马战略家\",\"\",\"0\"]");
        Activity hm = AppStart.followOnDevice(web, 5000);
        AppStart.settle(2500);
        assertEquals("600000", ((TextView) AppStart.view(root(hm), "tv_zqdm")).getText().toString());
        int recorded = StubServers.running().http().routes().tasks().size();
        tapHmzlArea(hm);
        Activity guide = AppStart.followOnDevice(hm, 5000);
        assertEquals("com.obnonia.wealth.hq.activity.QLJSBridgeWebViewActivity", guide.getClass().getName());
        assertTrue(shadowOf((WebView) AppStart.view(root(guide), "web_view")).getLastLoadedUrl().endsWith("/hmzljPages/phone/video.html"));
        waitFor("no sales record", () -> StubServers.running().http().routes().tasks().size() > recorded);
        List<Map<String, String>> sales = StubServers.running().http().routes().tasks();
        assertEquals("2010-0002", sales.get(sales.size() - 1).get("taskId"));
        // its goToLogin while logged in opens nothing
        AppStart.startedPages();
        bridgeCall(guide, "goToLogin");
        assertEquals(Collections.emptyList(), AppStart.startedPages());
        hm.finish();
        AppStart.resumeOnDevice(web);
        AppStart.startedPages();

        // the page asks for 个人中心 (17): one mine page, though the main page also hears it
        AppStart.cordovaExec(web, "MyPlugin", "17", "[]");
        Activity mine = AppStart.followOnDevice(web, 5000);
        assertEquals("com.obnonia.wealth.main.QlgMineActivity", mine.getClass().getName());
        assertEquals("opened again", Collections.emptyList(), AppStart.startedPages());
        View mineRoot = root(mine);
        assertNotNull("no logout: " + AppStart.texts(mineRoot), AppStart.text(mineRoot, "退出登录"));
        assertNotNull("no 实名: " + AppStart.texts(mineRoot), AppStart.text(mineRoot, "行情实名账号"));
        TextView nick = (TextView) AppStart.view(mineRoot, "tv_nick");
        assertEquals(UserManager.getInstance().getNickName(), nick.getText().toString());

        // the nickname dialog: empty is refused, a name is stored by the server and shown
        nick.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View d = dialog.getWindow().getDecorView();
        ((EditText) AppStart.view(d, "et_nick")).setText("");
        TextView ok = (TextView) AppStart.view(d, "btn_ok");
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        nick.performClick();
        d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) AppStart.view(d, "et_nick")).setText("老股民");
        AppStart.view(d, "btn_ok").performClick();
        waitFor("the nickname is not shown: " + nick.getText(), () -> "老股民".equals(nick.getText().toString()));

        // the avatar: 从相册选择, the gallery's picture and the cropper's result handed back, uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppStart.view(mineRoot, "iv_avatar").performClick();
        AppStart.settle(300);
        AppStart.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        File picked = File.createTempFile("avatar", ".jpg");
        shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        waitFor("the avatar was not uploaded", () -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));

        // 退出登录: logged out, the login button is back; logged in again, the nickname stays
        AppStart.text(mineRoot, "退出登录").performClick();
        AppStart.settle(500);
        assertFalse(LoginManager.getInstance().isLoggedIn());
        View relogin = AppStart.view(mineRoot, "btn_log_reg");
        assertEquals(View.VISIBLE, relogin.getVisibility());
        relogin.performClick();
        Activity again = AppStart.followOnDevice(mine, 5000);
        ((EditText) AppStart.view(root(again), "et_user")).setText(QuoteFunctions.DEMO_USER);
        ((EditText) AppStart.view(root(again), "et_pwd")).setText(QuoteFunctions.DEMO_PASSWORD);
        AppStart.view(root(again), "btn_login").performClick();
        waitFor("the login page stays", again::isFinishing);
        AppStart.resumeOnDevice(mine);
        assertEquals("老股民", nick.getText().toString());
        AppStart.text(mineRoot, "退出登录").performClick();
        AppStart.settle(500);
        mine.finish();
        AppStart.resumeOnDevice(web);

        // an action the plugin does not know is refused; 10 with a code opens that stock's page
        String answer = AppStart.cordovaExec(web, "MyPlugin", "个人中心", "[]");
        assertTrue("not refused: " + answer, answer.contains("false"));
        StubMarket.Instrument pingan = StubMarket.get().find(StubMarket.SH, "601318");
        String before = String.format(Locale.ROOT, "%." + pingan.decimals + "f", StubMarket.get().snapshot(pingan).close);
        AppStart.cordovaExec(web, "MyPlugin", "10", "[\"601318\",1,2]");
        Activity other = AppStart.followOnDevice(web, 5000);
        assertEquals("opened again", Collections.emptyList(), AppStart.startedPages());
        assertEquals("com.obnonia.wealth.hq.activity.GalleNorDetailActivity", other.getClass().getName());
        AppStart.settle(2000);
        assertEquals("601318", ((TextView) AppStart.view(root(other), "tv_zqdm")).getText().toString());
        String price = String.format(Locale.ROOT, "%." + pingan.decimals + "f", StubMarket.get().snapshot(pingan).close);
        String head = ((TextView) AppStart.view(root(other), "tv_new_price")).getText().toString();
        assertTrue("the page shows " + head + ", the market " + price,
                head.startsWith(before + " ") || head.startsWith(price + " "));
        other.finish();
        AppStart.resumeOnDevice(web);
        // 10 with the code and market only (no third value): that stock's page too
        AppStart.cordovaExec(web, "MyPlugin", "10", "[\"601318\",1]");
        Activity plain = AppStart.followOnDevice(web, 5000);
        assertNotNull("10 without a third value opened no page", plain);
        assertEquals("com.obnonia.wealth.hq.activity.GalleNorDetailActivity", plain.getClass().getName());
        AppStart.settle(2000);
        assertEquals("601318", ((TextView) AppStart.view(root(plain), "tv_zqdm")).getText().toString());
        plain.finish();
        AppStart.resumeOnDevice(web);

        // logged out: 黑马战略家's covered area asks for the login (an empty password refused)
        AppStart.cordovaExec(web, "MyPlugin", "40", "[\"黑马战略家\",\"\",\"0\"]");
        Activity hm2 = AppStart.followOnDevice(web, 5000);
        AppStart.settle(2500);
        tapHmzlArea(hm2);
        Activity hmLogin = AppStart.followOnDevice(hm2, 5000);
        assertEquals("com.obnonia.wealth.hq.activity.QLHqLoginActivity", hmLogin.getClass().getName());
        ((EditText) AppStart.view(root(hmLogin), "et_user")).setText(QuoteFunctions.DEMO_USER);
        ((EditText) AppStart.view(root(hmLogin), "et_pwd")).setText("");
        AppStart.view(root(hmLogin), "btn_login").performClick();
        assertEquals("请输入密码", ((TextView) AppStart.view(root(hmLogin), "tv_error")).getText().toString());

        // back to the guide page (the alert page closed, the main page paused): its goToLogin opens
        // the login page, once
        hmLogin.finish();
        hm2.finish();
        web.finish();
        new Instrumentation().callActivityOnDestroy(web);
        AppStart.startedPages();
        bridgeCall(guide, "goToLogin");
        assertEquals(Collections.singletonList("com.obnonia.wealth.hq.activity.QLHqLoginActivity"), AppStart.startedPages());
    }

    /**
     * Draws the stock page's K-line price pane (Robolectric draws nothing) and taps the middle of its
     * covered 黑马 area.
     */
    private static void tapHmzlArea(Activity page) throws Exception {
        View up = ((ViewGroup) AppStart.view(root(page), "ll_kline")).getChildAt(1);
        up.draw(new Canvas(Bitmap.createBitmap(up.getWidth(), up.getHeight(), Bitmap.Config.ARGB_8888)));
        Field start = up.getClass().getDeclaredField("selectionStartX");
        Field end = up.getClass().getDeclaredField("selectionEndX");
        start.setAccessible(true);
        end.setAccessible(true);
        assertTrue("no covered area", end.getFloat(up) > start.getFloat(up));
        float x = (start.getFloat(up) + end.getFloat(up)) / 2;
        long t = SystemClock.uptimeMillis();
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, up.getHeight() / 2f, 0));
        up.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, up.getHeight() / 2f, 0));
    }

    /** What a JS bridge page's script does with WebViewJavascriptBridge.callHandler(name). */
    private static void bridgeCall(Activity page, String handler) throws Exception {
        WebView web = (WebView) AppStart.view(root(page), "web_view");
        Object bridge = shadowOf(web).getJavascriptInterface("_jsbridgeNative");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, handler, "", "");
        AppStart.settle(300);
    }
}
