/*
 * Starts the app and waits up to 30 s for its main screen, then opens two rows of the 我的 tab in
 * turn and checks what each page shows. openItem turns a label into a click on the row that owns
 * it and waits for the page that click starts. Each page is finished and the main screen resumed
 * before the next row is opened, so that labels are looked up on the main screen again. The stub
 * servers are stopped once, after every test of the class.
 */
package harness;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.obnonia.wealth.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 我的 tab's settings: 网络状态 lists the servers the app is connected to, 换肤设置 switches to
 * the black skin (its colours from assets/black.skin) and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "harness.app")
public class SettingsJobTest {

    /**
     * Runs once after the class's tests, so the stub servers do not outlive them.
     */
    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Taps the row of the 我的 tab that shows label. */
    private static Activity openItem(Activity main, String label) throws Exception {
        // The lookup goes by shown text; on a miss the assert prints every text on screen.
        View item = AppStart.text(root(main), label);
        assertNotNull(label + " is not shown: " + AppStart.texts(root(main)), item);
        // The label itself takes no click; the listener sits on an enclosing row, so the loop
        // climbs parents until one has it.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Waits up to 3000 ms for an activity started from main; null means the click started
        // nothing.
        Activity page = AppStart.followOnDevice(main, 3000);
        assertNotNull(label + " opened no page", page);
        return page;
    }

    @Test
    public void networkStateAndSkinFromTheMineTab() throws Exception {
        MainThreadEvents.free();
        AppStart.Screen screen = AppStart.run(30_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        // Switches to the 我的 tab so its rows are on screen before openItem looks them up.
        AppStart.text(root(screen.main), "我的").performClick();
        AppStart.settle(1000);

        Activity network = openItem(screen.main, "网络状态");
        ListView rows = (ListView) AppStart.view(root(network), "lv_content");
        // Seven rows in the adapter; the loop below checks the names and the quote address across
        // the joined texts of the rows.
        assertEquals(7, rows.getAdapter().getCount());
        String shown = AppStart.texts(rows).toString();
        for (String s : new String[]{"行情服务器名称", "本地行情", "行情服务器地址", "127.0.0.1:18002", "认证服务器名称",
                "交易服务器名称", "未知交易服务器名称"}) {
            assertTrue(s + " is not listed: " + shown, shown.contains(s));
        }
        // Finishing the page and resuming main keeps main as the screen openItem searches next.
        network.finish();
        AppStart.resumeOnDevice(screen.main);

        Activity skin = openItem(screen.main, "换肤设置");
        View black = AppStart.text(root(skin), "黑色");
        assertNotNull("no black row: " + AppStart.texts(root(skin)), black);
        // without the storage permission the black skin is refused
        ((View) black.getParent()).performClick();
        AppStart.settle(300);
        assertEquals("请前往权限管理授权存储权限,否则不支持黑色换肤!", ShadowToast.getTextOfLatestToast());
        // Granting both storage permissions is what lets the second tap on the same row apply the
        // skin.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ((View) black.getParent()).performClick();
        AppStart.settle(500);
        // The status bar takes the black skin's opaque title colour.
        assertEquals("the black skin's title colour (assets/black.skin)", 0xFF1B1B1B, skin.getWindow().getStatusBarColor());
        assertEquals(View.VISIBLE, AppStart.view(root(skin), "iv_selected").getVisibility());
        // back to the default skin
        ((View) AppStart.text(root(skin), "白色").getParent()).performClick();
        AppStart.settle(500);
        // Back on 白色, the colour comes from the app's own resources again.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.qlColorTitle), skin.getWindow().getStatusBarColor());
        assertEquals(View.VISIBLE, AppStart.view(root(skin), "iv_selected2").getVisibility());
    }
}
