// Stand-in for the device's launcher and the person at the screen: with the stand-in servers on
// the ports the config assets name, it starts the launcher activity the way Android does (the
// Application from the manifest is already up under Robolectric), accepts the privacy dialog, lets
// the main looper and the network threads run, follows each activity the app starts (pages through
// the intro and taps its enter button, skips the startup advert once it shows, handing its result
// back to the page that started it) until the main screen is up, and reads what it shows (the
// bottom tabs and the visible text).
package harness;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public final class AppStart {

    public static final String APPLICATION = "com.gallenor.QlgApp";
    public static final String SPLASH = "com.obnonia.wealth.main.QlgSplashActivity";
    public static final String MAIN = "com.obnonia.wealth.main.QlgMainActivity";
    public static final String INTRO = "com.obnonia.wealth.intro.AppIntroActivity";
    public static final String ADVERT = "com.obnonia.wealth.intro.HSAdvertActivity";

    /** What the start reached. */
    public static final class Screen {
        /** Activities in the order the app started them, the launcher first. */
        public final List<String> activities = new ArrayList<>();
        public Activity main;
        /** Texts of the bottom tab bar, left to right. */
        public final List<String> tabs = new ArrayList<>();
        /** Every other visible text on the main screen, in view order. */
        public final List<String> texts = new ArrayList<>();
        /** The intro's pages, and the texts of its last page (where its enter button is). */
        public int introPages;
        public final List<String> intro = new ArrayList<>();
        /** The startup advert's texts when it showed (before it was skipped). */
        public final List<String> advert = new ArrayList<>();
        /** The activities' controllers, in start order (a test may take the app to the background). */
        public final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

        @Override
        public String toString() {
            return "activities: " + activities + "\ntabs: " + tabs + "\nfirst tab shows: " + texts;
        }
    }

    /** Whether the start's privacy dialog, intro and advert are answered by touch (Finger), not by performClick. */
    public static boolean byTouch;

    private AppStart() {
    }

    /** Whether the start's activities are compiled into this build. */
    public static boolean appPresent() {
        try {
            Class.forName(APPLICATION);
            Class.forName(SPLASH);
            Class.forName(MAIN);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the stand-ins (configured ports) and the launcher, and waits up to timeoutMs for the
     * main screen. The stand-ins keep running; StubServers.stop() ends them.
     */
    public static Screen run(long timeoutMs) throws Exception {
        return run(timeoutMs, null);
    }

    /** What the person at the screen does on a page the start shows. */
    public interface Step {
        void on(Activity page) throws Exception;
    }

    /**
     * As run(timeoutMs), but once the startup advert shows, atAdvert acts on it instead of its
     * 跳过 (it leaves the advert finished, as its tap or skip does).
     */
    @SuppressWarnings("unchecked")
    public static Screen run(long timeoutMs, Step atAdvert) throws Exception {
        // a phone of this app runs on Beijing time, where the stand-ins date the market's day
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(stubserver.StubMarket.ZONE));
        StubServers.startOnConfiguredPorts();
        Screen screen = new Screen();
        Class<? extends Activity> splashClass = (Class<? extends Activity>) Class.forName(SPLASH);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(splashClass).setup();
        Activity current = controller.get();
        screen.activities.add(current.getClass().getName());
        screen.controllers.add(controller);
        // the page that started each page, with the intent, for the result it may hand back
        Map<Activity, Activity> callers = new HashMap<>();
        Map<Activity, Intent> intents = new HashMap<>();
        long end = System.currentTimeMillis() + timeoutMs;
        Dialog answered = null;
        while (System.currentTimeMillis() < end) {
            idle();
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d != answered && d.isShowing()) {
                answered = d;
                clickPositive(d);
                continue;
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                ActivityController<? extends Activity> startedController = Robolectric.buildActivity(cls, next).setup();
                screen.controllers.add(startedController);
                Activity started = startedController.get();
                callers.put(started, current);
                intents.put(started, next);
                current = started;
                screen.activities.add(cls.getName());
                if (MAIN.equals(cls.getName())) {
                    screen.main = current;
                    // let the tabs' fragments and their first answers arrive
                    long settle = Math.min(end, System.currentTimeMillis() + 3000);
                    while (System.currentTimeMillis() < settle) {
                        idle();
                    }
                    read(screen, current.getWindow().getDecorView(), false);
                    return screen;
                }
                continue;
            }
            View root = current.getWindow().getDecorView();
            String name = current.getClass().getName();
            if (INTRO.equals(name) && screen.intro.isEmpty() && !current.isFinishing()) {
                // swipe to the last page and tap its enter button
                ViewPager pager = (ViewPager) view(root, "vp_intro");
                screen.introPages = pager.getAdapter().getCount();
                pager.setCurrentItem(screen.introPages - 1, false);
                settle(300);
                screen.intro.addAll(texts(root));
                View enter = view(root, "tv_entry_btn");
                if (enter != null) {
                    press(enter);
                }
                continue;
            }
            if (ADVERT.equals(name) && screen.advert.isEmpty() && !current.isFinishing()) {
                TextView close = (TextView) view(root, "tv_close");
                if (close != null && close.getText().toString().contains("跳过")) {
                    screen.advert.addAll(texts(root));
                    if (atAdvert != null) {
                        atAdvert.on(current);
                    } else {
                        press(view(root, "rl_btn"));
                    }
                }
                continue;
            }
            Activity caller = callers.get(current);
            if (current.isFinishing() && caller != null) {
                if (shadowOf(current).getResultIntent() != null) {
                    shadowOf(caller).receiveResult(intents.get(current), shadowOf(current).getResultCode(),
                            shadowOf(current).getResultIntent());
                }
                current = caller;
            }
        }
        return screen;
    }

    /** Lets ms pass on the main looper's clock and the wall clock together. */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            idle();
        }
    }

    /**
     * Waits up to timeoutMs for the activity that from starts and brings it up as Android would;
     * null if none was started.
     */
    public static Activity follow(Activity from, long timeoutMs) throws Exception {
        return follow(from, timeoutMs, false);
    }

    /**
     * As follow, with the lifecycle a device gives: from is paused before the page it started comes
     * up (Robolectric builds a page without pausing the one below).
     */
    public static Activity followOnDevice(Activity from, long timeoutMs) throws Exception {
        return follow(from, timeoutMs, true);
    }

    @SuppressWarnings("unchecked")
    private static Activity follow(Activity from, long timeoutMs, boolean pause) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                if (pause && !from.isFinishing()) {
                    new Instrumentation().callActivityOnPause(from);
                }
                Activity a = Robolectric.buildActivity(cls, next).setup().get();
                settle(300);
                return a;
            }
        }
        return null;
    }

    /** The page below comes back, as on a device when the page above it is closed. */
    public static void resumeOnDevice(Activity below) throws InterruptedException {
        new Instrumentation().callActivityOnResume(below);
        settle(300);
    }

    /** The classes of the pages started since the last look (each start once). */
    public static List<String> startedPages() throws InterruptedException {
        settle(500);
        List<String> names = new ArrayList<>();
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
             i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            names.add(i.getComponent() == null ? String.valueOf(i) : i.getComponent().getClassName());
        }
        return names;
    }

    /**
     * What a Cordova page's script does with cordova.exec(ok, fail, service, action, args): the
     * call reaches the page's web view bridge (_cordovaNative); the answer is the JavaScript the
     * page is handed.
     */
    public static String cordovaExec(Activity page, String service, String action, String argsJson) throws Exception {
        WebView web = (WebView) view(page.getWindow().getDecorView(), "cordovaWebView");
        Object bridge = shadowOf(web).getJavascriptInterface("_cordovaNative");
        java.lang.reflect.Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        exec.setAccessible(true);
        exec.invoke(bridge, service, action, "cb" + System.nanoTime(), argsJson);
        settle(300);
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** The advisory SMS login page: the phone, the code the stand-in sent it, the agreement ticked, 登录; the page closes. */
    public static void smsLogin(Activity login, String phone) throws Exception {
        View page = login.getWindow().getDecorView();
        ((EditText) view(page, "et_phone_num")).setText(phone);
        view(page, "btn_verifyCode").performClick();
        settle(1500);
        ((EditText) view(page, "et_checkNum")).setText(StubServers.running().http().routes().advisory().lastCode(phone, 3));
        ((CheckBox) view(page, "cb_rule")).setChecked(true);
        view(page, "btn_other_login").performClick();
        for (long end = System.currentTimeMillis() + 8000; !login.isFinishing() && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertTrue("the advisory SMS login did not finish", login.isFinishing());
    }

    /** The view of root with the id of that name (app's package or a library's), or null. */
    public static View view(View root, String idName) {
        for (String pkg : new String[]{root.getContext().getPackageName(), "com.obnonia.wealth"}) {
            int id = root.getResources().getIdentifier(idName, "id", pkg);
            View v = id == 0 ? null : root.findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The first shown view of that class. */
    public static View find(View v, String simpleClassName) {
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

    /** The first list of root (a list page's rows), or null. */
    public static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                ListView l = list(((ViewGroup) v).getChildAt(k));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** The first shown view of root whose text contains text, or null. */
    public static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText() != null
                && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int k = 0; k < g.getChildCount(); k++) {
                TextView t = text(g.getChildAt(k), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Taps the shown view whose text is exactly text, as a finger does: a cell of a list or grid
     * goes to its AdapterView's item click. False if none is shown.
     */
    public static boolean tap(View root, String text) {
        View cell = exact(root, text);
        if (cell == null) {
            return false;
        }
        View item = cell;
        for (ViewParent p = cell.getParent(); p instanceof View; item = (View) p, p = p.getParent()) {
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int position = list.getPositionForView(item);
                list.performItemClick(item, position, list.getItemIdAtPosition(position));
                return true;
            }
        }
        cell.performClick();
        return true;
    }

    private static View exact(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int k = 0; k < g.getChildCount(); k++) {
                View t = exact(g.getChildAt(k), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Every shown text of root, in view order. */
    public static List<String> texts(View root) {
        Screen s = new Screen();
        read(s, root, false);
        s.texts.addAll(0, s.tabs);
        return s.texts;
    }

    /** Lets 20 ms pass on the main looper's clock as on the wall clock, running what falls due. */
    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Presses the dialog's confirming button (the privacy dialog's positiveButton). */
    private static void clickPositive(Dialog d) throws InterruptedException {
        View root = d.getWindow() == null ? null : d.getWindow().getDecorView();
        if (root == null) {
            return;
        }
        int id = root.getResources().getIdentifier("positiveButton", "id", root.getContext().getPackageName());
        View b = id == 0 ? null : root.findViewById(id);
        if (b == null) {
            id = root.getResources().getIdentifier("positiveButton", "id", "com.obnonia.wealth");
            b = id == 0 ? null : root.findViewById(id);
        }
        if (b != null) {
            press(b);
        }
    }

    private static void press(View v) throws InterruptedException {
        if (byTouch) {
            Finger.touch(v);
        } else {
            v.performClick();
        }
    }

    private static void read(Screen screen, View v, boolean inTabBar) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean tabBar = inTabBar || v.getClass().getSimpleName().equals("BtmControlBar");
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                (tabBar ? screen.tabs : screen.texts).add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int k = 0; k < g.getChildCount(); k++) {
                read(screen, g.getChildAt(k), tabBar);
            }
        }
    }
}
